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
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.NutritionalItemEntity;
import com.android.pwel.pwel.model.NutritionalItemModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The foods of one effect (功效), e.g. 补钙. Tapping a food opens its detail.
 */
public class NutriltionalListActivity extends BaseActivity {
    private static final String GONGXIAO_KEY = "gongxiao_key";

    private final List<NutritionalItemModel> mItems = new ArrayList<NutritionalItemModel>();
    private RowAdapter<NutritionalItemModel> mAdapter;
    private TextView mEmptyText;

    public static void launch(Context context, String gongxiao) {
        Intent intent = new Intent();
        intent.setClass(context, NutriltionalListActivity.class);
        intent.putExtra(GONGXIAO_KEY, gongxiao);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_list_layout);
        String gongxiao = getIntent().getStringExtra(GONGXIAO_KEY);
        setmActionBarTtile(gongxiao);

        ListView listView = (ListView) findViewById(R.id.listview);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        listView.setEmptyView(mEmptyText);
        mAdapter = new RowAdapter<NutritionalItemModel>(mItems) {
            @Override
            String getImg(NutritionalItemModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutritionalItemModel item) {
                return item.getShicai();
            }

            @Override
            String getTag(NutritionalItemModel item) {
                return null;
            }

            @Override
            String getSummary(NutritionalItemModel item) {
                return item.getZhaiyao();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NutritionalItemModel model = mItems.get(position);
                FoodDetailActivity.launch(NutriltionalListActivity.this, model.getShicai(), model.getImg());
            }
        });
        loadFoods(gongxiao);
    }

    private void loadFoods(String gongxiao) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_gongxiao_shicai_list");
        params.put("gongxiao", gongxiao);
        NetworkRequest.post("http://nutrition.example/shicai/", params, NutritionalItemEntity.class,
                new Response.Listener<NutritionalItemEntity>() {
                    @Override
                    public void onResponse(NutritionalItemEntity response) {
                        if (response.getShicai_list() != null) {
                            mItems.clear();
                            mItems.addAll(response.getShicai_list());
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
