/*
 * Lets the user record a short video in pieces by holding a button, then returns one file to the
 * calling activity. Each press starts the camera recorder with whatever is left of a 1000-unit
 * time budget. When a segment ends, the recorder calls back into SimpleRecorderExtImpl, which adds
 * the segment to mRecordItemBeans, adds its length to hasUsedTime, and updates the progress line
 * and the seconds label. The delete button undoes the newest segment. The header's done action
 * merges all segments with EpEditor, or reuses a single segment, saves a thumbnail, and finishes
 * with both paths as extras.
 */
package com.kakao.club.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.club.view.RecorderLineView;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.xiaoguan.mediamodule.recorder.IRecorderExtImpl;
import com.xiaoguan.mediamodule.recorder.RecordItemBean;
import com.xiaoguan.mediamodule.recorder.component.CameraPreview;
import com.xiaoguan.mediamodule.recorder.component.CameraRecorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The camera is opened in initView, released in onPause and reopened in onResume. Segment files
 * still listed when the activity is destroyed are deleted in onDestroy.
 */
public class ActRecoderVideo extends CBaseActivity {

    /**
     * Null after onPause releases the camera, and also whenever getCameraInstance yields null. The
     * touch handler and onResume both test for this.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private RecorderLineView rlv_lineview;
    private TextView tv_deleterecorder;
    private TextView tv_time_sec;
    private CameraRecorder mCameraRecorder;
    /**
     * Recorded segments in recording order. The delete button removes from the end, and the merge
     * joins them in this order.
     */
    private ArrayList<RecordItemBean> mRecordItemBeans;
    //视频的最大时长
    private final int MAX_TIME = 1000;

    //刷新频率
    private final int REFRESH_RATE = 10;

    //已经使用的时间
    private int hasUsedTime = 0;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();

        headerBar = new HeaderBar(this);
        headerBar.setTitle("小视频");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_recodervideo);
    }

    @Override
    protected void initView() {
        mCamera = CameraRecorder.getCameraInstance();
        mPreview = new CameraPreview(this, mCamera);
        mCameraRecorder = new CameraRecorder(mCamera);
        this.rlv_lineview = (RecorderLineView) findView(R.id.rlv_lineview);
        this.tv_deleterecorder = (TextView) findView(R.id.tv_deleterecorder);
        this.tv_time_sec = (TextView) findView(R.id.tv_time_sec);
        FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
        mRecordItemBeans = new ArrayList<>();

        // Uses the same 1000 as MAX_TIME, and the line view is fed the same time units through
        // refreshUi and endRecoderUi, so a full line means the whole budget is used.
        rlv_lineview.setMaxLength(1000);

        ImageButton btn_record = (ImageButton) findViewById(R.id.btn_record);

        tv_deleterecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbPreconditions.checkNotEmptyList(mRecordItemBeans)) {
                    // Undoes only the newest segment: its file is deleted and its length is taken
                    // off the total.
                    final RecordItemBean bean = mRecordItemBeans.remove(mRecordItemBeans
                            .size() - 1);
                    bean.delSelfFile();
                    // Clamped at zero so the total cannot go negative. Example: 700 used minus a
                    // 300 segment leaves 400, shown as "4.0 sec".
                    hasUsedTime = Math.max(0, hasUsedTime - bean.getTimeCount());
                    tv_time_sec.setText(String.valueOf(hasUsedTime * 1.0 / 100) + " sec");
                    // When the last segment is removed, this hides the delete button and the done
                    // action again.
                    switchState(AbPreconditions.checkNotEmptyList(mRecordItemBeans));
                    rlv_lineview.removeLastItem();
                }
            }
        });

        // Always returns true. Consuming ACTION_DOWN is what makes Android send the later
        // ACTION_UP or ACTION_CANCEL to this listener, so releasing the button stops recording.
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (mCamera != null) {
                            Log.d("hasUsedTime", String.valueOf(hasUsedTime));
                            // Time units are hundredths of a second, as the label's division by
                            // 100 shows. Example: 350 used leaves 650, about 6.5 seconds, and 1000
                            // used leaves 0, so the press is ignored.
                            int mCurrentTime = MAX_TIME - hasUsedTime;

                            if (mCurrentTime <= 0) {
                                return true;
                            }

                            //                                长按时使line处于可以延伸的状态
                            rlv_lineview.addLineItem();

                            // A new callback is built for each press so the recorder's cap is the
                            // remaining budget, not the full MAX_TIME.
                            mCameraRecorder.setIRecorderExtImpl(new SimpleRecorderExtImpl(MAX_TIME - hasUsedTime, mPreview.getHolder()));
                            //   开始录制
                            mCameraRecorder.startRecording();

                        } else {
                            AbToast.show("请检查相机权限");
                        }
                    }
                    break;
                    // Release and cancel both end the segment. The recorder then reports it
                    // through addRecoderVideoPath or addRecoderVideoPathError.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        //结束录制
                        mCameraRecorder.recordStop();
                    }
                }
                return true;
            }
        });

