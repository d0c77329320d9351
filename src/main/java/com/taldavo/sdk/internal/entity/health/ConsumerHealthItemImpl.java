/*
 * Adds no fields: the item's state comes from AbsIdEntity, and the class supplies the
 * ConsumerHealthItem type plus the static CREATOR Android uses to rebuild it from a Parcel.
 */
package com.taldavo.sdk.internal.entity.health;

import com.taldavo.sdk.entity.health.ConsumerHealthItem;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * An allergy, condition or medication of a consumer.
 */
public class ConsumerHealthItemImpl extends AbsIdEntity implements ConsumerHealthItem {

    public static final AbsParcelableEntity.Creator<ConsumerHealthItemImpl> CREATOR = new AbsParcelableEntity.Creator<>(ConsumerHealthItemImpl.class);
}
