/*
 * Edit form for a developer quick-business project. setParam fills the fields from a
 * DeveloperQuickDetailVO, checkInput validates them, and getParam builds a new VO from the current
 * text and selections. Money fields are shown divided by 10000 and multiplied back by 10000 when
 * read. changeStatus switches between required and optional mode: it rewrites the hints and, in
 * optional mode, hides the fields until showComplete sets isShowComplete. The retention type
 * choice reconfigures the retention value field through setRetentionType.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter2;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.DeveloperQuickDetailVO;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.EditTextListView;
import com.alvevan.loop.widget.EditTextWithUnitView;
import com.alvevan.loop.widget.OptionView;

/**
 * Inherits oVIntention, isMust(), the project status getters and setters, and the hook methods
 * overridden below from EditProjectBusinessBaseView.
 */
public class EditDevelopQuickBusinessView extends EditProjectBusinessBaseView {

    private LinearLayout llNotRequiredEditContanier;
    private EditTextWithUnitView etBuildingNum;
    private EditTextWithUnitView etProjectValue;
    private EditTextWithUnitView etProfit;
    private EditTextWithUnitView etProfitRate;
    private EditTextListView etListPaymentCycle;
    private OptionView oVMattressNode;
    private OptionView ovRetentionType;
    private EditTextWithUnitView etRetentionValue;
    private EditTextWithUnitView etSaleNum;

    private TextView tvComplete;
    /**
     * Set to true only by showComplete and never reset here; once true, optional mode in
     * changeStatus stops hiding the fields.
     */
    private boolean isShowComplete = false;
    /**
     * Stores the last object passed to setParam; getParam builds and returns a fresh object
     * instead of this one.
     */
    private DeveloperQuickDetailVO param;
    private boolean isEdit;

    public EditDevelopQuickBusinessView(Context context, boolean isEdit) {
        this(context, null, isEdit);
    }

    public EditDevelopQuickBusinessView(Context context, AttributeSet attrs, boolean isEdit) {
        super(context, attrs);
        this.isEdit = isEdit;
        initView();
    }

