/*
 * Hosts the Cocos2d-x game. It loads the native library named in the manifest meta-data, keeps
 * static handles to itself and to a shared SonarFrameworkFunctions, and forwards back presses,
 * activity results and lifecycle callbacks to that object. It also walks a numbered chain of
 * permission checks. checkPermission stores a step and posts doCheckPermission to the UI thread,
 * which either moves to the next step or asks for the missing permission, using the step as the
 * request code. onRequestPermissionsResult then resumes the chain or shows a retry, settings or
 * exit dialog, with shared flags tracking whether a chain is running, whether the explanation was
 * shown and whether a retry happened.
 */
package sonar.systems.framework;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daerigame.thefarm.R;

import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;

import u.a_2;

public class SonarFrameworkActivity extends Cocos2dxActivity {

	/**
	 * Static, so it outlives a recreated activity: onCreate builds it only while it is null, and
	 * the lifecycle overrides below forward to it.
	 */
	private static SonarFrameworkFunctions functions;
	/**
	 * Set at the start of onCreate; doCheckPermission and doPermissionPush use it as their
	 * context.
	 */
	public static SonarFrameworkActivity _thisActivity;

	/**
	 * Only entry 0 is read, by doPermissionPush.
	 */
	String[] REQUIRED_PERMISSIONS = {
			 Manifest.permission.POST_NOTIFICATIONS
	};

	/**
	 * Carries the step from checkPermission to the posted doCheckPermission; it is a single field,
	 * so a second call before the first task runs replaces it.
	 */
	int permissionType;
	/**
	 * Read through getPermissionOK; cleared on a denial and set again when the user taps retry.
	 */
	boolean isPermissionOK = true;
	String noPermission="";
	/**
	 * isFirstPermissionCheck marks a chain started from 0, and isPermissionCheck marks a chain in
	 * progress so a second start is ignored. isShowPermissionExplain makes the explanation dialog
	 * appear once before any system request, and isNeedToSetting with isRetry chooses between the
	 * retry and settings buttons after a denial.
	 */
	boolean isFirstPermissionCheck = false;
	boolean isPermissionCheck = false;
	boolean isShowPermissionExplain = false;
	boolean isNeedToSetting = false;
	boolean isRetry = false;
	/**
	 * Step numbers, visited in ascending order from 1 to 7; steps 3 and 6 are passed over without
	 * a check, and 999 is reached only by calling checkPermission(999) directly.
	 */
	final int
			PERMISSION_WAKE_INTERNET = 1,
			PERMISSION_ACCESS_NETWORK_STATE = 2,
			PERMISSION_WRITE_EXTERNAL_STORAGE = 3,
			PERMISSION_ACCESS_WIFI_STATE = 4,
			PERMISSION_BILLING = 5,
			PERMISSION_VIBRATE = 6,
			PERMISSION_PAYMENT = 999,
			PERMISSION_END = 7;

	protected SonarFrameworkActivity()
	{
	}
	
