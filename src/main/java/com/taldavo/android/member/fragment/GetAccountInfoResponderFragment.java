/*
 * Fetches the member's account and passes it to the host activity. newInstance keeps the account
 * key in the fragment's arguments. sendRequest builds the account URL from the configured base and
 * sends the key and the device token from MemberAppData. The result handler parses a 200 body into
 * a Member. Any other code, or a body that doesn't parse, goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.util.Utils;

/**
 * Requests the member's account info and hands it to the host activity.
 */
public class GetAccountInfoResponderFragment extends RestClientResponderFragment {
    /**
     * Argument key under which newInstance stores the account key for sendRequest.
     */
    private static final String ACCOUNT_KEY = "accountKey";

    public interface OnAccountInfoRetrievedListener {
        void onAccountInfoRetrieved(Member member);
    }

    /**
     * Arguments are restored when the fragment is recreated, so the key outlives a configuration
     * change.
     */
    public static GetAccountInfoResponderFragment newInstance(String accountKey) {
        GetAccountInfoResponderFragment fragment = new GetAccountInfoResponderFragment();
        Bundle args = new Bundle();
        args.putString(ACCOUNT_KEY, accountKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void sendRequest() {
        String url = Utils.getOnlineCareBaseUrl(requireContext()) + "/member/account";
        requestData(url, "", 1, requireArguments().getString(ACCOUNT_KEY),
                MemberAppData.getInstance().getDeviceToken(), null);
    }

    @Override
    protected void handleRestClientResult(int resultCode, String result) {
        // Only exactly 200 with a body counts as success. Other 2xx codes go to the error path.
        if (resultCode == 200 && result != null) {
            Member member;
            try {
                // Gson returns null for an empty body, and that null is passed to the listener.
                member = new Gson().fromJson(result, Member.class);
            } catch (JsonParseException e) {
                // Malformed JSON goes to the same error path as a failed request.
                handleRestClientError(resultCode, result);
                return;
            }
            ((OnAccountInfoRetrievedListener) requireActivity()).onAccountInfoRetrieved(member);
        } else {
            // The host activity must implement OnAccountInfoRetrievedListener, or the cast above
            // throws ClassCastException.
            handleRestClientError(resultCode, result);
        }
    }
}
