/*
 * Runs Baidu location requests and reports each fix to a KKLocationListener, either once or
 * repeatedly at a fixed interval. SDK callbacks become messages for MsgHandler, which marks the
 * status, saves the result through LocationHelper and calls the listener on the thread that built
 * this object. activate starts or restarts the client with the current address flag, and deactive
 * stops it. One-shot mode stops itself after the first good fix. When a fix fails and nothing has
 * been saved yet, a placeholder with the fixed default city is stored so later reads find a city.
 */
package com.kakao.common.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.support.utils.PreferencesUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.vo.TopLocation;
import com.dorvono.dorvono.config.BaseLibConfig;

public class LocationManager {

    /**
     * Message codes for MsgHandler: located with address fields, located with coordinates only,
     * and failure.
     */
    private static final int MSG_LOCATION_WITH_ADDRESS_OK = 1;
    private static final int MSG_LOCATION_POINT_OK = 2;
    private static final int MSG_LOCATION_ERROR = 3;

    public interface KKLocationListener {
        void onLocationChanged(TopLocation location);

        void onLocationChangedFail(int errorType, String msg);
    }

    private Context mContext = BaseLibConfig.getContext();
    private KKLocationListener mListener;
    private LocationClient mBaiduLocationMgr;
    private boolean mIsOneShot = true;
    /**
     * Interval in milliseconds, used only in repeating mode.
     */
    private int mScanSpan = 5000;  //5s
    /**
     * Set by activate(boolean). It is read when the options are built and again when a fix
     * arrives, to decide whether address fields are copied.
     */
    private boolean mNeedAddr = false;

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that creates this LocationManager; that thread must have a Looper.
     */
    private MsgHandler mMsgHandler = new MsgHandler();

    public LocationManager(Context context, KKLocationListener listener) {
        mListener = listener;
        mIsOneShot = true;
    }

    /**
     * Repeating mode: the client keeps delivering fixes every scanSpan milliseconds until deactive
     * is called.
     */
    public LocationManager(Context context, KKLocationListener listener, int scanSpan) {
        mListener = listener;
        mIsOneShot = false;
        mScanSpan = scanSpan;
    }

    private BDLocationListener mBaiduListener = new BDLocationListener() {

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);

            // Only GPS and network fix types count as success; any other type, or a null location,
            // is reported through MSG_LOCATION_ERROR.
            if(null != location && (location.getLocType() == BDLocation.TypeGpsLocation ||
            		location.getLocType() == BDLocation.TypeNetWorkLocation ) ){
            	TopLocation topLocation = new TopLocation(location, "baidu_location");
            	if (mNeedAddr) {
            		getBDLocationAddress(location);
            	} else {
            		onLocation(topLocation,MSG_LOCATION_POINT_OK);
            	}
            	
            	// Stopping here also unregisters the listener, so a one-shot manager needs another
            	// activate call for another fix.
            	if (mIsOneShot) {
                    stopBaiduLocation();
                }
            }else{
            	//获取不到地址放入默认城市杭州市
            	if( null == LocationHelper.restoreLocationAddress() ){
            		TopLocation topLocation = new TopLocation();
            		topLocation.setAddrStr("");
            		topLocation.setProvinceName("");
            		topLocation.setDistrictName("");
            		topLocation.setStreetName("");
            		topLocation.setStreetCode("");
            		topLocation.setCityName("杭州市");
            		topLocation.setCityCode("");
            		PreferencesUtil.getInstance(BaseLibConfig.getContext()).setAddressLocation(new Gson().toJson(topLocation));
                	stopBaiduLocation() ;
            	}
            	Message msg = mMsgHandler.obtainMessage();
            	msg.what = MSG_LOCATION_ERROR;
            	// A null location is reported as TypeNone, which matches no case in
            	// getErrorLocationInfo and so gets the "unknown" text with its number appended.
            	msg.arg1 = location != null ? location.getLocType() : BDLocation.TypeNone;
            	msg.obj = getErrorLocationInfo(msg.arg1);
            	mMsgHandler.sendMessage(msg);
            }
            
            //缓存城市名字
        	if( location!=null && (location.getLocType() == BDLocation.TypeGpsLocation ||
            		location.getLocType() == BDLocation.TypeNetWorkLocation )){
        		PreferencesUtil.getInstance().setGPSCityName(location.getCity());
        	}else{
        		PreferencesUtil.getInstance().setGPSCityName("");
        	}
        	
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * Maps the known failure types to text shown to the user. Any other code yields the
     * unknown-error prefix followed by the code, so 999 gives that prefix plus "999".
     */
    private String getErrorLocationInfo( int errorCode ){

    	String errorInfo = "" ;
    	
        switch( errorCode ){
        	/*
        	 *  定位结果（包括错误信息）错误码列表
        	 *  61 ： GPS定位结果，GPS定位成功
        	 *  161： 网络定位结果，网络定位成功
        	 *  167： 服务端定位失败
        	 *  63：  网络不同导致定位失败，请检查网络是否通畅
        	 *  162： 请求串密文解析失败
        	 */
        	case BDLocation.TypeServerError:
        		errorInfo = "请您检查是否禁用获取位置信息权限，尝试重新请求定位" ;  
        		break ;
        	case BDLocation.TypeNetWorkException: 
        		errorInfo = "网络异常，确认网络是否通畅" ;  
        		break ;
        	case BDLocation.TypeCriteriaException:
        		errorInfo = " 无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启" ;  
        		break ;
        	case BDLocation.TypeServerDecryptError:
        		errorInfo = "请求串密文解析失败," ;  
        		break ;
        	default : errorInfo = "未知异常code:" + errorCode ; 
        	
        }
          
    	 return errorInfo ; 
    }
    
