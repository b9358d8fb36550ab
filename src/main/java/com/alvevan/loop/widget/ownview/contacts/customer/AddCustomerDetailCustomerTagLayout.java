/*
 * Form section, inflated from R.layout.header_addcustomter_tag, for etWeixin, company, position
 * and a tag grid. setRootView connects a CustomerTagBaseAdapter to the FlowTagLayout in
 * single-check mode. setDatas loads the tags together with the indices of preselected ones.
 * setOnTagSelectListener must be called by the owner so that taps update the adapter's choose
 * list. getSelectTags maps those indices back to tag objects. validate checks the text fields and
 * the tag choice in a fixed order and shows a toast for the first failure only.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pickview.view.CommonPickItem;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerTagBaseAdapter;
import com.alvevan.loop.bean.get.CustomerTagVO;
import com.alvevan.loop.utils.IValidateTrue;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerDetailCustomerTagLayout extends BaseHolderView implements IValidateTrue {
    private EditText etWeixin;
    private FlowTagLayout mFlowTagLayout;
    private CustomerTagBaseAdapter mCustomerTagBaseAdapter;
    private EditText et_company;
    private EditText et_position;
    private List<CommonPickItem> agentTypeItems;
    private List<CommonPickItem> agentCooperateTypeItems;
    private CBaseActivity mActivity;

    @Override
    public View createView(Context context) {
        // The cast throws ClassCastException unless the context is a CBaseActivity.
        mActivity = (CBaseActivity) context;
        View view = View.inflate(context, R.layout.header_addcustomter_tag, null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View view) {
        super.setRootView(view);
        etWeixin = AbViewUtil.findView(view, R.id.et_weixin);
        et_company = AbViewUtil.findView(view, R.id.et_company);
        et_position = AbViewUtil.findView(view, R.id.et_position);
        mFlowTagLayout = AbViewUtil.findView(view, R.id.mFlowTagLayout);
        // Single selection is the starting mode; setCheckMode can change it afterwards.
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mCustomerTagBaseAdapter = new CustomerTagBaseAdapter(view.getContext());
        mFlowTagLayout.setAdapter(mCustomerTagBaseAdapter);
    }

    public String getCompanyName() {
        return et_company.getText().toString();
    }

    public String getWeixin() {
        return etWeixin.getText().toString();
    }

    public String getPosition() {
        return et_position.getText().toString();
    }

    /**
     * selectItems holds positions in datas, the same index space that getSelectTags and validate
     * later read through getChooseList.
     */
    public void setDatas(List<CustomerTagVO> datas, List<Integer> selectItems) {
        mCustomerTagBaseAdapter.setChooseList(selectItems);
        mCustomerTagBaseAdapter.replaceAll(datas);
    }

    public List<CustomerTagVO> getDatas() {
        return mCustomerTagBaseAdapter.getList();
    }

    /**
     * Each chosen index is looked up in the adapter's current list. For example, a choose list [2]
     * over tags A, B, C yields [C]. When checkNotEmptyList rejects the choose list, the result is
     * an empty list rather than null.
     */
    public List<CustomerTagVO> getSelectTags() {
        List<CustomerTagVO> selectList = new ArrayList<>();
        if (AbPreconditions.checkNotEmptyList(mCustomerTagBaseAdapter.getChooseList())) {
            for (int i = 0; i < mCustomerTagBaseAdapter.getChooseList().size(); i++) {
                selectList.add(mCustomerTagBaseAdapter.getList().get(mCustomerTagBaseAdapter.getChooseList().get(i)));
            }
        }
        return selectList;
    }

    public void setCheckMode(int mode) {
        mFlowTagLayout.setTagCheckedMode(mode);
    }

    /**
     * Until this is called, taps do not reach the adapter's choose list, so getSelectTags and
     * validate see only the indices given to setDatas.
     */
    public void setOnTagSelectListener() {
        mFlowTagLayout.setOnTagSelectListener((parent, selectedList) -> {
            // The selected list replaces the choose list as a whole, and notifyDataSetChanged then
            // redraws the tags to match.
            mCustomerTagBaseAdapter.setChooseList(selectedList);
            mCustomerTagBaseAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The no-argument form passes false, so an empty etWeixin fails validation.
     */
    @Override
    public boolean validate() {
        return validate(false);
    }

    /**
     * When the flag is true, the etWeixin check is skipped. The remaining checks always run in
     * order and return on the first empty company, position or tag choice, so at most one toast
     * appears per call.
     */
    public boolean validate(boolean isPhoneNumIsNull) {

        if (!isPhoneNumIsNull && TextUtils.isEmpty(etWeixin.getText())) {
            AbToast.show("手机号码或者微信号至少填写一项！");
            return false;
        }
        if (TextUtils.isEmpty(et_company.getText())) {
            AbToast.show("公司名称必填");
            return false;
        }
        if (TextUtils.isEmpty(et_position.getText())) {
            AbToast.show("职位必填");
            return false;
        }
        if (!AbPreconditions.checkNotEmptyList(mCustomerTagBaseAdapter.getChooseList())) {
            AbToast.show("客户标签必选");
            return false;
        }
        return true;
    }


    public void setCompany(String text) {
        et_company.setText(text);
    }

    public void setPosition(String text) {
        et_position.setText(text);
    }
}
