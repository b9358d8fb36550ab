/*
 * Only forwards the drawable to VerticalImageSpan and adds no behavior of its own.
 */
package com.kakao.club.view;

import android.graphics.drawable.Drawable;

/**
 * 在行内垂直居中的图标（如链接前的小图标）
 */
public class CenterVerticalImageSpan extends VerticalImageSpan {

    public CenterVerticalImageSpan(Drawable drawable) {
        super(drawable);
    }
}
