// Minecraft stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    private final Component message;

    /**
     * Minecraft's constructor also takes position and size.
     */
    protected AbstractWidget(Component message) { this.message = message; }

    public Component getMessage() { return message; }
}
