/*
 * Wraps a caller's LoadCallback for requests sent in mode 1. On status 1 it forwards the result
 * first, then, if fromCache is set, clears the stored entry and starts a background refresh task
 * with no callback. On any other status it resends the same request in mode 0, through a
 * CacheLoadCallback built around this object.
 */
package com.data.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.data.loader.internal.core.cache.RequestTask;
import com.data.loader.internal.core.request.PrefsKeys;
import com.data.loader.internal.core.request.RequestData;
import com.data.loader.internal.core.request.RequestInfo;

import java.util.List;

final class CacheUpdateCallback implements LoadCallback {

    final RequestManager manager;
    final LoadCallback callback;
    /**
     * RequestManager sets this to true when the request's cacheKey is empty.
     */
    final boolean fromCache;
    final RequestInfo requestInfo;

    CacheUpdateCallback(RequestManager requestManager, LoadCallback target, boolean cached, RequestInfo info) {
        manager = requestManager;
        callback = target;
        fromCache = cached;
        requestInfo = info;
    }

    final void refreshCache(boolean cacheBefore) {
        try {
            // The data is cloned and prepared again, and the refresh uses a new RequestInfo built
            // from the clone. If cloning fails, the error is only printed and no refresh happens.
            RequestData data = (RequestData) requestInfo.getData().clone();
            data.prepare();
            RequestInfo info = new RequestInfo(data);
            if (cacheBefore) {
                PrefsKeys key = requestInfo.getKeys();
                SharedPreferences preferences = manager.context.getSharedPreferences(key.getPrefsName(), Context.MODE_PRIVATE);
                // The edit is made while holding the preferences object as a lock, so any code
                // that locks on the same object sees the removal and commit as one step.
                synchronized (preferences) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove(key.getEntryKey());
                    editor.commit();
                }

                // Mode 0 with a null callback, so no one receives this result. The final true flag
                // is passed only for this refresh.
                RequestTask requestTask = new RequestTask(info, null, 0, true);
                requestTask.executeOnExecutor(RequestTask.DEFAULT_EXECUTOR);
            }
        } catch (CloneNotSupportedException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public final void onResult(int status, List infos) {
        if (status == 1) {
            callback.onResult(status, infos);
            // The caller gets the result before the refresh starts.
            refreshCache(fromCache);
        } else {
            CacheLoadCallback reLoadCallback = new CacheLoadCallback(this);
            RequestTask requestTask = new RequestTask(requestInfo, reLoadCallback, 0, false);
            requestTask.executeOnExecutor(RequestTask.DEFAULT_EXECUTOR);
        }
    }
}
