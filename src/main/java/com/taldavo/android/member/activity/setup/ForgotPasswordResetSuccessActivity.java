/*
 * Shows the screen that follows a successful password reset request, using an activity that hosts
 * a single fragment to fill in the instructions and the support prompt. The fragment reads the
 * reset expiration time and the support phone number from the shared MemberAppData installation
 * configuration. It turns the phone prompt into a tappable dial link only when some app can handle
 * a dial intent, and it shows the check-email button only when an email app resolves. Either
 * action starts the external app and then finishes this activity. The activity adds the fragment
 * only on first creation and maps the action bar home button to back navigation.
 */
package com.taldavo.android.member.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * An activity that displays instructions to complete the password reset process.
 */
public class ForgotPasswordResetSuccessActivity extends BaseApplicationFragmentActivity {
    /**
     * Builds its whole view in onCreateView and keeps no fields between calls.
     */
    public static class ForgotPasswordResetSuccessActivityFragment extends TrackingFragment {

        static ForgotPasswordResetSuccessActivityFragment newInstance() {
            return new ForgotPasswordResetSuccessActivityFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.forgot_password_reset_success,
                container, false);

            TextView instructionsTextView = v.findViewById(R.id.forgotPassword_instructions);
            Button checkEmailButton = v.findViewById(R.id.forgotPassword_checkEmailButton);
            TextView csrPhoneLinkTextView = v.findViewById(R.id.forgotPassword_need_assistance);

            AccessibilityHelper.applyButtonBackground(getContext(), checkEmailButton, R.drawable.btn_green_hi_contrast);

            String expirationTime = MemberAppData.getInstance()
                .getInstallationConfiguration().getPasswordResetExpirationTime();
            instructionsTextView.setText(getString(R.string.forgot_password_reset_success_text, expirationTime));
            instructionsTextView.requestFocus();
            AccessibilityHelper.requestFocusOnView(instructionsTextView, 500L);

            // The same activity instance is captured by both click listeners below, so that each
            // of them can finish it after launching the external app.
            final Activity activity = getActivity();
            PackageManager pm = activity.getPackageManager();
            String phoneLinkPrompt = getString(R.string.forgot_password_reset_success_call_support);
            String supportPhoneNumber =
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();

            String promptText = Utils.formatString(activity, phoneLinkPrompt, supportPhoneNumber);

            final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + supportPhoneNumber));
            // When no app can handle ACTION_DIAL, for example on a device without telephony, the
            // prompt is shown as plain text with no click handler.
            if (dialIntent.resolveActivity(pm) == null) {
                csrPhoneLinkTextView.setText(promptText);
            } else {
                // Assumes the prompt ends with the phone number followed by exactly one character.
                // Example: the prompt "Call 555-0100." has length 14 and the number "555-0100" has
                // length 8, so phonePosition is 14 - 9 = 5. The span from 5 to 13 then colours
                // just the number and leaves the final character plain.
                int phonePosition = promptText.length() - (supportPhoneNumber.length() + 1);
                int color = ContextCompat.getColor(activity, R.color.color_accessible_blue);
                SpannableString s = new SpannableString(promptText);
                s.setSpan(new ForegroundColorSpan(color), phonePosition, promptText.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                csrPhoneLinkTextView.setText(s);

                // Tapping anywhere on the text view, not only on the coloured number, opens the
                // dialer and closes this screen.
                csrPhoneLinkTextView.setOnClickListener(view -> {
                    startActivity(dialIntent);
                    activity.finish();
                });
            }

            // ACTION_MAIN with CATEGORY_APP_EMAIL targets the main entry of an email app rather
            // than composing a message, and NEW_TASK opens that app in its own task.
            final Intent emailIntent = new Intent(Intent.ACTION_MAIN);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
            // The button stays GONE, so it takes no layout space, unless some email app resolves.
            if (emailIntent.resolveActivity(pm) != null) {
                checkEmailButton.setOnClickListener(view -> {
                    // The chooser lets the user pick among several email apps. Finishing right
                    // after removes this screen from the back stack.
                    startActivity(Intent.createChooser(emailIntent,
                        getString(R.string.forgot_password_reset_success_check_email_chooser)));
                    activity.finish();
                });
                checkEmailButton.setVisibility(View.VISIBLE);
            } else {
                checkEmailButton.setVisibility(View.GONE);
            }

            return v;
        }
    }

    private static final String LOG_TAG = ForgotPasswordResetSuccessActivity.class.getName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(LOG_TAG, "onCreate Called");

        // Actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // android.R.id.content places the fragment directly in the activity's content frame,
            // so no activity layout is inflated.
            transaction.add(android.R.id.content, ForgotPasswordResetSuccessActivityFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves like the back button. The item is still passed to super,
        // which decides the return value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
