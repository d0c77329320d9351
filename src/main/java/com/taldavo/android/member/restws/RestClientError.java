package com.taldavo.android.member.restws;

import com.google.gson.annotations.Expose;

/**
 * The body of a refused request: the reason; null when the server names none the app knows.
 */
public class RestClientError {
    @Expose
    private RestClientErrorReason olcError;

    public RestClientErrorReason getOlcError() {
        return olcError;
    }
}
