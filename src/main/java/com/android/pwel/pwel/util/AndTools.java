/*
 * Static helpers used across screens. Toasts go through the application context, so they need no
 * Activity, and a resource id is resolved to text first. Date helpers build a new SimpleDateFormat
 * on each call with Locale.CHINA and the device's default time zone. They take seconds since the
 * epoch, except getTime, which returns milliseconds.
 */
package com.android.pwel.pwel.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pwel.pwel.PWApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by every screen: toasts, progress dialogs, dates and sizes.
 */
public class AndTools {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The id is resolved with the application's resources, then shown as a short toast.
        showToast(PWApplication.getApplication().getString(resId));
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(PWApplication.getApplication(), text, duration).show();
    }

    public static ProgressDialog showProgress(Context context, String title, String message,
            boolean indeterminate, boolean cancelable) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    public static void dismissDialog(Dialog dialog) {
        // A null dialog or one already closed is ignored, so success and error callbacks can both
        // call it freely.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Seconds since the epoch as "yyyy-MM-dd". */
    public static String getStrTime(double seconds) {
        // Seconds are scaled to milliseconds before the cast, so fractional seconds keep their
        // millisecond part.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date((long) (seconds * 1000)));
    }

    /** "yyyy-MM-dd" as milliseconds since the epoch, 0 when it does not parse. */
    public static long getTime(String date) {
        try {
            // SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so
            // "2020-01-02 08:00" parses as midnight of that day.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A post's time: how long ago within a week, else its date. */
    public static String getStandardDate(int seconds) {
        // A time in the future gives a negative difference and so takes the first branch.
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            // Whole minutes by integer division: 150 seconds ago gives 2.
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            // Whole hours: 7199 seconds gives 1.
            return ago / 3600 + "小时前";
        } else if (ago < 7 * 86400) {
            // Up to 604799 seconds; 6.9 days gives 6.
            return ago / 86400 + "天前";
        }
        // A week or older falls back to the plain date from getStrTime.
        return getStrTime(seconds);
    }

    /** A comment's time: hour and minute today, else month, day and time. */
    public static String convertTime(int seconds, Context context) {
        Date date = new Date(seconds * 1000L);
        String today = getStrTime(System.currentTimeMillis() / 1000);
        // Both days are formatted as text in the default zone, so "today" means the same calendar
        // date on this device, not the last 24 hours.
        String pattern = today.equals(getStrTime(seconds)) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static void displayImage(DisplayImageOptions options, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Keeps the text within max characters: the counter, when given, shows how many are left,
     * and typing past the limit cuts the text back with a toast naming the field.
     */
    public static void setTextLenght(final EditText editText, final int max, final TextView counter,
            final String fieldName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cutting the text starts afterTextChanged again; that second pass is within the
                // limit, so it only updates the counter. Pasting 30 characters into a 20-limit
                // field keeps the first 20 and shows one toast.
                if (s.length() > max) {
                    s.delete(max, s.length());
                    showToast(fieldName + "最多" + max + "个字");
                }
                if (counter != null) {
                    // The text has been cut first, so the count shown never goes below 0.
                    counter.setText(String.valueOf(max - s.length()));
                }
            }
        });
    }
}
