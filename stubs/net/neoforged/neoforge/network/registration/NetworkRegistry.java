// NeoForge stand-in: both sides in one JVM.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

public class NetworkRegistry {
    record Channel(StreamCodec codec, IPayloadHandler client, IPayloadHandler server) {}

    static final Map<Identifier, Channel> CHANNELS = new HashMap<>();

    public static boolean hasChannel(ServerGamePacketListenerImpl listener, Identifier id) { return hasChannel(listener.getConnection(), null, id); }

    /**
     * The protocol is ignored here, so channels are looked up only by id on the connection.
     */
    public static boolean hasChannel(Connection connection, ConnectionProtocol protocol, Identifier id) { return connection.channels.contains(id); }

    public static CustomPacketPayload deliver(CustomPacketPayload payload, Player player, boolean toServer) {
        Channel channel = CHANNELS.get(payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        channel.codec().encode().accept(buf, payload);
        Object received = channel.codec().decode().apply(buf);
        (toServer ? channel.server() : channel.client()).handle(received, new IPayloadContext(player));
        return (CustomPacketPayload) received;
    }
}
