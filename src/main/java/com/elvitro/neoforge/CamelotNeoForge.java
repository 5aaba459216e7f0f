/*
 * Connects the mod to NeoForge when the mod is constructed. It installs the NeoForge sender into
 * CamelotNet and registers the config payload handlers on the mod bus. On the game bus, it syncs
 * config to each player as they log in and ticks the configs after every server tick. Both payload
 * handlers use enqueueWork to defer their work to the main thread.
 */
package com.elvitro.neoforge;

import com.elvitro.Camelot;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.net.CamelotNet;
import com.elvitro.net.ConfigPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("camelot")
public final class CamelotNeoForge {
    public CamelotNeoForge(IEventBus modBus) {
        // The sender is set first so that CamelotNet has one before any listener registered below
        // can run.
        CamelotNet.setSender(new NeoForgeNet());
        modBus.addListener(CamelotNeoForge::registerPayloads);
        NeoForge.EVENT_BUS.addListener(CamelotNeoForge::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(CamelotNeoForge::onServerTick);
        Camelot.LOG.info("Camelot loaded (NeoForge)");
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The channel is registered under version "1" in both directions: the first handler runs
        // on receipt at the client, and the second at the server.
        event.registrar("1").playBidirectional(ConfigPayload.TYPE, ConfigPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> CamelotNet.onClientPayload(payload)),
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // Payloads whose context player is not a ServerPlayer are dropped without
                    // reaching CamelotNet.
                    if (ctx.player() instanceof ServerPlayer sp) CamelotNet.onServerPayload(payload, sp);
                }));
    }

    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players get the initial config sync.
        if (event.getEntity() instanceof ServerPlayer sp) CamelotNet.syncTo(sp);
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        CamelotConfigs.tick(event.getServer());
    }
}
