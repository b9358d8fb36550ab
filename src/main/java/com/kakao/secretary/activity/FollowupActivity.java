/*
 * Shows the follow-up reminder list by hosting a CustomerListFragment created with the "followup"
 * argument, under a header bar titled for that list.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.fragment.CustomerListFragment;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class FollowupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so after the activity is
        // recreated the fragment restored by the FragmentManager is reused rather than a second
        // one being stacked.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            CustomerListFragment currentFragment = CustomerListFragment.newInstance("followup");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fragmentContainer, currentFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragmentContainer, currentFragment, addTransaction);
            addTransaction.commit();
        }
        // headerBar must already exist at this point; initHeaderBar creates it and also sets the
        // layout that holds fragmentContainer.
        headerBar.setTitle("待跟进提醒");
    }

    @Override
    public void initHeaderBar() {
        // The content view is set here, so the header bar and the fragment container both come
        // from this layout.
        setContentView(R.layout.activity_follow_up);
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.sys_heard_bar));
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, FollowupActivity.class);
        activity.startActivity(starter);
    }
}
