package com.branedor.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image options, cropping and compression for uploads.
 */
public class ImageUtils {

	/** Longest side of a compressed upload, in pixels. */
	private static final int MAX_SIDE = 1280;

	/**
	 * @param cornerRadius rounded corners in px, 0 for none
	 * @param defaultRes   shown while loading, for an empty url and on failure
	 */
	public static DisplayImageOptions getImageOption(int cornerRadius, int defaultRes) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true);
		if (cornerRadius > 0) {
			b.displayer(new RoundedBitmapDisplayer(cornerRadius));
		}
		return b.build();
	}

	/** Starts the system crop of src; returns the Uri (as text) the crop writes to. */
	public static String cropImageWithUriByType(Activity activity, int type, Uri src, int requestCode) {
		Uri out = cropOutput(activity, type);
		activity.startActivityForResult(cropIntent(src, out), requestCode);
		return out.toString();
	}

	public static String cropImageWithUriByType(Fragment fragment, int type, Uri src, int requestCode) {
		Uri out = cropOutput(fragment.getActivity(), type);
		fragment.startActivityForResult(cropIntent(src, out), requestCode);
		return out.toString();
	}

	/** The crop app writes the result: like the camera's photo, it goes to the SD card's photo folder when there is one, as the app's cache is private. */
	private static Uri cropOutput(Context context, int type) {
		File dir = context.getCacheDir();
		if (SDCardUtil.isSDCardEnable()) {
			dir = new File(SDCardUtil.getSDCardPath("/56Zxr/photo"));
			dir.mkdirs();
		}
		return Uri.fromFile(new File(dir, "crop_" + type + "_" + System.currentTimeMillis() + ".jpg"));
	}

	private static Intent cropIntent(Uri src, Uri out) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", out);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}

	/**
	 * Decodes the image at src scaled down to at most MAX_SIDE px and writes it as JPEG to dst.
	 * Returns the bitmap, or null when src cannot be read or dst cannot be written.
	 */
	public static Bitmap compressImageFormLocalFile(Context context, String src, File dst) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
		if (bitmap == null) {
			return null;
		}
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		return bitmap;
	}
}
