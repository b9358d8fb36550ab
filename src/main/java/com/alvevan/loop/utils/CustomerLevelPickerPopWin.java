/*
 * Shows a pop-up with four linked wheel pickers that choose an organisation level: a fixed
 * head-office entry, then a province, a city and an optional project entry. Province and city
 * lists are read as JSON from shared preferences and parsed with Gson. Every list after the first
 * puts a "无" entry at index 0, so picker position p maps to element p-1 of the backing data list.
 * Scrolling a picker reloads all pickers below it and resets them to position 0. On confirm, the
 * chosen positions become a dash-joined label and a BrandCustomerLevel handed to the listener.
 * Instances are made through Builder.
 */
package com.alvevan.loop.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BrandCustomerLevel;
import com.alvevan.loop.bean.get.RegionCityVO;
import com.alvevan.loop.bean.get.RegionVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerLevelPickerPopWin extends BasePopWindow implements View.OnClickListener {
    private boolean showDayMonthYear;

    private Context mContext;

    public View contentView;

    private OnDatePickedListener mListener;

    public Button cancelBtn;
    public Button confirmBtn;
    public LoopView firstLoopView;
    public LoopView secondLoopView;
    public LoopView thirdLoopView;
    public LoopView fourthLoopView;
    public View pickerContainerV;

    private String textCancel;
    private String textConfirm;
    private int colorCancel;
    private int colorConfirm;
    private int btnTextsize; //text btnTextSize of cancel and confirm button
    private int viewTextSize; //text btnTextSize of pickerview

    /**
     * Current picker positions. In the second to fourth pickers, 0 means the "无" entry, and any
     * other value p refers to element p-1 of the matching data.
     */
    private int firstPos = 0;
    private int secondPos = 0;
    private int thirdPos = 0;
    private int fourthPos = 0;

    private List<String> firstList = new ArrayList<>();
    private List<String> dayListWithYear = new ArrayList<>();
    private List<String> secondList = new ArrayList<>();
    private List<String> thirdList = new ArrayList<>();
    private List<String> fourthList = new ArrayList<>();

    //省市
    private List<RegionVO> regionVOList = new ArrayList<>();
    /**
     * Reloaded only when a province is selected. thirdPos-1 indexes it in onClick.
     */
    private List<RegionCityVO> regionCityVOList = new ArrayList<>();

    private Date dateCurrent;

    /**
     * Copies every Builder setting before building the views. initView needs contentView, which
     * getConView sets, so it must run after the layout has been inflated.
     */
    public CustomerLevelPickerPopWin(Context context, Builder builder) {
        super(context);

        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        this.showDayMonthYear = builder.showDayMonthYear;
        this.dateCurrent = builder.dateCurrent;
        getFirstList();
        initView();
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_customer_level_picker, null);
        return contentView;
    }

    private void initView() {
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
        firstLoopView = (LoopView) contentView.findViewById(R.id.picker_one);
        secondLoopView = (LoopView) contentView.findViewById(R.id.picker_two);
        thirdLoopView = (LoopView) contentView.findViewById(R.id.picker_three);
        fourthLoopView = (LoopView) contentView.findViewById(R.id.picker_four);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        //设置字体
        firstLoopView.setTextSize(viewTextSize);
        secondLoopView.setTextSize(viewTextSize);
        thirdLoopView.setTextSize(viewTextSize);
        fourthLoopView.setTextSize(viewTextSize);

        //设置添加监听
        secondLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                secondPos = item;

                //二级菜单清空三级菜单
                initThirdPickerView();
                //三级菜单清空四级菜单
                initFourthPickerView();

            }
        });
        // Picking a city only affects the fourth picker, whose project entry depends on thirdPos
        // being non-zero.
        thirdLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                thirdPos = item;

                //三级菜单清空四级菜单
                initFourthPickerView();
            }
        });
        fourthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                fourthPos = item;
            }
        });

        // Order matters: the third list reads secondPos and regionVOList set by the second, and the
        // fourth reads both positions.
        initFirstPickerView();
        initSecondPickerView();
        initThirdPickerView();
        initFourthPickerView();
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        cancelBtn.setTextColor(colorCancel);
        confirmBtn.setTextColor(colorConfirm);
        cancelBtn.setTextSize(btnTextsize);
        confirmBtn.setTextSize(btnTextsize);
        // Text is overridden only when non-empty, so an empty string keeps the layout's own label.
        if (!TextUtils.isEmpty(textConfirm)) {
            confirmBtn.setText(textConfirm);
        }
        if (!TextUtils.isEmpty(textCancel)) {
            cancelBtn.setText(textCancel);
        }
    }

    /**
     * 加载第一个列表
     */
    private void initFirstPickerView() {
        // The list is rebuilt from getFirstList, and the picker starts at firstPos. With one fixed
        // item and no listener on this picker, firstPos stays 0.
        firstList.clear();
        firstList.addAll(getFirstList());
        firstLoopView.setDataList(firstList);
        firstLoopView.setInitPositionClearScroll(firstPos);
    }

    /**
     * 加载第二个列表
     */
    private void initSecondPickerView() {
        // The position is reset before loading, so the second picker always opens on "无" and the
        // third list is built for no province.
        secondPos = 0;
        secondList.clear();
        secondList.addAll(getSecondList());
        secondLoopView.setDataList(secondList);
        secondLoopView.setInitPositionClearScroll(secondPos);
    }

    /**
     * 加载第三个列表
     */
    private void initThirdPickerView() {
        thirdPos = 0;
        thirdList.clear();
        thirdList.addAll(getThirdList());
        thirdLoopView.setDataList(thirdList);
        thirdLoopView.setInitPositionClearScroll(thirdPos);
    }

    /**
     * 加载第四个列表
     */
    private void initFourthPickerView() {
        // Resetting to 0 keeps fourthPos within the rebuilt list, which can shrink from two
        // entries to one.
        fourthPos = 0;
        fourthList.clear();
        fourthList.addAll(getFourthList());
        fourthLoopView.setDataList(fourthList);
        fourthLoopView.setInitPositionClearScroll(fourthPos);
    }


    public List<String> getFirstList() {
        List<String> strings = new ArrayList<>();
        strings.add("总部");
        return strings;
    }

    /**
     * Reads the province JSON stored under "RegionList" (default "") and replaces regionVOList as
     * a side effect. Names are appended only when checkNotEmptyList accepts the parsed list.
     * Example: provinces [A, B] give ["无", A, B], and secondPos 2 maps to regionVOList.get(1),
     * which is B.
     */
    public List<String> getSecondList() {
        List<String> strings = new ArrayList<>();
        strings.add("无");

        //获取省列表
        String regionVOListJson = AbSharedUtil.getString("RegionList", "");
        regionVOList = new Gson().fromJson(regionVOListJson, new TypeToken<List<RegionVO>>() {
        }.getType());

        if (AbPreconditions.checkNotEmptyList(regionVOList)) {
            for (RegionVO regionVO : regionVOList) {
                strings.add(regionVO.getName());
            }
        }

        return strings;
    }

    public List<String> getThirdList() {
        List<String> strings = new ArrayList<>();
        strings.add("无");

        //获取市列表
        if (secondPos != 0) {
            // The key is "RegionCityList" followed by the selected province's id. For example,
            // secondPos 1 uses the id of regionVOList.get(0).
            String regionCityVOListJson = AbSharedUtil.getString("RegionCityList"
                    + regionVOList.get(secondPos-1).getId(), "");
            regionCityVOList = new Gson().fromJson(regionCityVOListJson, new TypeToken<List<RegionCityVO>>() {
            }.getType());

            if (AbPreconditions.checkNotEmptyList(regionCityVOList)) {
                for (RegionCityVO regionCityVO : regionCityVOList) {
                    //最多四个字
                    if(regionCityVO.getCityName().length()>3){
                        strings.add(regionCityVO.getCityName().substring(0,4));
                    }else{
                        strings.add(regionCityVO.getCityName());
                    }

                }
            }
        }

        return strings;
    }

    //第四层级了，选项暂定是 无和项目
    public List<String> getFourthList() {
        List<String> strings = new ArrayList<>();
        strings.add("无");
        if (secondPos != 0 && thirdPos != 0) {
            strings.add("项目");
        }
        return strings;
    }



    public String getDayWithYear(int dayPos) {
        return dayListWithYear.get(dayPos);
    }

    public void setSelectedTime(String time) {
        getFirstList();
    }

    /**
     * Returns the picker container, not the whole contentView used as the backdrop.
     */
    public View getView() {
        return pickerContainerV;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // A tap on the root view or on cancel closes the pop-up without calling the listener.
        if (v == contentView || v == cancelBtn) {
            dismiss();
            return;
        }
        if (v == confirmBtn) {
            if (mListener != null) {

                //返回对象，包含省市ID
                BrandCustomerLevel brandCustomerLevel=new BrandCustomerLevel();
                // The company flag is always "1". The project flag becomes "1" only when the
                // fourth picker is on its project entry.
                brandCustomerLevel.setCompanyFlag("1");

                StringBuilder finalString = new StringBuilder();

                finalString.append("总部");
                // The label stops at the first level whose position is 0, and each early branch
                // reports and dismisses itself. Example: secondPos 3 and thirdPos 0 give "总部-"
                // plus the name of regionVOList.get(2), with that province's id and name, city id
                // 0 and an empty city name.
                if(secondPos==0){
                    brandCustomerLevel.setProjectFlag("0");
                    brandCustomerLevel.setRegionId("");
                    brandCustomerLevel.setRegionName("");
                    brandCustomerLevel.setRegionCityId(0);
                    brandCustomerLevel.setRegionCityName("");
                    mListener.onDatePickCompleted(finalString.toString(),brandCustomerLevel);
                    dismiss();
                    return;
                }else{
                    finalString.append("-");
                    finalString.append(regionVOList.get(secondPos-1).getName());
                }

                if(thirdPos==0){
                    brandCustomerLevel.setProjectFlag("0");
                    brandCustomerLevel.setRegionId(regionVOList.get(secondPos-1).getId());
                    brandCustomerLevel.setRegionName(regionVOList.get(secondPos-1).getName());
                    brandCustomerLevel.setRegionCityId(0);
                    brandCustomerLevel.setRegionCityName("");
                    mListener.onDatePickCompleted(finalString.toString(),brandCustomerLevel);
                    dismiss();
                    return;
                }else{
                    finalString.append("-");
                    // thirdPos - 1 indexes regionCityVOList, which holds the cities last loaded
                    // for the current province.
                    finalString.append(regionCityVOList.get(thirdPos-1).getCityName());
                }

                // Reached only with a province and a city chosen. This branch reports both ids and
                // names, with the project flag "0".
                if(fourthPos==0){
                    brandCustomerLevel.setProjectFlag("0");
                    brandCustomerLevel.setRegionId(regionVOList.get(secondPos-1).getId());
                    brandCustomerLevel.setRegionName(regionVOList.get(secondPos-1).getName());
                    brandCustomerLevel.setRegionCityId(regionCityVOList.get(thirdPos-1).getCityId());
                    brandCustomerLevel.setRegionCityName(regionCityVOList.get(thirdPos-1).getCityName());
                    mListener.onDatePickCompleted(finalString.toString(),brandCustomerLevel);
                    dismiss();
                    return;
                }else{
                    finalString.append("-");
                    finalString.append("项目");

                    brandCustomerLevel.setProjectFlag("1");
                    brandCustomerLevel.setRegionId(regionVOList.get(secondPos-1).getId());
                    brandCustomerLevel.setRegionName(regionVOList.get(secondPos-1).getName());
                    brandCustomerLevel.setRegionCityId(regionCityVOList.get(thirdPos-1).getCityId());
                    brandCustomerLevel.setRegionCityName(regionCityVOList.get(thirdPos-1).getCityName());
                }

                // Reached only when all three positions are non-zero, so the label has four
                // dash-joined parts.
                mListener.onDatePickCompleted(finalString.toString(),brandCustomerLevel);
            }
            // This dismiss also covers a confirm tap when no listener was set.
            dismiss();
        }
    }

    /**
     * @Description 监听确定按钮，返回所选层级的文字和对应的 BrandCustomerLevel。
     * @ClassName OnDatePickedListener
     */
    public static interface OnDatePickedListener {
        void onDatePickCompleted(String address, BrandCustomerLevel customerLevel);
    }

    /**
     * @Description Builder 内部类
     */
    public static class Builder {

        private Context context;
        private OnDatePickedListener listener;
        private String timeFormate = "yyyy-MM-dd";
        private boolean showDayMonthYear = false;

        /**
         * 两个按钮的文字
         */
        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";

        /**
         * 两个按钮的颜色
         */
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        /**
         * Button sizes go to TextView.setTextSize(float), which treats the value as sp.
         */
        private int btnTextSize = 16;// text btnTextSize of action button
        private int viewTextSize = 15;

        private Date dateCurrent=new Date();

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public Builder timeFormate(String format) {
            this.timeFormate = format;
            return this;
        }

        public Builder showDayMonthYear(boolean isShow) {
            this.showDayMonthYear = isShow;
            return this;
        }

        /**
         * @return
         * @Description 最后调用，生成CustomerLevelPickerPopWin
         */
        public CustomerLevelPickerPopWin build() {
            // The Builder's context serves both as the pop-up's super-constructor context and as
            // mContext.
            return new CustomerLevelPickerPopWin(context, this);
        }
    }


}
