// NeoForge stand-in.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public record IPayloadContext(Player player) {
    /**
     * This runs the task at once and returns nothing, unlike NeoForge, which queues it for the
     * main thread and returns a future.
     */
    public void enqueueWork(Runnable task) { task.run(); }
}
