/*
 * Lists building search results and can highlight the search keyword inside each building name.
 * The keyword is stored through setKeyWords and read at bind time. Each row also shows a tenant
 * tag when isTenant is 1, and a contract-count line whose visibility depends on a flag of the
 * current user from AbUserCenter. A tap on a row is forwarded to the inherited adapter listener.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BuildingItemVO;

public class SearchProjectAdapterForPM extends CommonRecyclerviewAdapter<BuildingItemVO> {

    /**
     * Current search term; when it is null or empty, names are shown without highlighting.
     */
    private String keyWords;

    public SearchProjectAdapterForPM(Context context) {
        super(context,R.layout.item_search_project_list);


    }

    @Override
    protected void convert(final ViewRecycleHolder holder, BuildingItemVO building, int position) {
        holder.setText(R.id.tv_city_name, building.cityName);
        TextView tv_company_name = (TextView) holder.getView(R.id.tv_company_name);
        if (!TextUtils.isEmpty(keyWords)) {
            // The highlight colour is read from resources on every bind; only the matched keyword
            // text gets the orange colour.
            tv_company_name.setText(StringUtil.highLightString(building.buildingName, keyWords,
                    mContext.getResources().getColor(R.color.project_orange)));
        } else {
            tv_company_name.setText(building.buildingName);
        }

        // Only the value 1 shows the tag; 0 or any other value hides it, and both branches set
        // visibility explicitly so recycled rows stay correct.
        if(building.isTenant==1){
            holder.setVisible(R.id.tvTag,true);

        }else {
            holder.setVisible(R.id.tvTag,false);

        }
        //关联合同数量
        if (AbUserCenter.getUser().isXgFlag()) {
            // Shows the building's contractCount after a fixed Chinese label.
            holder.setVisible(R.id.tv_contract_num, true);
            holder.setText(R.id.tv_contract_num, "关联合同数：" + building.contractCount);
        } else {
            holder.setVisible(R.id.tv_contract_num, false);
        }
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }

    /**
     * Only stores the term and does not notify the adapter, so rows show the new highlight only
     * after the caller refreshes the list.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
