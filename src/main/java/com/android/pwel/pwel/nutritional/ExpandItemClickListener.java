/*
 * Handles a tap on an effect row by writing that effect's description into the activity's content
 * view. Visibility then depends on the effect's group index in the activity's goodornot map: group
 * 1 toggles between visible and invisible on each tap, and group 0 always hides it. The adapter is
 * then told to redraw its rows.
 */
package com.android.pwel.pwel.nutritional;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.pwel.pwel.R;

class ExpandItemClickListener implements AdapterView.OnItemClickListener {

    final FoodComponmentActivity activity;

    ExpandItemClickListener( FoodComponmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView content = (TextView) activity.findViewById(R.id.content);
        content.setText(activity.mFoodEffectList.get(position).getDescription());
        if (activity.goodornot.get(activity.mFoodEffectList.get(position).getGongxiao()) == 1) {
            if (content.getVisibility() == View.VISIBLE) {
                content.setVisibility(View.INVISIBLE);
            } else {
                content.setVisibility(View.VISIBLE);
            }

        }
        if (activity.goodornot.get(activity.mFoodEffectList.get(position).getGongxiao()) == 0) {
            content.setVisibility(View.INVISIBLE);
        }
        activity.expandAdapter.notifyDataSetChanged();
    }
}
