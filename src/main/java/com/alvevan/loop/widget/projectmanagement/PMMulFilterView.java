/*
 * A project-management filter panel that lets the user pick property types, business types and
 * project levels, each in its own OptionView. setSetting fills each view, and a view is only made
 * visible when its list is non-empty. Every list starts with a "全部" entry, which begins selected.
 * Tapping the submit text hides the panel and passes the three current selections to the
 * registered CallBack with isSubmit true. Tapping the surrounding container hides it and reports
 * nulls with isSubmit false.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.post.BusinessTypes;
import com.alvevan.loop.bean.post.ProjectSearchItem;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.List;

/*
* 项目管理-多类型筛选
 */
public class PMMulFilterView extends LinearLayout {

    protected LinearLayout llContanier;

    private OptionView optionViewProperty;
    private OptionView optionViewBusiness;
    private OptionView optionViewLevel;
    private TextView tvSubmit;

    private CallBack callBack;

    public PMMulFilterView(Context context) {
        super(context);
        initView();
    }

    public PMMulFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Fills the views in property, business, level order; a null or empty list for one of them
     * skips only that view.
     */
    public void setSetting(ProjectSearchItem projectSearchItem) {
        setProperty(projectSearchItem.getPropertyTypes());
        setBusiness(projectSearchItem.getBusinessTypes());
        setLevel(projectSearchItem.getProjectLevels());
    }

    private void setProperty(List<String> propertyList) {
        // An early return leaves this view unfilled and its visibility untouched, as the layout
        // set it.
        if (propertyList == null || propertyList.size() == 0)
            return;

        List<OptionItem> optionItems = new ArrayList<>();
        // The "全部" entry uses the same string as text and value and sits first, so
        // setSelectedText("全部") below starts the view on it.
        OptionItem itemTmp = new OptionItem("全部","全部");
        optionItems.add(itemTmp);
        for (String s:propertyList) {
            itemTmp = new OptionItem(s,s);
            optionItems.add(itemTmp);
        }
        optionViewProperty.setDatas(optionItems, false);
        optionViewProperty.setSelectedText("全部");
        optionViewProperty.setTitle("物业类型");
        optionViewProperty.setVisibility(VISIBLE);
    }

    private void setLevel(List<String> levelList) {
        if (levelList == null || levelList.size() == 0)
            return;

        List<OptionItem> optionItems = new ArrayList<>();
        OptionItem itemTmp = new OptionItem("全部","全部");
        optionItems.add(itemTmp);
        for (String s:levelList) {
            itemTmp = new OptionItem(s,s);
            optionItems.add(itemTmp);
        }
        optionViewLevel.setDatas(optionItems, true);
        optionViewLevel.setSelectedText("全部");
        optionViewLevel.setTitle("项目等级");
        optionViewLevel.setVisibility(VISIBLE);
    }

    private void setBusiness(List<BusinessTypes> businessList) {
        if (businessList == null || businessList.size() == 0)
            return;
        List<OptionItem> optionItems = new ArrayList<>();
        // Here "全部" carries numeric id 0, which setSelectedId(0) below relies on to preselect it;
        // real entries use the business type code as their id.
        OptionItem itemTmp = new OptionItem("全部",0);
        optionItems.add(itemTmp);
        for (BusinessTypes item:businessList) {
            itemTmp = new OptionItem(item.getBusinessTypeName(),item.getBusinessTypeCode());
            optionItems.add(itemTmp);
        }
        optionViewBusiness.setDatas(optionItems, true);
        optionViewBusiness.setSelectedId(0);
        optionViewBusiness.setTitle("业务类型");
        optionViewBusiness.setVisibility(VISIBLE);
    }
    protected void initView() {
        // Inflating with this as root attaches the layout to the panel itself, so rootView is this
        // view and the plain findViewById for the level view searches the same tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pm_mul_filter_view, this);
        llContanier = rootView.findViewById(R.id.llContanier);
        optionViewProperty = rootView.findViewById(R.id.optionView_property);
        optionViewBusiness = rootView.findViewById(R.id.optionView_business);
        optionViewLevel = findViewById(R.id.optionView_level);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
        optionViewProperty.getTvTitle().setTypeface(Typeface.DEFAULT_BOLD);
        optionViewBusiness.getTvTitle().setTypeface(Typeface.DEFAULT_BOLD);
        optionViewLevel.getTvTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // Only the property options keep "全部" exclusive: choosing it clears every other choice and
        // reselects it, while choosing a concrete type removes "全部". An entry whose string value
        // is null takes the removal branch.
        optionViewProperty.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                if (item.getStringValue() != null && item.getStringValue().equals("全部")) {
                    optionViewProperty.clear();
                    optionViewProperty.setSelectedText(item.getStringValue());
                } else {
                    optionViewProperty.removeStringId("全部");
                }
            }
        });

        llContanier.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the backdrop is a cancel: the callback gets null for all three lists
                // with isSubmit false, so listeners must not read the lists in that case.
                setVisibility(GONE);
                if (callBack != null) {
                    callBack.callBack(null,null,null,false);
                }
            }
        });

        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The panel hides before notifying, then each OptionView's current selection is
                // passed, including from a view that setSetting never filled.
                setVisibility(GONE);
                if (callBack != null) {
                    callBack.callBack(optionViewProperty.getSelectOptions(),optionViewBusiness.getSelectOptions(),optionViewLevel.getSelectOptions(),true);
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * isSubmit separates a confirmed choice (true, with lists from the three views) from a
     * dismissal (false, with all lists null).
     */
    public interface CallBack {
        void callBack(List<OptionItem> optionPropertyItems,List<OptionItem> optionBusinessItems,List<OptionItem> optionLevelItems,boolean isSubmit);
    }
}
