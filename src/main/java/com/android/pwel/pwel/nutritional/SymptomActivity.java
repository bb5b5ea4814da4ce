/*
 * Shows a grid of symptom entries fetched from the server, with pull-to-refresh to load them
 * again. Tapping an entry opens JsWebviewActivity with that entry's url and image. initView must
 * run before getSymptoms, because each request drives the refresh spinner and refills the list
 * held by the grid's adapter.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.SymptomaticItemEntity;
import com.android.pwel.pwel.model.SymptomaticItemModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.SubGridView;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    public static void launch(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, SymptomActivity.class);
        mContext.startActivity(intent);
    }

    SwipeRefreshLayout mSwipeRefreshLayout;
    private SubGridView mGridView;
    SymptomAdapter mSymptomAdapter;
    /**
     * The same list object handed to SymptomAdapter is refilled and never reassigned, so a refresh
     * shows up after notifyDataSetChanged.
     */
    List<SymptomaticItemModel> itemModels = new ArrayList<SymptomaticItemModel>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptom_layout);
        setmActionBarTtile("孕期症状饮食");
        initView();
        getSymptoms();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.white,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        
        mGridView = (SubGridView) findViewById(R.id.symptom_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                SymptomaticItemModel model = itemModels.get(position);
                // The position indexes itemModels directly, so the click lines up with the
                // adapter's data.
                JsWebviewActivity.launch(SymptomActivity.this, model.getUrl(), model.getImg());
            }
            
        });
        
        mSymptomAdapter = new SymptomAdapter(this, itemModels);
        mGridView.setAdapter(mSymptomAdapter);
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new request; the spinner is stopped by whichever callback runs.
        getSymptoms();
    }
    
    private void getSymptoms(){
        // The spinner is turned on by code, so the first load shows it too, not only a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("action", "get_zhengzhuang_list");
        // The app version is sent along with the action on every request.
        mParams.put("current_version", PWApplication.getApplication().getAppVersion());

        NetworkRequest.post("https://nutrition.example/shicai/", mParams, SymptomaticItemEntity.class,
                new Response.Listener<SymptomaticItemEntity>() {

                    @Override
                    public void onResponse(SymptomaticItemEntity response) {
                        List<SymptomaticItemModel> itemModelsList = response.getZhengzhuang_list();
                        if (itemModelsList != null && !itemModelsList.isEmpty()) {
                            Log.e("Symptom", itemModelsList.get(0).getZhengzhuang());
                        }
                        // A null list keeps the previous entries. An empty list clears the grid.
                        if (itemModelsList != null) {
                            itemModels.clear();
                            itemModels.addAll(itemModelsList);
                            mSymptomAdapter.notifyDataSetChanged();
                        }
                        
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, only the spinner stops and the last loaded entries stay
                        // visible.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
