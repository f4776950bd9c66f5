/*
 * Plays text-to-speech output and short sound clips for a native engine through static state
 * shared by all callers. init builds a 16 kHz mono PCM AudioTrack for raw speech buffers passed to
 * play, a MediaPlayer for blocking clip playback and a second MediaPlayer for asynchronous
 * background clips; cleanup stops and releases them so init can run again. Every playback path
 * asks for audio focus first and returns it through a counter, so the system focus is abandoned
 * only when the last granted request is given back. The public setters and queries do nothing or
 * return null until init has succeeded, and role changes and role lists are forwarded to native
 * methods.
 */
package com.ellaza.mapdal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * TTS播放接口
 */
public class TTSManager {
	private static final String TAG = "[TTSManager]";
	private static final String PNG_SUFFIX = ".png";
	private static final String ASSETS_NAVICORE = "navicore/";

	/**
	 * Streaming mode with 16-bit mono samples at 16000 Hz means one second of speech is 16000 × 2
	 * = 32000 bytes written to the track.
	 */
	private static final int AUDIO_MODE = AudioTrack.MODE_STREAM;
	private static final int FREQUENCE = 16000;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * Sent by sendMessageToMainThread; the handler ignores the message contents and always calls
	 * callback.
	 */
	private static final int TTS_SUCCESS = 0;

	private static AudioTrack mAudioTrack = null;
	private static MediaPlayer mMediaPlayer = null;
	private static MediaPlayer mBackgroundMediaPlayer = null;
	static OnAudioFocusChangeListener mOnAudioFocusListener = null;
	private static int mBufferSize = 0;
	private static Handler mHandler = null;
	private static int mOldVolume;
	private static TTSRoleDescription mTtsRoleDescription = null;

	private static boolean mInited = false;
	private static AudioManager mAudioManager = null;

	/**
	 * mBackgroundSoundPrepared is true from prepareAsync until onPrepared or onError clears it,
	 * and blocks another background request meanwhile; mBackgroundPlayerFocusRequested records
	 * that the background clip holds one focus count, which completion or forceStop gives back.
	 */
	static boolean mBackgroundSoundPrepared = false, mBackgroundPlayerFocusRequested = false;

	/**
	 * Pauses in milliseconds around each play call; init does not reset them, so they carry over
	 * across cleanup and init.
	 */
	private static long mDelayedDurationBeforePlayTTS = 0;
	private static long mDelayedDurationAfterPlayTTS = 0;
	private static int mStreamType = AudioManager.STREAM_MUSIC;
	private static int mDurationHint = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
	private static boolean mEnableRequestAudioFocus = true;
	/**
	 * Number of granted focus requests not yet given back; abandonAudioFocus calls the system only
	 * when this drops to zero.
	 */
	private static int mAudioFocusCounter = 0;
	private static boolean mStopAudioTrackAfterPlay = false;

	/**
	 * Result codes returned by playSoundInBackground, with none (0) meaning success.
	 */
	class ErrorType {
		public static final int none = 0;
		public static final int fileError = 1;
		public static final int isPlaying = 2;
		public static final int initError = 3;
		public static final int otherError = 4;

		private ErrorType() {
		}
	};

	/**
	 * 播放TTS文本接口方法.<br>
	 * 需要实现该接口的方法：public boolean onPlayTTSText(String text);<br>
	 * <ul>
	 * 	<em><strong>onPlayTTSText</strong></em>
	 * 	<ul>
	 * 	<li>功能 <br>
	 * 	设置处理播放TTS文字事件回调</li>
	 * 	<li>参数 <br>
	 * 	text 需要播放的文本</li>
	 * 	<li>返回值 <br>
	 * 	true 如果已经处理;<br>
	 * 	false 如果未处理</li>
	 * 	</ul>
	 * </ul>
	 */
	public interface TTSPlayerListener {
		/**
		 * 功能 <br>
		 * 设置处理播放TTS文字事件回调
		 * @param text 需要播放的文本
		 * @return true 如果已经处理;<br>
		 * false 如果未处理
		 */
		public boolean onPlayTTSText(String text);
	}

	/**
	 * TTS播放文字回调接口.<br>
	 * 需要实现的：public void onTTSTextChanged(String text);<br>
	 * <ul>
	 * 	<em><strong>onTTSTextChanged</strong></em>
	 * 	<ul>
	 * 	<li>功能 <br>
	 * 	设置TTS文字事件回调</li>
	 * 	<li>参数 <br>
	 * 	text 需要播放的文本</li>
	 * 	</ul>
	 * </ul>
	 */
	public interface TTSTextListener {
		/**
		 * 功能 <br>
		 * 设置TTS文字事件回调
		 * @param text 需要播放的文本
		 */
		public void onTTSTextChanged(String text);
	}

