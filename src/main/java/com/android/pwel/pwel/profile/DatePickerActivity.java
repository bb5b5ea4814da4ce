/*
 * Shows a date picker for either the user's birthday or an expected production date. On save it
 * sends the choice to the profile service and returns it to the caller both as text and as seconds
 * since the epoch. REQUEST_CHANGE_BIRTHDAY as the request code passed to launchForResult selects
 * birthday mode; any other code selects production-date mode, which also offers a calculator
 * screen whose answer comes back through onActivityResult. A date-change listener moves the picker
 * back to today whenever a birthday lies in the future or a production date in the past.
 */
package com.android.pwel.pwel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.model.ProfileEntity;
import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期选择页面
 */
public class DatePickerActivity extends BaseActivity {

    /**
     * DatePicker 标签
     */
    public static final String DATAPICKER_TIME_KEY = "datapicker_time_key";
    /**
     * DatePicker 标签
     */
    public static final String CHANGE_BIRTHDAY_KEY = "change_birthday_key";

    /**
     * 封装的年月日
     */
    public static final String DATE_KEY = "date";
    /**
     * 返回的时间戳 秒
     */
    public static final String TIME_KEY = "time";

    /**
     * Birthday mode is used only when the caller's request code equals this value, so callers
     * outside this class must pass the same number.
     */
    private static final int REQUEST_CHANGE_BIRTHDAY = 10023;
    /**
     * Request code for CalculatorActivity, whose date comes back as text under "result_value_key".
     */
    private static final int REQUEST_CALCULATOR = 10024;

    DatePicker datePicker;

    private ImageButton quit_above;

    private String time;

    private TextView mTitleTv;
    
    private TextView mCalculatorTv;
    /**
     * 1、设置生日 2、设置生产日期
     */
    int mRequestCodeNum;

    /**
     * 设置生日和生产日期
     * time为 yyyy-MM-dd 格式的日期
     */
    public static void launchForResult(Activity act, int reqeustCode, String time) {
        Intent iIntent = new Intent();
        iIntent.setClass(act, DatePickerActivity.class);
        iIntent.putExtra(DATAPICKER_TIME_KEY, time);
        iIntent.putExtra(CHANGE_BIRTHDAY_KEY, reqeustCode);
        act.startActivityForResult(iIntent, reqeustCode);
    }

    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views are set up because mRequestCodeNum decides the calculator link's
        // visibility and the title below.
        initIntentValue();
        setContentView(R.layout.datepicker_layout);

