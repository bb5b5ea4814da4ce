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
        // Action 1 is ACTION_UP. This only reacts while the face panel is shown.
        if ((event.getAction() == 1) && (this.panel.facePanel.isShown())) {
            this.panel.lockContentHeight();
            FaceInputPanel.hideFacePanel(this.panel, true);
            this.panel.editText.postDelayed(new PanelTouchRunnable(this), 200L);
        }

        // Returning false leaves the event to the touched view's own handling.
        return false;
    }
}
