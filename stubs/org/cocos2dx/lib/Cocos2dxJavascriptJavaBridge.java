// Stand-in for the Cocos2d-x JavaScript bridge: logs the script that the engine's JavaScript VM would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        return Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
