package com.taldavo.android.member.activity.consumerHome;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Placeholder screen: only what its callers use.
 */
public class ConsumerHomeActivity extends BaseApplicationFragmentActivity {
}
