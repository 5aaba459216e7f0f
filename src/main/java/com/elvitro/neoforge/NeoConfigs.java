/*
 * Turns each CamelotConfig into a NeoForge ModConfigSpec registered with the mod container that
 * owns the first config's namespace. For each config, register first fixes the file on disk:
 * importLegacy seeds the new file from the old <namespace>.toml, and healLegacyValues rewrites it
 * if values do not round-trip. Then defineAll builds the spec, and the config is bound to a
 * NeoConfigStore and registered with both CamelotConfigs and the container. After the loop, the
 * legacy file is deleted once every written file exists, and on clients the config screens are
 * installed.
 */
package com.elvitro.neoforge;

import com.elvitro.Camelot;
import com.elvitro.config.CamelotConfig;
import com.elvitro.config.CamelotConfigs;
import com.elvitro.config.ConfigEnums;
import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigScope;
import com.elvitro.io.Toml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Registers configs as NeoForge config specs. */
public final class NeoConfigs {
    private NeoConfigs() {}

    public static void register(CamelotConfig... configs) {
        // The namespace comes from the first config only, so every config in one call is
        // registered with that one mod container.
        if (configs.length == 0) return;
        String namespace = configs[0].namespace();
        ModContainer container = ModList.get().getModContainerById(namespace).orElse(null);
        if (container == null) {
            Camelot.LOG.error("No mod container for {}, configs not registered", namespace);
            return;
        }

        boolean clientSide = isClient();
        List<String> written = new ArrayList<>();
        for (CamelotConfig config : configs) {
            // CLIENT-scoped configs are skipped when the client Minecraft class is absent and are
            // not added to written.
            if (config.scope() == ConfigScope.CLIENT && !clientSide) continue;
            ModConfig.Type specType = type(config.scope());
            String file = config.schema().fileName();
            // Import runs before healing, so a freshly imported file is then checked by the repair
            // step.
            importLegacy(config, file);
            // Rewrites the existing file when one of its values doesn't survive the round trip.
            healLegacyValues(config);

            ModConfigSpec.Builder b = new ModConfigSpec.Builder();
            Map<String, ModConfigSpec.ConfigValue<?>> values = new LinkedHashMap<>();
            Map<String, Class<? extends Enum>> enums = new LinkedHashMap<>();
            defineAll(b, config.schema(), values, enums);
            ModConfigSpec spec = b.build();

            // Bind the store before registering the spec with the container.
            config.bind(new NeoConfigStore(spec, values, config.schema(), enums));
            CamelotConfigs.register(config);
            container.registerConfig(specType, spec, file);
            // Only files of configs registered in this call are recorded; deleteLegacy checks
            // exactly these.
            written.add(file);
        }
        deleteLegacy(namespace, written);
        // Screens are installed once per call, after every config has been bound.
        if (clientSide) NeoConfigScreens.install(namespace, container);
    }

    /** Resolves the ModConfig.Type by name, trying each candidate in order. */
    private static ModConfig.Type type(ConfigScope scope) {
        // Non-client scopes take the first of SYNCED, SERVER, COMMON and LOCAL that the running
        // ModConfig.Type enum defines.
        return scope == ConfigScope.CLIENT ? constant("CLIENT") : constant("SYNCED", "SERVER", "COMMON", "LOCAL");
    }

