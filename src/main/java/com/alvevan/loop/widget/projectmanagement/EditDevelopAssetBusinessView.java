/*
 * Collects the asset-development business details of a project in a create/edit form: house count,
 * value, deposit rate, exit condition, payment cycle and profit. `setParam` loads a
 * `DeveloperAssetDetailVO` into the fields, and `getParam` rebuilds one from them. Money fields
 * are typed in units of 10,000 and stored as raw amounts. `changeStatus`, which runs after every
 * load, switches the hints between required and optional. In optional mode it also hides the
 * fields behind `tvComplete`, and it re-expands them for business types 4–7 when the project
 * status is not 1. `checkInput` only enforces the fields in required mode.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter2;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.DeveloperAssetDetailVO;
import com.alvevan.loop.bean.get.DeveloperProxyAndChannel;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.EditTextWithUnitView;

/**
 * 创建编辑项目页面 资产开发管理业务的View
 */
public class EditDevelopAssetBusinessView extends EditProjectBusinessBaseView {

    /**
     * Numeric inputs. The key listeners set in `initView` limit typed characters to digits (plus a
     * dot for the decimal ones), so the getters can parse the text directly.
     */
    private EditTextWithUnitView etBuildingNum, etProjectValue, etDepositRate
            , etPaymentCycle, etProfit;

    private EditTextWithUnitView etQuitRule;
    private TextView tvComplete;
    private boolean isCloseAll = false;
    private boolean isEdit;
    /**
     * Business type given at construction. It is returned by `getBizType`, picks the VO class in
     * `getParam`, and decides the forced expansion for types 4–7 in `changeStatus`.
     */
    private int type;
    /**
     * Last detail passed to `setParam`; `getParam` reads only its `saleNum` back, because no field
     * here edits that value.
     */
    private DeveloperAssetDetailVO param;

    public EditDevelopAssetBusinessView(Context context, AttributeSet attrs
            , boolean isEdit, int type) {
        super(context, attrs);
        this.isEdit = isEdit;
        this.type = type;
        // `type` is stored and handed to the base view before `initView` runs, so everything after
        // construction sees the final business type.
        setBizType(type);
        initView();
    }

    public EditDevelopAssetBusinessView(Context context, boolean isEdit, int type) {
        this(context, null, isEdit, type);
    }

