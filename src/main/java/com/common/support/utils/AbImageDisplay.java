package com.common.support.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;

/**
 * 图片展示
 */
public class AbImageDisplay {

    /**
     * @param imageView      imageview
     * @param denominator    分母
     * @param molecule       分子
     * @param realWidth      图片对应的真实宽度
     * @param corresponedUrl 图片地址
     */
    public static void display(ImageView imageView, int denominator, int molecule, int realWidth, String corresponedUrl) {
        // The height-to-width ratio is molecule over denominator. For 9 and 16 with realWidth
        // 1080, the view becomes 1080 by 607 (0.5625 × 1080 = 607.5, truncated).
        float ratio = (float) molecule / denominator;
        display(imageView, ratio, realWidth, corresponedUrl);
    }

    public static void displaySquarl(ImageView imageView, int denominator, int molecule, String url) {
        // Here the ratio is denominator over molecule, the reverse of display(). Multiplied by the
        // screen width, it sets both sides, e.g. 1 and 3 on a 1080 px screen give a 360 px square.
        float ratio = (float) denominator / molecule;
        if (imageView == null)
            throw new NullPointerException("imageView can not be null");
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            lp.width = lp.height = (int) (ratio * AbScreenUtil.getScreenWidth());
        }
        imageView.setLayoutParams(lp);
        display(imageView, url);
    }

    public static void displayDensity(ImageView imageView, int dpi, String url) {
        float ratio = AbScreenUtil.getDensity();
        if (imageView == null)
            throw new NullPointerException("imageView can not be null");
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            // dpi is multiplied by AbScreenUtil.getDensity() and used for both sides, e.g. 40 at a
            // density of 3.0 gives 120 px.
            lp.width = lp.height = (int) (dpi * ratio);
        }
        imageView.setLayoutParams(lp);
        display(imageView, url);
    }

    /**
     * @param imageView
     * @param denominator
     * @param molecule
     * @param marginDpi
     * @param corresponedUrl
     */
    public static void displayMargin(ImageView imageView, int denominator, int molecule, int marginDpi, String corresponedUrl) {
        float ratio = (float) molecule / denominator;
        int margin = AbScreenUtil.dip2px(marginDpi);
        // The converted margin is subtracted once from the screen width, so margins on both sides
        // must be passed as their sum.
        int realWidth = AbScreenUtil.getScreenWidth() - margin;
        display(imageView, ratio, realWidth, corresponedUrl);
    }


    public static void display(ImageView imageView, float molecule, int realWidth, String corresponedUrl) {
        if (imageView == null)
            throw new NullPointerException("imageView can not be null");
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            lp.width = realWidth;
            // Here molecule is already the height-to-width ratio, and the size is written only
            // when layout params exist.
            lp.height = (int) (molecule * realWidth);
        }
        imageView.setLayoutParams(lp);
        display(imageView, corresponedUrl);
    }

    public static void display(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        displayImage(url, imageView);
    }

    /**
     * 展示图片
     * url  需要展示的图片地址
     */
    public static void displayImage(String url, ImageView imageView) {
        String path = getPicPath(url);
        // Glide is bound to BaseLibConfig.context rather than the view's context. asBitmap()
        // decodes a still bitmap, so an animated image shows a single frame.
        Glide.with(BaseLibConfig.context)
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .into(imageView);
    }

    private static String getPicPath(String url) {
        if (url == null || "".equals(url.trim())) {
            return "";
        }
        url = url.startsWith("/") ? "file://" + url : url;
        return url;
    }

    /**
     * 展示图片,使用本地默认图片
     * url  需要展示的图片地址
     * defaultImageRes 默认的图片资源
     */
    public static void displayImageWithDefault(ImageView imageView, String url, @DrawableRes int defaultImgRes) {
        // Unlike displayImage, this keeps Glide's default decoding and leaves the scale type
        // alone. The caller's drawable is used as both placeholder and error image.
        String path = getPicPath(url);
        Glide.with(BaseLibConfig.context)
                .load(path)
                .placeholder(defaultImgRes)
                .error(defaultImgRes)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate().into(imageView);
    }
}
