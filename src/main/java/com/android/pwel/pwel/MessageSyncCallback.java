package com.android.pwel.pwel;

import com.android.pwel.pwel.model.MessageEntity;
import com.android.pwel.pwel.model.MessageModel;
import com.android.pwel.pwel.search.SearchDbHelper;
import com.android.volley.Response;

import java.util.List;

/**
 * Callback for message sync API.
 * Saves new messages locally and updates the user's message count.
 */
class MessageSyncCallback implements Response.Listener {

    final SplashActivity activity;

    MessageSyncCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        saveMessages((MessageEntity) response);
    }

    public void saveMessages(MessageEntity entity) {
        SearchDbHelper dbHelper = new SearchDbHelper(activity.getApplicationContext());
        dbHelper.open();
        List<MessageModel> messages = entity.getMessage_list();

        // An empty list stores nothing and leaves the saved count unchanged; the helper is still
        // closed.
        if (messages.size() != 0) {
            int currentMesgCount = PWApplication.getApplication().getUserCount();
            // upperBound stays 0 when no id exceeds the count, so index 0 is still inserted. With
            // count 5 and ids [8,7,6,5,4], it becomes 2.
            int upperBound = 0;

            // Find the highest index whose ID is above the stored count
            for (int i = messages.size() - 1; i >= upperBound; i--) {
                MessageModel msg = messages.get(i);
                if (msg.getId() > currentMesgCount) {
                    upperBound = i;
                    break;
                }
            }

            // Insert messages up to that index
            for (int i = 0; i <= upperBound; i++) {
                MessageModel msg = messages.get(i);
                dbHelper.insertMessage(msg);
            }

            // The saved count is index 0's id whatever the others hold; [8,7,6,5,4] saves 8.
            PWApplication.getApplication().saveMesgCount(messages.get(0).getId());
        }
        dbHelper.close();
    }
}
