package com.branedor.citydistribution.common;

import android.widget.ImageView;

import com.branedor.citydistribution.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's one image loader (Universal Image Loader), set up from the application's
 * configuration.
 */
public class SwitchImageLoader {

	public static final DisplayImageOptions DEFAULT_DISPLAYER = getDisplayOptions(R.drawable.zxr_default_head);

	private static final SwitchImageLoader instance = new SwitchImageLoader();

	public static void init(IApplication app) {
		ImageLoader.getInstance().init(app.initImageLoader());
	}

	public static SwitchImageLoader getInstance() {
		return instance;
	}

	/** Options that show defaultRes while loading, for an empty url and when loading fails. */
	public static DisplayImageOptions getDisplayOptions(int defaultRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public ImageLoader getImageLoad() {
		return ImageLoader.getInstance();
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
