package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A headless fragment that sends its request once, when it is first added, and gets the answer's status
 * and body back on the main thread in {@link #handleRestClientResult}.
 */
public abstract class RestClientResponderFragment extends Fragment {
    private static final String LOG_TAG = RestClientResponderFragment.class.getSimpleName();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int GET = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            sendRequest();
        }
    }

    protected abstract void sendRequest();

    /**
     * The answer: its HTTP status (0 when none came) and its body (null when it has none).
     */
    protected abstract void handleRestClientResult(int resultCode, String result);

    /**
     * The shared fallback for answers a fragment does not handle itself: it logs the status and the reason.
     */
    protected void handleRestClientError(int resultCode, String result) {
        RestClientError error = null;
        try {
            error = new Gson().fromJson(result, RestClientError.class);
        } catch (RuntimeException e) {
            // not an error body
        }
        LogUtil.e(LOG_TAG, "Request failed: " + resultCode + " " + (error != null ? error.getOlcError() : result));
    }

    /**
     * Sends the request on a background thread: type 1 is a GET, the others post the entity as JSON. The
     * account key and the device token go as headers.
     */
    protected void requestData(String url, String params, int type, String accountKey, String deviceToken,
                               AbsParcelableEntity entity) {
        String body = type == GET || entity == null ? null : new Gson().toJson(entity);
        EXECUTOR.execute(() -> {
            int code = 0;
            String result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + params).openConnection();
                connection.setRequestMethod(type == GET ? "GET" : "POST");
                if (accountKey != null) {
                    connection.setRequestProperty("X-Account-Key", accountKey);
                }
                if (deviceToken != null) {
                    connection.setRequestProperty("X-Device-Token", deviceToken);
                }
                if (type != GET) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                result = in == null ? null : read(in);
            } catch (IOException e) {
                LogUtil.e(LOG_TAG, "Request to " + url + " failed", e);
            }
            int resultCode = code;
            String resultBody = result;
            mainHandler.post(() -> {
                if (isAdded()) {
                    handleRestClientResult(resultCode, resultBody);
                }
            });
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
