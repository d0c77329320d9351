package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitDiagnosis;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * A diagnosis made in a visit; diagnoses compare by id.
 */
public class VisitDiagnosisImpl extends AbsIdEntity implements VisitDiagnosis {

    public static final AbsParcelableEntity.EntityCreator<VisitDiagnosisImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitDiagnosisImpl.class);
}
