/*
 * Entry points that build GET, form POST and multipart POST requests and start the matching
 * AsyncTask for each. GetTask and FormPostTask share the static client here, while
 * MultipartPostTask creates its own. Each task is started with execute, which AsyncTask requires
 * on the main thread, and it reports back to the ApiCallback there.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {

    /**
     * A single instance reused by every GetTask and FormPostTask request.
     */
    static HttpClient httpClient = new DefaultHttpClient();

    public static Map<String, String> userAgentHeaders(Context context) {
        Map<String, String> headers = new java.util.HashMap<String, String>();
        headers.put("User-Agent", DeviceUtils.getUserAgent(context));
        return headers;
    }

    public static void getAsync(String url, Map<String, String> params,
            Map<String, String> headers,
            ApiCallback callback) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (params != null) {
            // The "1=1" pair lets every real parameter be appended with a leading "&". Example:
            // "list" with {q: "a b"} becomes "list?1=1&q=a+b", while "list?x=2" becomes
            // "list?x=2&q=a+b".
            if (url.indexOf("?") == -1) {
                urlBuilder.append("?1=1");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.append("&").append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
            }
        }
        HttpGet request = new HttpGet(urlBuilder.toString());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }

        GetTask task = new GetTask(request, callback);
        task.execute();
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null key or value into the text "null" rather than throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static void postMultipart(String url, MultipartEntity entity, ApiCallback callback) {
        postMultipartWithHeaders(url, entity, null, callback);
    }

    public static void postMultipartWithHeaders(String url,
            MultipartEntity entity,
            HashMap<String, String> headers,
            ApiCallback callback) {
        MultipartPostTask task = new MultipartPostTask(url, entity, headers, callback);
        task.execute();
    }

    public static void postForm(String url, Map<String, String> params,
            Map<String, String> headers, ApiCallback callback) {
        // The constructor takes headers before form parameters, the reverse of this method's
        // argument order.
        FormPostTask task = new FormPostTask(url, headers, params, callback);
        task.execute();
    }
}
