// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.server.permissions.PermissionSet;

public class Player {
    private final PermissionSet permissions;

    public Player(PermissionSet permissions) { this.permissions = permissions; }

    public PermissionSet permissions() { return permissions; }
}
