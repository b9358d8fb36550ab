package com.dorvono.dorvono.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * @desc GradientDrawable 构造器
 */

public class AbDrawableUtil {
    /**
     * Builder around a single drawable. build() returns this same instance, so setters called
     * after build() still change it.
     */
    private GradientDrawable drawable;

    public AbDrawableUtil() {
        drawable = new GradientDrawable();
    }

    /**
     * 形状
     * Set whether the drawable draws a rectangle (could have rounded corners)
     *
     * @param shape GradientDrawable.RECTANGLE or other
     * @return
     */
    public AbDrawableUtil setShape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    /**
     * 颜色
     *
     * @param color 颜色资源 id
     */
    public AbDrawableUtil setBackgroundColor(int color) {
        // color is a resource id resolved through BaseLibConfig's context, not an ARGB value.
        drawable.setColor(BaseLibConfig.getContext().getResources().getColor(color));
        return this;
    }

    /**
     * 颜色
     *
     * @param color
     * @return
     */
    public AbDrawableUtil setBackgroundColor(String color) {
        // Expects a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; other strings
        // throw IllegalArgumentException.
        drawable.setColor(Color.parseColor(color));
        return this;
    }

    /**
     * 角度
     * <p>
     * Corner radii in dp units, converted to px in place.
     *
     * @param radii
     * @return
     */
    public AbDrawableUtil setCornerRadii(float[] radii) {
        // Converts the caller's array in place, so passing the same array twice scales it twice.
        // GradientDrawable reads X/Y pairs for the four corners, eight values in all.
        for (int i = 0; i < radii.length; i++) {
            radii[i] = AbScreenUtil.dip2px(radii[i]);
        }
        drawable.setCornerRadii(radii);
        return this;
    }

    /**
     * 四个角圆角角度。
     *
     * @param radii
     * @return
     */
    public AbDrawableUtil setCornerRadii(float radii) {
        // The radius is given in dp, whereas setStroke passes its width on as pixels.
        drawable.setCornerRadius(AbScreenUtil.dip2px(radii));
        return this;
    }

    /**
     * 边线
     * 边框。 如果边框的宽度设置为大于0，则此边框将绘制边框。
     *
     * @param width 描边宽度。
     * @param color 用于描边的颜色资源 id。
     */
    public AbDrawableUtil setStroke(int width, int color) {
        // 定义描边
        drawable.setStroke(width, BaseLibConfig.getContext().getResources().getColor(color));
        return this;
    }

    /**
     * 透明
     *
     * @param alpha 整数，指定透明度
     * @return
     */
    public AbDrawableUtil setAlpha(int alpha) {
        // Alpha ranges from 0 (transparent) to 255 (opaque).
        drawable.setAlpha(alpha);
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }

}
