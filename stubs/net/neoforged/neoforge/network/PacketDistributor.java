// NeoForge stand-in.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // This runs the client handler at once, in this JVM, unlike NeoForge, which sends over the
        // network.
        player.received.add(NetworkRegistry.deliver(payload, player, false));
        for (var p : payloads) player.received.add(NetworkRegistry.deliver(p, player, false));
    }
}