    /**
     * Binds the child views, fills both option lists, and sets input rules per field; the
     * listeners are attached last, after every view they touch has been looked up.
     */
    private void initView() {
        llNotRequiredEditContanier = findViewById(R.id.llNotRequiredEditContanier);
        oVMattressNode = findViewById(R.id.oVMattressNode);
        etListPaymentCycle = findViewById(R.id.etListPaymentCycle);
        etRetentionValue = findViewById(R.id.etRetentionValue);
        ovRetentionType = findViewById(R.id.ovRetentionType);
        etBuildingNum = findViewById(R.id.etBuildingNum);
        etProjectValue = findViewById(R.id.etProjectValue);
        etProfitRate = findViewById(R.id.etProfitRate);
        etProfit = findViewById(R.id.etProfit);
        etSaleNum = findViewById(R.id.etSaleNum);
        tvComplete = findViewById(R.id.tvComplete);
        etListPaymentCycle = findViewById(R.id.etListPaymentCycle);

        oVMattressNode.setDatas(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getProjectMattressNodeTypeMap()), true);
        ovRetentionType.setDatas(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getRetentionTypeMap()), true);
        // Building count and sale count accept digits only, so getParam can parse them with
        // Integer.valueOf without meeting a decimal point.
        etBuildingNum.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));//输入数字键盘
        etBuildingNum.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(4)});

        // Project value, profit rate and profit also accept '.', because getParam parses them as
        // Double or Float.
        etProjectValue.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));//输入数字键盘
        etProjectValue.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(6, 2)});

        etProfitRate.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));//输入数字键盘
        etProfitRate.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(3, 2)});

        etProfit.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));//输入数字键盘
        etProfit.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(4, 2)});

        etSaleNum.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));//输入数字键盘
        etSaleNum.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(3)});

        // Seeds the payment cycle list with one empty row; false is the same first argument
        // setParam passes for index 0.
        etListPaymentCycle.addItemView(false, null);

        setListener();
    }

    @Override
    public boolean checkInput() {
        boolean flag = true;
        if (isMust()) {
            if (TextUtils.isEmpty(etBuildingNum.getEdtContent().getText().toString())) {
                etBuildingNum.showRedTitle();
                ToastUtils.showMessage(getContext(), "请填写合作多少套房源");
                flag = false;
            }
            if (TextUtils.isEmpty(etProjectValue.getEdtContent().getText().toString())) {
                etProjectValue.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请填写货值");
                }
                flag = false;
            }
            if (oVMattressNode.getSelectedIds() == null || oVMattressNode.getSelectedIds().size() == 0) {
                oVMattressNode.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请选择垫佣节点");
                }
                flag = false;
            }
            if (etListPaymentCycle.getPaymentCycleList() == null || etListPaymentCycle.getPaymentCycleList().size() == 0) {
                etListPaymentCycle.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请填写回款周期");
                }
                flag = false;
            }
            if (ovRetentionType.getSelectedIds() == null || ovRetentionType.getSelectedIds().size() == 0) {
                ovRetentionType.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请选择留存水平");
                }
                flag = false;
            }
            if (TextUtils.isEmpty(etRetentionValue.getEdtContent().getText().toString())) {
                etRetentionValue.showRedTitle();
                if (flag) {
                    // Reached only while flag is still true, which means the retention type check
                    // above passed, so get(0) has a selection to read. Id 1 picks the amount
                    // message; any other id picks the ratio message.
                    if (ovRetentionType.getSelectedIds().get(0).intValue() == 1) {
                        ToastUtils.showMessage(getContext(), "请填写留存金额");
                    } else {
                        ToastUtils.showMessage(getContext(), "请填写留存比例");
                    }
                }
                flag = false;
            }
            if (TextUtils.isEmpty(etProfitRate.getEdtContent().getText().toString())) {
                etProfitRate.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请填写预估一毛利率");
                }
                flag = false;
            }
            if (TextUtils.isEmpty(etProfit.getEdtContent().getText().toString())) {
                etProfit.showRedTitle();
                if (flag) {
                    ToastUtils.showMessage(getContext(), "请填写预估一毛利");
                }
                flag = false;
            }
        }
        return flag;
    }

    /**
     * A null argument is ignored and the form keeps its current values. A missing status, progress
     * or cooperation intention defaults to 1.
     */
    public void setParam(DeveloperQuickDetailVO param) {
        if (param == null) {
            return;
        }
        this.param = param;
        this.setProjectStatus(param.projectStatus == null ? 1 : param.projectStatus);
        this.setProjectFollowStatus(param.projectProgress == null ? 1 : param.projectProgress);
        oVIntention.setSelectedId(param.cooperationIntention == null ? 1 : param.cooperationIntention);
        etBuildingNum.getEdtContent().setText(param.setNum == null ? "" : String.valueOf(param.setNum));
        // The payment cycle rows are replaced only when the VO has at least one entry; otherwise
        // the seeded empty row stays. The first row is added with false and each later row with
        // true.
        if (param.paymentCycleParams != null && param.paymentCycleParams.size() > 0) {
            etListPaymentCycle.removeAllItem();
            for (int i = 0; i < param.paymentCycleParams.size(); i++) {
                etListPaymentCycle.addItemView(i == 0 ? false : true, param.paymentCycleParams.get(i));
            }
        }
        if (param.retentionType != null) {
            ovRetentionType.setSelectedId(param.retentionType);
            // Runs before the value is written because setRetentionType clears the text and swaps
            // the key listener and filters; calling it afterwards would erase the loaded value.
            setRetentionType();
            if (param.retentionType == 1) {//金额
                // Commas are stripped from the formatted number so that the field holds plain text
                // that Float.valueOf can parse again in getParam.
                etRetentionValue.setText(param.retentionValue == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.retentionValue).replaceAll(",", ""));
            } else {
                etRetentionValue.setText(param.retentionValue == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.retentionValue).replaceAll(",", ""));
            }

        }
        if (param.mattressNode != null) {
            oVMattressNode.setSelectedId(param.mattressNode);
        }
        // The VO holds base units, and the field shows them divided by 10000; for example,
        // productValue 1500000 is shown as 150, and getParam turns 150 back into 1500000.0.
        etProjectValue.setText(param.productValue == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.productValue / 10000.0).replaceAll(",", ""));
        etProfitRate.setText(param.predictRate == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.predictRate).replaceAll(",", ""));
        etProfit.setText(param.predictPrice == null ? "" : NumberUtils.getStringWithSplitTwoDecimal(param.predictPrice / 10000.0).replaceAll(",", ""));
        etSaleNum.setText(param.predictSaleNum == null ? "" : String.valueOf(param.predictSaleNum));
        // Applied last so that the hints and visibility match the retention type just loaded.
        changeStatus();
    }

    /**
     * Any text field left empty leaves its VO field unset, so the boxed value stays null. The
     * cooperation intention is read with get(0), so a selection is expected in oVIntention.
     */
    public DeveloperQuickDetailVO getParam() {
        DeveloperQuickDetailVO param = new DeveloperQuickDetailVO();
        param.projectStatus = this.getProjectStatus();
        param.projectProgress = this.getProjectFollowStatus();
        param.cooperationIntention = oVIntention.getSelectedIds().get(0);
        if (!TextUtils.isEmpty(etBuildingNum.getEdtContent().getText().toString())) {
            param.setNum = Integer.valueOf(etBuildingNum.getEdtContent().getText().toString());
        }
        if (!TextUtils.isEmpty(etProjectValue.getEdtContent().getText().toString())) {
            // Converts the displayed amount back to base units, for example "12.5" becomes
            // 125000.0.
            param.productValue = Double.valueOf(etProjectValue.getEdtContent().getText().toString()) * 10000;
        }
        param.paymentCycleParams = etListPaymentCycle.getPaymentCycleList();

        if (oVMattressNode.getSelectedIds().size() > 0) {
            param.mattressNode = oVMattressNode.getSelectedIds().get(0);
        }

        // The retention value is read only when a retention type is selected, so a value typed
        // without a type is not returned.
        if (ovRetentionType.getSelectedIds().size() > 0) {
            param.retentionType = ovRetentionType.getSelectedIds().get(0);
            if (!TextUtils.isEmpty(etRetentionValue.getEdtContent().getText().toString())) {
                if (param.retentionType == 1) {  //1为 金额
                    param.retentionValue = Float.valueOf(etRetentionValue.getEdtContent().getText().toString());
                } else {
                    param.retentionValue = Float.valueOf(etRetentionValue.getEdtContent().getText().toString());
                }
            }
        }
        if (!TextUtils.isEmpty(etProfitRate.getEdtContent().getText().toString())) {
            param.predictRate = Float.valueOf(etProfitRate.getEdtContent().getText().toString());
        }
        if (!TextUtils.isEmpty(etProfit.getEdtContent().getText().toString())) {
            // Same conversion as the project value: "3" becomes 30000.0.
            param.predictPrice = Double.valueOf(etProfit.getEdtContent().getText().toString()) * 10000;
        }
        if (!TextUtils.isEmpty(etSaleNum.getEdtContent().getText().toString())) {
            param.predictSaleNum = Integer.valueOf(etSaleNum.getEdtContent().getText().toString());
        }
        return param;
    }

    @Override
    protected void changeStatus() {
        if (!isMust()) {
            etBuildingNum.showNormalTitle();
            etProjectValue.showNormalTitle();
            etProfit.showNormalTitle();
            etProfitRate.showNormalTitle();
            etListPaymentCycle.showNormalTitle();
            oVMattressNode.showNormalTitle();

            etBuildingNum.getEdtContent().setHint("填写合作套数 (选填)，单位：套");
            etProjectValue.getEdtContent().setHint("填写货值 (选填)，单位：万元");
            etProfit.getEdtContent().setHint("填写预估一毛利 (选填)，单位：万元");
            // The retention hint is edited in place rather than replaced, because setRetentionType
            // has already made its wording match the amount or ratio choice; only the required or
            // optional marker is swapped.
            String hintRetention = etRetentionValue.getEdtContent().getHint().toString();
            if (!TextUtils.isEmpty(hintRetention)) {
                etRetentionValue.getEdtContent().setHint(hintRetention.replace("必填", "选填"));
            }
            etProfitRate.getEdtContent().setHint("填写预估一毛利率 (选填)，单位：%");

            if (!isShowComplete) {
                etBuildingNum.setVisibility(View.GONE);
                etProjectValue.setVisibility(View.GONE);
                ovRetentionType.setVisibility(View.GONE);
                etRetentionValue.setVisibility(View.GONE);
                etListPaymentCycle.setVisibility(View.GONE);
                etProfit.setVisibility(View.GONE);
                etProfitRate.setVisibility(View.GONE);
                oVMattressNode.setVisibility(View.GONE);
                etSaleNum.setVisibility(View.GONE);
            }
        } else {
            etBuildingNum.getEdtContent().setHint("填写合作套数 (必填)，单位：套");
            etProjectValue.getEdtContent().setHint("填写货值 (必填)，单位：万元");
            etProfit.getEdtContent().setHint("填写预估一毛利 (必填)，单位：万元");
            etProfitRate.getEdtContent().setHint("填写预估一毛利率 (必填)，单位：%");
            String hintRetention = etRetentionValue.getEdtContent().getHint().toString();
            if (!TextUtils.isEmpty(hintRetention)) {
                etRetentionValue.getEdtContent().setHint(hintRetention.replace("选填", "必填"));
            }

            etBuildingNum.setVisibility(View.VISIBLE);
            etProjectValue.setVisibility(View.VISIBLE);
            ovRetentionType.setVisibility(View.VISIBLE);
            if (ovRetentionType.getSelectedIds() != null && ovRetentionType.getSelectedIds().size() > 0) {
                etRetentionValue.setVisibility(View.VISIBLE);
            }
            etListPaymentCycle.setVisibility(View.VISIBLE);
            etProfit.setVisibility(View.VISIBLE);
            etProfitRate.setVisibility(View.VISIBLE);
            oVMattressNode.setVisibility(View.VISIBLE);
        }

        // Editing is switched on after every status change, whichever mode was applied.
        setEditEnabled(true);
    }

    /**
     * Enables or disables each input and sets its alpha to match: 1 when enabled and 0.5 when
     * disabled.
     */
    private void setEditEnabled(boolean isEnable) {
        oVIntention.setCanEdit(isEnable);

        etBuildingNum.getEdtContent().setEnabled(isEnable);
        etProjectValue.getEdtContent().setEnabled(isEnable);
        etSaleNum.getEdtContent().setEnabled(isEnable);
        ovRetentionType.setCanEdit(isEnable);
        etRetentionValue.getEdtContent().setEnabled(isEnable);
        etListPaymentCycle.setCanEdit(isEnable);
        etProfit.getEdtContent().setEnabled(isEnable);
        etProfitRate.getEdtContent().setEnabled(isEnable);
        oVMattressNode.setCanEdit(isEnable);

        if (isEnable) {
            oVIntention.setAlpha(1f);
            etBuildingNum.setAlpha(1f);
            etProjectValue.setAlpha(1f);
            etSaleNum.setAlpha(1f);
            ovRetentionType.setAlpha(1f);
            etRetentionValue.setAlpha(1f);
            etListPaymentCycle.setAlpha(1f);
            etProfit.setAlpha(1f);
            etProfitRate.setAlpha(1f);
            oVMattressNode.setAlpha(1f);
        } else {
            oVIntention.setAlpha(0.5f);
            etBuildingNum.setAlpha(0.5f);
            etProjectValue.setAlpha(0.5f);
            etSaleNum.setAlpha(0.5f);
            ovRetentionType.setAlpha(0.5f);
            etRetentionValue.setAlpha(0.5f);
            etListPaymentCycle.setAlpha(0.5f);
            etProfit.setAlpha(0.5f);
            etProfitRate.setAlpha(0.5f);
            oVMattressNode.setAlpha(0.5f);
        }
    }

    private void setListener() {
        // The click is reported to the instrumentation agent before the full field set is shown.
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showComplete();
            }
        });

        // Each change of retention type rebuilds the value field's input rules, title, unit and
        // hint.
        ovRetentionType.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                setRetentionType();
            }
        });
    }

    /**
     * With no selection the value field is hidden. Otherwise the field is cleared first, because
     * text entered for the other type would not fit the new key listener and filter.
     */
    private void setRetentionType() {
        if (ovRetentionType.getSelectedIds().size() == 0) {
            etRetentionValue.setVisibility(GONE);
        } else {
            etRetentionValue.setVisibility(VISIBLE);

            etRetentionValue.setText("");

            // Id 1 sets the field up for an amount: whole digits, a PriceFormatLimitFilter built
            // with 999999, and the unit 元. Any other id sets it up for a ratio: digits and '.',
            // and a filter built with 2 and 100f.
            if (ovRetentionType.getSelectedIds().get(0).intValue() == 1) { //1 金额
                etRetentionValue.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));//输入数字键盘
                etRetentionValue.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(999999)});
                etRetentionValue.setTitle("单套留存金额");
                etRetentionValue.setUnit("元");
                String hint = etRetentionValue.getEdtContent().getHint().toString();
                if (!TextUtils.isEmpty(hint)) {
                    // Rewrites the current hint word by word, so a ratio hint such as "填写留存比例
                    // (必填)，单位：%" becomes "填写留存金额 (必填)，单位：元" and keeps the required or optional
                    // marker that changeStatus set.
                    String amountHint = hint.replace("比例", "金额");
                    etRetentionValue.getEdtContent().setHint(amountHint.replace("%", "元"));
                } else {
                    // With no existing hint, the optional wording is used as the default.
                    etRetentionValue.getEdtContent().setHint("填写留存金额 (选填)，单位：元");
                }
            } else {
                etRetentionValue.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));//输入数字键盘
                etRetentionValue.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(2, 100f)});
                etRetentionValue.setTitle("单套留存比例");
                etRetentionValue.setUnit("%");
                String hint = etRetentionValue.getEdtContent().getHint().toString();
                if (!TextUtils.isEmpty(hint)) {
                    // The reverse rewrite: 金额 becomes 比例 and 元 becomes %, again keeping the
                    // marker.
                    String rateHint = hint.replace("金额", "比例");
                    etRetentionValue.getEdtContent().setHint(rateHint.replace("元", "%"));
                } else {
                    etRetentionValue.getEdtContent().setHint("填写留存比例 (选填)，单位：%");
                }
            }
        }
    }

    @Override
    public void showComplete() {
        tvComplete.setVisibility(View.GONE);
        isShowComplete = true;
        etSaleNum.setVisibility(View.VISIBLE);
        etBuildingNum.setVisibility(View.VISIBLE);
        etProjectValue.setVisibility(View.VISIBLE);
        ovRetentionType.setVisibility(View.VISIBLE);
        etListPaymentCycle.setVisibility(View.VISIBLE);
        etProfit.setVisibility(View.VISIBLE);
        etProfitRate.setVisibility(View.VISIBLE);
        oVMattressNode.setVisibility(View.VISIBLE);
        if (ovRetentionType.getSelectedIds() != null && ovRetentionType.getSelectedIds().size() > 0) {
            etRetentionValue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getBizType() {
        return 2;
    }

    @Override
    public int getNotRequiredLayoutResId() {
        return R.layout.project_quick_info_edit_layout;
    }

}
