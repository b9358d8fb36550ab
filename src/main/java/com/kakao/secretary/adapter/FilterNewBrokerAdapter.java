/*
 * Binds each searched broker row with a check icon, name, phone, company, credit score and
 * work-off flag, and offers queries over the loaded items. The icon gives the serviced state
 * priority over the selected flag. Each query walks all items in data order and tests a single
 * flag, yielding the selected ids, the serviced ids, the ids not selected, or the selected count.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.kakao.secretary.R;
import com.kakao.secretary.model.BrokerInfoBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterNewBrokerAdapter extends CommonRecyclerviewAdapter<BrokerInfoBean> {

    public FilterNewBrokerAdapter(Context mContext) {
        super(mContext, R.layout.item_search_broker_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, BrokerInfoBean bean, int position) {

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
        holder.setText(R.id.tv_phone, AbStringUtils.nullOrString(bean.getBrokerPhone()));
        holder.setText(R.id.tv_company, AbStringUtils.isNull(bean.getBrokerCompanyName())?"":bean.getBrokerCompanyName());
        holder.setText(R.id.tv_grade, bean.getCredit()+"");
        // Visibility is set in both branches because rows are recycled and must not keep an
        // earlier broker's flag.
        if(bean.getWorkingStatus()== 2){ //停工
            holder.setVisible(R.id.tv_work_off, true);
        }else{
            holder.setVisible(R.id.tv_work_off, false);
        }
    }

    public List<Integer> getSelectedIds(){
        List<Integer> selectIds = new ArrayList<>();
        for (BrokerInfoBean bean : getDatas()){
            if(bean.isSelected()){
                selectIds.add(bean.getBrokerId());
            }
        }
        return selectIds;
    }

    /**
     * Collects by the serviced flag alone, so a broker that is also selected appears both here and
     * in getSelectedIds.
     */
    public List<Integer> getServiceIds(){
        List<Integer> selectIds = new ArrayList<>();
        for (BrokerInfoBean bean : getDatas()){
            if(bean.isServiced()){
                selectIds.add(bean.getBrokerId());
            }
        }
        return selectIds;
    }

    /**
     * Tests only the selected flag, so serviced brokers that are not selected are included. For A
     * serviced, B selected and C neither, getSelectedIds gives [B], getServiceIds gives [A] and
     * this gives [A, C].
     */
    public List<Integer> getUnSelectedIds(){
        List<Integer> selectIds = new ArrayList<>();
        for (BrokerInfoBean bean : getDatas()){
            if(bean.isSelected()==false){
                selectIds.add(bean.getBrokerId());
            }
        }
        return selectIds;
    }


    /**
     * Counts the same items getSelectedIds collects, so the two always agree.
     */
    public int getSelectedSize(){
        int count = 0;
        for (BrokerInfoBean bean : getDatas()){
            if(bean.isSelected()){
                count ++;
            }
        }
        return count;
    }
}
