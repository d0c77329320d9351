/*
 * Lists the values a visit end reason can take, for comparing with equals against the String
 * returned by Visit.getEndReason. The annotation is kept only in source, and its constants are
 * inlined into calling code at compile time, so changing a value needs those callers recompiled.
 */
package com.taldavo.sdk.entity.visit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Visit End Reasons - {@link VisitEndReason} enumerates the enterprise defined values for ending a visit.
 */
@Retention( value = RetentionPolicy.SOURCE)
public @interface VisitEndReason {
    /**
     * Names start with CONSUMER, but each CONSUMER_ constant holds a MEMBER_ string, so match on
     * the constant rather than on its name.
     */
    String CONSUMER_END = "MEMBER_END";
    String CONSUMER_CANCEL = "MEMBER_CANCEL";
    String CONSUMER_DISCONNECT_PRE_THRESHOLD = "MEMBER_DISCONNECT_PRE_THRESHOLD";
    String CONSUMER_DISCONNECT_POST_THRESHOLD = "MEMBER_DISCONNECT_POST_THRESHOLD";
    String CONSUMER_FORCED_DISCONNECT = "MEMBER_FORCED_DISCONNECT";
    String CONSUMER_IVR_AUTH_FAILED = "MEMBER_IVR_AUTH_FAILED";
    String INITIATOR_LOGOUT_PRE_VISIT = "INITIATOR_LOGOUT_PRE_VISIT";
    String INITIATOR_LOGOUT_AFTER_START = "INITIATOR_LOGOUT_AFTER_START";
    String PROVIDER_DISCONNECT = "PROVIDER_DISCONNECT";
    String PROVIDER_END = "PROVIDER_END";
    String PROVIDER_DECLINE = "PROVIDER_DECLINE";
    String PROVIDER_IVR_AUTH_FAILED = "PROVIDER_IVR_AUTH_FAILED";
    String PROVIDER_LOGOUT = "PROVIDER_LOGOUT";
    String PROVIDER_BAIL = "PROVIDER_BAIL";
    String PROVIDER_RESPONSE_TIMEOUT = "PROVIDER_RESPONSE_TIMEOUT";
    String ASSISTANT_DECLINE = "ASSISTANT_DECLINE";
    String ASYNC_COST_CALC_EXCEPTION = "ASYNC_COST_CALC_EXCEPTION";
    String CONSUMER_TRANSFER = "MEMBER_TRANSFER";
    String ASSISTANT_DECLINE_AND_TRANSFER = "ASSISTANT_DECLINE_AND_TRANSFER";
    String PROVIDER_DECLINE_AND_TRANSFER = "PROVIDER_DECLINE_AND_TRANSFER";
    String WAITING_ROOM_EXPIRED = "WAITING_ROOM_EXPIRED";
    /**
     * The name and the value differ here: VISIT_EXPIRED holds ENGAGEMENT_EXPIRED.
     */
    String VISIT_EXPIRED = "ENGAGEMENT_EXPIRED";
}
