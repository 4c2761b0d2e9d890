// Stand-in for the ad loader's preference keys of one request.
package com.data.loader.internal.core.request;

public class PrefsKeys {
    final String cacheKey;

    PrefsKeys(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getPrefsName() {
        return "data_loader";
    }

    public String getEntryKey() {
        return "entry_" + cacheKey;
    }

    public String getModeKey() {
        return "mode_" + cacheKey;
    }
}
