package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

/**
 * The video conference of a visit.
 */
public class Conference extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<Conference> CREATOR = new AbsParcelableEntity.Creator<>(Conference.class);
}
