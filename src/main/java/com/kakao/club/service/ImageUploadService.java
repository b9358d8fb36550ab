/*
 * Compresses a list of local image paths in the background and uploads the results as one batch,
 * then hands the server's attachment list to observers and stops itself. startService packs the
 * paths into the intent, and onStartCommand reads them and launches ImageCompressTask. The task's
 * onPostExecute posts back through the main-thread Handler to store the compressed paths and call
 * uploadImages. The upload callback wraps the returned attachments in a BaseResponse with command
 * 507 and notifies every TViewWatcher listener.
 */
package com.kakao.club.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadService extends Service implements Handler.Callback {
    /**
     * Replaced on each start command; a new ImageCompressTask copies the reference when it is
     * constructed, which happens after this field is set.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Assigned wholesale from the finished task on the Handler's thread, and holds only paths for
     * images that decoded successfully.
     */
    private List<String> compressedImage = new ArrayList<>();// 压缩后的图片路径

    private Handler handler;

    /**
     * The extra key "imageList" must match the one read back in onStartCommand.
     */
    public static void startService(Activity activity, ArrayList<String> data) {
        Intent intent = new Intent(activity, ImageUploadService.class);
        intent.putExtra("imageList", data);
        activity.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created in onCreate, so it is bound to the main thread's looper. handleMessage returns
        // false, so the Handler is used only for post.
        handler = new Handler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        imageList = intent.getStringArrayListExtra("imageList");

        // With no list extra the service stops at once and uploads nothing.
        if (imageList == null) {
            stopSelf();
        } else {
            new ImageCompressTask().execute();
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class ImageCompressTask extends AsyncTask<Integer, Integer, Integer> {
        private final List<String> images = imageList;
        private final List<String> compressed = new ArrayList<>();

        @Override
        protected Integer doInBackground(Integer... params) {
            for (int i = 0; i < images.size(); i++) {
                // A null bitmap skips that image, so compressed can be shorter than images and its
                // indexes no longer match the source list.
                Bitmap bitmap = BitmapUtil.getimage(images.get(i), 1080);
                if (bitmap != null) {
                    // For example, index 2 decoded at 1080x720 gives "temp2_1080_720.jpg". The
                    // index keeps names distinct within one run.
                    String fileName = "temp" + i + "_" + bitmap.getWidth() + "_" + bitmap.getHeight() + ".jpg";
                    String compressPath = FileUtil.saveFileToSDCard("temp", fileName, PhotoUtil.compressImage(bitmap));
                    compressed.add(compressPath);
                }

                // Float division avoids integer truncation. With 3 images, i=0 gives 1/3*100 =
                // 33.3, cast to 33, and the last image gives 100.
                publishProgress((int) ((float) (i + 1) / images.size() * 100));
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Posting runs the handoff as a separate message on the main looper, after
            // onPostExecute has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    compressedImage = compressed;
                    uploadImages();
                }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
            super.onProgressUpdate(values);
        }
    }

    private void uploadImages() {
        List<File> fileList = new ArrayList<>();
        // Null paths are skipped, so only files that were actually written are uploaded.
        for (int i = 0; i < compressedImage.size(); i++) {
            if (compressedImage.get(i) == null) {
                continue;
            }
            fileList.add(new File(compressedImage.get(i)));
        }

        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postUploadImage(fileList), new NetSubscriber<List<ImageAttachmentParam>>() {

            @Override
            public void onNext(KKHttpResult<List<ImageAttachmentParam>> result) {

                // When result is null, data stays null and the broadcast response carries no
                // attachments.
                ArrayList<ImageAttachmentParam> data = null;
                if (result != null) {
                    data = (ArrayList<ImageAttachmentParam>) result.getData();
                }

                BaseResponse response = new BaseResponse();
                // Listeners tell this upload result apart by command 507.
                response.setCmd(507);
                if (data != null) {
                    response.setData(data);
                }

                response.setData(data);
                TViewWatcher.newInstance().notifyAll(response);

                // The service stops itself after the single batch response has been delivered.
                stopSelf();
            }
        });
    }
}
