package com.taldavo.sdk.entity.practice;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A specialty a consumer can see on demand.
 */
public interface OnDemandSpecialty extends SDKEntity {
}
