// Minecraft stand-in.
package net.minecraft.network;

public enum ConnectionProtocol { PLAY }
