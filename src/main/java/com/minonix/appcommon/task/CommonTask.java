package com.minonix.appcommon.task;

import android.os.AsyncTask;

/**
 * AsyncTask whose doInBackground returns success; the result goes in object, a failure cause in
 * excption, and both reach the OnTaskExecuteListener on the main thread.
 */
public abstract class CommonTask extends AsyncTask<Object, Object, Boolean> {

    public OnTaskExecuteListener callBack;
    public Object object;
    public Exception excption;

    public CommonTask(OnTaskExecuteListener callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        if (callBack != null) {
            callBack.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Without a listener, the result and any failure are dropped.
        if (callBack == null) {
            return;
        }
        // The result is a boxed Boolean, so null counts as failure. object reaches onFailed too,
        // and excption stays null unless the subclass sets it.
        if (success != null && success) {
            callBack.onSucceed(object);
        } else {
            callBack.onFailed(excption, object);
        }
    }

    @Override
    protected void onCancelled() {
        if (callBack != null) {
            callBack.onCancelled();
        }
    }
}