        datePicker = (DatePicker) findViewById(R.id.date);
        save = (TextView) findViewById(R.id.save);
        mTitleTv = (TextView) findViewById( R.id.textView9);
        mCalculatorTv = (TextView) findViewById( R.id.production_calculator_tv);
        if(mRequestCodeNum == REQUEST_CHANGE_BIRTHDAY){
        	mCalculatorTv.setVisibility(View.GONE);
        }
        mCalculatorTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // CalendarView.getDate() is in milliseconds; dividing by 1000 gives the seconds
				 // form also passed to getStrTime on save, and the formatted date is the
				 // calculator's starting input.
				 String timeString = AndTools.getStrTime(datePicker.getCalendarView()
                         .getDate() * 1.0 /1000 );
				 CalculatorActivity.launch(DatePickerActivity.this, REQUEST_CALCULATOR, timeString);
			}
		});
        
        if(mRequestCodeNum == REQUEST_CHANGE_BIRTHDAY){
       	 	mTitleTv.setText( R.string.setting_birthday_title );
        }else{
        	mTitleTv.setText( R.string.setting_production_title );
        }
		
        quit_above = (ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        save.setOnClickListener(this);
        Calendar mCalendar = Calendar.getInstance();

        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // 当前月份往后9个月
        int currentMonth = mMonth + 9;
        // 月份大于11即到12月之后
        if (currentMonth > 11) {
            // 年份加一,实际月份
            mYear++;
            currentMonth -= 12;
        }
        


        int y = 0;
        int m = 0;
        // 默认日期为今天+9个月
        int d = 0;
        // The incoming text must be in yyyy-MM-dd form: characters 0 to 3 are the year, 5 to 6 the
        // one-based month, and everything from index 8 the day. A non-numeric part throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(time)) {
            y = Integer.parseInt(time.substring(0, 4));
            m = Integer.parseInt(time.substring(5, 7));
            d = Integer.parseInt(time.substring(8));
        }
        // A passed-in date replaces the nine-month default, with its month lowered by one because
        // DatePicker months start at 0; a parsed year of 0 keeps the default.
        if (y != 0) {
            mYear = y;
            currentMonth = m - 1;
            mDay = d;
        }

        datePicker.init(mYear, currentMonth, mDay, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            	//如果是设置生日
            	if(mRequestCodeNum == REQUEST_CHANGE_BIRTHDAY){
	            	//大于今天
	            	if(!isDateBefore(view)){
	            		// Today passes this check because today's midnight is already past.
	            		// Re-initialising with this same listener keeps the check active for later
	            		// changes.
	            		Calendar calendar = Calendar.getInstance();
	            		view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
	            			calendar.get(Calendar.DAY_OF_MONTH), this);
	            	}
            	}else{
	            	//小于今天
	            	if(!isDateAfter(view)){
	            		// Any day from today backwards fails isDateAfter, so choosing today resets
	            		// the picker to today, which leaves the date unchanged.
	            		Calendar calendar = Calendar.getInstance();
	            		view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
	            			calendar.get(Calendar.DAY_OF_MONTH), this);
	            	}
            	}
            }

            /**
             * 所选日期（零点）晚于当前时间时返回true
             */
            private boolean isDateAfter(DatePicker view) {
                Calendar nowCalendar = Calendar.getInstance();
                Calendar todayCalendar = Calendar.getInstance();
                // Comparing the chosen day's midnight with the current moment makes today count as
                // before now and never as after now.
                todayCalendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
                return todayCalendar.after(nowCalendar);
            }
            
            /**
             * 所选日期（零点）早于当前时间时返回true
             */
            private boolean isDateBefore(DatePicker view) {
            	Calendar nowCalendar = Calendar.getInstance();
            	Calendar todayCalendar = Calendar.getInstance();
            	todayCalendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
            	return todayCalendar.before(nowCalendar);
            }
        });

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CALCULATOR:
                    // Only a non-empty reply updates the picker; otherwise the current date stays.
                    String stringExtra = data.getStringExtra("result_value_key");
                    if (stringExtra != null && stringExtra.length() > 0) {
                       setDatePicker(stringExtra);
                    }
                break;
               
            }

        }
        
    }
    
	private void setDatePicker(String data) {
		int mYear =0;
		int mMonth =0;
        int mDay = 0;
        
        mYear = Integer.parseInt(data.substring(0, 4));
        mMonth = Integer.parseInt(data.substring(5, 7));
        mDay = Integer.parseInt(data.substring(8));
		// The text has the same yyyy-MM-dd layout as the launch time, and updateDate needs the
		// zero-based month.
		datePicker.updateDate(mYear, mMonth-1, mDay);
		
	}

	private void initIntentValue() {
        time = getIntent().getStringExtra(DATAPICKER_TIME_KEY);
        mRequestCodeNum = getIntent().getIntExtra(CHANGE_BIRTHDAY_KEY, 0);
    }

    @Override
    public void onClick(View v) {
    	// Milliseconds from the calendar view become fractional seconds, so 1500 ms gives 1.5.
    	// This one value feeds the server request, the local profile and the returned TIME_KEY
    	// extra.
    	double timeInSecond = datePicker.getCalendarView()
                .getDate()
                * 1.0 / 1000;
        
        // When no profile is loaded a new UserProfile is created, so saveUserProfile always gets
        // an object.
        UserProfile userp ;
		if(PWApplication.getApplication().getCurrentUserProfile() == null){
			userp = new UserProfile();
		}else{
			userp = PWApplication.getApplication().getCurrentUserProfile();
		}
		// Only the production branch writes the value into the local profile; the birthday branch
		// updates the server copy alone, and saveUserProfile then stores the profile unchanged.
		if(mRequestCodeNum == REQUEST_CHANGE_BIRTHDAY){
			
			setBirthday(timeInSecond);
		}else{
			userp.setPre_production(timeInSecond);
			setPre_production(timeInSecond);
		}
		PWApplication.getApplication().saveUserProfile(userp);
             
		String timeString = AndTools.getStrTime(timeInSecond);
		// Both server requests have already been sent at this point, so an empty formatted date
		// cancels only the returned result, not the update.
		if (TextUtils.isEmpty(timeString)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent iData = new Intent();
            iData.putExtra(DATE_KEY, timeString);
            iData.putExtra(TIME_KEY, timeInSecond);
            setResult(RESULT_OK, iData);
        }
        finish();
    }

    /**
     * 设置预产期
     */
    public void setPre_production(double pre_production) {
        Map postData = new HashMap();
        postData.put("action", "set_pre_production");
        // Joining a double to a string uses Double.toString, which writes values of 10^7 and above
        // in E notation, so a seconds timestamp is sent in that form; String.valueOf in
        // setBirthday does the same.
        postData.put("pre_production", "" + pre_production);

        NetworkRequest.post("https://service.example/account/profile/", postData, ProfileEntity.class,
            new Response.Listener<ProfileEntity>() {

                @Override
                public void onResponse(ProfileEntity response) {
                    // Success raises the application's changed flag through setProChangeed(true);
                    // failures are ignored.
                    PWApplication.getApplication().setProChangeed(true);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
    }
    /**
     * 设置生日接口，生日为秒级时间戳
     */
    private void setBirthday(double birthday){
    	Map<String, String> postData = new HashMap<>();
        postData.put("action", "set_birthday");
        postData.put("birthday", String.valueOf(birthday) );

        // Uses the same profile endpoint as the production date, told apart by the action field;
        // the reply is parsed as AllResultModel, but its content is not read.
        NetworkRequest.post("https://service.example/account/profile/", postData, AllResultModel.class,
            new Response.Listener<AllResultModel>() {

                @Override
                public void onResponse(AllResultModel response) {
                	PWApplication.getApplication().setProChangeed(true);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
    }
}