//        刚开始时 没有视频视图 因此为不可见
        switchState(false);

        preview.addView(mPreview);
    }

    /**
     * 根据是否有视频数据来控制界面的显示效果
     *
     * @param isHaseRecoderItem
     */
    private void switchState(boolean isHaseRecoderItem) {

        if (isHaseRecoderItem) {
//            有数据
            tv_deleterecorder.setVisibility(View.VISIBLE);
            headerBar.setRightText("完成");
            headerBar.setRightTextClickListener(mClickListener);
        } else {
//            没有数据
            tv_deleterecorder.setVisibility(View.GONE);
            headerBar.setRightText("");
            headerBar.setRightTextClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safety check on camera instance and create preview
        if (mCamera == null) {
            // The recorder and the preview are handed the new camera, because the old instance was
            // released in onPause.
            mCamera = CameraRecorder.getCameraInstance();
            mCameraRecorder.setCamera(mCamera);
            mPreview.onResume(mCamera);
        }
    }

    @Override
    protected void onPause() {
        // Order matters: recording stops and the preview pauses before the camera is released and
        // nulled, so onResume can reopen it.
        super.onPause();

//        停止录制
        mCameraRecorder.recordStop();

        //        预览
        mPreview.onPause();

        // Immediately release Camera
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Any exception during teardown is caught and ignored so it does not escape onDestroy.
            mCameraRecorder.onDestroy();

            if (AbPreconditions.checkNotEmptyList(mRecordItemBeans)) {
                // Deletes the files of segments that were never handed back as a result. After a
                // successful multi-segment merge the list is already empty.
                for (int i = 0; i < mRecordItemBeans.size(); i++) {
                    mRecordItemBeans.get(i).delSelfFile();
                }
            }

            mRecordItemBeans.clear();
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    /** Create a file path for saving a video */
    private String getOutputMediaFileM() {
        // Builds <external storage>/<package name>/video_<yyyyMMdd_HHmmssSSS>.mp4. It serves both
        // the per-segment files, through SimpleRecorderExtImpl, and the merged output.
        String pkg = BaseLibConfig.getContext().getPackageName();
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/" + pkg);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdir creates only this last directory level, under the external storage root.
            mediaStorageDir.mkdir();
        }

        // Create a media file name

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmssSSS");
        // The name includes milliseconds so that consecutive segments get distinct file names.
        String strDate = formatter.format(new Date());

        String mediaFilePath = mediaStorageDir.getPath() + "/" + "video_"
                + strDate + ".mp4";

        Log.i("filePath", mediaFilePath);

        return mediaFilePath;
    }

    /**
     * Attached to the header's right text only while segments exist, through switchState. The
     * check below repeats that condition before merging.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AbPreconditions.checkNotEmptyList(mRecordItemBeans)) {
                List<EpVideo> list = new ArrayList<>();

                for (int i = 0; i < mRecordItemBeans.size(); i++) {
                    list.add(new EpVideo(mRecordItemBeans.get(i).getRecordItemPath()));
                }

                mergeVideo(list, getOutputMediaFileM());
            }
        }
    };

    /**
     * 合并后生成的视频，合并时会压缩质量
     *
     * @param filepath
     */
    private void mergeVideo(List<EpVideo> list, final String filepath) {
        // Called only from mClickListener with a non-empty list, so the else branch below always
        // has exactly one element.
        EpEditor epEditor = new EpEditor(this);
        showDialog("合并压缩中", this);
//      合并
        if (list.size() > 1) {
            // Merges all segments into the new file at filepath. On success the segment files are
            // deleted and the line view is emptied, one removeLastItem per segment, before the
            // merged path is returned.
            epEditor.mergeByLc(list, new EpEditor.OutputOption(filepath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    if (AbPreconditions.checkNotEmptyList(mRecordItemBeans)) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                AbFileUtils.getFileUri(ActRecoderVideo.this, new File(filepath))));

                        Bitmap bitmap;
                        bitmap = ThumbnailUtils.createVideoThumbnail(filepath,
                                MediaStore.Video.Thumbnails.MICRO_KIND);
                        // An empty path from saving the thumbnail is treated as a failed merge, so
                        // no result is set.
                        String strPath = AbStorageManager.getInstance().saveBitmap(bitmap);
                        if (!TextUtils.isEmpty(strPath)) {
                            for (int i = 0; i < mRecordItemBeans.size(); i++) {
                                mRecordItemBeans.get(i).delSelfFile();
                                rlv_lineview.removeLastItem();
                            }

                            mRecordItemBeans.clear();

                            Intent intent = new Intent();
                            intent.putExtra("videopath", filepath);
                            intent.putExtra("previewUrl", strPath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            dismissDialog();
                            AbToast.show("合并失败");
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // The failure paths dismiss the dialog. The success path ends by
                    // finishing the activity.
                    dismissDialog();
                    AbToast.show("合并失败");
                }

                @Override
                public void onProgress(float v) {

                }
            });
        } else {
//        只有一个的时候，直接使用原视频文件
            if (AbPreconditions.checkNotNullRetureBoolean(list)) {
                // A single segment is returned as-is, with no merge or compression.
                File file = new File(list.get(0).getVideoPath());
                if (file.exists()) {
                    // The segment stays in mRecordItemBeans and its file becomes the result, while
                    // onDestroy calls delSelfFile on every bean still listed. The bean is flagged
                    // here before it is returned.
                    if (AbPreconditions.checkNotEmptyList(mRecordItemBeans) && mRecordItemBeans.size() == 1) {
                        mRecordItemBeans.get(0).setCanBeRemove(false);
                    }

                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            AbFileUtils.getFileUri(this, new File(list.get(0).getVideoPath()))));

                    Bitmap bitmap;
                    bitmap = ThumbnailUtils.createVideoThumbnail(list.get(0).getVideoPath(),
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                    String strPath = AbStorageManager.getInstance().saveBitmap(bitmap);
                    if (!TextUtils.isEmpty(strPath)) {
                        Intent intent = new Intent();
                        intent.putExtra("videopath", list.get(0).getVideoPath());
                        intent.putExtra("previewUrl", strPath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        dismissDialog();
                        AbToast.show("合并失败");
                    }
                } else {
                    dismissDialog();
                    AbToast.show("合并失败");
                }
            }
        }
    }

    /**
     * Bridges CameraRecorder back to this activity. It carries the cap for one press and the
     * preview surface, and routes the recorder's callbacks to the views and the segment list.
     */
    class SimpleRecorderExtImpl implements IRecorderExtImpl {
        int maxTime;
        android.view.SurfaceHolder cameraHolder;

        /**
         * maxTime is the budget left when the press began, not MAX_TIME.
         */
        public SimpleRecorderExtImpl(int maxTime, SurfaceHolder cameraHolder) {
            this.maxTime = maxTime;
            this.cameraHolder = cameraHolder;
        }

        @Override
        public String getOutputMediaFile() {
            return getOutputMediaFileM();
        }

        @Override
        public android.view.SurfaceHolder getCameraHolder() {
            return cameraHolder;
        }

        @Override
        public int getMaxTime() {
            return maxTime;
        }

        @Override
        public void refreshUi(int eventType, int time) {
            AbLazyLogger.d("addRecoderVideoPath--time %s", time);

            rlv_lineview.refreshUi(eventType, time);

            // Shows the committed total plus the running segment. Example: 350 used and 120
            // elapsed shows "4.7 sec".
            tv_time_sec.setText(String.valueOf(1.0 * (hasUsedTime + time) / 100) + " sec");
        }

        @Override
        public void addRecoderVideoPath(RecordItemBean path) {
            // Only a segment whose file exists is added and counted. Otherwise the list, the total
            // and the label stay unchanged.
            final File file = new File(path.getRecordItemPath());
            if (file.exists()) {
                AbLazyLogger.d("addRecoderVideoPath %s", path.getRecordItemPath());

                mRecordItemBeans.add(path);

                switchState(AbPreconditions.checkNotEmptyList(mRecordItemBeans));

                // hasUsedTime grows only here, so the next press gets MAX_TIME minus the sum of
                // all kept segments.
                tv_deleterecorder.setVisibility(View.VISIBLE);
                hasUsedTime = hasUsedTime + path.getTimeCount();
                tv_time_sec.setText(String.valueOf(1.0 * hasUsedTime / 100) + " sec");
                rlv_lineview.endRecoderUi(path.getTimeCount());

            }
        }

        @Override
        public void addRecoderVideoPathError(RecordItemBean path) {
            // Drops the line item that ACTION_DOWN added for this segment. The list and the total
            // were not changed for it.
            rlv_lineview.removeLastItem();
        }

        @Override
        public int getRefreshRate() {
            // The value is passed through to CameraRecorder unchanged.
            return REFRESH_RATE;
        }
    }

}
