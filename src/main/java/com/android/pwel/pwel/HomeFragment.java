/*
 * Drives the home screen: a swipe-to-refresh page with a header holding a score view, a
 * collapsible list of the day's foods, and a floating action menu. During setup it starts location
 * updates and posts the week, history-detail and meal-info requests through NetworkRequest, each
 * with response and error listeners built around this fragment. The pendingRequests counter is
 * reset by refreshData and lowered by onRequestFinished, and the refresh spinner stops when it
 * reaches zero. showMeals flattens meal data into foodList and sets visibleFoodCount, which
 * FoodListAdapter reports as its row count. ProgressThread steps the score toward targetScore and
 * posts keyed messages to BackgroundHandler, which swaps the header background. The floating
 * buttons open edit screens for a result, and onActivityResult posts the returned weight or waist
 * value to the profile endpoint.
 */
package com.android.pwel.pwel;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.location.LocationHelper;
import com.android.pwel.pwel.floatingbutton.FloatingActionButton;
import com.android.pwel.pwel.floatingbutton.FloatingActionsMenu;
import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.model.FuweiEntiy;
import com.android.pwel.pwel.model.HistoryDetailModel;
import com.android.pwel.pwel.model.MealFoodList;
import com.android.pwel.pwel.model.MealList;
import com.android.pwel.pwel.model.MealListModel;
import com.android.pwel.pwel.model.NutriListModel;
import com.android.pwel.pwel.model.TizhongEntiy;
import com.android.pwel.pwel.model.WeekEntity;
import com.android.pwel.pwel.newhome.NutriActivity;
import com.android.pwel.pwel.newhome.TodayEatActivity;
import com.android.pwel.pwel.profile.ChangePeopleHealthNumActivity;
import com.android.pwel.pwel.profile.EatHistoryActivity;
import com.android.pwel.pwel.profile.FoodAnalyseDetailActivity;
import com.android.pwel.pwel.profile.LoginActivity;
import com.android.pwel.pwel.profile.PeoPleHeathActivity;
import com.android.pwel.pwel.search.SearchActivity;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.CustomView;
import com.android.pwel.pwel.util.NetworkRequest;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which nutriList is put into the intent that opens NutriActivity.
     */
    private static String EXTRA_KEY = "Key";

    /**
     * Animates scoreView from currentProgress toward targetScore. A Thread can be started only
     * once, so each new animation needs a fresh instance.
     */
    ProgressThread progressThread;
    /**
     * Built in initViews with the no-argument constructor, so it binds to the looper of the thread
     * running initViews. Messages sent from ProgressThread are therefore handled on that thread.
     */
    private BackgroundHandler backgroundHandler;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout searchLayout;
    private LinearLayout mainLayout;

    private FloatingActionButton historyFab;
    private FloatingActionButton weightFab;
    private FloatingActionButton waistFab;
    FloatingActionsMenu actionsMenu;
    View overlayView;

    TextView titleText;
    ImageView iconView;
    TextView subtitleText;
    TextView dateText;

    TextView monthText;
    TextView weekdayText;

    public double latitude;
    public double longitude;
    public String address;
    private LinearLayout peopleMessageLayout;
    private LocationHelper locationHelper;

    CustomView scoreView;
    private ScrollView scrollView;
    private RelativeLayout launchPkLayout;
    private RelativeLayout headerTopLayout;
    private RelativeLayout foodListTitleLayout;
    private LinearLayout openItemLayout;

    private TextView todayEatText;
    private TextView emptyFoodText;
    private TextView analyseText;
    private TextView nutriText;

    private TextView lookMoreText;
    private TextView openItemText;
    private TextView loginTipText;

    private ListView headerListView;

    /**
     * The last value ProgressThread drew. It carries over between runs, so the next animation
     * counts up or down from where the previous one stopped.
     */
    private int currentProgress = 0;
    /**
     * Score that ProgressThread moves toward. updateScoreText maps it onto five bands between 1
     * and 100, plus a separate case for 0.
     */
    int targetScore;
    // Number of requests still running; refreshing stops once it reaches zero.
    private int pendingRequests = REQUEST_COUNT;

    /**
     * This is a compile-time constant, so the pendingRequests initializer above can use it even
     * though it is declared later.
     */
    private static final int REQUEST_COUNT = 3;
    /**
     * Length of the collapsed food list. For example, with 5 foods only the first 3 rows show
     * until the open-item row is tapped.
     */
    private static final int MAX_VISIBLE_FOODS = 3;
    private static final int INITIAL_INDEX = 0;
    private static final int NO_RESULT_CODE = -1000;

    /**
     * pre_production value last recorded. onResume compares the profile's current value against it
     * to decide whether to refresh.
     */
    private double lastPreProduction = 0.0;

    /**
     * Shows null_bg while an image loads and when the URI is empty, and caches images in memory
     * and on disc. Every image shown through loadImage uses these options.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg)
            .showImageForEmptyUri(R.drawable.null_bg)
            .cacheInMemory()
            .cacheOnDisc()
            .build();

    List<MealList> mealList = new ArrayList<>();
    List<MealFoodList> foodList = new ArrayList<>();

    /**
     * The adapter reads visibleFoodCount and foodList directly. Any change to either must be
     * followed by notifyDataSetChanged.
     */
    private FoodListAdapter foodAdapter = new FoodListAdapter();
    /**
     * Must never exceed foodList.size(), because getItem and getView index foodList by row
     * position. showMeals and the open-item toggle are the places that set it.
     */
    private int visibleFoodCount = 0;
    ArrayList<NutriListModel> nutriList = new ArrayList<>();
    /**
     * Passed as the id argument to FoodAnalyseDetailActivity by both the analyse link and the
     * look-more link.
     */
    int analyseId = 0;
    // Week and day of the pregnancy and the digit counts of day and week; set by WeekResponseListener.
    int pregnancyWeek, pregnancyDay, dayDigits, weekDigits;
    int firstStat = 0;
    int secondStat = 0;
    int thirdStat = 0;
    int fourthStat = 0;

    /**
     * Attaches an empty argument bundle, so getArguments() returns a non-null Bundle.
     */
    public static BaseFragment newInstance(Activity activity) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        getArguments();
    }

    @Override
    protected void initViews() {
        // Location is initialised and requested before any view lookup; the callback is bound to
        // this fragment.
        initLocation();
        startLocation();
        swipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner shows at once and is cleared only when onRequestFinished brings the pending
        // count to zero.
        swipeRefreshLayout.setRefreshing(true);
        backgroundHandler = new BackgroundHandler();
        progressThread = new ProgressThread();

        dateText = (TextView) mFragmentView.findViewById(R.id.date);
        monthText = (TextView) mFragmentView.findViewById(R.id.yuefen);
        weekdayText = (TextView) mFragmentView.findViewById(R.id.xingqi);
        peopleMessageLayout = (LinearLayout) mFragmentView.findViewById(R.id.people_message_layout);
        mainLayout = (LinearLayout) mFragmentView.findViewById(R.id.Mlayout);
        scrollView = (ScrollView) mFragmentView.findViewById(R.id.mScrollView);
        // This must run before the later lines that use headerTopLayout, scoreView, loginTipText
        // and emptyFoodText. Those fields are assigned only inside createHeaderView, and using
        // them earlier would throw a NullPointerException.
        mainLayout.addView(createHeaderView());
        historyFab = (FloatingActionButton) mFragmentView.findViewById(R.id.action_c);
        weightFab = (FloatingActionButton) mFragmentView.findViewById(R.id.action_a);
        waistFab = (FloatingActionButton) mFragmentView.findViewById(R.id.action_b);
        actionsMenu = (FloatingActionsMenu) mFragmentView.findViewById(R.id.multiple_actions);

        overlayView = mFragmentView.findViewById(R.id.button_bg);
        actionsMenu.setMenuListener(new DebounceClickListener(this));
        historyFab.setOnClickListener(this);
        weightFab.setOnClickListener(this);
        waistFab.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        // Records a baseline so the first onResume comparison has a value to compare against.
        // Without a profile the baseline stays at 0.0.
        if (PWApplication.getApplication().getCurrentUserProfile() != null) {
            lastPreProduction = PWApplication.getApplication().getCurrentUserProfile().getPre_production();
        }
        launchPkLayout = (RelativeLayout) mFragmentView.findViewById(R.id.launch_pk);
        launchPkLayout.setOnClickListener(new PregnancyKnowledgeClickListener(this));
        // Resets the header to its plain shape before any transition drawable is applied.
        headerTopLayout.setBackgroundResource(R.drawable.home_header_top_bg_shape);
        // Week data loads whether or not the user is logged in; history and meals load only for a
        // logged-in user. When logged out, the score shows the null label and the login tip
        // replaces the empty-food text.
        loadWeekData();
        if (isLoggedIn()) {
            loadHistoryDetail();
            loadMealInfo();
            loginTipText.setVisibility(View.GONE);
        } else {
            emptyFoodText.setVisibility(View.GONE);
            scoreView.setText(getString(R.string.scoreValue_null));
            loginTipText.setVisibility(View.VISIBLE);
        }
        searchLayout = (LinearLayout) mFragmentView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
    }

    /**
     * Posts action getMealInfo to the dietRecord endpoint. Hashtable rejects null keys and values,
     * which holds here because both are constants.
     */
    private void loadMealInfo() {
        Map<String, String> value = new Hashtable<>();
        value.put("action", "getMealInfo");
        NetworkRequest.post("https://api.example/dietRecord", value, MealListModel.class,
                new MealListResponseListener(this), new MealListErrorListener(this));
    }

    /**
     * Flattens every meal's foods into foodList, stamping each food with the mid of the meal it
     * came from, then chooses how many rows show. For example, two meals of 2 foods each give 4
     * foods; 4 is more than 3, so the toggle appears labelled open-all and 3 rows show. With only
     * 2 foods the toggle is hidden and both rows show.
     */
    void showMeals(List<MealList> mealList) {
        int size = mealList.size();
        // Clearing first makes each call replace the list instead of appending to it.
        foodList.clear();
        for (int i = 0; i < size; i++) {
            // This local foodList hides the field; the flattened result goes into this.foodList.
            List<MealFoodList> foodList = mealList.get(i).getMealFoodList();
            for (int j = 0; j < foodList.size(); j++) {
                int mid = mealList.get(i).getMid();
                foodList.get(j).setMid(mid);
            }
            this.foodList.addAll(foodList);
        }

        if (this.foodList.size() > 0 && this.foodList != null) {
            if (this.foodList.size() > MAX_VISIBLE_FOODS) {
                // Collapsing is forced on every reload: the label is reset to open-all so
                // isOpenAllLabel agrees with the 3 visible rows.
                openItemLayout.setVisibility(View.VISIBLE);
                showOpenAll();
                visibleFoodCount = MAX_VISIBLE_FOODS;
            } else {
                openItemLayout.setVisibility(View.GONE);
                visibleFoodCount = this.foodList.size();
            }
            emptyFoodText.setVisibility(View.GONE);
            lookMoreText.setVisibility(View.VISIBLE);
            foodListTitleLayout.setVisibility(View.VISIBLE);
        } else {
            // With no foods the adapter reports 0 rows. The empty-food text appears only for a
            // logged-in user, because a logged-out user sees the login tip instead.
            visibleFoodCount = 0;
            if (this.isLoggedIn()) {
                emptyFoodText.setVisibility(View.VISIBLE);
            }
            openItemLayout.setVisibility(View.GONE);
            lookMoreText.setVisibility(View.GONE);
            foodListTitleLayout.setVisibility(View.GONE);
        }
        // Called after visibleFoodCount is set, so getCount returns the new value when the list
        // redraws.
        foodAdapter.notifyDataSetChanged();
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to its
     * minimum size first. The drawable goes in the right slot with 5 pixels of padding.
     */
    private void setEndDrawable(TextView textView, int endId) {
        Drawable drawableRight = getResources().getDrawable(endId);
        drawableRight.setBounds(
                0,
                0,
                drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight()
        );
        textView.setCompoundDrawables(null, null, drawableRight, null);
        textView.setCompoundDrawablePadding(5);
    }

    /**
     * Posts action getHistoryDetail to the dietRecord endpoint; its failures go to a
     * WeekErrorListener.
     */
    private void loadHistoryDetail() {
        Map<String, String> value = new HashMap<>();
        value.put("action", "getHistoryDetail");
        NetworkRequest.post("https://api.example/dietRecord", value, HistoryDetailModel.class,
                new HistoryDetailResponseListener(this), new WeekErrorListener(this));
    }

    /**
     * Maps the score onto labels: 0 shows the null label and resets the header; 1–20 gives
     * scoreValue01, 21–40 gives 02, 41–60 gives 03, 61–80 gives 04 and 81–100 gives 05. For
     * example, 45 shows scoreValue03. A value below 0 or above 100 leaves the text unchanged.
     */
    final void updateScoreText() {
        if (targetScore == 0) {
            headerTopLayout.setBackgroundResource(R.drawable.home_header_top_bg_shape);
            scoreView.setText(getString(R.string.scoreValue_null));
        }
        if (targetScore > 0 && targetScore <= 20) {
            scoreView.setText(getString(R.string.scoreValue01));
        }
        if (20 < targetScore && targetScore <= 40) {
            scoreView.setText(getString(R.string.scoreValue02));
        }
        if (40 < targetScore && targetScore <= 60) {
            scoreView.setText(getString(R.string.scoreValue03));
        }
        if (60 < targetScore && targetScore <= 80) {
            scoreView.setText(getString(R.string.scoreValue04));
        }
        if (80 < targetScore && targetScore <= 100) {
            scoreView.setText(getString(R.string.scoreValue05));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the pending count to three and issues the three requests again once the activity
        // exists.
        refreshData();
    }

    /**
     * pre_production is turned into text by string concatenation, so 12.0 is sent as "12.0". The
     * parameter is omitted when there is no profile.
     */
    private void loadWeekData() {
        Map<String, String> value = new HashMap<>();
        value.put("action", "get_simple_yunfu_week");
        if (PWApplication.getApplication().getCurrentUserProfile() != null) {
            value.put("pre_production", PWApplication.getApplication().getCurrentUserProfile().getPre_production() + "");
        }
        NetworkRequest.post("https://api.example/yunfu_weeks", value, WeekEntity.class,
                new WeekResponseListener(this), new NetworkErrorListener(this));
    }

    private void refreshData() {
        // When the fragment is not attached, nothing is sent and the pending count is left as it
        // was.
        if (isAdded()) {
            // REQUEST_COUNT must equal the number of load calls that follow; adding or removing a
            // request here means changing it too.
            pendingRequests = REQUEST_COUNT;
            loadHistoryDetail();
            loadMealInfo();
            loadWeekData();
        }
    }

    /**
     * Both accessors are synchronized on the fragment instance, so decrements made from different
     * threads are not lost.
     */
    private synchronized void decrementPending() {
        pendingRequests--;
    }

    private synchronized int getPending() {
        return pendingRequests;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes when a loaded profile's pre_production has moved by more than 1.0 since it was
        // last recorded, or when the application-wide refresh flag is set. For example, a move from
        // 12.0 to 13.5 refreshes, and a move from 12.0 to 12.8 does not.
        if ((PWApplication.getApplication().getCurrentUserProfile() != null && Math.abs(lastPreProduction - PWApplication.getApplication().getCurrentUserProfile().getPre_production()) > 1.0) || PWApplication.getApplication().getRefresh()) {
            // Reloads data, collapses the floating menu, moves the baseline to the current value
            // and clears the application-wide flag. Clearing the flag keeps the next resume from
            // refreshing again.
            this.onRefresh();
            hideFabMenu();
            if (PWApplication.getApplication().getCurrentUserProfile() != null) {
                lastPreProduction = PWApplication.getApplication().getCurrentUserProfile().getPre_production();
            }
            PWApplication.getApplication().isRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the updates that startLocation requested in initViews.
        stopLocation();
    }

    /**
     * Inflates the header with no parent and assigns every header field. Each clickable header
     * view routes to onClick, and the embedded list is fed by foodAdapter.
     */
    private View createHeaderView() {
        View view = View.inflate(getActivity(), R.layout.home_list_header_layout, null);
        scoreView = (CustomView) view.findViewById(R.id.custom_view);
        headerTopLayout = (RelativeLayout) view.findViewById(R.id.header_top_layout);
        foodListTitleLayout = (RelativeLayout) view.findViewById(R.id.food_list_title_layout);
        openItemLayout = (LinearLayout) view.findViewById(R.id.open_item_layout);
        lookMoreText = (TextView) view.findViewById(R.id.header_bottom_tv_look);
        analyseText = (TextView) view.findViewById(R.id.tv_header_01);
        nutriText = (TextView) view.findViewById(R.id.tv_header_02);
        todayEatText = (TextView) view.findViewById(R.id.tv_header_03);
        emptyFoodText = (TextView) view.findViewById(R.id.tv_header_null_food);
        loginTipText = (TextView) view.findViewById(R.id.food_list_Login_tv);
        openItemText = (TextView) view.findViewById(R.id.tv_open_item);
        headerListView = (ListView) view.findViewById(R.id.header_list_view);

        lookMoreText.setOnClickListener(this);
        analyseText.setOnClickListener(this);
        nutriText.setOnClickListener(this);
        todayEatText.setOnClickListener(this);
        openItemLayout.setOnClickListener(this);
        loginTipText.setOnClickListener(this);

        headerListView.setAdapter(foodAdapter);
        headerListView.setFocusable(false);

        // Row clicks go to a FoodItemClickListener built around this fragment.
        headerListView.setOnItemClickListener(new FoodItemClickListener(this));
        return view;
    }

    /**
     * Lowers the count and then reads it; the spinner stops only when the count is exactly zero.
     * For example, after refreshData three calls take it 3→2→1→0, and the spinner stops on the
     * third. A further call takes it below zero, and the spinner is not stopped again until
     * refreshData resets the count.
     */
    final void onRequestFinished() {
        decrementPending();
        if (getPending() == 0) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Routes each click by view id. Every target except search, the overlay, the open-item toggle
     * and the login tip requires login; when logged out, those targets open LoginActivity with
     * "HomeActivity" instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                SearchActivity.launch(getActivity());
                break;
            case R.id.button_bg:
                hideFabMenu();
                break;
            case R.id.action_a:
                if (isLoggedIn()) {
                    Intent intentWeight = new Intent();
                    intentWeight.setClass(getActivity(), ChangePeopleHealthNumActivity.class);
                    // The request code also goes to the opened screen as an extra.
                    intentWeight.putExtra(ChangePeopleHealthNumActivity.RESULT_CODE_KEY, PeoPleHeathActivity.REQUST_WEIGHT);
                    startActivityForResult(intentWeight, PeoPleHeathActivity.REQUST_WEIGHT);
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.action_b:
                if (isLoggedIn()) {
                    Intent intentWaist = new Intent();
                    intentWaist.setClass(getActivity(), ChangePeopleHealthNumActivity.class);
                    intentWaist.putExtra(ChangePeopleHealthNumActivity.RESULT_CODE_KEY, PeoPleHeathActivity.REQUST_FUWEI);
                    startActivityForResult(intentWaist, PeoPleHeathActivity.REQUST_FUWEI);
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.action_c:
                if (isLoggedIn()) {
                    EatHistoryActivity.launch(getActivity(), 0);
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.tv_header_01:
                if (isLoggedIn()) {
                    // The analyse link passes 1 as its first argument and the look-more link
                    // passes 0; both pass analyseId, 0.0 and an empty string.
                    FoodAnalyseDetailActivity.launch(getActivity(), 1, analyseId, 0.0, "");
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.tv_header_02:
                if (isLoggedIn()) {
                    Intent intent = new Intent();
                    // ArrayList is Serializable, so this call resolves to the Serializable
                    // overload of putExtra.
                    intent.putExtra(EXTRA_KEY, nutriList);
                    intent.setClass(getActivity(), NutriActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.tv_header_03:
                if (isLoggedIn()) {
                    TodayEatActivity.launch(getContext());
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.header_bottom_tv_look:
                if (isLoggedIn()) {
                    FoodAnalyseDetailActivity.launch(getActivity(), 0, analyseId, 0.0, "");
                } else {
                    LoginActivity.launch(getActivity(), "HomeActivity");
                }
                break;
            case R.id.open_item_layout:
                // The toggle state is read from the label text: if it reads open-all, every food
                // is shown and the label switches to out-all; otherwise the list collapses back to
                // 3. The label and visibleFoodCount must always change together.
                if (isOpenAllLabel()) {
                    showOutAll();
                    visibleFoodCount = foodList.size();
                } else {
                    showOpenAll();
                    visibleFoodCount = MAX_VISIBLE_FOODS;
                }
                foodAdapter.notifyDataSetChanged();
                break;
            case R.id.food_list_Login_tv:
                LoginActivity.launch(getActivity(), "HomeActivity");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the dimming overlay and collapses the action menu, setting its expanded flag to true
     * just before collapse(). It runs on overlay clicks, on a refresh in onResume and after each
     * edit result.
     */
    private void hideFabMenu() {
        overlayView.setVisibility(View.GONE);
        actionsMenu.expanded = true;
        actionsMenu.collapse();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        Activity activity = this.getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case PeoPleHeathActivity.REQUST_WEIGHT:
                    hideFabMenu();
                    setTizhong(String.valueOf(resultIntent.getDoubleExtra("result_weight", 0)));
                    break;
                case PeoPleHeathActivity.REQUST_FUWEI:
                    hideFabMenu();
                    setFuwei(String.valueOf(resultIntent.getDoubleExtra("result_weight", 0)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts action set_fuwei with the value to the profile endpoint; the reply and any error go to
     * the Fuwei listeners.
     */
    private void setFuwei(String value) {
        Map<String, String> setWaist = new HashMap<>();
        setWaist.put("action", "set_fuwei");
        setWaist.put("fuwei", value);
        NetworkRequest.post("https://api.example/account/profile/", setWaist, FuweiEntiy.class,
                new FuweiResponseListener(this), new FuweiErrorListener(this));
    }

    /**
     * Posts action set_tizhong with the value to the profile endpoint, with matching Tizhong
     * listeners.
     */
    private void setTizhong(String value) {
        Map<String, String> setWeight = new HashMap<>();
        setWeight.put("action", "set_tizhong");
        setWeight.put("tizhong", value);
        NetworkRequest.post("https://api.example/account/profile/", setWeight, TizhongEntiy.class,
                new TizhongResponseListener(this), new TizhongErrorListener(this));
    }

    final boolean isLoggedIn() {
        return PWApplication.getApplication().isLogin();
    }

    /**
     * Moves one step every 70 ms, so going from 0 to 45 takes about 3.15 s. Only one of the two
     * loops does any work per run, because the first leaves currentProgress equal to targetScore.
     * Climbing sends background key 0 at 1, key 1 at 20 and key 2 at 40.
     */
    class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (currentProgress < targetScore) {
                currentProgress = currentProgress + 1;
                scoreView.setProgress(currentProgress);
                try {
                    Thread.sleep(70);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg;
                // A new Bundle is built on each step, but a message is sent only at the marker
                // values.
                Bundle bundle = new Bundle();

                if (currentProgress == 1) {
                    msg = new Message();
                    bundle.putInt("bg_key", 0);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                } else if (currentProgress == 20) {
                    msg = new Message();
                    bundle.putInt("bg_key", 1);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                } else if (currentProgress == 40) {
                    msg = new Message();
                    bundle.putInt("bg_key", 2);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                }
            }

            // Falling sends key 5 at 20, key 4 at 40, key 3 at 100 and key 6 at 0.
            while (currentProgress > targetScore) {
                currentProgress = currentProgress - 1;
                scoreView.setProgress(currentProgress);
                try {
                    Thread.sleep(70);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg;
                Bundle bundle = new Bundle();

                if (currentProgress == 20) {
                    msg = new Message();
                    bundle.putInt("bg_key", 5);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                } else if (currentProgress == 40) {
                    msg = new Message();
                    bundle.putInt("bg_key", 4);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                } else if (currentProgress == 100) {
                    msg = new Message();
                    bundle.putInt("bg_key", 3);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                } else if (currentProgress == 0) {
                    msg = new Message();
                    bundle.putInt("bg_key", 6);
                    msg.setData(bundle);
                    backgroundHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Maps each bg_key to a transition drawable and starts a 500 ms cross-fade on the header. A
     * key with no matching branch leaves the background unchanged.
     */
    class BackgroundHandler extends Handler {
        public BackgroundHandler() {
        }

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getResources() throws on a detached fragment, so messages that arrive after detach
            // are dropped here.
            if (!isAdded()) {
                return;
            }
            Bundle bundle = msg.getData();
            Resources resources = getResources();
            int bgKey = bundle.getInt("bg_key");
            TransitionDrawable td;
            if (bgKey == 0) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            } else if (bgKey == 1) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg_01);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            } else if (bgKey == 2) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg_02);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            } else if (bgKey == 4) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg_03);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            } else if (bgKey == 5) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg_04);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            } else if (bgKey == 6) {
                td = (TransitionDrawable) resources.getDrawable(R.drawable.transition_bg_05);
                headerTopLayout.setBackgroundDrawable(td);
                td.startTransition(500);
            }
        }
    }

    /**
     * Sets the label to open-all with a down arrow. isOpenAllLabel relies on this exact text to
     * read the toggle state.
     */
    private void showOpenAll() {
        openItemText.setText(getString(R.string.open_all));
        setEndDrawable(openItemText, R.drawable.down_arrow);
    }

    /**
     * Sets the label to out-all with an up arrow, marking the list as fully shown.
     */
    private void showOutAll() {
        openItemText.setText(getString(R.string.out_all));
        setEndDrawable(openItemText, R.drawable.up_arrow);
    }

    /**
     * Compares the label to the open-all string with TextUtils.equals, which treats two nulls as
     * equal.
     */
    private boolean isOpenAllLabel() {
        String open_all_tips = getString(R.string.open_all);
        String current_status = openItemText.getText().toString();
        return TextUtils.equals(open_all_tips, current_status);
    }

    /**
     * Loads through the shared ImageLoader with imageOptions, passing an ImageLoadListener bound
     * to this fragment and the target view.
     */
    void loadImage(String imagePath, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imagePath, imageView, imageOptions, new ImageLoadListener(this, imageView));
    }

    /**
     * Holds a row's views in its tag so a recycled row skips the findViewById lookups.
     */
    class FoodViewHolder {
        ImageView imageView;
        TextView nameText;
    }

    class CookBookAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<CookBookModel> cookBooks;

        public CookBookAdapter(Context context, ArrayList<CookBookModel> cookBooks) {
            this.inflater = LayoutInflater.from(context);
            this.cookBooks = cookBooks;
        }

        @Override
        public int getCount() {
            return this.cookBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through its tagged holder, inflating with no parent only when there
         * is nothing to recycle. Name and image come from cookBooks at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FoodViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new FoodViewHolder();
                convertView = this.inflater.inflate(R.layout.food_detail_cookbook_item_layout, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FoodViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(this.cookBooks.get(position).getCaipu());
            loadImage(this.cookBooks.get(position).getImg(), viewHolder.imageView);
            return convertView;
        }
    }

    /**
     * Called by the swipe gesture and directly by onResume.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    private void initLocation() {
        locationHelper = LocationHelper.getInstance(getActivity());
        locationHelper.setCallback(new HomeLocationCallback(this));
    }

    /**
     * The null checks cover calls made before initLocation has set the helper.
     */
    private void startLocation() {
        if (locationHelper != null) {
            locationHelper.requestLocation();
        }
    }

    /**
     * Runs from onDestroy, which pairs it with the request started in initViews.
     */
    private void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * Reports visibleFoodCount rather than foodList.size(), so only the first N foods are drawn.
     * Row positions index straight into foodList.
     */
    class FoodListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleFoodCount;
        }

        @Override
        public Object getItem(int position) {
            return foodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.home_food_list_item_layout, null);
            }
            TextView tvName = CommonViewHolder.get(convertView, R.id.tv_name);
            TextView tvWeight = CommonViewHolder.get(convertView, R.id.tv_weight);

            if (foodList.size() > 0 && foodList != null) {
                MealFoodList mealFoodList = foodList.get(position);
                tvName.setText(mealFoodList.getFoodName());
                // Count and unit are concatenated with no space between them.
                tvWeight.setText(mealFoodList.getCount() + mealFoodList.getUnit());
            }
            return convertView;
        }
    }

    /**
     * ArgbEvaluator blends each colour channel separately between the two colours. A negative
     * duration keeps ValueAnimator's default of 300 ms. ColorAnimationListener receives the start
     * colour and the target view.
     */
    public static void animateBackgroundColor(final View view, int startColor, int endColor, int duration) {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.addUpdateListener(new ColorAnimationListener(startColor, view));
        if (duration >= 0) {
            colorAnim.setDuration(duration);
        }
        colorAnim.start();
    }

}
