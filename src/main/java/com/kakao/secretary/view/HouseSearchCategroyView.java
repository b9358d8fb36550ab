/*
 * Shows a vertical list of category entries, each labelled with its rentTypeDesc, and reports a
 * tapped entry to a registered ClickCallBack. The constructors inflate the layout and wire the
 * RecyclerView and adapter once, and setData later swaps the list contents. The click listener
 * reads the callback at tap time, so setClickCallBack can be called before or after setData.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.HouseSearchCategroyData;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

public class HouseSearchCategroyView extends LinearLayout {
    private CategroyAdapter categroyAdapter;
    private RecyclerView recyclerView;
    private Context context;
    private ClickCallBack clickCallBack;


    public HouseSearchCategroyView(Context context) {
        this(context, null);
    }


    /**
     * The one-argument constructor delegates here, so every instance has its adapter and click
     * listener wired before any setData call.
     */
    public HouseSearchCategroyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.house_search_categroy_view_layout, null);
        addView(layout);
        recyclerView = layout.findViewById(R.id.recyclerView);
        categroyAdapter = new CategroyAdapter(context, R.layout.search_categroy_item);
        // Linear list with a 0.5dp gap between items, converted to pixels for the current screen
        // density.
        new RecyclerBuild(recyclerView).setLinerLayout(true).setItemSpace(ScreenUtil.dip2px(0.5f)).bindAdapter(categroyAdapter, false);
        categroyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (clickCallBack != null) {
                    // The adapter passes its own data item here, which is a
                    // HouseSearchCategroyData because the adapter is typed on that class.
                    clickCallBack.changeCategroy((HouseSearchCategroyData) o);
                }
            }

        });
    }

    public void setData(List<HouseSearchCategroyData> listData) {
        // Hands the whole list to the adapter's clearTo; this view keeps no copy of its own.
        categroyAdapter.clearTo(listData);
    }


    class CategroyAdapter extends CommonAdapter<HouseSearchCategroyData> {

        public CategroyAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, HouseSearchCategroyData item) {
            helper.setText(R.id.tvName, item.rentTypeDesc);

        }
    }


    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void changeCategroy(HouseSearchCategroyData categroyData);
    }
}
