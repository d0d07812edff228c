/*
 * Drives ZegoAudioManager through one whole session as the Cocos2d-x host would. It hands over a
 * Robolectric activity, creates the engine, logs in, publishes and plays streams, and pushes one
 * round of sound levels. It then tears everything down in the reverse order.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import im.zego.zegoexpress.ZegoExpressEngine;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: does the Cocos2d-x host's part, handing over its activity and calling what the game's JavaScript calls.
@RunWith(RobolectricTestRunner.class)
public class CocosHostExample {
    @Test
    public void run() {
        // Sends Android log output to the console, including each script the bridge stub logs, so
        // the run can be watched.
        ShadowLog.stream = System.out;
        ZegoAudioManager.getInstance(Robolectric.buildActivity(Activity.class).get());
        ZegoAudioManager.createEngine(1234567890L, "app-sign");
        ZegoAudioManager.loginRoom("player1", "room1");
        // The stub engine posts the login outcome to the main looper, and idling it runs the login
        // callbacks before any stream starts.
        shadowOf(Looper.getMainLooper()).idle();
        ZegoAudioManager.startPublishingStream("player1");
        ZegoAudioManager.startPlayingStream("player2");
        // Stands in for one round of levels: 37.5 for the microphone, which is kept because a
        // stream is published, and 42.5 for player2, which is kept because it is being played.
        ZegoExpressEngine.getEngine().updateSoundLevels(37.5f, new HashMap<>(Map.of("player2", 42.5f)));
        ZegoAudioManager.stopPlayingStream("player2");
        ZegoAudioManager.stopPublishingStream();
        ZegoAudioManager.logoutRoom("room1");
        ZegoAudioManager.destroyEngine();
    }
}
