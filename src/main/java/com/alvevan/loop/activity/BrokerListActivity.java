/*
 * Shows the broker list for one outlet by placing a FragmentContact in this page's container. The
 * outlet id is passed in through launch().
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.FragmentContact;

public class BrokerListActivity extends CBaseActivity {

    /**
     * initData reads the id back under the same key.
     */
    public static void launch(Activity context,int outletId){
        Intent intent = new Intent(context,BrokerListActivity.class);
        intent.putExtra("outletId",outletId);
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE);
        headerBar.setTitle("经纪人");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_broker_list);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An outlet id of 0 is used when the page is opened without the extra.
        int outletId = 0;
        if (getIntent()!=null && getIntent().hasExtra("outletId")){
            outletId = getIntent().getIntExtra("outletId",0);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentContact fragmentContact = FragmentContact.getInstance(outletId,true);
        FragmentTransaction replaced = transaction.replace(R.id.fragment_container, fragmentContact);
        // The replace is reported to the GrowingIO agent before the commit, with the same
        // container, the fragment and the resulting transaction.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, fragmentContact, replaced);
        replaced.commit();
    }

    @Override
    protected void setListener() {

    }
}
