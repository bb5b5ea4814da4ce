/*
 * When run, asks the panel's InputMethodManager to show the soft keyboard for its editText, with
 * no flags.
 */
package com.example.facedemo;

class PanelShowKeyboardRunnable implements Runnable {
    final FaceInputPanel panel;

    PanelShowKeyboardRunnable(FaceInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.inputMethodManager.showSoftInput(this.panel.editText, 0);
    }
}
