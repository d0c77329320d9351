/*
 * Holds one feedback question read from JSON (its text, response options and visibility flag)
 * together with an answer that the caller sets locally. The three annotated fields come from the
 * payload. The answer is filled only through setQuestionAnswer and read back with
 * getQuestionAnswer.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Consumer feedback question
 */
public class ConsumerFeedbackQuestionImpl extends AbsHashableEntity implements ConsumerFeedbackQuestion {
    public static final AbsParcelableEntity.Creator<ConsumerFeedbackQuestionImpl> CREATOR = new AbsParcelableEntity.Creator<>(
            ConsumerFeedbackQuestionImpl.class);

    @Expose
    @SerializedName("questionText")
    private String questionText;
    @Expose
    @SerializedName("responseOptions")
    private List<String> responseOptions;
    @Expose
    @SerializedName("show")
    private boolean show;

    /**
     * Has no Gson annotations, unlike the fields above, and stays null until setQuestionAnswer is
     * called.
     */
    private String questionAnswer;

    public ConsumerFeedbackQuestionImpl() {
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    @Override
    protected Object[] getHashable() {
        // Only the text and the options go into this array, so the show flag and the local answer
        // are left out.
        return new Object[] { questionText, responseOptions };
    }

    @Override
    public String getQuestionText() {
        return questionText;
    }

    @Override
    @NonNull
    public List<String> getResponseOptions() {
        return responseOptions;
    }

    @Override
    public boolean isShow() {
        return show;
    }

    @Override
    public void setQuestionAnswer(@NonNull String answer) {
        questionAnswer = answer;
    }
}
