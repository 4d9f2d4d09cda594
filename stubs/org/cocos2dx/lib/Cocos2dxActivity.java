// Stand-in for the Cocos2d-x engine's activity: the engine can't be had here, so this is a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike Cocos2d-x's own activity, this one sets up no GL view and starts no engine.
 */
public class Cocos2dxActivity extends Activity {
}
