/*
 * Connects the framework's Facebook hooks to the Facebook SDK. onCreate logs app activation,
 * initializes the SDK and builds a share dialog whose results reach a logging callback through a
 * callback manager. SetActivity must be called before onCreate, which reads that activity, and
 * activity results must be forwarded through onActivityResult for share outcomes to reach the
 * callback. Share turns a Base64 RGBA image into a bitmap and opens the dialog with it, while the
 * other lifecycle hooks do nothing.
 */
package sonar.systems.frameworks.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Base64;

import sonar.systems.frameworks.BaseClass.Framework;

public class Facebook extends Framework{

	ShareDialog m_shareDialog;
	CallbackManager m_callbackManager;
	private Activity activity;

	public Facebook()
	{
		Log.d("FaceBook","FaceBook() " );
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("FaceBook","onCreate " + activity );
		AppEventsLogger.activateApp(activity.getApplication());
		AppEventsLogger logger = AppEventsLogger.newLogger(activity.getApplicationContext());
		logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);

		FacebookSdk.setAutoInitEnabled(true);
		FacebookSdk.fullyInitialize();

		m_callbackManager = CallbackManager.Factory.create();
		m_shareDialog = new ShareDialog(activity);

		m_shareDialog.registerCallback(m_callbackManager, callback);
	}

	@Override
	public boolean isFacebookApp()
	{
		return true;
	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onStop()
	{
		
	}

	@Override
	public void onDestroy()
	{

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.e("facebook Share", "onActivityResult"+ requestCode +resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		m_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void FacebookSignIn()
	{

	}

	@Override
	public void FALogEvent(String k)
	{

	}

	@Override
	public void Share(String title, String text, String description, String user_id, String userTexture){
		Log.e("facebook Share", "shareImage start!!");
		// Decoded with java.util.Base64 and read as four bytes per pixel.
		byte[] reData = Base64.getDecoder().decode(userTexture);
		int[] pixels = convert(reData);
		Log.e("facebook Share", "imgae" + reData.length +  reData);
		// The size is fixed at 1280x720, so the array must hold at least 921,600 pixels, that is
		// 3,686,400 decoded bytes; a shorter array makes createBitmap throw.
		Bitmap picture =  Bitmap.createBitmap(pixels, 1280, 720, Bitmap.Config.ARGB_8888);
		Log.e("facebook Share", "imgae" + picture);
		SharePhoto photo = new SharePhoto.Builder()
				.setBitmap(picture)
				.build();

		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();
		m_shareDialog.show(content);
	}

	// Packs 4-byte RGBA groups into ARGB ints
	public int[] convert(byte[] src)
	{
		// Bytes past the last full group of four are dropped.
		int size = src.length / 4;
		int[] outputArray = new int[size];
		int idx = 0;

		for (int i = 0; i < size; i++)
		{
			int r = (src[idx + 0] & 0xFF) << 16;
			int g = (src[idx + 1] & 0xFF) << 8;
			int b = src[idx + 2] & 0xFF;
			// Alpha is left unmasked, but the shift by 24 discards the sign-extended bits, so the
			// result matches a masked value. Example: bytes FF 00 00 80 give r 0xFF0000 and a
			// 0x80000000, which sum to 0x80FF0000, and the addition never carries because the
			// fields do not overlap.
			int a = src[idx + 3] << 24;
			outputArray[i] = a + r + g + b;
			idx += 4;
		}

		return outputArray;
	}

	/**
	 * Only logs the share outcome; nothing is reported back to the caller of Share.
	 */
	private FacebookCallback<Sharer.Result> callback= new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			Log.v("UserProfile", "Successfully posted");
		}

		@Override
		public void onCancel() {
			Log.v("UserProfile", "Sharing cancelled");
		}

		@Override
		public void onError(FacebookException error) {
			Log.v("UserProfile", error.getMessage());
		}

	};

	/**
	 * Must run before onCreate, which uses this activity for the SDK and the share dialog.
	 */
	public void SetActivity(Activity a){
		activity = a;
	}
}
