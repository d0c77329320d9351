package com.taldavo.sdk.entity.health;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * An allergy, condition or medication of a consumer.
 */
public interface ConsumerHealthItem extends SDKEntity {
}
