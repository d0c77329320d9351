package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A procedure done or ordered in a visit.
 */
public interface VisitProcedure extends NamedSDKEntity {
    String getCode();

    String getDescription();

    boolean isBillable();

    int getPriority();

    String getModifiers();
}
