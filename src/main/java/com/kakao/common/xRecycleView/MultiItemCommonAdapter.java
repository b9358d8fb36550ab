package com.kakao.common.xRecycleView;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * {@link CommonAdapter} with several row layouts: the {@link MultiItemTypeSupport} gives each item its
 * type and each type its layout. {@link #convertCreate} runs once per new row holder.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        ViewHolder holder = ViewHolder.get(mContext, parent, layoutId);
        convertCreate(holder);
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * Called once for every row holder right after it is inflated.
     */
    public abstract void convertCreate(ViewHolder holder);
}
