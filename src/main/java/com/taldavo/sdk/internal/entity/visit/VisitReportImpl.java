/*
 * Holds a visit report's provider and consumer names, a date kept as a numeric string,
 * disposition, end reason, specialty, schedule and completion flag. The two date getters parse
 * that string on each call, and getHashable picks six of the fields.
 */
package com.taldavo.sdk.internal.entity.visit;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.entity.visit.VisitSchedule;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

/**
 * Implementation of VisitReport.
 */
public class VisitReportImpl extends AbsHashableEntity implements VisitReport {

    public static final AbsParcelableEntity.EntityCreator<VisitReportImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitReportImpl.class);

    @Expose
    @SerializedName("providerName")
    private String              providerName;
    @Expose
    @SerializedName("memberName")
    private String              consumerName;
    @Expose
    @SerializedName("memberProxyName")
    private String              consumerProxyName;
    /**
     * Stored as text and parsed with Long.parseLong on every date call, so a non-numeric value
     * throws NumberFormatException there.
     */
    @Expose
    @SerializedName("date")
    private String              date;
    @Expose
    @SerializedName("disposition")
    private String              disposition;
    @Expose
    @SerializedName("endReason")
    private String              endReason;
    @Expose
    @SerializedName("specialty")
    private ProviderTypeImpl    specialty;
    @Expose
    @SerializedName("schedule")
    private VisitScheduleImpl   schedule;
    @Expose
    @SerializedName("completed")
    private boolean             completed;

    @Override
    public String getProviderName() {
        return providerName;
    }

    @NonNull
    @Override
    public String getConsumerName() {
        return consumerName;
    }

    @Override
    public String getConsumerProxyName() {
        return consumerProxyName;
    }

    @NonNull
    @Override
    public SDKLocalDate getDate() {
       // An empty or null string yields null instead of a date; otherwise the parsed number is
       // wrapped with the default time zone, so the same value can give different local dates
       // under different zone settings.
       return TextUtils.isEmpty(date) ? null : SDKLocalDate.valueOf(Long.parseLong(date), TimeZone.getDefault());
    }

    @Override
    public long getRawDate() {
        // Same empty check as getDate, but returns the NO_DATE constant instead of null, so
        // callers always get a long.
        return TextUtils.isEmpty(date) ? NO_DATE : Long.parseLong(date);
    }

    @NonNull
    @Override
    public String getDisposition() {
        return disposition;
    }

    @Override
    public String getEndReason() {
        return endReason;
    }

    @Nullable
    @Override
    public VisitSchedule getSchedule() {
        return schedule;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public ProviderType getSpecialty() {
        return specialty;
    }

    @Override
    protected Object[] getHashable() {
        // Only these six values go in; endReason, specialty and schedule are left out, so reports
        // that differ only in those produce the same array contents.
        return new Object[] { providerName, consumerName, consumerProxyName, date, disposition, completed };
    }
}
