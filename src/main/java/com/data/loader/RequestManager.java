/*
 * Lazily created singleton that holds the application context, a CacheStore and a DatabaseHelper,
 * and runs requests as RequestTask jobs on a shared executor. init must run before request,
 * because request reads context. Each request reads an int mode from SharedPreferences under the
 * request's keys. Mode 1 goes through CacheUpdateCallback, and any other value goes straight to
 * the caller's callback in mode 0.
 */
package com.data.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.data.loader.internal.core.cache.CacheConfig;
import com.data.loader.internal.core.cache.CacheStore;
import com.data.loader.internal.core.cache.DatabaseHelper;
import com.data.loader.internal.core.cache.RequestTask;
import com.data.loader.internal.core.request.PrefsKeys;
import com.data.loader.internal.core.request.RequestData;
import com.data.loader.internal.core.request.RequestInfo;

/**缓存管理器
 *
 */
public final class RequestManager {
    /**
     * Not synchronized: getInstance creates it on the first call.
     */
    private static RequestManager instance;

    Context context;
    private CacheStore store;
    private DatabaseHelper helper;

    /**
     * Makes init run only once, so later calls with another Context are ignored.
     */
    private boolean initialized = false;

    /**
     * 获取缓存管理器,用于设置缓存
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private RequestManager() {

    }

    /**
     * 初始化缓存
     */
    public final void init(Context c) {
        if (!initialized) {
            // The application context is kept instead of the passed one, so the singleton does not
            // hold the caller's Context.
            context = c.getApplicationContext();
            CacheStore store = new CacheStore();
            // 这里设置缓存配置
            CacheConfig config = new CacheConfig();
            // These are the network type names given to CacheStore, with "*" as the name for any
            // network.
            config.anyNetworkName = "*";
            config.mobileNetworkName = "2G/3G";
            config.wifiNetworkName = "Wi-Fi";
            config.unknownNetworkName = "Unknown";
            store.init(context, config);
            this.store = store;
            helper = new DatabaseHelper(context);
            initialized = true;
        }
    }

    /**
     * 缓存请求
     */
    public final void request(RequestData data, LoadCallback callback) {
        // prepare runs before RequestInfo is built, so the preference keys come from the prepared
        // data.
        data.prepare();
        RequestInfo info = new RequestInfo(data);
        PrefsKeys keys = info.getKeys();
        SharedPreferences pref = context.getSharedPreferences(keys.getPrefsName(), Context.MODE_PRIVATE);
        // A missing entry reads as 0, so the direct mode 0 path is the default.
        int mode = pref.getInt(keys.getModeKey(), 0);
        // 标志为 1 时，经包装回调以类型 1 发起请求
        if (mode == 1) {
            // A null or empty cacheKey makes isNoCache true. CacheUpdateCallback then clears and
            // refreshes the entry after a status 1 result. For example, a cacheKey of "" gives
            // true.
            boolean isNoCache = TextUtils.isEmpty(info.getData().cacheKey);
            CacheUpdateCallback wrapCacheCallback = new CacheUpdateCallback(this, callback, isNoCache, info);
            RequestTask requestTask = new RequestTask(info, wrapCacheCallback, 1, false);
            requestTask.executeOnExecutor(RequestTask.DEFAULT_EXECUTOR);
        } else {
            RequestTask requestTask = new RequestTask(info, callback, 0, false);
            requestTask.executeOnExecutor(RequestTask.DEFAULT_EXECUTOR);
        }
    }

    public final CacheStore getStore() {
        return store;
    }

    public final Context getContext() {
        return context;
    }

    public final DatabaseHelper getHelper() {
        return helper;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
