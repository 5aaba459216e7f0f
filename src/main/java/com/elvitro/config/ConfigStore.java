/*
 * Backs a CamelotConfig: read refreshes the live map it is given, and write receives the changed
 * entries.
 */
package com.elvitro.config;

import java.util.Map;

/** Where a config's values live on the platform. */
public interface ConfigStore {
    /** True when a value changed. */
    boolean read(Map<String, Object> values);

    void write(Map<String, Object> values);
}
