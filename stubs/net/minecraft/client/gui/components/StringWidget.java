// Minecraft stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    /**
     * Size and font are ignored here, unlike in Minecraft's widget.
     */
    public StringWidget(int width, int height, Component message, Font font) { super(message); }
}
