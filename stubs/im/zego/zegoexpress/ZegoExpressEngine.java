// Stand-in for the ZEGO Express SDK's engine: no room server or microphone; room events come on the main looper,
// and updateSoundLevels stands for the levels that the microphone and the room's server would give.
package im.zego.zegoexpress;

import static im.zego.zegoexpress.constants.ZegoRoomStateChangedReason.*;

import android.os.Handler;
import android.os.Looper;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.entity.*;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BiConsumer;
import org.json.JSONObject;

public class ZegoExpressEngine {
    private static ZegoExpressEngine engine;
    public ZegoEngineProfile profile;
    private IZegoEventHandler handler;
    private boolean monitoring;
    private String published;
    private final HashSet<String> played = new HashSet<>();

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        engine = new ZegoExpressEngine();
        engine.profile = profile;
        engine.handler = handler;
        return engine;
    }

    public static ZegoExpressEngine getEngine() { return engine; }

    public static void destroyEngine(Runnable callback) {
        engine = null;
        if (callback != null) callback.run();
    }

    public void setEventHandler(IZegoEventHandler handler) { this.handler = handler; }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, BiConsumer<Integer, JSONObject> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int errorCode = roomID.isEmpty() ? 1002001 : 0;
            handler.onRoomStateChanged(roomID, LOGINING, 0, null);
            handler.onRoomStateChanged(roomID, errorCode == 0 ? LOGINED : LOGIN_FAILED, errorCode, null);
            callback.accept(errorCode, null);
        });
    }

    public void logoutRoom(String roomID) {
        monitoring = false;
        handler.onRoomStateChanged(roomID, LOGOUT, 0, null);
    }

    /**
     * In this stub this only sets a flag, and levels arrive only when a test calls
     * updateSoundLevels. The SDK instead reports them to the handler periodically by itself.
     */
    public void startSoundLevelMonitor() { monitoring = true; }

    public void startPublishingStream(String streamID) { published = streamID; }

    public void stopPublishingStream() { published = null; }

    public void startPlayingStream(String streamID) { played.add(streamID); }

    public void stopPlayingStream(String streamID) { played.remove(streamID); }

    public void updateSoundLevels(float captured, HashMap<String, Float> remote) {
        if (!monitoring) return;
        handler.onCapturedSoundLevelUpdate(published == null ? 0 : captured);
        HashMap<String, Float> levels = new HashMap<>(remote);
        levels.keySet().retainAll(played);
        handler.onRemoteSoundLevelUpdate(levels);
    }
}
