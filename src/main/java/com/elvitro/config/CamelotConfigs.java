/*
 * Keeps every registered config in a list that can be iterated while others register, and polls
 * them all on each tick.
 */
package com.elvitro.config;

import com.elvitro.net.CamelotNet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

/** Every registered config. */
public final class CamelotConfigs {
    private static final List<CamelotConfig> CONFIGS = new CopyOnWriteArrayList<>();

    private CamelotConfigs() {}

    public static void register(CamelotConfig config) { CONFIGS.add(config); }

    public static List<CamelotConfig> all() { return CONFIGS; }

    public static CamelotConfig byFile(String fileName) {
        // The first registered match wins; null when there is none.
        for (CamelotConfig c : CONFIGS) if (c.schema().fileName().equals(fileName)) return c;
        return null;
    }

    /** A changed server config goes to the players, or from a client (no server) to the server. */
    public static void tick(MinecraftServer server) {
        for (CamelotConfig c : CONFIGS) {
            // reload runs first for every config, client ones included; only a changed server
            // config is sent, to all players when a server is given and to the server when it is
            // null.
            if (!c.reload() || c.scope() != ConfigScope.SERVER) continue;
            if (server != null) CamelotNet.sendToAll(server, c);
            else CamelotNet.toServer(c);
        }
    }
}
