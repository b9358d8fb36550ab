/*
 * Shows a FragmentMyMessage on its own screen: loadViewLayout sets the act_club_test layout and
 * then places the fragment into the fragment_adv container with isHistoryData set to true.
 */
package com.common.app;

import android.os.Bundle;
import android.util.Log;

import com.common.control.activity.CBaseActivity;
import com.kakao.club.fragment.FragmentMyMessage;
import com.kakao.topbroker.R;

public class ClubTestActivity extends CBaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadViewLayout() {
        Log.d("loadViewLayout","loadViewLayout");
        setContentView(R.layout.act_club_test);
        setDefaultFragment();
    }
    private void setDefaultFragment()
    {
        FragmentMyMessage fagmentMessgeHistory = (FragmentMyMessage) getSupportFragmentManager().findFragmentById(R.id.fragment_adv);

        Bundle args = new Bundle();
        args.putBoolean("isHistoryData",true);

        // The fragment is added only when none is already attached to the container, so one the
        // manager restored after recreation is not added twice; the arguments reach only a newly
        // created fragment.
        if (fagmentMessgeHistory == null) {
            fagmentMessgeHistory = new FragmentMyMessage();
            fagmentMessgeHistory.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_adv, fagmentMessgeHistory).commit();
        }
    }
}
