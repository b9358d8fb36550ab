// Stand-in for the ScrollRichEditor of a richeditor-android fork (not served from Maven Central; the
// served richeditor-android 2.0.0 has RichEditor only): a RichEditor that sits inside a scroll view,
// reports where its caret is and can turn the current block back into a paragraph. Only the members
// EditNewsActivity calls.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

public class ScrollRichEditor extends RichEditor {

    /**
     * The caret's top in the page, in CSS pixels, as a whole number; empty when nothing is selected.
     */
    private static final String CARET_Y = "(function(){var s=window.getSelection();"
            + "if(!s||s.rangeCount==0)return '';var r=s.getRangeAt(0).cloneRange();"
            + "var rects=r.getClientRects();var top;"
            + "if(rects.length>0){top=rects[0].top;}else{var n=r.startContainer;"
            + "if(n.nodeType!=1)n=n.parentNode;top=n.getBoundingClientRect().top;}"
            + "return ''+Math.round(top+window.scrollY);})()";

    private ViewGroup mScrollView;

    public ScrollRichEditor(Context context) {
        super(context);
    }

    public ScrollRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The scroll view the editor sits in: while a finger drags inside the editor, that view does not
     * take the drag for itself, so the editor's own content scrolls.
     */
    public void setScrollView(ViewGroup scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollView != null) {
            int action = event.getActionMasked();
            boolean dragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            mScrollView.requestDisallowInterceptTouchEvent(dragging && (canScrollVertically(1) || canScrollVertically(-1)));
        }
        return super.onTouchEvent(event);
    }

    /**
     * Answers the caret's vertical position in the page (CSS pixels, as text) to the callback.
     */
    public void getCursorPosition(ValueCallback<String> callback) {
        evaluateJavascript(CARET_Y, value -> {
            if (callback != null) {
                callback.onReceiveValue(value == null || "null".equals(value) ? "" : value.replace("\"", ""));
            }
        });
    }

    /**
     * Turns the block at the caret into a plain paragraph (undoes a heading).
     */
    public void setParagraph() {
        exec("javascript:RE.prepareInsert();");
        exec("javascript:document.execCommand('formatBlock', false, '<p>');");
    }
}
