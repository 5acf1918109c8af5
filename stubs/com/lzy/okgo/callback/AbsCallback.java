/* Stand-in for OkGo 3's callback base (see com.lzy.okgo.OkGo). Every method runs on the main looper but convertResponse. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo 3's callbacks also have onFinish and uploadProgress, which this stub never calls.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Runs on the network thread: turns the reply into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
