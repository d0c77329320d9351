package com.taldavo.android.member.activity.consumerHome;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * A screen the slice only names; it has no features of its own.
 */
public class ConsumerHomeActivity extends BaseApplicationFragmentActivity {
}
