package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;
import java.util.List;

/**
 * A feedback question the consumer answers after a visit.
 */
public interface ConsumerFeedbackQuestion extends SDKEntity {
    String getQuestionText();

    List<String> getResponseOptions();

    boolean isShow();

    void setQuestionAnswer(String answer);
}
