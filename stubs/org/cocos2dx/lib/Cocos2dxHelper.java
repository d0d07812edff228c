// Stand-in for the Cocos2d-x engine's helper: with no engine there is no GL thread, so the task runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable task) {
        task.run();
    }
}
