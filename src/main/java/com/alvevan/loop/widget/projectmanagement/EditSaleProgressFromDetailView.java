/*
 * A form for entering sale counts per day. Each row pairs a date view with a digits-only count
 * field, and the two lists tvDateList and etSaleNumList hold the rows in on-screen order. The
 * constructor shows one empty row, the add button appends further rows, and setEditData swaps in a
 * single prefilled row whose date cannot be changed. On submit, each row becomes an
 * AddSaleDataParam sent through LinkHttpApi.addSaleData, and a true result is reported through
 * CallBack. onHidden restores the add layout after an edit.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.utils.PickUtils;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.SaleRecordDayBean;
import com.alvevan.loop.bean.post.AddSaleDataParam;
import com.alvevan.loop.bean.post.SaleDataVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EditSaleProgressFromDetailView extends EditProjectBaseView {
    private LinearLayout llListContanier;
    private ImageView ivAdd;
    /**
     * Holds each row's date view. Index i here matches index i in etSaleNumList, because rows are
     * added to and removed from both lists together.
     */
    private List<TextView> tvDateList;
    private List<EditText> etSaleNumList;
    /**
     * Optional lookup keyed by date text. When a row's date text changes to a key present here,
     * that row's count is filled from sellNum.
     */
    private HashMap<String, SaleDataVO> saleDataMap;
    /**
     * Suffix shown after the typed count in each row's tvContent. The echo is skipped entirely
     * when this is empty.
     */
    private String unit = "套";
    /**
     * Scratch copy of the most recently edited count text. It is shared by all rows and
     * overwritten on each change.
     */
    private String temp;
    /**
     * True between setEditData and onHidden. It selects editDataSuccess over addDataSuccess and
     * tells onHidden to rebuild the add layout.
     */
    private boolean isEdit = false;
    private int bizType;
    private long projectManagementId;
    private CallBack callBack;

    public EditSaleProgressFromDetailView(Context context, long projectManagementId, int bizType, CallBack callBack) {
        super(context);
        this.bizType = bizType;
        this.projectManagementId = projectManagementId;
        this.callBack = callBack;
        initData();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.edit_sale_progress_view_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        llListContanier = findViewById(R.id.llListContanier);
        ivAdd = findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the last row is checked. A new row is added only when the last row has both
                // a date and a count; otherwise a toast is shown and nothing is added.
                if (TextUtils.isEmpty(tvDateList.get(tvDateList.size() - 1).getText().toString())
                        || TextUtils.isEmpty(etSaleNumList.get(etSaleNumList.size() - 1).getText().toString())) {
                    ToastUtils.showMessage(getContext(), "请补全销售数据");
                    return;
                }
                addItemView(null, true);
            }
        });
    }

    private void initData() {
        tvTitle.setText("添加销售数据");
        tvDateList = new ArrayList<>();
        etSaleNumList = new ArrayList<>();
        // The first row gets no visible delete button, so at least one row always remains for the
        // add button's last-row check to read.
        addItemView(null, false);
    }

    @Override
    protected void onSubmitClick() {
        // checkInput rejects the whole submit if any row has an empty date or count, so no partial
        // list is sent.
        if (checkInput()) {
            List<AddSaleDataParam> param = new ArrayList<>();
            for (int i = 0; i < tvDateList.size(); i++) {
                AddSaleDataParam addSaleDataParam = new AddSaleDataParam();
                addSaleDataParam.projectManagementId = projectManagementId;
                addSaleDataParam.sellDate = tvDateList.get(i).getText().toString();
                addSaleDataParam.sellNum = Integer.parseInt(etSaleNumList.get(i).getText().toString());
                addSaleDataParam.type = bizType;
                param.add(addSaleDataParam);
            }
            // The request is tied to the hosting activity's destroy lifecycle, so the view's
            // context must be a CBaseActivity or the cast fails.
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addSaleData(param), ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                @Override
                public void onNext(KKHttpResult<Boolean> result) {
                    // Only an explicit true result counts as success. A null result, missing data
                    // or false skip both startAnim and the callback.
                    if (result != null && result.getData() != null && result.getData()) {
                        startAnim(false);
                        // In edit mode there is exactly one row, so the first row's count is the
                        // edited value passed back. In add mode the caller only learns that the
                        // save succeeded.
                        if (isEdit) {
                            callBack.editDataSuccess(Integer.parseInt(etSaleNumList.get(0).getText().toString()));
                        } else {
                            callBack.addDataSuccess();
                        }
                    }
                }
            });
        }
    }

    public void setSaleDataMap(HashMap<String, SaleDataVO> saleDataMap) {
        this.saleDataMap = saleDataMap;
    }

    /**
     * Inflates one row, appends it to the container and to both lists, then wires its listeners.
     * Passing an item prefills the row and locks its date; showDelete controls whether the row can
     * be removed.
     */
    public void addItemView(SaleRecordDayBean item, boolean showDelete) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.edit_sale_num_list_item_layout, null);
        llListContanier.addView(itemView);

        TextView tvDate = itemView.findViewById(R.id.tvDate);
        EditText etSaleNum = itemView.findViewById(R.id.etSaleNum);
        TextView tvContent = itemView.findViewById(R.id.tvContent);
        ImageView ivDelete = itemView.findViewById(R.id.ivDelete);

        tvDateList.add(tvDate);
        etSaleNumList.add(etSaleNum);

        if (showDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, but the icon cannot be tapped.
            ivDelete.setVisibility(View.INVISIBLE);
        }

        etSaleNum.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etSaleNum.setFilters(new InputFilter[]{new PriceFormatLimitFilter(2, 999.00f)});
        etSaleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Echoes the count plus a space and the unit into tvContent, so "12" becomes "12"
                // followed by the unit. An empty field clears tvContent instead of leaving the
                // unit alone.
                if (!TextUtils.isEmpty(unit) && etSaleNum != null) {
                    temp = etSaleNum.getText().toString().trim();
                    tvContent.setText(temp + " " + unit);
                    if (temp.length() == 0) {
                        tvContent.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row's two views are removed from the lists by reference, which keeps both
                // lists aligned with the rows still on screen.
                llListContanier.removeView(itemView);
                etSaleNumList.remove(etSaleNum);
                tvDateList.remove(tvDate);
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // tvDate is handed to the picker with the current date as the maximum.
                PickUtils.showYearMonthDayPickerWithMaxDate((Activity)getContext(), tvDate, new Date());
            }
        });

        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on any change to the date text, including the setText for a prefilled item
                // below. A date found in saleDataMap overwrites the count field with its sellNum.
                if (saleDataMap != null && saleDataMap.get(tvDate.getText().toString()) != null) {
                    etSaleNum.setText(String.valueOf(saleDataMap.get(tvDate.getText().toString()).sellNum));
                }
            }
        });

        // The date watcher is already attached, so setting the date may first fill the count from
        // saleDataMap. A non-zero saleNum then overrides that value; zero leaves whatever the map
        // supplied, or an empty field.
        if (item != null) {
            tvDate.setText(item.date);
            if (item.saleNum != 0) {
                etSaleNum.setText(String.valueOf(item.saleNum));
            }
            // Clearing the drawables and clickability fixes the date, so an edited row cannot be
            // moved to another day.
            tvDate.setCompoundDrawables(null, null, null, null);
            tvDate.setClickable(false);
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The form is rebuilt only after an edit: one empty row, the add button shown, the add
        // title restored and isEdit cleared, matching what initData produced.
        if (isEdit) {
            llListContanier.removeAllViews();
            tvDateList.clear();
            etSaleNumList.clear();
            addItemView(null, false);
            ivAdd.setVisibility(View.VISIBLE);
            tvTitle.setText("添加销售数据");
            isEdit = false;
        }
    }

    /**
     * Shows a toast and returns false at the first row missing a date or count. An empty row list
     * passes.
     */
    public boolean checkInput() {
        for (int i = 0; i < tvDateList.size(); i++) {
            if (TextUtils.isEmpty(tvDateList.get(i).getText().toString())
                    || TextUtils.isEmpty(etSaleNumList.get(i).getText().toString())) {
                ToastUtils.showMessage(getContext(), "请完整填写销售数据");
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces all rows with a single row built from item and hides the add button, so submit
     * sends exactly one record. onHidden undoes this.
     */
    public void setEditData(SaleRecordDayBean item) {
        isEdit = true;
        llListContanier.removeAllViews();
        tvDateList.clear();
        etSaleNumList.clear();
        addItemView(item, false);
        ivAdd.setVisibility(View.GONE);
        tvTitle.setText("编辑销售数据");
    }

    /**
     * Receives the outcome of a successful submit. editDataSuccess carries the first row's parsed
     * count.
     */
    public interface CallBack {
        void addDataSuccess();
        void editDataSuccess(int num);
    }
}
