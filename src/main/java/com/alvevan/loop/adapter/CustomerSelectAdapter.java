/*
 * Shows a list of social network entries by name and switches row behaviour on a detail-mode flag.
 * In detail mode, tapping a row opens the customer detail screen for that entry's id, and the
 * delete icon is hidden. Otherwise the delete icon removes the entry and row taps do nothing.
 * Because holders are recycled, each bind sets one listener on each of the two views and clears
 * the other, so no listener from the previous mode stays attached.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActCustomerDetailNew;
import com.alvevan.loop.bean.get.SocialNetworkVO;

public class CustomerSelectAdapter extends CommonRecyclerviewAdapter<SocialNetworkVO> {

    /**
     * Does not trigger a refresh, so set it before data is bound or refresh the list afterwards.
     */
    private boolean isDetailMode = false;

    public CustomerSelectAdapter(Context context) {
        super(context, R.layout.item_project_select);
    }

    public void setDetailMode(boolean isDetailMode) {
        this.isDetailMode = isDetailMode;
    }


    @Override
    protected void convert(final ViewRecycleHolder holder, final SocialNetworkVO socialNetworkVO, final int position) {
        TextView tv_project_name = (TextView) holder.getView(R.id.tv_project_name);
        ImageView iv_project_del = (ImageView) holder.getView(R.id.iv_project_del);
        RelativeLayout rl_main = (RelativeLayout) holder.getView(R.id.rl_main);

        tv_project_name.setText(socialNetworkVO.getName());

        if (isDetailMode) {
            iv_project_del.setVisibility(View.GONE);
            AbViewUtil.setOnclickLis(iv_project_del, null);

            AbViewUtil.setOnclickLis(rl_main, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent();
                    // mContext must be an Activity, both for this cast and for navigation through
                    // KJActivityManager.
                    intent.setClass(mContext, ActCustomerDetailNew.class);
                    // The detail screen reads the entry id under the "CustomerId" key.
                    intent.putExtra("CustomerId", socialNetworkVO.getId());
                    KJActivityManager.create().goTo((Activity) mContext, intent);
                }
            });
        } else {
            iv_project_del.setVisibility(View.VISIBLE);
            AbViewUtil.setOnclickLis(iv_project_del, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Removes by the position captured when this row was bound.
                    remove(position);
                }
            });
            AbViewUtil.setOnclickLis(rl_main, null);
        }
    }
}