    public void activate() {
        requestBaiduLocation();
    }
    
    /**
     * The flag must be set before activate, because requestBaiduLocation reads it into the address
     * options.
     */
    public void activate(boolean needAddr) {
    	mNeedAddr = needAddr;
    	activate();
    }

    public void deactive() {
        stopBaiduLocation();
    }

    /**
     * Reuses the client across calls but rebuilds the options each time, so the current mode and
     * address flag take effect on every activation.
     */
    private void requestBaiduLocation() {
        if (mBaiduLocationMgr == null) {
            mBaiduLocationMgr = new LocationClient(mContext);
        }

        LocationClientOption locationOption = new LocationClientOption();

        /*设置定位模式 高精度、低功耗、仅设备*/
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /*设置从卫星获得最新的位置*/
        locationOption.setOpenGps(true);

        /*设置返回的定位结果，是什么坐标系的*/
        locationOption.setCoorType("bd09ll");
        
        /*返回的定位结果包含地址信息,all代表返回地址*/
        String addrType = mNeedAddr ? "all" : "" ;
        locationOption.setAddrType(addrType) ; 
        
        /* 设置发起定位请求的间隔（如果为0则为单次定位,大于1000) */
        int scanSpan = mIsOneShot ? 0 : mScanSpan;
        locationOption.setScanSpan(scanSpan);
   
        /*设置是否需要地址信息，默认不需要*/
        if( mNeedAddr ){
        	locationOption.setIsNeedAddress(true);
        }
                
        mBaiduLocationMgr.setLocOption(locationOption);
        
        mBaiduLocationMgr.registerLocationListener(mBaiduListener);
        mBaiduLocationMgr.start();

        
        // requestLocation is issued only after the client reports that it has started.
        if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
            mBaiduLocationMgr.requestLocation();
        }
    }

    private void stopBaiduLocation() {
        // A client that was never created or is already stopped is left alone.
        if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
            mBaiduLocationMgr.stop();
            mBaiduLocationMgr.unRegisterLocationListener(mBaiduListener);
        }
    }

    private void getBDLocationAddress(BDLocation location) {
        // Without an address string, the fix is still sent as an address result with empty fields
        // and the fixed default city, so the listener always receives a city name.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            TopLocation topLocation = new TopLocation(location, "baidu_location");

            topLocation.setAddrStr(location.getAddrStr());
            topLocation.setProvinceName(location.getProvince()) ;
            topLocation.setCityName(location.getCity());
            topLocation.setCityCode(location.getCityCode());
            
            topLocation.setDistrictName(location.getDistrict());
            topLocation.setStreetName(location.getStreet());
            topLocation.setStreetCode(location.getStreetNumber());
        
            onLocation(topLocation, MSG_LOCATION_WITH_ADDRESS_OK) ;
        } else {
            TopLocation topLocation = new TopLocation(location, "baidu_location");
            topLocation.setAddrStr("");
            topLocation.setProvinceName("");
            topLocation.setDistrictName("");
            topLocation.setStreetName("");
            topLocation.setStreetCode("");
            topLocation.setCityCode("");
            topLocation.setCityName("杭州市");
            onLocation(topLocation, MSG_LOCATION_WITH_ADDRESS_OK) ;
        }
    }


    /**
     * Carries the location in obj and the outcome code in what; the listener receives it later, on
     * the handler's thread.
     */
    private void onLocation(TopLocation object, int msgID) {
        Message msg = mMsgHandler.obtainMessage();
        msg.what = msgID;
        msg.obj = object;
        mMsgHandler.sendMessage(msg);
    }

    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION_WITH_ADDRESS_OK:
                    if (mListener != null && msg.obj != null) {
                        if(msg.obj != null) {
                            TopLocation location = (TopLocation) msg.obj;
                            if (location != null) {
                                // fromLocation must be true before saving, since
                                // saveLocationAddress ignores entries not marked as located.
                                // Saving comes before the listener call, so the stored entry is
                                // already current when the listener runs.
                                location.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS) ;
                                //这里获得的都是定位得到的数据
                                location.setFromLocation(true);
                                LocationHelper.saveLocationAddress(location);
                                mListener.onLocationChanged(location);
                            }
                        } else {
                            TopLocation location = new TopLocation();
                            mListener.onLocationChanged(location);
                        }
                    }
                    break;
                case MSG_LOCATION_POINT_OK:
                    if (mListener != null) {
                        if (msg.obj != null) {
                            TopLocation location = (TopLocation) msg.obj;
                            if (location != null) {
                                location.setStatus(TopLocation.Status.HAS_LOCATION) ;
                                mListener.onLocationChanged(location);
	                   			// Here the listener is called first, and the coordinates are saved
	                   			// afterwards without address fields.
	                   			LocationHelper.saveLocationNoAddress(location);
                            }
                        } else {
                            TopLocation topLocation = new TopLocation();
                            mListener.onLocationChanged(topLocation);
                        }
                    }
                    break;
                case MSG_LOCATION_ERROR:
                	if( mListener != null){
	                  // arg1 holds the location type, and obj holds the text from
	                  // getErrorLocationInfo.
	                  mListener.onLocationChangedFail(msg.arg1, (String)msg.obj);	
                	}
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
