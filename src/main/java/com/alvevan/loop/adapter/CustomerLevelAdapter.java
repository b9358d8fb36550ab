/*
 * Binds brand customer level records into rows of a recycler list, each showing a level label, a
 * marker on the first row and an optional delete icon. The label is either the record's prebuilt
 * string or is assembled from company, region, city and project fields. The isCanEdit flag decides
 * on each bind whether the delete icon is shown and wired to the adapter listener inherited from
 * the base class, so the listener receives the holder and can work out which row was tapped.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BrandCustomerLevel;

public class CustomerLevelAdapter extends CommonRecyclerviewAdapter<BrandCustomerLevel> {

    /**
     * Read on every bind, so changing it affects only rows bound afterwards; the setter does not
     * refresh rows already on screen.
     */
    private boolean isCanEdit = true;

    public CustomerLevelAdapter(Context context) {
        super(context, R.layout.item_choose_customer_level);
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final BrandCustomerLevel brandCustomerLevel, int position) {
        ImageView iv_customer_level = (ImageView) holder.getView(R.id.iv_customer_level);
        ImageView iv_customer_level_del = (ImageView) holder.getView(R.id.iv_customer_level_del);
        TextView tv_customer_level = (TextView) holder.getView(R.id.tv_customer_level);

        // A non-empty prebuilt string wins; otherwise a hierarchical label is assembled below.
        if (!TextUtils.isEmpty(brandCustomerLevel.getAllStr())) {
            tv_customer_level.setText(brandCustomerLevel.getAllStr());
        } else {
            StringBuilder sb = new StringBuilder();
            // The label is only built when companyFlag contains "1", and it is then written to the
            // text view. Each deeper part needs the one above it. For example, a region "East",
            // city "Shanghai" and a projectFlag with "1" give "总部-East-Shanghai-项目", and a
            // regionId that yields 0 stops at "总部".
            if (brandCustomerLevel.getCompanyFlag().contains("1")) {
                sb.append("总部");
                if (AbStringUtils.toInt(brandCustomerLevel.getRegionId(), 0) != 0) {
                    sb.append("-");
                    sb.append(brandCustomerLevel.getRegionName());
                    if (brandCustomerLevel.getRegionCityId()!=0){
                        sb.append("-");
                        sb.append(brandCustomerLevel.getRegionCityName());
                        if (brandCustomerLevel.getProjectFlag().contains("1")){
                            sb.append("-项目");
                        }
                    }
                }
                tv_customer_level.setText(sb.toString());
            }
        }


        // INVISIBLE rather than GONE keeps the icon's space, so every row's text stays aligned
        // whether or not the marker shows.
        iv_customer_level.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        if (isCanEdit) {
            iv_customer_level_del.setVisibility(View.VISIBLE);
            // The holder, not the position, is passed so the listener reads the row's current
            // position at click time.
            AbViewUtil.setOnclickLis(holder.getView(R.id.iv_customer_level_del), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        getAdapterListener().onclick(R.id.iv_customer_level_del, holder);
                    }
                }
            });
        } else {
            // The click listener is cleared as well as hidden, because a recycled holder may still
            // carry the listener set while editing was enabled.
            iv_customer_level_del.setVisibility(View.GONE);
            AbViewUtil.setOnclickLis(holder.getView(R.id.iv_customer_level_del), null);
        }
    }
}
