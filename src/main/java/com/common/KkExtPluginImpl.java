/*
 * Answers the ExtPluginImpl callbacks with this app's session and screens: token and login queries
 * go straight to AbUserCenter, the location comes from the address stored by LocationHelper, and
 * opening a post starts ActivityPostDetail with the post id.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.bean.get.BrokerDetailBean;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.dorvono.dorvono.support.helper.ExtPluginImpl;

public class KkExtPluginImpl implements ExtPluginImpl {
    @Override
    public void gotoScanQrcode(Activity mContext) {

    }

    @Override
    public String getUserToken() {
        return AbUserCenter.getUserToken();
    }

    @Override
    public String getAccessToken() {
        return AbUserCenter.getAccessToken();
    }

    @Override
    public boolean getLoginTag() {
        return AbUserCenter.getLoginTag();
    }

    @Override
    public String getGeolocation() {
        TopLocation mLocation = LocationHelper.restoreLocationAddress();
        // Longitude comes first, then latitude, joined by a comma, so 121.5 and 31.2 give
        // "121.5,31.2"; with no stored location the result is an empty string.
        if (mLocation != null)
            return mLocation.getLongitude() + "," + mLocation.getLatitude();
        return "";
    }

    @Override
    public void setAccessAndLoginBiz(String accessToken, String loginBizInfo) {
        // Writes both values onto the stored user and saves it back; getUser must return a user,
        // since its result is used without a null check.
        BrokerDetailBean user = AbUserCenter.getUser();
        user.setAccessToken(accessToken);
        user.setLoginBizInfo(loginBizInfo);
        AbUserCenter.saveUserInfo(user);
    }

    @Override
    public void gotoMapActivity(Activity mContext, double latitude, double longitude) {

    }

    @Override
    public void gotoPostDetail(Context mContext, String postId) {
        Intent intent = new Intent(mContext, ActivityPostDetail.class);
        intent.putExtra("id", postId);
        intent.putExtra("position", -1);
        mContext.startActivity(intent);
    }
}
