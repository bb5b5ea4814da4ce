/*
 * Screen for composing and publishing a yunshi post with a name, tags, text with an emoji panel,
 * one picture and an optional location. Picking or capturing a picture ends in onActivityResult,
 * which decodes a downscaled bitmap, shows it, and caches it as Base64 JPEG text in bitmapContent.
 * chechInputOk requires a non-blank name and a cached picture. compileDatas then posts everything
 * in one insert_yunshi request, adding latitude, longitude and district when latitude is above
 * zero. Location comes from the application's saved values; when no address is saved, it comes
 * from LocationHelper, which is stopped in onDestroy.
 */
package com.android.pwel.pwel.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.crop.CropImage;
import com.android.pwel.pwel.crop.CropMode;
import com.android.pwel.pwel.location.LocationHelper;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.FetchPhotoDialog;
import com.example.facedemo.FaceInputPanel;
import com.example.facedemo.FaceRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommunityCompileActivity extends BaseActivity{
	
	/**
	 * 最大限制字数
	 */
	private final int MAX_TEXT_LENGHT = 140;
	/**
	 * The name and tag limits are passed to AndTools.setTextLenght in initView, alongside the
	 * 140-character content limit.
	 */
	private final int MAX_NAME_LENGHT = 15;
	private final int MAX_TAG_LENGHT = 50;
	private LocationHelper mLocationManager;
	private ProgressBar mProgressBar;
	private ImageView mImg;
	private EditText mName;
	private EditText mTags;
	private TextView mTextNum;
	private TextView mPosition;
	
	public static EditText mContent;
	
	/**
	 * Target URI for a camera capture; REQUEST_IMAGE_CAPTURE results are read from here, not from
	 * the returned Intent.
	 */
	Uri mImageUri;
	
	/**
	 * Base64 text of the chosen picture; it stays empty until a picture is decoded, and
	 * chechInputOk rejects an empty value.
	 */
	private String bitmapContent = "";

	/** 下面为图像抓取功能方法 */
	public static final int REQUEST_IMAGE_CAPTURE = 10008;
	public static final int REQUEST_PHOTO_LIBRARY = 10009;
	private static final String PIC_FORMAT = ".jpg";
	public static final int REQUEST_CHANGE_NICK = 10021;
	public static final int REQUEST_CHANGE_DATE = 10022;

	private FetchPhotoDialog mFetchPhotoDialog;
	public static final int REQUEST_CODE_IMAGE_CROP = 10020;
	/**
	 * Created once per activity and attached to the photo dialog when choosePicture first builds
	 * it.
	 */
	private final FetchPhotoDialog.FetchPhotoListener mFetchPhotoClickListener = new PicturePickerListener(
			this);
	/**
	 * The longest side, in pixels, that getBitmap aims for when it picks a sample size.
	 */
	final int IMAGE_MAX_SIZE = 1024;
	private static final int ASPECT_X = 100;
	private static final int ASPECT_Y = 100;
	
	/**
	 * compileDatas sends the location fields only when this latitude is above zero.
	 */
	double mLatitude;
	double mLongitude;
	String mAddress;
	
	ProgressDialog progressDialog;
	
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CommunityCompileActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_compile_layout);
		initActionBarTitle();
		initLocationManager();
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location requests once the screen is gone.
		stopLocate();
	}
	
	private void initLocationManager(){
		mLocationManager = LocationHelper.getInstance(this);
		// The callback set here is the route by which location results come back to this screen.
		mLocationManager.setCallback(new LocationListenerImpl(this));
	}
	
	final void startLocate(){
		if(mLocationManager!=null){
			mLocationManager.requestLocation();
		}
	}
	
	private void stopLocate(){
		if(mLocationManager!=null)
			mLocationManager.stopLocation();
	}
	
	private void initActionBarTitle() {
		setmActionBarTtile("");
		setRightText(getString(R.string.compile_send));
		setRightTextOnclickListener(new SubmitClickListener(this));
	}
	/**
	 * Both checks run even when the first one fails, so a single call can show two toasts; the
	 * result is true only when the name is non-blank and a picture is cached.
	 */
	final boolean chechInputOk(){
		boolean result=true;
		String name=mName.getEditableText().toString().trim();
		
		if(TextUtils.isEmpty(name)){
			AndTools.showToast(R.string.add_name);
			result=false;
		}
		
		if(bitmapContent.length()<=0||bitmapContent==null){
			AndTools.showToast(R.string.add_content);
			result=false;
		}
		
		return result;
	}
	
	final void compileDatas(){
		// Kept in a field so the dialog stays reachable after this method returns.
		progressDialog = AndTools.showProgress(this, "",
				getString(R.string.push_loading), true, true);
		Map<String, String> params = new HashMap<String, String>();
        params.put("action", "insert_yunshi");
        // The values are sent untrimmed, unlike the trimmed name that chechInputOk checks.
        params.put("name", mName.getText().toString());
        params.put("content", mContent.getText().toString());
        params.put("tags", mTags.getText().toString());
        // With a latitude of 0 or below, lati, longi and district are all left out of the request.
        if(mLatitude>0){
	        params.put("lati", String.valueOf(mLatitude));
	        params.put("longi", String.valueOf(mLongitude));
	        params.put("district", mAddress);
        }
        // The picture is sent inline as Base64 text in the form body and labelled jpg, which
        // matches the JPEG output of bitmaptoString.
        params.put("img_content", bitmapContent);
        params.put("img_type", "jpg");
        NetworkRequest.post("https://api.example/social_yunshi", params,
            AllResultModel.class,
            new PublishResponseListener(this), new PublishErrorListener(this));
	}
	
	/**
	 * 初始化视图
	 */
	private void initView()
	{

		final View faceImg = findViewById(R.id.ll_facechoose);
		final View bottom = findViewById(R.id.mytop_layout);
		final EditText edittext = (EditText) findViewById(R.id.et_content);
		// Binds the emoji panel to its layout views and to the content field.
		FaceInputPanel.with(this).setFaceLayout(faceImg).setTopLayout(bottom).setEditText(edittext).setCancelView(findViewById(R.id.new_tv_cancel)).build();
		
		mName=(EditText) findViewById(R.id.et_name);
		mTags=(EditText) findViewById(R.id.et_tags);
		mContent=(EditText) findViewById(R.id.et_content);
		mContent.setOnTouchListener(new HideFacePanelTouchListener(this));
		mImg=(ImageView) findViewById(R.id.iv_img);
		mPosition=(TextView) findViewById(R.id.tv_position);
		mTextNum=(TextView) findViewById(R.id.tv_text_num);
		
		// The starting position comes from the application object rather than from a new location
		// request.
		mLatitude = Double.valueOf(PWApplication.getApplication().getLati());
	    mLongitude = Double.valueOf(PWApplication.getApplication().getLongi());
	    mAddress = PWApplication.getApplication().getAddress();
	    // Only an empty saved address starts a fresh location request; until then the label shows
	    // loading text, which completeLocation replaces.
	    if(!TextUtils.isEmpty(mAddress)&&mAddress.length()>0)
	    	mPosition.setText(mAddress);
		else
		{
			loadingLocation();
			startLocate();
		}
		
		AndTools.setTextLenght(mContent, MAX_TEXT_LENGHT, mTextNum,
				getString(R.string.compile_content));
		AndTools.setTextLenght(mName, MAX_NAME_LENGHT, null,
				getString(R.string.compile_name));
		AndTools.setTextLenght(mTags, MAX_TAG_LENGHT, null,
				getString(R.string.compile_tags));
		// The name and tag fields hide the emoji layout when they gain focus; only the content
		// field shows it.
		mName.setOnFocusChangeListener(new HideFaceLayoutOnNameFocusListener(this));
		mName.requestFocus();
		
		mTags.setOnFocusChangeListener(new HideFaceLayoutOnTagsFocusListener(this));
		
		// saveface is set to 1 here and in onResume, and back to 0 in onStop.
		PWApplication.getApplication().saveface(1);
		mContent.setOnFocusChangeListener(new ShowFaceLayoutOnFocusListener(this));
		
		mPosition.setOnClickListener(new LocateClickListener(this));
		mImg.setOnClickListener(new PictureClickListener(this));
	}
	
	
	final void choosePicture() {

		// The dialog is created on the first tap and reused on later taps.
		if (mFetchPhotoDialog == null) {
			mFetchPhotoDialog = new FetchPhotoDialog(this);
			mFetchPhotoDialog.setFetchPhotoListener(mFetchPhotoClickListener);
		}
		mFetchPhotoDialog.show();
	}

	/** 从相册中选取头像 */
	final void openPhotoLibrary(int requestCode) {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, requestCode); // 从本地获取相册照片
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
	
	/** 从摄像头获取照片 */
	final Uri openCapture(int requestCode) {
		Uri mImageCaptureUri = null;
		// Without mounted external storage, no capture starts and null is returned.
		if (!isCanUseSDCard()) {
			Toast.makeText(this, R.string.sdcard_unavailable,
					Toast.LENGTH_SHORT).show();
			return mImageCaptureUri;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 拍照
																		// intent
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date dt = new Date();
		String path = sdf.format(dt);
		ContentValues contentValues = new ContentValues();
		contentValues.put(MediaStore.Images.Media.TITLE, path);
		try {

			// A new MediaStore image entry gives the camera a place to write. If the insert
			// throws, a file in the uil-images cache folder is used instead, named from the
			// formatted time plus .jpg.
			mImageCaptureUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					contentValues);

		} catch (Throwable e) {
			String imagePath = getImageCacheDir(this).getAbsolutePath();
			mImageCaptureUri = Uri.fromFile(new File(imagePath, path
					+ PIC_FORMAT));

		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri); // 获取抓拍相片res
		intent.putExtra("android.intent.extra.videoQuality", 1);
		startActivityForResult(intent, requestCode);
		return mImageCaptureUri;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any code other than RESULT_OK are ignored entirely.
		if (Activity.RESULT_OK == resultCode) {
			String fileName = System.currentTimeMillis() + PIC_FORMAT;

			switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE: {
				if (null != mImageUri) {
					uploadPicture(mImageUri);
				}
			}
				break;

			case REQUEST_PHOTO_LIBRARY: {
				if (null == data) {
					return;
				}
				Uri uri = data.getData();
				if (null != uri) {
					uploadPicture(uri);
				}
			}
				break;

			case REQUEST_CODE_IMAGE_CROP: {
				// The crop screen reports its picture through the image_uri extra, which the
				// Intent overload of uploadPicture reads.
				uploadPicture(data);
			}
				break;
			default: {

			}
				break;
			}
		}
	}
	
	private void uploadPicture(Intent data) {
		Uri uri = data.getParcelableExtra("image_uri");
		if (uri == null) {
			return;
		}
		Bitmap bitmap = getBitmap(uri);
		if(bitmap!=null){
			mImg.setImageBitmap(bitmap);
			doUpload(bitmap);
		}
		
	}

	/**
	 * Both overloads end the same way: a decoded bitmap is previewed and cached. A failed decode
	 * changes nothing, so an earlier picture stays in place.
	 */
	private void uploadPicture(Uri uri) {
		if (uri == null) {
			return;
		}
		Bitmap bitmap = getBitmap(uri);
		if(bitmap!=null){
			mImg.setImageBitmap(bitmap);
			doUpload(bitmap);
		}
		
	}

	/**
	 * Decodes in two passes. The first reads only the bounds in order to pick a power-of-two
	 * inSampleSize. The second reads the pixels from a newly opened stream, because the first
	 * stream was consumed and closed. Every caught exception makes the method return null.
	 */
	private Bitmap getBitmap(Uri uri) {
		InputStream is = null;
		try {
			is = getInputStream(uri);
			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, decodeOptions);
			is.close();
            
			int maxSize = IMAGE_MAX_SIZE;
			int scale = 1;
			if (decodeOptions.outHeight > maxSize
					|| decodeOptions.outWidth > maxSize) {
				// Rounds the base-2 log of the longest side divided by 1024. For 4000x3000,
				// 1024/4000 = 0.256, and log(0.256)/log(0.5) ≈ 1.97, which rounds to 2. That gives
				// scale 4 and a result of about 1000x750. A longest side of 1500 gives 0.68, then
				// 0.55, which rounds to 1, so scale 2; images up to 1024 keep scale 1.
				scale = (int) Math
						.pow(2,
								(int) Math.round(Math.log(maxSize
										/ (double) Math.max(
												decodeOptions.outHeight,
												decodeOptions.outWidth))
										/ Math.log(0.5)));
			}
			final BitmapFactory.Options outOptions = new BitmapFactory.Options();
			outOptions.inSampleSize = scale;
			is = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(is, null, outOptions);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException ioe) {
			return null;
		} catch (Exception throwable) {
			return null;
		} finally {
			try {
				if (is != null){
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private InputStream getInputStream(Uri uri) throws IOException {
		InputStream inputStream = null;
		try {
			// file URIs are opened straight from their path, and other schemes go through the
			// content resolver; a missing file yields null instead of an exception.
			if (uri.getScheme().equals("file")) {
				String selectedImagepath = (uri.getPath());
				inputStream = new FileInputStream(selectedImagepath);

			} else {
				inputStream = getContentResolver().openInputStream(uri);

			}
		} catch (FileNotFoundException e) {
			return null;
		}
		return inputStream;
	}
	
	private void doUpload(Bitmap bitmap) {
		// Only caches the encoded text, and the send happens later in compileDatas; quality 100
		// keeps full JPEG quality, so the text can be large.
		bitmapContent = bitmaptoString(bitmap,100);
		
	}
	/**
	 * bitmap转为base64
	 */
	public String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG, as the request's img_type says. Base64.DEFAULT adds line breaks about every 76
		// characters.
		bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	private void startCropImageActivityForResult(Uri imageUri,
			boolean isPicture, int requestCode, String filePath,
			int previewWidth, int previewHeight) {
		// Passes on only the image URI and the rectangle crop mode, and the crop result comes back
		// under requestCode.
		final Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image_uri", imageUri);
		intent.putExtra("crop_type", CropMode.CROP_RETANGLE);
		startActivityForResult(intent, requestCode);
	}

	private boolean isCanUseSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private File getImageCacheDir(Context context) {
		// Resolved under the app's private cache directory, and created on first use.
		String cacheDirPath = "uil-images";
		return getCacheDirByType(cacheDirPath);

	}

	private File getCacheDirByType(String type) {
		File file;
		File cacheDir = getCacheDir();
		file = new File(cacheDir, type);
		if (file != null && !file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	
	final void loadingLocation(){
		// The loading text and its colour stay until completeLocation sets the address and the
		// normal colour.
		mPosition.setText(R.string.loading_potion);
    	mPosition.setTextColor(getResources().getColor(R.color.jinchi_color));
	}
	final void completeLocation(final String address){
		mPosition.setText(address);
    	mPosition.setTextColor(getResources().getColor(R.color.text_black_new));
	}
	@Override
	protected void onStop() {
		PWApplication.getApplication().saveface(0);
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
       // 表情面板开启时将其关闭，并且屏蔽该事件不传到父控件中
        	if (((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFacePanel())
                {
                    return true;
                }
        }
        
        return super.onKeyDown(keyCode, event);
    }
	@Override
	protected void onResume() {
		PWApplication.getApplication().saveface(1);
		super.onResume();
	}
}
