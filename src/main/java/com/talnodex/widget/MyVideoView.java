/*
 * Wraps a MediaPlayer in a SurfaceView so that a MediaController can drive playback through the
 * MediaPlayerControl methods. A player is built only when both a source uri and a live surface
 * exist, so setVideoSource and surfaceCreated each try openVideo, and whichever of the two runs
 * second succeeds. currentState records what the player has reached and targetState records what
 * the caller asked for. Calls to start, pause and seekTo made before preparation are remembered
 * and replayed in the prepared callback. Destroying the surface drops the player, and each prepare
 * resizes the view through changeSurfaceSize using the stored screen mode.
 */
package com.talnodex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Vector;

public class MyVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	String logTag = "VideoView";
	Uri videoUri;
	private Map<String, String> headers;
	/**
	 * 0 means no session yet; once it is set, every player this view builds joins the same
	 * session.
	 */
	int audioSessionId;
	MediaPlayer mediaPlayer = null;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	SurfaceHolder surfaceHolder = null;
	int bufferPercent;
	/**
	 * States as this code sets them: 0 after a reset or release, 1 once prepareAsync is issued, 2
	 * in the prepared callback, 3 after start, 4 after pause, and -1 on error.
	 */
	int currentState = 0;
	/**
	 * Uses the same values as currentState but records the last request; the prepared callback
	 * starts playback when it is 3.
	 */
	int targetState = 0;
	/**
	 * Milliseconds to seek to once the player is prepared. seekTo stores the value while the
	 * player is not ready, and the prepared callback applies it and then clears it through seekTo.
	 */
	int seekPosition;
	/**
	 * openVideo clears this whether opening succeeds or fails.
	 */
	private Vector<Pair<InputStream, MediaFormat>> pendingTracks;
	MediaController mediaController;
	MediaPlayer.OnErrorListener errorListener;
	/**
	 * Display size in pixels, refreshed from the display metrics each time changeSurfaceSize runs
	 * with a known video size.
	 */
	int displayWidth = 0;
	int displayHeight = 0;
	/**
	 * Last surface size reported by surfaceChanged.
	 */
	int surfaceWidth;
	int surfaceHeight;
	int videoLeft;
	int videoTop;
    Context viewContext;
    /**
     * False until the first prepared callback sets all three; nothing in this class clears them
     * again, so they stay true after a reset.
     */
    private boolean pauseAllowed;
    private boolean seekBackwardAllowed;
    private boolean seekForwardAllowed;
    MediaPlayer.OnInfoListener infoListener;
    /**
     * Passed to changeSurfaceSize after each prepare; the default 0 leaves the layout untouched.
     */
    int screenMode = 0;
	
    public MyVideoView(Context context) {
        super(context);
        viewContext = context;
        initVideoView();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
        viewContext = context;
       initVideoView();
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewContext = context;
        initVideoView();
    }
    
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) 
    {
      super.onInitializeAccessibilityEvent(event);
      event.setClassName(MyVideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) 
    {
      super.onInitializeAccessibilityNodeInfo(info);
      info.setClassName(MyVideoView.class.getName());
    }

    private void initVideoView() 
    {
        surfaceWidth = 0;
        surfaceHeight = 0;
        // The surface callback is what supplies surfaceHolder; until surfaceCreated fires,
        // openVideo returns without doing anything.
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(3);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The view must be focusable and focused for onKeyDown to receive media and headset keys.
        requestFocus();
        pendingTracks = new Vector<Pair<InputStream, MediaFormat>>();
        currentState = 0;
        targetState = 0;
    }

    public void setVideoPath(String path) 
    {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri)
    {
        setVideoSource(uri, null);
    }

    public void setVideoSource(Uri uri, Map<String, String> requestHeaders)
    {
        // Any seek remembered for an earlier source is dropped. If the surface does not exist yet,
        // openVideo returns at once and surfaceCreated opens the video later.
        videoUri = uri;
        headers = requestHeaders;
        seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Size mode applied once the video is prepared, as changeSurfaceSize takes it (1 fills the
     * parent); 0, the default, leaves the size alone.
     */
    public void setScreenMode(int mode)
    {
        // This immediate call only has an effect when a video is already prepared; before that,
        // the size check in changeSurfaceSize makes it a no-op.
        screenMode = mode;
        changeSurfaceSize(mode);
    }

    public void release()
    {
        // Unlike resetPlayer, this stops the player before releasing it and always clears the
        // requested state, so a pending start is forgotten. It does nothing when no player exists.
        if (mediaPlayer != null)
        {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        currentState = 0;
        targetState = 0;
        }
    }

    final void openVideo()
    {
        // Both a source and a surface are required; only the second of setVideoSource and
        // surfaceCreated to run gets past this check.
        if ((videoUri == null) || (surfaceHolder == null))
            return;
        // ask the music player to pause before video playback starts
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        viewContext.sendBroadcast(intent);
        // Drops any old player but keeps targetState, so a start requested before the reopen still
        // happens once the new player is prepared.
        resetPlayer(false);
        try
        {
            mediaPlayer = new MediaPlayer();
            getContext();
            // Reuses a session id obtained earlier, for example from getAudioSessionId; otherwise
            // it remembers the id the new player was given.
            if (audioSessionId != 0)
            mediaPlayer.setAudioSessionId(audioSessionId);
            else
            audioSessionId = mediaPlayer.getAudioSessionId();
            // All listeners are attached before prepareAsync, so the prepared and error callbacks
            // of this player go through the internal handlers.
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(this.internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            // A fresh player starts with nothing buffered; getBufferPercentage reports this value
            // while a player exists.
            bufferPercent = 0;
            mediaPlayer.setDataSource(viewContext, videoUri, headers);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; preparation finishes later in internalPreparedListener, which moves
            // currentState from 1 to 2.
            mediaPlayer.prepareAsync();
            for (Pair<InputStream, MediaFormat> track : pendingTracks)
            {
            }
            currentState = 1;
            // The controller is attached now but left disabled, because state 1 is not a playback
            // state.
            updateMediaController();
            return;
           
        }
        catch (IllegalArgumentException e)
        {
            Log.w(logTag, "Unable to open content: " + videoUri, e);
            // Both states go to -1, so isInPlaybackState stays false until openVideo builds a new
            // player.
            currentState = -1;
            targetState = -1;
            // Passes what=1 and extra=0 through the same handler the player uses, so the caller's
            // error listener is also told about open failures.
            internalErrorListener.onError(mediaPlayer, 1, 0);
            return;
            
        }
        catch (IOException e)
        {
            Log.w(logTag, "Unable to open content: " + videoUri, e);
            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1, 0);
            return;
        }
        finally
        {
        // Runs on success and on both caught failures, so queued tracks never carry over to the
        // next open.
        pendingTracks.clear();
        }
    }

	public void setMediaController(MediaController controller) {
		if (mediaController != null)
			mediaController.hide();
		mediaController = controller;
		updateMediaController();
	}

	private void updateMediaController() 
	{
		if ((mediaPlayer == null) || (mediaController == null))
			return;
		mediaController.setMediaPlayer(this);
		View anchorView;
		// The parent becomes the anchor when it is a View; otherwise the controller anchors to
		// this view itself.
		if ((getParent() instanceof View))
			anchorView = (View)getParent();
		else
			anchorView = this;
		mediaController.setAnchorView(anchorView);
		// The controller is enabled only once the state has reached 2 or later; the prepared
		// callback enables it explicitly.
		mediaController.setEnabled(this.isInPlaybackState());
	}

    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener()
    {
        public void onVideoSizeChanged(MediaPlayer mp, int width,
                int height)
        {
        }
    };

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener()
    {
        public void onPrepared(MediaPlayer mp)
        {
            // This is set first because getSVideoWidth, getSVideoHeight, seekTo and start all
            // check isInPlaybackState. Without it, the sizes would read 0, the seek would be
            // stored again and start would not begin playback.
            currentState = 2;
            pauseAllowed = true;
            seekBackwardAllowed = true;
            seekForwardAllowed = true;
            // The caller's listener runs before the pending seek and the resize.
            if (preparedListener != null)
            preparedListener.onPrepared(mediaPlayer);
            if (mediaController != null)
            mediaController.setEnabled(true);
            int videoWidth = getSVideoWidth();
            int videoHeight = getSVideoHeight();
            int seekToPos = seekPosition;
            // seekTo now reaches the player and resets seekPosition to 0.
            if (seekToPos != 0)
            seekTo(seekPosition);
            if ((videoWidth != 0) && (videoHeight != 0))
            {
                // Sizes the surface buffer to the video resolution, for example 640x360,
                // independently of the view's layout size.
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            changeSurfaceSize(screenMode);
            // A start requested before preparation finished is carried out here. A pause request
            // (4) leaves the player prepared at state 2 without starting it.
            if (targetState == 3)
            start();
        }
    };

	private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mp)
		{
			// Only hides the controller and forwards the event; currentState is left unchanged.
			if (mediaController != null)
				mediaController.hide();
			if (completionListener != null)
				completionListener.onCompletion(mediaPlayer);
		}
	};

	  private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener()
	  {
	    public boolean onInfo(MediaPlayer mp, int what, int extra)
	    {
	      boolean bool = false;
	      // A caller's info listener replaces the default handling completely, including its
	      // return value.
	      if (infoListener != null)
	        bool = infoListener.onInfo(mediaPlayer, what, extra);
	      else if ((mediaController != null) && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START))
	      {
	        // With a timeout of 0, the controller stays visible until something hides it.
	        mediaController.show(0);
	        bool = true;
	      }
	      return bool;
	    }
	  };

	private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener()
	{
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			// Both states become -1 before the caller is told, so isInPlaybackState is already
			// false inside the caller's listener.
			currentState = -1;
			targetState = -1;
			if ((mediaController != null))
				mediaController.hide();


			if (errorListener != null)
				errorListener.onError(mediaPlayer, what, extra);

			// When the media server has died, the player is rebuilt from the same uri and headers;
			// openVideo returns early if the surface is gone.
			if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what)
			{
				openVideo();
			}

			// Returning true marks the error as handled, so the player does not also report
			// completion.
			return true;
		}
	};

	MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener()
	{
		public void onBufferingUpdate(MediaPlayer mp, int percent)
		{
			bufferPercent = percent;
		}
	};

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) 
	{
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) 
	{
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) 
	{
		errorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) 
	{
	    infoListener = listener;
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
		{
			surfaceWidth = w;
			surfaceHeight = h;
		}

		public void surfaceCreated(SurfaceHolder holder)
		{
			// This supplies the second precondition for openVideo, so it must be set before the
			// call.
			surfaceHolder = holder;
			openVideo();
		}

		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// The holder is cleared so that a later openVideo waits for a new surface. targetState
			// is cleared too, so playback does not resume by itself when the surface returns.
			surfaceHolder = null;
			if (mediaController != null)
				mediaController.hide();
			resetPlayer(true);
		}
	};

    private void resetPlayer(boolean clearTargetState) 
    {
        // Without a player this does nothing, leaving the states and pending tracks as they are.
        if (mediaPlayer != null) 
        {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            pendingTracks.clear();
            currentState = 0;
            // openVideo passes false to keep a pending start; surfaceDestroyed passes true.
            if (clearTargetState)
            	targetState = 0;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) 
    {
        // Returning false leaves the gesture unconsumed, so only the down event of each touch
        // arrives here and the controller toggles once per touch.
        if ((this.isInPlaybackState()) && (mediaController != null))
            toggleControllerVisibility();
        return false;
    }

    public boolean onTrackballEvent(MotionEvent ev) 
    {
        if ((this.isInPlaybackState()) && (mediaController != null))
            this.toggleControllerVisibility();
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean handled = true;
        // Back, volume, menu and call keys are never treated as playback controls and always go to
        // super.
        boolean isControlKey = (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL);
        if ((this.isInPlaybackState()) && (isControlKey) && (mediaController != null)) 
        {
            if ((keyCode != KeyEvent.KEYCODE_HEADSETHOOK) && (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) 
            {
                // An explicit play key only starts playback when it is not already playing;
                // presses while playing are ignored but still reported as handled.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) 
                {
                    if (!mediaPlayer.isPlaying()) 
                    {
                        start();
                        mediaController.hide();
                    }
                } 
                else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) 
                {
                    if (mediaPlayer.isPlaying()) 
                    {
                        pause();
                        mediaController.show();
                    }
                } 
                else 
                {
                    this.toggleControllerVisibility();
                    // Any other key toggles the controller and also goes to the default handling,
                    // whose result is returned.
                    handled = super.onKeyDown(keyCode, event);
                }
            } 
            else 
            {
                // Headset hook and play/pause keys toggle playback: pause and show the controller,
                // or start and hide it.
                if (mediaPlayer.isPlaying()) 
                {
                    this.pause();
                    mediaController.show();
                } 
                else 
                {
                    this.start();
                    mediaController.hide();
                }
            }
        } 
        else
                handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    private void toggleControllerVisibility() 
    {
        if (mediaController.isShowing())
            mediaController.hide();
        else
            mediaController.show();
    }

    public void start() 
    {
        if (this.isInPlaybackState()) 
        {
            mediaPlayer.start();
            currentState = 3;
        }
        // Recorded even when the player is not ready, so the prepared callback can start playback
        // later.
        targetState = 3;
    }

    public void pause() 
    {
        if (this.isInPlaybackState()) 
        {
            if (mediaPlayer.isPlaying()) 
            {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        // A request while nothing is playing still sets targetState to 4 but leaves currentState
        // unchanged.
        targetState = 4;
    }

    public int getDuration() 
    {
        int iDuration;
        if (isInPlaybackState())
            iDuration = mediaPlayer.getDuration();
        else
            iDuration = -1;
        return iDuration;
    }

    public int getCurrentPosition() 
    {
        int iCurrPos;
        if (this.isInPlaybackState()) 
        {
            iCurrPos = mediaPlayer.getCurrentPosition();
        } 
        else 
        {
            iCurrPos = 0;
        }
        return iCurrPos;
    }

    public void seekTo(int pos) 
    {
        if (this.isInPlaybackState()) 
        {
            mediaPlayer.seekTo(pos);
            // Clearing the value here is what stops the prepared callback from seeking a second
            // time.
            seekPosition = 0;
        } 
        else 
        {
            // Only the latest call made before preparation is kept.
            seekPosition = pos;
        }
    }

    public boolean isPlaying() 
    {
        boolean bIsPlaying;
        if ((this.isInPlaybackState()) && (mediaPlayer.isPlaying()))
            bIsPlaying = true;
        else
            bIsPlaying = false;
        return bIsPlaying;
    }

    public int getBufferPercentage() 
    {
        int iPercentage;
        if (mediaPlayer != null)
            iPercentage = bufferPercent;
        else
            iPercentage = 0;
        return iPercentage;
    }

    private boolean isInPlaybackState() 
    {
        boolean bValid;
        // True for states 2, 3 and 4 as set in this class; 0, 1 and -1 mean reset, preparing or
        // failed.
        if ((mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1))
            bValid = true;
        else
            bValid = false;
        return bValid;
    }

    public boolean canPause() 
    {
        return pauseAllowed;
    }

    public boolean canSeekBackward() 
    {
        return seekBackwardAllowed;
    }

    public boolean canSeekForward() 
    {
        return seekForwardAllowed;
    }

    public int getAudioSessionId() 
    {
        // A temporary player is created only to obtain a session id and is then released;
        // openVideo later assigns that id to the real player.
        if (audioSessionId == 0) 
        {
            MediaPlayer player = new MediaPlayer();
            audioSessionId = player.getAudioSessionId();
            player.release();
        }
        return audioSessionId;
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    public void draw(Canvas canvas)
    {
        super.draw(canvas);
    }

    /**
     * The locals shadow the display size fields, which are taken from the screen on each call.
     * Video size is 0 until prepared, so this is a no-op before then, as it is for unknown modes.
     */
    public void changeSurfaceSize(int videoAspectRatio)
    {
        int videoWidth = this.getSVideoWidth();
        int videoHeight = this.getSVideoHeight();
        int widthResult = 0;
        int heightResult = 0;
        int aspectWidth = 0;
        int aspectHeight = 0;
        int displayWidth = 0;
        int displayHeight = 0;

        Log.d(logTag, "====================  changeSurfaceSize: ar=" + videoAspectRatio + " " + videoWidth + "x" + videoHeight);


        // Returns before any layout change until the player reports a size, since getSVideoWidth
        // returns 0 outside playback states.
        if ((videoWidth <= 0) || (videoHeight <= 0)) 
            return;

        this.displayWidth = getResources().getDisplayMetrics().widthPixels;
        this.displayHeight = getResources().getDisplayMetrics().heightPixels;
        displayWidth = this.displayWidth;
        displayHeight = this.displayHeight;

        // Modes 1, 2 and 5 skip the aspect correction (-1), modes 3 and 4 fit fixed ratios, and
        // mode 6 fits the video's own ratio; any other value, including 0, returns without change.
        switch (videoAspectRatio) 
        {
            case 1: 
                // FILL
                widthResult = displayWidth;
                heightResult = displayHeight;
                aspectWidth = -1;
                aspectHeight = -1;
                
                break;
            case 2: // keep the video's own size
                widthResult = videoWidth;
                heightResult = videoHeight;
                aspectWidth = -1;
                aspectHeight = -1;
                
                break;
            case 3: 
                // HDTV 16:9
                widthResult = displayWidth;
                heightResult = displayHeight;
                aspectWidth = 16;
                aspectHeight = 9;
                
                break;
            case 4: 
                // Traditional 4:3
                widthResult = displayWidth;
                heightResult = displayHeight;
                aspectWidth = 4;
                aspectHeight = 3;
                
                break;
            case 5: 
                // FILL PARENT
                widthResult = displayWidth;
                heightResult = displayHeight;
                aspectWidth = -1;
                aspectHeight = -1;
                
                break;
            case 6: 
                // fit the video's own aspect ratio into the display
                aspectWidth = videoWidth;
                aspectHeight = videoHeight;
                widthResult = displayWidth;
                heightResult = displayHeight;
                
                break;
            default:
                return;
        }

        // Shrinks whichever side is too long so the box keeps aspectWidth:aspectHeight inside the
        // display, using integer division. For mode 3 on a 1080x1920 display, 0.5625 is not above
        // 16/9, so the height becomes 1080*9/16 = 607. For mode 6 with a 640x480 video on
        // 1920x1080, 1.78 > 1.33, so the width becomes 1080*640/480 = 1440.
        if ((aspectWidth > 0) && (aspectHeight > 0)) 
        {
            if ((double) widthResult / heightResult > (double) aspectWidth / aspectHeight) 
            {
                widthResult = (heightResult * aspectWidth) / aspectHeight;
            } 
            else 
            {
                heightResult = (widthResult * aspectHeight) / aspectWidth;
            }
        }


        Log.d(logTag, "====================  changeSurfaceParams: " + widthResult + "x" + heightResult);

        ViewGroup.LayoutParams params = getLayoutParams();
        
        // Mode 1 makes the view match its parent rather than using the computed display size. Mode
        // 5 leaves the existing params as they are, though they are still reapplied.
        if (videoAspectRatio == 1) 
        {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } 
        else if (videoAspectRatio != 5) 
        {
            params.width = widthResult;
            params.height = heightResult;
        }
        
        setLayoutParams(params);
        invalidate();
    }

    public int getSVideoWidth() 
    { 
        int iWidth;

        try
        {
            // Reports 0 before preparation, after an error, and when the player throws, so callers
            // can treat 0 as an unknown size.
            if ((mediaPlayer != null) && (isInPlaybackState()))
                iWidth = mediaPlayer.getVideoWidth();
            else
                iWidth = 0;  
        }
        catch (Exception e) 
        {
            iWidth = 0;  
            e.printStackTrace();
        }

        return iWidth;
    }

    public int getSVideoHeight() 
    {  
        int iHeight;

        try 
        {
            // Same guard as getSVideoWidth, so width and height are both 0 or both read from the
            // player.
            if ((mediaPlayer != null) && (isInPlaybackState()))
                iHeight = mediaPlayer.getVideoHeight();
            else
                iHeight = 0;  
        }
        catch (Exception e) 
        {
            iHeight = 0;  
            e.printStackTrace();
        }

        return iHeight;
    }

	
}
