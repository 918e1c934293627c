/*
 * Static bitmap helpers: decode an image from the app's assets, or scale a bitmap to an exact
 * size.
 */
package com.mimenix.yjtool.util.tool.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
	// 从assets读取图片，不存在时返回null
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			// decodeStream also returns null for data it cannot decode.
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	// 拉伸到width x height（不保持比例），null返回null
	public static Bitmap imgMatix(Bitmap bitmap, float width, float height) {
		if (bitmap == null) {
			System.out.println("该图片不存在");
			return null;
		}
		int wid = bitmap.getWidth();
		int hei = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Separate x and y factors: 200x100 into 100x100 gives 0.5 by 1.0.
		matrix.postScale(width / wid, height / hei);
		// filter true smooths the result with bilinear sampling.
		return Bitmap.createBitmap(bitmap, 0, 0, wid, hei, matrix, true);
	}
}
