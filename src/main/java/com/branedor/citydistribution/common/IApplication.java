package com.branedor.citydistribution.common;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * What the application hands to the app's shared services.
 */
public interface IApplication {

	/** The image loader's configuration, used by SwitchImageLoader.init. */
	ImageLoaderConfiguration initImageLoader();
}
