/*
 * Wraps one ZegoExpressEngine behind static methods so a Cocos2d-x game can join a room, publish
 * and play audio streams, and receive sound levels in JavaScript. Call getInstance first to store
 * an Activity, then createEngine, because createEngine reads mActivity and every later method
 * dereferences _engine. loginRoom both joins the room and installs the event handler. Once the
 * room reports a login or a reconnection, sound-level monitoring starts, and each level update is
 * formatted into a JavaScript call and run on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * All state is static, so the instance handed out by getInstance carries nothing of its own.
 */
public class ZegoAudioManager {
    private ZegoAudioManager() {}
    private static ZegoAudioManager _instance;
    /**
     * Replaced on every getInstance call. createEngine takes its Application.
     */
    protected static Activity mActivity;
    /**
     * Stays null until createEngine runs, so any other method called earlier throws
     * NullPointerException.
     */
    private static ZegoExpressEngine _engine;
    private static String TAG = "ZegoAudio";

    /**
     * The instance is created only once, but mActivity is overwritten on each call, so the latest
     * activity wins.
     */
    public static ZegoAudioManager getInstance(Activity activity)
    {
        if (_instance == null)
        {
            _instance = new ZegoAudioManager();
        }
        mActivity = activity;
        return _instance;
    }

    public static void createEngine(final Long appid, final String sign)
    {
        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = appid;
        profile.appSign = sign;
        profile.scenario = ZegoScenario.BROADCAST;
        profile.application = mActivity.getApplication();
        // No handler is given at creation. Events are only seen after loginRoom attaches one.
        _engine = ZegoExpressEngine.createEngine(profile, null);
        Log.e(TAG, "createEngine");
    }

    public static void loginRoom(final String userId, final String roomId)
    {
        Log.e(TAG, "loginRoom");
        ZegoUser user = new ZegoUser(userId);
        ZegoRoomConfig config = new ZegoRoomConfig();
        // Asks the room to report other users joining and leaving.
        config.isUserStatusNotify = true;

        // The login result is ignored here. Success or failure is followed through
        // onRoomStateChanged instead.
        _engine.loginRoom(roomId, user, config, (stat, data) -> {

        });

        // A new handler is built and set on every loginRoom call.
        _engine.setEventHandler(new IZegoEventHandler() {
            @Override
            public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
                if(reason == ZegoRoomStateChangedReason.LOGINING) {
                }
                else if(reason == ZegoRoomStateChangedReason.LOGINED) {
                    // Monitoring starts only after a successful login or reconnect, so level
                    // callbacks begin once the room is joined.
                    _engine.startSoundLevelMonitor();
                    Log.e(TAG, "登录成功");
                }
                else if(reason == ZegoRoomStateChangedReason.LOGIN_FAILED) {
                    Log.e(TAG, "登录失败");
                }
                else if(reason == ZegoRoomStateChangedReason.RECONNECTING) {
                    Log.e(TAG, "重连中");
                 }
                else if(reason == ZegoRoomStateChangedReason.RECONNECTED) {
                    _engine.startSoundLevelMonitor();
                    Log.e(TAG, "重连成功");
                }
                else if(reason == ZegoRoomStateChangedReason.RECONNECT_FAILED) {
                    Log.e(TAG, "重连失败");
                }
                else if(reason == ZegoRoomStateChangedReason.KICK_OUT) {
                    Log.e(TAG, "被踢出房间");
                }
                else if(reason == ZegoRoomStateChangedReason.LOGOUT) {
                    Log.e(TAG, "登出成功");
                }
                else if(reason == ZegoRoomStateChangedReason.LOGOUT_FAILED) {

                }
            }

            @Override
            public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {

            }

            @Override
            public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {

            }

            @Override
            public void onCapturedSoundLevelUpdate(float soundLevel) {
                Log.e(TAG, String.format("onCapturedSoundLevelUpdate： %s", soundLevel));

                // Float formatting via %s gives, for 12.5, cc.onCapturedSoundLevelUpdate('12.5'),
                // so JavaScript receives the level as a string.
                final String eval = String.format("cc.onCapturedSoundLevelUpdate('%s')", soundLevel);
                //切换到cocos的GL线程执行
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failing script is caught and printed so the exception does not escape
                        // onto the GL thread.
                        try {
                            //调用js代码方法
                            Cocos2dxJavascriptJavaBridge.evalString(eval);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
                Gson gson = new Gson();
                // The stream-ID-to-level map becomes a JSON object. For example, {"s1":30.0}
                // yields cc.onRemoteSoundLevelUpdate('{"s1":30.0}'), leaving JavaScript to parse
                // the text.
                String json = gson.toJson(soundLevels);
                Log.e(TAG, String.format("onRemoteSoundLevelUpdate： %s", json));

                final String eval = String.format("cc.onRemoteSoundLevelUpdate('%s')", json);
                //切换到cocos的GL线程执行
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //调用js代码方法
                            Cocos2dxJavascriptJavaBridge.evalString(eval);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {

            }

            @Override
            public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {

            }

        });
    }

    public static void startPublishingStream(final String streamId)
    {
        // Other clients must pass this same stream ID to startPlayingStream to hear it.
        _engine.startPublishingStream(streamId);
    }

    public static void startPlayingStream(final String streamId)
    {
        _engine.startPlayingStream(streamId);
    }

    public static void stopPublishingStream()
    {
        _engine.stopPublishingStream();
    }

    /**
     * Pass the ID given to startPlayingStream to stop that remote stream.
     */
    public static void stopPlayingStream(final String streamID)
    {
        _engine.stopPlayingStream(streamID);
    }

    public static void logoutRoom(final String roomId)
    {
        // The room ID should match the one given to loginRoom.
        _engine.logoutRoom(roomId);
    }

    public static void destroyEngine()
    {
        // The _engine field keeps its old reference, so createEngine must run again before any
        // other method is used.
        ZegoExpressEngine.destroyEngine(null);
    }
}
