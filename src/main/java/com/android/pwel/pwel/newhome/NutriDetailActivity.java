/*
 * Shows a nutrient's name and explanatory text from the Name and words extras that NutriActivity
 * sets, and closes through onBackPressed when the known view is tapped.
 */
package com.android.pwel.pwel.newhome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;

public class NutriDetailActivity extends BaseActivity {

    private String mynutriName;
    private String mywords;
    /**
     * Must equal NutriActivity's Name and Words keys; a missing extra leaves the field null.
     */
    private static String Name = "Name";
    private static String Words = "words";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutri_layout);
        mynutriName = getIntent().getStringExtra(Name);
        mywords = getIntent().getStringExtra(Words);
        initviews();
    }

    private void initviews() {
        ((TextView) findViewById(R.id.nutriName)).setText(mynutriName);
        ((TextView) findViewById(R.id.words)).setText(mywords);
        ((TextView) findViewById(R.id.known)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
