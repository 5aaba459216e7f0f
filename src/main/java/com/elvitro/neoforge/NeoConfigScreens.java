/*
 * Builds NeoForge config screens in which every entry is locked for a client player without
 * gamemaster command permission. install registers a ConfigurationScreen factory under the
 * namespace with ConfigScreens and exposes the same factory to NeoForge through
 * IConfigScreenFactory. It also registers TickHook. Each section is built as a LockedSection whose
 * entries pass through lockEntry, and both consult canEdit to decide what to disable.
 */
package com.elvitro.neoforge;

import com.elvitro.ui.ConfigScreens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Config screens that disable widgets for players without gamemaster permission. */
final class NeoConfigScreens {
    private NeoConfigScreens() {}

    static void install(String namespace, ModContainer container) {
        ConfigScreens.register(namespace, parent -> new ConfigurationScreen(container, parent,
                (screen, type, config, title) -> section(screen, type, config, title)));
        // Delegates to ConfigScreens.create, so both entry points build the factory registered
        // just above.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> ConfigScreens.create(namespace, parent));
        TickHook.register();
    }

    private static Screen section(ConfigurationScreen screen, ModConfig.Type type, ModConfig config, Component title) {
        return new LockedSection(screen, type, config, title);
    }

    static boolean canEdit() {
        var mc = Minecraft.getInstance();
        // With no player, as on the title screen, editing is allowed; permission is checked again
        // on every call.
        return mc.player == null || mc.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /** Section screen that keeps undo/reset disabled when the player cannot edit. */
    private static final class LockedSection extends ConfigurationScreen.ConfigurationSectionScreen {
        /**
         * Evaluated once when the section is built, so the lock holds for the life of this screen
         * even if permission changes.
         */
        private final boolean locked = !canEdit();

        private LockedSection(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
            super(parent, type, config, title, NeoConfigScreens::lockEntry);
        }

        @Override
        protected void setUndoButtonstate(boolean state) {
            // While locked, the button stays disabled even when the base class asks to enable it.
            super.setUndoButtonstate(!locked && state);
        }

        @Override
        protected void setResetButtonstate(boolean state) {
            super.setResetButtonstate(!locked && state);
        }
    }

    private static ConfigurationScreen.ConfigurationSectionScreen.Element lockEntry(
            ConfigurationScreen.ConfigurationSectionScreen.Context context, String key,
            ConfigurationScreen.ConfigurationSectionScreen.Element original) {
        // Missing entries, and every entry for a player who may edit, pass through unchanged.
        if (original == null || canEdit()) return original;
        AbstractWidget widget = original.widget();
        if (widget != null) {
            // The entry keeps its original widget but cannot be interacted with.
            widget.active = false;
            return original;
        }
        if (original.option() != null) {
            // No widget to disable: show the current value as read-only text instead.
            var frozen = new StringWidget(150, 20, Component.literal(String.valueOf(original.option().get())),
                    Minecraft.getInstance().font);
            // The replacement is a 150x20 inactive label; the name, tooltip and undoable flag are
            // carried over from the original entry.
            frozen.active = false;
            return new ConfigurationScreen.ConfigurationSectionScreen.Element(original.name(), original.tooltip(),
                    frozen, original.undoable());
        }
        // Entries with neither a widget nor an option are left as they are.
        return original;
    }
}
