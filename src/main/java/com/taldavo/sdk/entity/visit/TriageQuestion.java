package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A triage question and the consumer's answer.
 */
public interface TriageQuestion extends SDKEntity {
    String getAnswer();

    String getQuestion();

    void setAnswer(String answer);
}
