// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Built here with a new Connection; Minecraft assigns it when the player joins.
     */
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(new Connection());
    public final List<CustomPacketPayload> received = new ArrayList<>();
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, PermissionSet permissions) {
        super(permissions);
        this.level = level;
    }

    public ServerLevel level() { return level; }
}
