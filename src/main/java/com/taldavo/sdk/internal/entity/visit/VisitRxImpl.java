package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitRx;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * A prescription written in a visit; prescriptions compare by id.
 */
public class VisitRxImpl extends AbsIdEntity implements VisitRx {

    public static final AbsParcelableEntity.EntityCreator<VisitRxImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitRxImpl.class);
}
