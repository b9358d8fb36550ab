/*
 * Applies a default look to a button in code: the rounded background drawable and white text
 * unless the layout sets android:background or android:textColor, plus centred text kept in its
 * written case. Each constructor runs this setup after the superclass has applied the layout
 * attributes.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.telnono.main.baseplatform.R;

/**
 * 圆角主按钮：可用时蓝底白字，按下加深，不可用时浅蓝。布局里设置了 android:background 时保留布局的背景。
 */
public class XiaoGuanButton extends AppCompatButton {

    /**
     * Only attributes written on the layout tag under this namespace count as overrides; a value
     * that comes only from a style is not seen here.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public XiaoGuanButton(Context context) {
        super(context);
        init(context, null);
    }

    public XiaoGuanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XiaoGuanButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundResource(R.drawable.telnono_xiaoguan_button_bg);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(ContextCompat.getColor(context, R.color.telnono_white));
        }
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }
}
