/*
 * Declares no fields: it supplies the VisitTransfer type on top of AbsSDKEntity, which is not
 * id-based, together with the static CREATOR for rebuilding it from a Parcel.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitTransfer;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

/**
 * A transfer of a visit to another provider.
 */
public class VisitTransferImpl extends AbsSDKEntity implements VisitTransfer {

    public static final AbsParcelableEntity.Creator<VisitTransferImpl> CREATOR = new AbsParcelableEntity.Creator<>(VisitTransferImpl.class);
}
