// Stand-in for the Cocos engine's CocosActivity (the engine is not rebuilt): a plain Activity that hosts no game.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
