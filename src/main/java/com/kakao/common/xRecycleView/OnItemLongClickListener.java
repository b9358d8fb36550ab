package com.kakao.common.xRecycleView;

import android.view.View;
import android.view.ViewGroup;

/**
 * Long click on a row of a {@link CommonAdapter}; returns true when the click was consumed.
 */
public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
