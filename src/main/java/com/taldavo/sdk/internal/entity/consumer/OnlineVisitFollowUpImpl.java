/*
 * Declares no fields of its own: all its state comes from AbsIdEntity, and the class adds only the
 * OnlineVisitFollowUp type and the Parcel creator.
 */
package com.taldavo.sdk.internal.entity.consumer;

import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * A follow-up of an online visit.
 */
public class OnlineVisitFollowUpImpl extends AbsIdEntity implements OnlineVisitFollowUp {

    public static final AbsParcelableEntity.Creator<OnlineVisitFollowUpImpl> CREATOR = new AbsParcelableEntity.Creator<>(OnlineVisitFollowUpImpl.class);
}
