// Stand-in for the ad loader's database: there is no ad data to keep.
package com.data.loader.internal.core.cache;

import android.content.Context;

public class DatabaseHelper {
    public DatabaseHelper(Context context) {
    }
}
