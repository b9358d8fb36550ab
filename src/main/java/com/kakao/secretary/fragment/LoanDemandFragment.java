/*
 * Form for creating a loan demand or editing an existing one. newInstance packs the customer and
 * secretary ids, plus a demand bean when editing, into the arguments. initData reads them back and
 * fetches the loan type list; in edit mode the form is filled only after that list arrives. The
 * picker reports the chosen type through doWork. Submitting checks the type, the amount and the
 * limit for that type, then sends an add or update request. On success it posts a refresh event
 * over EventBus and finishes the host activity.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.LoanInfoBean;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.LoanDemandParams;
import com.kakao.secretary.utils.DecimalTextWatcher;
import com.kakao.secretary.utils.PickerUtils;
import com.kakao.secretary.utils.StringLimit;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 寻贷Fragment
 */
public class LoanDemandFragment extends BaseFragment implements PickerUtils.PickCallback {
    private OptionsView optv_loan_type;
    private EditText et_loan_amount;
    private XiaoGuanButton btn_submit;

    private int userId;
    /**
     * Zero means no type has been chosen yet, and onClick rejects submission in that state.
     */
    private int loanType;
    private int secretaryId;
    /**
     * True only when the arguments hold a demand bean, which happens only through the
     * three-argument newInstance.
     */
    private boolean isEdit;
    private DemandItemBean demandItemBean;
    /**
     * Stays null until getLoanList gets a non-null, non-empty response; getTopLoan, resetView and
     * the picker all read it.
     */
    private List<LoanInfoBean> loanInfoBeanList;

