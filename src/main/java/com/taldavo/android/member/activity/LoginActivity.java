package com.taldavo.android.member.activity;

/**
 * A screen the slice only names; it has no features of its own.
 */
public class LoginActivity extends BaseApplicationFragmentActivity {
}
