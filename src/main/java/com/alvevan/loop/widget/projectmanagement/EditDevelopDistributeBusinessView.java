/*
 * Collects the distribution business details of a project: estimated profit, profit rate and sale
 * count. `setParam` loads a `DeveloperDistributeDetailVO`, defaulting missing status, progress and
 * intention to 1, and `getParam` rebuilds one with money scaled by 10000. Whether the user has the
 * Xg flag decides the profit label and whether the rate field is shown, required and saved.
 * `changeStatus` switches between required and optional mode. Once `showComplete` has run, the
 * optional mode no longer collapses the fields.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter2;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.DeveloperDistributeDetailVO;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.EditTextWithUnitView;

/**
 * 创建编辑项目页面 分销业务的View
 */
public class EditDevelopDistributeBusinessView extends EditProjectBusinessBaseView {

    private EditTextWithUnitView etProfitRate, etProfit, etSaleNum;
    private TextView tvComplete;
    /**
     * Set by `showComplete` and never cleared, so the first expansion sticks for this view's
     * lifetime.
     */
    private boolean isShowComlete = false;
    private boolean isEdit;
    private DeveloperDistributeDetailVO param;
    /**
     * Label chosen once in `initView` by the user's Xg flag. It is reused in the title, hints and
     * toast so all of them name the same value.
     */
    private String profitName;

    public EditDevelopDistributeBusinessView(Context context, AttributeSet attrs
            , boolean isEdit) {
        super(context, attrs);
        this.isEdit = isEdit;
        initView();

    }

    public EditDevelopDistributeBusinessView(Context context, boolean isEdit) {
        this(context, null, isEdit);
    }

