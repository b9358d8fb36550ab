/*
 * Opens the broker post screen for an organization member if a privilege check passes. The
 * member's id (as a string), name, avatar and the whole member object are passed as intent extras.
 * A null member, or one whose id is 0, gets a toast with the app name formatted into the message
 * instead.
 */
package com.alvevan.loop.organization;

import android.app.Activity;
import android.content.Intent;

import com.common.support.utils.PrivilegeUtils;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.R;

public class BrokerMainJumpHelper {
    public static void start(Activity activity, LinkOrgUserVO linkOrgUserVO) {
        if (!PrivilegeUtils.checkPrivilege("tops-link:club-mgt")) {
            return;
        }
        if(linkOrgUserVO != null && linkOrgUserVO.getId() != 0) {
            Intent intent = new Intent(activity, ActivityBrokerPost.class);
            // The id goes in as a String extra, so the receiving screen has to read it with
            // getStringExtra rather than as a number.
            intent.putExtra("brokerId", linkOrgUserVO.getId() + "");
            intent.putExtra("brokerName", linkOrgUserVO.getRealName());
            intent.putExtra("companyandcity", "");
            intent.putExtra("headImageUrl", linkOrgUserVO.getUserAvatar());
            intent.putExtra("linkOrgUserVO", linkOrgUserVO);
            activity.startActivity(intent);
        } else {
            AbToast.show(String.format("该人员未开通%s账号", activity.getResources().getString(R.string.app_name)));
        }
    }
}
