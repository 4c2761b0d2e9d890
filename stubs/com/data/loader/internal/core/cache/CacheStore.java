// Stand-in for the ad loader's store: asks the PackageManager what is installed.
package com.data.loader.internal.core.cache;

import android.content.Context;
import android.content.pm.PackageManager;

public class CacheStore {
    Context context;

    public void init(Context context, CacheConfig config) {
        this.context = context;
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
