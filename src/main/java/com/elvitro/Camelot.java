/*
 * Holds the mod's shared logger, named camelot; the class has no public constructor.
 */
package com.elvitro;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared state of the mod. */
public final class Camelot {
    public static final Logger LOG = LoggerFactory.getLogger("camelot");

    private Camelot() {}
}
