// Stand-in for Urban Airship's PreferenceCenter (com.urbanairship:urbanairship-preference-
// center), which the Maven registry does not serve. Holds the preference center configs in
// memory: the stand-in's seed (AirshipSeed) sets them from the start, and setConfig replaces them
// (there is no Airship remote data to load them from).
package com.urbanairship.preferencecenter;

import com.urbanairship.AirshipSeed;

import com.urbanairship.preferencecenter.data.PreferenceCenterConfig;

import java.util.HashMap;
import java.util.Map;

public class PreferenceCenter {

    private static PreferenceCenter instance;

    private final Map<String, PreferenceCenterConfig> configs = new HashMap<>();

    private PreferenceCenter() {
        AirshipSeed.fillPreferenceCenter(this);
    }

    public static synchronized PreferenceCenter shared() {
        if (instance == null) {
            instance = new PreferenceCenter();
        }
        return instance;
    }

    /**
     * Stores the config under its id, replacing one with the same id.
     */
    public synchronized void setConfig(PreferenceCenterConfig config) {
        configs.put(config.getId(), config);
    }

    /**
     * Null for an unknown id.
     */
    public synchronized PreferenceCenterConfig getConfig(String preferenceCenterId) {
        return configs.get(preferenceCenterId);
    }
}
