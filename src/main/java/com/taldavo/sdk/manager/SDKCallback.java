package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the answer to an SDK request on the main thread: a response or an error from the server, or a failure
 * (no answer at all).
 *
 * @param <R> the response type
 * @param <E> the error type
 */
public interface SDKCallback<R, E> {

    void onResponse(@Nullable R response, @Nullable E error);

    void onFailure(@NonNull Throwable t);
}
