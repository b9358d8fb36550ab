/*
 * Shows a list of CustomerCompanyVO records as editable rows and writes the user's edits back into
 * those records. convert fills each row from its record and attaches listeners that are shared by
 * every row. Any text change or radio change restarts a 200 ms Handler message, and when that
 * message fires, saveCustomerCompantVoDatas copies the field text and view tags of the rows on
 * screen into their records. The picker popups opened by onClick store each choice in a TextView's
 * tag, and the save pass reads it from there. The save pass finds row views through
 * mLayoutManager, so setLayoutManager has to be called before the user can edit anything.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvincePickPopWinN;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceSelect;
import com.dorvono.rxlibui.component.pickview.view.CommonPickItem;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActivityDeveloper;
import com.alvevan.loop.bean.get.BrandCustomerLevel;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.utils.AbPickerUtils;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.CommonPickPopMul;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for the four picker rows in every item, and it tells them
 * apart by view id.
 */
public class CompleteCompanyAdapter extends CommonRecyclerviewAdapter<CustomerCompanyVO> implements View.OnClickListener {

    //代理商信息维护中的代理商
    private boolean isAgent = true;
    //是否是开发商逻辑
    private boolean isDeveloper;

    public ArrayList<ProvinceModel> getProvinceModels() {
        return provinceModels;
    }

    public void setProvinceModels(ArrayList<ProvinceModel> provinceModels) {
        this.provinceModels = provinceModels;
    }

    /**
     * Province and city data for the cooperation-area picker; while it is null, tapping that row
     * does nothing.
     */
    private ArrayList<ProvinceModel> provinceModels;

