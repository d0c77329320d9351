/*
 * Declares no fields: it supplies the VisitSchedule type on top of AbsSDKEntity, with a static
 * EntityCreator rather than the plain Creator.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitSchedule;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

/**
 * When a visit is scheduled.
 */
public class VisitScheduleImpl extends AbsSDKEntity implements VisitSchedule {

    public static final AbsParcelableEntity.EntityCreator<VisitScheduleImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitScheduleImpl.class);
}
