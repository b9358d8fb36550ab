/*
 * Binds each matched broker row with a check icon, name, company, credit score and work-off flag,
 * and reads the current selection back from the adapter's data. The icon shows the locked state
 * for a serviced broker whatever its selected flag; otherwise it shows checked or unchecked.
 * getSelectedIds and getSelectedSize both scan every item for the selected flag, so the size
 * always equals the id list's length.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.kakao.secretary.R;
import com.kakao.secretary.model.MatchedBrokerBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterBrokerAdapter extends CommonRecyclerviewAdapter<MatchedBrokerBean> {

    public FilterBrokerAdapter(Context mContext) {
        super(mContext, R.layout.item_broker_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, MatchedBrokerBean bean, int position) {

        if(bean.isServiced()){
            holder.setBackgroundRes(R.id.iv_check, R.drawable.icon_selected_locked);
        }else{
            if(bean.isSelected()){
                holder.setBackgroundRes(R.id.iv_check, R.drawable.icon_checked);
            }else{
                holder.setBackgroundRes(R.id.iv_check, R.drawable.icon_uncheck);
            }
        }

        holder.setText(R.id.tv_name, AbStringUtils.nullOrString(bean.getBrokerName()));
        // When AbStringUtils.isNull reports the company name, an empty string is shown instead.
        holder.setText(R.id.tv_company, AbStringUtils.isNull(bean.getCompanyName())?"":bean.getCompanyName());
        holder.setText(R.id.tv_grade, bean.getCredit()+"");

        // Both branches set visibility, so a recycled row does not keep the flag from an earlier
        // broker.
        if(bean.getWorkingStatus()== 2){ //停工
            holder.setVisible(R.id.tv_work_off, true);
        }else{
            holder.setVisible(R.id.tv_work_off, false);
        }
    }


    /**
     * A serviced broker is included only if its selected flag is also set, and ids follow data
     * order.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> selectIds = new ArrayList<>();
        for (MatchedBrokerBean bean : getDatas()){
            if(bean.isSelected()){
                selectIds.add(bean.getBrokerId());
            }
        }
        return selectIds;
    }

    public int getSelectedSize(){
        int count = 0;
        for (MatchedBrokerBean bean : getDatas()){
            if(bean.isSelected()){
                count ++;
            }
        }
        return count;
    }
}
