/*
 * Maps a namespace to a function that builds that namespace's config screen from a parent screen.
 */
package com.elvitro.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

/** Config screen factories by namespace. */
public final class ConfigScreens {
    private static final Map<String, Function<Screen, Screen>> FACTORIES = new ConcurrentHashMap<>();

    private ConfigScreens() {}

    /**
     * A second registration replaces the first.
     */
    public static void register(String namespace, Function<Screen, Screen> factory) { FACTORIES.put(namespace, factory); }

    /**
     * An unregistered namespace gets null from the map, so apply throws NullPointerException.
     */
    public static Screen create(String namespace, Screen parent) { return FACTORIES.get(namespace).apply(parent); }
}
