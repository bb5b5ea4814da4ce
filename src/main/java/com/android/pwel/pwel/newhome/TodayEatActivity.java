/*
 * Screen that shows two plain string lists filled from one network call. onCreate sets the layout,
 * creates an empty adapter for each ListView and then calls loadFoods. The response callback
 * refills both adapters from the good and bad food lists of the answer. A failed request only
 * shows a toast, so the lists stay as they were.
 */
package com.android.pwel.pwel.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.HomeFoodEntity;
import com.android.pwel.pwel.model.HomeFoodModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日饮食: the foods good to eat today and the foods to avoid, from the user's diet record.
 */
public class TodayEatActivity extends BaseActivity {

    /**
     * Both adapters must exist before loadFoods runs, because the response callback writes into
     * them.
     */
    private ArrayAdapter<String> mGoodAdapter;
    private ArrayAdapter<String> mBadAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TodayEatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_eat_layout);
        setmActionBarTtile(getString(R.string.today_eat_title));
        mGoodAdapter = initList(R.id.good_list);
        mBadAdapter = initList(R.id.bad_list);
        loadFoods();
    }

    private ArrayAdapter<String> initList(int listId) {
        // Backed by a new mutable ArrayList, so the clear and add calls in showFoods work; an
        // adapter over a fixed-size list would throw on them.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.today_eat_item_layout,
                new ArrayList<String>());
        ((ListView) findViewById(listId)).setAdapter(adapter);
        return adapter;
    }

    private void loadFoods() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getTodayFood");
        NetworkRequest.post("https://api.example/dietRecord", params, HomeFoodEntity.class,
                new Response.Listener<HomeFoodEntity>() {
                    @Override
                    public void onResponse(HomeFoodEntity entity) {
                        // Only status 0 updates the lists; any other status is ignored without a
                        // message and leaves the current rows in place.
                        if (entity.getStatus() == 0) {
                            showFoods(mGoodAdapter, entity.getGood_shicai_list());
                            showFoods(mBadAdapter, entity.getBad_shicai_list());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }

    private void showFoods(ArrayAdapter<String> adapter, List<HomeFoodModel> foods) {
        // Clearing first means a repeated load replaces the rows instead of appending to them; a
        // null list leaves the list empty.
        adapter.clear();
        if (foods != null) {
            for (HomeFoodModel food : foods) {
                // Only the food name is shown, one row per entry, with duplicates kept.
                adapter.add(food.getShicai());
            }
        }
    }
}
