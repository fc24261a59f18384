// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
// whose native-library hook does nothing, so the game's own subclass decides what it loads.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    protected void onLoadNativeLibraries() {
    }
}
