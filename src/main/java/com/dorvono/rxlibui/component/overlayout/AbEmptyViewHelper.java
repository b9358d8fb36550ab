/*
 * Shows a loading, empty, error or blank overlay over a content view, using one BaseEmptyView that
 * the constructor creates hidden. Each state method first calls attach(), which puts the overlay
 * into the layout once, then configures the overlay and makes it visible through show();
 * hideEmptyView only hides it. Text, image and background settings are stored in fields and read
 * each time the empty or error state is shown, so they should be set before a refresh ends.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;

import java.util.List;

/**
 * 给一块内容区（列表或详情）加上"加载中 / 空数据 / 加载失败"的覆盖层。
 * <p>
 * 覆盖层第一次显示时才放进界面：目标本身是可叠放的容器（FrameLayout、RelativeLayout、
 * CoordinatorLayout、KkPullLayout）时放在它里面最上层；否则放在目标旁边、占同样的位置
 * （父容器可叠放时作为兄弟 View，父容器为其他 ViewGroup（如 LinearLayout / ScrollView）时把目标包进一个 FrameLayout）。
 * <p>
 * 典型用法：请求前 beginRefresh()，结束后（NetSubscriber.commonCall 中）endRefresh(adapter.getDatas(), e, retry)。
 */
public class AbEmptyViewHelper {

    private final View mTarget;
    private final Context mContext;
    private final BaseEmptyView mEmptyView;

    private CharSequence mEmptyText = BaseEmptyView.DEFAULT_EMPTY_TEXT;
    private int mEmptyImage;
    private CharSequence mErrorText = BaseEmptyView.DEFAULT_ERROR_TEXT;
    private int mErrorImage;
    /**
     * Null means no custom empty background, so the color from the last state shown is kept.
     */
    private Integer mEmptyBackgroundColor;
    /**
     * Set once attach() has placed the overlay; it stays false while no host is found, so the next
     * state change retries.
     */
    private boolean mAttached;

    public AbEmptyViewHelper(View target, Context context) {
        mTarget = target;
        // A null context falls back to the target's own.
        mContext = context != null ? context : target.getContext();
        mEmptyView = new BaseEmptyView(mContext);
        mEmptyView.setVisibility(View.GONE);
    }

    public BaseEmptyView getBaseEmptyView() {
        return mEmptyView;
    }

    // ------------------------------------------------------------- texts / images

    public void setEmtyViewData(CharSequence text, int imageRes) {
        mEmptyText = text;
        mEmptyImage = imageRes;
    }

    public void setEmptyViewData(CharSequence text, int imageRes) {
        setEmtyViewData(text, imageRes);
    }

    /**
     * @param textRes         文字资源
     * @param imageRes        图片资源
     * @param backgroundColor 空数据时覆盖层的背景色
     */
    public void setEmptyViewData(int textRes, int imageRes, int backgroundColor) {
        mEmptyText = mContext.getString(textRes);
        mEmptyImage = imageRes;
        mEmptyBackgroundColor = backgroundColor;
    }

    public void setErrorViewData(CharSequence text, int imageRes) {
        mErrorText = text;
        mErrorImage = imageRes;
    }

    /**
     * 空数据与加载失败用同一套文字和图片。
     */
    public void setEmptyAnErrorViewData(CharSequence text, int imageRes) {
        setEmtyViewData(text, imageRes);
        setErrorViewData(text, imageRes);
    }

    // ------------------------------------------------------------- states

    /**
     * 显示"加载中"。
     */
    public void beginRefresh() {
        attach();
        // Passing null also makes the overlay non-clickable, so taps during loading are not
        // swallowed by it.
        mEmptyView.setOnClickListener(null);
        mEmptyView.setEmptyViewBackgroundColor(Color.parseColor("#F5F5F5"));
        mEmptyView.showLoading();
        show();
    }

    /**
     * 根据结果决定：list 有数据则隐藏覆盖层；否则 e 不为空显示加载失败，为空显示空数据。
     * 点击覆盖层时回调 listener（可为 null）。
     */
    public void endRefresh(List<?> list, Throwable e, View.OnClickListener listener) {
        // Data wins over an error: a list of three items with an exception still just hides the
        // overlay, and the error shows only for a null or empty list with e set.
        if (list != null && !list.isEmpty()) {
            hideEmptyView();
        } else if (e != null) {
            showError(listener);
        } else {
            showEmpty(listener);
        }
    }

    /**
     * 成功返回：只有刷新（第一页）时才按 list 决定空数据 / 隐藏。
     */
    public void endRefreshOnSuccess(boolean isRefresh, List<?> list, View.OnClickListener listener) {
        // Load-more pages leave the overlay untouched; only a refresh decides.
        if (isRefresh) {
            endRefresh(list, null, listener);
        }
    }

    /**
     * 请求失败：只有刷新（第一页）时才显示加载失败。
     */
    public void endRefreshOnFail(boolean isRefresh, Throwable e, View.OnClickListener listener) {
        if (isRefresh) {
            showError(listener);
        }
    }

