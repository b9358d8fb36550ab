/*
 * Shows a one-time option list for filtering by business type or by follow status, and reports the
 * result through CallBack. setType builds the list, always starting with an "all" item of id 0,
 * and selects that item. Tapping an option hides the view and calls back with the selected item
 * and refresh true. Tapping the surrounding container hides the view and calls back with null and
 * refresh false. clear puts the selection back to id 0 without calling back.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务类型筛选
 */
public class PMBizTypeFilterView extends LinearLayout {

    public static final int TYPE_BIZ = 1; //业务类型
    public static final int TYPE_FOLLOW_STATUS = 2; //跟进状态

    protected LinearLayout llContanier;
    private OptionView optionView;
    private CallBack callBack;

    public PMBizTypeFilterView(Context context) {
        super(context);
        initView();
    }

    public PMBizTypeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Any type other than TYPE_BIZ, including TYPE_FOLLOW_STATUS, loads the follow-status options.
     */
    public void setType(int type) {
        List<OptionItem> options = new ArrayList<>();
        options.add(new OptionItem("全部", 0));
        if (type == TYPE_BIZ) {
            options.addAll(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getProjectBusinessTypeMap()));
        } else {
            options.addAll(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getProjectFollowStatusMap()));
        }
        optionView.setDatas(options, true);
        optionView.setSelectedId(0);
    }

    protected void initView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.pm_biz_type_filter_view, this);
        llContanier = (LinearLayout) itemView.findViewById(R.id.llContanier);
        optionView = (OptionView) itemView.findViewById(R.id.optionView);

        optionView.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem optionItem) {
                setVisibility(GONE);
                if (callBack != null) {
                    // If nothing is selected after the tap, the callback gets null while refresh
                    // is still true.
                    if (optionView.getSelectedIds() == null || optionView.getSelectedIds().size() == 0) {
                        callBack.callBack(null, true);
                    } else {
                        callBack.callBack(optionView.getSelectOptions().get(0), true);
                    }
                }
            }
        });

        // A tap outside the options closes the filter without asking the caller to refresh.
        llContanier.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setVisibility(GONE);
                if (callBack != null) {
                    callBack.callBack(null, false);
                }
            }
        });
    }

    public void clear() {
        if (optionView != null) {
            optionView.setSelectedId(0);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * optionItem is the chosen option or null; refresh is true only when the user picked an
     * option.
     */
    public interface CallBack {
        void callBack(OptionItem optionItem, boolean refresh);
    }
}
