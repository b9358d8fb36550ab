/*
 * Adds no behaviour of its own; both constructors pass straight to
 * com.common.support.view.RoundImageView.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片：与 com.common.support.view.RoundImageView 同一实现
 */
public class RoundImageView extends com.common.support.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
