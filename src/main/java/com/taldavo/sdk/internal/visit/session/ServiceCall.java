/*
 * Performs one blocking HTTP request with HttpURLConnection and keeps the status and the full body
 * text, which the caller then parses with the Expose-only Gson or turns into an error; send must
 * run off the main thread.
 */
package com.taldavo.sdk.internal.visit.session;

import com.taldavo.sdk.internal.util.GsonUtil;
import com.taldavo.sdk.internal.visit.data.ServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP exchange with a service: the JSON body sent (if any), the status and the body answered.
 */
final class ServiceCall {

    final int code;
    final String body;

    private ServiceCall(int code, String body) {
        this.code = code;
        this.body = body;
    }

    static ServiceCall send(String method, String url, Object body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // With no body nothing is written and no Content-Type is set, as for the GET requests.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GsonUtil.getGson().toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = connection.getResponseCode();
            // Statuses from 400 up are read from the error stream, which can be null and then
            // gives an empty body; the connection is closed in finally even when this throws.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new ServiceCall(code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    boolean isOk() {
        return code < 400;
    }

    <T> T parse(Class<T> type) {
        return GsonUtil.getGson().fromJson(body, type);
    }

    /** The error the service sent, or one named after the status when it sent none. */
    ServiceResponse.ServiceError error() {
        // For example a 503 with a plain-text body, or a JSON object without errorReason, yields
        // the reason HTTP_503 with the body as message.
        final ServiceResponse.ServiceError error = body.startsWith("{") ? parse(ServiceResponse.ServiceError.class) : null;
        return error != null && error.getSDKErrorReason() != null ? error : new ServiceResponse.ServiceError("HTTP_" + code, body);
    }
}
