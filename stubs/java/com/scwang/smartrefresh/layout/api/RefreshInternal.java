// Stand-in for SmartRefreshLayout's RefreshInternal (the library is not served from Maven Central): what a
// SmartRefreshLayout tells its header or footer while the user pulls, and when refreshing or loading
// starts and finishes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /**
     * Once the layout knows the view's height.
     */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /**
     * While the user pulls; percent is offset / height (1 = far enough to start when let go).
     */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /**
     * While the content goes back after the user let go.
     */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /**
     * The user let go far enough: refreshing or loading starts.
     */
    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * Refreshing or loading finished; returns how long (ms) to keep the view shown.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
