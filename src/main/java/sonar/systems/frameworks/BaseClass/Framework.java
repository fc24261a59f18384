/*
 * Base class whose lifecycle hooks and game calls all do nothing, and whose onBackPressed and
 * isFacebookApp both return false. A subclass overrides only what it needs, and
 * SonarFrameworkFunctions can still call any method on every framework.
 */
package sonar.systems.frameworks.BaseClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the frameworks: every call does nothing until a framework overrides it.
 */
public class Framework
{
	public void SetActivity(Activity activity) {}

	public void onCreate(Bundle savedInstanceState) {}

	public void onResume() {}

	public void onPause() {}

	public void onStart() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public boolean onBackPressed()
	{
		// Returning false means this framework does not count as handling the press in
		// SonarFrameworkFunctions.onBackPressed.
		return false;
	}

	public boolean isFacebookApp()
	{
		return false;
	}

	public void FacebookSignIn() {}

	public void FALogEvent(String k) {}

	public void Share(String title, String text, String description, String user_id, String userTexture) {}

	public void purchaseProduct(String id, String payload) {}

	public void Consume() {}

	public void Remain() {}
}
