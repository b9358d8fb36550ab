/*
 * Link handling that fires a link only on a short tap. ACTION_DOWN on a link records the link and
 * the time and highlights it. ACTION_UP fires the link only if it lands on that same link before
 * the long-press timeout. Otherwise the method returns false, so the TextView's own handling still
 * runs. The instance is a lazily created singleton, so the pressed link and down time are shared
 * by every TextView using it.
 */
package com.telnono.main.baseplatform.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 链接可点击，长按时不触发链接点击（交给控件自己的长按处理，如复制）
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static LongClickLinkMovementMethod sInstance;
    private long downTime;
    private ClickableSpan pressedSpan;

    public static LongClickLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = span;
                downTime = event.getEventTime();
                if (span != null) {
                    // Selecting the span's range highlights the link while it is pressed, and
                    // returning true claims the gesture.
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                    return true;
                }
            } else {
                // For example, with a 500 ms timeout, an up 300 ms after the down clicks and one
                // 700 ms after does not.
                boolean shortPress = event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                ClickableSpan pressed = pressedSpan;
                pressedSpan = null;
                Selection.removeSelection(buffer);
                if (span != null && span == pressed) {
                    if (shortPress) {
                        span.onClick(widget);
                    }
                    // A long press that ends on the link is still consumed, but it never becomes a
                    // click.
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return false;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Without this check, a touch in the empty space right of a short line would map to that
        // line's last character and could hit a link there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When links overlap, the first one returned by getSpans is used.
        return links.length > 0 ? links[0] : null;
    }
}
