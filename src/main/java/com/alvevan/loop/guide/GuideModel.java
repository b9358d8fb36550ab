package com.alvevan.loop.guide;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One page of a first-run guide: the view pointed at and its place on screen, the text (string
 * resources; 0 means none), an optional picture and how the bubble is laid out beside the view.
 */
public class GuideModel {

    /** 被引导的控件 */
    private View view;
    /** 引导框位置（屏幕坐标） */
    private Rect rect;
    @StringRes
    private int content;
    @StringRes
    private int title;
    /** 按钮文字，0 时使用默认文字 */
    @StringRes
    private int nextText;
    @DrawableRes
    private int imgRes;
    /** 图片宽度（px） */
    private int imgWidth;
    /** 无图片时气泡的宽度（px），0 时按布局 */
    private int width;
    /** 气泡放在控件左右两侧 */
    private boolean horizontal;
    /** 按 rectBottomMargin 计算气泡与控件底部的距离 */
    private boolean rectBottomAble;
    private int rectBottomMargin;

    public GuideModel(View view, @StringRes int content) {
        this.view = view;
        this.content = content;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getContent() {
        return content;
    }

    public void setContent(@StringRes int content) {
        this.content = content;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(@StringRes int title) {
        this.title = title;
    }

    public int getNextText() {
        return nextText;
    }

    public void setNextText(@StringRes int nextText) {
        this.nextText = nextText;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(@DrawableRes int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isRectBottomAble() {
        return rectBottomAble;
    }

    public int getRectBottomMargin() {
        return rectBottomMargin;
    }

    /**
     * Places the bubble by the view's bottom plus this offset (px) instead of by the screen edge.
     */
    public void setRectBottomMargin(int rectBottomMargin) {
        this.rectBottomMargin = rectBottomMargin;
        this.rectBottomAble = true;
    }
}
