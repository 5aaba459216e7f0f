// Minecraft stand-in.
package net.minecraft.server.permissions;

public record Permission(String name) {}
