// Stand-in for the promotion module's app-list loader: there is no ad server, so it answers an
// empty app list.
package com.jalnotia.translate.awabeapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Sets an empty ArrayList of AppEntry as the request's data and sends the request to the handler
 * as msg.obj, with what = its message id.
 */
public class JalnotiaAppController extends AsyncTask<Void, Void, WebserviceMess> {
    private final Handler handler;
    private final WebserviceMess mess;

    public JalnotiaAppController(Context context, Handler handler, WebserviceMess mess) {
        this.handler = handler;
        this.mess = mess;
    }

    @Override
    protected WebserviceMess doInBackground(Void... voids) {
        mess.setData(new ArrayList<AppEntry>());
        return mess;
    }

    @Override
    protected void onPostExecute(WebserviceMess result) {
        if (handler != null)
            Message.obtain(handler, result.getMessId(), result).sendToTarget();
    }
}
