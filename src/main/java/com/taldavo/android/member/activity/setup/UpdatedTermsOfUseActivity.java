package com.taldavo.android.member.activity.setup;

import android.content.Context;
import android.content.Intent;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Placeholder screen (the updated terms of use to accept): only what its callers use.
 */
public class UpdatedTermsOfUseActivity extends BaseApplicationFragmentActivity {

    public static Intent makeIntent(Context context) {
        return new Intent(context, UpdatedTermsOfUseActivity.class);
    }
}
