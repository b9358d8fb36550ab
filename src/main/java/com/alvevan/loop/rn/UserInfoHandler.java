/*
 * Supplies the React Native layer with user, device and screen data as bridge maps and performs
 * native actions it asks for: picking a map location, opening the photo picker and broadcasting a
 * broker-list refresh. Values are read from the user center and shared preferences on each call,
 * so every map reflects the state at that moment.
 */
package com.alvevan.loop.rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.support.utils.AbUserCenter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.kakao.secretary.activity.SendLocationActivity;
import com.kakao.secretary.model.LocationInfo;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.alvevan.loop.rn.broker.BrokerDetailActivity;
import com.alvevan.loop.rn.broker.EditBrokerActivity;
import com.jalraren.rn.utils.InfoHandler;

import org.greenrobot.eventbus.EventBus;

public class UserInfoHandler implements InfoHandler {

    @Override
    public WritableMap getUserInfo() {
        WritableMap userInfo = Arguments.createMap();
        // The same access token is sent under two keys, "accessToken" and "Authorization".
        userInfo.putString("accessToken", AbUserCenter.getAccessToken());
        userInfo.putString("Authorization", AbUserCenter.getAccessToken());
        userInfo.putBoolean("isModeling", AbUserCenter.isSimulationAccount());
        // Numeric ids are turned into strings by concatenating with an empty string.
        userInfo.putString("tenantId", AbUserCenter.getUser().getTenantId() + "");
        userInfo.putString("buildingId", AbUserCenter.getUser().getTenantId() + "");
        return userInfo;
    }

    @Override
    public WritableMap getDeviceInfo() {
        WritableMap deviceInfo = Arguments.createMap();
        deviceInfo.putString("userAgent", SignInterceptor.getUserAgent());
        deviceInfo.putString("currentLanguage", "");
        // The stored long, defaulting to 0, is passed as a double because the bridge map has no
        // long type.
        deviceInfo.putDouble("timeInterval", AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L));
        // Falls back to "release" when no environment has been stored.
        deviceInfo.putString("serverEnv", AbSharedUtil.getString("key_current_env", "release"));
        // A fixed city entry, always the same id and name, not derived from the device location.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("id", 112);
        writableMap.putString("name", "杭州");
        deviceInfo.putMap("currentCity", writableMap);
        deviceInfo.putString("cubeCompanyName", AbUserCenter.getUser().getCompanyName());
        return deviceInfo;
    }

    /**
     * The subscription is not stored; the result is handled entirely inside the callback.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMapPoint(Activity activity, Promise promise) {
        if (promise != null) {
            // Opens SendLocationActivity with request code 1 and receives its result as a stream;
            // with a null promise nothing is launched.
            RxActivityResult
                    .getInstance(activity)
                    .from(activity)
                    .startActivityForResult(new Intent(activity, SendLocationActivity.class), 1)
                    .subscribe(result -> {
                        if (result.isOk()) {
                            Bundle bundle = result.getData().getExtras();
                            // A missing extras bundle and a missing locationInfo entry both reject
                            // with the same code and message as a cancelled screen.
                            if (bundle == null) {
                                promise.reject("-1", "获取位置信息失败");
                                return;
                            }

                            LocationInfo poiItem = (LocationInfo) bundle.get("locationInfo");
                            if (poiItem == null) {
                                promise.reject("-1", "获取位置信息失败");
                                return;
                            }

                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("address", poiItem.targetAddrDetail);
                            writableMap.putString("province", poiItem.province);
                            writableMap.putString("city", poiItem.targetCity);
                            writableMap.putString("area", poiItem.targetCityRegion);
                            writableMap.putDouble("latitude", poiItem.targetAddrLat);
                            writableMap.putDouble("longitude", poiItem.targetAddrLng);
                            promise.resolve(writableMap);
                        } else {
                            promise.reject("-1", "获取位置信息失败");
                        }
                    });
        }
    }

    @Override
    public void showImagePicker(Activity activity, ReadableMap options, Promise promise) {
        if (promise != null) {
            // Only a TopReactActivity can host the picker; base64 is off, so JS receives file
            // paths. For other activities nothing is called.
            if (activity instanceof TopReactActivity) {
                ((TopReactActivity) activity).show(options.getInt("count"), false, promise);
            }
        }
    }

    @Override
    public WritableMap getBrokerDetailBrokerId(Activity activity) {
        WritableMap writableMap = Arguments.createMap();
        // Reads the id from whichever broker screen is the host; any other activity gets an empty
        // map.
        if (activity instanceof BrokerDetailActivity) {
            writableMap.putInt("brokerId", ((BrokerDetailActivity) activity).getBrokerId());
        } else if(activity instanceof EditBrokerActivity) {
            writableMap.putInt("brokerId", ((EditBrokerActivity) activity).getBrokerId());
        }
        return writableMap;
    }

    @Override
    public void refreshTodoList(Activity activity) {
    }

    @Override
    public void refreshBrokerList(Activity activity) {
        // Subscribers recognise this event by the cmd code, so that code must match on the
        // listening side.
        BaseResponse response = new BaseResponse<>();
        response.setCmd(ITranCode.REFRESH_BROKER_lIST);
        // Posted on the default bus, so every registered subscriber receives it and filters by the
        // cmd code.
        EventBus.getDefault().post(response);
    }
}
