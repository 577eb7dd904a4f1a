/*
 * Plays short sounds through a SoundPool, keyed by caller-chosen names. Loading a raw resource or
 * file records a (name, sample ID) pair; SoundPool loads asynchronously and reports completion,
 * which is mapped back to the name for the optional result callback. playSound finds the ID by
 * name and plays at the stream's current volume ratio; release frees the pool and forgets all
 * names.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.RawRes;
import androidx.core.util.Pair;

import com.bridalix.android.library.kit.util.callback.ValueCallback;

import java.io.File;
import java.util.ArrayList;

public class PlaySoundHelper {

    public static final int loopNever = 0;
    public static final int loopForever = -1;

    private Context context;
    private SoundPool soundPool;
    private int streamType;
    private ArrayList<Pair<String, Integer>> loadedSounds;

    private ValueCallback<Pair<String, Boolean>> resultCallback;

    public PlaySoundHelper(Context context, int streamType) {
        // Stores the application context so the helper doesn't keep the caller's context alive.
        this.context = context.getApplicationContext();

        this.streamType = streamType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(this.streamType);
            // At most 5 streams play at once; the stream type is fixed into the pool here.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(builder.build())
                    .build();
        } else {
            soundPool = new SoundPool(5, streamType, 0);
        }
        loadedSounds = new ArrayList<>();

        // Completion arrives asynchronously after load returns.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onLoadComplete(soundPool, sampleId, status));
    }

    /**
     * 加载声音回调
     */
    private void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (resultCallback == null || loadedSounds == null) {
            return;
        }

        for (Pair<String, Integer> item : loadedSounds) {
            if (item != null && item.first != null && item.second != null
                    && (item.second == sampleId)) {
                // Status 0 means success; the callback receives (name, success) for the first pair
                // with a matching sample ID.
                Pair<String, Boolean> result = new Pair<>(item.first, status == 0);
                resultCallback.onResult(result);
                break;
            }
        }
    }

    /**
     * 播放声音
     *
     * @param name 声音别名
     * @apiNote 使用loopNever表示不循环 使用loopForever表示无限循环
     */
    public void playSound(String name, int loop) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mgr == null) {
            return;
        }
        float maxVolume = mgr.getStreamMaxVolume(streamType);
        float currentVolume = mgr.getStreamVolume(streamType);
        // Example: volume 7 of a maximum 15 gives about 0.47, applied to both channels.
        float volume = currentVolume / maxVolume;

        Integer soundId = null;
        // The first pair with a matching name wins, so a duplicate name plays the earliest load;
        // an unknown name plays nothing.
        for (Pair<String, Integer> item : loadedSounds) {
            if (item == null || item.first == null) {
                continue;
            }
            if (item.first.equals(name)) {
                soundId = item.second;
                break;
            }
        }
        if (soundId != null) {
            // Priority 1, the caller's loop count, and rate 1.0 for normal speed.
            soundPool.play(soundId, volume, volume, 1, loop, 1);
        }
    }

    /**
     * 加载raw资源文件
     *
     * @param name  声音别名
     * @param resId raw资源文件id
     */
    public void loadRawSound(String name, @RawRes int resId) {
        int soundId = soundPool.load(context, resId, 1);
        // The ID returned by load is stored immediately, so onLoadComplete can map it back to this
        // name.
        loadedSounds.add(new Pair<>(name, soundId));
    }

    /**
     * 加载普通文件
     *
     * @param name 声音别名
     * @param file 文件对象
     */
    public void loadFileSound(String name, File file) {
        int soundId = soundPool.load(file.getAbsolutePath(), 1);
        loadedSounds.add(new Pair<>(name, soundId));
    }

    public void release() {
        soundPool.release();
        // After clearing, playSound finds no ID and does not call play on the released pool.
        loadedSounds.clear();
    }

    public void setResultCallback(ValueCallback<Pair<String, Boolean>> callback) {
        resultCallback = callback;
    }

    public void setStreamType(int streamType) {
        // Affects only the volume lookup in playSound; the pool keeps the stream type given at
        // construction.
        this.streamType = streamType;
    }
}
