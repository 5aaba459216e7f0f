// Minecraft stand-in.
package net.minecraft.server.permissions;

public class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");
}
