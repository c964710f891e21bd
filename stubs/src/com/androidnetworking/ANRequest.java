// Stand-in for the Fast Android Networking library: sends the form off the main thread and answers on it.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(new ANError(e.toString()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // This stub puts the status code and body only into the message, while the
                    // library's ANError also exposes them through getErrorCode and getErrorBody.
                    deliverError(new ANError("HTTP " + response.code() + ": " + body));
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (JSONException e) {
                    deliverError(new ANError("Not JSON: " + body));
                }
            }

            private void deliverError(final ANError error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final FormEncodingBuilder form = new FormEncodingBuilder();

        PostRequestBuilder(String url) {
            this.url = url;
        }

        /** A null value is left out of the form. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (value != null) {
                form.add(key, value);
            }
            return this;
        }

        /** Requests here are sent in the order they are made; the priority is accepted and not used. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).post(form.build()).build());
        }
    }
}
