/*
 * Shows one day's eating history under a month calendar that can be collapsed to a single week
 * row. Tapping a day or paging months updates mCurrentDateInt. That day's local midnight becomes a
 * seconds timestamp in mTime, and the EatHistoryFragment in R.id.content is replaced with one
 * built for it. A vertical drag on the touch container moves the calendar pager and a detail view
 * together, then an accelerating animator snaps them fully open or collapsed to the row of the
 * current day. Local food-added or food-deleted broadcasts rebuild the fragment for the same
 * mTime, and the static yestoday flag set by launch is read during onCreate.
 */
package com.android.pwel.pwel.profile;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.food.history.FoodCache;
import com.android.pwel.pwel.model.EatHistoryDayModel;
import com.android.pwel.pwel.profile.fragment.EatHistoryFragment;
import com.android.pwel.pwel.widget.calendar.CalendarDateUtil;
import com.android.pwel.pwel.widget.calendar.CalendarGridView;
import com.android.pwel.pwel.widget.calendar.CalendarViewPager;
import com.android.pwel.pwel.widget.calendar.InterruptTouchView;
import com.android.pwel.pwel.widget.calendar.UniformGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EatHistoryActivity extends BaseLoginCheckActivity  {

	/**
	 * Row, taken from pointOf's y, of the current day in the six-row month grid; the collapsed
	 * calendar is shifted up by this many row heights.
	 */
	private int mCurrentDayLine;
	int mCurrentDateInt = 19690000;

	private Drawable mCalendarItemCurrentTip;
	private Drawable mCalendarItemTodayTip;

	/**
	 * Pager height read from its layout params; mCalendarLineHeight is a sixth of it, so 600 px
	 * gives 100 px per row.
	 */
	private int mCalendarHeight;
	private int mCalendarLineHeight;
	/**
	 * Top margin of the detail view from layout; the detail may slide down at most mCalendarHeight
	 * minus this value.
	 */
	private int mAttendanceDetailMariginTop;

	private BaseFragment mEatHistoryFragment;
	private View mAttendanceDetail;
	CalendarViewPager mCalendarPager;
	/**
	 * Header labels indexed by grid column x, so column 0 is Sunday.
	 */
	static final int[] WEEK_WORDS = { R.string.calendar_sunday,
			R.string.calendar_monday, R.string.calendar_tuesday,
			R.string.calendar_wednesday, R.string.calendar_thursday,
			R.string.calendar_friday, R.string.calendar_saturday };

	/**
	 * Day code for today taken at construction; the pager starts on its page and the first
	 * collapse offset comes from its row.
	 */
	private int mInitDateInt = CalendarDateUtil.todayCode();

	private ValueAnimator mCalendarAnimator;
	private ValueAnimator mDetailAnimator;

	/**
	 * When true, day taps are ignored and the pager's touch is disabled through
	 * setDisableCanlendar.
	 */
	boolean mDisableCalendar = false;

	/**
	 * Day waiting for a page change started by navToDate; 0 means none, and onCurrentPageChange
	 * clears it after use.
	 */
	private int mTheDataPostToOnCurrentPageChange = 0;
	/**
	 * Set by loadCurrentMonthData; once true, every page change resets the pager's translation to
	 * 0 and shows the full month.
	 */
	boolean mIsNotFirstRequest = false;

	private List<String> datas = new ArrayList<String>();
	/**
	 * Day code to a flag that draws the cell's leave tip; it is read only when the day's month is
	 * marked complete in mCalendarMonthDataStatus, which is keyed by month start code.
	 */
	SparseArray<Boolean> mCalendarCache = new SparseArray<Boolean>();
	SparseArray<Integer> mCalendarMonthDataStatus = new SparseArray<Integer>();
	private List<EatHistoryDayModel> mDayList = new ArrayList<EatHistoryDayModel>();

	private final static int DATA_STATUS_COMPLETE = 1;

	private ProgressDialog progressDialog;
	private static int yestoday = 0;
	private String name;

	/**
	 * The flag is kept in a static field rather than in the Intent, so it stays in effect for
	 * later launches until overwritten; 1 means start on yesterday.
	 */
	public static void launch(Context context,int yestoday) {
		EatHistoryActivity.yestoday = yestoday;
		Intent intent = new Intent();
		intent.setClass(context, EatHistoryActivity.class);
		context.startActivity(intent);
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eat_history_layout2);
		// The receiver is registered before any fragment exists; each broadcast makes
		// refreshCurrentFragment build a new fragment from mTime.
		registerReceiver();
		initViews();
		// Runs after initViews, so its fragment and mTime replace any set synchronously by the
		// yesterday navigation inside initCalendarView.
		fetchData();
	}

	/*
	 * 获取当前时间
	 */
	private void fetchData() {
		Calendar calendar = Calendar.getInstance();
		if (yestoday==1) { 
			// The same moment yesterday, so the title shows yesterday's month on the 1st.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		setmActionBarTtile(year + getString(R.string.year) + month
				+ getString(R.string.month));
		// Whole seconds since the epoch for the current moment, less a day when yestoday is 1,
		// truncated to int; unlike onCurrentDayChange it is not moved to midnight.
		mTime = Integer.valueOf(String.valueOf(calendar.getTime().getTime() / 1000));
		mEatHistoryFragment = EatHistoryFragment.newInstance(mTime);
		getSupportFragmentManager().beginTransaction().replace(R.id.content, mEatHistoryFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清除缓存
		FoodCache.cachedHistoryFragment = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	private BroadcastReceiver mReceiver;
	private LocalBroadcastManager mLocalBroadcastManager;

	private void registerReceiver() {
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				refreshCurrentFragment();
			}

		};
		IntentFilter filter = new IntentFilter();
		// Only local broadcasts with these actions inside the app process reach the receiver.
		filter.addAction("ADD_FOOD_ACTION");
		filter.addAction("history_deletefood_action");
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);

	}

	final void refreshCurrentFragment() {
		// commitAllowingStateLoss lets a broadcast rebuild the fragment even after the activity's
		// state was saved, where commit would throw IllegalStateException.
		mEatHistoryFragment = EatHistoryFragment.newInstance(mTime);
		getSupportFragmentManager().beginTransaction().replace(R.id.content, mEatHistoryFragment).commitAllowingStateLoss();
	}

	/*
	 * 解注册广播接收器
	 */
	private void unregisterReceiver() {
		// Null until registerReceiver runs, so onDestroy skips unregistering if onCreate stopped
		// before it.
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	} 
	/** 是id的时间 引入用餐历史详情界面要参数 */
	int mTime;

	/** 初始化界面 */
	private void initViews() {
		setmRightText(R.string.eat_analyse);
		setRightTextDrawable(R.drawable.next_page_icon);
		setRightTextOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mTime is 0 until a day's timestamp is set; the analysis screen opens only with a
				// real timestamp.
				if (mTime != 0) {
					FoodAnalyseDetailActivity.launch(
							EatHistoryActivity.this, 0, mTime, 0.0, "");
				}
			}
		});

		initCalendarView();
	}

	/** 初始化日历 */
	private void initCalendarView() {
		((UniformGridView) findViewById(R.id.calendar_title))
				.setUniformGridViewAdapter(new UniformGridView.GridAdapter() {
					@Override
					public int getWidthCount() {
						// Seven columns in one row: a single weekday header line.
						return 7;
					}

					@Override
					public int getHeightCount() {
						return 1;
					}

					@Override
					public View getView(int x, int y, UniformGridView parent,
							View convertView) {
						// A recycled header cell is reused and only its label is rebound.
						if (convertView == null) {
							convertView = View
									.inflate(
											EatHistoryActivity.this,
											R.layout.activity_attendance_calendar_week,
											null);
						}
						((TextView) convertView
								.findViewById(R.id.calendar_week_text))
								.setText(WEEK_WORDS[x]);
						return convertView;
					}
				});
		mAttendanceDetail = findViewById(R.id.attendance_detail);
		mCalendarPager = (CalendarViewPager) findViewById(R.id.calendar_body);
		mCalendarPager.setCurrentPage(CalendarViewPager.positionOf(mInitDateInt),
				false);
		mCalendarPager.refreshDate(mInitDateInt);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 2000);

		OnInterruptTouchListener interruptTouchListener = new OnInterruptTouchListener(
				this);

		InterruptTouchView touchContainer = (InterruptTouchView) findViewById(R.id.calendar_touch_container);
		touchContainer.setOnInterruptTouchListener(interruptTouchListener);
		touchContainer.setOnTouchListener(interruptTouchListener);

		mCalendarPager
				.setCalendarGridViewAdapter(new CalendarGridView.CalendarGridAdapter() {
					@Override
					public View getView(int calendarCode,
							boolean isCurrentMonth, View convertView) {
						// The holder is stored as the view's tag so recycled cells skip
						// findViewById.
						CalendarItemHolder holder;
						if (convertView == null) {
							convertView = View
									.inflate(
											EatHistoryActivity.this,
											R.layout.activity_attendance_calendar_day,
											null);
							holder = new CalendarItemHolder(convertView);
							convertView.setTag(holder);
						} else {
							holder = (CalendarItemHolder) convertView.getTag();
						}

						holder.setText(String.valueOf(CalendarDateUtil
								.dayOf(calendarCode)));
						// The current tip is set before the today tip. setTodayTip leaves the
						// background alone while mIsCurrent is true, so a day that is both
						// selected and today keeps the blue background. A recycled cell reset by
						// setCurrentTip(false) with a stale mIsToday is corrected by the following
						// setTodayTip.
						if (calendarCode == mCurrentDateInt) {
							holder.setCurrentTip(true);
						} else {
							holder.setCurrentTip(false);
						}

						if (calendarCode == CalendarDateUtil.todayCode()) {
							holder.setTodayTip(true);
						} else {
							holder.setTodayTip(false);
						}

						// Days from neighbouring months shown in the grid are drawn at half
						// opacity.
						holder.setIsCurrentMonth(isCurrentMonth);

						int monthStartCode = CalendarDateUtil
								.monthStartCode(calendarCode);

						Integer status = mCalendarMonthDataStatus
								.get(monthStartCode);
						// Leave tips appear only once the month's data is marked complete;
						// otherwise any flag in mCalendarCache is ignored and the tip is hidden.
						if (status != null
								&& status == DATA_STATUS_COMPLETE) {
							Boolean hasLeaved = mCalendarCache.get(calendarCode);

							if (hasLeaved != null && hasLeaved) {
								holder.setLeaveTip(true);
							} else {
								holder.setLeaveTip(false);
							}
						} else {
							holder.setLeaveTip(false);
						}

						return convertView;
					}

				});
		mCalendarPager
				.setOnCalendarGridViewItemClickListener(new CalendarGridView.CalendarItemClickListener() {

					@Override
					public void onItemClick(int calendarCode,
							boolean isCurrentMonth, View view) {
						if (!mDisableCalendar) {
							navToDate(calendarCode, true);
						}
					}
				});
		mCalendarPager
				.setOnCalendarPageChangeListener(new CalendarViewPager.CalendarPageChangeListener() {

					@Override
					public void onPageChange(int position) {
						// After the first month load, paging shows the whole month by removing the
						// collapse offset.
						if (mIsNotFirstRequest) {
							mCalendarPager.setTranslationY(0);
						}
						// The listener's value is passed to onCurrentPageChange, which treats it
						// as a day code.
						onCurrentPageChange(position);
					}
				});
		// After the page listener is set: on the 1st, yesterday lies on another page, which reports
		// back through it.
		if(yestoday==1){
			// 86400000 ms is one day, so this is the code of the day before mInitDateInt.
			navToDate(CalendarDateUtil.millisToCode(CalendarDateUtil.codeToMillis(mInitDateInt) - 86400000L), true);
		}

		mCalendarHeight = mCalendarPager.getLayoutParams().height;
		mCalendarLineHeight = mCalendarHeight / 6;

		mAttendanceDetailMariginTop = ((ViewGroup.MarginLayoutParams) mAttendanceDetail
				.getLayoutParams()).topMargin;

		// Removes itself on the first layout pass and does nothing else.
		mFirstOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (mFirstOnGlobalLayoutListener != null) {
					getWindow().getDecorView().getViewTreeObserver()
							.removeGlobalOnLayoutListener(mFirstOnGlobalLayoutListener);
					mFirstOnGlobalLayoutListener = null;
				}
			}
		};

		getWindow()
				.getDecorView()
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(mFirstOnGlobalLayoutListener);
		Point currentPoint = CalendarGridView.pointOf(
				mInitDateInt, mInitDateInt);
		// pointOf gives the day's cell in its month grid; a null result falls back to the first
		// row.
		if (currentPoint != null)
			mCurrentDayLine = currentPoint.y;
		else
			mCurrentDayLine = 0;
		// Start collapsed by shifting the pager up so the current day's row sits at the top: row 3
		// at 100 px per row gives -300.
		mCalendarPager.setTranslationY(-mCalendarLineHeight * mCurrentDayLine);
	}

	ViewTreeObserver.OnGlobalLayoutListener mFirstOnGlobalLayoutListener;

	/**
	 * One instance serves as both the interrupt listener and the touch listener of the container,
	 * so its fields carry a gesture from interception into handling. Returning true claims a
	 * vertical drag; returning false lets the pager or the list inside the fragment take the
	 * events.
	 */
	private class OnInterruptTouchListener implements View.OnTouchListener {
		private final static int TOUCH_STATUS_UNKNOW = 0;
		private final static int TOUCH_STATUS_SCROLL_V = 1;
		private final static int TOUCH_STATUS_SCROLL_H = 2;
		private int mTouchState = TOUCH_STATUS_UNKNOW;

		private float mLastX;
		private float mLastY;

		private float mInnerLastX;
		private float mInnerLastY;

		private final int TOUCH_THRESHOLD;
		private final int FLING_THRESHOLD;
		private final int FLING_MAX_VALUE;

		/**
		 * Thresholds come from ViewConfiguration: the slop before a move counts, twice the minimum
		 * fling velocity before a release flings, and the cap on measured velocity.
		 */
		public OnInterruptTouchListener(Context context) {
			ViewConfiguration.get(context);
			TOUCH_THRESHOLD = ViewConfiguration.getTouchSlop();
			FLING_THRESHOLD = ViewConfiguration.getMinimumFlingVelocity() * 2;
			FLING_MAX_VALUE = ViewConfiguration.getMaximumFlingVelocity();
		}

		private VelocityTracker mVelocityTracker;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// Each gesture starts undecided, with both the drag origin and the inner-list
				// reference at the touch point.
				mTouchState = TOUCH_STATUS_UNKNOW;
				mLastX = event.getX();
				mLastY = event.getY();
				mInnerLastX = event.getX();
				mInnerLastY = event.getY();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// Only a vertical drag ends with an animation. Velocity is in pixels per second,
				// capped at FLING_MAX_VALUE; with no tracker it stays 0, so the panels just snap.
				if (mTouchState == TOUCH_STATUS_SCROLL_V) {
					float velocityY = 0;
					if (mVelocityTracker != null) {
						mVelocityTracker.computeCurrentVelocity(1000,
								FLING_MAX_VALUE);
						final int pointerId = event.getPointerId(0);
						velocityY = mVelocityTracker.getYVelocity(pointerId);
					}
					if (Math.abs(velocityY) >= FLING_THRESHOLD) {
						touchFling(velocityY);
					} else {
						touchScrollEnd();
					}
				}
				// The tracker is released after every gesture, vertical or not.
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float moveX = event.getX() - mLastX;
				float moveY = event.getY() - mLastY;
				float moveInnerY = event.getY() - mInnerLastY;
				// With the detail view offset by the calendar height less one row, and the finger
				// moving down or still, the event is left to other views.
				if ((int) mAttendanceDetail.getTranslationY() == mCalendarHeight
						- mCalendarLineHeight && moveInnerY >= 0) {
					return false;
				} else if (mAttendanceDetail.getTranslationY() <= 0
						&& (getInnerViewScrollY() > 0
								|| (isInnerViewNeedScroll())
								|| (moveInnerY <= 0 && getInnerViewScrollY() <= 0))) {
					// The list keeps the gesture when the detail is at the top and the list is
					// scrolled, is not showing its first item, or the finger moves up with the
					// list unscrolled. The inner reference follows each passed-on event, so
					// moveInnerY is a per-event delta.
					mInnerLastX = event.getX();
					mInnerLastY = event.getY();
					return false;

				}
				// While undecided, mLastX and mLastY stay at the down point, so moveX and moveY
				// add up. Horizontal wins only when |moveX| is more than twice |moveY|, as with 30
				// against 10, and either direction must also reach the slop.
				if (mTouchState == TOUCH_STATUS_UNKNOW) {
					if (Math.abs(moveX) * 0.5 > Math.abs(moveY)) {
						if (Math.abs(moveX) >= TOUCH_THRESHOLD) {
							// Horizontal drags are never claimed, which leaves paging to the
							// calendar pager.
							mTouchState = TOUCH_STATUS_SCROLL_H;
							mLastX = event.getX();
							mLastY = event.getY();
						}
					} else if (Math.abs(moveY) >= TOUCH_THRESHOLD) {
						mTouchState = TOUCH_STATUS_SCROLL_V;
						mLastX = event.getX();
						mLastY = event.getY();
						return true;
					}

				} else if (mTouchState == TOUCH_STATUS_SCROLL_V) {
					// The tracker only sees moves after the drag turned vertical, so the release
					// velocity reflects the drag itself.
					if (mVelocityTracker == null) {
						mVelocityTracker = VelocityTracker.obtain();
					}
					mVelocityTracker.addMovement(event);
					// moveY is the delta since the previous move, because the last position is
					// updated after each step.
					touchScroll(moveY);
					mLastX = event.getX();
					mLastY = event.getY();
					return true;
				}
				break;
			}
			}
			return false;
		}
	}

	/** 滑动日历 */
	private void touchScroll(float moveY) {
		// A new drag stops any running snap or fling, so two sources never set the translations at
		// once.
		cancelAllAnimator();
		float newDetailPosY = (mAttendanceDetail.getTranslationY() + moveY);
		// The detail view is clamped to [0, mCalendarHeight - mAttendanceDetailMariginTop]; a
		// height of 600 and a margin of 100 allow 0 to 500.
		if (newDetailPosY < 0) {
			newDetailPosY = 0;
		} else if (newDetailPosY > (mCalendarHeight - mAttendanceDetailMariginTop)) {
			newDetailPosY = (mCalendarHeight - mAttendanceDetailMariginTop);
		}
		mAttendanceDetail.setTranslationY(newDetailPosY);

		// The pager moves by the same delta but within [-mCalendarLineHeight * mCurrentDayLine,
		// 0], so dragging down uncovers the rows above the current week until the full month
		// shows.
		float newCanlenderPosY = (mCalendarPager.getTranslationY() + moveY);
		if (newCanlenderPosY < -mCalendarLineHeight * mCurrentDayLine) {
			newCanlenderPosY = -mCalendarLineHeight * mCurrentDayLine;
		} else if (newCanlenderPosY > 0) {
			newCanlenderPosY = 0;
		}
		mCalendarPager.setTranslationY(newCanlenderPosY);
		checkDisableCanlender();
	}

	private void cancelAllAnimator() {
		if (mCalendarAnimator != null) {
			mCalendarAnimator.cancel();
		}
		if (mDetailAnimator != null) {
			mDetailAnimator.cancel();
		}
	}

	/** 启动日历动画 */
	private ValueAnimator startAnimator(CalendarAnimator animatorUpdateListener) {
		// The 0-to-1 value and the long duration do not set any position; the animator only serves
		// as a per-frame tick, and CalendarAnimator cancels it on reaching its target.
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(animatorUpdateListener);
		animator.setDuration(1000000);
		animator.start();
		return animator;
	}

	/** 滑动动画 */
	private void touchScrollEnd() {
		cancelAllAnimator();
		// A release past half the detail's range opens the panels: with a 500 px range, 251 opens
		// and 250 collapses. Opening moves the detail to its maximum and the pager to 0;
		// collapsing returns the detail to 0 and the pager to the current row's offset.
		if (mAttendanceDetail.getTranslationY() > (mCalendarHeight - mAttendanceDetailMariginTop) / 2) {
			mCalendarAnimator = startAnimator(new CalendarAnimator(
					mAttendanceDetail, true, 0, mCalendarHeight
							- mAttendanceDetailMariginTop));

			mDetailAnimator = startAnimator(new CalendarAnimator(
					mCalendarPager, true, 0, 0));
		} else {
			mCalendarAnimator = startAnimator(new CalendarAnimator(
					mAttendanceDetail, false, 0, 0));

			mDetailAnimator = startAnimator(new CalendarAnimator(
					mCalendarPager, false, 0, -mCurrentDayLine
							* mCalendarLineHeight));
		}
	}

	/** 快速滑动动画 */
	private void touchFling(float velocityY) {
		cancelAllAnimator();
		// Converts px per second to px per 16 ms frame, so 2000 px/s gives 32 px per tick. The
		// sign picks opening (downward) or collapsing, and CalendarAnimator uses only the
		// magnitude.
		float speed = 16.0F * velocityY / 1000.0F;
		if (speed > 0) {
			mCalendarAnimator = startAnimator(new CalendarAnimator(
					mAttendanceDetail, true, speed, mCalendarHeight
							- mAttendanceDetailMariginTop));

			mDetailAnimator = startAnimator(new CalendarAnimator(
					mCalendarPager, true, speed, 0));
		} else {
			mCalendarAnimator = startAnimator(new CalendarAnimator(
					mAttendanceDetail, false, speed, 0));

			mDetailAnimator = startAnimator(new CalendarAnimator(
					mCalendarPager, false, speed,
					-mCurrentDayLine * mCalendarLineHeight));
		}
	}

	/** 跳转到指定日期 */
	final void navToDate(int day, boolean smooth) {
		// Choosing the day that is already current does nothing.
		if (day != mCurrentDateInt) {
			int position = CalendarViewPager
					.positionOf(day);
			// On the shown page the day changes at once; otherwise the day is kept for
			// onCurrentPageChange and the page is switched.
			if (position == mCalendarPager.getCurrentItem()) {
				int old = mCurrentDateInt;
				mCurrentDateInt = day;
				onCurrentDayChange(mCurrentDateInt, old);
			} else {
				mTheDataPostToOnCurrentPageChange = day;
				mCalendarPager.setCurrentPage(position, smooth);
			}
		}
	}

	/** 日历翻页后更新当前日期 */
	final void onCurrentPageChange(int dateInt) {
		int newDateInt = dateInt;
		// A pending day from navToDate wins over the page's own value when both are in the same
		// month. It is then reset to 0, so a later swipe uses the page value.
		if (CalendarDateUtil.isSameMonth(
				mTheDataPostToOnCurrentPageChange, newDateInt)) {
			newDateInt = mTheDataPostToOnCurrentPageChange;
		}
		mTheDataPostToOnCurrentPageChange = 0;
		int old = mCurrentDateInt;
		mCurrentDateInt = newDateInt;
		onCurrentDayChange(mCurrentDateInt, old);
	}

	/** 更改当前日历界面 */
	private void onCurrentDayChange(int newDateInt, int oldDateInt) {
		String year = String.valueOf(CalendarDateUtil.yearOf(newDateInt));
		String month = String.valueOf(CalendarDateUtil.monthOf(newDateInt));
		String day = String.valueOf(CalendarDateUtil.dayOf(newDateInt));
		// SimpleDateFormat.parse(String) stops at the end of the pattern and ignores the trailing
		// slashes; unpadded month and day fit the one-letter fields. The result is local midnight
		// of that day, stored as seconds in mTime.
		String time = year + "-" + month + "-" + day + "//";
		// 时间转换为id
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		Date d;
		try {
			d = sdf.parse(time);
			mTime = Integer.valueOf(String.valueOf(d.getTime() / 1000));
			//统计图界面变化
			mEatHistoryFragment = EatHistoryFragment.newInstance(mTime);
			// The fragment is replaced on every call, even when the day is unchanged.
			getSupportFragmentManager().beginTransaction().replace(R.id.content, mEatHistoryFragment).commit();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Title, cell highlights and data loading change only when the day actually differs.
		if (newDateInt != oldDateInt) {

			// A one-digit month or day gets a leading zero, so 3 becomes 03.
			if (month.length() == 1) {
				month = "0" + month;
			}

			if (day.length() == 1) {
				day = "0" + day;
			}
			setmActionBarTtile(year + getString(R.string.year)
					+ month + getString(R.string.month));
			// Both the old and the new day are redrawn so the selected highlight moves.
			mCalendarPager.refreshDate( oldDateInt);
			mCalendarPager.refreshDate( newDateInt);
			Point currentPoint = CalendarGridView
					.pointOf(newDateInt, newDateInt);
			// The row is recomputed so the collapse and snap targets follow the new day.
			if (currentPoint != null)
				mCurrentDayLine = currentPoint.y;
			else
				mCurrentDayLine = 0;

			// Within the same month only the day's data is needed; a new month goes through
			// loadCurrentMonthData without forcing a reload.
			if (CalendarDateUtil.isSameMonth(newDateInt, oldDateInt)) {
				loadCurrentDayData();
			} else {
				loadCurrentMonthData(false);
			}
		}
	}

	private void checkDisableCanlender() {
		boolean disableCanlendar = false;
		// The value passed is false, so this re-enables pager touch if it was disabled and
		// otherwise changes nothing; it runs after each drag step and each animation tick.
		setDisableCanlendar( disableCanlendar);
	}

	private void setDisableCanlendar(boolean disableCanlendar) {
		// Only a change of state reaches the pager.
		if (mDisableCalendar != disableCanlendar) {
			mDisableCalendar = disableCanlendar;
			if (mDisableCalendar) {
				mCalendarPager.setTouchDisabled(true);
			} else {
				mCalendarPager
						.setTouchDisabled(false);
			}
		}
	}

	/** 加载当前日历数据 */
	private void loadCurrentMonthData(boolean forceReload) {
		// check if the month data has loaded
		int mothFirstDay = CalendarDateUtil
				.monthStartCode(mCurrentDateInt);
		Integer state = mCalendarMonthDataStatus.get(mothFirstDay);
		// A month already marked complete goes straight to the day's data unless forceReload is
		// set.
		if (state != null && state == DATA_STATUS_COMPLETE && !forceReload) {
			loadCurrentDayData();
			return;
		}
		mIsNotFirstRequest = true;
	}

	private void loadCurrentDayData() {
	
	}

	private boolean isInnerViewNeedScroll() {
		// True when the fragment's list is not showing its first item and can still scroll up;
		// false with no fragment.
		if (mEatHistoryFragment != null) {
			EatHistoryFragment fragment = (EatHistoryFragment) mEatHistoryFragment;
			return !fragment.isFirstItemVisible();
		}
		return false;
	}

	private int getInnerViewScrollY() {
		// The list's own scroll offset, or 0 when there is no fragment or list.
		if (mEatHistoryFragment != null
				&& ((EatHistoryFragment) mEatHistoryFragment).getExpandableListView() != null) {

			return ((EatHistoryFragment) mEatHistoryFragment).getExpandableListView()
					.getScrollY();
		}
		return 0;
	}

	/**
	 * Binds one day cell. mIsToday and mIsCurrent survive recycling, so each setter can restore
	 * the right background when the other changes.
	 */
	class CalendarItemHolder {
		private TextView mDateText;
		private boolean mIsToday;
		private boolean mIsCurrent;
		private View mLeaveTip;

		public CalendarItemHolder(View item) {
			mDateText = (TextView) item.findViewById(R.id.calendar_date_text);
			mLeaveTip = item.findViewById(R.id.calendar_date_leave_tip);
		}

		public void setText(String day) {
			mDateText.setText(day);
		}

		public void setTodayTip(boolean isToday) {
			mIsToday = isToday;
			if (!mIsCurrent) {
				if (mIsToday) {
					setTodayBackground();
				} else {
					mDateText.setBackgroundDrawable(null);
					mDateText.setSelected(false);
				}
			}
		}

		private void setTodayBackground() {
			// The drawable is loaded once and shared by every today cell through the activity
			// field.
			if (mCalendarItemTodayTip == null) {
				mCalendarItemTodayTip = getResources().getDrawable(R.drawable.red_bg_shape);
			}
			mDateText.setBackgroundDrawable(mCalendarItemTodayTip);
			mDateText.setSelected(true);
		}

		/**
		 * Selected beats today: clearing the selection falls back to the today background when
		 * mIsToday is set.
		 */
		public void setCurrentTip(boolean isCurrent) {
			mIsCurrent = isCurrent;
			if (mIsCurrent) {
				setCurrentBackground();
			} else {
				if (mIsToday) {
					setTodayBackground();
				} else {
					mDateText.setBackgroundDrawable(null);
					mDateText.setSelected(false);
				}

			}
		}

		private void setCurrentBackground() {
			if (mCalendarItemCurrentTip == null) {
				mCalendarItemCurrentTip = getResources().getDrawable(R.drawable.blue_bg_shape);
			}
			mDateText.setBackgroundDrawable(mCalendarItemCurrentTip);
			mDateText.setSelected(true);
		}

		public void setLeaveTip(boolean leaved) {
			if (leaved) {
				mLeaveTip.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the tip's space, so the cell layout stays the same.
				mLeaveTip.setVisibility(View.INVISIBLE);
			}
		}

		public void setIsCurrentMonth(boolean isCurrentMonth) {
			if (isCurrentMonth) {
				mDateText.setAlpha(1f);
			} else {
				mDateText.setAlpha(0.5f);
			}
		}
	}

	/**
	 * Moves one view toward mEndValue with a speed that grows by ACC pixels per frame, and cancels
	 * its ValueAnimator on arrival.
	 */
	private class CalendarAnimator implements ValueAnimator.AnimatorUpdateListener {
		private float mStartSpeed;
		private View mView;
		private boolean mDirection;
		private float mEndValue;
		private static final float ACC = 1.0F;

		public CalendarAnimator(View view, boolean direction, float startSpeed, float endValue) {
			mView = view;
			mDirection = direction;
			mStartSpeed = Math.abs(startSpeed);
			mEndValue = endValue;
			// A view already past the target in the direction of travel is snapped to it, so the
			// animation never moves it backwards.
			if (mView != null) {
				if (mDirection) {
					if (mView.getTranslationY() > mEndValue) {
						mView.setTranslationY(mEndValue);
					}
				} else {
					if (mView.getTranslationY() < mEndValue) {
						mView.setTranslationY(mEndValue);
					}
				}
			}

		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (mView != null) {
				// From speed 0 toward a target 10 px away, the steps are 1, 2, 3 and 4 px, and the
				// target is reached on the fourth frame.
				mStartSpeed += ACC;
				float animationPosY = mView.getTranslationY();
				boolean end = false;
				if (mDirection) {
					animationPosY += mStartSpeed;
					if (animationPosY >= mEndValue) {
						animationPosY = mEndValue;
						end = true;
					}
				} else {
					animationPosY -= mStartSpeed;
					if (animationPosY <= mEndValue) {
						animationPosY = mEndValue;
						end = true;
					}
				}
				mView.setTranslationY(animationPosY);
				if (end) {
					// Cancelling stops the long-running tick animator once the target is reached.
					animation.cancel();
				}
				// Runs every frame, so the pager's touch state is refreshed during the animation.
				checkDisableCanlender();
			}
		}
	}

	private void replaceFragment() {
	}



}
