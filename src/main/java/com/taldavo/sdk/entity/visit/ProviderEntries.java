/*
 * Read-only provider entries for a visit: notes as plain text and as Spanned, diagnoses,
 * prescriptions and procedures as sets, and follow-ups as lists.
 */
package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;
import android.text.Spanned;
import java.util.List;
import java.util.Set;

/**
 * What the provider entered for a visit.
 */
public interface ProviderEntries extends SDKEntity {
    List<AgendaItemFollowUp> getAgendaItemFollowUps();

    Set<VisitDiagnosis> getDiagnoses();

    String getNotes();

    Spanned getNotesSpanned();

    List<PostVisitFollowUpItem> getPostVisitFollowUpItems();

    Set<VisitRx> getPrescriptions();

    Set<VisitProcedure> getProcedures();
}
