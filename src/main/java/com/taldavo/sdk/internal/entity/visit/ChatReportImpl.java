/*
 * Declares no fields: it supplies the ChatReport type and a Parcel creator on top of AbsSDKEntity,
 * which is not the id-based base.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

/**
 * The chat held during a visit.
 */
public class ChatReportImpl extends AbsSDKEntity implements ChatReport {

    public static final AbsParcelableEntity.Creator<ChatReportImpl> CREATOR = new AbsParcelableEntity.Creator<>(ChatReportImpl.class);
}
