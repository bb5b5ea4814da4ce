package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NutriltionalSupplementsEntity;
import com.android.pwel.pwel.model.NutriltionalSupplementsModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营养补充: the effects (功效) foods can have. Tapping one lists its foods in
 * NutriltionalListActivity.
 */
public class NutritionalSupplementsActivity extends BaseActivity {

    private final List<NutriltionalSupplementsModel> mItems = new ArrayList<NutriltionalSupplementsModel>();
    private RowAdapter<NutriltionalSupplementsModel> mAdapter;
    private TextView mEmptyText;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NutritionalSupplementsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_list_layout);
        setmActionBarTtile(getString(R.string.nutritional_supplements));

        ListView listView = (ListView) findViewById(R.id.listview);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        listView.setEmptyView(mEmptyText);
        mAdapter = new RowAdapter<NutriltionalSupplementsModel>(mItems) {
            @Override
            String getImg(NutriltionalSupplementsModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutriltionalSupplementsModel item) {
                return item.getGongxiao();
            }

            @Override
            String getTag(NutriltionalSupplementsModel item) {
                return null;
            }

            @Override
            String getSummary(NutriltionalSupplementsModel item) {
                return item.getZhaiyao();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NutriltionalListActivity.launch(NutritionalSupplementsActivity.this, mItems.get(position).getGongxiao());
            }
        });
        loadEffects();
    }

    private void loadEffects() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_gongxiao_list");
        NetworkRequest.post("http://nutrition.example/shicai/", params, NutriltionalSupplementsEntity.class,
                new Response.Listener<NutriltionalSupplementsEntity>() {
                    @Override
                    public void onResponse(NutriltionalSupplementsEntity response) {
                        if (response.getGongxiao_list() != null) {
                            mItems.clear();
                            mItems.addAll(response.getGongxiao_list());
                            mAdapter.notifyDataSetChanged();
                        }
                        mEmptyText.setText(R.string.no_content);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mEmptyText.setText(R.string.network_error);
                    }
                });
    }
}
