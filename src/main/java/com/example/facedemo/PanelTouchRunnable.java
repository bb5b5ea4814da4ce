package com.example.facedemo;

/**
 * Posted by PanelTouchListener to give the content view its leftover height back after the panel
 * has been hidden.
 */
class PanelTouchRunnable implements Runnable {
    final PanelTouchListener touchListener;

    PanelTouchRunnable(PanelTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.panel.unlockContentHeightDelayed();
    }
}
