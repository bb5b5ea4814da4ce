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
import com.android.pwel.pwel.model.YunfuZhuanTiEntity;
import com.android.pwel.pwel.model.YunfuZhuanTiModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕期专题: topic articles for pregnant women. Tapping one opens its page in JsWebviewActivity.
 */
public class ZhuanTiListActivity extends BaseActivity {

    private final List<YunfuZhuanTiEntity> mItems = new ArrayList<YunfuZhuanTiEntity>();
    private RowAdapter<YunfuZhuanTiEntity> mAdapter;
    private TextView mEmptyText;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ZhuanTiListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list's title; LectureVideoActivity shows its own.
     */
    protected String getListTitle() {
        return getString(R.string.zhuanti_list);
    }

    /**
     * The request action; LectureVideoActivity asks for the lecture videos in the same form.
     */
    protected String getAction() {
        return "get_zhuanti_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_list_layout);
        setmActionBarTtile(getListTitle());

        ListView listView = (ListView) findViewById(R.id.listview);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        listView.setEmptyView(mEmptyText);
        mAdapter = new RowAdapter<YunfuZhuanTiEntity>(mItems) {
            @Override
            String getImg(YunfuZhuanTiEntity item) {
                return item.getImg();
            }

            @Override
            String getName(YunfuZhuanTiEntity item) {
                return item.getTitle();
            }

            @Override
            String getTag(YunfuZhuanTiEntity item) {
                return null;
            }

            @Override
            String getSummary(YunfuZhuanTiEntity item) {
                return item.getZhaiyao();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YunfuZhuanTiEntity entity = mItems.get(position);
                JsWebviewActivity.launch(ZhuanTiListActivity.this, entity.getUrl(), entity.getImg());
            }
        });
        loadTopics();
    }

    private void loadTopics() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", getAction());
        NetworkRequest.post("http://nutrition.example/shicai/", params, YunfuZhuanTiModel.class,
                new Response.Listener<YunfuZhuanTiModel>() {
                    @Override
                    public void onResponse(YunfuZhuanTiModel response) {
                        if (response.getZhuanti_list() != null) {
                            mItems.clear();
                            mItems.addAll(response.getZhuanti_list());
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
