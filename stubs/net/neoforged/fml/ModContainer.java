// NeoForge stand-in.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String getModId, List<ModConfig> getConfigs, Map<Class<?>, Object> extensions) {
    public ModContainer(String modId) { this(modId, new ArrayList<>(), new HashMap<>()); }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        getConfigs.add(new ModConfig(type, spec, fileName));
        // Loads the spec at once; NeoForge loads registered configs later, during its loading
        // phases.
        spec.load(fileName);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }

    public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}
