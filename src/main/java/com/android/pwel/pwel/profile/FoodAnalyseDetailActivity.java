/*
 * Shows one day's diet analysis. onCreate reads the type and day from the intent, sets up a list
 * over mNutriList and calls fetchData, which posts getHistoryDetail with both values. A status 0
 * answer fills the score text and replaces mNutriList in place. The empty view shows when that
 * list ends up empty or the answer is unusable, and a network error only toasts.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.HistoryDetailModel;
import com.android.pwel.pwel.model.NutriListModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The diet analysis of one day: its score and, per nutrient, the amount against the need with
 * a word of advice. Type 1 comes from the home screen's analysis header, type 0 from "look more"
 * and from the eat-history calendar; both are sent with the day so the server answers for it.
 */
public class FoodAnalyseDetailActivity extends BaseActivity {

    private static final String TYPE_KEY = "type_key";
    private static final String TIME_KEY = "time_key";
    private static final String SCORE_KEY = "score_key";
    private static final String NAME_KEY = "name_key";

    /**
     * 0 when the intent has none; sent as the type parameter.
     */
    private int mType;
    /**
     * The day as an int timestamp; 0 means none, which skips the day text but is still sent as
     * daytime 0.
     */
    private int mTime;
    private TextView mScoreTv;
    private TextView mDayTv;
    private View mEmptyView;
    /**
     * NutriAdapter reads this list directly; it is cleared and refilled, never replaced, so the
     * adapter always sees the current rows.
     */
    private final List<NutriListModel> mNutriList = new ArrayList<>();
    private NutriAdapter mAdapter;

    public static void launch(Context context, int type, int time, double score, String name) {
        Intent intent = new Intent();
        intent.setClass(context, FoodAnalyseDetailActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(TIME_KEY, time);
        intent.putExtra(SCORE_KEY, score);
        intent.putExtra(NAME_KEY, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_analyse_detail_layout);
        mType = getIntent().getIntExtra(TYPE_KEY, 0);
        mTime = getIntent().getIntExtra(TIME_KEY, 0);
        setmActionBarTtile(getString(R.string.eat_analyse));
        mScoreTv = (TextView) findViewById(R.id.score_text);
        mDayTv = (TextView) findViewById(R.id.day_text);
        mEmptyView = findViewById(R.id.empty);
        ListView listView = (ListView) findViewById(R.id.listview);
        mAdapter = new NutriAdapter();
        listView.setAdapter(mAdapter);
        // Only a non-zero day is formatted; launched with time 0, the day text is never set.
        if (mTime != 0) {
            mDayTv.setText(AndTools.getStrTime(mTime));
        }
        // Fetched once per creation, after the adapter is attached, so the answer can refresh it.
        fetchData();
    }

    private void fetchData() {
        Map<String, String> param = new HashMap<>();
        param.put("action", "getHistoryDetail");
        // Both values go as decimal strings; for example, type 1 and time 0 send type "1" and
        // daytime "0".
        param.put("type", String.valueOf(mType));
        param.put("daytime", String.valueOf(mTime));
        NetworkRequest.post("https://api.example/dietRecord", param, HistoryDetailModel.class,
                new Response.Listener<HistoryDetailModel>() {
                    @Override
                    public void onResponse(HistoryDetailModel response) {
                        // The answer can arrive after the screen has begun closing, and returning
                        // early keeps it from touching those views.
                        if (isFinishing()) return;
                        if (response != null && response.getStatus() == 0) {
                            // The analyse_score string is formatted with the score as its
                            // argument.
                            mScoreTv.setText(getString(R.string.analyse_score, response.getScore()));
                            mNutriList.clear();
                            // A missing nutrient list counts as empty, so the old rows are cleared
                            // and the empty view shows.
                            if (response.getNutriList() != null) {
                                mNutriList.addAll(response.getNutriList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // Visible only when no rows remain after the refill.
                            mEmptyView.setVisibility(mNutriList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A non-zero status or null answer shows the empty view but keeps any
                            // rows already listed.
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list and empty view keep their state; only the toast reports the
                        // failure.
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Reads the outer mNutriList, so it needs no list of its own.
     */
    private class NutriAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNutriList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNutriList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the parent without attaching, so the item layout's params
                // apply.
                convertView = LayoutInflater.from(FoodAnalyseDetailActivity.this)
                        .inflate(R.layout.food_analyse_item_layout, parent, false);
            }
            NutriListModel model = mNutriList.get(position);
            TextView name = CommonViewHolder.get(convertView, R.id.nutri_name);
            TextView flag = CommonViewHolder.get(convertView, R.id.nutri_flag);
            TextView words = CommonViewHolder.get(convertView, R.id.nutri_words);
            // All three texts are set each time, so a recycled row never keeps an old nutrient.
            name.setText(model.getNutriName());
            flag.setText(model.getNutriFlagText());
            words.setText(model.getWords());
            return convertView;
        }
    }
}
