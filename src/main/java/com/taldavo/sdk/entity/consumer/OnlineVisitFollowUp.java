package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A follow-up of an online visit.
 */
public interface OnlineVisitFollowUp extends SDKEntity {
}
