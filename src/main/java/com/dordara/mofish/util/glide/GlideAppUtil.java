/*
 * Wraps Glide requests that show a network url, a local file path or a drawable resource in an
 * ImageView, with optional placeholder and error images, center crop, rounded, circular, bordered
 * or blurred shapes, and a cross-fade. The string loaders choose the source by prefix: an empty
 * url shows the default resource, a url starting with "http" is loaded from the network, and any
 * other string is wrapped in a File. In loadImage, loadImageAddHeader and the GIF loader, a
 * resource id of 0 means no placeholder or error image, while the circle, rounded-crop and
 * deferred loaders replace 0 with R.mipmap.ic_def. The GIF loader relies on the two GIF checks
 * near the end, and several loaders share the 800 ms cross-fade from getGlideLoadingAnim.
 */
package com.dordara.mofish.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.dordara.mofish.R;
import com.dordara.mofish.app.GlideApp;
import com.dordara.mofish.app.GlideRequests;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.glide.round.BorderRoundTransformation;
import com.dordara.mofish.util.glide.round.GlideRoundImage;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideAppUtil {

    /**
     * 加载图片
     */
    public static void loadImage(Activity mActivity, String url, int resourceId, ImageView imageView) {
        // TextUtils.isEmpty is true for null as well, so url is never null when startsWith runs
        // below, and an empty url sets the default resource without starting any Glide request.
        if (TextUtils.isEmpty(url)) {
            //设置默认图片
            imageView.setImageResource(resourceId);
        } else {
            // Matches both "http" and "https" urls; every other non-empty string is treated as a
            // filesystem path.
            if (url.startsWith("http")) {
                // 0 stands for "no default image", so placeholder and error are left out rather
                // than given a zero id.
                if (resourceId == 0) {
                    //无默认图片
                    GlideApp.with(mActivity)
                            .load(url)
                            .into(imageView);
                } else {
                    // The same resource shows while loading and after a failure, and the request
                    // follows the Activity's lifecycle.
                    GlideApp.with(mActivity)
                            .load(url)
                            .placeholder(resourceId)
                            .error(resourceId)//设置错误图片
                            .into(imageView);
                }
            } else {
                if (resourceId == 0) {
                    //无默认图片
                    GlideApp.with(mActivity)
                            .load(new File(url))
                            .into(imageView);
                } else {
                    GlideApp.with(mActivity)
                            .load(new File(url))
                            .placeholder(resourceId)
                            .error(resourceId)//设置错误图片
                            .into(imageView);
                }
            }
        }
    }

    /**
     * 加载图片,添加消息头
     * 网络图片默认用ImageView.ScaleType.CENTER_CROP
     */
    public static void loadImageAddHeader(Context mContext, String url, int resourceId, ImageView imageView) {

        // Only network urls get the extra headers. An empty or null url shows the default image,
        // as in the other overloads.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")){
            // GlideUrl carries the extra request headers, so only network urls send them; local
            // paths below load without them.
            GlideUrl glideUrl = new GlideUrl(url,
                    new LazyHeaders.Builder()
                            .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2) AppleWebKit / 537.36(KHTML, like Gecko) Chrome  47.0.2526.106 Safari / 537.36")
                            .addHeader("device-type","android")
                            .addHeader("Cookie", "1")
                            .build());
            // Same default-image rule and centerCrop as loadImage(Context, ...), with the GlideUrl
            // as the model.
            if (resourceId == 0) {
                GlideApp.with(mContext)
                        .load(glideUrl)
                        .centerCrop()// 填充剧中()
                        .into(imageView);
            } else {
                GlideApp.with(mContext)
                        .load(glideUrl)
                        .centerCrop()
                        .placeholder(resourceId)
                        .error(resourceId)//设置错误图片
                        .into(imageView);
            }
        }else if (TextUtils.isEmpty(url)) {
            //设置默认图片
            imageView.setImageResource(resourceId);
        }else {
            // No transformation is set for local files, so Glide picks one from the ImageView's
            // scale type.
            if (resourceId == 0) {
                GlideApp.with(mContext)
                        .load(new File(url))
                        .into(imageView);
            } else {
                GlideApp.with(mContext)
                        .load(new File(url))
                        .placeholder(resourceId)
                        .error(resourceId)//设置错误图片
                        .into(imageView);
            }
        }

    }

    /**
     * 加载图片
     * 网络图片默认用ImageView.ScaleType.CENTER_CROP
     */
    public static void loadImage(Context mContext, String url, int resourceId, ImageView imageView) {

        // Same source selection as the Activity overload, but network images are always
        // center-cropped and the request follows the given Context's lifecycle.
        if (TextUtils.isEmpty(url)) {
            //设置默认图片
            imageView.setImageResource(resourceId);
        } else {
            if (url.startsWith("http")) {
                if (resourceId == 0) {
                    GlideApp.with(mContext)
                            .load(url)
                            .centerCrop()// 填充剧中()
                            .into(imageView);
                } else {
                    GlideApp.with(mContext)
                            .load(url)
                            .centerCrop()
                            .placeholder(resourceId)
                            .error(resourceId)//设置错误图片
                            .into(imageView);
                }
            } else {
                if (resourceId == 0) {
                    GlideApp.with(mContext)
                            .load(new File(url))
                            .into(imageView);
                } else {
                    GlideApp.with(mContext)
                            .load(new File(url))
                            .placeholder(resourceId)
                            .error(resourceId)//设置错误图片
                            .into(imageView);
                }
            }
        }

    }

    /**
     * 加载中心剪切的图片
     */
    public static void loadCenterCropImg(Context context, String url, ImageView imageView) {
        // Uses plain Glide rather than GlideApp; the url goes to Glide unchecked and there is no
        // placeholder or error image.
        Glide.with(context)
                .load(url)
                .centerCrop()// 填充剧中()
                .into(imageView);
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        // Transformations run in the order listed, so CenterCrop runs first and the corners are
        // rounded on the cropped bitmap. radius is passed to RoundedCorners in pixels.
        GlideApp.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadImgResId(Context context, @DrawableRes int resourceId, ImageView imageView, int radius) {
        // Transforms run in order: GlideRoundImage center-crops to the target size and rounds the
        // corners, reading radius as dp, so the CenterCrop after it already gets a bitmap of that
        // size.
        GlideApp.with(context)
                .load(resourceId)
                .transition(getGlideLoadingAnim())
                .transform(new GlideRoundImage(radius), new CenterCrop())
                .into(imageView);
    }

    /**
     * 加载Gif图片
     */
    public static void loadImg_Gif_File_RoundCorner(Context context, String url, ImageView imageView, int resourceId, int radius) {
        // One GlideRequests serves every branch; each branch builds its own request from it.
        GlideRequests glide = GlideApp.with(context);
        // Unlike loadImage, the default image here goes through Glide, so it gets the same
        // rounding and cross-fade as a loaded image.
        if (TextUtils.isEmpty(url)) {
            //设置默认图片
            glide
                    .load(resourceId)
                    .transition(getGlideLoadingAnim())
                    .transform(new GlideRoundImage(radius), new CenterCrop())
                    .into(imageView);
        } else {
            // Network urls are judged GIF by their ending, since nothing has been downloaded yet;
            // local paths are judged by decoding the file header.
            if (url.startsWith("http")) {
                if (resourceId == 0) {
                    // asGif() decodes into an animated GifDrawable, and the bitmap transforms
                    // given to transform() are applied to its frames too.
                    if (isGifImageWithUrl(url)) {
                        //Gif
                        glide
                                .asGif()
                                .load(url)
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage((radius)), new CenterCrop())
                                .into(imageView);
                    } else {
                        glide
                                .load(url)
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .into(imageView);
                    }
                } else {
                    // Same choice with a placeholder and error image; the transforms apply to the
                    // loaded image only, not to those default drawables.
                    if (isGifImageWithUrl(url)) {
                        //Gif
                        glide
                                .asGif()
                                .load(url)
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .placeholder(resourceId)
                                .error(resourceId)//设置错误图片
                                .into(imageView);
                    } else {
                        glide
                                .load(url)
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .placeholder(resourceId)
                                .error(resourceId)//设置错误图片
                                .into(imageView);
                    }
                }
            } else {
                // isGifImageWithMime reads the file header on the calling thread before the
                // request is started.
                if (resourceId == 0) {
                    if (isGifImageWithMime(url)) {
                        //Gif
                        glide
                                .asGif()
                                .load(new File(url))
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .into(imageView);
                    } else {
                        glide
                                .load(new File(url))
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .into(imageView);
                    }
                } else {
                    if (isGifImageWithMime(url)) {
                        //Gif
                        glide
                                .asGif()
                                .load(new File(url))
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .placeholder(resourceId)
                                .error(resourceId)//设置错误图片
                                .into(imageView);
                    } else {
                        glide
                                .load(new File(url))
                                .transition(getGlideLoadingAnim())
                                .transform(new GlideRoundImage(radius), new CenterCrop())
                                .placeholder(resourceId)
                                .error(resourceId)//设置错误图片
                                .into(imageView);
                    }
                }
            }
        }

    }

    /**
     * 加载图片,带过渡动画效果
     */
    public static void loadWithAnim(Context context, String url, ImageView imageView) {
        // Setting CenterCrop through transform() stops Glide from deriving a transformation from
        // the ImageView's scale type.
        GlideApp.with(context)
                .load(url)
                .transition(getGlideLoadingAnim())
                .transform(new CenterCrop())
                .into(imageView);
    }

    /**
     * 设置Glide加载时的淡入淡出动画
     */
    public static DrawableTransitionOptions getGlideLoadingAnim() {
        // Builds a new options object on each call; 800 is the fade length in milliseconds, and
        // with cross-fade enabled the placeholder fades out while the image fades in.
        return DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(800)
                .setCrossFadeEnabled(true)
                .build());
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleCornerImg(Context context, String url, ImageView imageView, int resourceId) {
        // 0 falls back to the app's default image, so a placeholder is always set; with no error
        // drawable, Glide also shows this placeholder when the load fails.
        if (resourceId == 0) {
            resourceId = R.mipmap.ic_def;
        }
        Glide.with(context)
                .load(url)
                .placeholder(resourceId)//设置占位图片
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * 加载中心剪切的圆角矩形图片
     */
    public static void loadCenterCropAndRoundCornerImg(Context context, String url, ImageView imageView, int radius, int resourceId) {
        // Same 0 fallback, used here for both loading and failure; radius is in dp and converted
        // by GlideRoundImage.
        if (resourceId == 0) {
            resourceId = R.mipmap.ic_def;
        }
        GlideApp.with(context)
                .load(url)
                .placeholder(resourceId)//设置占位图片
                .error(resourceId)//设置错误图片
                .transform(new GlideRoundImage(radius), new CenterCrop())
                .into(imageView);
    }

    /**
     * 加载裁剪中心圆形图片
     */
    public static void loadCenterCropAndCircleCornerImg(Context context, String url, ImageView imageView, int resourceId) {
        // MultiTransformation applies CenterCrop and then CircleCrop, in the listed order, as one
        // transformation.
        if (resourceId == 0) {
            resourceId = R.mipmap.ic_def;
        }
        Glide.with(context)
                .load(url)
                .placeholder(resourceId)//设置占位图片
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(imageView);
    }

    /**
     * 加载中心剪切，带边框颜色的图片
     */
    public static void loadCenterCropWidthColorBorder(Context context, String url, ImageView imageView, int radius, int margin, int borderWidth, int borderColor, int cornerPos) {
        // cornerPos is a four-bit corner mask read by BorderRoundTransformation; CenterCrop runs
        // first, so the margin and border sit on the cropped bitmap's edges.
        Glide.with(context)
                .load(url)
                .transform(new MultiTransformation(new CenterCrop(),
                        new BorderRoundTransformation(context, radius, margin, borderWidth, borderColor, cornerPos)))
                .into(imageView);
    }


    /**
     * 加载高斯模糊圆角图片
     *
     * @param url
     * @param imageView
     * @param radius       圆角半径
     * @param blurRadius   模糊半径
     * @param blurSampling 模糊图片大小
     */
    public static void loadBlurRoundImage(Context context, String url, ImageView imageView, @Px int radius, int blurRadius, int blurSampling) {
        // RoundedCorners rejects a radius of 0, so that case takes a branch without it; the blur
        // runs first and the rounding last, so the rounded edge stays sharp. blurSampling shrinks
        // the image by that factor before blurring, e.g. 4 blurs a copy a quarter as wide and
        // high, and dontAnimate() shows the result without a transition.
        if (radius == 0) {
            GlideApp.with(context)
                    .load(url)
                    .dontAnimate()
                    .transform(new BlurTransformation(blurRadius, blurSampling), new CenterCrop())
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(url)
                    .dontAnimate()
                    .transform(new BlurTransformation(blurRadius, blurSampling), new CenterCrop(), new RoundedCorners(radius))
                    .into(imageView);
        }
    }

    /**
     * 加载高斯模糊图片
     *
     * @param bitmap    Bitmap对象
     * @param imageView
     */
    public static void loadBlurRoundImage(Context context, Bitmap bitmap, ImageView imageView) {
        // Fixed blur radius 50 and sampling 1 blur the full-size bitmap without downscaling; no
        // corners are rounded here.
        GlideApp.with(context)
                .load(bitmap)
                .dontAnimate()
                .transform(new BlurTransformation(50, 1), new CenterCrop())
                .into(imageView);
    }

    /**
     * 加载高斯模糊图片
     *
     * @param url          图片url
     * @param imageView
     * @param blurRadius   模糊半径
     */
    public static void loadBlurUrlImage(Context context, String url, ImageView imageView,  int blurRadius) {
        // Sampling 1 blurs at full size, and the blurred image is then center-cropped.
        GlideApp.with(context)
                .load(url)
                .transform(new BlurTransformation(blurRadius,1), new CenterCrop())
                .into(imageView);
    }


    // 改变亮度
    public static void changeLight(ImageView iv, int brightness) {
        // A 4x5 ColorMatrix whose fifth column adds brightness to red, green and blue while alpha
        // is copied unchanged; with brightness 40 a pixel (100, 150, 240) becomes (140, 190, 255),
        // because results are clamped to 0..255, and negative values darken.
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0,
                0, 1, 0});
        // The filter belongs to the view, so it stays on for later images loaded into this
        // ImageView until replaced.
        iv.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }

    // Returns true if the image is GIF.
    public static boolean isGifImageWithMime(String url) {
        // A path that cannot be decoded yields the empty string, so it gives false.
        String type = getImageTypeWithMime(url);
        return "gif".equalsIgnoreCase(type);
    }

    // Returns the image format type
    public static String getImageTypeWithMime(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read: no pixel memory is allocated and
        // decodeFile returns null, but outMimeType is still filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        String type = options.outMimeType;
        // outMimeType stays null when the file is missing or not a recognised image.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        // Strips the six-character "image/" prefix: "image/gif" gives "gif", "image/jpeg" gives
        // "jpeg".
        return type.substring(6);
    }

    /**
     * 判断图片url是否是gif图片
     */
    public static boolean isGifImageWithUrl(String url) {
        // Decided by the url's ending alone, ignoring case, so "a.GIF" gives true; url must not be
        // null.
        return url.toLowerCase().endsWith("gif");
    }


    /**
     * 用法：先加载默认图片，然后显示网络图片
     *
     * @param mContext
     * @param iv
     * @param url
     * @param defReId
     */
    public static void loadUrlAfterLoadImageview(final Context mContext, final ImageView iv, final String url, int defReId) {


        // 0 is replaced with the app's default image, used for both the placeholder and the error
        // image.
        if (defReId == 0) {
            defReId = R.mipmap.ic_def;
        }

        // RESOURCE stores only the decoded, center-cropped result on disk, not the downloaded
        // data; thumbnail(0.2f) starts a parallel load at a fifth of the target size, shown until
        // the full image arrives.
        GlideApp.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 缓存网络图片
                .placeholder(defReId) // 默认图片
                .error(defReId)
                .centerCrop()
                .thumbnail(0.2f)
                .into(new CustomViewTarget<View,Drawable>(iv) {

                    // Receives the defReId drawable set through error(); it is put on iv here
                    // because this target is a plain CustomViewTarget, not an ImageViewTarget.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        iv.setImageDrawable(errorDrawable);
                        LogUtil.i("glide123","Failed"+ url);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    // Called with the thumbnail if it finishes first and then with the full image;
                    // the transition is not run, so each drawable appears at once.
                    @Override
                    public void onResourceReady( @NonNull Drawable resource,  @Nullable Transition<? super Drawable> transition) {

                        iv.setImageDrawable(resource);
                        LogUtil.i("glide123","suc");
                    }
                });
    }

}
