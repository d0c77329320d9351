package com.taldavo.android.member.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Helpers for accessibility services (screen readers).
 */
public class AccessibilityHelper {

    /**
     * Whether a screen reader with touch exploration is on.
     */
    public static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager = context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
