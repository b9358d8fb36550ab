/*
 * Shows a fixed-size popup listing MicroStoreHouseType entries in a vertical RecyclerView and
 * passes the tapped entry to the caller's listener. The content view and its adapter are both
 * built in getConView, so setData only works after that has run. While rows are bound, the entry
 * whose name equals selectValue is drawn in the highlight colour and every other entry in the
 * default text colour.
 */
package com.alvevan.loop.wechat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.wechat.MicroStoreHouseType;

import java.util.List;

public class ChoosePopWindow extends BasePopWindow {
    /**
     * Assigned only in getConView, so it stays null until the content view has been built.
     */
    ChoosePopAdapter adapter;
    OnClickListener onClickListener;
    /**
     * Compared with each row's getName() when that row is bound; null highlights no row.
     */
    private String selectValue;

    public interface OnClickListener {
        void onClickCallBack(MicroStoreHouseType type);
    }

    public ChoosePopWindow(Context context, OnClickListener onClickListener) {
        //pop的构造方法  第一个参数是上下文 ，后两个是窗口的尺寸
        super(context, ScreenUtil.dip2px(100.0F), ScreenUtil.dip2px(290.0F));
        // May be null, in which case taps on rows are ignored.
        this.onClickListener = onClickListener;
    }

    @Override
    protected View getConView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.choose_pop_window, null);
        RecyclerView recyclerView = view.findViewById(R.id.xRecyclerView);
        adapter = new ChoosePopAdapter(context);
        setAnimationEable(false);
        new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(adapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF recyclerAdapterWithHF, RecyclerView.ViewHolder viewHolder, int position) {
                // The tapped row's entry is looked up by its position and given to the listener,
                // if one was supplied.
                MicroStoreHouseType type = adapter.getItem(position);
                if (onClickListener != null) {
                    onClickListener.onClickCallBack(type);
                }
            }
        });

        return view;
    }

    /**
     * Replaces the whole list; getConView must have run first, since that is where adapter is
     * created.
     */
    public void setData(List<MicroStoreHouseType> typeHouseInfos)
    {
        adapter.replaceAll(typeHouseInfos);
    }

    /**
     * Only stores the name. Nothing here refreshes the adapter, so rows already on screen show the
     * new highlight only when they are next bound.
     */
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    class ChoosePopAdapter extends MultiItemTypeRecyclerAdapter<MicroStoreHouseType> {


        public ChoosePopAdapter(Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<MicroStoreHouseType>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_simple_text_view;
                }

                @Override
                public boolean isForViewType(MicroStoreHouseType item, int position) {
                    // A single row type: every entry uses the same simple text layout.
                    return true;
                }

                @Override
                public void convert(ViewRecycleHolder holder, MicroStoreHouseType type, int position) {
                    // The null check comes first so that an unset selection never matches; only a
                    // row whose name is exactly equal is highlighted.
                    if (selectValue != null && selectValue.equals(type.getName())) {
                        holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.color_ff801a));
                    } else
                        holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.cl_333333));

                    holder.setText(R.id.tv_text, type.getName());
                }
            });
        }

    }
}
