/*
 * Shows a two-level region picker as a drop-down: the left list picks one district and the right
 * list shows that district's children for multi-selection. Choosing a different district swaps in
 * its children and clears their selection, and a first child with id 0 acts as an entry that
 * excludes the other children. resetDataToPlate loads the data and stores the callback; Submit
 * hands the current district id and child ids to that callback and then dismisses.
 */
package com.alvevan.loop.widget.region;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.Region;

import java.util.List;

import javax.annotation.Nullable;

public class SecondRegionChoosePop extends BasePopWindow implements View.OnClickListener {

    private LinearLayout llParent;
    private LinearLayout llContent;

    private TextView tvClear;
    private TextView tvSubmit;

    private RegionChooseAdapter districtAdapter;
    private MulRegionChooseAdapter blockAdapter;

    /**
     * Set only by resetDataToPlate with a non-null list, so it may still be null when Submit is
     * tapped.
     */
    private CallBack callBack;

    public SecondRegionChoosePop(Context context) {
        super(context);
    }

    @Override
    protected View getConView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.region_choose_pop, null);
        RecyclerView recyclerViewRegion = view.findViewById(R.id.recycle_view_region);
        RecyclerView recyclerViewSubRegion = view.findViewById(R.id.recycle_view_sub_region);
        llParent = view.findViewById(R.id.ll_parent);
        llContent = view.findViewById(R.id.ll_content);
        tvClear = view.findViewById(R.id.tv_clear);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llContent.setOnClickListener(this);
        llParent.setOnClickListener(this);

        setAnimationEable(false);

        districtAdapter = new RegionChooseAdapter(context, context.getResources().getColor(R.color.sys_region_choose_1), context.getResources().getColor(R.color.sys_region_choose_3));
        new RecyclerBuild(recyclerViewRegion)
                .setLinerLayout(true)
                .bindAdapter(districtAdapter, true)
                .setItemSpaceWithMargin(0, 0, 0, 0, false)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        // setSelect returns false for the district already selected, so tapping it
                        // again keeps its children and their current selection.
                        if (districtAdapter.setSelect(districtAdapter.getItem(position).getDistrictId())) {
                            blockAdapter.clear();
                            blockAdapter.clearSelect();
                            blockAdapter.replaceAll(districtAdapter.getItem(position).getChildrenDistrict());
                            // Preselects an id-0 first child when district 0 is chosen; for
                            // example, children with ids 0, 5 and 7 under district 0 start with
                            // selection [0].
                            if (districtAdapter.getItem(position).getDistrictId() == 0
                                    && blockAdapter.getItemCount() > 0
                                    && blockAdapter.getItem(0).getDistrictId() == 0) {
                                blockAdapter.clickId(blockAdapter.getItem(0).getDistrictId());
                            }
                        }
                    }
                });

        // Created after the district listener is attached; that listener reads blockAdapter only
        // on a click, by which time it is set.
        blockAdapter = new MulRegionChooseAdapter(context);
        new RecyclerBuild(recyclerViewSubRegion)
                .setLinerLayout(true)
                .bindAdapter(blockAdapter, true)
                .setItemSpaceWithMargin(0, 0, 0, 0, false)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        // With an id-0 first child the choice is exclusive: with [5, 7] selected,
                        // tapping position 0 clears and then adds 0, giving [0]; tapping 0 again
                        // also gives [0], since it is cleared before toggling; with [0] selected,
                        // tapping id 5 removes 0 and adds 5, giving [5].
                        if (blockAdapter.getItem(0).getDistrictId() == 0) {
                            if (position == 0) {
                                blockAdapter.clearSelect();
                            } else {
                                blockAdapter.removeSelect(blockAdapter.getItem(0).getDistrictId());
                            }
                        }
                        blockAdapter.clickId(blockAdapter.getItem(position).getDistrictId());
                    }
                });
        return view;
    }

    /**
     * Restores an earlier choice: both selections are cleared, then the district matching
     * districtId is selected and its children load with blockIds copied as their selection. A null
     * list changes nothing, not even the callback.
     */
    public void resetDataToPlate(@Nullable List<Region> list, @Nullable Long districtId, @Nullable List<Long> blockIds, CallBack callBack) {
        if (list != null) {
            this.callBack = callBack;
            districtAdapter.replaceAll(list);
            districtAdapter.setSelect(null);
            blockAdapter.clear();
            blockAdapter.clearSelect();
            if (districtId != null) {
                for (Region region : list) {
                    if (region.getDistrictId().longValue() == districtId.longValue()) {
                        districtAdapter.setSelect(region.getDistrictId());
                        // The selection is set before the children are replaced, and the loop does
                        // not stop at a match, so a later duplicate id wins.
                        blockAdapter.setSelects(blockIds);
                        blockAdapter.replaceAll(region.getChildrenDistrict());
                    }
                }
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //高度限制为锚点下方的剩余屏幕空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Limits the height to the space below the anchor's visible bottom on API 24 and
            // above; for example, a 1920-pixel-tall screen with the anchor ending at 400 gives
            // 1520. Older versions keep the existing height.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
        // Reports the shown popup to the GrowingIO agent after it is displayed.
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clear resets both selections but keeps both lists and neither calls back nor dismisses.
        if (v == tvClear) {
            districtAdapter.clearSelect();
            blockAdapter.clearSelect();
        } else if (v == tvSubmit) {
            if (callBack != null) {
                // The district id is null when nothing is selected, and the block list is null if
                // no selection list was ever created.
                callBack.submit(districtAdapter.getSelect(), blockAdapter.getSelects());
            }
            dismiss();
        } else if (v == llParent) {
            dismiss();
        }
    }

    public interface CallBack {
        void submit(@Nullable Long districtId, @Nullable List<Long> blockId);
    }
}
