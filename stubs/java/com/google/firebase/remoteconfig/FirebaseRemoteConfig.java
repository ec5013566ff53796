// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), which is not
// served here: only the parts its callers reach into, the context, the defaults cache and the get
// handler over the activated and the default values. Nothing is fetched, so the activated cache stays
// empty.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public class FirebaseRemoteConfig {

    public final Context context;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigGetParameterHandler getHandler =
            new ConfigGetParameterHandler(new ConfigCacheClient(), defaultConfigsCache);

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
    }
}
