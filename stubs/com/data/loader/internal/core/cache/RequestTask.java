// Stand-in for the ad loader's request: there is no ad server, so it answers status 0 and an empty list.
package com.data.loader.internal.core.cache;

import android.os.AsyncTask;

import com.data.loader.LoadCallback;
import com.data.loader.internal.core.request.RequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RequestTask extends AsyncTask<Void, Void, List> {
    public static final Executor DEFAULT_EXECUTOR = AsyncTask.SERIAL_EXECUTOR;

    final LoadCallback callback;

    public RequestTask(RequestInfo info, LoadCallback callback, int mode, boolean refresh) {
        this.callback = callback;
    }

    @Override
    protected List doInBackground(Void... params) {
        return new ArrayList();
    }

    @Override
    protected void onPostExecute(List result) {
        if (callback != null) {
            callback.onResult(0, result);
        }
    }
}
