/*
 * Volley success callback for the pregnancy-week request that fills the home header. Status 0 does
 * five things: it stores week and day on the fragment, builds a title with both numbers colored
 * red, shows the summary and week image, links the image to a photo viewer, and fills day, month
 * and weekday from the response time. Status 1 hides the title and image and shows the server
 * message instead. Every response, whatever its status, ends with onRequestFinished.
 */
package com.android.pwel.pwel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.model.WeekEntity;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class WeekResponseListener implements Response.Listener {
  final HomeFragment fragment;
  WeekResponseListener(HomeFragment fragment){ this.fragment = fragment; }
  @Override
  public void onResponse(Object object) {
    handleWeekData((WeekEntity) object);
  }
  public void handleWeekData(WeekEntity entity) {
    if (entity.getStatus() == 0) {
      // These values stay on the fragment; PregnancyKnowledgeClickListener later reads
      // pregnancyWeek.
      fragment.pregnancyWeek = entity.getWeek();
      fragment.pregnancyDay = entity.getDay();
      // Views are looked up again from mFragmentView on each response, so it must already be
      // inflated.
      fragment.titleText = (TextView) fragment.mFragmentView.findViewById(R.id.title);
      String cacheText = "怀孕第" + fragment.pregnancyWeek + "周";
      String checkDayCacheText = fragment.pregnancyDay + "日";
      String dayText;
      // dayDigits counts the day's digits and weekDigits the week's; both are right only
      // for values 0 to 99.
      if (fragment.pregnancyDay >= 10) {
        fragment.dayDigits = 2;
        dayText = fragment.pregnancyDay + checkDayCacheText.substring(2);
      } else {
        fragment.dayDigits = 1;
        dayText = fragment.pregnancyDay + checkDayCacheText.substring(1);
      }
      String text;
      // The substrings cut the week digits out of cacheText and put them back. text is therefore
      // always the three-character prefix, the week, a one-character suffix, the day and the day
      // suffix, and the span offsets depend on that layout.
      if (fragment.pregnancyWeek >= 10) {
        fragment.weekDigits = 2;
        text = cacheText.substring(0, 3) + fragment.pregnancyWeek + cacheText.substring(5) + dayText;
      } else {
        fragment.weekDigits = 1;
        text = cacheText.substring(0, 3) + fragment.pregnancyWeek + cacheText.substring(4) + dayText;
      }
      SpannableString spannable = new SpannableString(text);
      // Colors week digits at [3, 3+weekDigits) and day digits just after the one-character suffix.
      // Week 12, day 3: weekDigits=2, dayDigits=1, spans [3,5) and [6,7).
      spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 3, fragment.weekDigits + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), fragment.weekDigits + 4, fragment.weekDigits + 4 + fragment.dayDigits,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      fragment.titleText.setText(spannable);
      // A status 1 answer before this one hid the title and image.
      fragment.titleText.setVisibility(View.VISIBLE);
      fragment.subtitleText = (TextView) fragment.mFragmentView.findViewById(R.id.content);
      fragment.subtitleText.setText(entity.getzhaiyao());
      fragment.iconView = (ImageView) fragment.mFragmentView.findViewById(R.id.baby_week);
      fragment.iconView.setVisibility(View.VISIBLE);
      fragment.loadImage(entity.getImg(), fragment.iconView);
      // Each status 0 response replaces the click listener, so the viewer opens the latest image
      // background.
      fragment.iconView.setOnClickListener(new WeekImageClickListener(this, entity.getImg_bg()));
      SimpleDateFormat dataFormat = new SimpleDateFormat("dd");
      // getTime is in seconds. Widening to long before multiplying by 1000 keeps the product from
      // overflowing int; for example 2,000,000,000 seconds becomes 2,000,000,000,000 ms.
      // Formatting uses the default time zone.
      String getDataText = dataFormat.format(new Date(1000L * (long) entity.getTime()));
      fragment.dateText.setText(getDataText);
      SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
      String getMouthText = monthFormat.format(new Date(1000L * (long) entity.getTime()));
      fragment.monthText.setText(getMouthText);
      // The weekday comes from the same getTime as the shown day and month.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(1000L * (long) entity.getTime());
      // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so the chain below maps every
      // possible value to a weekday label, starting from Sunday.
      String getWeekText = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
      if ("1".equals(getWeekText)) {
        getWeekText = "星期日";
      } else if ("2".equals(getWeekText)) {
        getWeekText = "星期一";
      } else if ("3".equals(getWeekText)) {
        getWeekText = "星期二";
      } else if ("4".equals(getWeekText)) {
        getWeekText = "星期三";
      } else if ("5".equals(getWeekText)) {
        getWeekText = "星期四";
      } else if ("6".equals(getWeekText)) {
        getWeekText = "星期五";
      } else if ("7".equals(getWeekText)) {
        getWeekText = "星期六";
      }
      fragment.weekdayText.setText(getWeekText);
    }
    // Status 1 keeps the stored week and day and the date views. It only swaps the title and image
    // for the server message.
    if (entity.getStatus() == 1) {
      fragment.titleText = (TextView) fragment.mFragmentView.findViewById(R.id.title);
      fragment.iconView = (ImageView) fragment.mFragmentView.findViewById(R.id.baby_week);
      fragment.subtitleText = (TextView) fragment.mFragmentView.findViewById(R.id.content);
      fragment.titleText.setVisibility(View.GONE);
      fragment.iconView.setVisibility(View.GONE);
      fragment.subtitleText = (TextView) fragment.mFragmentView.findViewById(R.id.content);
      fragment.subtitleText.setText(entity.getMessage());
    }
    // Statuses other than 0 and 1 change no views but still finish the request.
    fragment.onRequestFinished();
  }
}
