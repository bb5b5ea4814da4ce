/*
 * Multiple-choice symptom picker that starts from the caller's selection and fetches the full
 * catalogue from the server. fetchData fills mAllNames, which is the adapter's own list, so list
 * positions and indexes into mAllNames always match. Checks are then set by position from
 * mSelected. save collects the checked names; an unchanged set finishes with no result, and a
 * changed one is posted comma-joined. Only a status of 0 returns RESULT_OK with the changed code.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.model.SymptomaticItemEntity;
import com.android.pwel.pwel.model.SymptomaticItemModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择症状: every symptom of the catalogue with the user's own ones checked. Saving a changed
 * choice returns result_key 2001, so the health page reloads its symptom list.
 */
public class ZhengZhuangActivity extends BaseActivity {

    /**
     * Private key, written only by launchForResult and read in onCreate.
     */
    private static final String SELECTED_KEY = "selected_key";
    public static final String RESULT_KEY = "result_key";
    public static final int RESULT_CHANGED = 2001;

    private ListView mListView;
    /**
     * The adapter holds this same instance, so clearing and refilling it followed by
     * notifyDataSetChanged updates the list.
     */
    private final ArrayList<String> mAllNames = new ArrayList<String>();
    private ArrayList<String> mSelected;
    private ArrayAdapter<String> mAdapter;

    /**
     * The caller gets its answer in onActivityResult under requestCode, with RESULT_KEY holding
     * RESULT_CHANGED on success.
     */
    public static void launchForResult(Activity act, int requestCode, ArrayList<String> selected) {
        Intent intent = new Intent();
        intent.setClass(act, ZhengZhuangActivity.class);
        intent.putStringArrayListExtra(SELECTED_KEY, selected);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_zhuang_layout);
        setmActionBarTtile(getString(R.string.zhengzhuang_title));
        setRightText(getString(R.string.save));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mSelected = getIntent().getStringArrayListExtra(SELECTED_KEY);
        // With no extra the selection starts empty: nothing is checked, and saving with no boxes
        // ticked counts as unchanged.
        if (mSelected == null) {
            mSelected = new ArrayList<String>();
        }
        mListView = (ListView) findViewById(R.id.listview);
        // Until the catalogue arrives the list is empty and the empty view shows instead.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setEmptyView(findViewById(R.id.empty));
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, mAllNames);
        mListView.setAdapter(mAdapter);
        fetchData();
    }

    private void fetchData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_zhengzhuang_list");
        params.put("current_version", String.valueOf(PWApplication.getApplication().getAppVersion()));
        NetworkRequest.post("https://nutrition.example/shicai/", params, SymptomaticItemEntity.class,
                new Response.Listener<SymptomaticItemEntity>() {
                    @Override
                    public void onResponse(SymptomaticItemEntity response) {
                        List<SymptomaticItemModel> list = response.getZhengzhuang_list();
                        // A missing list keeps whatever names are shown and gives no message.
                        if (list == null) {
                            return;
                        }
                        mAllNames.clear();
                        for (SymptomaticItemModel model : list) {
                            mAllNames.add(model.getZhengzhuang());
                        }
                        // The adapter is told of the new count before checks are set, so every
                        // position below is valid.
                        mAdapter.notifyDataSetChanged();
                        for (int i = 0; i < mAllNames.size(); i++) {
                            // Every position is set, true or false, which overwrites checks left
                            // from an earlier fill; for example mSelected [a, c] and names [a, b,
                            // c] check positions 0 and 2.
                            mListView.setItemChecked(i, mSelected.contains(mAllNames.get(i)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }

    private void save() {
        final ArrayList<String> checked = new ArrayList<String>();
        // Positions never touched read as false from the SparseBooleanArray.
        SparseBooleanArray positions = mListView.getCheckedItemPositions();
        for (int i = 0; i < mAllNames.size(); i++) {
            if (positions.get(i)) {
                checked.add(mAllNames.get(i));
            }
        }
        // Compared as sets, so order does not matter: mSelected [a, c] with checked [c, a] has
        // equal size and full containment, so no request is sent.
        if (checked.size() == mSelected.size() && mSelected.containsAll(checked)) {
            finish();
            // No setResult has been called here, so the caller receives RESULT_CANCELED.
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "set_zhengzhuang_list");
        // Names are joined in catalogue order with no escaping; an empty choice sends an empty
        // string.
        params.put("zhengzhuang", TextUtils.join(",", checked));
        NetworkRequest.post("https://api.example/account/profile/", params, NetWorkStatusModel.class,
                new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel response) {
                        // Any non-zero status keeps the screen open with the server's message, so
                        // the user can save again.
                        if (response.getStatus() == 0) {
                            PWApplication.getApplication().setProChangeed(true);
                            Intent data = new Intent();
                            data.putExtra(RESULT_KEY, RESULT_CHANGED);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            AndTools.showToast(response.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The screen stays open with the choice intact, so saving can simply be
                        // repeated.
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }
}
