package com.taldavo.sdk.internal.visit.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.data.PaidExtensionAlert;

/**
 * Holds the paid-extension alert: an alert is pending from when it is posted until it is dismissed, and can be
 * hidden and shown meanwhile. It remembers whether an alert was ever posted.
 */
public class AlertLiveData extends MutableLiveData<PaidExtensionAlert> {

    private boolean shown;

    @Override
    public void setValue(PaidExtensionAlert alert) {
        shown |= alert != null;
        super.setValue(alert);
    }

    public boolean hasBeenShown() {
        return shown;
    }

    public boolean isPending() {
        return getValue() != null;
    }

    public void setVisible(boolean visible) {
        final PaidExtensionAlert alert = getValue();
        if (alert != null) {
            alert.setVisible(visible);
            super.setValue(alert);
        }
    }

    public void dismiss() {
        super.setValue(null);
    }
}
