/*
 * Hosts the list of collected posts: a login-checked activity that sets its layout and title, then
 * places a CollectProfileFragment into collection_content.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseLoginCheckActivity;
import com.android.pwel.pwel.community.CollectProfileFragment;

/**
 * 我的收藏: the community posts the user has collected, listed by CollectProfileFragment.
 */
public class CollectionActivity extends BaseLoginCheckActivity {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_layout);
        setmActionBarTtile(getString(R.string.profile_mine_collect));
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.collection_content, new CollectProfileFragment()).commit();
        }
    }
}
