/*
 * Stands in for the crop step: it shows no screen, returns the image URI it was given with
 * RESULT_OK, and finishes at once.
 */
package com.android.pwel.pwel.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 图片裁剪页面。The picture is taken as it is: the image_uri extra goes back with RESULT_OK, the
 * crop_type extra (a CropMode) is accepted and not read.
 */
public class CropImage extends Activity {

    public static final String IMAGE_URI = "image_uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as null, and that null URI is what goes back to the caller.
        Uri imageUri = getIntent().getParcelableExtra(IMAGE_URI);
        Intent intent = new Intent();
        intent.putExtra(IMAGE_URI, imageUri);
        setResult(RESULT_OK, intent);
        finish();
    }
}
