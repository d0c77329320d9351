package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.Account;

/**
 * A consumer (member) of the service.
 */
public interface Consumer extends Account {
}