    private void initView() {
        etBuildingNum = findViewById(R.id.etBuildingNum);
        etProjectValue = findViewById(R.id.etProjectValue);
        etDepositRate = findViewById(R.id.etDepositRate);
        etQuitRule = findViewById(R.id.etQuitRule);
        etPaymentCycle = findViewById(R.id.etPaymentCycle);
        etProfit = findViewById(R.id.etProfit);
        tvComplete = findViewById(R.id.tvComplete);

        //数字输入过滤
        etBuildingNum.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // `setFilters` replaces the field's whole filter array, so this filter is the only one on
        // the house-count input.
        etBuildingNum.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(4)});

        //货值金额
        etProjectValue.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etProjectValue.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(6, 2)});
        //保证金比例
        etDepositRate.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etDepositRate.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(3, 2)});
        //预估利润
        etProfit.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etProfit.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(4, 2)});
        setListener();
    }


    @Override
    public int getBizType() {
        return type;
    }

    @Override
    public int getNotRequiredLayoutResId() {
        return R.layout.project_asset_info_edit_layout;
    }

    private void setListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showComplete();
            }
        });
    }

    /**
     * Every empty field gets a red title, but only the first one found raises a toast. For
     * example, with house count and deposit rate empty, both turn red and only the house-count
     * message shows. In optional mode nothing is checked and the result is always true.
     */
    @Override
    public boolean checkInput() {
        boolean isVerifyPassed = true;
        if (isMust()) {
            if (getBuildingNum() == null) {
                etBuildingNum.showRedTitle();
                ToastUtils.showMessage(getContext(), "请填写预计合作多少套房源");
                isVerifyPassed = false;
            }

            if (getProjectValue() == null) {
                etProjectValue.showRedTitle();
                // `isVerifyPassed` is still true only when no earlier field failed, which keeps
                // the toast to one message per check.
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), "请填写货值");
                }
                isVerifyPassed = false;
            }

            if (getDepositRate() == null) {
                etDepositRate.showRedTitle();
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), "请填写保证金比例");
                }
                isVerifyPassed = false;
            }

            if (getQuitRule() == null) {
                etQuitRule.showRedTitle();
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), "请填写退出条件");
                }
                isVerifyPassed = false;
            }

            if (getPaymentCycle() == null) {
                etPaymentCycle.showRedTitle();
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), "请填写回款周期");
                }
                isVerifyPassed = false;
            }
            if (getProfit() == null) {
                etProfit.showRedTitle();
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), "请填写预估利润");
                }
                isVerifyPassed = false;
            }
        }
        return isVerifyPassed;
    }

    /**
     * In optional mode titles return to normal, the six fields collapse behind `tvComplete` and
     * hints say optional. In required mode all fields are shown and hints say required.
     */
    @Override
    protected void changeStatus() {
        if (!isMust()) {
            etBuildingNum.showNormalTitle();
            etProjectValue.showNormalTitle();
            etDepositRate.showNormalTitle();
            etPaymentCycle.showNormalTitle();
            etProfit.showNormalTitle();
            etQuitRule.showNormalTitle();

            hideNotRequiredItem();
            etBuildingNum.getEdtContent().setHint("填写合作套数 (选填)，单位：套");
            etProjectValue.getEdtContent().setHint("填写货值 (选填)，单位：万元");
            etDepositRate.getEdtContent().setHint("填写保证金比例(选填)，单位：%");
            etPaymentCycle.getEdtContent().setHint("填写回款周期(选填)");
            etProfit.getEdtContent().setHint("填写预估利润(选填)，单位：万元");
            etQuitRule.getEdtContent().setHint("填写退出条件(选填)");
        } else {
            showComplete();
            etBuildingNum.getEdtContent().setHint("填写合作套数 (必填)，单位：套");
            etProjectValue.getEdtContent().setHint("填写货值 (必填)，单位：万元");
            etDepositRate.getEdtContent().setHint("填写保证金比例(必填)，单位：%");
            etPaymentCycle.getEdtContent().setHint("填写回款周期(必填)");
            etProfit.getEdtContent().setHint("填写预估利润(必填)，单位：万元");
            etQuitRule.getEdtContent().setHint("填写退出条件(必填)");

        }

        //项目状态不为1时，业务类型4-7展开全部填写项
        if (getProjectStatus() != 1) {
            // This check runs after the branch above so it can undo the collapse. For example,
            // type 5 with project status 2 in optional mode ends with every field visible and
            // `tvComplete` gone.
            if (type == 4
                    || type == 5
                    || type == 6
                    || type == 7) {

                showComplete();
            }
        }
        // Only ever called with true here, so each status change leaves the fields editable at
        // full opacity.
        setEditEnabled(true);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * A null `param` is ignored and leaves the fields and the stored `param` unchanged.
     */
    public void setParam(DeveloperAssetDetailVO param) {
        if (param == null) {
            return;
        }
        this.param = param;
        // Status and follow status are applied before the fields are filled so that the
        // `changeStatus` call at the end works from the loaded values.
        setProjectStatus(param.projectStatus);
        setProjectFollowStatus(param.projectProgress);

        oVIntention.setSelectedId(param.cooperationIntention);
        etBuildingNum.getEdtContent().setText(param.setNum == null ? "" : String.valueOf(param.setNum));
        // The stored amount is shown in units of 10,000 and commas are stripped so the text parses
        // back. For example, 125000 displays as 12.5, and `getProjectValue` turns it back into
        // 125000.0.
        etProjectValue.getEdtContent().setText(param.productValue == null ? ""
                : NumberUtils.getStringWithSplitTwoDecimal(param.productValue / 10000).replaceAll(",", ""));
        etDepositRate.getEdtContent().setText(param.depositRate == null ? ""
                : NumberUtils.getStringWithSplitTwoDecimal(param.depositRate).replace(",", ""));
        etQuitRule.getEdtContent().setText(param.exitCondition == null ? "" : param.exitCondition);
        etPaymentCycle.getEdtContent().setText(param.paymentCycle == null ? "" : param.paymentCycle);
        etProfit.getEdtContent().setText(param.predictProfit == null ? ""
                : NumberUtils.getStringWithSplitTwoDecimal(param.predictProfit / 10000).replaceAll(",", ""));


        // Refreshes visibility, hints and the enabled state for the status just loaded.
        changeStatus();
    }

    /**
     * Builds a fresh detail object from the current field text. Empty fields become null, and
     * money fields are scaled back by 10000.
     */
    public DeveloperAssetDetailVO getParam() {
        DeveloperAssetDetailVO detail;
        // Type 1 gets the base detail class; every other type gets the `DeveloperProxyAndChannel`
        // subclass.
        if (type == 1) {
            detail = new DeveloperAssetDetailVO();
        } else {
            detail = new DeveloperProxyAndChannel();
        }
        detail.projectStatus = getProjectStatus();
        detail.projectProgress = getProjectFollowStatus();
        // `cooperationIntention` is left unset when nothing is selected, so an empty selection
        // never reaches `get(0)`.
        if (oVIntention.getSelectedIds() != null
                && oVIntention.getSelectedIds().size() > 0) {
            detail.cooperationIntention = oVIntention.getSelectedIds().get(0);
        }
        detail.setNum = getBuildingNum();
        detail.productValue = getProjectValue();
        detail.depositRate = getDepositRate();
        detail.exitCondition = getQuitRule();
        detail.paymentCycle = getPaymentCycle();
        detail.predictProfit = getProfit();
        // Without an earlier `setParam`, `saleNum` stays at its default.
        if (this.param != null) {
            detail.saleNum = this.param.saleNum;
        }
        return detail;
    }


    /**
     * Enables or disables the intention selector and all six inputs together; disabled views are
     * dimmed to half opacity.
     */
    private void setEditEnabled(boolean canEdit) {

        oVIntention.setCanEdit(canEdit);
        etBuildingNum.getEdtContent().setEnabled(canEdit);
        etProjectValue.getEdtContent().setEnabled(canEdit);
        etDepositRate.getEdtContent().setEnabled(canEdit);
        etQuitRule.getEdtContent().setEnabled(canEdit);
        etPaymentCycle.getEdtContent().setEnabled(canEdit);
        etProfit.getEdtContent().setEnabled(canEdit);

        if (canEdit) {
            oVIntention.setAlpha(1f);
            etBuildingNum.setAlpha(1f);
            etProjectValue.setAlpha(1f);
            etDepositRate.setAlpha(1f);
            etQuitRule.setAlpha(1f);
            etProfit.setAlpha(1f);
            etPaymentCycle.setAlpha(1f);
        } else {
            oVIntention.setAlpha(0.5f);
            etBuildingNum.setAlpha(0.5f);
            etProjectValue.setAlpha(0.5f);
            etDepositRate.setAlpha(0.5f);
            etQuitRule.setAlpha(0.5f);
            etProfit.setAlpha(0.5f);
            etPaymentCycle.setAlpha(0.5f);
        }
    }


    /**
     * Returns null for empty text, which is how `checkInput` detects a missing value.
     */
    public Integer getBuildingNum() {
        if (TextUtils.isEmpty(etBuildingNum.getEdtContent().getText().toString()))
            return null;
        else
            return Integer.parseInt(etBuildingNum.getEdtContent().getText().toString());
    }

    /**
     * Entered in units of 10,000. For example, "3.5" returns 35000.0, and empty text returns null.
     */
    public Double getProjectValue() {
        if (TextUtils.isEmpty(etProjectValue.getEdtContent().getText().toString()))
            return null;
        else
            return Double.parseDouble(etProjectValue.getEdtContent().getText().toString()) * 10000;
    }

    /**
     * Returned as typed, with no scaling, unlike the money fields.
     */
    public Float getDepositRate() {
        if (TextUtils.isEmpty(etDepositRate.getEdtContent().getText().toString()))
            return null;
        else
            return Float.parseFloat(etDepositRate.getEdtContent().getText().toString());
    }

    /**
     * Same 10,000 scaling as `getProjectValue`. For example, "0.25" returns 2500.0.
     */
    public Double getProfit() {
        if (TextUtils.isEmpty(etProfit.getEdtContent().getText().toString()))
            return null;
        else
            return Double.parseDouble(etProfit.getEdtContent().getText().toString()) * 10000;
    }

    /**
     * Free text, returned unchanged, or null when empty.
     */
    public String getQuitRule() {
        if (TextUtils.isEmpty(etQuitRule.getEdtContent().getText().toString()))
            return null;
        else
            return etQuitRule.getEdtContent().getText().toString();
    }

    public String getPaymentCycle() {
        if (TextUtils.isEmpty(etPaymentCycle.getEdtContent().getText().toString()))
            return null;
        else
            return etPaymentCycle.getEdtContent().getText().toString();
    }


    /**
     * Reveals all six fields and hides the `tvComplete` button. It is used both by the button's
     * click and by `changeStatus`.
     */
    @Override
    public void showComplete() {
        tvComplete.setVisibility(GONE);
        etQuitRule.setVisibility(VISIBLE);
        etPaymentCycle.setVisibility(VISIBLE);
        etBuildingNum.setVisibility(VISIBLE);
        etProfit.setVisibility(VISIBLE);
        etProjectValue.setVisibility(VISIBLE);
        etDepositRate.setVisibility(VISIBLE);
    }


    /**
     * Reverse of `showComplete`: collapses the six fields and leaves only the `tvComplete` button
     * to expand them.
     */
    private void hideNotRequiredItem() {
        tvComplete.setVisibility(VISIBLE);
        etQuitRule.setVisibility(GONE);
        etPaymentCycle.setVisibility(GONE);
        etBuildingNum.setVisibility(GONE);

        etProfit.setVisibility(GONE);
        etProjectValue.setVisibility(GONE);
        etDepositRate.setVisibility(GONE);
    }
}