	/**
	 * 回调函数
	 */
	native static void callback();

	private static native void nativeSetTTSPlayerListener(TTSPlayerListener listener);

	/**
	 * Writes one PCM buffer on the caller's thread, wrapped in the configured delays; nothing
	 * happens unless init built an initialised AudioTrack and focus is granted.
	 */
	private static void play(byte[] bytes) {
		if (mInited && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				if (mDelayedDurationBeforePlayTTS > 0) {
					try {
						Thread.sleep(mDelayedDurationBeforePlayTTS);
					} catch (InterruptedException e) { }
				}

				try {
					mAudioTrack.play();
					// In stream mode this write blocks until all bytes are queued, so the
					// after-delay below starts only once the buffer is in the track.
					mAudioTrack.write(bytes, 0, bytes.length);
					if (mStopAudioTrackAfterPlay){
						mAudioTrack.stop();
					}
				} catch (IllegalStateException e) {
				} finally {
					// The finally block returns the focus count even when the track throws
					// IllegalStateException, keeping the counter balanced.
					abandonAudioFocus(mOnAudioFocusListener);
				}

				if (mDelayedDurationAfterPlayTTS > 0){
					try {
						Thread.sleep(mDelayedDurationAfterPlayTTS);
					} catch (InterruptedException e) { }
				}
			}
		}
	}

	/***
	 * @return 0代表播放成功，其他值为ErrorType中的错误类型
	 */
	private static int playSoundInBackground(String fileName) {
		if (mInited) {
			// A clip that is still preparing also counts as playing, so two quick calls cannot
			// both reset the player.
			if (mBackgroundMediaPlayer.isPlaying() || mBackgroundSoundPrepared) {
				return ErrorType.isPlaying;
			} else {
				if (requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					return ErrorType.otherError;
				}
				mBackgroundPlayerFocusRequested = true;

				// Starts as fileError, so FileNotFoundException and IllegalArgumentException keep
				// that code while any other IOException becomes otherError; FileNotFoundException
				// is caught first although it is an IOException.
				int result = ErrorType.fileError;

				try {
					mBackgroundMediaPlayer.reset();
					mBackgroundMediaPlayer.setAudioStreamType(mStreamType);

					// Absolute paths are read from the file system; anything else is an asset
					// under navicore/ with .png appended when missing, so "ding" and "ding.png"
					// both open navicore/ding.png.
					if (fileName.startsWith("/")) {
						FileInputStream fis = new FileInputStream(fileName);
						mBackgroundMediaPlayer.setDataSource(fis.getFD());
						// MediaPlayer lets the caller close the descriptor as soon as
						// setDataSource returns.
						fis.close();
					} else {
						StringBuilder result_path = new StringBuilder();
						AssetManager am = NativeEnv.getContext().getAssets();
						result_path.append(ASSETS_NAVICORE).append(fileName);
						if (!fileName.endsWith(PNG_SUFFIX)) {
							result_path.append(PNG_SUFFIX);
						}

						AssetFileDescriptor afd = am.openFd(result_path.toString());
						mBackgroundMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
								afd.getLength());
					}

					// Preparation finishes later through the listeners set in init: onPrepared
					// starts the clip and onCompletion returns the focus count.
					mBackgroundMediaPlayer.prepareAsync();

					mBackgroundSoundPrepared = true;
					result = ErrorType.none; // 0 means none errors.
				} catch (FileNotFoundException e) {
				} catch (IllegalArgumentException e) {
				} catch (IOException e) {
					result = ErrorType.otherError;
				}

				// On failure the focus taken above is returned at once, since no completion
				// callback will come to do it.
				if (result != ErrorType.none) {
					abandonAudioFocus(mOnAudioFocusListener);
					mBackgroundPlayerFocusRequested = false;
				}

				return result;
			}

		} else {
			return ErrorType.initError;
		}
	}

	/**
	 * Blocking variant: prepare runs on the caller's thread before start, and the focus count is
	 * returned right after start returns, also when an IOException was swallowed.
	 */
	private static void playSound(String fileName) {
		if (mInited) {
			if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				if (mMediaPlayer == null) {
					mMediaPlayer = new MediaPlayer();
				}

				try {
					mMediaPlayer.reset();
					mMediaPlayer.setAudioStreamType(mStreamType);

					if (fileName.startsWith("/")) {
						FileInputStream fis = new FileInputStream(fileName);
						mMediaPlayer.setDataSource(fis.getFD());
						fis.close();
					} else {
						StringBuilder result_path = new StringBuilder();
						AssetManager am = NativeEnv.getContext().getAssets();
						result_path.append(ASSETS_NAVICORE).append(fileName);
						if (!fileName.endsWith(PNG_SUFFIX)) {
							result_path.append(PNG_SUFFIX);
						}

						AssetFileDescriptor afd = am.openFd(result_path.toString());
						mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					}

					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (IOException e) {
				}

				abandonAudioFocus(mOnAudioFocusListener);
			}
		}
	}

	/**
	 * With focus requests disabled this reports a grant without touching the counter or the
	 * system, so later abandon calls only affect counts left by earlier grants.
	 */
	private static int requestAudioFocus() {
		if (mEnableRequestAudioFocus) {
			int result = mAudioManager.requestAudioFocus(mOnAudioFocusListener, mStreamType, mDurationHint);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				++mAudioFocusCounter;
			}
			return result;
		} else {
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	/**
	 * Example: two overlapping grants raise the counter to 2; the first abandon lowers it to 1 and
	 * keeps focus, the second reaches 0 and releases it. Calls at zero are ignored.
	 */
	static void abandonAudioFocus(OnAudioFocusChangeListener l) {
		if (mAudioFocusCounter > 0) {
			--mAudioFocusCounter;
			if (mAudioFocusCounter == 0) {
				mAudioManager.abandonAudioFocus(l);
			}
		}
	}

	/**
	 * The message goes to the handler built in init, which runs the native callback on that
	 * handler's looper thread.
	 */
	private static void sendMessageToMainThread() {
		if (mInited && mHandler != null) {
			mHandler.sendEmptyMessage(TTS_SUCCESS);
		}
	}

	public static void setTTSPlayerListener(TTSPlayerListener listener) {
		if (mInited) {
			nativeSetTTSPlayerListener(listener);
		}
	}

	private static void setVolume(int volume) {
		mOldVolume = getVolume();

		if (volume != mOldVolume && mAudioManager != null) {
			int direction = 0;
			if (mOldVolume > volume) {
				direction = AudioManager.ADJUST_LOWER;
			} else if (mOldVolume < volume) {
				direction = AudioManager.ADJUST_RAISE;
			}
			mAudioManager.adjustStreamVolume(mStreamType, direction, AudioManager.FLAG_SHOW_UI);
		}
	}

	private static int getVolume() {			//TODO: 未实现
		if (mAudioManager != null) {
			mAudioManager.getStreamVolume(mStreamType);
		}
		return -1;
	}

	/**
	 * Stops each player without releasing it; the track is flushed first so queued samples are
	 * dropped, and only the background player returns a focus count here.
	 */
	static void forceStop() {
		if (mAudioTrack != null) {
			if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				try {
					mAudioTrack.flush();
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
				}
			}
		}

		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (Exception e) {
			}
			// Reset runs even when nothing was playing, putting the player back in the idle state
			// that playSound starts from.
			mMediaPlayer.reset();
		}

		if (mBackgroundMediaPlayer != null) {
			try {
				if (mBackgroundMediaPlayer.isPlaying()) {
					mBackgroundMediaPlayer.stop();
					if (mBackgroundPlayerFocusRequested) {
						abandonAudioFocus(mOnAudioFocusListener);
						mBackgroundPlayerFocusRequested = false;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public static void init(AudioManager am) {
		// Uses the music stream when no stream type is given.
		init(am, AudioManager.STREAM_MUSIC);
	}

	public static void init(AudioManager am, int streamType) {
		// Only the first call after construction or cleanup has effect; a null AudioManager
		// returns early and leaves the class uninitialised.
		if (!mInited) {
			mAudioManager = am;
			if (mAudioManager == null) {
				return;
			}

			mStreamType = streamType;

			mEnableRequestAudioFocus = true;
			mStopAudioTrackAfterPlay = false;
			mAudioFocusCounter = 0;

			mBufferSize = AudioTrack.getMinBufferSize(FREQUENCE, CHANNEL_CONFIG, AUDIO_ENCODING);

			try {
				// The buffer is the larger of three minimum buffers and FREQUENCE / 2 = 8000
				// bytes, a quarter second at 32000 bytes per second; with a 1280-byte minimum, 3 ×
				// 1280 = 3840, so 8000 is used. If construction throws, mAudioTrack keeps its
				// earlier value, null on first use or after cleanup, and play then does nothing.
				mAudioTrack = new AudioTrack(mStreamType, FREQUENCE, CHANNEL_CONFIG, AUDIO_ENCODING, Math.max(
						mBufferSize * 3, FREQUENCE / 2), AUDIO_MODE);
			} catch (Exception e) {
			}

			mOnAudioFocusListener = new OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					// Only a permanent loss stops playback; transient losses and gains are
					// ignored.
					switch (focusChange) {
					case AudioManager.AUDIOFOCUS_LOSS:
						forceStop();
						break;
					default:
						break;
					}
				}
			};

			mMediaPlayer = new MediaPlayer();
			mBackgroundMediaPlayer = new MediaPlayer();
			// The preparing flag is cleared once the clip starts here or fails in onError, which
			// lets the next background request through.
			mBackgroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					mBackgroundSoundPrepared = false;
				}
			});

			mBackgroundMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mBackgroundSoundPrepared = false;
					return false;
				}
			});

			mBackgroundMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The flag ensures the count taken in playSoundInBackground is returned once,
					// whether by completion or by forceStop.
					if (mBackgroundPlayerFocusRequested) {
						abandonAudioFocus(mOnAudioFocusListener);
						mBackgroundPlayerFocusRequested = false;
					}
				}
			});

			// Created on the thread that calls init, so callback runs on that thread's looper.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					callback();
				}
			};

			mTtsRoleDescription = new TTSRoleDescription(1, "默认", null, 0);

			mInited = true;
		}
	}

	/**
	 * forceStop runs first so players are stopped before release; clearing mInited lets a later
	 * init rebuild everything.
	 */
	public static void cleanup() {
		if (mInited) {
			forceStop();

			if (mAudioTrack != null) {
				mAudioTrack.release();
				mAudioTrack = null;
			}

			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.release();
					mMediaPlayer = null;
				} catch (Exception e) {
				}
			}

			if (mBackgroundMediaPlayer != null) {
				try {
					mBackgroundMediaPlayer.release();
					mBackgroundMediaPlayer = null;
				} catch (Exception e) {
				}
			}

			mInited = false;
		}
	}

	private static native TTSRoleDescription[] nativeEnumTTSRoles();

	public static TTSRoleDescription[] enumTTSRoles() {
		// Returns null before init instead of calling into native code.
		if (mInited) {
			return nativeEnumTTSRoles();
		}
		return null;
	}

	public static TTSRoleDescription getRole() {
		if (mInited) {
			return mTtsRoleDescription;
		}
		return null;
	}

	private static native void nativeSetTTSRoleByFileName(String fileName);

	/**
	 * role must not be null because its fileName is read at once; the native engine is switched
	 * before the Java description is replaced.
	 */
	public static void setRole(TTSRoleDescription role) {
		if (mInited){
			nativeSetTTSRoleByFileName(role.fileName);
			synchronized (mTtsRoleDescription){
				mTtsRoleDescription = role;
			}
		}
	}

	public static void resetRole() {
		if (mInited){
			// Sends a null file name to the native side and restores the same default description
			// that init creates.
			nativeSetTTSRoleByFileName(null);
			synchronized (mTtsRoleDescription){
				mTtsRoleDescription = new TTSRoleDescription(1, "默认", null, 0);
			}
		}
	}

	public static void setDelayedDurationBeforePlayTTS(long milliseconds){
		if (mInited){
			mDelayedDurationBeforePlayTTS = milliseconds;
		}
	}

	public static void setDelayedDurationAfterPlayTTS(long milliseconds){
		if (mInited){
			mDelayedDurationAfterPlayTTS = milliseconds;
		}
	}

	public static void enableRequestAudioFocus(boolean enabled){
		if (mInited){
			mEnableRequestAudioFocus = enabled;
		}
	}

	/**
	 * Used as the focus duration on later requests; AUDIOFOCUS_GAIN_TRANSIENT is the starting
	 * value.
	 */
	public static void setDurationHint(int hint){
		if (mInited){
			mDurationHint = hint;
		}
	}

	/**
	 * When true, play stops the track after each buffer; otherwise the track stays in the playing
	 * state between calls.
	 */
	public static void stopAudioTrackAfterPlaySound(boolean needStop){
		if (mInited){
			mStopAudioTrackAfterPlay = needStop;
		}
	}

	/**
	 * Replaces the listener used by later focus requests and abandons, including the one from init
	 * that calls forceStop on loss.
	 */
	public static void setOnAudioFocusListener(OnAudioFocusChangeListener l){
		if (mInited){
			mOnAudioFocusListener = l;
		}
	}
}
