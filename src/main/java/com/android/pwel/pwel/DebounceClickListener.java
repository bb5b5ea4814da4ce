package com.android.pwel.pwel;

import android.view.View;

/**
 * Debounce click listener for the action menu toggle button.
 *
 * Prevents rapid double-tap from toggling the overlay twice.
 * A 300ms debounce window ensures only deliberate taps are processed.
 * On valid click, toggles the menu overlay visibility and the menu.
 */
class DebounceClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    long lastClickTime = 0;

    DebounceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Taps within 300 ms of the last accepted tap are ignored: accepted at 1000, a tap at 1250
        // is dropped, one at 1301 passes.
        if (currentTime - lastClickTime > 300L) {
            lastClickTime = currentTime;

            // Toggle overlay visibility
            boolean isGone = fragment.overlayView.getVisibility() == View.GONE;
            // Overlay and menu each flip their own current state independently.
            fragment.overlayView.setVisibility(isGone ? View.VISIBLE : View.GONE);

            // Toggle the menu
            fragment.actionsMenu.toggle();
        }
    }
}
