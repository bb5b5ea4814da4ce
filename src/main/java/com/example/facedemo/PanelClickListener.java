package com.example.facedemo;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final FaceInputPanel panel;

    PanelClickListener(FaceInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Three cases: panel shown, keyboard showing, or neither.
        if (this.panel.facePanel.isShown()) {
            this.panel.hidePanel();
            FaceInputPanel.updateContentWeight(this.panel, true);
            this.panel.showKeyboard();
        } else {
            if (this.panel.isKeyboardShowing()) {
                this.panel.hidePanel();
                this.panel.showPanel();
                this.panel.showKeyboard();
            } else {
                this.panel.showPanel();
            }
        }
    }
}
