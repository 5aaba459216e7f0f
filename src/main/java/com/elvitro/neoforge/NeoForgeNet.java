/*
 * Implements NetSender for NeoForge. Client-to-server sends go through NeoForgeClientNet, which
 * drops the payload when there is no connection or the server lacks the channel. Server-to-player
 * sends use PacketDistributor, and canReceive reports whether a player's connection has the config
 * channel.
 */
package com.elvitro.neoforge;

import com.elvitro.net.ConfigPayload;
import com.elvitro.net.NetSender;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends config payloads through the NeoForge network API. */
public final class NeoForgeNet implements NetSender {
    @Override
    public void toServer(ConfigPayload payload) {
        NeoForgeClientNet.send(payload);
    }

    @Override
    public boolean canReceive(ServerPlayer player) {
        // Checks the player's connection for the channel id of ConfigPayload.TYPE.
        return NetworkRegistry.hasChannel(player.connection, ConfigPayload.TYPE.id());
    }

    @Override
    public void toPlayer(ServerPlayer player, ConfigPayload payload) {
        // Sends without consulting canReceive; callers decide whether to check it first.
        PacketDistributor.sendToPlayer(player, payload);
    }
}
