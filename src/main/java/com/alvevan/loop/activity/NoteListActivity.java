/*
 * Hosts a NoteFragment that shows another user's notes, optionally limited to a time range. launch
 * packs the user token and any non-empty begin and end times into the intent. initView reads them
 * back, using null for any that are absent, and puts the fragment into the container. The
 * remaining lifecycle hooks and onReceive do nothing.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.NoteFragment;

public class NoteListActivity extends CBaseActivity {

    public static void launch(Context context, String userToken, String beginTime, String endTime) {
        Intent intent = new Intent(context, NoteListActivity.class);
        // Starting from a non-Activity context needs NEW_TASK; together with CLEAR_TASK, any
        // existing task for the activity is cleared first.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("userToken", userToken);
        // Empty times are left out, so initView sees them as absent and passes null to the
        // fragment.
        if (!TextUtils.isEmpty(beginTime)) {
            intent.putExtra("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            intent.putExtra("endTime", endTime);
        }
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE);
        headerBar.setTitle("记事列表");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_other_user_note_list);
    }

    @Override
    protected void initView() {
        String userToken = null;
        String beginTime = null;
        String endTime = null;
        if (getIntent() != null) {
            // hasExtra guards each read, so a missing extra becomes null, the same as when there
            // is no intent.
            userToken = getIntent().hasExtra("userToken") ? getIntent().getStringExtra("userToken") : null;
            beginTime = getIntent().hasExtra("beginTime") ? getIntent().getStringExtra("beginTime") : null;
            endTime = getIntent().hasExtra("endTime") ? getIntent().getStringExtra("endTime") : null;
        }
        // Replaces whatever is in fragment_container with a fragment in FROM_OTHER_PEOPLE mode
        // built from the token and time range.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, NoteFragment.getInstance(NoteFragment.FROM_OTHER_PEOPLE, userToken, beginTime, endTime))
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onReceive(BaseResponse obj) {

    }

}
