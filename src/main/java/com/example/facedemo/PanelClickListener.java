/*
 * Toggles the face panel on a click. Hiding the panel, or showing it while the soft keyboard is
 * up, is bracketed by lockContentHeight and unlockContentHeightDelayed. With the keyboard down,
 * the panel is shown directly.
 */
package com.example.facedemo;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final FaceInputPanel panel;

    PanelClickListener(FaceInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.facePanel.isShown()) {
            this.panel.lockContentHeight();
            FaceInputPanel.hideFacePanel(this.panel, true);
            this.panel.unlockContentHeightDelayed();
        } else {
            if (this.panel.isKeyboardShowing()) {
                this.panel.lockContentHeight();
                this.panel.showPanel();
                this.panel.unlockContentHeightDelayed();
            } else {
                this.panel.showPanel();
            }
        }
    }
}
