/*
 * Binds new-house items into list rows. Each row shows a sale-status tag, then either a selection
 * icon in select mode or the logo, then average price, district-block region, property types and a
 * nested flexbox list of feature tags. Tapping a row adds or removes the item in the shared
 * MicroStoreSelectUtils singleton and then redraws the whole list. Rows whose newhouse type
 * differs from the item given to setFirstSelect are dimmed.
 */
package com.alvevan.loop.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbImageDisplay;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.article.utils.MicroStoreSelectUtils;
import com.alvevan.loop.bean.article.NewHouseItem;
import com.alvevan.loop.wechat.MicroStoreHouseType;

public class AllBuildItemAdapter_4 extends CommonRecyclerviewAdapter<NewHouseItem> {

    /**
     * Kept alongside the base class's mContext; both are used for strings and colors.
     */
    private Context context;
    /**
     * Chooses between the selection icon and the logo image for every row.
     */
    private boolean isSelect;

    /**
     * Reference item for dimming; while null, no row is dimmed by type.
     */
    private NewHouseItem firstSelect;

    public AllBuildItemAdapter_4(Context context, boolean isSelect) {
        super(context, R.layout.item_all_build_4);
        this.context = context;
        this.isSelect = isSelect;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final NewHouseItem newHouseItem, int position) {
        ImageView buildingPic = (ImageView) holder.getView(R.id.iv_building_pic);
        TextView allBuildingTagItem = (TextView) holder.getView(R.id.all_building_tag_item);
        TextView tvBuildingName = (TextView) holder.getView(R.id.tv_building_name);
        TextView tvRegion = (TextView) holder.getView(R.id.tv_region);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvAvgPrice = (TextView) holder.getView(R.id.tv_avg_price);
        RecyclerView recycleFeature = (RecyclerView) holder.getView(R.id.recycle_feature);

        tvBuildingName.setText(newHouseItem.getName());

        // The divider is hidden only on the last row; e.g. with 10 items, the item at index 9
        // hides tv_line. indexOf uses equals, so equal duplicates take the first match's position.
        holder.setVisible(R.id.tv_line, getDatas().indexOf(newHouseItem) != (getItemCount() - 1));

        // The item's status is the argument to equals, so a null status does not throw here and
        // falls through to the hidden tag.
        if(NewHouseItem.SellStatus.toSale.getValue().equals(newHouseItem.getSellStatus())) {
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_to_sale));
            allBuildingTagItem.setBackgroundResource(R.drawable.shape_bg_solid_green_74c348_radius2_alpha10);
            allBuildingTagItem.setTextColor(mContext.getResources().getColor(R.color.color_74c348));
        } else if(NewHouseItem.SellStatus.onSale.getValue().equals(newHouseItem.getSellStatus())) {
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_on_sale));
            allBuildingTagItem.setBackgroundResource(R.drawable.shape_bg_solid_0091e8_conner2_alpha10);
            allBuildingTagItem.setTextColor(mContext.getResources().getColor(R.color.color_0091e8));
        } else if(NewHouseItem.SellStatus.sellOut.getValue().equals(newHouseItem.getSellStatus())) {
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_sale_out));
            allBuildingTagItem.setBackgroundResource(R.drawable.shape_bg_solid_999999_conner2_alpha10);
            allBuildingTagItem.setTextColor(mContext.getResources().getColor(R.color.cl_999999));
        } else {
            allBuildingTagItem.setVisibility(View.GONE);
        }

        // In select mode the logo gives way to a check icon first drawn from the item's own
        // isSelect flag; the helper check below sets ico_yes again for rows it holds.
        if(isSelect) {
            if (newHouseItem.isSelect()) {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
            }

            buildingPic.setVisibility(View.GONE);
            holder.setVisible(R.id.iv_select, true);
        } else {
            buildingPic.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.iv_select, false);

            AbImageDisplay.displayImage(newHouseItem.getLogo(), buildingPic);
        }

        // The prefix is added only if missing, e.g. "12000" becomes "均价12000" while "均价12000"
        // stays unchanged; an empty price clears the view so recycled rows keep no old text.
        if(!TextUtils.isEmpty(newHouseItem.getAvgPrice())) {
            if(newHouseItem.getAvgPrice().contains("均价"))
                tvAvgPrice.setText(newHouseItem.getAvgPrice());
            else
                tvAvgPrice.setText("均价" + newHouseItem.getAvgPrice());
        } else {
            tvAvgPrice.setText("");
        }

        String tempRegion = mergeRegion(newHouseItem.getDistrict(),newHouseItem.getBlock(),"-");
        // Two trailing spaces are appended only when the merged region is non-empty.
        tvRegion.setText(TextUtils.isEmpty(tempRegion) ? "" : tempRegion + "  ");

        if(newHouseItem.getPropertyTypes() == null || newHouseItem.getPropertyTypes().size() == 0) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            String type = "";
            // The separator goes before each entry only once the text is non-empty, e.g. ["A",
            // "B"] becomes "A | B"; a leading empty entry gets no separator after it.
            for(String temp : newHouseItem.getPropertyTypes()) {
                if(!TextUtils.isEmpty(type)) {
                    type += " | ";
                }
                type += temp;
            }

            tvTag.setText(type);
        }

        holder.getView(R.id.rl_building_info).setAlpha(this.alpha(newHouseItem) ? 0.5F : 1.0F);
        RelativeLayout temp = (RelativeLayout) holder.getView(R.id.rl_building_info);
        // Membership in the helper, not the item flag, decides the row state. Held rows are drawn
        // at 0.2 alpha and tapping removes them; other rows use 0.5 or 1.0 alpha and tapping
        // selects them. Listeners are replaced on every bind because holders are recycled.
        if(MicroStoreSelectUtils.getInstance().isSelect(newHouseItem.getId(), MicroStoreHouseType.NEW.getValue())) {
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MicroStoreSelectUtils.getInstance().remove(newHouseItem);
                    // The whole list is redrawn because a change can alter the icons and dimming
                    // of other rows too.
                    notifyDataSetChanged();
                }

            });
            temp.setAlpha(0.2F);
            holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        } else {
            temp.setAlpha(this.alpha(newHouseItem) ? 0.5F : 1.0F);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MicroStoreSelectUtils.getInstance().select(newHouseItem);
                    notifyDataSetChanged();
                }
            });
        }

        if(newHouseItem.getFeatureList() != null && newHouseItem.getFeatureList().size() > 0) {
            recycleFeature.setVisibility(View.VISIBLE);
            // A recycled row reuses its nested adapter. The wrapping, row-direction,
            // center-aligned flexbox manager is created only the first time.
            AllBuildItemAdapter_4.MyAdapter myAdapter = null;
            if(recycleFeature.getAdapter() != null) {
                myAdapter = (AllBuildItemAdapter_4.MyAdapter) recycleFeature.getAdapter();
            } else {
                FlexboxLayoutManager llm = new FlexboxLayoutManager(mContext);
                llm.setFlexWrap(FlexWrap.WRAP);
                llm.setAlignItems(AlignItems.CENTER);
                llm.setFlexDirection(FlexDirection.ROW);

                recycleFeature.setLayoutManager(llm);
                myAdapter = new AllBuildItemAdapter_4.MyAdapter(mContext);
                recycleFeature.setAdapter(myAdapter);
            }

            // replaceAll swaps in this item's features so a recycled row shows none of the
            // previous item's tags.
            myAdapter.replaceAll(newHouseItem.getFeatureList());
        } else {
            recycleFeature.setVisibility(View.GONE);
        }
    }

    private boolean alpha(NewHouseItem newHouseItem) {
        // True only when a reference item is set and its newhouse type differs; e.g. reference
        // type 1 against item type 2 dims the row to 0.5.
        return (this.firstSelect != null && this.firstSelect.getNewhouseType() != newHouseItem.getNewhouseType());
    }

    public void setFirstSelect(NewHouseItem firstSelect) {
        this.firstSelect = firstSelect;
    }

    /**
     * Joins non-empty parts with the separator: ("A", "B", "-") gives "A-B", (empty, "B") gives
     * "B", ("A", empty) gives "A", and both empty give "".
     */
    public static String mergeRegion(String district, String block, String separtor) {
        if(TextUtils.isEmpty(district)) {
            return TextUtils.isEmpty(block) ? "" : block;
        } else {
            if(TextUtils.isEmpty(block)) {
                return district;
            } else {
                return district + separtor + block;
            }
        }
    }

    /**
     * Nested adapter for the feature tags; each string is written into one tv_feature cell.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<String> {

        public MyAdapter(Context context) {
            super(context, R.layout.item_all_build_4_tag);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, String item, int position) {
            holder.setText(R.id.tv_feature, item);
        }
    }
}
