// Small working replacement for Fast Android Networking: GET requests answered as JSON objects.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each GET on a small background pool and hands the parsed reply, or the error, to the
 * listener on the main thread, unless its tag was cancelled meanwhile.
 */
public class AndroidNetworking {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "AndroidNetworking");
        thread.setDaemon(true); // never keeps the process alive
        return thread;
    });
    private static final List<Request> PENDING = new ArrayList<>();

    public static Builder get(String url) {
        return new Builder(url);
    }

    /**
     * Marks every pending request with this tag cancelled: its reply or error is dropped.
     */
    public static void cancel(Object tag) {
        // Cancelling here only flags the request so its callback is skipped, and a fetch already
        // running is not interrupted, whereas the real library also cancels the network call in
        // progress.
        synchronized (PENDING) {
            for (Request request : PENDING)
                if (tag != null && tag.equals(request.tag))
                    request.cancelled = true;
        }
    }

    public static class Builder {
        private String url;
        private Object tag;

        Builder(String url) {
            this.url = url;
        }

        /**
         * Replaces {key} in the URL with the URL-encoded (UTF-8) value.
         */
        public Builder addPathParameter(String key, String value) {
            try {
                url = url.replace("{" + key + "}", URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Not used: all requests share one pool in arrival order. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Request build() {
            return new Request(url, tag);
        }
    }

    public static class Request {
        private final String url;
        private final Object tag;
        private volatile boolean cancelled;

        Request(String url, Object tag) {
            this.url = url;
            this.tag = tag;
        }

        public void getAsJSONObject(JSONObjectRequestListener listener) {
            synchronized (PENDING) {
                PENDING.add(this);
            }
            EXECUTOR.execute(() -> {
                JSONObject response = null;
                ANError error = null;
                try {
                    response = new JSONObject(fetch());
                } catch (ANError e) {
                    error = e;
                } catch (Exception e) {
                    error = new ANError(e);
                }
                JSONObject reply = response;
                ANError failure = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    synchronized (PENDING) {
                        PENDING.remove(this);
                    }
                    if (cancelled || listener == null)
                        return;
                    if (failure != null)
                        listener.onError(failure);
                    else
                        listener.onResponse(reply);
                });
            });
        }

        /**
         * @return the body of a 2xx reply, read as UTF-8
         */
        private String fetch() throws Exception {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection instanceof HttpURLConnection) {
                    int code = ((HttpURLConnection) connection).getResponseCode();
                    if (code < 200 || code > 299)
                        throw new ANError("HTTP " + code);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; )
                        out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                if (connection instanceof HttpURLConnection)
                    ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
