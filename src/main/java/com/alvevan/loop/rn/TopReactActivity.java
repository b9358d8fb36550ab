/*
 * Hosts a React Native screen by handing lifecycle, key, back, intent, permission and
 * activity-result callbacks to a TopReactActivityDelegate built in the constructor. It also offers
 * two native services to the JS side. For photos, show stores the Promise, the picture count and
 * the base64 flag in fields and opens a camera or gallery after a permission check.
 * onActivityResult then passes the chosen paths to comp for compression and to doResult, which
 * settles the Promise, optionally through a background base64 task. For files, loadFile downloads
 * a URL into external storage behind a progress dialog, then shares the file or reports where it
 * was saved.
 */
package com.alvevan.loop.rn;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.control.activity.CBaseActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.kakao.club.util.FileDownloadUtil;
import com.kakao.club.util.FileOpenUtils;
import com.kakao.club.view.PhotoDialog;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.luban.OnMultiCompressListener;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.alvevan.loop.R;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public abstract class TopReactActivity extends CBaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Built during construction, so a subclass override of getMainComponentName runs before that
     * subclass's own fields are initialised and must not depend on them.
     */
    private final TopReactActivityDelegate mDelegate;
    private PhotoDialog menuDialog;
    private ProgressDialog progressDialog;
    /**
     * Request code for the multi-select gallery screen, matched in onActivityResult alongside
     * PhotoUtil.TAKE_PHOTO_REQUEST.
     */
    public static final int PICK_PHOTO_RESULT = 4098;

    /**
     * State of the one pending photo request, written by show and read by the later callbacks; a
     * second show call replaces the stored Promise.
     */
    private int mMaxPic;
    private boolean needBase64;
    private Promise mPromise;
    /**
     * Turns each path into a data URI with a JPEG base64 prefix off the main thread, then resolves
     * the pending Promise with the array; the activity is held weakly so a closed screen is not
     * kept alive by the task.
     */
    private static class CompressImageTask extends AsyncTask<String, Integer, String[]> {

        private WeakReference<TopReactActivity> activityReference;

        CompressImageTask(TopReactActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        protected String[] doInBackground(String... strings) {
            String[] base64Sources = new String[strings.length];
            for (int i = 0; i < strings.length; i++) {
                base64Sources[i] = "data:image/jpg;base64," + PhotoUtil.imgToBase64(strings[i]);
            }
            return base64Sources;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            TopReactActivity activity = activityReference.get();
            // If the activity was collected or is finishing, nothing is done: the loading dialog
            // is not dismissed and the Promise is not resolved.
            if (activity != null && !activity.isFinishing()) {
                activity.netWorkLoading.dismissDialog();
                if (activity.mPromise != null) {
                    WritableArray array = new WritableNativeArray();
                    for (String picUrl : strings) {
                        array.pushString(picUrl);
                    }
                    activity.mPromise.resolve(array);
                    // Cleared after resolving so later callbacks find no Promise and cannot settle
                    // it a second time.
                    activity.mPromise = null;
                }
            }
        }
    }

    protected TopReactActivity() {
        mDelegate = createReactActivityDelegate();
    }

    /**
     * The anonymous subclass routes launch options to getBundle, so subclasses pass initial props
     * by overriding getBundle rather than replacing the delegate.
     */
    protected TopReactActivityDelegate createReactActivityDelegate() {
        return new TopReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                return getBundle();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default bar; the
        // layout flags let content draw under the now transparent status bar.
        if (getTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusTextColor(this, true);
        }
        // Runs after super.onCreate and the window setup, so the delegate starts with the final
        // window configuration.
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        // Inflated without a parent; the same root is given to the delegate and set as this
        // activity's content view.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.rn_activity, null, false);
        mDelegate.setContentView(viewGroup);
        setContentView(viewGroup);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
        // Dismisses a download dialog that may still be open so it does not outlive the window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate gets the key first; the default handling runs only when it returns false.
        // The same applies to key up and long press below.
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // While a download runs, back only closes the dialog. Because the download callbacks act
        // only while the dialog is showing, this also suppresses the later success toast or share.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return;
        }
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the platform back handling, skipping the dialog check and the delegate,
        // so a back press the JS side passes on is not routed into JS again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Defaults to null; subclasses override it to name the JS component the delegate should load.
     */
    @Nullable
    protected String getMainComponentName() {
        return null;
    }

    protected boolean getTransparent() {
        return false;
    }

    @Nullable
    protected Bundle getBundle() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    protected final ReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
        // request code 2: photo taken with the camera
        if (requestCode == PhotoUtil.TAKE_PHOTO_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> paths = new ArrayList<>();
                // Uses the camera output path kept in PhotoUtil.fileName as the single selected
                // image.
                paths.add(PhotoUtil.fileName);
                comp(paths);
            } else {
                // Any non-OK result goes to comp with null, which rejects the pending Promise.
                comp(null);
            }
        } else if (requestCode == PICK_PHOTO_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery screen returns the chosen paths in the "picUrls" string list extra.
                List<String> paths = data.getStringArrayListExtra("picUrls");
                comp(paths);
            } else {
                comp(null);
            }
        }
    }

    /**
     * Entry point from the JS side: stores the request parameters, then lets the user choose
     * between camera and gallery in a dialog; the Promise is settled later from onActivityResult
     * or the permission callbacks.
     */
    public void show(final int maxPic, boolean needBase64, Promise promise) {
        this.needBase64 = needBase64;
        this.mMaxPic = maxPic;
        this.mPromise = promise;
        menuDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                int mId = v.getId();
                if (mId == R.id.btn_take_photo) {
                    // The camera path needs camera plus storage read and write permission; a
                    // denial or a never-ask answer rejects with code "-1".
                    AbRxPermission.checkPermission(TopReactActivity.this, new RxCallBack() {
                        @Override
                        public void onOk() {
                            PhotoUtil.camera(TopReactActivity.this, PhotoUtil.TAKE_PHOTO_REQUEST);
                        }

                        @Override
                        public void onCancel() {
                            mPromise.reject("-1", "没有权限");
                        }

                        @Override
                        public void onNeverAsk(Activity context, String permission) {
                            mPromise.reject("-1", "没有权限");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                } else if (mId == R.id.btn_pick_photo) {
                    AbRxPermission.checkPermission(TopReactActivity.this, new RxCallBack() {
                        @Override
                        public void onOk() {
                            // Opens the gallery picker limited to mMaxPic images, with the result
                            // coming back under PICK_PHOTO_RESULT.
                            PhotoMultiSelectActivity.startForResult(TopReactActivity.this, PICK_PHOTO_RESULT, 0, mMaxPic);
                        }

                        @Override
                        public void onCancel() {
                            mPromise.reject("-1", "没有权限");
                        }

                        @Override
                        public void onNeverAsk(Activity context, String permission) {
                            mPromise.reject("-1", "没有权限");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
        menuDialog.show();
    }

    /**
     * Compresses the selected files with the compressor from Luban.get. On success the absolute
     * paths of the compressed files go to doResult; on error the original paths are used, so the
     * selection still reaches JS. A null or empty list rejects without clearing mPromise.
     */
    private void comp(final List<String> pathImgs) {
        if (pathImgs != null && pathImgs.size() > 0) {
            List<File> paths = new ArrayList<>();
            for (String pathImg : pathImgs) {
                paths.add(new File(pathImg));
            }
            Luban.get(this).load(paths).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<File> fileList) {
                    List<String> filePaths = new ArrayList<>();
                    if (fileList != null) {
                        for (File file : fileList) {
                            filePaths.add(file.getAbsolutePath());
                        }
                    }
                    doResult(filePaths);
                }

                @Override
                public void onError(Throwable e) {
                    doResult(pathImgs);
                }
            });
        } else {
            if (mPromise != null) {
                mPromise.reject("-1", "未选择");
            }
        }
    }

    /**
     * Settles the pending Promise with the final paths: when needBase64 is set it shows the
     * loading dialog and defers to CompressImageTask, otherwise it resolves at once with the path
     * strings. A null or empty list rejects with "-1".
     */
    private void doResult(final List<String> pathImgs) {
        if (pathImgs != null && pathImgs.size() > 0) {
            if (needBase64) {
                netWorkLoading.show();
                // The zero-length array only gives toArray its element type; each path becomes one
                // varargs argument of doInBackground.
                new CompressImageTask(this).execute(pathImgs.toArray(new String[0]));
            } else {
                if (mPromise != null) {
                    WritableArray array = new WritableNativeArray();
                    for (String picUrl : pathImgs) {
                        array.pushString(picUrl);
                    }
                    mPromise.resolve(array);
                    mPromise = null;
                }
            }
        } else {
            if (mPromise != null) {
                mPromise.reject("-1", "未选择");
            }
        }
    }

    /**
     * Downloads fileUrl into a myDoc folder under external storage with a horizontal progress
     * dialog. A blank fileName becomes the current time in milliseconds; for example, a call at
     * 1700000000000 ms saves a file named "1700000000000".
     */
    public void loadFile(String fileUrl, String fileName, boolean share) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + System.currentTimeMillis();
        }
        String basePath = Environment.getExternalStorageDirectory().getPath().concat("/").concat("myDoc");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        FileDownloadUtil.getInstance().download(fileUrl, basePath, fileName, new FileDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (share) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, AbFileUtils.getFileUri(TopReactActivity.this, new File(filePath)));
                            // The MIME type is looked up by extension: "/x/report.pdf" gives
                            // ".pdf", while a path with no dot passes an empty string.
                            String type = FileOpenUtils.getType(filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "");
                            sendIntent.setType(type);
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            // Any failure in building or starting the share intent still tells the
                            // user where the file was saved.
                            AbToast.show("分享失败，已下载至：" + filePath);
                        }
                    } else {
                        AbToast.show("已下载至：" + filePath);
                    }
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is shown against the maximum of 100 set above, so the listener is
                // expected to report percentages.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                AbToast.show("下载文件失败");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
