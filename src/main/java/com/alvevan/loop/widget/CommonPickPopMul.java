/*
 * Popup for picking several items from a list, shown as tags in a multi-select flow layout. The
 * items become numbered tags once, at construction, and positions found in selectModels start
 * checked. The adapter's chosen-positions list follows every selection change. Confirm maps those
 * positions back to commonModels and passes them to the listener; confirm, cancel and taps outside
 * the panel all dismiss.
 */
package com.alvevan.loop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerTagBaseAdapter;
import com.alvevan.loop.bean.get.CustomerTagVO;

import java.util.ArrayList;
import java.util.List;

public class CommonPickPopMul<T extends PickerItem> extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View contentView;
    private Button cancelBtn;
    private Button confirmBtn;
    private View pickerContainerV;
    private TextView tvTitle;
    private List<T> commonModels;
    private List<T> selectModels;
    private FlowTagLayout flowTagLayout;
    private CustomerTagBaseAdapter mCustomerTagBaseAdapter;

    private OnPickCompletedListener mListener;

    private String title;

    public CommonPickPopMul(Context context, List<T> commonModels, OnPickCompletedListener listener) {
        super(context);
        mContext = context;
        this.mListener = listener;
        this.commonModels = commonModels;
        init();
    }

    public CommonPickPopMul(Context context, List<T> commonModels, OnPickCompletedListener listener, String title) {
        super(context);
        mContext = context;
        this.mListener = listener;
        this.commonModels = commonModels;
        this.title = title;
        init();
    }

    /**
     * Starts with selectModels pre-checked; when commonModels fails the non-empty check, a toast
     * is shown and init is skipped, so no views or listeners are set up.
     */
    public CommonPickPopMul(Context context, List<T> selectModels, List<T> commonModels, OnPickCompletedListener listener) {
        super(context);
        mContext = context;
        this.mListener = listener;
        this.commonModels = commonModels;
        this.selectModels = selectModels;
        if (!AbPreconditions.checkNotEmptyList(commonModels)) {
            AbToast.show("初始化数据失败");
            return;
        }
        init();
    }

    /**
     * Linear scan by label: the first item whose text equals name gives its id, and no match gives
     * an empty string.
     */
    private String getIdByName(String name, List<T> selectModels) {
        for (T t : selectModels) {
            if (t.getText().equals(name)) {
                return t.getId();
            }
        }
        return "";
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_picker_mul, null);
        return contentView;
    }

    @SuppressLint("InflateParams")
    private void init() {
        // A null selection becomes an empty list, so nothing starts checked.
        if (selectModels == null) {
            selectModels = new ArrayList<>();
        }
        // Relies on contentView having been assigned by getConView before init runs.
        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        flowTagLayout = contentView.findViewById(R.id.mFlowTagLayout);
        tvTitle = contentView.findViewById(R.id.tv_title);
        pickerContainerV = contentView.findViewById(R.id.container_picker);
        // A null model list stops here, after the views are found but before any listener is
        // wired, so the buttons do nothing.
        if (commonModels == null) {
            AbToast.show("pop的model不能为空");
            return;
        }
        // The title is hidden when none was given, which covers the first and third constructors.
        if (tvTitle != null && TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        pickerContainerV.setOnClickListener(this);
        // 多选模式
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mCustomerTagBaseAdapter = new CustomerTagBaseAdapter(mContext);
        flowTagLayout.setAdapter(mCustomerTagBaseAdapter);
        setOnTagSelectListener();
        initPickerViews();
    }

    private void setOnTagSelectListener() {
        flowTagLayout.setOnTagSelectListener((parent, selectedList) -> {
            // Keeping the adapter's chosen list in step with the layout is what lets confirm read
            // the current selection.
            mCustomerTagBaseAdapter.setChooseList(selectedList);
            mCustomerTagBaseAdapter.notifyDataSetChanged();

        });
    }

    /**
     * 将可选项转换为标签数据，并标记已选中的项
     */
    private void initPickerViews() {
        List<Integer> selectedList = new ArrayList<>();
        List<CustomerTagVO> mDataList = new ArrayList<CustomerTagVO>();
        if (selectModels != null) {
            // Tag positions equal positions in commonModels, which confirm relies on when mapping
            // back.
            for (int i = 0; i < commonModels.size(); i++) {
                PickerItem tag = commonModels.get(i);
                // Preselection uses contains, so it depends on how T implements equals.
                if (selectModels.contains(tag)) {
                    selectedList.add(i);
                }

                CustomerTagVO customerTagVO = new CustomerTagVO();
                // Each id must parse as an int; otherwise parseInt throws NumberFormatException
                // out of the constructor.
                customerTagVO.setCustomerTagId(Integer.parseInt(tag.getId()));
                customerTagVO.setCustomerTagName(tag.getText());

                mDataList.add(customerTagVO);
            }
        }
        mCustomerTagBaseAdapter.setChooseList(selectedList);
        mCustomerTagBaseAdapter.replaceAll(mDataList);
    }

    /**
     * 根据id查找对应项的位置，找不到时返回0
     */
    private int getSelectById(List<PickerItem> datas, String code) {
        // Returns the position of the first item whose id equals code; code must be non-null,
        // since equals is called on it.
        for (int i = 0; i < datas.size(); i++) {
            PickerItem tag = datas.get(i);
            if (code.equals(tag.getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // contentView spans the whole popup, while pickerContainerV has its own listener, so taps
        // on the panel are consumed without dismissing and only taps outside it close the popup.
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                List<PickerItem> selectModel = new ArrayList<>();
                if (mCustomerTagBaseAdapter.getChooseList() != null) {
                    // Chosen positions index commonModels directly, so the result follows the
                    // order of the adapter's list: chosen [2, 0] gives item 2, then item 0.
                    for (int index : mCustomerTagBaseAdapter.getChooseList()) {
                        selectModel.add(commonModels.get(index));
                    }
                }
                mListener.onPickCompleted(selectModel);
            }
            dismiss();
        }
    }

    public interface OnPickCompletedListener {
        void onPickCompleted(List<PickerItem> selectModel);
    }

}
