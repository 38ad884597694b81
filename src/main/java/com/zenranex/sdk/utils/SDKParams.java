package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * String key/value settings: the developer config, or the settings of the init reply.
 */
public class SDKParams {
    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = new HashMap<String, String>(configs);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * True only for the text "true", ignoring case.
     */
    public Boolean getBoolean(String key) {
        return Boolean.valueOf(configs.get(key));
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