    /**
     * 非列表页面：e 不为空显示加载失败，否则隐藏覆盖层。
     */
    public void endRefreshNotList(Throwable e, View.OnClickListener listener) {
        if (e != null) {
            showError(listener);
        } else {
            hideEmptyView();
        }
    }

    /**
     * 只显示灰色底（不带图文），用于"还没有内容可显示"的状态。
     */
    public void showGrayView(boolean show) {
        if (show) {
            attach();
            mEmptyView.setOnClickListener(null);
            mEmptyView.setEmptyViewBackgroundColor(Color.parseColor("#F5F5F5"));
            mEmptyView.showBlank();
            show();
        } else {
            hideEmptyView();
        }
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mEmptyView.getVisibility() == View.VISIBLE;
    }

    private void showEmpty(View.OnClickListener listener) {
        attach();
        // Without a custom color, the background stays whatever the previous state set, such as
        // the loading gray.
        if (mEmptyBackgroundColor != null) {
            mEmptyView.setEmptyViewBackgroundColor(mEmptyBackgroundColor);
        }
        // Image resource 0 means none was configured, so a drawn circle placeholder is used
        // instead.
        if (mEmptyImage != 0) {
            mEmptyView.showMessage(mEmptyText, mEmptyImage);
        } else {
            mEmptyView.showMessage(mEmptyText, mEmptyView.defaultImage(Color.parseColor("#E0E0E0")));
        }
        mEmptyView.setOnClickListener(listener);
        show();
    }

    private void showError(View.OnClickListener listener) {
        attach();
        // The error state never changes the background, so it keeps the color from the previous
        // state.
        if (mErrorImage != 0) {
            mEmptyView.showMessage(mErrorText, mErrorImage);
        } else {
            mEmptyView.showMessage(mErrorText, mEmptyView.defaultImage(Color.parseColor("#F8D7D7")));
        }
        mEmptyView.setOnClickListener(listener);
        show();
    }

    private void show() {
        mEmptyView.setVisibility(View.VISIBLE);
        // bringToFront moves the overlay to the last child of its parent, so it draws above the
        // target and any views added later.
        mEmptyView.bringToFront();
    }

    // ------------------------------------------------------------- placement

    private static boolean isStackingContainer(View view) {
        // Scroll views are FrameLayouts but accept only one child, so they must not host the
        // overlay.
        if (view instanceof ScrollView || view instanceof NestedScrollView) {
            return false;
        }
        return view instanceof FrameLayout || view instanceof RelativeLayout
                || view instanceof CoordinatorLayout || view instanceof KkPullLayout;
    }

    private void attach() {
        // Re-attaches if the overlay has been removed from its parent since the last attach.
        if (mAttached && mEmptyView.getParent() != null) {
            return;
        }
        ViewParent parent = mTarget.getParent();
        // The cases are tried in order: inside the target, next to it in a stacking parent,
        // wrapping it in a FrameLayout, or inside a non-scrolling ViewGroup target that has no
        // parent.
        if (isStackingContainer(mTarget)) {
            ((ViewGroup) mTarget).addView(mEmptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent instanceof ViewGroup && isStackingContainer((View) parent)) {
            ViewGroup group = (ViewGroup) parent;
            // Copied params give the overlay the target's size, margins and RelativeLayout rules
            // or gravity, so it covers the same area; index + 1 places it above the target.
            ViewGroup.LayoutParams copy = copyParams(group, mTarget.getLayoutParams());
            group.addView(mEmptyView, group.indexOfChild(mTarget) + 1, copy);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(mTarget);
            ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
            // The target is swapped for a wrapper at the same index with the target's original
            // params, so the parent's layout is unchanged while target and overlay stack inside
            // the wrapper.
            group.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(mContext);
            wrapper.addView(mTarget, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(mEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(wrapper, index, lp);
        } else if (mTarget instanceof ViewGroup && !(mTarget instanceof ScrollView) && !(mTarget instanceof NestedScrollView)) {
            ((ViewGroup) mTarget).addView(mEmptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // 还没有放进界面（也没有可用的父容器）：下次显示时再放
            return;
        }
        // Only reached when the overlay was actually added somewhere.
        mAttached = true;
    }

    private static ViewGroup.LayoutParams copyParams(ViewGroup parent, ViewGroup.LayoutParams lp) {
        // With no params, the overlay simply fills the parent.
        if (lp == null) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (parent instanceof RelativeLayout && lp instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
        }
        if (parent instanceof FrameLayout && lp instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
        }
        if (parent instanceof CoordinatorLayout && lp instanceof CoordinatorLayout.LayoutParams) {
            return new CoordinatorLayout.LayoutParams((CoordinatorLayout.LayoutParams) lp);
        }
        // Other parent types keep at least the target's size and margins.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new ViewGroup.LayoutParams(lp);
    }
}
