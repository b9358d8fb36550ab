/*
 * Checks for a newer app version and, if the user agrees, downloads and installs it. start reads
 * the installed versionCode, fetches the latest version on an IO thread and, back on the main
 * thread, shows the dialog only when the offered code is higher and a download URL is present. The
 * dialog's positive button runs download, which writes the package to a file, reports progress to
 * the optional UpdateProcess and opens the system installer when done. Both callbacks are optional
 * and read only when their events occur.
 */
package com.xg.appupdate.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.telnono.main.baseplatform.R;
import com.xg.appupdate.bean.UpdateInfo;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.utils.UpdateFileProvider;
import com.xg.appupdate.utils.UpdateService;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用升级: asks the update server for a newer version; when there is one the user is offered it, and on
 * "立即更新" the package is downloaded (progress through {@link UpdateProcess}) and handed to the installer.
 * Turning down a forced update calls {@link CloseApp}.
 */
public class AppUpdate {
    /**
     * Used for the dialog, which needs an activity window; network, file and toast work use its
     * application context instead.
     */
    private final Activity mActivity;
    /**
     * An automatic check stays silent when there is nothing new or the server cannot be reached.
     */
    private final boolean mAutoCheck;
    /**
     * Called only from the exit button of a forced-update dialog; if null, that button just
     * dismisses the dialog.
     */
    private CloseApp mCloseApp;
    private UpdateProcess mUpdateProcess;

    public AppUpdate(Activity activity, boolean autoCheck) {
        mActivity = activity;
        mAutoCheck = autoCheck;
    }

    public void setCloseApp(CloseApp closeApp) {
        mCloseApp = closeApp;
    }

    public void setUpdateProcess(UpdateProcess updateProcess) {
        mUpdateProcess = updateProcess;
    }

    public void start() {
        final Context appContext = mActivity.getApplicationContext();
        // Read on the calling thread before the request, so the background call and the result
        // check compare against the same number.
        final int versionCode = getVersionCode(appContext);
        Observable.fromCallable(new Callable<UpdateInfo>() {
            @Override
            public UpdateInfo call() throws Exception {
                // Runs on an IO thread because of subscribeOn; any exception thrown here reaches
                // onError on the main thread.
                return UpdateService.getLatestVersion(appContext.getPackageName(), versionCode);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!mAutoCheck) {
                            Toast.makeText(appContext, R.string.xg_update_check_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(UpdateInfo updateInfo) {
                        // An update is offered only when all three hold: a null result, an equal
                        // or lower code, or an empty URL each count as being up to date.
                        if (updateInfo != null && updateInfo.versionCode > versionCode
                                && !TextUtils.isEmpty(updateInfo.downloadUrl)) {
                            showUpdateDialog(updateInfo);
                        } else if (!mAutoCheck) {
                            Toast.makeText(appContext, R.string.xg_update_latest, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, 0 is used, so any offered version counts as newer.
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateInfo updateInfo) {
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.xg_update_title, updateInfo.versionName == null ? ""
                        : updateInfo.versionName))
                .setMessage(updateInfo.content)
                .setCancelable(!updateInfo.forceUpdate)
                .setPositiveButton(R.string.xg_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(updateInfo);
                    }
                });
        if (updateInfo.forceUpdate) {
            builder.setNegativeButton(R.string.xg_update_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCloseApp != null) {
                        mCloseApp.closeApp();
                    }
                }
            });
        } else {
            builder.setNegativeButton(R.string.xg_update_later, null);
        }
        builder.show();
    }

    private void download(final UpdateInfo updateInfo) {
        final Context appContext = mActivity.getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the package then
        // goes to an update folder in the internal cache.
        if (dir == null) {
            dir = new File(appContext.getCacheDir(), "update");
        }
        final File apkFile = new File(dir, "update_" + updateInfo.versionCode + ".apk");
        if (mUpdateProcess != null) {
            mUpdateProcess.start(updateInfo.forceUpdate, !updateInfo.forceUpdate);
        }
        // Progress arrays are produced on an IO thread; if the main thread falls behind,
        // onBackpressureLatest keeps only the newest one.
        Observable.create(new Observable.OnSubscribe<int[]>() {
            @Override
            public void call(final Subscriber<? super int[]> subscriber) {
                try {
                    UpdateService.download(updateInfo.downloadUrl, apkFile, new UpdateService.ProgressListener() {
                        private int lastPercent = -1;

                        @Override
                        public void onProgress(int current, int total) {
                            // Reported once per percent, and for every chunk when the size is unknown.
                            int percent = total > 0 ? (int) (100L * current / total) : -1;
                            // With total 0 or less, percent is -1 and each chunk is sent;
                            // otherwise 5,000 of 200,000 bytes gives 2%. The 100L keeps the
                            // product in long arithmetic, since 100 × 30,000,000 would overflow an
                            // int.
                            if (percent == -1 || percent != lastPercent) {
                                lastPercent = percent;
                                subscriber.onNext(new int[]{current, total});
                            }
                        }
                    });
                    // Completion is signalled only after download returns without throwing; a
                    // thrown error goes to onError, which reports failure and shows a toast.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<int[]>() {
                    @Override
                    public void onCompleted() {
                        if (mUpdateProcess != null) {
                            // finish reports success before install runs, so the callback sees
                            // success even if no installer can be opened afterwards.
                            mUpdateProcess.finish(true, apkFile);
                        }
                        install(appContext, apkFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUpdateProcess != null) {
                            mUpdateProcess.finish(false, null);
                        }
                        Toast.makeText(appContext, R.string.xg_update_download_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(int[] progress) {
                        if (mUpdateProcess != null) {
                            mUpdateProcess.update(progress[0], progress[1]);
                        }
                    }
                });
    }

    private static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, UpdateFileProvider.AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.xg_update_download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
