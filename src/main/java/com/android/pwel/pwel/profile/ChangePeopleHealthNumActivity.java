/*
 * Lets the user pick a number with one decimal place on two scroll wheels, one for the whole part
 * and one for tenths, and returns it as a double to the launching activity. The request code
 * passed to launchForResult also sets the mode: REQUST_WEIGHT and REQUST_FUWEI from
 * PeoPleHeathActivity each choose a title and an integer range. The last confirmed whole number is
 * stored in the application and restored as the wheel's starting item next time. onChanged tracks
 * the wheel positions, and the confirm button builds the result and then stores the default.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.wheel.WheelView;
import com.android.pwel.pwel.wheel.adapters.NumericWheelAdapter;
import com.android.pwel.pwel.wheel.OnWheelChangedListener;

/**
 * 设置体重和身高页面
 */
public class ChangePeopleHealthNumActivity extends Activity implements View.OnClickListener,
		OnWheelChangedListener{

	/**
	 * 拿到设置界面的数据
	 */
    public static final String RESULT_CODE_KEY = "result_code_key";
    
    public static final String RESULT_WEIGHT = "result_weight";
    public static final String RESULT_HEIGHT = "result_weight";

    private TextView mTitleTv;
    
    /**整数(Integer)*/
    private WheelView mIntergerWv;
    
    private TextView mGetResultTv;
    /**小數(Decimals)*/
    private WheelView mDecimalsWv;

    private NumericWheelAdapter mIntergerAdapter;
    private NumericWheelAdapter mDecimalAdapter;
    
    /**整数的最小值*/
    private int mIntergetMIn;
    /**整数的默认最大值*/
    private int mIntergerMax;
    /**小数的默认最小值*/
    private int mDecimalMin = 0;

    /**返回数的类型  体重或者身高 标签*/
    private int mResultCodeNum;
    /**选中的整数值，作为默认值保存*/
    private int mResultDefaulValue;
    
    private double mIntergerMinNum;
    private double mDecimalMinNum;
    private double mResultNum;
    
    /**体重的默认值*/
    private  String mWeightDefaultValue;
    /**体脂的默认值*/
    private String mFuweiDefaultValue;

    /**
     * 返回数据
     * 体重 和 身高
     */
    public static void launchForResult(Activity act, int requestCode) {
        Intent iIntent = new Intent();
        iIntent.setClass(act, ChangePeopleHealthNumActivity.class);
        // The request code is also put into the intent so that initIntentValue can read it back to
        // choose the mode.
        iIntent.putExtra(RESULT_CODE_KEY, requestCode);
        act.startActivityForResult(iIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_people_health_layout);
        initIntentValue();
        initTitle();
        initView();
    }
    private void initIntentValue() {
    	mResultCodeNum = getIntent().getIntExtra(RESULT_CODE_KEY, 0);
	}
    
    /**
     * 初始化 title
     */
    private void initTitle() {
		mTitleTv = (TextView) findViewById( R.id.modify_password);
		// Any other code leaves both bounds at 0, so the integer wheel offers only 0 and the title
		// is not changed.
		if(mResultCodeNum == PeoPleHeathActivity.REQUST_WEIGHT){
			mTitleTv.setText(R.string.change_weight_title);
			mIntergetMIn = 40;
			mIntergerMax = 150;
		}else if(mResultCodeNum == PeoPleHeathActivity.REQUST_FUWEI){
			mTitleTv.setText(R.string.change_height_title);
			mIntergetMIn = 50;
			mIntergerMax =120;
		}
		// Until onChanged fires for a wheel, its part of the result stays at these minima: in
		// weight mode that gives 40 and 0, so 40.0.
		mIntergerMinNum = mIntergetMIn;
		mDecimalMinNum = mDecimalMin;
	}
    /**
     * 初始化view
     */
    private void initView() {
    	
    	mIntergerWv = (WheelView )findViewById(R.id.integer);
    	mDecimalsWv =(WheelView )findViewById(R.id.decimals);
    	mGetResultTv = (TextView)findViewById(R.id.btn_confirm );
    	
		mIntergerWv.addChangingListener(this);
		mDecimalsWv.addChangingListener(this);
		mGetResultTv.setOnClickListener(this);
		
		mIntergerAdapter = new NumericWheelAdapter(this, mIntergetMIn, mIntergerMax);
		mDecimalAdapter =  new NumericWheelAdapter(this, mDecimalMin, 9);
		mIntergerWv.setViewAdapter(mIntergerAdapter);
    	mIntergerWv.setVisibleItems(7);
    	mDecimalsWv.setViewAdapter(mDecimalAdapter);
    	mDecimalsWv.setVisibleItems(7);
		
    	//判断是体重  还是 体脂
    	if(mResultCodeNum == PeoPleHeathActivity.REQUST_WEIGHT){
    		 mWeightDefaultValue = PWApplication.getApplication().getTizhongDefaultValu();
    		 if(!TextUtils.isEmpty(mWeightDefaultValue)){
    			 initWeightDefaultValue();
    		 }else{
    			 // Item 30 of the 40 to 150 range is 70; it is used when no weight default has
    			 // been stored.
    			 mIntergerWv.setCurrentItem(30);
    		 }
    	}else if(mResultCodeNum == PeoPleHeathActivity.REQUST_FUWEI){
    		 mFuweiDefaultValue = PWApplication.getApplication().getFuweiDefaultValu();
    		 if(!TextUtils.isEmpty(mFuweiDefaultValue)){
        		 initFuweiDefaultValue();
    		 }else{
    			 // Item 20 of the 50 to 120 range is 70; it is used when no default has been
    			 // stored for this mode.
    			 mIntergerWv.setCurrentItem(20);
    		 }
    	}
	}
    /**
     * 体脂的默认值
     */
	private void initFuweiDefaultValue() {
		// Compares the stored string with each item's text and moves the wheel to the match; if
		// nothing matches, the wheel position is left as it was.
		for(int i = 0; i<mIntergerAdapter.getItemsCount(); i++ ){
			if(mFuweiDefaultValue.equals(mIntergerAdapter.getItemText(i))){
				mIntergerWv.setCurrentItem(i);
			}
		}
	}

    /**
     *体重的默认值
     */
	private void initWeightDefaultValue() {
		for(int i = 0; i<mIntergerAdapter.getItemsCount(); i++ ){
			if(mWeightDefaultValue.equals(mIntergerAdapter.getItemText(i))){
				mIntergerWv.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
    	//wheel的view 为指示滚动选择器
		
		if(wheel == mIntergerWv){
			// Wheel positions are zero-based offsets into the adapter range, so the value is the
			// minimum plus the index: in weight mode, index 25 gives 65. mResultDefaulValue keeps
			// the same whole number to be saved as the next default.
			mIntergerMinNum = mIntergetMIn + newValue;
			mResultDefaulValue = mIntergetMIn + newValue;
		}else if (wheel == mDecimalsWv){
			mDecimalMinNum = mDecimalMin +newValue;
		}
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_confirm:
			// finish() inside onBackResult only schedules the close, so saveDefaultValue still
			// runs afterwards in this same call.
			onBackResult();
			saveDefaultValue();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 存储默认值
	 */
	private void saveDefaultValue() {
		if(mResultCodeNum == PeoPleHeathActivity.REQUST_WEIGHT){
			saveWeightDefaultValue();
		}else if(mResultCodeNum == PeoPleHeathActivity.REQUST_FUWEI){
			saveFuweiDefaultValue();
		}
	}

	/**
	 * 存储 体脂的默认值
	 */
	private void saveFuweiDefaultValue() {
		// Only the whole-number part is stored, so the tenths digit is not remembered between
		// visits.
		PWApplication.getApplication().saveFuweigDefaultValue(String.valueOf(mResultDefaulValue));
	}

	/**
	 * 存储 体重的默认值
	 */
	private void saveWeightDefaultValue() {
		PWApplication.getApplication().saveTizhongDefaultValue(String.valueOf(mResultDefaulValue));
	}
	
	/**
	 * 返回所需的数据
	 */
	private void onBackResult(){
		// Adds the two wheels as whole part plus tenths, so 65 and 3 give 65.3. An unknown mode
		// still returns RESULT_OK, but with no extra.
		mResultNum = mIntergerMinNum + mDecimalMinNum/10.0;
		Intent iIntent = new Intent();
		if(mResultCodeNum == PeoPleHeathActivity.REQUST_WEIGHT){
					iIntent.putExtra(RESULT_WEIGHT, mResultNum);
		}else if(mResultCodeNum == PeoPleHeathActivity.REQUST_FUWEI){
					iIntent.putExtra(RESULT_HEIGHT, mResultNum);
		}
		setResult(Activity.RESULT_OK, iIntent);
		finish();	
	}
   
	
}
