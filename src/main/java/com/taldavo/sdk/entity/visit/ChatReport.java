package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The chat held during a visit.
 */
public interface ChatReport extends SDKEntity {
}
