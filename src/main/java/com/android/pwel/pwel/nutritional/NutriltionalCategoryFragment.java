package com.android.pwel.pwel.nutritional;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.NutritiaonalCategoryItemEntity;
import com.android.pwel.pwel.model.NutritiaonalCategoryItemModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The foods of one category with one suitability, tabType 0 禁吃, 1 少食, 2 宜吃. Tapping a food
 * opens its detail.
 */
public class NutriltionalCategoryFragment extends BaseFragment {
    private static final String CATEGORY_KEY = "category_key";
    private static final String TYPE_KEY = "type_key";

    private final List<NutritiaonalCategoryItemModel> mItems = new ArrayList<NutritiaonalCategoryItemModel>();
    private RowAdapter<NutritiaonalCategoryItemModel> mAdapter;

    public static BaseFragment newInstance(String category, int tabType) {
        NutriltionalCategoryFragment fragment = new NutriltionalCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_KEY, category);
        bundle.putInt(TYPE_KEY, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutriltional_category_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListView listView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
        mAdapter = new RowAdapter<NutritiaonalCategoryItemModel>(mItems) {
            @Override
            String getImg(NutritiaonalCategoryItemModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutritiaonalCategoryItemModel item) {
                return item.getShicai();
            }

            @Override
            String getTag(NutritiaonalCategoryItemModel item) {
                return item.getTag();
            }

            @Override
            String getSummary(NutritiaonalCategoryItemModel item) {
                return item.getZhaiyao();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NutritiaonalCategoryItemModel model = mItems.get(position);
                FoodDetailActivity.launch(getActivity(), model.getShicai(), model.getImg());
            }
        });
        loadFoods();
    }

    private void loadFoods() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_category_shicai_list");
        params.put("category", getArguments().getString(CATEGORY_KEY));
        params.put("type", String.valueOf(getArguments().getInt(TYPE_KEY)));
        NetworkRequest.post("http://nutrition.example/shicai/", params, NutritiaonalCategoryItemEntity.class,
                new Response.Listener<NutritiaonalCategoryItemEntity>() {
                    @Override
                    public void onResponse(NutritiaonalCategoryItemEntity response) {
                        if (response.getShicai_list() != null) {
                            mItems.clear();
                            mItems.addAll(response.getShicai_list());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }
}
