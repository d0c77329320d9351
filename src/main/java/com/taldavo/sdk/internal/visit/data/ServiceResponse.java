package com.taldavo.sdk.internal.visit.data;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The visit service's answer to one request of the session: the request type, the status (0 for success, else
 * the HTTP status, or -1 when the service could not be reached), the error, the visit as it now stands and any
 * other data (the guest invites).
 */
public class ServiceResponse {

    private final int requestType;
    private final int status;
    private final SDKError error;
    private final VisitImpl visit;
    private final Object data;

    public ServiceResponse(int requestType, int status, SDKError error, VisitImpl visit, Object data) {
        this.requestType = requestType;
        this.status = status;
        this.error = error;
        this.visit = visit;
        this.data = data;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getStatus() {
        return status;
    }

    public SDKError getError() {
        return error;
    }

    public VisitImpl getVisit() {
        return visit;
    }

    public Object getData() {
        return data;
    }

    /** An error as the SDK's services send it: its reason and message. */
    public static class ServiceError implements SDKError {
        @Expose
        @SerializedName("errorReason")
        private String reason;
        @Expose
        @SerializedName("message")
        private String message;

        public ServiceError(String reason, String message) {
            this.reason = reason;
            this.message = message;
        }

        @Override
        public String getSDKErrorReason() {
            return reason;
        }

        @Override
        public String toString() {
            return reason + ": " + message;
        }
    }
}
