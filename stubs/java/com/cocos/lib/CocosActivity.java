// Stand-in for the Cocos engine's CocosActivity (the engine is not part of this program): a plain
// Activity with no engine, surface or script behind it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
