package com.taldavo.android.member.activity.setup;

import android.content.Context;
import android.content.Intent;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * A screen the slice only names (the updated terms of use to accept); it has no features of its own.
 */
public class UpdatedTermsOfUseActivity extends BaseApplicationFragmentActivity {

    public static Intent makeIntent(Context context) {
        return new Intent(context, UpdatedTermsOfUseActivity.class);
    }
}
