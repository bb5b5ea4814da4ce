/*
 * Shows one food's details for a diet-record entry and lets the user add it with a chosen amount
 * and unit, delete it, or toggle whether it is a favourite. onCreate reads the intent extras,
 * builds a list with a header (name, image, favourite icon) and a footer (nutrient expand toggle,
 * unit tabs, TuneWheel ruler, share toggle), then posts a getFoodInfo request. Shared fields carry
 * state between steps: mUnitList and mCurrentUnitIndex give the grams-per-unit factor, mCount and
 * mEndCount hold the amount in units and in grams, and mNumTxt and mLastTxt hold what setDatas
 * submits and sendAddfoodReceiVer broadcasts. Each successful add or delete sends local broadcasts
 * so other screens refresh, then finishes the activity.
 */
package com.android.pwel.pwel.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.AddFoodMedel;
import com.android.pwel.pwel.model.CancelCollectModel;
import com.android.pwel.pwel.model.CollectModel;
import com.android.pwel.pwel.model.FoodDeleteModel;
import com.android.pwel.pwel.model.FoodInfoModel;
import com.android.pwel.pwel.model.FoodInfoNutriListModel;
import com.android.pwel.pwel.model.FoodInfoUnitListModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.HListView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.android.pwel.pwel.widget.TuneWheel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个食物详细信息
 */
