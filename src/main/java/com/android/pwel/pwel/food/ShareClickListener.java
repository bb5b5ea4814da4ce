/*
 * Sends the current week's share text to the system chooser.
 */
package com.android.pwel.pwel.food;

import android.content.Intent;
import android.view.View;

/**
 * Shares the shown week's knowledge (title and summary) through the system's share sheet.
 */
class ShareClickListener implements View.OnClickListener {

    final PregnancyKnowledgeActivity activity;

    ShareClickListener(PregnancyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getShareTitle();
        String text = title;
        // Without a loaded week model only the title is shared: title "T" gives subject "T" and
        // text "T"; with a summary S the text becomes "T\nS".
        if (activity.mCompleteYunfuWeekModel != null) {
            text = title + "\n" + activity.mCompleteYunfuWeekModel.getZhaiyao();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
