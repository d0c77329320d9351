package com.taldavo.sdk.internal.visit.data;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;

/**
 * The paid-extension offer shown to the member: the visit it extends and whether the alert is on screen.
 */
public class PaidExtensionAlert {

    private final VisitImpl visit;
    private boolean visible = true;

    public PaidExtensionAlert(VisitImpl visit) {
        this.visit = visit;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return "paid extension offer (" + (visible ? "visible" : "hidden") + ")";
    }
}
