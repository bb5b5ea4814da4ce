package com.android.pwel.pwel.food.history;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class FoodItemLongClickListener implements View.OnLongClickListener {
        final FoodCategoryFragment.ResultListAdapter holder;
        final int position;

        FoodItemLongClickListener(FoodCategoryFragment.ResultListAdapter holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // A 50 ms vibration marks the long press before the delete prompt.
            Vibrator vb = (Vibrator) holder.context.
                    getSystemService(Context.VIBRATOR_SERVICE);
            vb.vibrate(50L);
            holder.fragment.confirmDelete(position);

            // Consumed, so the row's click does not also open the food when the finger lifts.
            return true;
        }
    }
