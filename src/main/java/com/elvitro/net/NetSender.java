/*
 * Sends payloads on the platform; in CamelotNet, canReceive decides whether toPlayer is called.
 */
package com.elvitro.net;

import net.minecraft.server.level.ServerPlayer;

/** Sends config payloads. */
public interface NetSender {
    void toServer(ConfigPayload payload);

    boolean canReceive(ServerPlayer player);

    void toPlayer(ServerPlayer player, ConfigPayload payload);
}
