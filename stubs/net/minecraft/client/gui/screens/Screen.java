// Minecraft stand-in.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Screen(Component title) {}

    /**
     * Ignores its arguments; Minecraft's Screen stores the width and height.
     */
    public final void init(Minecraft minecraft, int width, int height) { init(); }

    protected void init() {}
}
