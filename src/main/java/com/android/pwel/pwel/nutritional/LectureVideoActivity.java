/*
 * Reuses ZhuanTiListActivity's list screen and supplies only its title and the action value that
 * the base class uses. Videos and topics therefore share fetching, layout and tap handling.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;

import com.android.pwel.pwel.R;

/**
 * 孕期讲堂: the lecture videos, listed and opened like the topics (title, picture, summary and the
 * url of the page that plays the video).
 */
public class LectureVideoActivity extends ZhuanTiListActivity {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LectureVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    String getListTitle() {
        return getString(R.string.lecture_video);
    }

    @Override
    String getAction() {
        return "get_video_list";
    }
}
