/*
 * Holds a triage question along with the answer the caller supplies. Both start as empty strings,
 * so the getters return "" rather than null before any setter runs.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.TriageQuestion;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

/**
 * A resolved triage entity
 */
public class TriageQuestionImpl extends AbsHashableEntity implements TriageQuestion {

    public static final AbsParcelableEntity.Creator<TriageQuestionImpl> CREATOR = new AbsParcelableEntity.Creator<>(TriageQuestionImpl.class);

    private String question = ""; //$NON-NLS-1$
    private String answer = ""; //$NON-NLS-1$

    /**
     * Initialize a new TriageQuestionImpl
     */
    public TriageQuestionImpl() {
        super();
    }

    /**
     * Has no null check, so passing null replaces the empty default.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String getAnswer() {
        return answer;
    }

    @Override
    protected Object[] getHashable() {
        // Only the question goes into this array, so changing the answer leaves the array
        // unchanged.
        return new Object[] { question };
    }

    @Override
    @NonNull
    public String getQuestion() {
        return question;
    }

    @Override
    public void setAnswer(@NonNull String answer) {
        this.answer = answer;
    }

}
