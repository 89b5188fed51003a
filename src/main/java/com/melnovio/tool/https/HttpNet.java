package com.melnovio.tool.https;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.melnovio.tool.R;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Every network call of the app goes through the one OkHttpClient in {@link #client}. The field is
 * public and not final so that tests can put in a client that sends each call to a local server.
 */
public class HttpNet {

    public static OkHttpClient client = new OkHttpClient();

    /**
     * How long the splash GIF plays before SplashActivity is told to go on.
     */
    private static final long SPLASH_GIF_TIME = 2000;

    /**
     * How long the Wi-Fi speed-up GIF plays: until WiFiSpeedActivity's four checks, 1.5 s apart,
     * have finished.
     */
    private static final long WIFI_SPEED_GIF_TIME = 6500;

    /**
     * Asynchronous GET. Params, when given, are added to the query. The body or the error message
     * is handed to the listener on the main thread.
     */
    public static void httpGet(String url, Context context, Map<String, String> params, final RequestLinstener linstener) {
        client.newCall(buildGet(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        linstener.OnError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final boolean successful = response.isSuccessful();
                final String error = response.code() + " " + response.message();
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            linstener.OnSuccess(body);
                        } else {
                            linstener.OnError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronous GET whose response goes straight to the caller's OkHttp callback, which reads
     * the body as a stream.
     */
    public static void httpDownLoadApk(String url, Context context, Map<String, String> params, Callback callback) {
        client.newCall(buildGet(url, params)).enqueue(callback);
    }

    /**
     * Asynchronous multipart POST: params as form fields, each file as a form part under its map
     * key. onLoading reports the bytes written out of the whole body's length.
     */
    public static void uploadFile(String url, Context context, Map<String, String> params, Map<String, File> files, final RetrofitCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(builder.build(), callback))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onSuccess(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Splash GIF step: shows the GIF art in the view and, once it has played, sends message
     * 123456 to the handler.
     */
    public static void httpImageGif(String url, Context context, ImageView imageView, Handler handler) {
        playGif(imageView, R.drawable.splash_gif, handler, 123456, SPLASH_GIF_TIME);
    }

    /**
     * The same for the Wi-Fi speed-up screen, with its own art and message 11111.
     */
    public static void httpImageGifWifiSpeed(String url, Context context, ImageView imageView, Handler handler) {
        playGif(imageView, R.drawable.wifi_speed_gif, handler, 11111, WIFI_SPEED_GIF_TIME);
    }

    private static void playGif(ImageView imageView, int resId, Handler handler, int what, long playTime) {
        imageView.setImageResource(resId);
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessageDelayed(message, playTime);
    }

    private static Request buildGet(String url, Map<String, String> params) {
        String requestUrl = url;
        if (params != null && !params.isEmpty()) {
            okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            requestUrl = urlBuilder.build().toString();
        }
        return new Request.Builder().url(requestUrl).get().build();
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Wraps a request body and counts the bytes as they are written to the connection.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final RetrofitCallback callback;

        ProgressRequestBody(RequestBody requestBody, RetrofitCallback callback) {
            this.requestBody = requestBody;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink countingSink = new ForwardingSink(sink) {
                long written = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callback.onLoading(total, written);
                }
            };
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }
}
