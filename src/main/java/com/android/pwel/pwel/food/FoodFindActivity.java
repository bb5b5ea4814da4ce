/*
 * Lets the user find foods for one meal of one day and records each name search. onCreate stores
 * the day and meal, opens the search database, registers for food-change broadcasts and shows the
 * recommendation page. After that, the search box and buttons swap the single content area between
 * the past-search list and a result page. The database stays open and the receiver registered from
 * onCreate to onDestroy, which reports any change to the meal with one broadcast on the way out.
 */
package com.android.pwel.pwel.food;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.food.history.FoodCache;
import com.android.pwel.pwel.food.history.FoodRecommendFragment;
import com.android.pwel.pwel.food.history.FoodSearchFragment;
import com.android.pwel.pwel.food.history.LocalFoodSearchFragment;
import com.android.pwel.pwel.search.LocalSearchFragment;
import com.android.pwel.pwel.search.SearchDbHelper;
import com.android.pwel.pwel.search.SearchRecord;
import com.android.pwel.pwel.util.AndTools;

import java.text.SimpleDateFormat;

/**
 * Finds foods to add to one meal of one day: the user's history, collection and own foods
 * (FoodRecommendFragment), the past food searches, and a search by name. The day and the meal are
 * saved in PWApplication, where the pages read them back.
 */
public class FoodFindActivity extends BaseActivity implements LocalSearchFragment.SearchCallback {
    /**
     * Extra keys shared by launch and onCreate; a launch without them gives 0 for both values.
     */
    private static final String TIME_KEY = "time_key";
    private static final String MID_KEY = "mid_key";

    private EditText mEditText;
    private ImageView mSearchDelete;
    private TextView mSearch;
    private SearchDbHelper mSearchDBHelper;
    private int mTimeStamp;
    private int mMid;

    /**
     * Set when a food is added to or removed from the meal while this screen is open.
     */
    private boolean mFoodChanged;
    /**
     * Either of the two actions registered in onCreate sets the flag and the intent is not read,
     * so one change or many lead to the same single broadcast in onDestroy.
     */
    private final BroadcastReceiver mFoodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFoodChanged = true;
        }
    };

    /**
     * timeStamp is the day in seconds, mid the meal the chosen foods go to.
     */
    public static void launch(Context context, int timeStamp, int mid) {
        Intent intent = new Intent();
        intent.setClass(context, FoodFindActivity.class);
        intent.putExtra(TIME_KEY, timeStamp);
        intent.putExtra(MID_KEY, mid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_find_layout);
        // Both values are saved before any page is created, so the first fragment can already read
        // them back.
        mTimeStamp = getIntent().getIntExtra(TIME_KEY, 0);
        mMid = getIntent().getIntExtra(MID_KEY, 0);
        PWApplication.getApplication().saveFindFoodTime(mTimeStamp);
        PWApplication.getApplication().saveFindFoodMid(mMid);
        // The cached history page may belong to another meal.
        FoodCache.cachedHistoryFragment = null;

        mSearchDBHelper = new SearchDbHelper(getApplicationContext());
        mSearchDBHelper.open();

        IntentFilter filter = new IntentFilter();
        filter.addAction("FOOD_TITLE");
        filter.addAction("deleteFoodCount_key");
        // Registered with the local manager only, so only broadcasts sent inside this app's
        // process set mFoodChanged.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFoodReceiver, filter);

        initViews();
        // The recommendation page fills the content area first, until a search or a tap in the box
        // replaces it.
        replaceContent(FoodRecommendFragment.newInstance(0));
    }

    private void initViews() {
        findViewById(R.id.mBack).setOnClickListener(this);

        mSearchDelete = (ImageView) findViewById(R.id.image_delete);
        mSearchDelete.setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.editext_content);
        mEditText.setOnClickListener(this);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Enter acts as the search button. Only the key-down is consumed, so one press searches
        // once, and other keys and the key-up reach the field.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_DOWN == event.getAction()) {
                    search(mEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mSearch = (TextView) findViewById(R.id.search);
        mSearch.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // The receiver is dropped before the flag is read, so no late food broadcast can change it
        // afterwards.
        manager.unregisterReceiver(mFoodReceiver);
        // The day record (EatHistoryActivity) reloads on this action.
        if (mFoodChanged) {
            manager.sendBroadcast(new Intent("ADD_FOOD_ACTION"));
        }
        mSearchDBHelper.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.search:
                search(mEditText.getText().toString());
                break;
            // A tap in the box shows the past searches in place of the current page.
            case R.id.editext_content:
                showLocalRecords();
                break;
            case R.id.image_delete:
                // Clearing the text keeps the current page; it does not bring back the
                // recommendations.
                mEditText.setText("");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Past food searches, newest first; read by LocalFoodSearchFragment.
     */
    public Cursor getLocalValue() {
        return mSearchDBHelper.queryFindFoodRecords();
    }

    @Override
    public void search(String key) {
        // A null or empty key only shows the toast: the page stays and no record is saved.
        if (TextUtils.isEmpty(key)) {
            AndTools.showToast(R.string.please_input_food_name);
            return;
        }
        hideInputMethod();
        // The result page gets the key together with the day and meal from the intent, so the
        // foods chosen there go to that meal.
        replaceContent(FoodSearchFragment.newInstance(this, key, mTimeStamp, mMid));

        // Every non-empty search is handed to the database with its time to the second.
        SearchRecord record = new SearchRecord();
        record.setName(key);
        record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        mSearchDBHelper.insertFindFoodRecord(record);
    }

    /**
     * Copies a past search into the box with the caret at the end.
     */
    @Override
    public void up(String key) {
        mEditText.setText(key);
        Editable etext = mEditText.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void clearTable() {
        // Deletes the stored food searches only; the page on screen is not changed here.
        mSearchDBHelper.clearFindFoodRecords();
    }

    private void showLocalRecords() {
        LocalFoodSearchFragment fragment = (LocalFoodSearchFragment) LocalFoodSearchFragment.newInstance();
        // The callback lets that page call search, up and clearTable on this activity.
        fragment.setCallback(this);
        replaceContent(fragment);
    }

    private void replaceContent(Fragment fragment) {
        // Each call replaces the page in fragment_content without using the back stack, so back
        // leaves the screen instead of returning to an earlier page.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    private void hideInputMethod() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, and the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
