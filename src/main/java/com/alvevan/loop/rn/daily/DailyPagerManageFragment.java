/*
 * Embeds the React Native "DailyManagement" component in a fragment and asks it to refresh when
 * the fragment is shown again. newInstance turns the team list into JSON and stores it, with
 * optional begin and end times, as the arguments that getBundle returns unchanged. The hidden and
 * isFirstResume flags are shared by the visibility callbacks, so the first resume sends nothing.
 */
package com.alvevan.loop.rn.daily;

import android.os.Bundle;

import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.rn.ReactFragment;
import com.jalraren.rn.EventEmitter;

import java.util.ArrayList;

public class DailyPagerManageFragment extends ReactFragment {
    private boolean hidden;
    private boolean isFirstResume = true;
    public static DailyPagerManageFragment newInstance(ArrayList<LinkOrgVO> teamSelectItemList, String beginTime, String endTime) {
        DailyPagerManageFragment fragment = new DailyPagerManageFragment();
        // With a null or empty list no arguments are set, so both visibility callbacks return
        // early and getMainComponentName shows a no-permission toast and returns null.
        if(teamSelectItemList != null && teamSelectItemList.size() >0){
            Bundle bundle = new Bundle();
            bundle.putString("teamSelectItemJsonString", JsonParseUtils.getJsonString(teamSelectItemList));
            if(beginTime != null) {
                bundle.putString("beginTime", beginTime);
            }
            if(endTime != null) {
                bundle.putString("endTime", endTime);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getArguments() == null){return;}
        if (!isFirstResume && !hidden && getUserVisibleHint()) {
            // The event name is "refresh" followed by the team JSON, so each team selection
            // listens on its own event name.
            EventEmitter.sendEventToRn("refresh" + getArguments().get("teamSelectItemJsonString"), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getArguments() == null){return;}
        if (!isFirstResume && !hidden && getUserVisibleHint()) {
            EventEmitter.sendEventToRn("refresh" + getArguments().get("teamSelectItemJsonString"), null);
        }
        // Cleared only after the check and never when arguments are null, so the resume that first
        // shows the fragment does not trigger a refresh.
        isFirstResume = false;
    }

    @Override
    public String getMainComponentName(){
        if(getArguments() == null){
            ToastUtils.showMessage(getActivity(), "您没有日报管理权限");
            return null;
        }
        return "DailyManagement";
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }
}
