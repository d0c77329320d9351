package com.taldavo.android.member.activity.appointments;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Placeholder screen: only what its callers use.
 */
public class CheckForAppointmentActivity extends BaseApplicationFragmentActivity {
}
