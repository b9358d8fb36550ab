/*
 * Header view for a contact detail screen, inflated from R.layout.header_customer_detail, showing
 * name, sex icon, a grade tag and a list of phone numbers. The constructor keeps the activity that
 * later shows the confirmation dialog and starts the dialer. setRootView binds the views and
 * builds a non-scrolling RecyclerView whose item clicks lead to callPhone. setNameAndState fills
 * everything from a SocialNetworkVO: it splits the phone string into list rows and hands the
 * caller's listener to whichever grade view is visible.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerPhoneDetailAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.util.Arrays;

/**
 * 添加联系人详情头部
 */
public class AddCustomerDetailLayout extends BaseHolderView {
    private ImageView iv_sex;
    private TextView et_input_name;
    private TextView tv_tobesubmit;
    private RecyclerView rcv_phone;
    private TextView mTvTag;
    private TextView mTvAddTag;

    private CustomerPhoneDetailAdapter mCustomerPhoneDetailAdapter;
    /**
     * Assigned only in the constructor; callPhone needs it both to build the dialog and to launch
     * the dial intent.
     */
    private Activity mAcivity;

    public AddCustomerDetailLayout(CBaseActivity activity) {
        mAcivity = activity;
    }

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.header_customer_detail, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        et_input_name = AbViewUtil.findView(rootView, R.id.et_input_name);
        rcv_phone = AbViewUtil.findView(rootView, R.id.rcv_phone);
        iv_sex = AbViewUtil.findView(rootView, R.id.iv_sex);
        mTvAddTag = AbViewUtil.findView(rootView, R.id.tv_add_tag);
        mTvTag = AbViewUtil.findView(rootView, R.id.tv_tag);
        mCustomerPhoneDetailAdapter = new CustomerPhoneDetailAdapter(rootView.getContext());
        RecyclerBuild mRecyclerBuild = new RecyclerBuild(rcv_phone);
        mRecyclerBuild.setLinearLayouNoScroll();
        mRecyclerBuild.bindAdapter(mCustomerPhoneDetailAdapter, true);
        mRecyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // A click goes through only when the position, less any header rows, is a valid
                // index into the phone list.
                if (AbPreconditions.checkElementIndexReturnBoolean(position - mRecyclerBuild.getHeaderSize(), mCustomerPhoneDetailAdapter.getDatas().size())) {
                    callPhone(mCustomerPhoneDetailAdapter.getDatas().get(position));
                }
            }
        });
    }


    /**
     * An empty number is ignored. Otherwise a dialog shows the number as its message and waits for
     * the user to confirm before the dialer opens.
     */
    private void callPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        final MaterialDialog mMaterialDialog = new MaterialDialog(mAcivity);
        mMaterialDialog.setTitle("拨打电话").setMessage(phoneNum).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // ACTION_DIAL only opens the dialer with the tel: URI filled in; the user still
                // has to place the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                mAcivity.startActivity(intent);
                // The dialog is dismissed after the intent is started so it does not stay over the
                // screen when the user returns.
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    public void setNameAndState(SocialNetworkVO socialNetworkVO, View.OnClickListener listener) {
        // A null VO leaves the whole header untouched.
        if (AbPreconditions.checkNotNullRetureBoolean(socialNetworkVO)) {
            et_input_name.setText(socialNetworkVO.getName());

            // When grade editing is allowed, an empty grade shows mTvAddTag and a set grade shows
            // mTvTag with its value; the listener goes to whichever one is visible. When editing
            // is not allowed, both are hidden and the listener is not used.
            if (AbUserCenter.getUser().isGradeNumEdit()) {
                if (TextUtils.isEmpty(socialNetworkVO.getGradeNum())) {
                    mTvAddTag.setVisibility(View.VISIBLE);
                    mTvTag.setVisibility(View.GONE);
                    mTvAddTag.setOnClickListener(listener);
                } else {
                    mTvAddTag.setVisibility(View.GONE);
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(socialNetworkVO.getGradeNum());
                    mTvTag.setOnClickListener(listener);
                }

            } else {
                mTvTag.setVisibility(View.GONE);
                mTvAddTag.setVisibility(View.GONE);
            }

            // For example, "a/b" becomes two rows, "a" and "b". An empty phone value keeps
            // whatever rows the adapter already held.
            if (!TextUtils.isEmpty(socialNetworkVO.getPhone())) {
                mCustomerPhoneDetailAdapter.replaceAll(Arrays.asList(socialNetworkVO.getPhone().split("/")));
            }
            // Sex 0 hides the icon, and any other value shows it.
            if (socialNetworkVO.getSex() == 0) {
                iv_sex.setVisibility(View.GONE);
            } else {
                iv_sex.setVisibility(View.VISIBLE);
            }
            // Only 2 selects the female drawable; every other value, including 1, uses the male
            // one. The image is set even when the icon is hidden.
            iv_sex.setImageResource(socialNetworkVO.getSex() == 2 ? R.drawable.female_contacts_sell : R.drawable.male_contacts_sell);
        }
    }
}
