package com.android.pwel.pwel.nutritional;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.FoodDetailActivity;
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
 * The foods good to eat with one symptom (宜吃). Tapping a food opens its detail.
 */
public class GoodEatSymptomaticListFragment extends BaseFragment {
    static final String SYMPTOM_KEY = "symptom_key";

    private final List<HomeFoodModel> mItems = new ArrayList<HomeFoodModel>();
    private RowAdapter<HomeFoodModel> mAdapter;

    public static BaseFragment newInstance(String symptom) {
        return withSymptom(new GoodEatSymptomaticListFragment(), symptom);
    }

    static BaseFragment withSymptom(BaseFragment fragment, String symptom) {
        Bundle bundle = new Bundle();
        bundle.putString(SYMPTOM_KEY, symptom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list of the answer this page shows.
     */
    protected List<HomeFoodModel> pickList(HomeFoodEntity entity) {
        return entity.getGood_shicai_list();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutriltional_category_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListView listView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
        mAdapter = new RowAdapter<HomeFoodModel>(mItems) {
            @Override
            String getImg(HomeFoodModel item) {
                return null;
            }

            @Override
            String getName(HomeFoodModel item) {
                return item.getShicai();
            }

            @Override
            String getSummary(HomeFoodModel item) {
                return null;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FoodDetailActivity.launch(getActivity(), mItems.get(position).getShicai(), null);
            }
        });
        loadFoods();
    }

    private void loadFoods() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_zhengzhuang_shicai_list");
        params.put("zhengzhuang", getArguments().getString(SYMPTOM_KEY));
        NetworkRequest.post("http://nutrition.example/shicai/", params, HomeFoodEntity.class,
                new Response.Listener<HomeFoodEntity>() {
                    @Override
                    public void onResponse(HomeFoodEntity response) {
                        List<HomeFoodModel> list = pickList(response);
                        if (list != null) {
                            mItems.clear();
                            mItems.addAll(list);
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
