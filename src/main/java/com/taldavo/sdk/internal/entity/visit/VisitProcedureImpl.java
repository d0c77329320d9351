/*
 * Wraps a parsed procedure term together with a billing flag, a priority and modifiers. Code, name
 * and description are not stored here; each call reads them from the term. getHashable lists all
 * four fields, the term included.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.VisitProcedure;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.health.TermImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implementation of a VisitProcedure.
 */
public class VisitProcedureImpl extends AbsHashableEntity implements VisitProcedure {

    public static final AbsParcelableEntity.EntityCreator<VisitProcedureImpl> CREATOR =
            new AbsParcelableEntity.EntityCreator<>(VisitProcedureImpl.class);

    @Expose
    @SerializedName("procedure")
    private TermImpl procedure;
    @Expose
    @SerializedName("billable")
    private boolean  billable;
    @Expose
    @SerializedName("priority")
    private int      priority;
    @Expose
    @SerializedName("modifiers")
    private String modifiers;

    @NonNull
    @Override
    public String getCode() {
        // procedure must be non-null for this getter and the next two, because each one reads the
        // term on every call.
        return procedure.getCode();
    }

    @Override
    public String getName() {
        return procedure.getName();
    }

    @Override
    public String getDescription() {
        return procedure.getDescription();
    }

    @Override
    public boolean isBillable() {
        return billable;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getModifiers() {
        return modifiers;
    }

    @Override
    protected Object[] getHashable() {
        // billable and priority are boxed into Boolean and Integer so they fit the Object array
        // beside the term and modifiers.
        return new Object[] { procedure, billable, priority, modifiers };
    }
}
