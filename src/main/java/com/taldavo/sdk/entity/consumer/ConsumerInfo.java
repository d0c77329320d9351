package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.Account;

/**
 * The signed-in consumer as an authentication returns it.
 */
public interface ConsumerInfo extends Account {
}
