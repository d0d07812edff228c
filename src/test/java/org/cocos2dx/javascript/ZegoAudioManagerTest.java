/*
 * Checks ZegoAudioManager against the stub engine. Each test joins a room through the host's
 * static calls, then either reads the profile the engine was built with or pushes sound levels
 * through the stub. In the second case it compares the JavaScript that reached the bridge stub's
 * log. An empty string means no script was logged under the bridge tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoScenario;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZegoAudioManagerTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Idles the main looper because the stub engine posts the login outcome there. An empty roomId
     * makes the stub fail the login.
     */
    void join(String roomId) {
        ZegoAudioManager.getInstance(activity);
        ZegoAudioManager.createEngine(7L, "sign");
        ZegoAudioManager.loginRoom("user", roomId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears the log first, so only this update's scripts come back, joined in log order. The map
     * is copied because the stub's parameter is a HashMap.
     */
    String levels(float captured, Map<String, Float> remote) {
        ShadowLog.clear();
        ZegoExpressEngine.getEngine().updateSoundLevels(captured, new HashMap<>(remote));
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(l -> l.msg).reduce("", String::concat);
    }

    @Test
    public void createEngine() {
        join("room");
        var profile = ZegoExpressEngine.getEngine().profile;
        assertEquals(7L, profile.appID);
        assertEquals("sign", profile.appSign);
        assertEquals(ZegoScenario.BROADCAST, profile.scenario);
        // assertSame requires the activity's own Application object, not merely an equal one.
        assertSame(activity.getApplication(), profile.application);
    }

    @Test
    public void loginRoom() {
        join("room");
        // With nothing published, a captured level of 1 is reported as 0.0. With nothing played,
        // the remote map is empty.
        assertEquals("cc.onCapturedSoundLevelUpdate('0.0')cc.onRemoteSoundLevelUpdate('{}')", levels(1, Map.of()));
        join("");
        // createEngine builds a fresh stub engine with monitoring off. The empty result therefore
        // shows that the failed login never switched monitoring on.
        assertEquals("", levels(1, Map.of()));
    }

    @Test
    public void publishing() {
        join("room");
        ZegoAudioManager.startPublishingStream("a");
        assertTrue(levels(0.5f, Map.of()).startsWith("cc.onCapturedSoundLevelUpdate('0.5')"));
        ZegoAudioManager.stopPublishingStream();
        assertTrue(levels(0.5f, Map.of()).startsWith("cc.onCapturedSoundLevelUpdate('0.0')"));
    }

    @Test
    public void playing() {
        join("room");
        ZegoAudioManager.startPlayingStream("b");
        var remote = Map.of("b", 0.25f, "c", 0.75f);
        // Only b is played, so c is dropped and the JSON holds b alone.
        assertTrue(levels(0, remote).endsWith("cc.onRemoteSoundLevelUpdate('{\"b\":0.25}')"));
        ZegoAudioManager.stopPlayingStream("b");
        assertTrue(levels(0, remote).endsWith("cc.onRemoteSoundLevelUpdate('{}')"));
    }

    @Test
    public void logoutRoom() {
        join("room");
        ZegoAudioManager.logoutRoom("room");
        // Logout switches the stub's monitoring off, so even a level of 1 yields no script.
        assertEquals("", levels(1, Map.of()));
    }

    @Test
    public void destroyEngine() {
        join("room");
        ZegoAudioManager.destroyEngine();
        assertNull(ZegoExpressEngine.getEngine());
    }
}
