package com.kakao.common.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: makes the page view, then shows an item in it.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
