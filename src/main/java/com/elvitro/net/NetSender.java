package com.elvitro.net;

import net.minecraft.server.level.ServerPlayer;

/** Sends config payloads over the platform's network. */
public interface NetSender {
    void toServer(ConfigPayload payload);

    boolean canReceive(ServerPlayer player);

    void toPlayer(ServerPlayer player, ConfigPayload payload);
}
