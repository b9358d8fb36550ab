/*
 * Shows a KPI header that switches between a no-data panel and a data panel with a total value and
 * a national rank. setRootView looks up the four views once. initView picks the panel from the
 * contract info and reports which one it showed.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ContractDtoContractBaseInfo;

public class MyInfoGroupAchiLayout extends BaseHolderView {


    private View rl_kpi;
    private View rl_kpi_hasdata;
    private TextView tv_kpi_default_hasdata;
    private TextView tv_rank;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.header_myinfo_group_achi,null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        this.rl_kpi = AbViewUtil.findView(rootView,R.id.rl_kpi);
        this.rl_kpi_hasdata = AbViewUtil.findView(rootView,R.id.rl_kpi_hasdata);
        this.tv_kpi_default_hasdata = (TextView)AbViewUtil.findView(rootView,R.id.tv_kpi_default_hasdata);
        this.tv_rank = (TextView)AbViewUtil.findView(rootView,R.id.tv_rank);
    }

    /**
     * The argument itself must not be null. An empty or null city name counts as no data: the
     * placeholder panel shows and false is returned. Otherwise the data panel shows and true is
     * returned; for example, a ranking of 3 gives "全国排名第3位".
     */
    public boolean initView(ContractDtoContractBaseInfo contractDtoContractBaseInfo){
        if(TextUtils.isEmpty(contractDtoContractBaseInfo.getCityName())){
            //显示暂无数据
            this.rl_kpi.setVisibility(View.VISIBLE);
            this.rl_kpi_hasdata.setVisibility(View.GONE);
            return false;
        }
        this.rl_kpi.setVisibility(View.GONE);
        this.rl_kpi_hasdata.setVisibility(View.VISIBLE);
        this.tv_kpi_default_hasdata.setText(String.valueOf(contractDtoContractBaseInfo.getTotalValue()));
        this.tv_rank.setText("全国排名第"+contractDtoContractBaseInfo.getNationalRanking()+"位");
        return true;
    }
}
