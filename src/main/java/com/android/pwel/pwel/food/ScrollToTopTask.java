/*
 * Scrolls the food detail page back to its top when run.
 */
package com.android.pwel.pwel.food;

/**
 * Posted after the detail lists are filled: brings the page back to its top, which the filled
 * lists may have scrolled away from.
 */
class ScrollToTopTask implements Runnable {

    final FoodDetailActivity activity;

    ScrollToTopTask(FoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posting it runs it after the pending layout, so the lists are already measured when the
        // scroll resets.
        activity.mScrollView.scrollTo(0, 0);
    }
}
