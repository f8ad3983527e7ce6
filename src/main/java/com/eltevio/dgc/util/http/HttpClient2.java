package com.eltevio.dgc.util.http;

import android.os.Handler;
import android.os.Looper;

import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.core.task.Priority;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.RequestHandler;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request on a worker thread and tells its callback on the main thread.
 */
public class HttpClient2 {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 30 * 1000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public <T> RequestHandler send(final HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallback<T> callback) {
        final RequestHandler handler = new RequestHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.getPriority() == Priority.BG_TOP) {
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                }
                HttpException error = null;
                String body = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod(method.name());
                    if (method == HttpMethod.POST && params != null) {
                        HttpEntity entity = buildEntity(params);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                        OutputStream out = conn.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : readAll(in);
                    if (status != HttpURLConnection.HTTP_OK) {
                        error = new HttpException("HTTP " + status + " " + conn.getResponseMessage());
                    }
                } catch (Exception e) {
                    error = new HttpException(e);
                    body = e.getMessage();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(handler, callback, error, body);
            }
        });
        return handler;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final RequestHandler handler, final RequestCallback<T> callback,
                             final HttpException error, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(new ResponseInfo<T>(null, (T) body, false));
                } else {
                    callback.onFailure(error, body);
                }
                callback.onFinish();
            }
        });
    }

    /** The form, with the device's session added as s_id and s_udid. */
    private static HttpEntity buildEntity(RequestParams params) throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(params.getParams());
        String sessionId = AppPrefs.getInstance().getSessionId();
        String udid = AppPrefs.getInstance().getDeviceUdid();
        pairs.add(new BasicNameValuePair("s_id", sessionId == null ? "" : sessionId));
        pairs.add(new BasicNameValuePair("s_udid", udid == null ? "" : udid));
        if (params.getFiles().isEmpty()) {
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        }
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
        for (NameValuePair pair : pairs) {
            entity.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName("UTF-8")));
        }
        for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
            entity.addPart(file.getKey(), new FileBody(file.getValue()));
        }
        return entity;
    }

    static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