	@Override
    protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // Runs after super.attachBaseContext, because getBaseContext returns the context only once
	    // it has been attached.
	    a_2.l(getBaseContext());
	}
	
	public void checkPermission(int type)
	{
		Log.d("checkPermission", "type: " + type);
		permissionType = type;

		// Granted steps, dialog clicks and permission results all come back through this post, so
		// each step runs as a fresh UI-thread task instead of a nested call.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				doCheckPermission();
			}
		});
	}
	
	void doCheckPermission()
	{
		int type = permissionType;

		// 0 means start from the beginning: it is recorded as a first check and mapped to step 1.
		if(type == 0)
		{
			isFirstPermissionCheck = true;
			type = PERMISSION_WAKE_INTERNET;
		}

		// While a chain is running, a new start at step 1 is dropped, so two chains never
		// interleave; step 7 clears the flag.
		if(isPermissionCheck && type == PERMISSION_WAKE_INTERNET)
			return;



		Log.d("doCheckPermission", "type: " + type);

		String permissionName = "";
		switch (type) {
			case PERMISSION_WAKE_INTERNET:
				permissionName = Manifest.permission.INTERNET;
				isPermissionCheck = true;
				break;
			case PERMISSION_ACCESS_NETWORK_STATE:
				permissionName = Manifest.permission.ACCESS_NETWORK_STATE;
				break;
			// No check for this step: the chain moves on to step 4.
			case PERMISSION_WRITE_EXTERNAL_STORAGE:
				type++;
				checkPermission(type);
				return;
			case PERMISSION_ACCESS_WIFI_STATE:
				permissionName = Manifest.permission.ACCESS_WIFI_STATE;
				break;
			case PERMISSION_BILLING:
				permissionName = "com.android.vending.BILLING";
				break;
			// No check for this step: the chain moves on to step 7.
			case PERMISSION_VIBRATE:
				type++;
				checkPermission(type);
				return;
			case PERMISSION_PAYMENT:
				permissionName = "com.daerigame.thefarm.mobiamo.PAYMENT_BROADCAST_PERMISSION";
				break;
			case PERMISSION_END:
				// Only a full pass started from 0 clears the retry state, so the next denial
				// offers retry again instead of settings.
				if(isFirstPermissionCheck)
				{
					isFirstPermissionCheck = false;
					isRetry = false;
					isNeedToSetting = false;
				}
				isPermissionCheck = false;

				return;
			// Past the chain (a grant of 999 resumes at 1000): nothing is left to check.
			default:
				return;
		}

		//체크해서 퍼미션 제대로 획득했는지
		if(ContextCompat.checkSelfPermission(_thisActivity, permissionName) != PackageManager.PERMISSION_GRANTED)
		{
			noPermission = permissionName;
			// A due rationale means the user denied before without blocking further prompts, so
			// isNeedToSetting is cleared and the retry button is shown instead of settings.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName))
			{
				isNeedToSetting = false;
				Toast.makeText(this, noPermission, Toast.LENGTH_SHORT).show();
			}
			
			if(isShowPermissionExplain)
				ActivityCompat.requestPermissions(this, new String[]{permissionName}, type);
			else
				showPermissionexplain();
		}
		else
		{
			// Granted: the next step is posted through checkPermission.
			type++;
			checkPermission(type);
		}
	}

	/**
	 * Requests notifications only on API 33 and later, and only when no rationale is due; if the
	 * user has already denied once, it just logs. Its request code 10 is ignored by
	 * onRequestPermissionsResult, so the answer never touches the step chain.
	 */
	public void doPermissionPush(){

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// API 33 이상만 노티 활성화
					// 파라메터 true면 거절상태
				if (ActivityCompat.shouldShowRequestPermissionRationale(_thisActivity, _thisActivity.REQUIRED_PERMISSIONS[0])){
					Log.d("PERMISSION", "PERMISSION true");
				}
				else{
					Log.d("PERMISSION", "PERMISSION false");
					_thisActivity.requestPermission( _thisActivity.REQUIRED_PERMISSIONS[0] , 10);
				}

			}
	}


	private void requestPermission( String permission, int requesetCode ){
		requestPermissions(new String[] { permission }, requesetCode );
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		functions.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// A true result means the framework handled the press, so super does not close the
		// activity.
		if (functions.onBackPressed())
			return;

		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		Log.d("sonarFramewordActivity", "----onConfigurationChanged---");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate, so the static handle is already set while the parent
		// class creates the activity.
		_thisActivity = this;
		Log.d("sonarFramewordActivity","onCreate "+savedInstanceState);

		super.onCreate(savedInstanceState);

		onLoadNativeLibraries();

		try
		{
			// If this lookup throws ClassNotFoundException, the functions object is not created
			// here.
			SonarSystemFrameworkSubClass.getFrameworkClass();

			if (functions == null)
			{
				functions = new SonarFrameworkFunctions(this);
			}
			
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}

		// Add code to print out the key hash
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo("com.daerigame.thefarm",
					PackageManager.GET_SIGNATURES);
			// Logs the Base64 SHA digest of each signing certificate of the named package at error
			// level; any failure is only printed.
			for (Signature signature : info.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Keeps the display on while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onDestroy()
	{
		Log.d("sonarFramewordActivity","onDestroy !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		super.onDestroy();
		functions.onDestroy();
	}

	@Override
	protected void onLoadNativeLibraries()
	{
		try
		{
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			// The library name comes from this meta-data key; a missing key or meta-data bundle
			// ends in an exception that is printed, and the library stays unloaded.
			String libName = bundle.getString("android.app.lib_name");
			System.loadLibrary(libName);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		functions.onPause();
	}

	/**
	 * requestCode is the step number, so a grant continues at step requestCode+1. Code 10 from
	 * doPermissionPush asks for optional notifications and is no step: its answer ends there.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if(requestCode == 10)
			return;

		// An empty result array, as when the request is interrupted, takes the denial path.
		// Example: granting step 4 resumes at 5, and granting 999 resumes at 1000, which ends in
		// the default case.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			checkPermission(requestCode+1);
		}
		else
		{
			isPermissionOK = false;
			
			TextView title = new TextView(this);

	        title.setText(Html.fromHtml(getString(R.string.permissionTitle)));
	        title.setPadding(10, 10, 10, 10);
	        title.setGravity(Gravity.CENTER);
	        title.setTextSize(20);
	        title.setTextColor(Color.parseColor("#777777"));
	        
	        
	        TextView message = new TextView(this);
	        // Shows the raw permission name recorded by doCheckPermission.
	        message.setText(noPermission);
	        message.setPadding(10, 10, 10, 10);
	        message.setGravity(Gravity.CENTER);
	        message.setTextSize(14);
	        message.setTextColor(Color.parseColor("#777777"));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setCancelable(false);
			builder.setCustomTitle(title);
			builder.setView(message);
			
			// Settings appears only after a retry in which no rationale was due. Example: the user
			// denies, taps retry (both flags set), then denies again with no rationale, and this
			// branch is taken.
			if(isRetry && isNeedToSetting)
				builder.setPositiveButton(R.string.setting_btn, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						// Opens this app's details screen, then finishes the activity right away.
						startActivityForResult(intent, 0);
						finish();
					}
				});
			else
				builder.setPositiveButton(R.string.retry_btn, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Clears the in-progress flag so the restart at 0 is not dropped, and arms
						// the settings path for the next denial.
						isPermissionCheck = false;
						isRetry = true;
						isNeedToSetting = true;
						isPermissionOK = true;
						checkPermission(0);
					}
				});

			builder.setNegativeButton(R.string.exit_btn, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});

	        builder.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		functions.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		functions.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		functions.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		functions.onStop();
	}
	
	void showPermissionexplain()
	{
		// Set first, so the next pass of doCheckPermission sends a system request instead of
		// reopening this dialog.
		isShowPermissionExplain = true;

		TextView title = new TextView(this);

        title.setText(Html.fromHtml(getString(R.string.permissionTitle)));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#777777"));
        
        
        TextView message = new TextView(this);
        message.setText(Html.fromHtml(getString(R.string.permissionExplain_google)));
        message.setPadding(10, 10, 10, 10);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(14);
        message.setTextColor(Color.parseColor("#777777"));

		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Clears the in-progress flag so the restart from 0 is not ignored.
				isPermissionCheck = false;
				checkPermission(0);
			}
		});
		builder.setCustomTitle(title);
        builder.setView(message);
        builder.setCancelable(false);
        builder.show();
	}
	
	
	public boolean getPermissionOK()
	{
		// False only between a denial and the next retry tap; true before any check.
		return isPermissionOK;
	}

}
