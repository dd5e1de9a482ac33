/*
 * Video surface that plays through a player obtained from Lite.media rather than owning one.
 * setVideoURI fetches and resets that player, wires the listeners, sets the source and prepares it
 * asynchronously. When preparation finishes, the view is marked ready, an early seek is applied
 * and the video size is recorded. Until then, playback calls are ignored and the getters return
 * defaults. Surface callbacks track the holder and reattach the player's display whenever a
 * surface is created.
 */
package com.calvetro.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.welridex.core.Lite;

/**
 * 内嵌的视频画面:在共用的播放器 Lite.media 中准备和播放视频,全屏时画面交给 LibVideoViewFull
 */
public class LibVideoViewN extends SurfaceView implements MediaController.MediaPlayerControl {
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private SurfaceHolder mHolder;
    private String mUri;
    /**
     * Set true only when preparation finishes and cleared by setVideoURI and stopPlayback; start,
     * pause, the seeks and the getters check it.
     */
    private boolean mPrepared;
    /** 准备好之前要求的位置(毫秒),准备好后跳到这里 */
    private int mSeekWhenPrepared;
    /**
     * Video size in pixels from the last prepared video; 0 until the first one is prepared.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public LibVideoViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mHolder = holder;
                // A newly created surface gets the player's output reattached through inDisplay.
                inDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so that setVideoURI and inDisplay never attach a destroyed surface.
                mHolder = null;
            }
        });
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    private MediaPlayer player() {
        return (MediaPlayer) Lite.media.createMedia(false);
    }

    /**
     * 在共用的播放器中准备这个视频
     */
    public void setVideoURI(String uri) {
        mUri = uri;
        mPrepared = false;
        MediaPlayer mp = (MediaPlayer) Lite.media.createMedia(true);
        Lite.media.reset();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // A seek requested while unprepared is applied once here and then cleared, and 0
                // is skipped. For example, PlayVideoIdActivity's lasttime 90 stores 90000, and
                // playback starts at 1:30.
                if (mSeekWhenPrepared > 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                // The prepared listener is read from the field now, so a listener set after
                // setVideoURI still gets this callback.
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
        // These two listeners are read at this call, so replacing them later has no effect until
        // the next setVideoURI.
        mp.setOnCompletionListener(mOnCompletionListener);
        mp.setOnErrorListener(mOnErrorListener);
        try {
            mp.setDataSource(getContext(), Uri.parse(uri));
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Without a surface yet, the display is attached later when surfaceCreated calls
            // inDisplay.
            if (mHolder != null) {
                mp.setDisplay(mHolder);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            // Source or prepare failures are logged and reported to the error listener as
            // MEDIA_ERROR_UNKNOWN with extra 0; mPrepared stays false.
            Lite.logger.e("LibVideoViewN", "setVideoURI: " + e);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void clearVideoURI() {
        // Only forgets the stored address; the player is not touched.
        mUri = null;
    }

    /**
     * 把共用的播放器的画面接回这里
     */
    public void inDisplay() {
        MediaPlayer mp = player();
        // Does nothing while the player is null or no surface exists.
        if (mp != null && mHolder != null) {
            mp.setDisplay(mHolder);
        }
    }

    @Override
    public void start() {
        // A start before preparation is dropped rather than deferred.
        if (mPrepared) {
            Lite.media.start();
        }
    }

    @Override
    public void pause() {
        if (mPrepared && Lite.media.isPlaying()) {
            Lite.media.pause();
        }
    }

    public void suspend() {
        stopPlayback();
    }

    public void stopPlayback() {
        // Marks the view unprepared before asking Lite.media to release, so later calls take the
        // unprepared defaults; suspend does the same.
        mPrepared = false;
        Lite.media.release();
    }

    @Override
    public int getDuration() {
        // -1 while unprepared, which LibMediaController clamps to 0.
        return mPrepared ? player().getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? player().getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (mPrepared) {
            player().seekTo(msec);
        } else {
            // Only the latest early request is kept; each call overwrites the previous value.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && Lite.media.isPlaying();
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getBufferPercentage() {
        // Buffering is not tracked.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        MediaPlayer mp = player();
        return mp == null ? 0 : mp.getAudioSessionId();
    }
}