    private void initView() {
        etProfitRate = findViewById(R.id.etProfitRate);
        etProfit = findViewById(R.id.etProfit);
        etSaleNum = findViewById(R.id.etSaleNum);
        tvComplete = findViewById(R.id.tvComplete);

        //数字输入限制
        etProfitRate.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etProfitRate.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(3, 2)});
        etProfit.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etProfit.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(4, 2)});
        etSaleNum.getEdtContent()
                .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etSaleNum.getEdtContent()
                .setFilters(new InputFilter[]{new PriceFormatLimitFilter2(3)});

        setListener();
        // The title and the initial optional hint are set here; `changeStatus` later swaps only
        // the hint between optional and required.
        if (AbUserCenter.getUser().isXgFlag()){
            //XgFlag 用户显示预估一毛利
            profitName="预估一毛利";
        }else{
            profitName="预估利润";
        }
        etProfit.setTitle(profitName);
        etProfit.getEdtContent().setHint(String.format("填写%s (选填)，单位：万元",profitName));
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
     * Distribution always reports business type 3, unlike the asset view, which reports the type
     * it was given.
     */
    @Override
    public int getBizType() {
        return 3;
    }


    @Override
    public int getNotRequiredLayoutResId() {
        return R.layout.project_distribute_info_edit_layout;

    }

    /**
     * In required mode the profit field is always shown, and the rate field only for Xg-flag
     * users. `etSaleNum` is not touched here and stays as `showComplete` or the layout left it.
     */
    @Override
    protected void changeStatus() {
        if (!isMust()) {
            etProfit.showNormalTitle();
            etProfitRate.showNormalTitle();
            //展开全部之后不再收起
            if (!isShowComlete) {
                tvComplete.setVisibility(VISIBLE);
                etProfit.setVisibility(GONE);
                etProfitRate.setVisibility(GONE);
            }
            etProfit.getEdtContent().setHint(String.format("填写%s (选填)，单位：万元",profitName));
            etProfitRate.getEdtContent().setHint("填写预估一毛利率 (选填)，单位：%");
        } else {
            etProfit.setVisibility(VISIBLE);
            if (AbUserCenter.getUser().isXgFlag()) {
                etProfitRate.setVisibility(VISIBLE);
            }
            etProfit.getEdtContent().setHint(String.format("填写%s (必填)，单位：万元",profitName));
            etProfitRate.getEdtContent().setHint("填写预估一毛利率 (必填)，单位：%");
        }
        setEditEnabled(true);

    }

    /**
     * `etSaleNum` is not part of this toggle, so it stays enabled whatever `canEdit` is.
     */
    private void setEditEnabled(boolean canEdit) {
        oVIntention.setCanEdit(canEdit);
        etProfitRate.getEdtContent().setEnabled(canEdit);
        etProfit.getEdtContent().setEnabled(canEdit);

        if (canEdit) {
            oVIntention.setAlpha(1f);
            etProfitRate.setAlpha(1f);
            etProfit.setAlpha(1f);
        } else {
            oVIntention.setAlpha(0.5f);
            etProfitRate.setAlpha(0.5f);
            etProfit.setAlpha(0.5f);
        }
    }

    /**
     * Checks the rate first (only for Xg-flag users) and then the profit. Each empty field turns
     * red, but only the first failure shows a toast.
     */
    @Override
    public boolean checkInput() {
        boolean isVerifyPassed = true;

        if (isMust()) {
            if (AbUserCenter.getUser().isXgFlag() && TextUtils.isEmpty(etProfitRate.getEdtContent().getText().toString())) {
                etProfitRate.showRedTitle();
                ToastUtils.showMessage(getContext(), "请填写一毛利率");
                isVerifyPassed = false;
            }
            if (TextUtils.isEmpty(etProfit.getEdtContent().getText().toString())) {
                etProfit.showRedTitle();
                if (isVerifyPassed) {
                    ToastUtils.showMessage(getContext(), String.format("请填写%s",profitName));
                }
                isVerifyPassed = false;
            }
        }
        return isVerifyPassed;
    }

    public void setParam(DeveloperDistributeDetailVO param) {
        if (param == null) {
            return;
        }
        this.param = param;
        // Null status and progress fall back to 1 before `changeStatus`, so the mode is always
        // decided from a concrete value.
        setProjectStatus(param.projectStatus == null ? 1
                : param.projectStatus);
        setProjectFollowStatus(param.projectProgress == null ? 1
                : param.projectProgress);
        changeStatus();
        //意向合作
        oVIntention.setSelectedId(param.cooperationIntention != null ? param.cooperationIntention : 1);

        //意向合作之外的几个参数
        etProfitRate.setText(param.predictRate == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.predictRate));
        // The stored price is shown in units of 10,000 with commas stripped so `getParam` can
        // parse it back. For example, 32500 displays as 3.25.
        etProfit.setText(param.predictPrice == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.predictPrice / 10000).replaceAll(",",""));
        etSaleNum.setText(param.predictSaleNum != null ? String.valueOf(param.predictSaleNum) : "");
    }


    public DeveloperDistributeDetailVO getParam() {
        DeveloperDistributeDetailVO developerDistributeDetailVO = new DeveloperDistributeDetailVO();

        developerDistributeDetailVO.projectStatus = getProjectStatus();
        developerDistributeDetailVO.projectProgress = getProjectFollowStatus();

        developerDistributeDetailVO.cooperationIntention = oVIntention.getSelectedIds().get(0);
        // The rate is only saved for Xg-flag users, matching the only case where its field can be
        // shown.
        if (AbUserCenter.getUser().isXgFlag() && !TextUtils.isEmpty(etProfitRate.getEdtContent().getText().toString()))
            developerDistributeDetailVO.predictRate = Float.valueOf(etProfitRate.getEdtContent().getText().toString());
        if (!TextUtils.isEmpty(etProfit.getEdtContent().getText().toString()))
            developerDistributeDetailVO.predictPrice = Double.valueOf(etProfit.getEdtContent().getText().toString()) * 10000;
        if (!TextUtils.isEmpty(etSaleNum.getEdtContent().getText().toString()))
            developerDistributeDetailVO.predictSaleNum = Integer.valueOf(etSaleNum.getEdtContent().getText().toString());

        // `saleNum` is copied from the loaded detail because no field in this view edits it.
        if (param != null) {
            developerDistributeDetailVO.saleNum = param.saleNum;
        }

        return developerDistributeDetailVO;
    }

    /**
     * Marks the view as expanded so later optional-mode `changeStatus` calls keep the fields open.
     * The rate field is revealed only for Xg-flag users.
     */
    @Override
    public void showComplete() {
        isShowComlete = true;
        tvComplete.setVisibility(GONE);
        etProfit.setVisibility(VISIBLE);
        etSaleNum.setVisibility(VISIBLE);
        if (AbUserCenter.getUser().isXgFlag()){
            etProfitRate.setVisibility(VISIBLE);
        }
    }


}
