/*
 * Builds a customer form section from R.layout.header_addcustomer_complete that binds text fields
 * and, only when AbUserCenter.getUser().isXgFlag() is true, a NoteAddSellProjectViewLayout inside
 * the include_project container; otherwise that container is hidden. createView stores the hosting
 * activity and then calls setRootView, so it must run before initData, which needs mActivity to
 * open the date picker. initData fills the fields from a SocialNetworkVO and passes its project
 * list to the project layout. The getters read the current text back, and the project getters
 * delegate to the project layout.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.utils.AbPickerUtils;
import com.alvevan.loop.widget.ownview.NoteAddSellProjectViewLayout;

import java.util.List;

public class AddCustomerCompleteLayout extends BaseHolderView {
    private EditText et_weixin;
    private EditText et_famile;
    private TextView et_birthday;
    private LinearLayout include_project;
    private NoteAddSellProjectViewLayout mNoteAddSellProjectViewLayout;
    private CBaseActivity mActivity;

    @Override
    public View createView(Context context) {
        // The cast throws ClassCastException unless the inflating context is a CBaseActivity; the
        // activity is kept so the birthday picker can be shown from it.
        mActivity = ((CBaseActivity) context);
        View rootView = View.inflate(context, R.layout.header_addcustomer_complete, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        et_weixin = AbViewUtil.findView(rootView, R.id.et_weixin);
        et_famile = AbViewUtil.findView(rootView, R.id.et_famile);
        et_birthday = AbViewUtil.findView(rootView, R.id.et_birthday);
        include_project = AbViewUtil.findView(rootView, R.id.include_project);
        // The flag is read once, at binding time; mNoteAddSellProjectViewLayout is created only in
        // this branch, so every later project call depends on the flag having been true here.
        if (AbUserCenter.getUser().isXgFlag()) {
            mNoteAddSellProjectViewLayout = new NoteAddSellProjectViewLayout();
            mNoteAddSellProjectViewLayout.setRootView(AbViewUtil.findView(rootView, R.id.include_project));
        } else {
            include_project.setVisibility(View.GONE);
        }
    }

    public void initData(SocialNetworkVO socialNetworkVO) {
        // Each initData call attaches a new listener, replacing the earlier one; et_birthday is
        // passed to the picker as its target view, and the empty doWork adds nothing after a pick.
        et_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AbPickerUtils.showYearMonthDayPicker(mActivity, et_birthday, new AbPickerUtils.PickCallback() {
                    @Override
                    public void doWork(TextView textView) {
                    }
                });
            }
        });
        // A null VO leaves the fields as they are, but the birthday picker is still wired above.
        if (socialNetworkVO != null) {
            et_weixin.setText(socialNetworkVO.getWechat());
            et_famile.setText(socialNetworkVO.getFamilyStatus());
            et_birthday.setText(socialNetworkVO.getBirthday());
            // The flag is checked again because the project layout exists only when it is set, and
            // an empty project list is not forwarded at all.
            if (AbUserCenter.getUser().isXgFlag() && AbPreconditions.checkNotEmptyList(socialNetworkVO.getCustomerProjectVOList())) {
                mNoteAddSellProjectViewLayout.initProjectList(false, socialNetworkVO.getCustomerProjectVOList());
            }
        }

    }

    /**
     * Delegates to the project layout, which is assigned only when isXgFlag() was true during
     * setRootView.
     */
    public List<Integer> getProjectIntegerList() {
        return mNoteAddSellProjectViewLayout.getProjectIntegerList();
    }

    public List<ProjectVO> getProjectVoList() {
        return mNoteAddSellProjectViewLayout.getProjectList();
    }

    /**
     * Returns the raw text, an empty string when nothing was entered, with no trimming.
     */
    public String getWeixinCount() {
        return et_weixin.getText().toString();
    }

    public String getFamileCount() {
        return et_famile.getText().toString();
    }

    public String getBirthdayCount() {
        return et_birthday.getText().toString();
    }


}