    public static LoanDemandFragment newInstance(int userId, int secretaryId) {
        LoanDemandFragment fragment = new LoanDemandFragment();
        Bundle args = new Bundle();
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit-mode variant: the presence of the DEMAND_ITEM_BEAN key, not its value, is what initData
     * uses to switch isEdit on.
     */
    public static LoanDemandFragment newInstance(int userId, int secretaryId, DemandItemBean demandItemBean) {
        LoanDemandFragment fragment = new LoanDemandFragment();
        Bundle args = new Bundle();
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        args.putSerializable(AddDemandActivity.DEMAND_ITEM_BEAN, demandItemBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_loan_demand;
    }

    @Override
    protected void initView(View view) {
        optv_loan_type = AbViewUtil.findView(view, R.id.optv_loan_type);
        et_loan_amount = AbViewUtil.findView(view, R.id.et_loan_amount);
        btn_submit = AbViewUtil.findView(view, R.id.btn_submit);

        // The watcher is attached before any text is set, so the amount that resetView restores
        // also passes through it.
        et_loan_amount.addTextChangedListener(new DecimalTextWatcher(et_loan_amount, 2, 10000d));
    }

    @Override
    protected void initData() {
        userId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID);
        if (getArguments().containsKey(AddDemandActivity.DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getArguments().getSerializable(AddDemandActivity.DEMAND_ITEM_BEAN);
            isEdit = true;
        }

        // Called before the click listeners are attached; resetView needs this list to turn the
        // saved type id into its label, so edit-mode filling happens in the response callback.
        getLoanList();

        optv_loan_type.getRightTvParent().setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void resetView(DemandItemBean demandItemBean) {
        // The map is keyed by loan type id, so the saved type's label is found by id.
        Map<Integer,String> map = PickerUtils.getLoanMap(loanInfoBeanList);
        optv_loan_type.setRightText(map.get(demandItemBean.getLoanType()));
        loanType = demandItemBean.getLoanType();
        et_loan_amount.setText(getFormatFloat(demandItemBean.getLoanAmount()));
        // Puts the cursor after the restored amount so further typing appends to it.
        et_loan_amount.setSelection(et_loan_amount.getText().length());
    }

    /**
     * Formats to two decimals with half-up rounding before StringLimit.subZeroAndDot; for example
     * 12.5 becomes "12.50" and 0.125 becomes "0.13" before that call.
     */
    private String getFormatFloat(double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);//四舍五入
        return StringLimit.subZeroAndDot(df.format(money));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener sits on the parent of the right-hand TextView; the picker writes its choice
        // into that TextView and calls back into doWork.
        if (v.getId() == optv_loan_type.getRightTvParent().getId()) {
            PickerUtils.showLoanListPicker(getActivity(), optv_loan_type.getRightTv(), loanInfoBeanList,this);
        }

        if (v.getId() == R.id.btn_submit) {
            // Checks run in order (type chosen, amount not empty, amount within the type's limit),
            // and the first failure shows a toast and stops.
            if (loanType == 0) {
                AbToast.show(getString(R.string.hint_loan_type));
                return;
            }

            if (AbStringUtils.isNull(et_loan_amount.getText().toString().trim())) {
                AbToast.show(R.string.hint_loan_amount);
                return;
            }

            // With a limit of 50 and an input of 60 the toast shows "50". If no loan entry matches
            // loanType the limit is 0, so any positive amount is rejected.
            if (Double.parseDouble(et_loan_amount.getText().toString().trim()) > getTopLoan()) {
                AbToast.show(String.format(getString(R.string.tip_loan_top), getFormatFloat(getTopLoan())));
                return;
            }

            addOrUpdateLoanDemand();
        }
    }

    /**
     * Linear search by kid; returns the first match's limit, or 0 when nothing matches.
     */
    private double getTopLoan() {
        double limit = 0;
        for (LoanInfoBean loanInfoBean : loanInfoBeanList) {
            if (loanType == loanInfoBean.getKid()) {
                limit = loanInfoBean.getLimit();
                break;
            }
        }
        return limit;
    }

    private void addOrUpdateLoanDemand() {
        LoanDemandParams loanDemandParams = new LoanDemandParams();
        loanDemandParams.setLoanType(loanType);
        loanDemandParams.setType(6);
        loanDemandParams.setLoanAmount(Double.parseDouble(et_loan_amount.getText().toString()));

        // Editing sends only the demand id to identify the record; adding sends the user and
        // secretary ids instead.
        if (isEdit) {
            loanDemandParams.setDemandId(demandItemBean.getDemandId());
            secretaryDataSource.updateLoanDemand(loanDemandParams).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object responseBase) {
                    updateDemandList();
                }
            });
        } else {
            loanDemandParams.setUserId(userId);
            loanDemandParams.setSecretaryId(secretaryId);
            secretaryDataSource.addLoanDemand(loanDemandParams).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object responseBase) {
                    updateDemandList();
                }
            });
        }
    }

    /**
     * Both the add and update callbacks end here: listeners of UPDATE_DEMAND_LIST refresh, and the
     * form closes.
     */
    private void updateDemandList() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        EventBus.getDefault().post(baseResponse);
        getActivity().finish();
    }

    @Override
    public void doWork(TextView tv) {
        if (tv == optv_loan_type.getRightTv()) {
            // The picker stores the chosen type id as a String tag on the TextView; the view check
            // keeps other pickers from changing loanType.
            loanType = Integer.parseInt((String) tv.getTag());
        }
    }

    private void getLoanList() {
        showDialog();
        secretaryDataSource.getLoanList().compose(bindToLifecycle()).subscribe(new ResponseSubscriber<List<LoanInfoBean>>(mContext) {
            @Override
            public void onNext(List<LoanInfoBean> responseBase) {
                // A null or empty response leaves loanInfoBeanList untouched and skips restoring
                // the edit form.
                if (null != responseBase && responseBase.size() > 0) {
                    loanInfoBeanList = responseBase;
                    // Caches the list as JSON under the "loanList" preference key.
                    SharedPreferencesUtils.getInstance().putStrValue("loanList", JsonParseUtils.getJsonString(responseBase));
                    if (isEdit)
                        resetView(demandItemBean);
                }
            }
        });
    }
}
