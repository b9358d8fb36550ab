/*
 * Stores the latest device position as JSON in shared preferences, keeping positions that have an
 * address separate from bare coordinates. saveLocationAddress accepts only located entries that
 * have coordinates and stamps them with the current time. Entries without an address go to
 * saveLocationNoAddress instead, and restoreLocationAddress reads the address entry back. The
 * location-success notice is broadcast only when no address entry was stored before the write.
 */
package com.kakao.common.location;

import com.common.support.utils.PreferencesUtil;
import com.google.gson.Gson;
import com.kakao.common.vo.TopLocation;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;

public class LocationHelper {

    /**
     * 功 能：保存位置信息到sharedpf
     * 参 数：TopLocation  其中包含地址信息 BDLocation 是经百度定位请求得到的数据。
     */
    public static void saveLocationAddress(TopLocation topLocation) {

        // Entries that lack coordinates or are not marked as coming from the locator are ignored,
        // and nothing is written.
        if(null != topLocation && topLocation.hasCoordinates() && topLocation.isFromLocation()){
            if (topLocation.hasAddress()) {

                //从定位接口来的数据,将当前时间作为数据时间
                topLocation.setUpdateTime(System.currentTimeMillis());

                // This is checked before writing, so the notice fires only for the first stored
                // address; later saves overwrite the entry without a notice.
                if (restoreLocationAddress() == null) {
                    Gson gson =new Gson();
                    PreferencesUtil.getInstance(BaseLibConfig.getContext()).setAddressLocation(gson.toJson(topLocation));

                    //	更新定位成功后
                    //发送定位成功
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(ITranCode.ACT_NOTICE);
                    baseResponse.setCmd(ITranCode.ACT_NOTICE_LOCATION_SUCCESS);
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                }else {
                    Gson gson =new Gson();
                    PreferencesUtil.getInstance(BaseLibConfig.getContext()).setAddressLocation(gson.toJson(topLocation));
                }

            }else {
                //没有获取到地址 保存没有地址的定位信息
                saveLocationNoAddress(topLocation);
            }
        }
    }

    /**
     * 功 能：获取SP中的TopLocation对象
     * 返回值：TopLocation对象
     */
    public static TopLocation restoreLocationAddress() {
        final String detailAddress = PreferencesUtil.getInstance(BaseLibConfig.getContext()).getAddressLocation();
        // A missing or empty stored string yields null, which callers treat as "nothing saved
        // yet".
        if (detailAddress != null && detailAddress.length() >= 1) {
            return TopLocation.createFromJSONString(detailAddress);
        }
        return null;

    }


    /**
     * 功 能：保存无地址的定位信息。
     * 参 数：TopLocation  其中包含经纬度信息。
     */
    public static void saveLocationNoAddress(TopLocation topLocation) {
        Gson gson =new Gson();
        // A null or coordinate-less entry is dropped, and the existing saved entry is kept.
        if (topLocation != null && topLocation.hasCoordinates()) {

            //无地址的经纬度数据，将当前时间作为数据时间
            topLocation.setUpdateTime(System.currentTimeMillis());
            PreferencesUtil.getInstance(BaseLibConfig.getContext()).setNoAddressLocation(gson.toJson(topLocation));

        }
    }



}
