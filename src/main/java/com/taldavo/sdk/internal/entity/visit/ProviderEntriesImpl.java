/*
 * Holds what a provider recorded for a visit: sets of prescriptions, procedures and diagnoses,
 * free-text notes, and lists of agenda and post-visit follow-ups. Each collection getter casts the
 * stored implementation collection to its interface element type without copying, so callers
 * receive the field itself. The notes are also offered as styled text, parsed as HTML when
 * requested.
 */
package com.taldavo.sdk.internal.entity.visit;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.AgendaItemFollowUp;
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;
import com.taldavo.sdk.entity.visit.ProviderEntries;
import com.taldavo.sdk.entity.visit.VisitDiagnosis;
import com.taldavo.sdk.entity.visit.VisitProcedure;
import com.taldavo.sdk.entity.visit.VisitRx;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

/**
 * A provider's notes about a visit
 */
public class ProviderEntriesImpl extends AbsSDKEntity implements ProviderEntries {

    public static final AbsParcelableEntity.Creator<ProviderEntriesImpl> CREATOR = new AbsParcelableEntity.Creator<>(ProviderEntriesImpl.class);

    @SerializedName("prescriptions")
    @Expose
    private Set<VisitRxImpl> prescriptions;
    @SerializedName("procedures")
    @Expose
    private Set<VisitProcedureImpl> procedures;
    @SerializedName("diagnoses")
    @Expose
    private Set<VisitDiagnosisImpl> diagnoses;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("followUpAgendaItems")
    @Expose
    private List<AgendaItemFollowUpImpl> agendaItemFollowUps;
    @SerializedName("postVisitFollowUpItems")
    @Expose
    private List<PostVisitFollowUpItemImpl> postVisitFollowUpItems;

    /**
     * Initialize a new ProviderEntriesImpl
     */
    public ProviderEntriesImpl() {
    }

    @Override
    public List<AgendaItemFollowUp> getAgendaItemFollowUps() {
        // Casting through the raw List changes only the declared element type, with no copy, and
        // the result is null whenever the field was never filled.
        return (List<AgendaItemFollowUp>) (List) agendaItemFollowUps;
    }

    @Override
    @NonNull
    public Set<VisitDiagnosis> getDiagnoses() {
        // unchecked cast exposes the implementation set as its interface type
        return (Set<VisitDiagnosis>) (Set) diagnoses;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public Spanned getNotesSpanned() {
        // Starts as null so that missing or empty notes give null rather than an empty Spanned.
        Spanned s = null;

        if (!TextUtils.isEmpty(notes)) {
            // Trimming happens after the emptiness check, so notes made only of whitespace pass
            // the check and produce an empty Spanned. For example, " <b>Take rest</b> " becomes
            // the bold text "Take rest".
            s = Html.fromHtml(notes.trim());
        }

        return s;
    }

    @Override
    public List<PostVisitFollowUpItem> getPostVisitFollowUpItems() {
        // Uses the same raw cast as the agenda list: no copy, and null if the field was never set.
        return (List<PostVisitFollowUpItem>) (List) postVisitFollowUpItems;
    }

    @Override
    @NonNull
    public Set<VisitRx> getPrescriptions() {
        // unchecked cast exposes the implementation set as its interface type
        return (Set<VisitRx>) (Set) prescriptions;
    }

    @Override
    @NonNull
    public Set<VisitProcedure> getProcedures() {
        // unchecked cast exposes the implementation set as its interface type
        return (Set<VisitProcedure>) (Set) procedures;
    }

}
