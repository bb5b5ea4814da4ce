/*
 * Couples an activity's soft keyboard with a face panel under an edit field. The fluent setters
 * collect the views, and build hands the toggle's clicks and the field's touches to listener
 * classes that call back into the package-private methods here. As their comments describe, the
 * content height is locked before the keyboard or panel goes away and unlocked once it has
 * settled, with showPanel or hideFacePanel in between. keyboardHeight links the measuring of the
 * keyboard to the sizing of the panel, and build needs the edit field and the toggle set
 * beforehand.
 */
package com.example.facedemo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches the bottom of a screen between the soft keyboard and the face panel. The content view
 * above them is held at its height during a switch, so it does not jump while one of the two goes
 * and the other comes.
 *
 * Built with either set of names: setFacePanel/setFaceLayout, setContentView/setTopLayout,
 * setToggleButton/setCancelView.
 */
public class FaceInputPanel {
    private final Activity activity;
    /**
     * Package-private, as are facePanel, editText and contentContainer, so the listener and
     * runnable classes handed this panel can reach them.
     */
    final InputMethodManager inputMethodManager;
    /** The face panel, sized to the keyboard when shown. */
    View facePanel;
    EditText editText;
    /** Takes the leftover height; its parent must be a vertical LinearLayout. */
    View contentContainer;
    private View toggleButton;
    /** Height of the keyboard when last seen, in pixels; 0 until then. */
    private int keyboardHeight;

    private FaceInputPanel(Activity activity) {
        this.activity = activity;
        // Fetched once; showPanel uses this same manager to hide the keyboard.
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static FaceInputPanel with(Activity activity) {
        return new FaceInputPanel(activity);
    }

    public FaceInputPanel setFacePanel(View facePanel) {
        this.facePanel = facePanel;
        return this;
    }

    public FaceInputPanel setFaceLayout(View faceLayout) {
        return setFacePanel(faceLayout);
    }

    public FaceInputPanel setContentView(View contentView) {
        this.contentContainer = contentView;
        return this;
    }

    public FaceInputPanel setTopLayout(View topLayout) {
        return setContentView(topLayout);
    }

    public FaceInputPanel setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public FaceInputPanel setToggleButton(View toggleButton) {
        this.toggleButton = toggleButton;
        return this;
    }

    public FaceInputPanel setCancelView(View cancelView) {
        return setToggleButton(cancelView);
    }

    public FaceInputPanel build() {
        // Both views must be set before build is called, or these calls throw a
        // NullPointerException.
        toggleButton.setOnClickListener(new PanelClickListener(this));
        editText.setOnTouchListener(new PanelTouchListener(this));
        // ADJUST_RESIZE shrinks the window while the keyboard shows, which moves the visible frame
        // that getKeyboardHeight measures; STATE_HIDDEN keeps the keyboard down when the screen
        // opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return this;
    }

    /**
     * Holds the content view at its present height (weight 0), before the keyboard or the panel
     * goes away. unlockContentHeightDelayed lets it go again.
     */
    void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        // The current pixel height is fixed before the weight is dropped, so the view keeps its
        // size instead of taking the space the keyboard or panel frees. The params are changed in
        // place and take effect at the next layout pass.
        params.height = contentContainer.getHeight();
        params.weight = 0.0F;
    }

    /**
     * Hides the keyboard and shows the face panel in its place, at the keyboard's height.
     */
    void showPanel() {
        // Measured before the keyboard is hidden, because afterwards it reads 0.
        int height = getKeyboardHeight();
        // A 0 reading means the keyboard was already down, so the last height seen is kept; if no
        // height has ever been seen, the panel keeps its height from the layout.
        if (height > 0) {
            keyboardHeight = height;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (keyboardHeight > 0) {
            // Set on the params the panel already has, so its other layout rules stay as inflated.
            facePanel.getLayoutParams().height = keyboardHeight;
        }
        facePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the content view its leftover height back (weight 1), once the keyboard or the panel
     * has settled.
     */
    void unlockContentHeightDelayed() {
        // The 200 ms delay gives the keyboard or panel time to finish appearing or going; the
        // runnable is handed this panel and runs on the main thread.
        editText.postDelayed(new PanelWeightRunnable(this), 200L);
    }

    boolean isKeyboardShowing() {
        // Uses the same visible-frame measure, so it is false exactly when showPanel would read 0.
        return getKeyboardHeight() > 0;
    }

    /**
     * Hides the face panel if it is shown, and then, if asked, shows the keyboard.
     */
    static void hideFacePanel(FaceInputPanel panel, boolean showKeyboard) {
        // isShown is false when the panel or any of its parents is not visible, so with the panel
        // already hidden the keyboard is left alone even if showKeyboard is true.
        if (panel.facePanel.isShown()) {
            panel.facePanel.setVisibility(View.GONE);
            if (showKeyboard) {
                // Focus comes first so that the keyboard opens for this field; the keyboard call
                // is posted, so it runs on a later pass of the main loop, after this method
                // returns.
                panel.editText.requestFocus();
                panel.editText.post(new PanelShowKeyboardRunnable(panel));
            }
        }
    }

    /**
     * The part of the window the keyboard covers: 0 when it is hidden. A navigation bar also lies
     * below the visible frame, so its height is taken off.
     */
    private int getKeyboardHeight() {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        // With ADJUST_RESIZE, the bottom of the visible frame is the keyboard's top edge while the
        // keyboard shows.
        decorView.getWindowVisibleDisplayFrame(visible);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics gives the height without the navigation bar and getRealMetrics the whole
        // display; the same object is reused, so usableHeight has to be read in between the two
        // calls.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int navigationBarHeight = metrics.heightPixels - usableHeight;
        // Example: root 2340 px, real height 2340 and usable height 2200 give a 140 px bar; a
        // frame bottom of 1400 yields 2340 - 1400 - 140 = 800, while a hidden keyboard, with the
        // bottom at 2200, yields 0. Any negative difference becomes 0, so callers can test for >
        // 0.
        return Math.max(0, decorView.getRootView().getHeight() - visible.bottom - navigationBarHeight);
    }
}
