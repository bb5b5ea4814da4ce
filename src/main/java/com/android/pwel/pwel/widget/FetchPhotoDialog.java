/*
 * Builds a full-screen translucent dialog from its layout. onCreate attaches helper listeners to
 * the three buttons and to the root's touches, and each helper is given this dialog, so it reaches
 * callback and menuLayout through it.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.android.pwel.pwel.R;

/**
 * 选择图片的对话框: a menu at the bottom of the screen with album, camera and cancel. Each choice
 * goes to the FetchPhotoListener and closes the dialog; a touch above the menu closes it too.
 */
public class FetchPhotoDialog extends Dialog {

	/**
	 * Receives the choice made in the dialog.
	 */
	public interface FetchPhotoListener {
		void fetchFromAblumClick();

		void fetchFromCameraClick();

		void cancelClick();
	}

	/**
	 * Set by setFetchPhotoListener and read by the helper listeners, so it should be set before
	 * the dialog is shown.
	 */
	FetchPhotoListener callback;
	View menuLayout;

	public FetchPhotoDialog(Context context) {
		// The translucent theme with no title bar lets the screen behind show through around the
		// menu.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public void setFetchPhotoListener(FetchPhotoListener listener) {
		callback = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fetch_photo_dialog_layout);
		// Kept in a field so the helper listeners, which get this dialog, can reach the menu view.
		menuLayout = findViewById(R.id.menu_layout);
		findViewById(R.id.album).setOnClickListener(new AlbumClickListener(this));
		findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.root_layout).setOnTouchListener(new DismissOnTouchListener(this));
	}
}
