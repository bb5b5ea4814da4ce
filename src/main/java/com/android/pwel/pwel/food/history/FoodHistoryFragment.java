/*
 * Shows a member's food history as a paged list loaded from the server, lets each row be added to
 * or removed from the record through its checkbox, and keeps row check state in step with local
 * broadcasts. initViews reads the member id, takes findFoodTime from the application, registers a
 * HistoryFoodReceiver, builds the footer and requests the first page. loadData raises page before
 * posting, and onHistoryLoaded clears foodList only on the first page, then appends rows and
 * updates the footer. The inner adapter reads the same foodList and sends add and delete requests
 * that carry findFoodTime and memberId.
 */
package com.android.pwel.pwel.food.history;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.AddFoodMedel;
import com.android.pwel.pwel.model.FoodDeleteModel;
import com.android.pwel.pwel.model.MyHistoryFoodModel;
import com.android.pwel.pwel.model.MyfoodHistoryResultListModel;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FoodHistoryFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the member id under and readArguments reads it from.
     */
    public static final String MID_KEY = "mid_key";
    ListView listView;
    TextView tipsText,loadMoreText;
    ProgressBar progressBar;
    int memberId;
    /**
     * Reads foodList directly, so every change to foodList needs notifyDataSetChanged before the
     * ListView shows it.
     */
    FoodHistoryAdapter adapter = new FoodHistoryAdapter();
    /**
     * Last page requested. It is 0 until the first load, and loadData raises it before sending, so
     * the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Rows behind the adapter. A first-page response replaces them and later pages are appended.
     */
    List<MyfoodHistoryResultListModel> foodList = new ArrayList<>();
    private TextView noDataText;
    /**
     * Read once in initViews from the application and sent as the timestamp in each add and delete
     * request.
     */
    int findFoodTime;
    private HashSet<String> selectedFoodKeys = new HashSet<>();
    /**
     * Set by registerReceivers when the views are created; onDestroyView unregisters the receiver.
     */
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Along with count, copied into the matching row by updateCheckState when status is 1.
     */
    String unitName;
    double count;
    private int selectedIndex = -1;
    /**
     * Created in registerReceivers around this fragment; onDestroyView unregisters this same
     * instance.
     */
    public BroadcastReceiver receiver;
    private TextView leftNoDataText;
    private TextView rightNoDataText;
    private TextView headerText;


    /**
     * Keeps the member id in the arguments bundle rather than a field, so the Android framework
     * can restore it when it re-creates the fragment. For example, newInstance(7) leads
     * readArguments to set memberId to 7.
     */
    public static BaseFragment newInstance(int memberId) {
        FoodHistoryFragment fragment = new FoodHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MID_KEY, memberId);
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
        // Must run before loadData, which sends memberId in the request.
        readArguments();
        findFoodTime = PWApplication.getApplication().getFindFoodTime();
        registerReceivers();
        listView = (ListView) mFragmentView.findViewById(R.id.category_detail_listview);
        // The footer is built here, before loadData, because loadData at once changes tipsText,
        // loadMoreText and progressBar. It is also added before setAdapter, which older ListView
        // versions require.
        listView.addFooterView(createFooterView());
        listView.setOnScrollListener(new HistoryScrollListener(this));
        listView.setAdapter(adapter);
        // Requests page 1 right away; taps on the footer go to LoadMoreClickListener.
        loadData();
        RelativeLayout addLayout = (RelativeLayout) mFragmentView.findViewById(R.id.self_defined_food);
        addLayout.setVisibility(View.VISIBLE);
        addLayout.setOnClickListener(new HistoryAddFoodClickListener(this));
        listView.setOnItemClickListener(new HistoryFoodItemClickListener(this));
    }

    /**
     * Subscribes to the two history action strings. LocalBroadcastManager delivers them only
     * inside this app's process.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("history_addfood_action");
        intentFilter.addAction("history_deletefood_action");

        receiver = new HistoryFoodReceiver(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in registerReceivers, so the receiver stops reacting once
        // the view is gone.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Finds rows whose food key equals the application's current food number. Status 1 checks the
     * row and copies count and unitName into it, status 2 unchecks it, and any other value leaves
     * it as is. Each match calls notifyDataSetChanged, so two rows with the same key are both
     * updated and the adapter is notified twice.
     */
    final void updateCheckState(int status) {
        String foodNum = PWApplication.getApplication().getFoodNum();
        MyfoodHistoryResultListModel model = new MyfoodHistoryResultListModel();
        for(int i=0;i<foodList.size();i++){
            if (foodList.get(i).getFoodKey().equals(foodNum)) {
                model = foodList.get(i);
                if (status == 1) {
                    model.setIsChecked(true);
                    model.setCount(count);
                    model.setUnitName(unitName);
                } else if(status == 2){
                    model.setIsChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void readArguments() {
        // Expects a fragment built with newInstance; Bundle.getInt returns 0 when MID_KEY is
        // absent.
        Bundle bundle = getArguments();
        memberId = bundle.getInt(MID_KEY);
    }
    /**
     * Keeps the footer's status views in fields, so loadData and onHistoryLoaded can switch
     * between the load-more, loading and no-data states.
     */
    private View createFooterView() {
        View footerView = View
                .inflate(getActivity(), R.layout.listview_load_more_layout, null);
        tipsText = (TextView) footerView.findViewById(R.id.tips);
        loadMoreText = (TextView) footerView
                .findViewById(R.id.load_more);
        loadMoreText.setText(R.string.load_more);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressbar);
        noDataText = (TextView) footerView.findViewById(R.id.no_data);
        rightNoDataText = (TextView) footerView.findViewById(R.id.right_nodata);
        leftNoDataText = (TextView) footerView.findViewById(R.id.left_nodata);

        footerView.setOnClickListener(new LoadMoreClickListener(this));
        return footerView;
    }

    /**
     * Puts the footer in its loading state and asks for the next page. For example, after two
     * loads page is 2, so this call sends page 3. Page is raised before the request, whether or
     * not it succeeds. Results go to HistoryFoodResponseListener and failures to
     * HistoryFoodErrorListener.
     */
    final void loadData() {
        tipsText.setVisibility(View.GONE);
        loadMoreText.setText(R.string.loading);
        progressBar.setVisibility(View.VISIBLE);
        page++;
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("action", "getMyHistoryFood");
        requestMap.put("mid", String.valueOf(memberId));
        requestMap.put("page", String.valueOf(page));
        NetworkRequest.post("https://diet-service.example/dietRecord", requestMap, MyHistoryFoodModel.class,
                new HistoryFoodResponseListener(this), new HistoryFoodErrorListener(this));
    }

    /**
     * Acts only when status is 0 and the result list is non-null. Any other response leaves the
     * list and footer as they were.
     */
    void onHistoryLoaded(final MyHistoryFoodModel response) {
        if (response.getStatus() == 0) {
            List<MyfoodHistoryResultListModel> listModels = response.getResultList();
            if (listModels != null) {
                // Page 1 means a first load, so rows from an earlier load are dropped before new
                // ones are appended.
                if (page <= 1) {
                    foodList.clear();
                }
                // An empty page means there is no more data. The load-more text and spinner are
                // hidden and the three no-data views are shown.
                if (listModels.size() != 0) {
                    foodList.addAll(listModels);
                    adapter.notifyDataSetChanged();
                    loadMoreText.setVisibility(View.VISIBLE);
                    loadMoreText.setText(R.string.load_more);
                    tipsText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    loadMoreText.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    rightNoDataText.setVisibility(View.VISIBLE);
                    leftNoDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds each foodList row to a food_history_item_list view and sends the add and delete
     * requests that the row checkboxes trigger.
     */
    class FoodHistoryAdapter extends BaseAdapter {

        /**
         * Shows null_bg while an image loads or when its URI is empty, and caches loaded images in
         * memory and on disc.
         */
        private final DisplayImageOptions displayOptions =
                new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.null_bg)
                .showImageForEmptyUri(R.drawable.null_bg)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        public FoodHistoryAdapter() {
        }

        @Override
        public int getCount() {
            return foodList.size();
        }

        @Override
        public Object getItem(int position) {
            return foodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not stay stable when rows are reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the ListView passes one in, and inflates a new one
            // only otherwise.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.food_history_item_list, null);
            }

            TextView nameText = CommonViewHolder.get(convertView, R.id.name);
            TextView gongXiaoText = CommonViewHolder.get(convertView, R.id.gongxiao);
            TextView summaryText = CommonViewHolder.get(convertView, R.id.content);
            ImageView foodImage = CommonViewHolder.get(convertView, R.id.imageview);
            CheckBox checkBox = CommonViewHolder.get(convertView, R.id.add_food);
            MyfoodHistoryResultListModel listModel = foodList.get(position);

            final String foodKey = listModel.getFoodKey();
            final double mCount = listModel.getCount();
            final String mUnitName = listModel.getUnitName();

            nameText.setText(listModel.getName());
            summaryText.setText(listModel.getSummary());
            // Joins count and unit with no separator. A count of 2 and a unit "X" show as "2.0X",
            // because a double turns into text with a decimal point.
            gongXiaoText.setText(mCount + mUnitName);
            loadImage(listModel.getImg(), foodImage);

            // Both listeners are set before setChecked. On a recycled view, the state change
            // therefore reaches this row's model and not the one the view showed last.
            checkBox.setOnCheckedChangeListener(new FoodCheckChangeListener(this, listModel));
            checkBox.setOnClickListener(new FoodCheckClickListener(this, checkBox, foodKey, mUnitName, mCount));
            checkBox.setChecked(listModel.isChecked());

            return convertView;
        }

        /**
         * Posts a delFood request for the key with findFoodTime and memberId.
         * FoodDeleteResponseListener gets the key so it can act on the reply.
         */
        final void deleteFood(String foodNum) {
            Map<String, String> deleteFoodRequest = new HashMap<>();
            deleteFoodRequest.put("action", "delFood");
            deleteFoodRequest.put("timestamp", String.valueOf(findFoodTime));
            deleteFoodRequest.put("mid", String.valueOf(memberId));
            deleteFoodRequest.put("foodKey", foodNum);
            NetworkRequest.post("https://diet-service.example/dietRecord", deleteFoodRequest, FoodDeleteModel.class,
                    new FoodDeleteResponseListener(this, foodNum), new FoodDeleteErrorListener(this));
        }

        final void sendDeleteFoodBroadcast() {
            // A local broadcast with no extras; receivers act on the action string alone.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("deleteFoodCount_key"));
        }

        /**
         * Posts an addFood request. String.valueOf turns count into text, so 1.5 becomes "1.5" and
         * 2 becomes "2.0". AddFoodResponseListener gets the key.
         */
        final void addFood(String foodKey, String unitName, double count) {
            Map<String, String> addFoodRequest = new HashMap<>();
            addFoodRequest.put("action", "addFood");
            addFoodRequest.put("timestamp", String.valueOf(findFoodTime));
            addFoodRequest.put("mid", String.valueOf(memberId));
            addFoodRequest.put("foodKey", foodKey);
            addFoodRequest.put("unitName", unitName);
            addFoodRequest.put("count", String.valueOf(count));
            NetworkRequest.post("https://diet-service.example/dietRecord", addFoodRequest, AddFoodMedel.class,
                    new AddFoodResponseListener(this, foodKey), new AddFoodErrorListener(this));
        }

        final void sendFoodTitleBroadcast() {
            // Same pattern as sendDeleteFoodBroadcast, with the FOOD_TITLE action.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("FOOD_TITLE"));
        }


        private void loadImage(String url, ImageView foodImage) {
            // Uses the shared ImageLoader with this adapter's display options and an
            // ImageDisplayListener bound to the adapter.
            ImageLoader.getInstance().displayImage(url, foodImage, displayOptions, new ImageDisplayListener(this));
        }
    }
}
