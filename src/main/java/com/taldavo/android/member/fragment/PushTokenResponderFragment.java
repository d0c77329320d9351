/*
 * Registers the device's push token with the member service. The request takes both the account
 * key and the device token from MemberAppData, so both should be set before the fragment sends.
 * Any 2xx result is only logged. Other codes go to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Registers the device's push token for the member's account.
 */
public class PushTokenResponderFragment extends RestClientResponderFragment {
    private static final String LOG_TAG = PushTokenResponderFragment.class.getSimpleName();

    public static PushTokenResponderFragment newInstance() {
        return new PushTokenResponderFragment();
    }

    @Override
    protected void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        String url = Utils.getOnlineCareBaseUrl(requireContext()) + "/member/pushToken";
        // Both values are read when the request is sent, not when the fragment is created.
        requestData(url, "", 7, memberAppData.getAccountKey(), memberAppData.getDeviceToken(), null);
    }

    @Override
    protected void handleRestClientResult(int resultCode, String result) {
        // The whole 2xx range counts as success, and the response body is ignored.
        if (resultCode >= 200 && resultCode < 300) {
            LogUtil.d(LOG_TAG, "Push token registered");
        } else {
            handleRestClientError(resultCode, result);
        }
    }
}
