package com.talnodex.user.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;

/**
 * Turns the avatar and image paths the server sends (relative file names or absolute urls) into
 * urls the image loader can fetch, and holds the session flags the login flow shares.
 */
public class AvatarUrlUtil {

	/**
	 * Set when a kick-out (session taken over elsewhere) has started, so the loading screen does
	 * not go on to the main screen.
	 */
	public static volatile boolean kickingOut;

	/**
	 * False once the user's data is reloaded, marking cached avatar urls stale.
	 */
	public static volatile boolean cacheValid = true;

	/**
	 * Whether the app is not in front (see SOSApplication.isInBackground).
	 */
	public static boolean isInBackground(Context context) {
		return SOSApplication.getInstance().isInBackground();
	}

	/**
	 * The bitmap cut to the largest centred circle.
	 */
	public static Bitmap getCircleBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * A relative path joined to the server host, then moved to the image server
	 * ({@link ApiConfig#resolveUrl(String)}, {@link ApiConfig#toAbsoluteImageUrl(String)}); null or
	 * empty stays as it is.
	 */
	public static String getAvatarUrl(String url) {
		return ApiConfig.toAbsoluteImageUrl(ApiConfig.resolveUrl(url));
	}
}
