// Stand-in for the ad loader's request: its cache key, and a copy.
package com.data.loader.internal.core.request;

public class RequestData implements Cloneable {
    public String cacheKey;

    public void prepare() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
