/*
 * Inline video widget that wraps a LibVideoViewN with an open button, a loading indicator, a
 * LibMediaController and a fullscreen button, all inflated from lib_view_videoview_ice.
 * setVideoURI only stores the address and shows the open button. Playback begins through openMedia
 * or the open button, which hand mUri to the inner view; after the button, onPreparedListener
 * starts playback because mAutoPlayer is set. The fullscreen button pauses inline playback and
 * opens a dialog holding a LibVideoViewFull, and pressing back there calls inDisplay on the inner
 * view. mFullOnCompletionListener is set only while that dialog is open, so completion also
 * refreshes the dialog's controller.
 */
package com.calvetro.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calvetro.lib_tools.R;

import java.util.Map;

public class LibVideoViewIce extends FrameLayout implements View.OnClickListener {
	private Uri mUri;
	private int mSeekWhenPrepared;
	private Button btn_open;
	private View btn_full,mLoadView;
	private LibVideoViewN videoView;
	private LibMediaController mMediaController;

	/**
	 * On error, the open button returns so the user can retry, and the loading indicator is
	 * removed.
	 */
	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			showOpenVideoButton();
			hideLoading();
			return false;
		}
	};

	/**
	 * Set by setVideoURI and by the open button, and cleared by stopPlayback; onPrepared starts
	 * playback only when it is true.
	 */
	private boolean mAutoPlayer = false;
	/**
	 * Reads mFullOnCompletionListener into a local first, then refreshes and shows the inline
	 * controller before notifying the fullscreen controller, if one is active.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			hideLoading();
			MediaPlayer.OnCompletionListener _onComplet = mFullOnCompletionListener;
			if (mMediaController != null) {
				mMediaController.updateLayout();
				mMediaController.show();
			}
			
			if (_onComplet != null) {
				_onComplet.onCompletion(mp);
			}
		}
	};

	private MediaPlayer.OnCompletionListener mFullOnCompletionListener = null;

	/**
	 * The fullscreen button appears only once media is prepared, and stays hidden when isGone was
	 * set through setmedia_controllerViesb.
	 */
	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			hideLoading();
			hideOpenVideoButton();
			
			if(mAutoPlayer){
				start();
			}
			
			if(mMediaController != null){
				mMediaController.show();
			}
			if(btn_full != null)
				if(isGone){
					btn_full.setVisibility(View.GONE);
				}else{
					btn_full.setVisibility(View.VISIBLE);					
				}
		}
	};

	public LibVideoViewIce(Context context) {
		super(context);
		initView();
	}

	public LibVideoViewIce(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LibVideoViewIce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public void hideFullScreen(){
		if(btn_full != null)
			btn_full.setVisibility(View.GONE);
	}
	


	/**
	 * The layout is attached to this frame, so lookups on the inflated view and on this view find
	 * the same children. The controller is bound straight to the inner video view, not to this
	 * wrapper.
	 */
	void initView() {
		View _view = LayoutInflater.from(getContext()).inflate(
				R.layout.lib_view_videoview_ice, LibVideoViewIce.this, true);
		btn_open = (Button) _view.findViewById(R.id.btn_open_video);
		mLoadView = _view.findViewById(R.id.media_toast);
		mMediaController = (LibMediaController) _view
				.findViewById(R.id.lib_media_controller);
		btn_full = findViewById(R.id.btn_fullscreen);
		videoView = (LibVideoViewN) _view.findViewById(R.id.lib_videoview_n);

		btn_open.setOnClickListener(this);
		btn_full.setOnClickListener(this);

		videoView.setOnCompletionListener(onCompletionListener);
		videoView.setOnPreparedListener(onPreparedListener);
		videoView.setOnErrorListener(onErrorListener);

		mMediaController.setMediaPlayer(videoView);
		
		//默认隐藏全屏按钮
		btn_full.setVisibility(GONE);
	}

	/**
	 * Unboxes autoPlayer, so a null Boolean throws a NullPointerException.
	 */
	public void setVideoPath(String path,Boolean autoPlayer) {
		setVideoURI(Uri.parse(path),autoPlayer.booleanValue());
	}
	public void setVideoURI(Uri uri,boolean autoPlayer) {
		mAutoPlayer = autoPlayer;
		setVideoURI(uri, null);
	}

	/**
	 * Resets the seek position and makes the inner view visible with a transparent background, but
	 * loads nothing; the user must tap the open button or the caller must use openMedia.
	 */
	public void setVideoURI(Uri uri, Map<String, String> headers) {
		mUri = uri;
		mSeekWhenPrepared = 0;
		requestLayout();
		invalidate();
		if (videoView != null) {
			videoView.setVisibility(View.VISIBLE);
			videoView.setBackgroundColor(Color.TRANSPARENT);
		}
		showOpenVideoButton();
		hideLoading();
	}

	void showOpenVideoButton() {
		if (btn_open != null) {
			btn_open.setVisibility(View.VISIBLE);
		}
	}

	void hideOpenVideoButton() {
		if (btn_open != null) {
			btn_open.setVisibility(View.GONE);
		}
	}

	public void showLoading() {
		if (mLoadView != null) {
			mLoadView.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
	}
	
	public void openMedia(){
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * With no address set it returns silently; otherwise it loads mUri into the inner view and
	 * starts it immediately, without waiting for mAutoPlayer.
	 */
	@SuppressLint("NewApi")
	private void openVideo() {
		if (mUri == null) {
			return;
		}
		videoView.setVideoURI(mUri.toString());
		videoView.start();
	}

	public int getDuration() {
		return videoView.getDuration();
	}

	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public void seekTo(int msec) {
		videoView.seekTo(msec);
	}

	public boolean isPlaying() {
		return videoView.isPlaying() ;
	}

	/**
	 * Makes the controller visible and allows it to hide itself, which stopPlayback turns off
	 * again.
	 */
	public void start() {
		hideOpenVideoButton();
		videoView.start();
		if(mMediaController != null){
			mMediaController.updateLayout();
			if(mMediaController.getVisibility() != VISIBLE)
				mMediaController.setVisibility(VISIBLE);
			mMediaController.setHideEnabled(true);			
		}
		hideLoading();
	}

	public void pause() {
		videoView.pause();
	}

	public void suspend() {
		videoView.suspend();
	}

	/**
	 * Reloads mUri into the inner view and starts it again; nothing happens if no address was ever
	 * set.
	 */
	public void resume() {
		openVideo();
	}

	/**
	 * Clears the inner view's address and auto play, but keeps mUri here, so the open button can
	 * load the same address again.
	 */
	public void stopPlayback() {
		videoView.stopPlayback();
		showOpenVideoButton();
		hideLoading();
		if(mMediaController != null){
			mMediaController.updateLayout();
			mMediaController.setVisibility(GONE);
			mMediaController.setHideEnabled(false);
		}
		mAutoPlayer = false;
		videoView.clearVideoURI();
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	public void onDestroy() {
	}
	
	private void toggleMediaControlsVisiblity() {
		if (mMediaController.isShowing()) {
			mMediaController.hide();
		} else {
			mMediaController.show();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isPlaying() && mMediaController != null) {
			toggleMediaControlsVisiblity();
		}
		return super.onTouchEvent(ev);
	}
	/**
	 * The open button needs mUri to be set, because mUri.toString() throws a NullPointerException
	 * otherwise. With isGone set, the controller is hidden 3000 ms later; removing pending
	 * messages first stops repeated taps from stacking timers.
	 */
	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if (_id == R.id.btn_open_video) {
			showLoading();
			mAutoPlayer = true;
			videoView.setVideoURI(mUri.toString());
			if(isGone){
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0,3000);
			}
		} else if (_id == R.id.btn_fullscreen) {
			// Inline playback pauses and its controller is disabled while the dialog covers it;
			// the back key handler re-enables it.
			pause();
			if(mMediaController != null){
				mMediaController.setEnabled(false);
			}
			
			Dialog dialog = new Dialog(getContext(), R.style.Dialog_Fullscreen) {
				@Override
				public void dismiss() {
					super.dismiss();
				}
			};

			dialog.setContentView(R.layout.lib_dialog_full_video);
			final LibVideoViewFull _videoFull = (LibVideoViewFull) dialog
					.findViewById(R.id.full_videoview);
			final LibMediaController _libmedia = (LibMediaController) dialog
					.findViewById(R.id.lib_media_controller);
			
			_videoFull.setLibMediaController(_libmedia);
			_libmedia.setHideEnabled(true);
			// Passing the inner view's video size lets the fullscreen view's onMeasure keep the
			// same aspect ratio.
			_videoFull.setVideoSize(videoView.getVideoWidth(),
					videoView.getVideoHeight());

			mFullOnCompletionListener = new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(_libmedia != null){
						_libmedia.updateLayout();
					}
				}
			};

			// Returns false so that the dialog's own back handling still closes it after the
			// display is handed back.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog,
						int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						_libmedia.setEnabled(false);
						_libmedia.doPause();
						_videoFull.unDisplay();
						videoView.inDisplay();
						if(mMediaController != null){
							mMediaController.setEnabled(true);
							mMediaController.show();
						}
						mFullOnCompletionListener = null;
					}
					return false;
				}
			});
			dialog.show();
		}
	}

	/**
	 * Message 0 hides the inline controller; the open button is the only code that posts it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mMediaController.setVisibility(GONE);
		};
	};
	boolean isGone;

	public void sendHandler() {
	}

	/**
	 * Must be set before media is prepared, because onPrepared reads it to choose the fullscreen
	 * button's visibility, and the open button reads it to schedule hiding the controller.
	 */
	public void setmedia_controllerViesb(boolean IsGone) {
		isGone=IsGone;
	}
}
