/*
 * Event callback with type, source view and payload, plus a keyboard-visibility notice.
 */
package com.jalrolix.mtracking.v3.listener;

import android.view.View;

public interface OnCompositeControlListener {
    void onEvent(int eventType, View view, Object obj);
    void onSoftKeyboardShown(boolean showed);
}
