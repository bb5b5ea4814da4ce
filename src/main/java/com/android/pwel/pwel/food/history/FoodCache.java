/*
 * Holds one static field shared by every caller in the process, so the cached page outlives the
 * fragments that read it.
 */
package com.android.pwel.pwel.food.history;

import com.android.pwel.pwel.base.BaseFragment;

/**
 * Holds the history page that FoodRecommendFragment builds once and reuses. Clearing it makes the
 * next pager build the page again with the meal id then saved.
 */
public class FoodCache {

    public static BaseFragment cachedHistoryFragment;
}
