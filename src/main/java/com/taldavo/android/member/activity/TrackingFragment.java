package com.taldavo.android.member.activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the member app's screen fragments.
 */
public class TrackingFragment extends Fragment {
}
