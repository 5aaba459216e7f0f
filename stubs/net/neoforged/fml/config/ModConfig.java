// NeoForge stand-in.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type getType, ModConfigSpec getSpec, String getFileName) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    // As the host's file watcher does.
    public void load() { getSpec.load(getFileName); }
}
