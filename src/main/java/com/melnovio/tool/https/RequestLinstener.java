package com.melnovio.tool.https;

/**
 * Result of HttpNet.httpGet, delivered on the main thread: the response body, or an error message.
 */
public interface RequestLinstener {

    void OnSuccess(String successMsg);

    void OnError(String errorMsg);
}
