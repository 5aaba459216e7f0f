// NeoForge stand-in.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Delivers in-process with the client's player; NeoForge sends the payload over the
        // connection.
        NetworkRegistry.deliver(payload, Minecraft.getInstance().player, true);
        for (var p : payloads) NetworkRegistry.deliver(p, Minecraft.getInstance().player, true);
    }
}
