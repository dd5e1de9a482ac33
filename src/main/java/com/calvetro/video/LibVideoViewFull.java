/*
 * Shows video on a surface, using the MediaPlayer returned by Lite.media.createMedia(false), and
 * exposes it to a LibMediaController through the MediaPlayerControl interface. When the surface is
 * created, playVideo attaches the player's display to the holder and starts playback; unDisplay
 * detaches it again. mCurrentState records the phase the player has reached and mTargetState the
 * phase last requested, and isInPlaybackState gates duration, position and seek. onMeasure fits
 * the view to the size given by setVideoSize; until that is called, the default measured size is
 * used.
 */
package com.calvetro.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import com.welridex.core.Lite;

public class LibVideoViewFull extends SurfaceView implements
		MediaController.MediaPlayerControl {
	private String TAG = "LibVideoViewFull";

	/**
	 * Only ERROR, IDLE and PREPARING count as not in playback, so PREPARED, PLAYING, PAUSED and
	 * PLAYBACK_COMPLETED all allow player queries.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	private LibMediaController mMediaController;
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private int mDuration;

	private SurfaceHolder mSurfaceHolder = null;
	private boolean mCanPause;
	private boolean mCanSeekBack;
	private boolean mCanSeekForward;
	/**
	 * Holds the position requested by seekTo while not in a playback state; it is reset to 0 once
	 * a seek reaches the player.
	 */
	int mSeekWhenPrepared;

	public LibVideoViewFull(Context context) {
		super(context);
		initVideoView();
	}

	public LibVideoViewFull(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	public LibVideoViewFull(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initVideoView();
	}
	
	/**
	 * Links the controller to this view so the controller acts on this view's MediaPlayerControl
	 * methods. With a null controller, touch toggling and the show calls in playVideo and start
	 * are skipped.
	 */
	public void setLibMediaController(LibMediaController _libMediaController){
		mMediaController = _libMediaController;
		if(mMediaController != null)
			mMediaController.setMediaPlayer(LibVideoViewFull.this);
	}

	/**
	 * Keeps the video aspect ratio inside the measured box by shrinking one side. For example, a
	 * 1920x1080 video in a 1080x1920 box gives 1920*1920 > 1080*1080, so height becomes
	 * 1080*1080/1920 = 607.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			if (mVideoWidth * height > mVideoHeight * width) {
				height = mVideoHeight * width / mVideoWidth;
			} else if (mVideoWidth * height < mVideoHeight * width) {
				width = mVideoWidth * height / mVideoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(LibVideoViewFull.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(LibVideoViewFull.class.getName());
    }
    
    /**
     * Registers mSHCallback so the surface lifecycle drives playback, and takes focus.
     * PUSH_BUFFERS is the surface type older platform versions need for video output.
     */
    private void initVideoView(){
    	mVideoWidth = 0;
		mVideoHeight = 0;
		getHolder().addCallback(mSHCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
    }
    
	public void setVideoSize(int w, int h){
		mVideoWidth = w;
		mVideoHeight = h;
	}

	/**
	 * Records the surface size. Playback starts only when start was requested, a player exists and
	 * the surface matches the video exactly: a 1280x720 video on a 1280x720 surface starts, but
	 * not on a 1280x719 surface.
	 */
	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			boolean isValidState = (mTargetState == STATE_PLAYING);
			boolean hasValidSize = (mVideoWidth == w && mVideoHeight == h);
			MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
			if (mMediaPlayer != null && isValidState && hasValidSize) {
				start();
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// Stored first because playVideo does nothing while mSurfaceHolder is null.
			mSurfaceHolder = holder;
			playVideo();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// After this, playVideo does nothing until a new surface is created.
			mSurfaceHolder = null;
		}
	};
	
	/**
	 * Sets the state to PREPARED directly rather than waiting for a prepare callback, so that
	 * start's isInPlaybackState check passes and playback is forwarded to Lite.media.
	 */
	public void playVideo(){
		if (mSurfaceHolder != null) {
			MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
			if(mMediaPlayer != null){
				mCurrentState = STATE_PREPARED;
				mCanPause = mCanSeekBack = mCanSeekForward = true;
				mMediaPlayer.setDisplay(mSurfaceHolder);
				start();
			}
			if (mMediaController != null) {
				mMediaController.show();
			}
		}
	}
	
	/**
	 * Detaches the player from this surface and clears the capability flags, so the controller
	 * sees pause and seeking as unavailable.
	 */
	public void unDisplay(){
		MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
		if(mMediaPlayer !=null){
			mCanPause = mCanSeekBack = mCanSeekForward = false;
			mMediaPlayer.setDisplay(null);
		}
	}

	/**
	 * Touches toggle the controls only while playing; the event is always passed on to the
	 * SurfaceView handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isPlaying() && mMediaController != null) {
			toggleMediaControlsVisiblity();
		}
		return super.onTouchEvent(ev);
	}

	private void toggleMediaControlsVisiblity() {
		if (mMediaController.isShowing()) {
			mMediaController.hide();
		} else {
			mMediaController.show();
		}
	}

	/**
	 * mTargetState is set even when not yet in a playback state, so surfaceChanged can start
	 * playback later. The controller is re-enabled here because other code may disable it.
	 */
	@Override
	public void start() {
		if (isInPlaybackState()) {
			Lite.media.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
		if(mMediaController != null){
			mMediaController.setEnabled(true);
			mMediaController.show();
		}
	}

	@Override
	public void pause() {
		// Asks Lite.media directly rather than isPlaying, so the pause is not blocked by this
		// view's own state checks.
		if (Lite.media.isPlaying()) {
			Lite.media.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	/**
	 * Caches the first positive duration. A zero or negative value from the player is asked for
	 * again on the next call, and outside a playback state -1 is stored and returned.
	 */
	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			}
			MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
			if(mMediaPlayer != null){
				mDuration = mMediaPlayer.getDuration();
				return mDuration;
			}
		}
		mDuration = -1;
		return mDuration;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
			if(mMediaPlayer != null)
				return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
			if(mMediaPlayer != null){
				mMediaPlayer.seekTo(msec);
				mSeekWhenPrepared = 0;
			}
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		// True only when a player exists, the state allows playback and the player itself reports
		// playing.
		MediaPlayer mMediaPlayer = (MediaPlayer) Lite.media.createMedia(false);
		return mMediaPlayer != null && isInPlaybackState()
				&& mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	private boolean isInPlaybackState() {
		return (Lite.media.createMedia(false) != null && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
	}

	@Override
	public boolean canPause() {
		return mCanPause;
	}

	@Override
	public boolean canSeekBackward() {
		return mCanSeekBack;
	}

	@Override
	public boolean canSeekForward() {
		return mCanSeekForward;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}
}
