/*
 * When a touch is released while the face panel is shown, it locks the content height, hides the
 * panel, and unlocks the height 200 ms later through PanelTouchRunnable.
 */
package com.example.facedemo;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final FaceInputPanel panel;

    PanelTouchListener(FaceInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A release acts only while the face panel is shown.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (this.panel.facePanel.isShown())) {
            this.panel.lockContentHeight();
            FaceInputPanel.hideFacePanel(this.panel, true);
            this.panel.editText.postDelayed(new PanelTouchRunnable(this), 200L);
        }

        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }
}
