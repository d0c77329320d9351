/*
 * Shows an AlertDialog described by a CustomAlertDialogBuilderParams kept in the fragment's
 * arguments, and passes button clicks to a listener. showDialog creates the fragment, stores the
 * params, attaches the listener and shows it under the tag. onCreateDialog then reads the params
 * back and builds the dialog from them.
 */
package com.taldavo.android.member.util;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's alert dialog: built from {@link CustomAlertDialogBuilderParams}, it tells its listener which
 * button was clicked.
 */
public class CustomAlertDialogFragment extends DialogFragment {
    private static final String PARAMS = "params";

    /**
     * Kept only in this instance, not in the arguments. A fragment recreated by the system has a
     * null listener, and clicks then reach no one.
     */
    private CustomAlertDialogListener listener;

    public interface CustomAlertDialogListener {
        /**
         * which is the DialogInterface button constant the click handler receives.
         */
        void onPositiveClick(int which);

        void onNegativeClick(int which);
    }

    public static void showDialog(FragmentActivity activity, String tag, CustomAlertDialogBuilderParams params,
                                  CustomAlertDialogListener listener) {
        CustomAlertDialogFragment fragment = new CustomAlertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS, params);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(activity.getSupportFragmentManager(), tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomAlertDialogBuilderParams params =
                (CustomAlertDialogBuilderParams) requireArguments().getSerializable(PARAMS);
        // Set on the fragment, because a DialogFragment decides whether the dialog it shows can be
        // cancelled.
        setCancelable(params.isCancelable());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(params.getTitleText())
                .setMessage(params.getMessageText())
                .setPositiveButton(params.getPositiveButtonTextResId(), (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveClick(which);
                    }
                });
        // A zero id means no negative button, so a one-button dialog has only the positive one.
        if (params.getNegativeButtonTextResId() != 0) {
            builder.setNegativeButton(params.getNegativeButtonTextResId(), (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClick(which);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The message view is looked up only once the dialog is shown and its content is in place;
        // the null check covers a dialog without one.
        dialog.setOnShowListener(shown -> {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextAlignment(params.getMessageTextAlignment());
            }
        });
        return dialog;
    }
}
