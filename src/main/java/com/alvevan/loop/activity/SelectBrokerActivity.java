/*
 * Hosts a FragmentContact that lists brokers to pick from, under a header with a back button and
 * an add button that opens AddBrokerActivity. Callers start it with launch, which passes no
 * outlet, or build an intent with getLaunchIntent to pass an outletId. initView reads that id and
 * creates the fragment with it.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.FragmentContact;
import com.alvevan.loop.rn.broker.AddBrokerActivity;

public class SelectBrokerActivity extends CBaseActivity {

    public static void launch(Activity mContext) {
        mContext.startActivity(new Intent(mContext, SelectBrokerActivity.class));
    }

    public static Intent getLaunchIntent(Activity mContext, long outletId) {
        Intent intent = new Intent(mContext, SelectBrokerActivity.class);
        // Stored as a long; initView reads it back with getLongExtra under the same key.
        intent.putExtra("outletId", outletId);
        return intent;
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false)
                .setTitle("选择经纪人")
                .setBackgroundResource(R.color.main_background_color).setLineVisibility(View.GONE);
        headerBar.setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.setNavigationBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        headerBar.setRightImg(R.drawable.blue_add, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddBrokerActivity.launch((Activity) mContext);
            }
        });
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_broker);
    }

    @Override
    protected void initView() {
        // A missing extra, as after launch(), yields 0. The long is narrowed to int for
        // getInstance, and the two true flags are passed through unchanged.
        FragmentContact fragmentContact = FragmentContact.getInstance(getIntent() != null ?
                (int) getIntent().getLongExtra("outletId", 0) : 0, true, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_container, fragmentContact);
        // The analytics hook receives both the transaction and the result of replace, and is
        // called before commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, fragmentContact, replaced);
        replaced.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
