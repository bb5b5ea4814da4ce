/*
 * When run, sets the content container's LinearLayout weight to 1 by changing its current params
 * object in place.
 */
package com.example.facedemo;

import android.widget.LinearLayout;

class PanelWeightRunnable implements Runnable {
    final FaceInputPanel panel;

    PanelWeightRunnable(FaceInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) this.panel.contentContainer.getLayoutParams());
        params.weight = 1.0F;
    }
}
