/*
 * Long-press handler for a food row: gives a 50 ms vibration as feedback and asks the owning
 * fragment to confirm deleting that row.
 */
package com.android.pwel.pwel.food.history;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class FoodItemLongClickListener implements View.OnLongClickListener {
        final FoodCategoryFragment.ResultListAdapter adapter;
        final int position;

        FoodItemLongClickListener(FoodCategoryFragment.ResultListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // The vibrator comes from the adapter's context, so that context must be set before
            // rows can be long-pressed.
            Vibrator vb = (Vibrator) adapter.context.
                    getSystemService(Context.VIBRATOR_SERVICE);
            vb.vibrate(50L);
            adapter.fragment.confirmDelete(position);

            // Consumed, so the row's click does not also open the food when the finger lifts.
            return true;
        }
    }
