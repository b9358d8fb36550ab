/*
 * Publishes a post in the background. The caller's PostRecordVO is flattened into intent extras,
 * and onStartCommand rebuilds them into a SendingPost stored in sendingPostMap under a local id.
 * If both the video file and its preview exist, both are uploaded, and the post is sent once the
 * video parameter reports ready. If there are images instead, ImageCompressTask compresses them,
 * they are uploaded as one batch, and their attachments are added to the post. Otherwise the post
 * is sent at once. doAddPost builds a JSON body from the SendingPost, broadcasts the outcome as a
 * BaseResponse with command 505 and the local id as message, and then stops the service.
 */
package com.kakao.club.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.club.vo.file.VideoAttachmentParam;
import com.kakao.club.vo.post.PostRecordVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发表帖子Service，图片先压缩再上传
 */
public class PublishService extends Service implements Handler.Callback {

    /**
     * Created in onCreate on the main thread, and used only to post Runnables back to it.
     */
    private Handler handler;

    // 保存发帖的信息
    private Map<Integer, SendingPost> sendingPostMap = new ConcurrentHashMap<>();


    public static void startPublishService(Context context, PostRecordVO postInfo) {

        Intent intent = new Intent(context, PublishService.class);
        try {
            // A numeric postGid such as "123" becomes local id 123. A non-numeric one falls back
            // to the hash of a random UUID.
            intent.putExtra("localId", Integer.parseInt(postInfo.postGid));
        } catch (NumberFormatException e) {
            intent.putExtra("localId", UUID.randomUUID().hashCode());
            e.printStackTrace();
        }
        SendingPostInfo sendingPostInfo = postInfo.sendingPostInfo;
        intent.putExtra("imgPath", (ArrayList) sendingPostInfo.sendImgPaths);
        intent.putExtra("AddPosition", postInfo.position);
        intent.putExtra("Lat", postInfo.latitude);
        intent.putExtra("Lng", postInfo.longitude);
        intent.putExtra("type", postInfo.postType);
        intent.putExtra("content", postInfo.title);
        // Title is always sent empty, so doAddPost's title + content concatenation yields just the
        // content.
        intent.putExtra("title", "");
        intent.putExtra("postTopicId", postInfo.postTopicId);
        // postInfo.groupInfo, postInfo.columnVO and postInfo.sendingPostInfo must be non-null
        // here, or this throws NullPointerException.
        intent.putExtra("groupId", postInfo.groupInfo.groupId);
        intent.putExtra("ids", (ArrayList) sendingPostInfo.sendIds);
        intent.putExtra("columnId", postInfo.columnVO.columnId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        SendingPost sendingPost = new SendingPost();
        sendingPost.localId = intent.getIntExtra("localId", -1);
        sendingPost.origImgPaths = intent.getStringArrayListExtra("imgPath");
        sendingPost.addPosition = intent.getStringExtra("AddPosition");
        sendingPost.latitude = intent.getFloatExtra("Lat", 0f);
        sendingPost.longitude = intent.getFloatExtra("Lng", 0f);
        sendingPost.type = intent.getIntExtra("type", -1);
        sendingPost.content = intent.getStringExtra("content");
        sendingPost.title = intent.getStringExtra("title");
        sendingPost.postTopicId = intent.getStringExtra("postTopicId");
        sendingPost.groupId = intent.getStringExtra("groupId");
        sendingPost.columnId = intent.getStringExtra("columnId");
        // startPublishService puts no isVideo extra, so posts started through it never take the
        // video route.
        if (intent.getBooleanExtra("isVideo", false)) {
            sendingPost.videoParam = new VideoAttachmentParam();
            sendingPost.videoParam.setPreviewLocatePath(intent.getStringExtra("videoPreviewUrl"));
            sendingPost.videoParam.setVideoLocatePath(intent.getStringExtra("videoItemPath"));
            // Width and height are fixed values here rather than read from the video.
            sendingPost.videoParam.setWidth(480);
            sendingPost.videoParam.setHeight(480);
        }

        // A missing or non-numeric themeId string becomes -1. Only positive ids are stored;
        // otherwise themeId stays null and is left out of the request.
        int themeId = AbStringUtils.toInt(intent.getStringExtra("themeId"), -1);
        if (themeId > 0) {
            sendingPost.themeId = themeId;
        }

        sendingPost.idStrs = intent.getStringArrayListExtra("ids");

        if (sendingPost.localId == -1) {
            stopSelf();
        }

        // Keyed by local id, so a second start with the same id replaces the earlier pending post.
        sendingPostMap.put(sendingPost.localId, sendingPost);

        // 有视频
        if (AbPreconditions.checkNotNullRetureBoolean(sendingPost.videoParam)
                && new File(sendingPost.videoParam.getPreviewLocatePath()).exists()
                && new File(sendingPost.videoParam.getVideoLocatePath()).exists()) {
            List<File> files = new ArrayList<>();
            files.add(new File(sendingPost.videoParam.getPreviewLocatePath()));
            // Both uploads are started back to back without waiting. Each callback fills half of
            // videoParam, and doAddPost is called from whichever callback finds getIsReady true.
            this.uploadImages(sendingPost.localId, files, true, true);

            List<File> files1 = new ArrayList<>();
            files1.add(new File(sendingPost.videoParam.getVideoLocatePath()));
            this.uploadImages(sendingPost.localId, files1, true, false);
        } else if (sendingPost.origImgPaths != null && sendingPost.origImgPaths.size() > 0) {
            // 无视频 但有图片
            new ImageCompressTask().execute(sendingPost.localId);
        } else {
            // 都没有
            doAddPost(sendingPost.localId);
        }

        return START_NOT_STICKY;
    }

    private class ImageCompressTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible on the main thread.
         */
        private Integer postLocalId;

        @Override
        protected Integer doInBackground(Integer... params) {

            postLocalId = params[0];
            SendingPost send = sendingPostMap.get(postLocalId);
            // The result value is not checked in onPostExecute. A missing entry is handled instead
            // by uploadImages returning early on the same lookup.
            if (send == null) {
                return -1;
            }
            List<String> imgPaths = send.origImgPaths;
            for (int i = 0; i < imgPaths.size(); i++) {
                Bitmap bitmap = BitmapUtil.getimage(imgPaths.get(i), 1080);
                if (bitmap != null) {
                    String fileName = "temp" + i + "_" + bitmap.getWidth() + "_" + bitmap.getHeight() + ".jpg";
                    String compressPath = FileUtil.saveFileToSDCard("temp", fileName, PhotoUtil.compressImage(bitmap));
                    // Only images that decoded are added, so compImgs may be shorter than
                    // origImgPaths.
                    send.compImgs.add(compressPath);
                }

                publishProgress((int) ((float) (i + 1) / imgPaths.size() * 100));
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the one-argument overload, which decides between uploading and
                    // broadcasting failure.
                    uploadImages(postLocalId);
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

    /**
     * 发帖成功或失败后 刷新界面
     */
    private void doAddPost(final Integer postLocalId) {
        // The entry must still be in the map; a null send throws NullPointerException on the field
        // accesses below.
        SendingPost send = sendingPostMap.get(postLocalId);
        Map<String, Object> map = new HashMap<>();

        map.put("brokerId", AbUserCenter.getBrokerID());

        // Coordinates are sent only alongside a real position. An empty position, or the
        // placeholder label 所在位置, omits all three fields.
        if (!StringUtil.isNullOrEmpty(send.addPosition) && !send.addPosition.equals("所在位置")) {
            map.put("position", send.addPosition);
            map.put("longitude", send.longitude + "");
            map.put("latitude", send.latitude + "");
        }

        if (!StringUtil.isNullOrEmpty(send.postTopicId)) {
            // With a topic the title is prefixed to the content. Because startPublishService sends
            // an empty title, the content is unchanged.
            map.put("content", send.title + send.content);
            map.put("topicId", send.postTopicId);
        } else {
            map.put("content", send.content);
        }

        if (!StringUtil.isNullOrEmpty(send.groupId)) {
            map.put("groupId", send.groupId);
        }

        if (!StringUtil.isNullOrEmpty(send.columnId)) {
            map.put("columnId", send.columnId);
        }

        // Accepts 0 and above, but onStartCommand only ever stores positive ids.
        if (send.themeId != null && send.themeId > -1) {
            map.put("themeId", send.themeId);
        }

        map.put("brokerPostType", "1");

        if (StringUtil.isListNoNull(send.imageUrls)) {
            map.put("imageList", send.imageUrls);
        }

        // The video is attached only once both the preview and video upload results have been
        // written into videoParam and it reports ready.
        if (AbPreconditions.checkNotNullRetureBoolean(send.videoParam) && send.videoParam.getIsReady()) {
            map.put("videoParam", send.videoParam);
        }

        //////艾特@////////
        StringBuilder atBrokerIds = new StringBuilder();
        if (send.idStrs != null) {
            for (String id : send.idStrs) {
                atBrokerIds.append(id);
                atBrokerIds.append(",");
            }

            // This size check keeps an empty list from reaching substring(0, -1), which would
            // throw.
            if (send.idStrs.size() > 0) {
                map.put("atBrokerIds", atBrokerIds.substring(0, atBrokerIds.length() - 1));
            }
        }

        String json = AbJsonParseUtils.getJsonString(map);

        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postAddPost(json),
                new NetSubscriber<String>() {
                    @Override
                    public void onNext(KKHttpResult<String> result) {
                        SendingPost sendingPost = sendingPostMap.get(postLocalId);
                        if (sendingPost != null) {
                            BaseResponse response = new BaseResponse();
                            // Success and failure both use command 505. Listeners distinguish them
                            // by code: the server's code in onNext and -1 in onError.
                            response.setCmd(505);
                            // The local id travels in the message so listeners can match the
                            // result to the post they are showing.
                            response.setMessage(postLocalId.toString());
                            response.setCode(result.getCode());
                            TViewWatcher.newInstance().notifyAll(response);
                        }

                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        SendingPost sendingPost = sendingPostMap.get(postLocalId);
                        if (sendingPost != null) {
                            BaseResponse response = new BaseResponse();
                            response.setCmd(505);
                            response.setMessage(postLocalId.toString());
                            response.setCode(-1);
                            TViewWatcher.newInstance().notifyAll(response);
                        }

                        super.onError(e);
                        stopSelf();
                    }
                });
    }

    /**
     * 发表帖子压缩后的图片上传
     *
     * @param postLocalId 发表帖子的localId
     */
    private void uploadImages(Integer postLocalId) {
        SendingPost send = sendingPostMap.get(postLocalId);
        if (send == null) {
            return;
        }

        // If every image failed to compress, nothing is uploaded and a failure result is broadcast.
        if (send.compImgs.size() > 0) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < send.compImgs.size(); i++) {
                // Null paths are skipped, so the batch holds only files that were written.
                if (send.compImgs.get(i) == null) {
                    continue;
                }
                fileList.add(new File(send.compImgs.get(i)));
            }

            // Flagged as a plain image batch, so the callback appends the attachments to imageUrls
            // and then posts.
            uploadImages(postLocalId, fileList, false, false);
        } else {
            BaseResponse response = new BaseResponse();
            response.setCmd(505);
            response.setMessage(postLocalId.toString());
            response.setCode(-1);
            TViewWatcher.newInstance().notifyAll(response);
            // The service stops without sending any post when no image survived compression.
            stopSelf();
        }
    }

