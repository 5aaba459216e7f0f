package com.elvitro.neoforge;

import com.elvitro.net.ConfigPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.ConnectionProtocol;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends config payloads from the client to the server. */
final class NeoForgeClientNet {
    private NeoForgeClientNet() {}

    /**
     * Drops the payload with no connection or when the server lacks the channel; nothing is queued
     * for later.
     */
    static void send(ConfigPayload payload) {
        var connection = Minecraft.getInstance().getConnection();
        if (connection == null) return;
        // Only send when the server has registered the channel.
        if (!NetworkRegistry.hasChannel(connection.getConnection(), ConnectionProtocol.PLAY, ConfigPayload.TYPE.id())) {
            return;
        }
        ClientPacketDistributor.sendToServer(payload);
    }
}
