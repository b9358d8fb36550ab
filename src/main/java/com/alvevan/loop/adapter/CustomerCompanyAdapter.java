/*
 * Binds a customer's company entries to cards showing phone, company, position, address and email.
 * In developer mode it also shows the brand name and a nested read-only list of brand customer
 * levels. Tapping the phone number looks the entry up again by adapter position and hands its
 * number to callPhone. callPhone asks for confirmation in a dialog and then opens the system
 * dialer with the number. The Activity stored at construction is used both for the dialog and for
 * starting the dialer.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.CustomerCompanyVO;

public class CustomerCompanyAdapter extends CommonRecyclerviewAdapter<CustomerCompanyVO> {

    private boolean isDeveloper;
    /**
     * The constructor's context cast to Activity; building the adapter with a non-Activity context
     * throws ClassCastException.
     */
    private Activity mAcivity;

    public CustomerCompanyAdapter(Context context) {
        super(context, R.layout.item_customer_company);
        mAcivity = (Activity) context;
    }

    public boolean isDeveloper() {
        return isDeveloper;
    }

    public void setDeveloper(boolean developer) {
        isDeveloper = developer;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CustomerCompanyVO customerCompanyVO, int position) {
        TextView companyname = holder.getView(R.id.tv_company_name);
        TextView titlename = holder.getView(R.id.tv_position_name);
        TextView addressname = holder.getView(R.id.tv_address_name);
        TextView emailname = holder.getView(R.id.tv_emailname);
        TextView phonename = holder.getView(R.id.tv_phonename);
        TextView developer = holder.getView(R.id.tv_developer);
        RelativeLayout rlDeveloper = holder.getView(R.id.rl_developer);//研发类才显示
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        LinearLayout llLevel = holder.getView(R.id.ll_customer_level);
        // The level adapter is rebuilt on every bind and set read-only before being attached to
        // the nested list with 20dp item spacing.
        CustomerLevelAdapter customerLevelAdapter = new CustomerLevelAdapter(mContext);
        customerLevelAdapter.setCanEdit(false);
        new RecyclerBuild(recyclerView)
                .bindAdapter(customerLevelAdapter, true)
                .setLinearLayouNoScroll()
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20));


        phonename.setText(customerCompanyVO.getPhone());
        companyname.setText(customerCompanyVO.getCompanyName());
        titlename.setText(customerCompanyVO.getPosition());
        addressname.setText(customerCompanyVO.getAddress());
        emailname.setText(customerCompanyVO.getEmail());
        // Developer mode shows the brand row and level list; otherwise both are hidden with GONE
        // so they take no space.
        if (isDeveloper()) {
            rlDeveloper.setVisibility(View.VISIBLE);
            llLevel.setVisibility(View.VISIBLE);
            developer.setText(customerCompanyVO.getBrandName());
            // Levels are appended to the new adapter only when the entry has some; otherwise the
            // nested list stays as created.
            if (AbPreconditions.checkNotEmptyList(customerCompanyVO.getBrandCustomerLevelList())){
                customerLevelAdapter.getDatas().addAll(customerCompanyVO.getBrandCustomerLevelList());
                customerLevelAdapter.notifyDataSetChanged();
            }
        } else {
            rlDeveloper.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
        }
        AbViewUtil.setOnclickLis(phonename, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click reads the entry at position minus headCount instead of the captured
                // item, for example position 3 with headCount 1 reads index 2; an index outside
                // the data size is skipped.
                int refPosision = position - headCount;
                if (AbPreconditions.checkElementIndexReturnBoolean(refPosision, getDatas().size())) {
                    CustomerCompanyVO vo = getDatas().get(refPosision);
                    callPhone(vo.getPhone());
                }
            }
        });
    }

    private void callPhone(final String phoneNum) {
        // An empty or null number opens no dialog.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // A tap outside does not close this dialog; both buttons dismiss it themselves.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mAcivity);
        mMaterialDialog.setTitle("拨打电话")
                .setMessage(phoneNum)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // ACTION_DIAL only fills the dialer with the tel: number, so the user
                        // still starts the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                        mAcivity.startActivity(intent);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }
}
