/*
 * Supplies a Glide bitmap transformation that redraws a loaded picture onto a bitmap of the same
 * size through a rounded-rectangle mask.
 */
package com.selnovia.any.go.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtil {

	/**
	 * Rounds the corners of a loaded picture; the radius is in dp (5 when not given).
	 */
	public static class CornerTransform extends BitmapTransformation {

		/**
		 * In pixels, converted once from dp in the constructor.
		 */
		float radius;

		public CornerTransform(Context context) {
			this(context, 5);
		}

		public CornerTransform(Context context, int radius) {
			super(context);
			this.radius = DensityUtil.dp2px(context, radius);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// The output keeps the source size and ignores outWidth and outHeight. A bitmap from
			// the pool is tried first so that no new one has to be allocated.
			Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
			if (result == null) {
				// The pool can have no bitmap of that size and config, so a new one is made.
				result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
			}
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
			// Paint is applied only inside the rounded rectangle, and the shader supplies its
			// pixels from the source. With a radius of 10 px, each corner is cut by a 10 px arc.
			new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide uses this id to tell transformations apart in its cache. Adding the radius
			// keeps results drawn with different radii from being shared.
			return getClass().getName() + radius;
		}
	}
}
