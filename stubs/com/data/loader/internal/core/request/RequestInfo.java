// Stand-in for the ad loader's request info: the request and its preference keys.
package com.data.loader.internal.core.request;

public class RequestInfo {
    final RequestData data;
    final PrefsKeys keys;

    public RequestInfo(RequestData data) {
        this.data = data;
        this.keys = new PrefsKeys(data.cacheKey);
    }

    public RequestData getData() {
        return data;
    }

    public PrefsKeys getKeys() {
        return keys;
    }
}
