/*
 * Runtime permission check built on a headless fragment. checkPermission keeps only the
 * permissions not yet granted; if none remain, or the platform is below Android M, it reports onOk
 * at once. Otherwise it attaches a PermissionFragment holding the missing permissions and the
 * callback. The fragment requests them in onCreate, removes itself when the result arrives, and
 * maps the result to exactly one of onOk, onNeverAsk or onCancel.
 */
package com.dorvono.rxlibui.component.rxpermission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接 onOk；否则弹出系统申请框，全部同意 onOk，有拒绝时 onCancel，
 * 有被"不再询问"永久拒绝的则 onNeverAsk(activity, 权限)。回调都在主线程。
 */
public class AbRxPermission {

    private static final String FRAGMENT_TAG = "com.dorvono.rxlibui.AbRxPermission";
    /**
     * Ties the fragment's request to its result; onRequestPermissionsResult ignores every other
     * code.
     */
    private static final int REQUEST_CODE = 0x4b50;

    private AbRxPermission() {
    }

    /**
     * A null activity or callback returns silently with no callback at all. A null or empty
     * permission list counts as already granted.
     */
    public static void checkPermission(Activity activity, RxCallBack callBack, String... permissions) {
        if (activity == null || callBack == null) {
            return;
        }
        if (permissions == null || permissions.length == 0) {
            callBack.onOk();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below M there is no runtime request, so onOk is reported even if a permission is
        // missing.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callBack.onOk();
            return;
        }
        // A finishing activity gets no callback.
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(missing.toArray(new String[0]), callBack);
        // commitAllowingStateLoss lets the add proceed even after state has been saved.
        // executePendingTransactions attaches the fragment right away, so its onCreate can issue
        // the request immediately.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * 申请定位权限（精确 + 粗略）。
     */
    public static void checkLocationPermission(Activity activity, RxCallBack callBack) {
        checkPermission(activity, callBack, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 无界面的 Fragment，用来发起申请并接收结果，结束后移除自己。
     */
    public static class PermissionFragment extends Fragment {

        private String[] mPermissions;
        private RxCallBack mCallBack;
        /**
         * Set once the request is issued, so this instance never requests twice.
         */
        private boolean mRequested;

        void setRequest(String[] permissions, RxCallBack callBack) {
            mPermissions = permissions;
            mCallBack = callBack;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setRequest must be called before the fragment is attached, or the fragment only
            // removes itself.
            if (mPermissions == null || mCallBack == null) {
                // 进程重建后恢复出来的实例没有回调，直接移除
                remove();
                return;
            }
            if (!mRequested) {
                mRequested = true;
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            // The callback is taken before remove(), so the result is still delivered while the
            // fragment detaches.
            RxCallBack callBack = mCallBack;
            remove();
            if (callBack == null) {
                return;
            }
            String neverAsk = null;
            // Empty arrays never count as all granted, and a permission with no matching result
            // entry counts as denied.
            boolean allGranted = grantResults.length == permissions.length && permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    allGranted = false;
                    // After a denial, a false rationale flag is taken as a permanent refusal. Only
                    // the first such permission is kept, and a null activity skips this check.
                    if (neverAsk == null && activity != null
                            && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAsk = permissions[i];
                    }
                }
            }
            // Precedence: all granted wins, a permanent refusal beats a plain denial, and onCancel
            // is the fallback.
            if (allGranted) {
                callBack.onOk();
            } else if (neverAsk != null) {
                callBack.onNeverAsk(activity, neverAsk);
            } else {
                callBack.onCancel();
            }
        }

        /**
         * getFragmentManager is null once the fragment is detached; then nothing is removed.
         */
        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
