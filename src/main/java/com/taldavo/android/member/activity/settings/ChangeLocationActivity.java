package com.taldavo.android.member.activity.settings;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Placeholder screen: only what its callers use.
 */
public class ChangeLocationActivity extends BaseApplicationFragmentActivity {
}
