/*
 * Shows brands in a three-column grid as a multi-select list and hands the chosen brands to a
 * ClickCallBack when the confirm text is tapped. The selection lives in selectDatasMap, keyed by
 * adapter position. Taps edit that map and redraw the grid, and the adapter colours each cell by
 * checking whether its position is a key. The first position acts as an exclusive choice that
 * cannot be selected together with any other. setData must run before setSelelctData, because
 * setSelelctData matches brand codes against the list stored by setData.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.HouseSearchBrandData;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseSearchChildCategroyView extends LinearLayout {


    private List<HouseSearchBrandData> brandDataList;
    private CategroyAdapter categroyAdapter;
    private RecyclerView recyclerView;
    private Context context;
    private TextView tvSure;
    private ClickCallBack clickCallBack;
    /**
     * Keys are positions in the current brand list and values are the selected items, so the keys
     * only make sense for the list last passed to setData.
     */
    private HashMap<Integer, HouseSearchBrandData> selectDatasMap = new HashMap<>();

    public HouseSearchChildCategroyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HouseSearchChildCategroyView(Context context) {
        this(context, null);
    }

    private void initView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.house_search_child_categroy_view_layout, this);
        recyclerView = layout.findViewById(R.id.recyclerView);
        tvSure = layout.findViewById(R.id.tvSure);
        categroyAdapter = new CategroyAdapter(context, R.layout.search_child_categroy_item);
        new RecyclerBuild(recyclerView).setGridLayout(3).bindAdapter(categroyAdapter, false);
        categroyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // A tap on a selected cell deselects it; otherwise choosing position 0 clears
                // everything else, and choosing any other position drops position 0. Example: with
                // {2, 5} selected, tapping 0 leaves {0}; tapping 3 after that leaves {3}.
                if (selectDatasMap.containsKey(position)) {
                    selectDatasMap.remove(position);
                } else {
                    if (position == 0) {
                        selectDatasMap.clear();
                    } else {
                        selectDatasMap.remove(0);
                    }
                    selectDatasMap.put(position, (HouseSearchBrandData) o);
                }
                // Redraws every cell because one tap can change several highlights, such as
                // clearing all the others when position 0 is chosen.
                categroyAdapter.notifyDataSetChanged();
            }
        });


        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickCallBack != null) {
                    // Nothing is reported until at least one cell is selected; a toast is shown
                    // instead.
                    if (selectDatasMap.size() == 0) {
                        ToastUtils.showMessage(getContext(), "请至少选择一项");
                        return;
                    }

                    List<HouseSearchBrandData> datas = new ArrayList<>();
                    // The result follows the HashMap's iteration order, not the order in which
                    // cells were tapped.
                    for (Map.Entry<Integer, HouseSearchBrandData> item : selectDatasMap.entrySet()) {
                        datas.add(item.getValue());
                    }
                    clickCallBack.changeCategroy(datas);
                }
            }
        });
    }

    public void setData(List<HouseSearchBrandData> listData) {
        brandDataList = listData;
        categroyAdapter.clearTo(listData);
        // Old positions would point at the wrong brands in the new list, so the selection is
        // dropped.
        selectDatasMap.clear();
    }

    public void setSelelctData(List<HouseSearchBrandData> selectListData) {
        selectDatasMap.clear();
        // Each item is checked against every brand entry by brandCode, so a code found at several
        // positions selects all of them, and codes missing from the list are ignored. The map
        // stores the passed item, not the list's own object.
        for (HouseSearchBrandData item : selectListData) {
            for (int i = 0; i < brandDataList.size(); i++) {
                if (item.brandCode.equals(brandDataList.get(i).brandCode)) {
                    selectDatasMap.put(i, item);
                }
            }
        }

        categroyAdapter.notifyDataSetChanged();
    }


    class CategroyAdapter extends CommonAdapter<HouseSearchBrandData> {


        public CategroyAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, HouseSearchBrandData item) {
            TextView tvName = (TextView) helper.getView(R.id.tvName);
            tvName.setText(item.brandName);
            // Cells are recycled, so the normal look is reset before the selected look is applied;
            // otherwise a reused cell could keep a stale highlight.
            tvName.setBackgroundResource(R.drawable.item_normal_bg);
            tvName.setTextColor(Color.parseColor("#666666"));
            boolean isSelected = selectDatasMap.get(helper.getmItemPosition()) != null;
            if (isSelected) {
                tvName.setBackgroundResource(R.drawable.item_select_bg);
                tvName.setTextColor(Color.parseColor("#FF801A"));
            }
        }
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void changeCategroy(List<HouseSearchBrandData> selectList);
    }
}
