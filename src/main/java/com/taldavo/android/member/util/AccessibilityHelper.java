package com.taldavo.android.member.util;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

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

    /**
     * Gives the button the app's high-contrast background drawable.
     */
    public static void applyButtonBackground(Context context, Button button, @DrawableRes int backgroundResId) {
        button.setBackground(ContextCompat.getDrawable(context, backgroundResId));
    }

    /**
     * After the delay (once the screen has settled), moves the screen reader's focus to the view.
     */
    public static void requestFocusOnView(View view, long delayMillis) {
        view.postDelayed(() -> view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED), delayMillis);
    }

    /**
     * Has the screen reader announce the message, on behalf of the named class.
     */
    public static void sendAnnouncementEvent(View view, @StringRes int messageResId, String className) {
        Context context = view.getContext();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(className);
            event.setPackageName(context.getPackageName());
            event.getText().add(context.getString(messageResId));
            manager.sendAccessibilityEvent(event);
        }
    }
}
