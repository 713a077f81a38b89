/*
 * Controls voice-message playback as a single shared instance, pairing a VoiceAnimView with the
 * shared AudioPlayer and switching audio between loudspeaker and earpiece from the proximity
 * sensor. play() binds the calling activity, fetches system services once, registers the sensor
 * and starts, stops or swaps the current view. AudioPlayer callbacks and sensor events then act on
 * the same shared fields (voiceAnimView, wakeLock, audioManager). When the activity is destroyed,
 * onDestroy() unregisters the sensor and clears the activity so the next play() sets them up
 * again.
 */
package org.prirenia.iimm.chat.audio_x;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.PowerManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import chat.audio.player.AudioPlayer;

public class VoicePlayer implements SensorEventListener, LifecycleObserver {

    /**
     * Weak so the long-lived singleton does not keep a destroyed activity alive; play() replaces
     * it on each call.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public Sensor proximitySensor;
    public AudioManager audioManager;
    public SensorManager sensorManager;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Guards against registering the sensor listener twice; only onDestroy() resets it.
     */
    public boolean registered = false;


    /**
     * Optional outside listener that gets completion and error callbacks after the view's
     * animation has been stopped.
     */
    public AudioPlayer.PlayerListener listener;

    /**
     * Registers one listener with AudioPlayer for the singleton's lifetime, so every completion,
     * error or stop calls stopPlay() on whichever view is current at that moment.
     */
    private VoicePlayer() {
        AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
            @Override
            public void onCompletion(String path) {
                if (voiceAnimView != null) voiceAnimView.stopPlay();
                if (listener != null) listener.onCompletion(path);
            }

            @Override
            public void onError() {
                if (voiceAnimView != null) voiceAnimView.stopPlay();
                if (listener != null) listener.onError();
            }

            @Override
            public void onStop(String path) {
                if (voiceAnimView != null) voiceAnimView.stopPlay();
            }
        };
        AudioPlayer.getInstance().addListener(playerListener);
    }

    /**
     * Drops the proximity wake lock and switches output back to the loudspeaker in normal mode.
     */
    public void restoreAudio() {
        if (wakeLock != null) {
            // With reference counting off, one release() frees the lock however many times
            // onSensorChanged() acquired it.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
        if (audioManager == null) return;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public final AppCompatActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public VoiceAnimView voiceAnimView;

    /**
     * Returns an empty string, not null, when no view has been bound.
     */
    public String getPlayingMsgId() {
        return voiceAnimView != null ? voiceAnimView.getVoiceMsgId() : "";
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException; each
     * service is fetched only once and kept for later calls.
     */
    public void play(VoiceAnimView voiceAnimView, Context context) {
        activityRef = new WeakReference<AppCompatActivity>((AppCompatActivity) context);
        if (getActivity() != null) {
            if (getActivity() != null) {
                getActivity().getLifecycle().addObserver(this);
            }
        }

        if (getActivity() != null) {
            if (audioManager == null) {
                audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            }
            if (powerManager == null) {
                powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            }

        }
        if (getActivity() != null) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager != null) {
                if (proximitySensor == null) {
                    proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                }
                // Sensor registration happens on the first play() after construction or after
                // onDestroy(), not on every call.
                if (!registered) {
                    sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                    registered = true;
                }
            }
        }

        // 状态 2：正在播放
        if (AudioPlayer.getInstance().state == 2) {
            if (this.voiceAnimView != null) {
                if (this.voiceAnimView == voiceAnimView) {
                    voiceAnimView.stopPlay();
                } else {
                    this.voiceAnimView.stopPlay();
                    this.voiceAnimView = voiceAnimView;
                    this.voiceAnimView.startPlay();
                }
            }
        } else {
            // Any state other than 2 binds the new view and starts it directly.
            this.voiceAnimView = voiceAnimView;
            this.voiceAnimView.startPlay();
        }


    }

    /**
     * Prefers stopping through the view so its animation ends too, and calls AudioPlayer.stop()
     * directly only when no view is bound.
     */
    public void stopIfPlaying() {

        if (AudioPlayer.getInstance().state == 2) {
            if (voiceAnimView != null) {
                voiceAnimView.stopPlay();
            } else {
                AudioPlayer.getInstance().stop();
            }
        }
    }


    public static volatile VoicePlayer instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronised first check see a fully
     * built instance.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) instance = new VoicePlayer();
            }
        }
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    /**
     * Also tears down the audio routing if a wake lock is still held; voiceAnimView and the
     * services other than the sensor manager are kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(VoicePlayer.this);
            // Clearing it makes the next play() fetch the manager and register the listener again.
            sensorManager = null;
        }
        if (wakeLock != null) {
            restoreAudio();
        }
        if (activityRef != null) {
            activityRef = null;
        }
        registered = false;
    }


    /**
     * Ignores proximity while a wired headset or headphones are attached, since output then stays
     * on the headset.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (audioManager == null) return;
        // 检查有线耳机是否接入
        boolean headsetInUse = false;
        if (audioManager != null) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    headsetInUse = true;
                    break;
                }
            }
        }
        if (headsetInUse) return;

        if (AudioPlayer.getInstance().state == 2) {
            // A reading at the sensor's maximum range means nothing is near, so output goes back
            // to the loudspeaker.
            if (event.values[0] >= proximitySensor.getMaximumRange()) {
                restoreAudio();// 没有近距离接触，切换外放
            } else {
                // Near the ear, the message restarts from the beginning and the view is stopped
                // and started again, so the earpiece switch does not cut off what was already
                // heard.
                AudioPlayer.getInstance().seekTo(0);// 重新播放
                if (voiceAnimView != null) {
                    voiceAnimView.stopPlay();
                }
                // 进入听筒模式，并用距离传感器锁屏
                if (wakeLock == null)
                    wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "VoicePlayer");
                // The proximity lock turns the screen off while something covers the sensor, and
                // it times out after 10 minutes (10 × 60 × 1000 ms).
                wakeLock.acquire(10 * 60 * 1000L);

                if (null != audioManager) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    if (voiceAnimView != null) {
                        voiceAnimView.startPlay();
                    }
                }
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            // When not playing, any earpiece routing and wake lock left over are undone.
            restoreAudio();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
