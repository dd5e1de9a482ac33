/*
 * Records microphone audio to AMR files in the voice cache directory and plays sound files through
 * one shared instance. onCreate(context) must run before getInstance returns non-null. The
 * recorder and player live in static fields shared by all callers. startRecording picks a new file
 * name and starts; stopRecording ends the take and stores its duration. startPlaying stops any
 * current player, tells the stop listener, and starts the new one.
 */
package com.welridex.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;

import com.welridex.core.Lite;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.DialogUtils;
import com.calvetro.lib_tools.ImageUtils;

import java.io.File;
import java.io.IOException;

public class LibSoundPlayerUtils {

    public static MediaRecorder mRecorder;
    private long startTime;
    public static MediaPlayer mPlayer;
    /**
     * Context from the first onCreate call; it is used to find the voice cache directory.
     */
    private Context context;
    /**
     * 录音的文件路径
     */
    private String mFileName;


    public void setOnStopListener(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    private OnStopListener onStopListener;

    private static LibSoundPlayerUtils instance;

    private LibSoundPlayerUtils(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context and return the existing instance.
     */
    public static LibSoundPlayerUtils onCreate(Context context) {
        if (instance == null) {
            instance = new LibSoundPlayerUtils(context);
        }
        return instance;
    }

    /**
     * Null until onCreate has been called.
     */
    public static LibSoundPlayerUtils getInstance() {
        return instance;
    }

    /**
     * 正在播放中
     */
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * 播放声音的方法
     *
     * @param soundPath 该文件的路径
     */
    public MediaPlayer startPlaying(String soundPath) {
        // A null path returns null and leaves any current player running.
        if (soundPath != null) {
            // An earlier player is stopped and released, and the stop listener is told before the
            // new player replaces it.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                if (onStopListener != null) {
                    onStopListener.onStop();
                }
                mPlayer = null;
            }
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(soundPath);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
                Lite.logger.e("sound", "prepare() failed");
                mPlayer.release();
                mPlayer = null;
                return null;
            }
            return mPlayer;
        }
        return null;
    }

    /**
     * Releases without calling the stop listener.
     */
    public void stopPlaying() {
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = null;
    }

    public interface OnStopListener {
        public void onStop();
    }

    private boolean isRecording;

    /**
     * 开始录音
     */
    public void startRecording(View gifView) {
        // A start while recording is ignored, so the running take keeps its file and time.
        if (isRecording)
            return;
        startTime = System.currentTimeMillis();
        // An existing recorder is reused; reset returns it to its initial state before it is
        // reconfigured.
        if (mRecorder == null)
            mRecorder = new MediaRecorder();
        mRecorder.reset();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // newFileName also stores the path in mFileName, which stopRecording and getAudioFileName
        // return.
        mRecorder.setOutputFile(newFileName());
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        boolean prepare_ok = true;
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            prepare_ok = false;
            Lite.logger.e("sound", "prepare() failed" + "\n" + e);
        }
        // If prepare failed, nothing starts and isRecording stays false, but mFileName already
        // holds the new path.
        if (!isRecording && prepare_ok) {
            mRecorder.start();
            // startTime is taken again after start, so timings count from the moment recording
            // began.
            startTime = System.currentTimeMillis();
            if (gifView != null) {
                gifView.setVisibility(View.VISIBLE);
            }
            isRecording = true;
        }
    }

    public final boolean isRecording() {
        return isRecording;
    }

    /**
     * Time since the last startTime; it keeps growing after a stop.
     */
    public long getRecordTimeCount() {
        return (System.currentTimeMillis() - startTime);
    }

    /**
     * 停止录音
     */
    public String stopRecording() {
        // Stop errors are printed, but release still runs. Nulling the recorder makes the next
        // start create a fresh one.
        if (isRecording) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
            // Example: start at 10,000 ms and stop at 13,500 ms stores 3,500.
            recordTime = System.currentTimeMillis() - startTime;
            DialogUtils.getInstance().cancelLoading();
        }
        // Returned even when not recording: the last path, or null before any start.
        return mFileName;
    }

    private long recordTime;

    public long getRecordTime() {
        return recordTime;
    }


    public String getAudioFileName() {
        return mFileName;
    }

    /**
     * 创建的新文件名
     */
    @SuppressLint("SimpleDateFormat")
    public String newFileName() {
        // The cache directory string and a UUID are joined with no separator added, giving a
        // unique .amr path.
        mFileName = CommonTool.getVoiceDiskCacheDir(context) + ImageUtils.getMyUUID() + ".amr";
        mkDirs(mFileName);
        Lite.logger.d("ting", "video path : " + mFileName);
        return mFileName;
    }

    private void mkDirs(String filePath) {
        File file = new File(filePath);
        // Creates missing parent directories so the recorder can write the file.
        if (file != null && !file.getParentFile().exists())
            file.getParentFile().mkdirs();
    }
}
