package com.melnovio.tool.https;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of HttpNet.uploadFile. onLoading reports the bytes of the request body written so
 * far; all three run on OkHttp's thread.
 */
public interface RetrofitCallback {

    void onSuccess(Call call, Response response);

    void onLoading(long total, long current);

    void onFail(Call call, IOException e);
}