    /**
     * 发表帖子压缩后的图片或视频上传
     *
     * @param postLocalId   发表帖子的localId
     * @param isVideo       是视频, 否则是图片
     * @param isPreviewIcon 是预览图标
     */
    private void uploadImages(final Integer postLocalId, List<File> fileList, final boolean isVideo, final boolean isPreviewIcon) {
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postUploadImage(fileList),
                new NetSubscriber<List<ImageAttachmentParam>>() {

                    @Override
                    public void onNext(KKHttpResult<List<ImageAttachmentParam>> result) {
                        // The callback assumes result is non-null. A null data list still reaches
                        // doAddPost for image batches, which then posts without images.
                        List<ImageAttachmentParam> data = result.getData();
                        if (data != null) {
                            SendingPost send = sendingPostMap.get(postLocalId);

                            // 图片又分为预览图片和图片上传
                            if (isVideo) {
                                // The preview callback fills the preview domain and path; the
                                // video callback fills the video domain and path.
                                if (AbPreconditions.checkNotNullRetureBoolean(send.videoParam)) {
                                    // 视频预览图片上传完毕
                                    if (isPreviewIcon) {
                                        if (data.size() > 0) {
                                            send.videoParam.setPreviewUrlDomain(data.get(0).domainUrl);
                                            send.videoParam.setPreviewUrlPath(data.get(0).detailUrl);
                                            if (send.videoParam.getIsReady()) {
                                                doAddPost(postLocalId);
                                            }
                                        }
                                    } else {
                                        // 视频上传完毕
                                        if (data.size() > 0) {
                                            send.videoParam.setVideoUrlDomain(data.get(0).domainUrl);
                                            send.videoParam.setVideoUrlPath(data.get(0).detailUrl);
                                            // 视频处理状态完成  封装json
                                            if (send.videoParam.getIsReady()) {
                                                doAddPost(postLocalId);
                                            }
                                        }
                                    }
                                }
                                // Returning here keeps video callbacks away from the unconditional
                                // doAddPost below. A video post is sent only from the ready check.
                                return;
                            }
                            send.imageUrls.addAll(data); // 图片上传完成  添加至列表
                        }

                        // For image batches the post is sent immediately after the attachments are
                        // appended.
                        doAddPost(postLocalId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An upload failure stops the service without broadcasting a 505 response.
                        stopSelf();
                    }
                });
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

    /**
     * Mutable per-post state shared between the compression thread and the main-thread callbacks,
     * and looked up by localId.
     */
    private static class SendingPost {
        public int localId;
        public List<String> origImgPaths;    // 原始图片路径
        /**
         * Filled by ImageCompressTask with the paths of the compressed files.
         */
        public List<String> compImgs = new ArrayList<>();        // 压缩后的图片
        /**
         * Filled by the image upload callback and sent as imageList once non-empty.
         */
        public List<ImageAttachmentParam> imageUrls = new ArrayList<>();
        public String addPosition;
        public float latitude;
        public float longitude;
        public int type;
        public String title;
        public String content;
        public VideoAttachmentParam videoParam;
        public String postTopicId;
        public String groupId;
        /**
         * Boxed so that null means no theme, which doAddPost checks before adding it.
         */
        public Integer themeId;
        public List<String> idStrs = new ArrayList<>();
        public String columnId;
    }
}
