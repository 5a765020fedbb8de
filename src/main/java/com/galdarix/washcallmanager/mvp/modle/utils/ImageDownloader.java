/*
 * Wraps Universal Image Loader's process-wide ImageLoader behind two lazily created instances, one
 * from getInstance and one from getInstancePng. Each constructor builds a configuration when none
 * is given, passes it to the library's singleton loader, and builds default display options into
 * mOptions. The displayImage and loadImage overloads forward to that loader, using mOptions
 * whenever the caller passes no options. Because both instances hold the same library loader,
 * clearing caches or calling onPause, onResume, onStop or onDestroy through either one affects
 * every image request in the process.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageDownloader {

	private ImageLoaderConfiguration mConfiguration;
	private Context mContext;
	private DisplayImageOptions mOptions;

	private static volatile ImageDownloader mDownloader;
	private static volatile ImageDownloader mDownloaderPng;
	private ImageLoader mImageLoader;
	private ImageLoaderConfiguration.Builder mConfigurationBuilder;
	private DisplayImageOptions.Builder mOptionsBuilder;
public	static final int BITMAP_TYPE_PNG = 2;
	public	static final int BITMAP_TYPE_DEFULT = 1;
/*　过渡色去除
     * make every pixel of the target color fully transparent
     */
	public static  Bitmap eraseColor(Bitmap bitmap, int targetColor) {
		//rebuild a bitmap
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		// A mutable copy is needed because setPixels throws on an immutable bitmap.
		Bitmap transferBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true); // mutable copy
		transferBmp.setHasAlpha(true);// change transparency
		int[] pixels = new int[bWidth * bHeight]; // all pixels of the bitmap

		bitmap.getPixels(pixels, 0, bWidth, 0, 0, bWidth, bHeight);

		for (int i = 0; i < pixels.length; i ++) {

			if (pixels[i] == targetColor) {
				pixels[i] = 0;
			}
		}

		transferBmp.setPixels(pixels, 0, bWidth, 0, 0, bWidth, bHeight);

		return transferBmp;
	}

	/**
	 * The first call to either getInstance overload creates the shared instance. Later calls
	 * return that instance and ignore the context and config they are given.
	 */
	public synchronized static ImageDownloader getInstance(Context context, ImageLoaderConfiguration config) {

		if (mDownloader == null) {
			mDownloader = new ImageDownloader(context, config);
		}
		return mDownloader;
	}

	public synchronized static ImageDownloader getInstance(Context context) {

		if (mDownloader == null) {
			mDownloader = new ImageDownloader(context, null);
		}
		return mDownloader;
	}

	/**
	 * The type matters only on the first call. BITMAP_TYPE_PNG selects
	 * createDefaultConfigurationPng, and any other value selects the default configuration.
	 */
	public synchronized static ImageDownloader getInstancePng(Context context,int type) {

		if (mDownloaderPng == null) {
			mDownloaderPng = new ImageDownloader(context, null,type);
		}
		return mDownloaderPng;
	}

	private ImageDownloader(Context context, ImageLoaderConfiguration config,int BITMAP_TYPE) {

		mContext = context;
		if (config == null) {
			if (BITMAP_TYPE==BITMAP_TYPE_PNG){
				createDefaultConfigurationPng();
			}else{
				createDefaultConfiguration();
			}

		} else {
			mConfiguration = config;
		}

		// A newly constructed instance has no loader yet, so the library loader is initialised
		// here with the configuration chosen above.
		if (mImageLoader == null) {
			initImageLoader(mConfiguration);
		}
		if (mOptions == null) {
			createDefaultOptions();
		}
	}
	private ImageDownloader(Context context, ImageLoaderConfiguration config) {

		mContext = context;
		if (config == null) {
			createDefaultConfiguration();
		} else {
			mConfiguration = config;
		}

		if (mImageLoader == null) {
			initImageLoader(mConfiguration);
		}
		if (mOptions == null) {
			createDefaultOptions();
		}
	}
	/**
	 * Needs the loader that the constructor set up. The disc cache and memory cache are the
	 * library's shared caches, not per instance.
	 */
	public void clearDiscCache() {
		mImageLoader.clearDiscCache();
	}

	public void clearMemoryCache() {
		mImageLoader.clearMemoryCache();
	}

	public ImageLoaderConfiguration createDefaultConfiguration() {
		mConfigurationBuilder = new ImageLoaderConfiguration.Builder(mContext);
		// Memory cache 5 * 1024 * 1024 = 5,242,880 bytes. Disc cache 30 * 1024 * 1024 = 31,457,280
		// bytes, with at most 150 files named by MD5 of the URI. Disc copies are scaled to fit
		// 480x800 and saved in the disc cache's default format.
		mConfigurationBuilder
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, null)
				.threadPoolSize(5)
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024)).discCacheSize(30 * 1024 * 1024)
				.discCacheFileCount(150) // 缓存的文件数量
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				;

		mConfiguration = mConfigurationBuilder.build();

		return mConfiguration;
	}
	public ImageLoaderConfiguration createDefaultConfigurationPng() {

		mConfigurationBuilder = new ImageLoaderConfiguration.Builder(mContext);
		// Same as the default configuration.
		mConfigurationBuilder
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, null)
				.threadPoolSize(5)
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024)).discCacheSize(30 * 1024 * 1024)
				.discCacheFileCount(150) // 缓存的文件数量
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				;

		mConfiguration = mConfigurationBuilder.build();

		return mConfiguration;
	}
	/**
	 * Images are cached in memory and on disc and decoded as ARGB_8888 (4 bytes per pixel),
	 * downsampled by powers of two. Because this method is public and overwrites mOptions, calling
	 * it later changes the defaults used by every overload that takes no options.
	 */
	public DisplayImageOptions createDefaultOptions() {

		mOptionsBuilder = new DisplayImageOptions.Builder();

		mOptionsBuilder.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888);

		mOptions = mOptionsBuilder.build();

		return mOptions;
	}
	/**
	 * Builds options identical to createDefaultOptions and replaces mOptions with them.
	 */
	public DisplayImageOptions createDefaultOptions_png() {

		mOptionsBuilder = new DisplayImageOptions.Builder();

		mOptionsBuilder.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888);

		mOptions = mOptionsBuilder.build();

		return mOptions;
	}

	/**
	 * Uses the instance's default options in mOptions.
	 */
	public void displayImage(String uri, ImageView imageView) {
		mImageLoader.displayImage(uri, imageView, mOptions);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		mImageLoader.displayImage(uri, imageView, options);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.displayImage(uri, imageView, options, listener);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		mImageLoader.displayImage(uri, imageView, options, listener, progressListener);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {

		mImageLoader.displayImage(uri, imageView, mOptions, listener);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {

		mImageLoader.displayImage(uri, imageView, mOptions, listener, progressListener);
	}

	/**
	 * Returns the disc cache of the shared library loader.
	 */
	public DiscCacheAware getImageCahe() {

		return mImageLoader.getDiscCache();
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public MemoryCacheAware<String, Bitmap> getMemoryCahe() {

		return mImageLoader.getMemoryCache();
	}

	/**
	 * A null builder is ignored. Otherwise the builder is kept in mConfigurationBuilder, and the
	 * configuration it builds is passed to the overload below.
	 */
	public void initImageLoader(ImageLoaderConfiguration.Builder builder) {
		if (builder == null) {
			return;
		}
		mConfigurationBuilder = builder;
		initImageLoader(builder.build());
	}

	/**
	 * A null config leaves everything unchanged. Otherwise the config is recorded, and the
	 * library's single ImageLoader instance is fetched and initialised with it.
	 */
	public void initImageLoader(ImageLoaderConfiguration config) {

		if (config == null) {
			return;
		}
		mConfiguration = config;
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(config);

	}

	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {

		mImageLoader.loadImage(uri, options, listener);
	}

	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener,
						  ImageLoadingProgressListener progressListener) {

		// Passes a null target size, which leaves sizing to the loader.
		mImageLoader.loadImage(uri, null, options, listener, progressListener);
	}

	public void loadImage(String uri, ImageLoadingListener listener) {

		mImageLoader.loadImage(uri, mOptions, listener);
	}

	public void loadImage(String uri, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {

		mImageLoader.loadImage(uri, null, mOptions, listener, progressListener);
	}

	public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {

		mImageLoader.loadImage(uri, targetImageSize, options, listener);
	}

	public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener,
						  ImageLoadingProgressListener progressListener) {

		mImageLoader.loadImage(uri, targetImageSize, options, listener, progressListener);
	}

	public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {

		mImageLoader.loadImage(uri, targetImageSize, mOptions, listener);
	}

	public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {

		mImageLoader.loadImage(uri, targetImageSize, mOptions, listener, progressListener);
	}

	public void onDestroy() {

		mImageLoader.destroy();
		// Both instances share the destroyed loader, so both are dropped. The next getInstance or
		// getInstancePng builds a new one and initialises the loader again.
		mDownloader = null;
		mDownloaderPng = null;

	}

	/**
	 * Pauses the shared loader's tasks until onResume is called.
	 */
	public void onPause() {

		mImageLoader.pause();

	}

	public void onResume() {

		mImageLoader.resume();

	}

	/**
	 * Stops the shared loader's running tasks.
	 */
	public void onStop() {

		mImageLoader.stop();

	}

}
