// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer (firebase-config), which is not
// served here: a set of config values as a JSONObject.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ConfigContainer {

    private final JSONObject configs;

    private ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private JSONObject configs = new JSONObject();

        public Builder replaceConfigsWith(Map<String, String> configsMap) {
            configs = new JSONObject(configsMap);
            return this;
        }

        /**
         * The firebase-config container also records a fetch time and experiments; this stub keeps
         * only the config map.
         */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(configs);
        }
    }
}
