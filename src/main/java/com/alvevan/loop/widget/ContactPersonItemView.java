/*
 * Shows one customer contact as a row: name, position and an optional label, all read from the
 * CustomerInfoVo passed to the constructor. Tapping the call view opens a confirmation dialog that
 * shows the mobile number. Confirming opens the dialer with that number, posts a PM_ON_CALL event
 * with the customer id on the default EventBus, and closes the dialog.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.post.CustomerInfoVo;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人item
 */

public class ContactPersonItemView extends LinearLayout {
    private TextView tvName, tvPosition, tvCall, tvTag;
    private CustomerInfoVo customerInfoVo;
    private String tag;

    /**
     * customerInfoVo must be non-null because init reads it at once. The click handlers read the
     * same object when tapped, so later changes to it show up in the dialog and the dialed number.
     */
    public ContactPersonItemView(Context context, CustomerInfoVo customerInfoVo, String tag) {
        super(context);
        this.customerInfoVo = customerInfoVo;
        this.tag = tag;
        init();
    }

    private void init() {
        // Inflates with this view as root, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.contact_person_item_layout, this);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvCall = (TextView) findViewById(R.id.tvCall);
        tvTag = (TextView) findViewById(R.id.tvTag);

        // A null or empty label hides the tag with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(customerInfoVo.customerLabel)) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(customerInfoVo.customerLabel);
            tvTag.setBackgroundResource(R.drawable.contact_person_tag_developer);
        } else {
            tvTag.setVisibility(GONE);
        }
        tvName.setText(customerInfoVo.name);
        tvPosition.setText(customerInfoVo.position);
        tvCall.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // GrowingIO's click-tracking hook, called before the handler does its own work.
                VdsAgent.onClick(this, view);
                // Declared final so the two button listeners below can dismiss this same dialog
                // instance.
                final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                mMaterialDialog.setTitle("拨打电话").setMessage(customerInfoVo.mobilePhone)
                        .setPositiveButton("确定", new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerInfoVo.mobilePhone));
                                getContext().startActivity(intent);
                                BaseResponse baseResponse = new BaseResponse();
                                // Posted only after the dialer is launched, carrying the customer
                                // id, for subscribers that listen for PM_ON_CALL.
                                baseResponse.setWhat(ITranCode.PM_ON_CALL);
                                baseResponse.setData(customerInfoVo.customerId);
                                EventBus.getDefault().post(baseResponse);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                mMaterialDialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(false).show();
            }
        });
    }


}
