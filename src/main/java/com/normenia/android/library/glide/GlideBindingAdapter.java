/*
 * Binds image-loading attributes on ImageView to Glide requests. Each adapter first asks
 * GlideUtils.isViewDead and returns without loading when the view's context is gone. It then
 * builds RequestOptions (placeholder, error drawable, disk caching and a crop, corner or blur
 * transform) and loads into the view. Remote URLs pass through resolveUrl, which appends a
 * 320-pixel resize query to matching object-storage URLs unless the load-source flag is true;
 * loadLocal turns a file path into a file Uri instead. With requireAll = false, data binding may
 * call an adapter with only some attributes set, leaving the others null, 0 or false.
 */
package com.normenia.android.library.glide;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideBindingAdapter {

	/**
	 * 普通加载图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_normal_url", "app:glide_normal_place_holder",
			"app:glide_normal_error", "app:glide_load_source"})
	public static void loadNormal(final ImageView imageView, String url, Drawable placeHolder, Drawable error, boolean isLoadSource) {
		// Returning here means no request is started for a view whose context is null or whose
		// Activity is finishing or destroyed, and the view keeps whatever it showed before.
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so a
		// repeat load of the same URL can be served without refetching.
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(placeHolder)
				.error(error)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				;
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * Same request as loadNormal but not a binding adapter, so only direct callers reach it, for
	 * example to receive success or failure callbacks through the listener.
	 */
	public static void loadWithListener(final ImageView imageView, String url, Drawable placeHolder, Drawable error, boolean isLoadSource, RequestListener<Drawable> listener) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(placeHolder)
				.error(error)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				;
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.listener(listener)
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * 圆形加载图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_circle_url", "app:glide_circle_place_holder",
			"app:glide_circle_error", "app:glide_load_source"})
	public static void loadCircle(final ImageView imageView, String url, Drawable placeHolder, Drawable error, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// No disk cache strategy is set, so Glide's default applies; circleCrop crops the image to
		// a circle sized to the target.
		RequestOptions requestOptions = new RequestOptions()
		        .error(error)
				.circleCrop()
				.placeholder(placeHolder);
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * 省流量模式加载图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_frugal_url", "app:glide_frugal_place_holder",
			"app:glide_frugal_error", "app:glide_load_source"})
	public static void loadFrugal(final ImageView imageView, String url, Drawable placeHolder, Drawable error, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// PREFER_RGB_565 asks for two bytes per pixel instead of four, roughly halving bitmap
		// memory; Glide may still decode images with transparency as ARGB_8888.
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(placeHolder)
				.error(error)
				.format(DecodeFormat.PREFER_RGB_565)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(imageView).asDrawable()
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);
	}

	/**
	 * 加载左圆角图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_left_round_url", "app:glide_left_round_place_holder",
			"app:glide_left_round_error", "app:glide_left_round_radius", "app:glide_left_load_source"})
	public static void loadLeftRound(final ImageView imageView, String url, Drawable placeHolder, Drawable error,
			float radius, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// CornerType.LEFT rounds the top-left and bottom-left corners. The radius is given in dp
		// and converted to pixels by the transform's constructor. The load-source flag comes from
		// its own attribute, app:glide_left_load_source, not the shared app:glide_load_source.
		RequestOptions requestOptions = new RequestOptions()
		        .error(error)
				.centerCrop()
				.transform(new GlideV4RoundedCornersTransform(imageView.getContext(), radius, GlideV4RoundedCornersTransform.CornerType.LEFT))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(placeHolder);
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);

	}

	@BindingAdapter(requireAll = false, value = {"app:glide_local_path", "app:glide_local_place_holder",
			"app:glide_local_error"})
	public static void loadLocal(final ImageView imageView, String filePath, Drawable placeHolder, Drawable error) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(placeHolder)
				.error(error)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		// new File(null) throws NullPointerException, so a null filePath loads null instead. Local
		// files never get the URL rewrite.
		Glide.with(imageView)
				.load(filePath == null ? null : Uri.fromFile(new File(filePath)))
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * 加载圆角图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_round_url", "app:glide_round_place_holder",
			"app:glide_round_error", "app:glide_round_radius", "app:glide_load_source"})
	public static void loadRound(final ImageView imageView, String url, Drawable placeHolder, Drawable error,
			float radius, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// CornerType.ALL rounds all four corners with one radius; for example, 8 dp on a
		// density-2.0 screen gives 16-pixel corners.
		RequestOptions requestOptions = new RequestOptions()
		        .error(error)
				.centerCrop()
				.transform(new GlideV4RoundedCornersTransform(imageView.getContext(), radius, GlideV4RoundedCornersTransform.CornerType.ALL))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(placeHolder);
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * 加载上圆角图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_top_round_url", "app:glide_top_round_place_holder",
			"app:glide_top_round_error", "app:glide_top_round_radius", "app:glide_top_load_source"})
	public static void loadTopRound(final ImageView imageView, String url, Drawable placeHolder, Drawable error,
			float radius, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// CornerType.TOP rounds the top-left and top-right corners. The load-source flag is read
		// from app:glide_top_load_source rather than the shared attribute.
		RequestOptions requestOptions = new RequestOptions()
				.error(error)
				.centerCrop()
				.transform(new GlideV4RoundedCornersTransform(imageView.getContext(), radius, GlideV4RoundedCornersTransform.CornerType.TOP))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(placeHolder);
		Glide.with(imageView)
				.load(resolveUrl(url, isLoadSource))
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * 加载模糊图片
	 *
	 * @param url
	 *            图片url
	 * @param placeHolder
	 *            占位图
	 * @param error
	 *            失败图
	 * @param radius
	 *            模糊程度
	 */
	@BindingAdapter(requireAll = false, value = {"app:glide_vague_url", "app:glide_vague_place_holder",
			"app:glide_vague_error", "app:glide_vague_radius", "app:glide_load_source"})
	public static void loadVague(final ImageView imageView, String url, Drawable placeHolder, Drawable error,
			int radius, boolean isLoadSource) {
		if (GlideUtils.isViewDead(imageView)) {
			return;
		}
		// Here radius is an int blur strength passed straight to BlurTransformation, not a dp
		// corner radius.
		RequestOptions requestOptions = new RequestOptions()
				.placeholder(placeHolder)
				.error(error)
				.transform(new BlurTransformation(radius))
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		// Every adapter in this class can fire on the same view, but only this one adds a
		// transition, which fades the blurred image in.
		Glide.with(imageView).asDrawable()
				.load(resolveUrl(url, isLoadSource))
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(requestOptions)
				.into(imageView);

	}

	/**
	 * A URL is rewritten only when it is non-empty, isLoadSource is false, and it matches one of
	 * two object-storage patterns, each a domain plus a keyword found anywhere in the string.
	 * Anything else, including null, is returned unchanged.
	 */
	private static String resolveUrl(String url, boolean isLoadSource) {
		if (!TextUtils.isEmpty(url) && !isLoadSource) {
			if ((url.contains("aliyuncs.com") && url.contains("oss")) || (url.contains("myhuaweicloud.com") && url.contains("obs"))) {
				// For example, a matching URL ending in a.jpg becomes
				// a.jpg?x-oss-process=image/resize,m_lfit,h_320,w_320, with 320 passed as both the
				// height and width value.
				return GlideUtils.appendOssResize(url, 320);
			}
		}
		return url;
	}
}
