/*
 * A reduced copy of a consumer for visit payloads, holding only its id, links and href.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;

/**
 * A visit consumer
 */
public class VisitConsumer extends AbsIdEntity {

    public static final AbsParcelableEntity.Creator<VisitConsumer> CREATOR = new AbsParcelableEntity.Creator<>(VisitConsumer.class);

    public VisitConsumer(ConsumerImpl consumer) {
        // A null consumer fails with a NullPointerException at the first getter call; no other
        // consumer data is copied.
        super();
        setId(consumer.getId());
        setLinks(consumer.getLinks());
        setHref(consumer.getHref());
    }
}
