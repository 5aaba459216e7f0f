// NeoForge stand-in.
package net.neoforged.fml;

import java.util.*;

public record ModList(Map<String, ModContainer> mods) {
    private static final ModList INSTANCE = new ModList(new HashMap<>());

    public static ModList get() { return INSTANCE; }

    /**
     * Mods come only from add, which FML's ModList lacks.
     */
    public void add(ModContainer mod) { mods.put(mod.getModId(), mod); }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
}
