/*
 * Opens the system camera as soon as the needed permissions are granted and hands the photo path
 * to a callback held in a static field. Start it through launch, which stores the callback before
 * starting the activity. The first onResume asks for storage and camera permissions and starts the
 * camera. onActivityResult then marks the camera as returned, and the following onResume finishes
 * the page.
 */
package com.kakao.club.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.Nullable;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 该页面用于快速打开相机拍照
 */
public class CameraActivity extends BaseNewActivity {

    public static final int REQUEST_CAMERA_FOR_URI = 1001;   //使用系统相机的时候,返回Uri

    /**
     * Shared by every instance and set by launch, so a later launch overwrites it. It is cleared
     * after a result, on cancel or failure, and in onDestroy, so no reference to it remains after
     * this page ends.
     */
    private static PhotoUtil.CallBack callBack;

    /**
     * Makes the permission request and camera launch run only on the first onResume.
     */
    private boolean openCamera = false;

    private boolean cameraReturned = false;

    public static void launch(Activity activity, PhotoUtil.CallBack callBack) {
        CameraActivity.callBack = callBack;
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.ac_camera_layout);
    }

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
    protected void processLogic() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!openCamera) {
            openCamera = true;
            AbRxPermission.checkPermission(this, new RxCallBack() {
                @Override
                public void onOk() {
                    // When PhotoUtil.camera returns null, the page finishes right away instead of
                    // waiting for a camera result.
                    if (PhotoUtil.camera(CameraActivity.this, REQUEST_CAMERA_FOR_URI) == null) {
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    AbToast.show("请打开相机权限！");
                    finish();
                }

                @Override
                public void onNeverAsk(Activity activity, String permission) {
                    AbToast.show("请打开相机权限！");
                    finish();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else if (cameraReturned) {
            // Android calls onActivityResult before onResume when returning, so cameraReturned is
            // already set and the page closes after the camera.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_FOR_URI) cameraReturned = true;
        // On success, the single path in PhotoUtil.fileName is delivered once. Any other result,
        // including other request codes, drops the callback without calling it.
        if (requestCode == REQUEST_CAMERA_FOR_URI && resultCode == RESULT_OK) {
            if (callBack != null) {
                List<String> list = new ArrayList<>();
                list.add(PhotoUtil.fileName);
                callBack.success(list);
                callBack = null;
            }
        } else {
            callBack = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (callBack != null) callBack = null;
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse response) {

    }
}
