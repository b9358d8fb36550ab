package com.kakao.common.xRecycleView;

/**
 * Tells a {@link MultiItemCommonAdapter} which view type an item has and which layout a type uses.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
