/*
 * Builds the Facebook and Google Billing frameworks, gives each one the activity and then runs its
 * onCreate, and relays each activity callback to both, Facebook first. Those two instances are
 * kept in static fields so that the static Share, purchaseProduct, Consume and Remain calls can
 * reach them without an instance. The fields stay null until the constructor has run, so those
 * static calls need a constructed instance first.
 */
package sonar.systems.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sonar.systems.frameworks.BaseClass.Framework;
import sonar.systems.frameworks.Facebook.Facebook;
import sonar.systems.frameworks.GoogleBilling.GoogleBilling;

/**
 * Creates the app's frameworks, hands each the activity before its onCreate, and forwards the
 * activity's callbacks to them. The game's C++ side reaches them through the static methods.
 */
public class SonarFrameworkFunctions
{
	private static Framework facebook;
	private static Framework googleBilling;
	private final Framework[] frameworks;

	public SonarFrameworkFunctions(Activity activity)
	{
		// Constructing a second instance replaces both static instances, so the static calls then
		// reach the newest ones.
		facebook = new Facebook();
		googleBilling = new GoogleBilling();
		frameworks = new Framework[] { facebook, googleBilling };

		for (Framework framework : frameworks)
		{
			framework.SetActivity(activity);
			// onCreate always gets null here, so a framework never receives saved instance state
			// through this path, even when the activity is recreated.
			framework.onCreate(null);
		}
	}

	public static void Share(String title, String text, String description, String user_id, String userTexture)
	{
		facebook.Share(title, text, description, user_id, userTexture);
	}

	public static void purchaseProduct(String id, String payload)
	{
		googleBilling.purchaseProduct(id, payload);
	}

	public static void Consume()
	{
		googleBilling.Consume();
	}

	public static void Remain()
	{
		googleBilling.Remain();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (Framework framework : frameworks)
			framework.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True when a framework handled the back press.
	 */
	public boolean onBackPressed()
	{
		boolean handled = false;
		// The non-short-circuit |= lets every framework see the press, even after an earlier
		// framework has already handled it.
		for (Framework framework : frameworks)
			handled |= framework.onBackPressed();
		return handled;
	}

	public void onDestroy()
	{
		for (Framework framework : frameworks)
			framework.onDestroy();
	}

	public void onPause()
	{
		for (Framework framework : frameworks)
			framework.onPause();
	}

	public void onResume()
	{
		for (Framework framework : frameworks)
			framework.onResume();
	}

	public void onSaveInstanceState(Bundle outState)
	{
		for (Framework framework : frameworks)
			framework.onSaveInstanceState(outState);
	}

	public void onStart()
	{
		for (Framework framework : frameworks)
			framework.onStart();
	}

	public void onStop()
	{
		for (Framework framework : frameworks)
			framework.onStop();
	}
}
