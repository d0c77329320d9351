package com.taldavo.android.member.activity.appointments;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * A screen the slice only names; it has no features of its own.
 */
public class CheckForAppointmentActivity extends BaseApplicationFragmentActivity {
}