public class EatHistoryFoodDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys. launch writes FOOD_ID_KEY, TIME_KEY, MID_KEY, HISTORY_DEFAULE_VALUE_KEY,
     * COUNT_KEY and UNITNAME_KEY, and initIntentValues reads them back. NOW_COUNT_KEY and
     * NOW_UNITNAME_KEY are only put on the add broadcast. FOOD_NAME also serves as the marker
     * value that saveFoodNum compares the stored food number against.
     */
    public static final String FOOD_ID_KEY = "food_id_key";
    public static final String FOOD_NAME = "food_name";
    public static final String TIME_KEY = "time_key";
    public static final String MID_KEY = "mid_key";
    public static final String HISTORY_DEFAULE_VALUE_KEY = "history_defaule_value_key";
    public static final String NOW_COUNT_KEY = "now_count_key";
    public static final String NOW_UNITNAME_KEY = "now_unitname_key";
    public static final String COUNT_KEY = "count_key";
    public static final String UNITNAME_KEY = "unitname_key";
    private TextView mName;
    private TextView mNum;
    private TextView mContent;
    private ImageView mImg;
    private TextView mTxtCollect;
    LinearLayout mHeaderLayout;
    LinearLayout mFooterLayout;
    /**
     * Record identifiers from the intent, defaulting to 0 when absent; they are sent with
     * getFoodInfo, addFood and delFood.
     */
    private int time;
    private int mid;
    private ImageView mImgCollect;
    private HListView mHListView;
    /**
     * Rows come from foodInfoNutriListModels, but how many are shown is set by mListItemCount, not
     * by the list size.
     */
    NutritionAdapter mAdapter = new NutritionAdapter();

    /**
     * 添加菜种需要的属性
     */
    TextView mChooseFoodValue;//刻度尺上边数据
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mEmptyView;
    TextView mChooseFoodUnitName;//单位
    TextView mChooseFoodValueRight;//刻度尺右边数据
    TextView mZhangKai;//展开
    ListView mListview;
    ProgressDialog progressDialog;
    private TuneWheel mRulerView;

    List<FoodInfoNutriListModel> foodInfoNutriListModels = new ArrayList<FoodInfoNutriListModel>();
    LinearLayout mBottomLayout;
    private TextView mTextHint;
    private List<View> mBottomChildViewList;
    private String mUnitName;
    /**
     * Grams per unit for the first unit; kept as a field alongside the other unit-conversion
     * state.
     */
    int mInitPerg;
    /**
     * True when the screen edits an existing entry; getPositionUnit then looks for mUnitNameValue
     * instead of the server's default unit.
     */
    boolean mIsEditor;
    /**
     * Current amount as text, always produced by String.valueOf(double); setDatas sends it as
     * "count" and sendAddfoodReceiVer parses it back.
     */
    String mNumTxt;
    /**
     * Unit name broadcast with the add action; onUnitClick sets it together with unitName, so both
     * name the same unit.
     */
    String mLastTxt;
    String unitName;
    //营养素列表显示的条数
    int mListItemCount = 0;
    static final int DEFAULT_DISPLAY_ITEM_COUNT = 5;
    /**
     * Starts at 0; the header click treats every value except 2 as favourited, so it sends a
     * cancel until setImgCollect or a successful collect sets 1 or 2.
     */
    int imgCollectSet = 0;//收藏状态 1已收藏 2未收藏
    //食物的单位列表
    List<FoodInfoUnitListModel> mUnitList = new ArrayList<FoodInfoUnitListModel>();
    //是否分享
    ToggleButton toggle_StartOnBoot;
    /**
     * mEndCount is the amount in grams (mCount times the current unit's perg). It is kept across
     * unit switches so the weight stays about the same when the unit changes.
     */
    double mEndCount;
    double mCount;
    private static final String VIEW_TAG = "view_tag";
    /**
     * Index into mUnitList of the selected unit; onUnitClick and the tab click handler read its
     * old value before it is updated.
     */
    int mCurrentUnitIndex;
    /**
     * Ruler start value used only on the first onUnitClick call (isFromOnCreate true).
     */
    double mUnitValue;
    private int orHaveTxt;
    private String txt;
    /**
     * Starts the screen. When editor is true, count and unitName describe the existing entry's
     * amount and unit.
     */
    public static void launch(Context context, String foodId, int timePage, int mid, boolean editor, double count, String unitName) {
        Intent intent = new Intent();
        intent.setClass(context, EatHistoryFoodDetailActivity.class);
        intent.putExtra(FOOD_ID_KEY, foodId);
        intent.putExtra(TIME_KEY, timePage);
        intent.putExtra(MID_KEY, mid);
        intent.putExtra(HISTORY_DEFAULE_VALUE_KEY, editor);//是否是编辑 true是编辑
        intent.putExtra(COUNT_KEY, count);
        intent.putExtra(UNITNAME_KEY, unitName);
        context.startActivity(intent);
    }

    private String mFoodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_history_food_detail_layout);
        // Order matters: the intent values must be read before getDatas sends mFoodId, time and
        // mid. The views must exist before getDatas, because it calls setRefreshing on
        // mSwipeRefreshLayout.
        initIntentValues();
        initViews();
        getDatas();
    }

    /**
     * Shows the refresh spinner, then posts getFoodInfo with the food key, timestamp, mid and app
     * version. FoodInfoResponseListener, which holds this activity, receives a successful reply.
     * On a network error the spinner stops and a toast is shown.
     */
    private void getDatas() {

        mSwipeRefreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getFoodInfo");
        params.put("foodKey", "" + mFoodId);
        params.put("timestamp", "" + time);
        params.put("mid", "" + mid);
        params.put("version", PWApplication.getApplication().getAppVersion());
        NetworkRequest.post("https://api.diet.example/dietRecord", params,
                FoodInfoModel.class, new FoodInfoResponseListener(this), new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Maps the server's favourite flag: 1 means favourited, and any other value means not
     * favourited (2). After this call imgCollectSet is always 1 or 2.
     */
    final void setImgCollect(int img) {
        if (img == 1) {
            setCollectRedImg();
            imgCollectSet = 1;
        } else {
            setCollectBadImg();
            imgCollectSet = 2;
        }
    }

    /**
     * Favourited look: the filled icon, the "collected" text and the highlight colour.
     */
    final void setCollectRedImg() {
        mImgCollect.setImageResource(R.drawable.like_icon_bg);
        mTxtCollect.setText(getString(R.string.collect_name_true));
        mTxtCollect.setTextColor(getResources().getColor(R.color.yishi_color));
    }

    final void setCollectBadImg() {
        mImgCollect.setImageResource(R.drawable.like_icon);
        mTxtCollect.setText(getString(R.string.collect_name));
        mTxtCollect.setTextColor(getResources().getColor(R.color.jinchi_color));
    }

    /**
     * Fills the header from the food reply; the remark text goes into mNum and the image loads
     * asynchronously.
     */
    final void updateListViewHeader(FoodInfoModel response) {
        String name = response.getName();
        mName.setText(name);
        mContent.setText(response.getSummary());

        mNum.setText(response.getRemark());
        displayImage(response.getImg(), mImg);
    }

    private void initIntentValues() {
        mFoodId = getIntent().getStringExtra(FOOD_ID_KEY);
        time = getIntent().getIntExtra(TIME_KEY, 0);
        mid = getIntent().getIntExtra(MID_KEY, 0);
        mIsEditor = getIntent().getBooleanExtra(HISTORY_DEFAULE_VALUE_KEY, false);
        // Amount and unit of the entry being edited; the count defaults to 0 and the unit name to
        // null when absent.
        mCountValue = getIntent().getDoubleExtra(COUNT_KEY, 0);
        mUnitNameValue = getIntent().getStringExtra(UNITNAME_KEY);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    /**
     * The header and footer are added before setAdapter, which older ListView versions require.
     * Inflating them also sets up mZhangKai, mRulerView, toggle_StartOnBoot and the unit layout,
     * and the later callbacks depend on these.
     */
    private void initViews() {
        //设置刷新控件
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout
                .setColorSchemeResources(
                        android.R.color.white,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
        mListview = (ListView) findViewById(R.id.listview);
        mListview.addHeaderView(initHeaderView());
        mListview.addFooterView(initFooterView());
        mListview.setAdapter(mAdapter);
        mEmptyView = findViewById(R.id.empty);
    }

    /**
     * 顶部右侧标题
     */
    final void initTitle() {
        setRightImageResId(R.drawable.ture_button);
        setRightImageOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == foodInfoNutriListModels || foodInfoNutriListModels.size() == 0 || mUnitList == null || mUnitList.size() == 0) {
                    //当前没有数据
                } else {
                    setDatas(mNumTxt, unitName);
                }
            }
        });
    }

    final void initDeleteImg() {
        setmDeleteImg(R.drawable.delete_icon);
        setDeleImgOnclickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setDeleteDatas();
            }
        });
    }

    /**
     * Posts delFood for this record. On status 0 it shows a toast, sends the two delete broadcasts
     * and finishes. Any other status shows the failure toast and keeps the screen open.
     */
    final void setDeleteDatas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "delFood");
        params.put("timestamp", "" + time);
        params.put("mid", "" + mid);
        params.put("foodKey", mFoodId);
        NetworkRequest.post("https://api.diet.example/dietRecord", params,
                FoodDeleteModel.class, new Response.Listener<FoodDeleteModel>() {

                    @Override
                    public void onResponse(FoodDeleteModel response) {
                        if (response.getStatus() == 0) {
                            AndTools.showToast(R.string.delete_yes);
                            //发送删除食物的广播（刷新数据）
                            sendDeletefoodReceiVer();

                            senDeletTitleReceiver();

                            finish();
                        } else {
                            AndTools.showToast(R.string.delete_no);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * 提交食物的数量和单位
     */
    final void setDatas(String number, String unit) {
        progressDialog = AndTools.showProgress(this, "", getString(R.string.food_adding), true,
                true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "addFood");
        params.put("timestamp", "" + time);
        params.put("mid", "" + mid);
        params.put("foodKey", mFoodId);
        params.put("unitName", unit);
        params.put("count", number);
        params.put("lati", PWApplication.getApplication().getLati());
        params.put("longi", PWApplication.getApplication().getLongi());
        params.put("district", PWApplication.getApplication().getAddress());
        // The share flag is "1" when the toggle is checked; the toggle starts checked when the
        // stored share value is 0.
        if (toggle_StartOnBoot.isChecked()) {
            params.put("share", "1");
        } else {
            params.put("share", "0");
        }
        NetworkRequest.post("https://api.diet.example/dietRecord", params,
                AddFoodMedel.class, new Response.Listener<AddFoodMedel>() {

                    @Override
                    public void onResponse(AddFoodMedel response) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        if (response.getStatus() == 0) {
                            AndTools.showToast(R.string.add_yes);
                            //发送添加食物的广播（刷新数据）
                            sendAddfoodReceiVer();
                            sendReceiVer();
                            //(本地保存成功)
                            saveFoodNum();
                            sendBroadcastReceiver();
                            finish();
                        } else {
                            AndTools.showToast(R.string.add_no);
                        }
                    }


                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }
                });

    }

    final void sendReceiVer() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FOOD_TITLE"));
    }

    final void sendAddfoodReceiVer() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("history_addfood_action");
        // mNumTxt comes from String.valueOf(double); for example 2.5 becomes "2.5", so it parses
        // back to the same number.
        Double nowCount = Double.valueOf(mNumTxt);
        intent.putExtra(NOW_COUNT_KEY, nowCount);
        intent.putExtra(NOW_UNITNAME_KEY, mLastTxt);
        manager.sendBroadcast(intent);
    }

    final void sendDeletefoodReceiVer() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("history_deletefood_action");
        manager.sendBroadcast(intent);
    }

    final void senDeletTitleReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("deleteFoodCount_key");
        manager.sendBroadcast(intent);
    }

    final void sendCollectReceiVer() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("colect_key");
        manager.sendBroadcast(intent);
    }

    /**
     * Stores mFoodId when the stored value is the FOOD_NAME marker or any other non-empty string.
     * Only an empty stored string leaves it unchanged.
     */
    final void saveFoodNum() {
        String foodNum = PWApplication.getApplication().getFoodNum();
        if (foodNum.equals(FOOD_NAME)) {//没存入过数据 则第一次添加 保存
            PWApplication.getApplication().saveFoodNum(mFoodId);
        } else {
            if (!foodNum.equals("")) {//有存储过ID 则存入当前ID
                PWApplication.getApplication().saveFoodNum(mFoodId);
            }
        }
    }

    final void sendBroadcastReceiver() {
        LocalBroadcastManager manager;
        manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("ADD_FOOD_ACTION");
        manager.sendBroadcast(intent);
    }

    /**
     * True while the expand label shows the all-elements text; onRefresh resets the label to that
     * text.
     */
    final boolean isAll() {
        return TextUtils.equals(getString(R.string.all_food_element), mZhangKai.getText().toString());
    }

    /**
     * Inflates the header and binds its views. A tap on the favourite icon adds the food to
     * favourites when imgCollectSet is 2 and cancels otherwise.
     */
    private View initHeaderView() {
        View view = View.inflate(this, R.layout.activity_eat_history_food_detail_headerview_layout, null);
        mName = (TextView) view.findViewById(R.id.name);
        mNum = (TextView) view.findViewById(R.id.num);
        mContent = (TextView) view.findViewById(R.id.content);
        mImg = (ImageView) view.findViewById(R.id.imageview);
        mTxtCollect = (TextView) view.findViewById(R.id.collect_text);
        mHeaderLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        mImgCollect = (ImageView) view.findViewById(R.id.collect);
        mImgCollect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imgCollectSet == 2) {
                    setCollectDatas();
                } else {
                    setCancelCollectDatas();
                }
            }

        });
        return view;
    }

    /**
     * 取消收藏菜品
     */
    final void setCancelCollectDatas() {
        AndTools.showToast(R.string.cancel_loading);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cancelCollection");
        params.put("foodKey", mFoodId);
        NetworkRequest.post("https://api.diet.example/dietRecord", params,
                CancelCollectModel.class, new CancelCollectResponseListener(this),
                new CancelCollectErrorListener(this));
    }

    /**
     * Posts addCollection. Any status other than -2 counts as success: the icon turns red,
     * imgCollectSet becomes 1 and the collect broadcast is sent.
     */
    final void setCollectDatas() {
        AndTools.showToast(R.string.collect_loading);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "addCollection");
        params.put("foodKey", mFoodId);
        NetworkRequest.post("https://api.diet.example/dietRecord", params,
                CollectModel.class, new Response.Listener<CollectModel>() {

                    @Override
                    public void onResponse(CollectModel response) {
                        if (response.getStatus() != -2) {
                            setCollectRedImg();
                            imgCollectSet = 1;
                            AndTools.showToast(R.string.collect_yes);
                            //发送收藏的广播（刷新收藏列表）
                            sendCollectReceiVer();
                        } else {
                            AndTools.showToast(R.string.collect_no);
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * 获得当前单位在单位列表中的位置
     */
    private int getPositionUnit(FoodInfoModel response) {
        // Scans every unit without breaking early, so if names repeat the last match wins; with no
        // match the first unit (index 0) is used. For example, with units [g, bowl, piece] and a
        // target of "bowl", it returns 1.
        int position = 0;
        int size = response.getUnitList().size();
        for (int i = 0; i < size; i++) {
            String currentUnit = mIsEditor ? mUnitNameValue : response.getDefaultUnit();
            if (currentUnit.equals(response.getUnitList().get(i).getUnitName())) {
                position = i;
            }
        }
        return position;
    }


    /**
     * Inflates the footer and binds the ruler, the unit labels, the share toggle with its thumb
     * image, and the expand label.
     */
    private View initFooterView() {
        View view = View.inflate(this, R.layout.activity_eat_history_food_detail_footerview_layout, null);
        mZhangKai = (TextView) view.findViewById(R.id.zhangkai_tv);
        mChooseFoodValue = (TextView) view.findViewById(R.id.food_height);
        mChooseFoodValueRight = (TextView) view.findViewById(R.id.food_name_right);
        mChooseFoodUnitName = (TextView) view.findViewById(R.id.food_unit_name);
        mFooterLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
        mRulerView = (TuneWheel) view.findViewById(R.id.ruler);

        final ImageButton imgToggle = (ImageButton) view.findViewById(R.id.toggleButton_StartOnBoot);
        toggle_StartOnBoot = (ToggleButton) view.findViewById(R.id.toggle_StartOnBoot);
        boolean checked;
        // A stored share value of 0 starts the toggle checked; any other value starts it
        // unchecked.
        if (PWApplication.getApplication().getShare() == 0) {
            checked = true;
        } else {
            checked = false;
        }
        toggle_StartOnBoot.setChecked(checked);
        // The same params object is changed here and in the listener below. When checked, the
        // thumb aligns to the toggle's right edge with the "on" image; when unchecked, it aligns
        // left with the "off" image.
        final RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imgToggle.getLayoutParams();
        if (checked == true) {
            imgParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
            imgParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_StartOnBoot);
            imgToggle.setLayoutParams(imgParams);
            imgToggle.setImageResource(R.drawable.progress_thumb_selector);
            toggle_StartOnBoot.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            imgParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_StartOnBoot);
            imgParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
            imgToggle.setLayoutParams(imgParams);
            imgToggle.setImageResource(R.drawable.progress_thumb_off_selector);
            toggle_StartOnBoot.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        toggle_StartOnBoot.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    imgParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
                    imgParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_StartOnBoot);
                    imgToggle.setLayoutParams(imgParams);
                    imgToggle.setImageResource(R.drawable.progress_thumb_selector);
                    toggle_StartOnBoot.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    imgParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_StartOnBoot);
                    imgParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
                    imgToggle.setLayoutParams(imgParams);
                    imgToggle.setImageResource(R.drawable.progress_thumb_off_selector);
                    toggle_StartOnBoot.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }

        });
        // Tapping the thumb flips the toggle, which fires the listener above and moves the thumb.
        imgToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean Checked = !toggle_StartOnBoot.isChecked();
                toggle_StartOnBoot.setChecked(Checked);
            }

        });
        // 底部的布局
        mBottomLayout = (LinearLayout) view.findViewById(R.id.bottom_linear_layout);
        // Each tap flips the selected state. Selected shows every nutrient; unselected shows
        // DEFAULT_DISPLAY_ITEM_COUNT. For example, with 12 nutrients the count goes 12, then 5,
        // then 12.
        mZhangKai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mZhangKai.setSelected(!mZhangKai.isSelected());
                if (!mZhangKai.isSelected()) {
                    mListItemCount = DEFAULT_DISPLAY_ITEM_COUNT;
                } else {
                    mListItemCount = foodInfoNutriListModels.size();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Ruler listener: it stores the value as mCount and mNumTxt, then converts to grams with the
     * current unit's perg. The gram label is refreshed only when perg is not 1. For example, a
     * value of 2.5 with perg 40 gives mEndCount 100 and a label of 100. mUnitList must be filled
     * before the ruler moves.
     */
    final void initUnitName() {
        mRulerView.setValueChangeListener(new TuneWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(double value) {
                String valueStr = String.valueOf(value);
                mChooseFoodValue.setText(valueStr);
                mNumTxt = valueStr;
                mCount = value;
                int perg = mUnitList.get(mCurrentUnitIndex).getPerg();
                mEndCount = mCount * perg;
                if (perg != 1) {
                    setmChooseFoodValueRightText((int) mEndCount);
                }
            }
        });
    }

    /**
     * Formats an integer gram count into the num_ke string for the right-hand label.
     */
    final void setmChooseFoodValueRightText(int grams) {
        mChooseFoodValueRight.setText(getString(R.string.num_ke, grams));
    }

    double mCountValue;
    String mUnitNameValue;

    /**
     * Sets the ruler for unit index. On the first call (isFromOnCreate) it starts at mUnitValue;
     * afterwards it converts the current grams into the new unit. A tap on the unit already
     * selected returns without change.
     */
    final void onUnitClick(final int index, boolean isFromOnCreate) {
        if (!isFromOnCreate && mCurrentUnitIndex == index) {
            return;
        }
        FoodInfoUnitListModel foodInfoUnitListModel = mUnitList.get(index);
        //获得最大的数值
        final double maxUnit = foodInfoUnitListModel.getMaxUnit();
        //获得最小的数值
        final double minUnit = foodInfoUnitListModel.getMinUnit();
        //根据最小单位确定刻度尺的分度
        int step;
        // Ruler step chosen from minUnit: 1 gives 10, 0.5 gives 2, 0.25 gives 4, and anything else
        // gives 2. The exact double comparisons work because 1, 0.5 and 0.25 are exact in binary.
        if (minUnit == 1) {
            step = 10;
        } else if (minUnit == 0.5) {
            step = 2;
        } else if (minUnit == 0.25) {
            step = 4;
        } else {
            step = 2;
        }
        //上一个单位的每克数
        int beforeUnit = mUnitList.get(mCurrentUnitIndex).getPerg();
        //最大值的二分之一
        double range = maxUnit / 2;
        //最新克数
        int pergG = foodInfoUnitListModel.getPerg();
        //算出克数的比例尺
        double ky = mEndCount / pergG;
        //选择的单位和数量对应的刻度尺数值，保留一位小数
        double ilm = Math.floor(ky * 10) / 10;
        //获得新的单位名称
        unitName = foodInfoUnitListModel.getUnitName();
        //初始化时为true
        if (isFromOnCreate) {
            //刻度尺的范围 和 最大值 和 每档的值value
            mRulerView.setRange(mUnitValue, maxUnit, step);
            //设置刻度尺中间数值
            mChooseFoodValue.setText(String.valueOf(mUnitValue));
            //设置当前的单位名称
            mChooseFoodUnitName.setText(unitName);
            // First call: beforeUnit is the perg at mCurrentUnitIndex, which updateBottomLayout
            // sets to this same index beforehand. So the grams equal mUnitValue times this unit's
            // perg.
            mCount = mUnitValue;

            //值的范围：每档的值*mCount
            mEndCount = mCount * beforeUnit;
            // The gram label is shown only when perg is not 1 and is cleared otherwise.
            if (beforeUnit != 1) {
                setmChooseFoodValueRightText((int) mEndCount);
            } else {
                mChooseFoodValueRight.setText("");
            }
        } else {
            //非第一次设置刻度尺的值
            mRulerView.setRange(ilm, maxUnit, step);
            //赋值当前的中间item的值
            mChooseFoodValue.setText(String.valueOf(ilm));
            //设置当前的单位名称
            mChooseFoodUnitName.setText(unitName);
            // The grams are carried over from the previous unit and truncated to one decimal. For
            // example, 100 g with a new perg of 30 gives ky 3.333, then floor(33.33)/10 = 3.3, and
            // mEndCount becomes 3.3 × 30 = 99.
            mCount = ilm;

            //值的范围 每个newpergG的值
            mEndCount = mCount * pergG;
            if (pergG != 1) {
                setmChooseFoodValueRightText((int) mEndCount);
            } else {
                mChooseFoodValueRight.setText("");
            }
        }
        // Updated in both paths, so the confirm button and the add broadcast use the amount and
        // unit now shown.
        mNumTxt = String.valueOf(mCount);
        mLastTxt = unitName;
        // Updated last, because beforeUnit and the early-return check both need the previous
        // index.
        mCurrentUnitIndex = index;

    }

    /**
     * Picks the starting unit, initialises the ruler through onUnitClick(…, true), then rebuilds
     * one equal-weight tab per unit. mUnitList must already hold the units. The tab at
     * mCurrentUnitIndex is highlighted and the others use the plain colour with their underline
     * hidden.
     */
    final void updateBottomLayout(final FoodInfoModel response) {
        mCurrentUnitIndex = getPositionUnit(response);
        onUnitClick(mCurrentUnitIndex, true);
        int unitSize = mUnitList.size();
        mBottomLayout.removeAllViews();
        for (int i = 0; i < unitSize; i++) {
            View itemView = View.inflate(this, R.layout.food_detail_unit_item_layout, null);
            //赋值单位字段
            TextView unitName = (TextView) itemView.findViewById(R.id.unit_name);
            final TextView unitBottomView = (TextView) itemView.findViewById(R.id.bottom_line_view);
            LinearLayout unitLayout = (LinearLayout) itemView.findViewById(R.id.unit_layout);
            unitName.setText(mUnitList.get(i).getUnitName());
            unitName.setTextColor(getResources().getColor(R.color.text_black_new));
            unitBottomView.setVisibility(View.GONE);
            unitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            //设置下边的单位颜色
            if (i == mCurrentUnitIndex) {
                unitName.setTextColor(getResources().getColor(R.color.yishi_color));
                unitBottomView.setVisibility(View.VISIBLE);
            }
            final int finalI = i;
            unitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous tab is looked up before onUnitClick runs, because onUnitClick
                    // replaces mCurrentUnitIndex with finalI. Without this order the old highlight
                    // would not be cleared.
                    if (finalI == mCurrentUnitIndex) {
                        return;
                    }
                    View lastView = mBottomChildViewList.get(mCurrentUnitIndex);
                    ((TextView) lastView.findViewById(R.id.unit_name)).setTextColor(getResources()
                            .getColor(R.color.text_black_new));
                    lastView.findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                    onUnitClick(finalI, false);

                    unitName.setTextColor(getResources().getColor(R.color.yishi_color));
                    unitBottomView.setVisibility(View.VISIBLE);

                }
            });
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.weight = 1;
            mBottomLayout.addView(itemView, textParams);
            // The list is created on first use. Tabs are appended in unit order, and the click
            // handler finds the previously selected tab by its unit index in this list.
            if (null == mBottomChildViewList) {
                mBottomChildViewList = new ArrayList<View>();
            }
            mBottomChildViewList.add(itemView);
        }

    }

    /**
     * Pull-to-refresh: sets the expand label back to the all-elements text, then reloads the food
     * info.
     */
    @Override
    public void onRefresh() {
        mZhangKai.setText(getString(R.string.all_food_element));
        getDatas();
    }

    /**
     * Loads the image asynchronously with mPosterImageOption: null_bg is shown while loading and
     * for an empty uri, and results are cached in memory and on disc.
     */
    private void displayImage(String uri, ImageView imageView) {
        //加载图片
        ImageLoader.getInstance().displayImage(uri, imageView, mPosterImageOption, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }
        });
    }

    /**
     * 图片默认参数处理
     */
    private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc().build();

    /**
     * Nutrient rows. getCount is driven by mListItemCount, so the expand toggle, not the data
     * size, decides how many rows are built. Each row shows the nutrient name and a bar.
     */
    class NutritionAdapter extends BaseAdapter {

        public NutritionAdapter() {
        }

        @Override
        public int getCount() {
            return mListItemCount;
        }

        @Override
        public Object getItem(int position) {
            return foodInfoNutriListModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(EatHistoryFoodDetailActivity.this, R.layout.eat_history_food_nutrition_item_layout, null);
            }
            TextView elementName = CommonViewHolder.get(convertView, R.id.element_name);
            TextView progressText = CommonViewHolder.get(convertView, R.id.progress_text);
            FoodInfoNutriListModel foodInfoNutriListModel = foodInfoNutriListModels.get(position);
            elementName.setText(foodInfoNutriListModel.getNutriName());
            // A width of 0 with weight getNutriPort makes the bar's length follow that value,
            // relative to the other weighted views in the row.
            progressText.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, foodInfoNutriListModel.getNutriPort()));
            return convertView;
        }

    }

}
