/*
 * A Volley request that sends the caller's headers and form params and passes the reply body on as
 * text, decoded in the charset the reply names. The decode happens on a worker thread, and the
 * result then reaches the listener, or the error listener on failure.
 */
package com.dalrorel.commonlib.network.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends the given headers and form params and hands on the reply body as text in its charset.
 */
public class StringRequest extends Request<String> {
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to the base Request defaults.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Form-encoded into the body for POST and PUT; null or empty params send no body.
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Volley's cache entry is taken from the reply's HTTP cache headers.
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
