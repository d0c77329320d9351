package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.health.ConsumerHealthItem;
import java.util.List;

/**
 * The health data a consumer gives before a visit.
 */
public interface Intake extends SDKEntity {
    List<ConsumerHealthItem> getAllergies();

    List<ConsumerHealthItem> getConditions();

    List<ConsumerHealthItem> getMedications();

    List<Topic> getTopics();
}
