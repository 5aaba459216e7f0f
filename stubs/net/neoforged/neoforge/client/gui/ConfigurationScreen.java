// NeoForge stand-in.
package net.neoforged.neoforge.client.gui;

import com.mojang.datafixers.util.Function4;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sections;

    public ConfigurationScreen(ModContainer mod, Screen parent, Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sections) {
        super(null);
        this.mod = mod;
        this.sections = sections;
    }

    public Screen openSection(ModConfig.Type type) {
        ModConfig config = mod.getConfigs().stream().filter(c -> c.getType() == type).findFirst().orElseThrow();
        Screen section = sections.apply(this, type, config, null);
        Minecraft.getInstance().setScreen(section);
        return section;
    }

    public static class ConfigurationSectionScreen extends Screen {
        public record Context() {}

        public record Element(Component name, Component tooltip, AbstractWidget widget, OptionInstance<?> option, boolean undoable) {
            public Element(Component name, Component tooltip, AbstractWidget widget, boolean undoable) { this(name, tooltip, widget, null, undoable); }
        }

        public interface Filter {
            Element filterEntry(Context context, String key, Element original);
        }

        public final List<Element> elements = new ArrayList<>();
        public boolean undoEnabled, resetEnabled;
        private final Map<String, Object> opened = new HashMap<>();
        private final ModConfig config;
        private final Filter filter;

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig config, Component title, Filter filter) {
            super(title);
            this.config = config;
            this.filter = filter;
        }

        // Undo after a change since opening, reset while a value is not its default.
        @Override
        protected void init() {
            elements.clear();
            boolean changed = false, custom = false;
            for (var entry : config.getSpec().values.entrySet()) {
                Object v = entry.getValue().get();
                // Lists get a text widget and every other value an OptionInstance of the raw
                // value, unlike NeoForge, which builds an editor suited to each entry's type.
                var widget = v instanceof List ? new StringWidget(150, 20, Component.literal("" + v), Minecraft.getInstance().font) : null;
                var element = filter.filterEntry(new Context(), entry.getKey(),
                        new Element(Component.literal(entry.getKey()), null, widget, widget == null ? new OptionInstance<>(v) : null, true));
                if (element != null) elements.add(element);
                changed |= !v.equals(opened.computeIfAbsent(entry.getKey(), k -> v));
                custom |= !v.equals(entry.getValue().getDefault());
            }
            setUndoButtonstate(changed);
            setResetButtonstate(custom);
        }

        protected void setUndoButtonstate(boolean state) { undoEnabled = state; }

        protected void setResetButtonstate(boolean state) { resetEnabled = state; }
    }
}
