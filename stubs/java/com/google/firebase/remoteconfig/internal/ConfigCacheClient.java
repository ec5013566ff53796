// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (firebase-config), which is
// not served here: holds one ConfigContainer in memory.
package com.google.firebase.remoteconfig.internal;

public class ConfigCacheClient {

    private ConfigContainer container;

    /**
     * This stub keeps the container in memory only. The real client also writes it to disk.
     */
    public synchronized void putWithoutWaitingForDiskWrite(ConfigContainer container) {
        this.container = container;
    }

    /** The cached container, or null when nothing was put. */
    public synchronized ConfigContainer getBlocking() {
        return container;
    }
}
