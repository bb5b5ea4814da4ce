/*
 * A Runnable that initializes the FaceDataSource singleton with the application from
 * PWApplication.getApplication(), not with the stored application field.
 */
package com.android.pwel.pwel;

import com.example.facedemo.FaceDataSource;

/**
 * Initializes the face data source with the application.
 */
class FaceInitRunnable implements Runnable {

    final PWApplication application;

    FaceInitRunnable(PWApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        FaceDataSource.getInstance().init(PWApplication.getApplication());
    }
}
