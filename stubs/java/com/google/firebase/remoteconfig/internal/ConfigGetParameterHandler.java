// Stand-in for com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler (firebase-config),
// which is not served here: reads a value from the activated cache or the defaults cache.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;

public class ConfigGetParameterHandler {

    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    /** The string value of the key in the cache, or null when the cache holds none. */
    public static String getStringFromCache(ConfigCacheClient cacheClient, String key) {
        ConfigContainer container = cacheClient.getBlocking();
        if (container == null) {
            return null;
        }
        try {
            return container.getConfigs().getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
