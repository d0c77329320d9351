package com.taldavo.sdk.internal.entity.practice;

import com.taldavo.sdk.entity.practice.OnDemandSpecialty;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * A specialty a consumer can see on demand; specialties compare by id.
 */
public class OnDemandSpecialtyImpl extends AbsIdEntity implements OnDemandSpecialty {

    public static final AbsParcelableEntity.Creator<OnDemandSpecialtyImpl> CREATOR = new AbsParcelableEntity.Creator<>(OnDemandSpecialtyImpl.class);
}
