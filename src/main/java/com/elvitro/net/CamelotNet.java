/*
 * Moves server-scope config values between the sides as ConfigPayloads, through the NetSender
 * passed to setSender, which must be set before anything is sent. The server sends every server
 * config on syncTo and sends one config to all players on sendToAll; incoming payloads are applied
 * by file name.
 */
package com.elvitro.net;

import com.elvitro.config.CamelotConfig;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.config.ConfigScope;
import com.elvitro.io.Toml;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/** Keeps the players' copies of the server configs in step. */
public final class CamelotNet {
    private static NetSender sender;

    private CamelotNet() {}

    public static void setSender(NetSender netSender) { sender = netSender; }

    public static void syncTo(ServerPlayer player) {
        for (CamelotConfig c : CamelotConfigs.all()) if (c.scope() == ConfigScope.SERVER) send(player, ConfigPayload.of(c));
    }

    public static void sendToAll(MinecraftServer server, CamelotConfig config) {
        ConfigPayload payload = ConfigPayload.of(config);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) send(player, payload);
    }

    public static void toServer(CamelotConfig config) { sender.toServer(ConfigPayload.of(config)); }

    public static void onServerPayload(ConfigPayload payload, ServerPlayer player) {
        // A sender without the game-master permission is ignored, and nothing is applied.
        if (!player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return;
        CamelotConfig config = apply(payload);
        // The echo also goes back to the sender; an unknown file sends nothing.
        if (config != null) sendToAll(player.level().getServer(), config);
    }

    public static void onClientPayload(ConfigPayload payload) { apply(payload); }

    private static void send(ServerPlayer player, ConfigPayload payload) {
        if (sender.canReceive(player)) sender.toPlayer(player, payload);
    }

    private static CamelotConfig apply(ConfigPayload payload) {
        CamelotConfig config = CamelotConfigs.byFile(payload.file());
        // Each key passes through set, so unknown keys and unconvertible values are dropped and
        // the rest reach the bound store.
        if (config != null) Toml.parse(payload.values()).forEach(config::set);
        return config;
    }
}
