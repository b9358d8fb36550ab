/*
 * Binds a customer's company entries to read-only form rows, one FormView per field, including the
 * brand name and a text summary of brand customer levels built by getLevel. Each field text comes
 * from a getter on the company record and is passed to setRightText with true. The class also
 * implements View.OnClickListener, and its handler only reports the click to VdsAgent.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BrandCustomerLevel;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.widget.FormView;

import java.util.List;

public class CustomerCompanyListAdapter extends CommonRecyclerviewAdapter<CustomerCompanyVO> implements View.OnClickListener {

    private boolean isAgent = true;

    public CustomerCompanyListAdapter(Context context) {
        super(context, R.layout.item_customer_company_list);
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CustomerCompanyVO customerCompanyVO, int position) {
        FormView company = holder.getView(R.id.form_company);
        FormView companyPosition = holder.getView(R.id.form_company_position);
        FormView formAddress = holder.getView(R.id.form_address);
        FormView formEmail = holder.getView(R.id.form_email);
        FormView formPhone = holder.getView(R.id.form_phone);
        FormView formKeyMan = holder.getView(R.id.form_key_man);
        FormView formStaffSize = holder.getView(R.id.form_staff_size);
        FormView formAgentType = holder.getView(R.id.form_agent_type);
        FormView formAgentCity = holder.getView(R.id.form_agent_city);
        FormView formAgentCooperateType = holder.getView(R.id.form_agent_cooperate_type);

        FormView develop = holder.getView(R.id.form_develop);
        FormView formLevel = holder.getView(R.id.form_level);

        develop.setRightText(customerCompanyVO.getBrandName(), true);
        // Several brand levels become a single multi-line string here.
        formLevel.setRightText(getLevel(customerCompanyVO.getBrandCustomerLevelList()), true);

        company.setRightText(customerCompanyVO.getCompanyName(), true);
        companyPosition.setRightText(customerCompanyVO.getPosition(), true);
        formAddress.setRightText(customerCompanyVO.getAddress(), true);
        formEmail.setRightText(customerCompanyVO.getEmail(), true);
        formPhone.setRightText(customerCompanyVO.getPhone(), true);
        formKeyMan.setRightText(customerCompanyVO.getKeyManText(), true);
        formStaffSize.setRightText(customerCompanyVO.getStaffSizeText(), true);
        formAgentType.setRightText(customerCompanyVO.getAgentTypeText(), true);
        formAgentCity.setRightText(customerCompanyVO.getProvinceText(), true);
        formAgentCooperateType.setRightText(customerCompanyVO.getCooperationTypeText(), true);

    }

    /**
     * 品牌客户级别（多个），每条一行：总部-区域-城市-项目
     */
    private String getLevel(List<BrandCustomerLevel> list) {
        // Starts empty, so a null list, or one with no level flagged as headquarters, gives an
        // empty text.
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (BrandCustomerLevel level : list) {
                // Only levels whose companyFlag contains "1" are written; a newline goes before
                // every written level except the first.
                if (level.getCompanyFlag().contains("1")) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append("总部");
                    // regionId is parsed with 0 as the fallback, so a missing or non-numeric id
                    // counts as no region and the line stops at 总部.
                    if (AbStringUtils.toInt(level.getRegionId(), 0) != 0) {
                        builder.append("-");
                        builder.append(level.getRegionName());
                        // Each part needs the previous one: a city is written only under a region,
                        // and the project suffix only under a city. Example: region id "12" named
                        // R, city id 5 named C and a projectFlag containing "1" give 总部-R-C-项目.
                        if (level.getRegionCityId() != 0) {
                            builder.append("-");
                            builder.append(level.getRegionCityName());
                            if (level.getProjectFlag().contains("1")) {
                                builder.append("-项目");
                            }
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent; no other action is taken.
        VdsAgent.onClick(this, v);
    }
}
