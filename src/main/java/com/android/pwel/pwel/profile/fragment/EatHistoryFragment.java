/*
 * Loads one day's meal record from a POST request and shows it in an expandable list, topped by a
 * header with a bar chart of category counts and a suggestion text. initViews builds the header
 * and adapter, then calls initdata. The response callback stores the groups in mDataList, which
 * ExpandAdapter reads by index, and stores the add-list that the bottom add dialog needs. Each
 * meal group has a single child row. That row holds a nested list, fed by MealAdapter, of that
 * meal's foods. Pull-to-refresh repeats the same request and replaces the data.
 */
package com.android.pwel.pwel.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.FoodFindActivity;
import com.android.pwel.pwel.model.AddListModel;
import com.android.pwel.pwel.model.CategoryListModel;
import com.android.pwel.pwel.model.MealFoodList;
import com.android.pwel.pwel.model.MealList;
import com.android.pwel.pwel.model.MealListModel;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.AddFoodDialog;
import com.android.pwel.pwel.widget.SubListView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatHistoryFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Argument key under which newInstance stores the day timestamp that initViews reads back.
     */
    private static final String TIME_KEY = "time_key";
    /**
     * Key passed to saveFoodNum each time a meal's add action opens the food search.
     */
    private static final String FOOD_NAME = "food_name";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The day being shown. It is sent as "daytime" in the request and passed on to the add dialog,
     * the food search and the food detail screen.
     */
    int mTimeStamp;
    /**
     * Groups for ExpandAdapter. Only a successful response with a non-null meal list replaces
     * them, by clearing and refilling this same list instance.
     */
    List<MealList> mDataList = new ArrayList<>();
    ExpandAdapter mExpandAdapter;
    private ExpandableListView mListview;
    private LinearLayout mZhanbiLayout;

    /**
     * Keeps the timestamp in the arguments bundle rather than a field, so it is still available
     * when the framework recreates the fragment.
     */
    public static BaseFragment newInstance(int timestamp){
        EatHistoryFragment fragment = new EatHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(TIME_KEY,timestamp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_eat_history_layout;
    }

    @Override
    protected void initViews() {
        // Requires the fragment to be created through newInstance; without arguments getArguments
        // returns null and this line throws.
        mTimeStamp = getArguments().getInt(TIME_KEY);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mListview = (ExpandableListView) mFragmentView.findViewById(R.id.listview);
        // The header is added before setAdapter. This order also matters because initHeaderView
        // assigns mProposeTv and mChart, which the response callback writes to.
        mListview.addHeaderView(initHeaderView());
        // Group clicks are consumed, so groups opened by expandView can't be collapsed by tapping.
        mListview.setOnGroupClickListener(new GroupClickListener());
        mExpandAdapter = new ExpandAdapter();
        mListview.setAdapter(mExpandAdapter);
        mFragmentView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFoodDialog dialog = new AddFoodDialog(getActivity());
                // mAddListModels stays null until the first successful response, so the dialog is
                // shown only after that; before then a loading toast appears instead.
                dialog.setData(mAddListModels,mTimeStamp);
                if(mAddListModels!=null){
                    dialog.show();
                }else{
                    AndTools.showToast(R.string.loading);
                }
            }
        });
        // Called last because initdata uses mSwipeRefreshLayout and the response writes to the
        // header views built above.
        initdata();
    }
    /**
     * True when the list is empty, or when row 0 is on screen and its top is not above the list's
     * top. It is false when the list is scrolled or the first child view is absent.
     */
    public boolean isFirstItemVisible() {
        final int count = mListview.getCount();
        if (count == 0) {
            return true;
        } else if (mListview.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = mListview.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop()>=mListview.getTop();
            }
        }

        return false;
    }
    TextView mProposeTv;
    List<CategoryListModel> categoryListModels;
    List<AddListModel> mAddListModels;
    /**
     * Each call issues a fresh request. Both listeners turn off the spinner that is turned on
     * here.
     */
    public void initdata(){
        //网络请求
        mSwipeRefreshLayout.setRefreshing(true);
        Map<String,String> map = new HashMap<String,String>();
        map.put("action","getMealInfo");
        // The int timestamp is sent as its decimal string, e.g. 5 becomes "5".
        map.put("daytime",""+mTimeStamp);
        NetworkRequest.post("https://api.example/dietRecord", map, MealListModel.class
                , new Response.Listener<MealListModel>() {

                    @Override
                    public void onResponse(MealListModel response) {
                        // A status of 0 is the only case handled as success. isAdded skips view
                        // updates when the reply arrives after the fragment has left its activity.
                        if(response.getStatus()==0 &&isAdded()){
                            updateHeaderChart(response.getCategoryList());
                            categoryListModels = response.getCategoryList();
                            mAddListModels = response.getAddList();
                            mProposeTv.setText(response.getCategoryText());
                            List<MealList> datalist = response.getUserMealList();
                            // A null meal list leaves the previous groups on screen, while the
                            // chart and text above are still updated.
                            if(datalist!=null){
                                mDataList.clear();

                                mDataList.addAll(datalist);
                                mExpandAdapter.notifyDataSetChanged();
                                // Runs after notifyDataSetChanged so the adapter already reports
                                // the new group count.
                                expandView();
                            }
                        }
                        // Runs for every reply, including a non-zero status or a detached
                        // fragment, so the spinner never stays on.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }, // then listen the result callback
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);// handle the error
                    }
                });
    }

    protected BarChart mChart;
    public ExpandableListView getExpandableListView(){
        return mListview;
    }
    /**
     * Splits the categories into parallel arrays, name as bar label and count as bar height. For
     * example, [A:30, B:60] gives xData {"A","B"} and yData {30,60}, which setData draws as two
     * bars.
     */
    final void updateHeaderChart(List<CategoryListModel> categorys)
    {
        String[] xData =new String[categorys.size()];
        float[] yData = new float[categorys.size()];

        for(int i = 0 ;i<categorys.size();i++){
            xData[i] = categorys.get(i).getCateName();
            yData[i] = categorys.get(i).getCount();
        }
        setData(xData,yData);
    }
    private View initHeaderView(){
        View view  = View.inflate(getContext(),R.layout.eat_history_headerview_layout,null);
        mProposeTv = (TextView) view.findViewById(R.id.propose_text);
        view.findViewById(R.id.shape_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mChart = (BarChart) view.findViewById(R.id.bar_chart);
        mChart.setDrawValueAboveBar(false);
        mChart.setDescription("");

        // if more than 70 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(70);

        // The chart is display only; touch and pinch zoom are both off.
        mChart.setTouchEnabled(false);


        // The y-animation lasts 1000 ms and is set once, here, when the header is built.
        mChart.animateY(1000);

        mChart.setPinchZoom(false);
        mChart.setDrawBorders(false);
        mChart.setDrawBarShadow(true);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(0xffffff);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(14);
        xl.setTextColor(getResources().getColor(R.color.foodcorlor));
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(getResources().getColor(R.color.aphla_normal_text_gray_two));
        xl.setSpaceBetweenLabels(2);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(7);
        leftAxis.setSpaceTop(0f);
        // Both y axes hide labels and lines and are pinned to a maximum of 100, so bar heights are
        // drawn against a fixed 0 to 100 scale rather than scaled to the data.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(getResources().getColor(R.color.aphla_normal_text_gray_two));



        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMaxValue(100f);

        Legend l = mChart.getLegend();
        // The legend is disabled, so the legend settings below have no visible effect unless it is
        // enabled again.
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);


        return view;
    }
    /**
     * Builds the label list and one BarEntry per value. The entry's second argument is the index i
     * that ties its value to label xVals[i], e.g. ydata[1]=60 draws above label xdata[1].
     */
    private  void setData(String xdata[],float ydata[]){
        int dataCount  = xdata.length;
        ArrayList<String> xVals = new ArrayList<String>();
        for(int i = 0 ;i<dataCount ;i++){
            xVals.add(xdata[i]);
        }

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < dataCount ; i++) {
            float mult = ydata[i];
            yVals.add(new BarEntry(mult, i));
        }
        BarDataSet set1;

        set1 = new BarDataSet(yVals, "");

        // 55 percent of each bar's slot is left empty, which makes the bars narrow.
        set1.setBarSpacePercent(55f);
        set1.setColor(getResources().getColor(R.color.actionbar_bg));
        set1.setBarShadowColor(getResources().getColor(R.color.conf_transparent));
        // Numbers are not drawn on the bars, so data.setValueTextSize below does not show.
        set1.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);

        mChart.setData(data);
        mChart.invalidate();
        // The chart is shown only once it has data.
        mChart.setVisibility(View.VISIBLE);
    }

    /**
     * Expands every group. Because group clicks are consumed, they then stay open.
     */
    final void  expandView(){
        for(int i = 0;i<mDataList.size() ;i++){
            mListview.expandGroup(i);
        }
    }
    @Override
    public void onRefresh() {
        initdata();
    }

    class GroupClickListener implements ExpandableListView.OnGroupClickListener{

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true marks the click as handled, so the list never toggles the group
            // itself.
            return true;
        }
    }

    /**
     * Maps each MealList to a group row. Each group has exactly one child, and that child hosts a
     * nested list of the meal's foods.
     */
    class ExpandAdapter extends BaseExpandableListAdapter {

        public ExpandAdapter() {}

        @Override
        public int getGroupCount() {
            return mDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child, even for a meal with no foods; that child row holds the whole food
            // list.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null; bindChildView reads the foods from mDataList directly.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition << 32 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView, but bindGroupView sets the listeners again on every bind so they
         * capture the item at the current position.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = newGroupView(parent);
            }
            bindGroupView(groupPosition, view);
            return view;
        }
        private View newGroupView(ViewGroup parent) {
            View rootView = View.inflate(getActivity(),R.layout.expandlist_eat_history_item_layout,null);
            return rootView;
        }

        private void bindGroupView(int groupPosition,View convertView) {
            TextView tv = (TextView) convertView.findViewById(R.id.meal_category);
            final MealList item = mDataList.get(groupPosition);
            tv.setText(item.getMealName());
            ((ImageView)convertView.findViewById(R.id.plus_icon)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodFindActivity.launch(getActivity(), mTimeStamp,item.getMid());
                    saveFoodNum();
                }
            });
            convertView.findViewById(R.id.group_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodFindActivity.launch(getActivity(), mTimeStamp,item.getMid());
                    saveFoodNum();
                }
            });
        }
        final void saveFoodNum(){
            PWApplication.getApplication().saveFoodNum(FOOD_NAME);
        }
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = newChildView(parent,groupPosition);
            bindChildView(groupPosition, childPosition, view);
            return view;
        }

        private View newChildView(ViewGroup parent, int groupPosition) {
            return View.inflate(getActivity(),R.layout.expandlistview_eat_history_child_item_layout,null);
        }
        private void bindChildView(final int groupPosition,int childPosition, View rootView) {
            SubListView listView  = (SubListView) rootView.findViewById(R.id.listview);
            // Copies the meal's food references into a new list shared by the adapter and the
            // click handler. A later clear of mDataList does not empty the list on screen.
            final List<MealFoodList> dataList = new ArrayList<MealFoodList>();
            dataList.addAll(mDataList.get(groupPosition).getMealFoodList());
            MealAdapter adapter = new MealAdapter(dataList,groupPosition);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the copied list, while the meal id is read from mDataList
                    // at click time.
                    EatHistoryFoodDetailActivity.launch(getActivity(), dataList.get(position).getFoodKey(), mTimeStamp, mDataList.get(groupPosition).getMid(), false, 0, null);
                }
            });
            listView.setAdapter(adapter);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Rows of food name, count and unit for one meal. getItem and getItemId return placeholders,
     * so callers use their own copy of the list.
     */
    class MealAdapter extends BaseAdapter {
        private List<MealFoodList> dataList;
        private int mGroupPosition;

        public MealAdapter(List<MealFoodList> list,int groupPosition) {
            dataList = list;
            mGroupPosition = groupPosition;
        }

        /**
         * Replaces the list reference itself and asks the nested list to redraw.
         */
        public void updateList(List<MealFoodList> contactList) {
            dataList = contactList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view==null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.expand_child_eat_history_list_item_layout,parent,false);
            }
            TextView foodNameTv = CommonViewHolder.get(view,R.id.food_name);
            // The empty-string concatenation turns the value into text, so a null name is shown as
            // "null".
            foodNameTv.setText(""+dataList.get(position).getFoodName());

            TextView numTv = CommonViewHolder.get(view,R.id.food_num);
            numTv.setText(""+dataList.get(position).getCount());

            TextView unitTv = CommonViewHolder.get(view,R.id.food_unit);
            unitTv.setText(dataList.get(position).getUnit());

            return view;
        }
    }

}