    public boolean isDeveloper() {
        return isDeveloper;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setDeveloper(boolean developer) {
        isDeveloper = developer;
    }

    /**
     * Must be the layout manager of the RecyclerView this adapter is bound to, because the save
     * pass looks up row views through it by adapter position.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public CompleteCompanyAdapter(Context context) {
        super(context, R.layout.item_addcompany);
    }

    /**
     * Runs every time a row is bound or rebound, so every listener is set again here and every
     * widget is reset from the record, including to blank when a value is missing.
     */
    @Override
    protected void convert(ViewRecycleHolder holder, CustomerCompanyVO customerCompanyVO, final int position) {
        EditText etCompany = holder.getView(R.id.et_company);
        EditText etPosition = holder.getView(R.id.et_position);
        EditText etAddress = holder.getView(R.id.et_address);
        EditText etEmail = holder.getView(R.id.et_email);
        EditText etPhone = holder.getView(R.id.et_phone);

        LinearLayout llAgentContent = holder.getView(R.id.ll_agent_content);
        LinearLayout llKeyMan = holder.getView(R.id.ll_key_man);
        TextView tvKeyMan = holder.getView(R.id.tv_key_man);
        LinearLayout llStaffSize = holder.getView(R.id.ll_staff_size);
        TextView tvStaffSize = holder.getView(R.id.tv_staff_size);
        LinearLayout llAgentType = holder.getView(R.id.ll_agent_type);
        TextView tvAgentType = holder.getView(R.id.tv_agent_type);
        LinearLayout llAgentCity = holder.getView(R.id.ll_agent_city);
        TextView tvAgentCity = holder.getView(R.id.tv_agent_city);
        LinearLayout llAgentCooperateType = holder.getView(R.id.ll_agent_cooperate_type);
        TextView tvAgentCooperateType = holder.getView(R.id.tv_agent_cooperate_type);
        RadioGroup rgBar = holder.getView(R.id.rg_bar);

        RelativeLayout rlDeveloper = holder.getView(R.id.rl_developer);
        RelativeLayout rlCustomerLevelChoose = holder.getView(R.id.rl_customer_level_choose);
        RecyclerView recycler = holder.getView(R.id.recycler);

        ImageView ivCustomerLevel = holder.getView(R.id.iv_customer_level);
        TextView tvCustomerLevel = holder.getView(R.id.tv_customer_level);
        TextView tvDeveloper = holder.getView(R.id.tv_developer);

        // On a recycled row the watcher from the earlier bind is still attached, so these calls
        // also schedule a save; by the time it runs, the row already shows this record's values.
        etCompany.setText(customerCompanyVO.getCompanyName());
        etPosition.setText(customerCompanyVO.getPosition());
        etAddress.setText(customerCompanyVO.getAddress());
        etEmail.setText(customerCompanyVO.getEmail());
        etPhone.setText(customerCompanyVO.getPhone());

        // One listener instance serves all rows; onClick searches inside the clicked view, so it
        // finds the TextView of the row that was tapped.
        llStaffSize.setOnClickListener(this);
        llAgentType.setOnClickListener(this);
        llAgentCity.setOnClickListener(this);
        llAgentCooperateType.setOnClickListener(this);
        rgBar.setOnCheckedChangeListener(onCheckedChangeListener);

        // Rows are rebound many times, and TextView keeps its watchers in a list, so adding
        // without removing first would register the same watcher again on each rebind;
        // remove-then-add keeps exactly one.
        etCompany.removeTextChangedListener(mTextWatcher);
        etCompany.addTextChangedListener(mTextWatcher);
        etAddress.removeTextChangedListener(mTextWatcher);
        etAddress.addTextChangedListener(mTextWatcher);
        etPosition.removeTextChangedListener(mTextWatcher);
        etPosition.addTextChangedListener(mTextWatcher);
        etEmail.removeTextChangedListener(mTextWatcher);
        etEmail.addTextChangedListener(mTextWatcher);
        etPhone.removeTextChangedListener(mTextWatcher);
        etPhone.addTextChangedListener(mTextWatcher);
        tvKeyMan.removeTextChangedListener(mTextWatcher);
        tvKeyMan.addTextChangedListener(mTextWatcher);
        // Picker choices only change the text and tag of these TextViews; the watcher on them is
        // what makes those choices reach the record.
        tvStaffSize.removeTextChangedListener(mTextWatcher);
        tvStaffSize.addTextChangedListener(mTextWatcher);
        tvAgentType.removeTextChangedListener(mTextWatcher);
        tvAgentType.addTextChangedListener(mTextWatcher);
        tvAgentCity.removeTextChangedListener(mTextWatcher);
        tvAgentCity.addTextChangedListener(mTextWatcher);
        tvAgentCooperateType.removeTextChangedListener(mTextWatcher);
        tvAgentCooperateType.addTextChangedListener(mTextWatcher);

        // A new level adapter is created on each bind, so the level list shown is rebuilt from the
        // record each time rather than carried over from the row's earlier contents.
        final CustomerLevelAdapter customerLevelAdapter = new CustomerLevelAdapter(mContext);
        RecyclerBuild recyclerBuild = new RecyclerBuild(recycler);
        recyclerBuild.bindAdapter(customerLevelAdapter, true).setLinearLayouNoScroll()
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15));
        // Deleting a level removes it from the sub-list and points the record at the sub-adapter's
        // list, so record and display share one list; the empty placeholder icon comes back when
        // nothing is left.
        customerLevelAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder holder) {
                switch (id) {
                    case R.id.iv_customer_level_del:
                        customerLevelAdapter.remove(holder.getAdapterPosition());
                        customerLevelAdapter.notifyDataSetChanged();
                        customerCompanyVO.setBrandCustomerLevelList(customerLevelAdapter.getDatas());
                        if(customerLevelAdapter.getDatas().size() == 0){
                            ivCustomerLevel.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });


        // position is the adapter position given at bind time, and subtracting headCount turns it
        // into the data index; with one header, the row at adapter position 3 removes data item 2.
        AbViewUtil.setOnclickLis(holder.getView(R.id.iv_project_del), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position - headCount);
                // In developer mode the level sub-list is emptied too, and the record is pointed
                // at that now empty list.
                if (isDeveloper()){
                    customerLevelAdapter.clear();
                    customerLevelAdapter.notifyDataSetChanged();
                    ivCustomerLevel.setVisibility(View.VISIBLE);
                    customerCompanyVO.setBrandCustomerLevelList(customerLevelAdapter.getDatas());
                }
            }
        });

        // The developer section needs both developer mode and the current user's flag; otherwise
        // it is hidden and its sub-list is emptied.
        if (isDeveloper() && AbUserCenter.getUser().isXgFlag()) {
            //绑定开发商信息
            if (!TextUtils.isEmpty(customerCompanyVO.getBrandName())){
                tvDeveloper.setText(customerCompanyVO.getBrandName());
            } else {
                tvDeveloper.setText("");
            }
            //绑定 客户等级选项
            if (AbPreconditions.checkNotEmptyList(customerCompanyVO.getBrandCustomerLevelList())){
                // The sub-adapter was just created, so adding all of the record's levels gives
                // exactly that list; INVISIBLE hides the icon but keeps its space in the layout.
                customerLevelAdapter.getDatas().addAll(customerCompanyVO.getBrandCustomerLevelList());
                ivCustomerLevel.setVisibility(View.INVISIBLE);
            } else {
                ivCustomerLevel.setVisibility(View.VISIBLE);
            }

            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_developer), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's adapter position, headers included, not its data index.
                    ActivityDeveloper.start((Activity) mContext, position);
                }
            });

            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_customer_level_choose), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picked level is added to the sub-adapter's list, and the record is pointed
                    // at that same list.
                    AbPickerUtils.showCustomerLevelPicker((Activity) mContext, new AbPickerUtils.DevelopPickCallback() {
                        @Override
                        public void doWork(BrandCustomerLevel brandCustomerLevel) {
                            customerLevelAdapter.getDatas().add(brandCustomerLevel);
                            customerCompanyVO.setBrandCustomerLevelList(customerLevelAdapter.getDatas());
                            customerLevelAdapter.notifyDataSetChanged();
                            ivCustomerLevel.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        } else {
            rlDeveloper.setVisibility(View.GONE);
            customerLevelAdapter.clear();
            customerLevelAdapter.notifyDataSetChanged();
            rlCustomerLevelChoose.setVisibility(View.GONE);
        }


        // Each of the agent widgets below gets a value or is cleared on every bind, so a recycled
        // row shows nothing left over from another record.
        if (isAgent) {
            //显示代理商信息维护界面
            llAgentContent.setVisibility(View.VISIBLE);

            //绑定关键人信息
            Integer isCompanyKeyPerson = customerCompanyVO.getIsCompanyKeyPerson();
            // Checking for null before comparing avoids unboxing a null Integer; any value other
            // than 1 or 0 also clears the selection.
            if (isCompanyKeyPerson == null) {
                rgBar.clearCheck();
            } else {
                if (isCompanyKeyPerson == 1) {
                    rgBar.check(R.id.btn_first);
                } else if (isCompanyKeyPerson == 0) {
                    rgBar.check(R.id.btn_second);
                } else {
                    rgBar.clearCheck();
                }
            }

            //绑定人员规模
            CommonPickItem commonPickItem = ProjectOptionUtils.getItemById(ProjectOptionUtils.getAgentStaffSize(), customerCompanyVO.getStaffSize() + "");
            if (commonPickItem != null) {
                tvStaffSize.setText(commonPickItem.getText());
                tvStaffSize.setTag(customerCompanyVO.getStaffSize() + "");

            } else {
                tvStaffSize.setText("");
                tvStaffSize.setTag(null);
            }


            //单位类型
            List<CommonPickItem> agentTypeItemSelect = ProjectOptionUtils.getItemByName(agentTypeItems, customerCompanyVO.getCompanyTypes());
            if (agentTypeItemSelect != null && agentTypeItemSelect.size() > 0) {
                tvAgentType.setText(getString(agentTypeItemSelect));
                tvAgentType.setTag(agentTypeItemSelect);

            } else {
                tvAgentType.setText("");
                tvAgentType.setTag(null);
            }


            //合作类型
            List<CommonPickItem> agentCooperateTypeItemSelect = ProjectOptionUtils.getItemByName(agentCooperateTypeItems, customerCompanyVO.getCooperationTypes());
            if (agentCooperateTypeItemSelect != null && agentCooperateTypeItemSelect.size() > 0) {
                tvAgentCooperateType.setText(getString(agentCooperateTypeItemSelect));
                tvAgentCooperateType.setTag(agentCooperateTypeItemSelect);

            } else {
                tvAgentCooperateType.setText("");
                tvAgentCooperateType.setTag(null);
            }

            //合作地区
            ProvinceSelect provinceSelect = new ProvinceSelect(customerCompanyVO.getProvinceId(), customerCompanyVO.getProvinceName(), customerCompanyVO.getCityId(), customerCompanyVO.getCityName());
            tvAgentCity.setTag(provinceSelect);
            tvAgentCity.setText(getCityName(provinceSelect.getProvinceName(), provinceSelect.getCityName()));

        } else {
            llAgentContent.setVisibility(View.GONE);
        }


    }

    /**
     * Cancels a pending save, for example when the screen is closing and the rows are about to go
     * away.
     */
    public void removeHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * adapter; the message's what value is never checked, and any message starts a save.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveCustomerCompantVoDatas();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // A debounce: each change cancels the pending message and posts a new one 200 ms ahead, so
        // typing three characters quickly gives one save, 200 ms after the last one.
        @Override
        public void afterTextChanged(Editable s) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    };

    /**
     * Uses the same debounce as the text watcher, so a key-person choice is saved together with
     * any text typed within 200 ms.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId)-> {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, 200);
    };

    /**
     * Only rows whose views are currently laid out are saved; a record whose row is off screen
     * keeps whatever was last written into it.
     */
    private void saveCustomerCompantVoDatas() {
        for (int j = 0; j < getDatas().size(); j++) {
            // Adding headCount turns the data index back into an adapter position, the reverse of
            // the delete handler.
            View itemView = mLayoutManager.findViewByPosition(j + headCount);
            if (itemView != null) {
                EditText etCompany = AbViewUtil.findView(itemView, R.id.et_company);
                EditText etPosition = AbViewUtil.findView(itemView, R.id.et_position);
                EditText etAddress = AbViewUtil.findView(itemView, R.id.et_address);
                EditText etEmail = AbViewUtil.findView(itemView, R.id.et_email);
                EditText etPhone = AbViewUtil.findView(itemView, R.id.et_phone);
                RadioGroup rgBar = AbViewUtil.findView(itemView, R.id.rg_bar);
                TextView tvStaffSize = AbViewUtil.findView(itemView, R.id.tv_staff_size);
                TextView tvAgentCooperateType = AbViewUtil.findView(itemView, R.id.tv_agent_cooperate_type);
                TextView tvAgentType = AbViewUtil.findView(itemView, R.id.tv_agent_type);
                TextView tvAgentCity = AbViewUtil.findView(itemView, R.id.tv_agent_city);

                CustomerCompanyVO customerCompanyVO = getDatas().get(j);
                customerCompanyVO.setAddress(etAddress.getText().toString());
                customerCompanyVO.setCompanyName(etCompany.getText().toString());
                customerCompanyVO.setPosition(etPosition.getText().toString());
                customerCompanyVO.setEmail(etEmail.getText().toString());
                customerCompanyVO.setPhone(etPhone.getText().toString());

                // A failed cast or parse is caught here, per row; fields set before the failure
                // stay set, and the ones after it are skipped for that record only.
                try {
                    if (rgBar.getCheckedRadioButtonId() == R.id.btn_first) {
                        customerCompanyVO.setIsCompanyKeyPerson(1);

                    } else if (rgBar.getCheckedRadioButtonId() == R.id.btn_second) {
                        customerCompanyVO.setIsCompanyKeyPerson(0);

                    } else {
                        customerCompanyVO.setIsCompanyKeyPerson(null);
                    }

                    if (tvStaffSize.getTag() != null) {
                        customerCompanyVO.setStaffSize(Integer.parseInt((String) tvStaffSize.getTag()));

                    } else {
                        // -1 marks that no staff size has been chosen.
                        customerCompanyVO.setStaffSize(-1);
                    }

                    if (tvAgentCooperateType.getTag() != null) {
                        // Only the item texts are stored, the same names that getItemByName
                        // matches when the row is bound again.
                        List<CommonPickItem> select = (List<CommonPickItem>) tvAgentCooperateType.getTag();
                        List<String> selectKey = new ArrayList<>();
                        if (select != null) {
                            for (CommonPickItem item : select) {
                                selectKey.add(item.getText());
                            }
                        }

                        customerCompanyVO.setCooperationTypes(selectKey);

                    } else {
                        customerCompanyVO.setCooperationTypes(null);
                    }

                    if (tvAgentCity.getTag() != null) {
                        ProvinceSelect select = (ProvinceSelect) tvAgentCity.getTag();
                        customerCompanyVO.setProvinceName(select.getProvinceName());
                        customerCompanyVO.setProvinceId(select.getProvinceId());
                        customerCompanyVO.setCityName(select.getCityName());
                        customerCompanyVO.setCityId(select.getCityId());

                    } else {
                        // Reached only when the tag is null, which the agent binding never leaves
                        // it, since it always sets a ProvinceSelect.
                        customerCompanyVO.setProvinceName(null);
                        customerCompanyVO.setProvinceId(null);
                        customerCompanyVO.setCityName(null);
                        customerCompanyVO.setCityId(null);
                    }

                    if (tvAgentType.getTag() != null) {
                        List<CommonPickItem> select = (List<CommonPickItem>) tvAgentType.getTag();
                        List<String> selectKey = new ArrayList<>();
                        if (select != null) {
                            for (CommonPickItem item : select) {
                                selectKey.add(item.getText());
                            }
                        }

                        customerCompanyVO.setCompanyTypes(selectKey);

                    } else {
                        customerCompanyVO.setCompanyTypes(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each picker callback only updates the TextView's text and tag; the text change then goes
     * through the watcher, which schedules the save into the record.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_staff_size:
                //人员规模
                TextView tvStaffSize = (TextView) v.findViewById(R.id.tv_staff_size);
                // The current text is passed in as the initial choice, and the picked tag replaces
                // the one set during binding.
                new CommonPickPopWinLoop<>(mContext, tvStaffSize.getText().toString(), ProjectOptionUtils.getAgentStaffSize(), (tag, text) -> {
                    tvStaffSize.setText(text);
                    tvStaffSize.setTag(tag);
                }).showPop((Activity) mContext);
                break;

            case R.id.ll_agent_type:
                //单位类型
                TextView tvAgentType = (TextView) v.findViewById(R.id.tv_agent_type);
                // The current tag list is passed in as the preselected items; after binding with
                // no match it is null.
                new CommonPickPopMul<>(mContext, (List) tvAgentType.getTag(), agentTypeItems, select -> {
                    tvAgentType.setText(getString(select));
                    tvAgentType.setTag(select);
                }).showPop((Activity) mContext);

                break;

            case R.id.ll_agent_city:
                //合作地区
                if (provinceModels == null) {
                    return;
                }

                TextView tvAgentCity = (TextView) v.findViewById(R.id.tv_agent_city);
                new ProvincePickPopWinN(mContext, (ProvinceSelect) tvAgentCity.getTag(), provinceModels, (provinceName, provinceId, cityName, cityId) -> {
                    tvAgentCity.setText(getCityName(provinceName, cityName));
                    tvAgentCity.setTag(new ProvinceSelect(provinceId, provinceName, cityId, cityName));
                }).showPop((Activity) mContext);
                break;

            case R.id.ll_agent_cooperate_type:
                //合作类型
                TextView tvAgentCooperateType = (TextView) v.findViewById(R.id.tv_agent_cooperate_type);
                new CommonPickPopMul<>(mContext, (List) tvAgentCooperateType.getTag(), agentCooperateTypeItems, select -> {
                    tvAgentCooperateType.setText(getString(select));
                    tvAgentCooperateType.setTag(select);
                }).showPop((Activity) mContext);
                break;
        }
    }

    /**
     * Joins the item texts with "、" and then drops the last separator, so items "A" and "B" give
     * "A、B"; a null or empty list gives "".
     */
    private String getString(List<? extends PickerItem> items) {
        String result = "";
        if (items != null && items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (PickerItem item : items) {
                builder.append(item.getText());
                builder.append("、");
            }

            if (builder.length() > 0) {
                result = builder.deleteCharAt(builder.length() - 1).toString();
            }
        }
        return result;
    }

    /**
     * The option lists are loaded once per adapter, and each row's bind and pickers use these same
     * lists.
     */
    private List<CommonPickItem> agentTypeItems = ProjectOptionUtils.getAgentType();
    private List<CommonPickItem> agentCooperateTypeItems = ProjectOptionUtils.getAgentCooperateType();

    //获取城市名字
    private String getCityName(String provinceName, String cityName) {
        if (provinceName != null && provinceName.length() != 0 && cityName != null && cityName.length() != 0) {
            return provinceName + "-" + cityName;
        }
        return "";
    }


}