    private static ModConfig.Type constant(String... names) {
        for (String name : names) {
            try {
                // valueOf throws IllegalArgumentException for a name the enum lacks, which moves
                // the loop on to the next candidate.
                return ModConfig.Type.valueOf(name);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Reached only when no candidate name exists in the enum.
        throw new IllegalStateException("Unsupported ModConfig.Type: " + String.join("/", names));
    }

    private static boolean isClient() {
        try {
            // The presence of the client Minecraft class tells a client install apart from a
            // dedicated server.
            Class.forName("net.minecraft.client.Minecraft");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void defineAll(ModConfigSpec.Builder b, ConfigSchema schema,
                                  Map<String, ModConfigSpec.ConfigValue<?>> values,
                                  Map<String, Class<? extends Enum>> enums) {
        for (ConfigOption option : schema.options()) {
            // Comment and translation are set before define, so the builder attaches them to the
            // value defined next.
            if (option.comment() != null) b.comment(option.comment());
            // Translation key for the option's label.
            b.translation(schema.labelKey(option));
            Class<? extends Enum> type = ConfigEnums.of(schema.namespace(), option.key(), option.enumType());
            // Only resolved enum classes are recorded; without one, NeoConfigStore falls back to
            // option.enumType().
            if (type != null) enums.put(option.key(), type);
            values.put(option.key(), define(b, option, type));
        }
    }

    private static ModConfigSpec.ConfigValue<?> define(ModConfigSpec.Builder b, ConfigOption option,
                                                       Class<? extends Enum> enumType) {
        return switch (option.type()) {
            case BOOLEAN -> b.define(option.key(), (boolean) option.defaultValue());
            // SWITCH is held in the spec as a boolean: any nonzero int default, such as 2, becomes
            // true.
            case SWITCH -> b.define(option.key(), (int) option.defaultValue() != 0);
            case SELECT -> b.defineEnum(option.key(), Enum.valueOf(enumType, (String) option.defaultValue()));
            case STRING_LIST -> b.defineList(option.key(), (List<String>) option.defaultValue(),
                    () -> "", e -> e instanceof String);
            // The exception is not caught in register, so an unsupported type aborts registration
            // of that config and of any configs after it.
            default -> throw new IllegalArgumentException("Unsupported option type: " + option.type());
        };
    }

    /** Imports the old <namespace>.toml (including legacy key aliases) when the new file doesn't exist yet. */
    private static void importLegacy(CamelotConfig config, String targetFile) {
        Path dir = FMLPaths.CONFIGDIR.get();
        Path target = dir.resolve(targetFile);
        Path legacy = dir.resolve(config.schema().namespace() + ".toml");
        // Import happens only when the new file is absent and the legacy file exists, so an
        // existing new file is never overwritten here.
        if (Files.exists(target) || !Files.exists(legacy)) return;
        try {
            Map<String, Object> old = Toml.parse(Files.readString(legacy));
            Map<String, Object> merged = new LinkedHashMap<>();
            for (ConfigOption o : config.schema().options()) {
                Object v = old.get(o.key());
                // The current key takes precedence; the legacyKey is read only when the current
                // key is missing.
                if (v == null && o.legacyKey() != null) v = old.get(o.legacyKey());
                if (v != null) config.set(o.key(), v);
                // Every option is written, so options absent from the old file get the config's
                // current value.
                merged.put(o.key(), value(config, o));
            }
            Files.createDirectories(dir);
            Files.writeString(target, Toml.write(config.schema(), merged));
        } catch (Exception e) {
            Camelot.LOG.error("Failed to import {}", legacy, e);
        }
    }

    /**
     * Reads the existing file into the config and rewrites it from the config's
     * values when any value read back differs from what the file holds.
     */
    private static void healLegacyValues(CamelotConfig config) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.schema().fileName());
        if (!Files.exists(file)) return;
        try {
            Map<String, Object> fromFile = Toml.parse(Files.readString(file));
            boolean heal = false;
            for (ConfigOption o : config.schema().options()) {
                Object v = fromFile.get(o.key());
                // Keys missing from the file are skipped and never trigger a rewrite.
                if (v == null) continue;
                config.set(o.key(), v);
                // Comparing String.valueOf forms means a value whose text survives config.set
                // matches regardless of boxed type, while any value that comes back with different
                // text marks the file for rewriting.
                if (!String.valueOf(value(config, o)).equals(String.valueOf(v))) heal = true;
            }
            if (!heal) return;
            Map<String, Object> merged = new LinkedHashMap<>();
            // The rewrite contains every option, not only the differing ones.
            for (ConfigOption o : config.schema().options()) merged.put(o.key(), value(config, o));
            Files.writeString(file, Toml.write(config.schema(), merged));
        } catch (Exception e) {
            Camelot.LOG.error("Failed to repair {}", file, e);
        }
    }

    /** Deletes the old <namespace>.toml once all of the written config files exist. */
    private static void deleteLegacy(String namespace, List<String> written) {
        Path dir = FMLPaths.CONFIGDIR.get();
        // The legacy file is kept when there is no new file or one of them is missing.
        if (written.isEmpty() || written.stream().anyMatch(name -> !Files.exists(dir.resolve(name)))) return;
        try {
            Files.deleteIfExists(dir.resolve(namespace + ".toml"));
        } catch (Exception ignored) {
        }
    }

    private static Object value(CamelotConfig config, ConfigOption option) {
        return switch (option.type()) {
            case BOOLEAN -> config.getBool(option.key());
            case SWITCH -> config.getInt(option.key());
            case SELECT -> config.getString(option.key());
            // A copy, so the written map does not share the config's list.
            case STRING_LIST -> new ArrayList<>(config.getList(option.key()));
            // Types without a getter here fall back to the option's default.
            default -> option.defaultValue();
        };
    }
}
