package com.kakao.common.xRecycleView;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on a row of a {@link CommonAdapter}: the list, the row view, its item and its data position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);
}
