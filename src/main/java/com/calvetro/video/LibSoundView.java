/*
 * Displays a voice clip as an icon, a progress spinner and a duration label, and plays the clip's
 * URI through the shared Lite.media player. playSound shows the spinner, stops any current
 * playback, prepares the stream asynchronously and sends message 100 to start the play animation.
 * Completion, an error or an empty path all end in stopSound, which releases the player and
 * restores the idle icon. The isProgress flag blocks a new playSound until stopSound clears it.
 * Only the two-argument constructor inflates the child views and stores context, and the members
 * that touch them depend on it.
 */
package com.calvetro.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welridex.core.Lite;
import com.calvetro.compat.StringCompat;
import com.calvetro.lib_tools.R;

import java.io.IOException;

public class LibSoundView extends RelativeLayout {
	String TAG = "LibSoundView";
	String VERSION = "1.0.0";
	/**
	 * 是否正在加载
	 */
	private boolean isProgress = false;
	/**
	 * 播放文件路径
	 */
	private String soundPath;
	/**
	 * 本地播放文件路径
	 */
	private String localSoundPath;
	/**
	 * 播放时长
	 */
	private int soundSize = -1;
	private ImageView soundAnim;
	private ProgressBar sound_progressBar;
	private Context context;
	private FrameLayout soundLayout;
	private TextView sizeText;
	private AnimationDrawable playAnim;

	public LibSoundView(Context context) {
		super(context);
	}

	public LibSoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		soundLayout = (FrameLayout) mInflater.inflate(R.layout.lib_tools_view_sound, null);
		sizeText = (TextView) soundLayout.findViewById(R.id.sound_size);
		soundAnim=(ImageView)soundLayout.findViewById(R.id.soundAnim);
		sound_progressBar=(ProgressBar)soundLayout.findViewById(R.id.sound_progressBar);
		addView(soundLayout);
		((RelativeLayout.LayoutParams) soundLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, -1);
	}

	public LibSoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 是否正在加载播放资源
	 */
	public boolean isProgress() {
		return isProgress;
	}

	/**
	 * 是否正在加载
	 * 
	 */
	public void setIsProgress(boolean isProgress) {
		this.isProgress = isProgress;
	}

	public void setINGBg(boolean isINGBg) {
	}

	/**
	 * 设置播放时长
	 * 
	 * @param second 秒
	 */
	public void setSoundSize(int second) {
		// Also stores the seconds. Once soundSize is 0 or more, playSound no longer overwrites it
		// from the clip's duration.
		sizeText.setText(StringCompat.setSoundViewWidth(second));
		soundSize = second;
	}

	public void setTextColor(int color) {
		sizeText.setTextColor(color);
	}

	/**
	 * 设置播放文件路径
	 */
	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public void setSoundSavaPath(String soundPath) {
		this.localSoundPath = soundPath;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 是否正在播放
	 * 
	 * @return
	 */
	public boolean isPlaying() {
		return Lite.media.isPlaying();
	}

	public void playSound() {
		Lite.logger.d(TAG, "playSound...");
		// Repeated taps while loading or playing return here, because only stopSound clears
		// isProgress.
		if (isProgress) {
			return;
		}
		isProgress = true;
		sound_progressBar.setVisibility(View.VISIBLE);

		if (isPlaying()) {
			stopSound();
		}
		MediaPlayer player = (MediaPlayer) Lite.media.createMedia(true);
		try {
			Lite.media.reset();
			// An empty path sends message 101, which shows the error toast and calls stopSound,
			// undoing the spinner and the isProgress flag set above.
			if (StringCompat.isNull(soundPath)) {
				handler.sendEmptyMessage(101);
				return;
			}
			player.setDataSource(this.getContext(), Uri.parse(soundPath));
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setScreenOnWhilePlaying(true);
			player.prepareAsync();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The duration is truncated to whole seconds, and 61 is shown as 60, so a clip
					// of 61400 ms is labeled 60.
					if (soundSize < 0) {
						int soundtime = mp.getDuration() / 1000;
						if (soundtime == 61) {
							setSoundSize(60);
						} else {
							setSoundSize(soundtime);
						}
					}
					mp.start();
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
			
					// On completion the view resets and the shared player is released.
					stopSound();
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning false makes MediaPlayer call the completion listener after an
					// error, so stopSound runs in that case too.
					return false;
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(101);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(101);
			return;
		}
		// Sent as soon as preparation is requested, so the animation starts before audio is
		// ready. A caught exception reports the play error and stops instead.
		handler.sendEmptyMessage(100);
	}

	public void stopSound() {
		// Clears isProgress so playSound is accepted again, hides the spinner, releases the shared
		// player, and stops and drops the animation.
		isProgress=false;
		sound_progressBar.setVisibility(View.GONE);
		Lite.media.release();
	
		if(playAnim!=null){
			playAnim.stop();
		}
		playAnim=null;
		soundAnim.setBackgroundResource(R.drawable.lib_sound_off);

	}
	
	
	
	/**
	 * Created on the thread that builds the view, so both messages update the views on that
	 * thread.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				sound_progressBar.setVisibility(View.GONE);
				soundAnim.setBackgroundResource(R.drawable.lib_sound_playbg2);
				// The drawable set on the line above is read back as an AnimationDrawable so it
				// can be started.
				playAnim=(AnimationDrawable) soundAnim.getBackground();
				playAnim.start();
				break;
			case 101:
				Toast.makeText(LibSoundView.this.getContext(), LibSoundView.this.context.getString(R.string.lib_play_error), Toast.LENGTH_SHORT).show();
				stopSound();
				break;
			}
		}
	};
	
	

}
