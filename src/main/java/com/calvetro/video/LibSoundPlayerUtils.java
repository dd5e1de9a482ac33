/*
 * Records voice clips to AMR files and plays audio files, one recorder and one player at a time,
 * for the whole process. The instance is created once by onCreate, which keeps the first context
 * it receives, and getInstance returns null until then. The recorder and player are static fields,
 * so every caller shares them. A recording runs from startRecording to stopRecording, which
 * returns the file path and stores the clip length for getRecordTime.
 */
package com.calvetro.video;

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
	private static LibSoundPlayerUtils instance = null;
	public static MediaRecorder mRecorder = null;
	public static MediaPlayer mPlayer = null;
	private String mFileName;
	private boolean isRecording = false;
	private long startTime;
	private long recordTime;
	private Context context;
	private OnStopListener onStopListener;

	public void setOnStopListener(OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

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

	public static LibSoundPlayerUtils getInstance() {
		return instance;
	}

	public boolean isPlaying() {
		if (mPlayer != null) {
			return mPlayer.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * A null path returns null and leaves the current player alone. Otherwise the old player is
	 * stopped, released and onStopListener told before it is replaced. On prepare failure the new
	 * player is released too and null is returned.
	 */
	public MediaPlayer startPlaying(String filepath) {
		MediaPlayer mediaPlayer = null;
		if (filepath != null) {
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
				mPlayer.setDataSource(filepath);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IOException e) {
				Lite.logger.e("sound", "prepare() failed");
				mPlayer.release();
				mPlayer = null;
				return mediaPlayer;
			}
			mediaPlayer = mPlayer;
		}
		return mediaPlayer;
	}

	/**
	 * Releases the player without calling stop and without notifying onStopListener, unlike the
	 * replacement done in startPlaying.
	 */
	public void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
	}

	public void startRecording(final View gifView) {
		// A start while recording is ignored, so the running take keeps its file and time.
		if (isRecording)
			return;
		// startTime is set before prepare, so even a failed prepare moves the base that
		// getRecordTimeCount measures from.
		startTime = System.currentTimeMillis();
		if (mRecorder == null)
			mRecorder = new MediaRecorder();
		// reset returns a reused recorder to its initial state, so the source, file, format and
		// encoder can be set again.
		mRecorder.reset();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// newFileName also stores the path in mFileName, which stopRecording and getAudioFileName
		// return.
		mRecorder.setOutputFile(newFileName());
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		boolean prepareOK = true;
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			prepareOK = false;
			Lite.logger.e("sound", "prepare() failed\n" + e);
		}
		// If prepare failed, nothing starts, gifView is left as it is and isRecording stays false.
		if (!isRecording && prepareOK) {
			mRecorder.start();
			if (gifView != null)
				gifView.setVisibility(View.VISIBLE);
			isRecording = true;
		}
	}

	public final boolean isRecording() {
		return isRecording;
	}

	/**
	 * Counts from the last startRecording call, whether or not recording is still running.
	 */
	public long getRecordTimeCount() {
		return System.currentTimeMillis() - startTime;
	}

	public String stopRecording() {
		if (isRecording) {
			try {
				// stop can throw, for example when it is called right after starting. The recorder
				// is still released and dropped, so the next start builds a new one.
				mRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
			isRecording = false;
			recordTime = System.currentTimeMillis() - startTime;
			DialogUtils.getInstance().cancelLoading();
		}
		// When not recording, returns the path from the last newFileName call, or null if no name
		// was ever made.
		return mFileName;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public String getAudioFileName() {
		return mFileName;
	}

	@SuppressLint("SimpleDateFormat")
	public String newFileName() {
		// Each call builds a fresh UUID-based .amr name in the voice cache folder and creates any
		// missing parent folders.
		mFileName = CommonTool.getVoiceDiskCacheDir(context)
				+ ImageUtils.getMyUUID() + ".amr";
		mkDirs(mFileName);
		Lite.logger.d("ting", "video path : " + mFileName);
		return mFileName;
	}

	// 新建文件夹
	private void mkDirs(String path) {
		File f = new File(path);
		if (f != null && !f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
	}

	public interface OnStopListener {
		void onStop();
	}
}
