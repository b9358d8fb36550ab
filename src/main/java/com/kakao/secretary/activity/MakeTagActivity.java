/*
 * Edits a customer's labels, called tags on screen, and returns RESULT_OK to the caller once the
 * server accepts the change. On load, it fetches every label definition, sorts them, groups them
 * by type and builds one row per group. Rows are text inputs, single-choice pickers or address
 * pickers, prefilled from the customer's existing labels. Every row writes into the shared mParams
 * map, keyed by label id. On completion that map is sent as "labels" in the customer edit request.
 * The province/city/area list is fetched in parallel for the address picker.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.model.CustomerLabelItem;
import com.kakao.secretary.model.LabelBean;
import com.kakao.secretary.model.ProvinceVO;
import com.kakao.secretary.model.SortedAllLabel;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.DecimalTextWatcher;
import com.kakao.secretary.utils.PickUtils;
import com.kakao.secretary.view.AddrSelectWindow;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MakeTagActivity extends BaseActivity {

    /**
     * Label type names that get special input limits in generateInputView.
     */
    public static final String AGE_NAME = "年龄";
    public static final String ANNUAL_INCOME_NAME = "家庭年收入";
    private LinearLayout ll_item;
    private XiaoGuanButton btn_complete;
    private static final String KEY_CUSTOMER = "KEY_CUSTOMER";
    private CustomerDetail mCustomerDetail;
    private List<SortedAllLabel> mAllLabels = new ArrayList<>();
    /**
     * Label values collected from all rows, keyed by label id; this is the body sent under
     * "labels" in editCustomer.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private List<ProvinceVO> mAllAddressData;

    public static void startForResult(Activity activity, int requestCode, CustomerDetail customerDetail) {
        Intent intent = new Intent(activity, MakeTagActivity.class);
        intent.putExtra(KEY_CUSTOMER, customerDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_make_tag);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar
                .setBackgroundColor(getResources().getColor(R.color.c_5391de));
        headerBar
                .setTitle("打标签");
    }

    @Override
    protected void initView() {
        ll_item = (LinearLayout) findView(R.id.ll_item);
        btn_complete = (XiaoGuanButton) findView(R.id.btn_complete);
        setOnclickLis(btn_complete, this);
    }

    @Override
    protected void initData() {
        mCustomerDetail = (CustomerDetail) getIntent().getSerializableExtra(KEY_CUSTOMER);
        getAllLabelData();
        getAllAddressData();
    }

    @Override
    public void widgetClick(View v) {
        if (v == btn_complete) {
            editCustomer();
        }
    }

    //获取所有标签数据
    private void getAllLabelData() {
        showDialog();
        secretaryDataSource.getAllLabelData().compose(bindToLifecycle()).subscribe(new ResponseSubscriber<List<CustomerLabelItem>>(this) {
            @Override
            public void onNext(List<CustomerLabelItem> customerLabelItems) {
                // Order matters: items are sorted first, so the groups built by dealLabelData, and
                // the rows made from them, appear in typeSort/groupSort order. An empty or null
                // list builds no rows.
                if (customerLabelItems != null && customerLabelItems.size() > 0) {
                    sortLabelData(customerLabelItems);
                    dealLabelData(customerLabelItems);
                    generateViews();
                }
            }
        });
    }

    //对获取到的label按typeSort和groupSort重新排序
    private void sortLabelData(List<CustomerLabelItem> customerLabelItems) {
        // Insertion sort by typeSort, then groupSort, both ascending. Each item goes before the
        // first entry it does not exceed on both keys. So an item equal to existing entries lands
        // before them, and the relative order of equal items is reversed.
        List<CustomerLabelItem> sortedList = new ArrayList<>();
        for (int i = 0; i < customerLabelItems.size(); i++) {
            CustomerLabelItem compareLabel = customerLabelItems.get(i);
            int position = 0;
            for (position = 0; position < sortedList.size(); position++) {
                CustomerLabelItem label = sortedList.get(position);
                if (compareLabel.getTypeSort() > label.getTypeSort()) continue;
                else if (compareLabel.getTypeSort() == label.getTypeSort()
                        && compareLabel.getGroupSort() > label.getGroupSort()) continue;
                break;
            }
            if (position < sortedList.size()) {
                sortedList.add(position, compareLabel);
            } else {
                sortedList.add(compareLabel);
            }
        }
        // Writes the result back into the caller's list in place, which dealLabelData then reads.
        customerLabelItems.clear();
        customerLabelItems.addAll(sortedList);
    }

    //对label进行分组
    private void dealLabelData(List<CustomerLabelItem> customerLabelItems) {
        for (CustomerLabelItem item : customerLabelItems) {
            // Items are grouped by type. The first item of a type creates the group, and that
            // item's customType decides the row kind for the whole group.
            SortedAllLabel sortedAllLabel = findLabelByType(item.getType());
            if (sortedAllLabel == null) {
                sortedAllLabel = new SortedAllLabel();
                sortedAllLabel.setType(item.getType());
                sortedAllLabel.setCustomType(item.getCustomType());
                // A non-standard group takes its unit, input type and id from its first item, and
                // that id becomes the mParams key for input and address rows.
                if (!"SELECT_STANDARD".equals(item.getCustomType())) {
                    sortedAllLabel.setCustomType(item.getCustomType());
                    sortedAllLabel.setUnit(item.getName());
                    sortedAllLabel.setInputType(item.getFieldType());
                    sortedAllLabel.setId(item.getId());
                }
                mAllLabels.add(sortedAllLabel);
            }
            //标准标签
            if ("SELECT_STANDARD".equals(item.getCustomType())) {
                List<LabelBean> labels = sortedAllLabel.getLabels();
                LabelBean labelBean = new LabelBean();
                labelBean.setName(item.getName());
                labelBean.setId(item.getId());
                labels.add(labelBean);
            }
        }
    }

    /**
     * Linear search over the groups; returns null when the type has no group yet.
     */
    private SortedAllLabel findLabelByType(String type) {
        for (SortedAllLabel sortedAllLabel : mAllLabels) {
            if (type.equals(sortedAllLabel.getType())) {
                return sortedAllLabel;
            }
        }
        return null;
    }

    private void generateViews() {
        for (final SortedAllLabel label : mAllLabels) {
            View addView = null;
            // A group whose customType is not one of these three gets no row.
            if ("INPUT_TEXT".equals(label.getCustomType())) {
                addView = generateInputView(label);
            } else if ("SELECT_STANDARD".equals(label.getCustomType())) {
                addView = generateStandSelectView(label);
            } else if ("SELECT_ADDRESS".equals(label.getCustomType())) {
                addView = generateAddressSelectView(label);
            }
            if (addView != null) {
                ll_item.addView(addView);
            }
        }
    }

    //输入
    private View generateInputView(final SortedAllLabel label) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.make_tag_item_fill, ll_item, false);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        final TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        final EditText et_value = (EditText) view.findViewById(R.id.et_value);
        tvType.setText(label.getType());
        tvUnit.setText(label.getUnit());
        if ("NUMBER".equals(label.getInputType())) {
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (StringUtil.equals(label.getType(), AGE_NAME)) {
            // Age input is capped at three characters.
            et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        if (StringUtil.equals(label.getType(), ANNUAL_INCOME_NAME)) {
            // Annual income accepts decimals and gets a DecimalTextWatcher built with 4 and
            // 999999.9999.
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_value.addTextChangedListener(new DecimalTextWatcher(et_value, 4, 999999.9999));
        }
        String prefilledId = null;
        // Prefill uses the first customer label of the same type with a non-empty value. It is
        // stored in mParams under that customer label's own id, which can differ from the group id
        // used for edits. Setting the text here, before the watcher below is attached, keeps the
        // prefill from firing it.
        if (mCustomerDetail.getCustomerLabels() != null) {
            for (CustomerLabelItem label1 : mCustomerDetail.getCustomerLabels()) {
                if (label1.getType().equals(label.getType()) && !StringUtil.isNull(label1.getValue())) {
                    prefilledId = label1.getId();
                    mParams.put(label1.getId(), label1.getValue());
                    et_value.setText(label1.getValue());
                    break;
                }
            }
        }
        final String finalPrefilledId = prefilledId;
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field removes its key, including the prefilled one, from mParams.
                if (!StringUtil.isNull(et_value.getText().toString())) {
                    mParams.put(label.getId(), et_value.getText().toString());
                } else {
                    mParams.remove(label.getId());
                    mParams.remove(finalPrefilledId);
                }
            }
        });

        return view;
    }

    //单选
    private View generateStandSelectView(final SortedAllLabel label) {
        final View finalView = LayoutInflater.from(mContext).inflate(R.layout.make_tag_item_select, ll_item, false);
        TextView tvType = (TextView) finalView.findViewById(R.id.tv_type);
        final TextView tv_value = (TextView) finalView.findViewById(R.id.tv_value);
        tvType.setText(label.getType());
        if (mCustomerDetail.getCustomerLabels() != null) {
            // Prefill takes the first customer label of the matching type. The view's tag holds
            // the id of the current choice, so a later pick can remove it from mParams.
            for (CustomerLabelItem label1 : mCustomerDetail.getCustomerLabels()) {
                if (label1.getType().equals(label.getType())) {
                    tv_value.setText(label1.getName());
                    finalView.setTag(label1.getId());
                    mParams.put(label1.getId(), label1.getName());
                    break;
                }
            }
        }
        finalView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The current text, trimmed, is passed to the picker. On completion the old
                // choice's key is dropped and the new key and value stored, so mParams keeps one
                // entry for this row. For example, changing the choice from id A to id B removes A
                // and adds B.
                PickUtils.showCommonPicker(MakeTagActivity.this, label.getLabels(), new CommonPickPopWinLoop.OnPickCompletedListener() {
                    @Override
                    public void onPickCompleted(String key, String value) {
                        mParams.remove(finalView.getTag());
                        tv_value.setText(value);
                        mParams.put(key, value);
                        finalView.setTag(key);
                    }
                }, tv_value.getText().toString().trim());
            }
        });

        return finalView;
    }


    //地址选择
    private View generateAddressSelectView(final SortedAllLabel label) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.make_tag_item_select, ll_item, false);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        final TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
        tvType.setText(label.getType());
        if (mCustomerDetail.getCustomerLabels() != null) {
            for (CustomerLabelItem label1 : mCustomerDetail.getCustomerLabels()) {
                if (label1.getType().equals(label.getType())) {
                    tv_value.setText(label1.getValue());
                    // Prefill is stored under the customer label's id, while a new pick below is
                    // stored under the group id.
                    mParams.put(label1.getId(), label1.getValue());
                    break;
                }
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AddrSelectWindow addrSelectWindow = new AddrSelectWindow(mContext, mAllAddressData);
                addrSelectWindow.setOnPickListener(new AddrSelectWindow.OnPickListener() {
                    @Override
                    public void onPickCompleted(String province, String city, String area) {
                        // Joins the non-empty parts with "-": province "P", city "C", area "A"
                        // gives "P-C-A". An empty area leaves a trailing "-", as in "P-C-".
                        String val = "";
                        val += TextUtils.isEmpty(province) ? "" : province + "-";
                        val += TextUtils.isEmpty(city) ? "" : city + "-";
                        val += TextUtils.isEmpty(area) ? "" : area;

                        tv_value.setText(val);//回显地址

                        mParams.put(label.getId(), val);
                    }

                    @Override
                    public void onPickCanceled() {

                    }
                });
                addrSelectWindow.showPop(MakeTagActivity.this);
            }
        });//选择地址
        return view;
    }

    //完成 更改客户数据
    private void editCustomer() {
        showDialog();
        HashMap<String, Object> dataParams = new HashMap<>();
        // The whole mParams map is sent as the "labels" value, and the user id is converted to a
        // string for the request.
        dataParams.put("labels", mParams);
        secretaryDataSource.editCustomer(mCustomerDetail.getUserId() + "", dataParams).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean aBoolean) {
                // Only a true result returns RESULT_OK and closes the screen; false shows a
                // failure toast and keeps the user here to retry.
                if (aBoolean) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AbToast.show("修改标签失败");
                }
            }
        });
    }

    //获取所有省市区三级联动数据
    private void getAllAddressData() {
        // Address data is kept only when the list is non-empty, so an empty response leaves
        // mAllAddressData as it was.
        secretaryDataSource.getAllProvinceList(5000).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<List<ProvinceVO>>(mContext) {
            @Override
            public void onNext(List<ProvinceVO> provinceVOS) {
                if (provinceVOS != null && provinceVOS.size() > 0) {
                    mAllAddressData = provinceVOS;
                }
            }
        });
    }
}
