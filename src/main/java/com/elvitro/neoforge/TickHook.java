/*
 * Adds a client-tick listener, at most once, that calls CamelotConfigs.tick with no server, so a
 * changed server config is sent to the server.
 */
package com.elvitro.neoforge;

import com.elvitro.config.CamelotConfigs;

import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Runs the client side of the config tick. */
final class TickHook {
    private static boolean registered;

    private TickHook() {}

    /** Once, however many mods install screens. */
    static synchronized void register() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> CamelotConfigs.tick(null));
    }
}
