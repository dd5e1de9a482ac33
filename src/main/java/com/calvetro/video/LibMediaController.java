/*
 * Player control bar with a play/pause button, a seek bar and a time text, all driven by an
 * attached MediaPlayerControl. updateLayout copies the player's state into these views and runs
 * after each button press, show and doPause. show makes the bar visible and, when auto-hide is
 * enabled, schedules a hide 3000 ms later. Without a player every action is a no-op, and the
 * display shows zero.
 */
package com.calvetro.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvetro.lib_tools.R;

import java.util.Locale;

/**
 * 视频控制条:播放/暂停、进度和时间;允许自动隐藏时显示 3 秒后隐藏
 */
public class LibMediaController extends LinearLayout {
    private MediaController.MediaPlayerControl mPlayer;
    private final Button mPause;
    private final SeekBar mProgress;
    private final TextView mTime;
    /**
     * False by default, which makes both the delayed hide and hide() do nothing.
     */
    private boolean mHideEnabled;
    /**
     * Posted by show and removed again at each show, so at most one hide is pending.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public LibMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_media_controller, this, true);
        mPause = (Button) findViewById(R.id.media_pause);
        mProgress = (SeekBar) findViewById(R.id.media_progress);
        mTime = (TextView) findViewById(R.id.media_time);
        mPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses when playing and starts otherwise; with no player it only refreshes the
                // display.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else if (mPlayer != null) {
                    mPlayer.start();
                }
                updateLayout();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Only user drags seek; the setProgress in updateLayout reports fromUser
                    // false, so it does not feed back into the player.
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setHideEnabled(boolean hideEnabled) {
        mHideEnabled = hideEnabled;
    }

    public void show() {
        setVisibility(VISIBLE);
        updateLayout();
        // The pending hide is cancelled first, so each show restarts the full 3 seconds instead of
        // hiding early.
        removeCallbacks(mHide);
        if (mHideEnabled) {
            postDelayed(mHide, 3000);
        }
    }

    public void hide() {
        // With auto-hide off the bar stays visible, which also makes any already posted mHide
        // harmless.
        if (mHideEnabled) {
            setVisibility(GONE);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPause.setEnabled(enabled);
        mProgress.setEnabled(enabled);
    }

    /**
     * 按播放器的状态更新按钮、进度和时间
     */
    public void updateLayout() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPause.setText(playing ? R.string.lib_media_pause : R.string.lib_media_play);
        // getDuration may be negative (LibVideoViewN returns -1 before preparation), so it is
        // clamped to 0 to keep the seek bar max valid.
        int duration = mPlayer == null ? 0 : Math.max(0, mPlayer.getDuration());
        int position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        mProgress.setMax(duration);
        mProgress.setProgress(position);
        // Minutes are not wrapped into hours: position 125000 and duration 3725000 ms give
        // 2:05/62:05.
        mTime.setText(String.format(Locale.US, "%d:%02d/%d:%02d", position / 60000, position / 1000 % 60, duration / 60000, duration / 1000 % 60));
    }

    /**
     * 暂停播放
     */
    public void doPause() {
        // Unlike the button, this never starts playback.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        updateLayout();
    }
}
