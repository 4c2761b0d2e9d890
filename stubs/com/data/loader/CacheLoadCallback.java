// Stand-in for the ad loader's reissue callback: hands the result on to the wrapped caller's callback.
package com.data.loader;

import java.util.List;

final class CacheLoadCallback implements LoadCallback {
    final CacheUpdateCallback wrapper;

    CacheLoadCallback(CacheUpdateCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onResult(int status, List infos) {
        wrapper.callback.onResult(status, infos);
    }
}
