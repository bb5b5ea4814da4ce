/*
 * Runs the search screen: a text box with clear, voice and submit controls above a fragment area
 * that shows either the saved history (LocalSearchFragment) or results (SearchResultFragment).
 * Typed, entered, spoken and history-picked keys all end in searchKey, which swaps in the results
 * fragment and appends the key to the local history table through SearchDbHelper. The activity
 * serves as the history fragment's SearchCallback and owns the database helper and the speech
 * recognizer from onCreate to onDestroy. Voice input goes through a recognizer dialog whose
 * results are joined into the text box and then searched.
 */
package com.android.pwel.pwel.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements LocalSearchFragment.SearchCallback {
    private ImageView mBack;
    EditText mEditText;

    ImageView mSearchDelete;
    ImageView mSearchSpeech;

    private TextView mSearch;
    private SearchDbHelper mSearchDBHelper;

    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    /**
     * LinkedHashMap keeps the order in which parts arrived, which printResult relies on when
     * joining them; the map is cleared at the start of each voice session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();


    private InitListener mInitListener = new SpeechInitListener(this);
    private RecognizerDialogListener mRecognizerDialogListener = new SpeechResultListener(this);

    private RecognizerListener mRecoListener = new SpeechEventListener(this);

    /**
     * Starts this activity from any context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // The database is opened before initViews, which may run a search at once and insert a
        // history record.
        initDHHelper();
        initSpeech();
        initViews();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mBack.setOnClickListener(new BackClickListener(this));

        mSearchDelete = (ImageView) findViewById(R.id.image_delete);
        mSearchDelete.setOnClickListener(this);

        mSearchSpeech = (ImageView) findViewById(R.id.image_speech);
        mSearchSpeech.setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.editext_content);
        mEditText.setOnClickListener(this);
        mEditText.setOnKeyListener(mOnKeyListener);
        mEditText.addTextChangedListener(mTextWacther);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mSearch = (TextView) findViewById(R.id.search);
        mSearch.setOnClickListener(this);

        if (!PWApplication.getApplication().getCaipu().equals("")) {
            mEditText.setText(PWApplication.getApplication().getCaipu());
            // When the application holds a preset value, it is placed in the box and searched
            // right away, so results are shown instead of history.
            onSearchClick();
        }
    }

    private void initSpeech() {
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDBHelper();
        mIat.cancel();
        mIat.destroy();
    }

    private void onSearchSpeechClick() {
        // Dropping earlier parts keeps the text of a previous session out of the new result.
        mIatResults.clear();
        setparam();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    private void setparam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("engine_type", "cloud");
        // JSON results are what printResult parses, both through JsonParser and for its sn field.
        mIat.setParameter("result_type", "json");
        // 设置语音前端点:静音超时时间
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号
        mIat.setParameter("asr_ptt", "0");
        // 设置音频格式与保存路径
        mIat.setParameter("audio_format", "wav");
        // The save path is the external storage root plus a fixed msc/iat.wav suffix.
        mIat.setParameter("asr_audio_path",Environment.getExternalStorageDirectory()+"/msc/iat.wav");

        mIat.setParameter("asr_dwa","0");
    }

    /**
     * Stores each partial result of the session under its "sn" field and shows all stored parts
     * joined in insertion order. For example, sn 1 -> "ab" and sn 2 -> "cd" gives "abcd". A repeated sn
     * replaces its earlier text in place. If the JSON does not parse, sn stays null and that text
     * is kept under the null key.
     */
    final void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        Log.e("ghj",resultBuffer.toString());
        mEditText.setText(resultBuffer.toString());
        // Moves the caret to the end so further typing appends.
        mEditText.setSelection(mEditText.length());
    }

    private void initDHHelper() {
        // Uses the application context so the helper does not hold this activity.
        mSearchDBHelper = new SearchDbHelper(getApplicationContext());
        mSearchDBHelper.open();
    }

    private void closeDBHelper() {
        if (mSearchDBHelper!=null) {
            mSearchDBHelper.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the views registered with this activity as listener in initViews;
        // the back icon has its own listener.
        switch (v.getId()) {
            case R.id.search:
                onSearchClick();
                break;
            case R.id.editext_content:
                onEditTextClick();
                break;
            case R.id.image_delete:
                onSearchDeleteClick();
                break;
            case R.id.image_speech:
                onSearchSpeechClick();
                break;
            default:
                break;
        }
    }

    private void onSearchDeleteClick() {
        // Clearing the text also fires the text watcher.
        mEditText.setText("");
    }

    private void onEditTextClick() {
        // Tapping the box swaps the results area back to the history list.
        change2LocalFragment();
    }

    final void onSearchClick() {
        // Reads the box's current text; searchKey refuses it only when it is empty.
        String key = mEditText.getText().toString();
        search(key);
    }


    final View.OnKeyListener mOnKeyListener = new SearchKeyListener(this);

    final TextWatcher mTextWacther = new SearchTextWatcher(this);

    private void searchKey(String key) {
        // Only an empty key is refused: a key made of spaces, for example " ", passes, is searched
        // and is stored in history.
        if (TextUtils.isEmpty(key)) {
            AndTools.showToast(R.string.please_input_search_key);
        } else {
            hideInputMethod();
            change2SearchResultFragment(key);

            // Each search inserts a new row even for a repeated key; the history queries keep only
            // the newest row per name.
            insertRecordToDataBase(key);
        }
    }

    public void clearDBValue() {
        mSearchDBHelper.clearRecords();
    }

    public Cursor getLocalValue() {
        // Returns null, not an empty cursor, when no history exists; LocalSearchFragment treats
        // that as zero rows.
        return mSearchDBHelper.queryRecords();
    }

    private void change2SearchResultFragment(String key) {
        // Each search builds a new results fragment for the key and replaces whatever the content
        // area held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, SearchResultFragment.newInstance(this, key)).commit();
    }

    private void insertRecordToDataBase(String key) {
        String sysNowTime = getSysNowTime();
        SearchRecord record = new SearchRecord();
        // recordType is never set here, so it is stored as the int default 0.
        record.setCreateTime(sysNowTime);
        record.setName(key);
        mSearchDBHelper.insertRecord(record);
    }

    private String getSysNowTime() {
        // Local time as text with fixed-width, zero-padded fields, so string order matches time
        // order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }

    @Override
    public void search(String key) {
        searchKey(key);
    }

    @Override
    public void up(String key) {
        // Puts a history entry into the box for editing rather than searching it, with the caret
        // at its end.
        mEditText.setText(key);
        Editable etext = mEditText.getText();
        Selection.setSelection(etext, etext.length());
        displayInputMethod();
    }

    @Override
    public void clearTable() {
        // Skips the delete when the helper has not been created.
        if (mSearchDBHelper != null) {
            mSearchDBHelper.clearRecords();
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void displayInputMethod() {

        Timer timer = new Timer();
        // Each call creates its own Timer and schedules ShowInputMethodTask once, 500 ms later.
        timer.schedule(new ShowInputMethodTask(this), 500);
    }

    final void change2LocalFragment() {
        LocalSearchFragment fragment = (LocalSearchFragment) LocalSearchFragment.newInstance();
        // The callback must be set on each new instance, since newInstance leaves it null and the
        // item taps check it.
        fragment.setCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }
}
