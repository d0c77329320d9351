package com.taldavo.android.member.activity;

/**
 * Placeholder screen: only what its callers use.
 */
public class StartActivity extends BaseApplicationFragmentActivity {
}
