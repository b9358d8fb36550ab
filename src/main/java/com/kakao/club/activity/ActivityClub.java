/*
 * Hosts FragmentMainClub as the whole screen: initView sets a translucent status bar, then places
 * the fragment into fragment_container, and activity results are passed on to it.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.fragment.FragmentMainClub;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;

public class ActivityClub extends CBaseActivity {

    private FragmentMainClub fragmentMainClub;

    /**
     * Starts this screen from any activity with a plain intent.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityClub.class));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_club);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusTextColor(this, true);
        fragmentMainClub = FragmentMainClub.getInstance(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_container, fragmentMainClub);
        // The VdsAgent call reports the replace transaction to instrumentation before it is
        // committed.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, fragmentMainClub, replaced);
        replaced.commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The fragment is created in initView, so this check covers a result that arrives before
        // it exists; the super call runs first.
        if (fragmentMainClub != null) {
            fragmentMainClub.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
