/*
 * Lets the user pick images from the camera or gallery, compress and upload each one, then save
 * the uploaded set against an order. The launcher passes an H5JumpParam as JSON, and initData
 * parses it before anything reads mJumpParam. An idType of "8" selects the material endpoints for
 * both the prefill query and the save; any other value selects the ID-card endpoints. The grid
 * adapter shows local or full image paths. mPics maps each shown path's hashCode to the server's
 * relative path, and only those relative paths are sent on save. The mSelectNum and mHandleNum
 * counters, with mHandler, keep the loading dialog up until every image in a batch has finished.
 */
package com.alvevan.loop.shulouloan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbImageUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/***
 * 图片选择 上传
 */
public class ImageUploadActivity extends CBaseActivity {

    //拍照
    private static final int CAMERA_SELECT_THEME_PIC = 1;
    //  本地相册选择
    private static final int LOCAL_SELECT_THEME_PIC = 2;

    /**
     * Grid of image tiles. The adapter's data list holds image paths followed by an "add"
     * placeholder tile while there is room for more images.
     */
    private RecyclerView rv_image;
    private ImageSelectAdapter mAdapter;

    /**
     * Reset in selectImageOk for each batch. The handler compares it with mHandleNum to decide
     * when to close the dialog.
     */
    private int mSelectNum; //选择了多少张图片 （在选择图片确定后方法中赋值）
    /**
     * Incremented once per image, whether compression found no file, the upload succeeded, or the
     * upload failed, so it always reaches mSelectNum.
     */
    private int mHandleNum; //处理了多少张图片 （在压缩图片成功后并执行了上传 和压缩后没有图片 并加1）
    private Handler mHandler; //处理等待对话框消失
    /**
     * Caps the adapter list size, counting the "add" tile, and is also passed to the gallery
     * picker as its limit.
     */
    private int maxImageNum=50;  // 限制选择图片数量
    /**
     * Set when the camera is launched and read back in onActivityResult, so it must not be
     * replaced between those two steps.
     */
    private File mCameraPhoto;
    /**
     * Key is the hashCode of the path string shown in the grid; value is the server's relative
     * path. Save sends only the values. An empty map blocks saving.
     */
    private HashMap<Integer, String> mPics = new HashMap<>(); // 存放已上传成功的图片
    private H5JumpParam mJumpParam; //跳转传过来的参数实体类
    /**
     * The params string must be H5JumpParam JSON; initData finishes the activity if it is empty.
     */
    public static void start(Context context, String params) {
        Intent intent = new Intent(context, ImageUploadActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }
    /**
     * Runs the image compressions, so at most three images are compressed at once.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);//线程池 内含3个线程
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() stops new tasks from being accepted; compressions already submitted still run
        // to completion.
        if (!fixedThreadPool.isShutdown()){ // 关闭线程池
            fixedThreadPool.shutdown();
        }
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_upload);
    }
    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setRightText("保存");
        headerBar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks the uploaded map, not the grid, because grid entries only count once
                // their relative path is recorded.
                if (mPics.isEmpty()) {
                    AbToast.show("请先上传相关材料后保存");
                } else {
                    // Uses the same idType test as initData, so the save goes to the endpoint
                    // matching the prefill query.
                    if ("8".equals(mJumpParam.getIdType())) {
                        uploadMaterial(); //材料上传
                    }else {
                        uploadIdcard(); //身份证上传
                    }

                }
            }
        });
    }
    @Override
    protected void initView() {
        rv_image = (RecyclerView) findView(R.id.rv_image);
        // Anonymous subclass that connects the adapter's add, delete and preview hooks to this
        // activity's state.
        mAdapter = new ImageSelectAdapter(mContext) {
            @Override
            protected void addImage() {
                showSelectPhoto(rv_image);
            }

            @Override
            protected void delete(int position) {
                List<String> list = mAdapter.getDatas();
                // Keys in mPics are the hashCode of the exact string shown in the grid, so the
                // entry is removed only once no copy of that string is left in the list.
                String removed = list.remove(position);
                // Example: if the list is [a, a, add] and the first a is deleted, a is still
                // present, so its uploaded entry stays.
                if (!list.contains(removed)) {
                    mPics.remove(removed.hashCode());
                }
                // Restores the "add" tile after the cap removed it. For example, 49 images plus
                // the tile plus one upload gives 51 entries; trimming drops the tile and leaves 50
                // images. Deleting one then leaves 49 images with no tile, so the tile is
                // appended.
                if (list.size() == 0 || !"add".equals(list.get(list.size() - 1))) {
                    list.add("add");
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void browserImage(String url) {
                // Opens the full-screen viewer with a one-item list, so index 0 is the tapped
                // image.
                Intent i = new Intent(mContext, ActivityBigPic.class);
                ArrayList<String> picsUrl = new ArrayList<>();
                picsUrl.add(url);
                i.putStringArrayListExtra("imgsUrl", picsUrl); //图片列表
                i.putExtra("whichPhoto", 0);
                KJActivityManager.create().goTo((Activity) mContext, i);
            }
        };
        // Starts with only the "add" tile, so the grid always offers a way to add images.
        List<String> list = new ArrayList<>();
        list.add("add");
        mAdapter.replaceAll(list);
        // Lays the tiles out in a four-column grid with 10dp gaps.
        new RecyclerBuild(rv_image)
                .bindAdapter(mAdapter, false)
                .setGridLayout(4)
                .setItemSpace(ScreenUtil.dip2px(10));
    }
    @Override
    protected void initData() {
        String params = getIntent().getStringExtra("params"); //上个页面传过来的实体类转化成了String
        if (!StringUtil.isNull(params)) {
            // Every later step reads mJumpParam, so it must be set before the queries and before
            // any save.
            mJumpParam = new Gson().fromJson(params, new TypeToken<H5JumpParam>() {}.getType());
            headerBar.setTitle(mJumpParam.getTitle());
        } else {
            // Returning here skips the queries and leaves mHandler unset.
            finish();
            return;
        }
        //"8"查询材料，其余查询身份证
        if ("8".equals(mJumpParam.getIdType())) {
            getMaterial(); //查询材料 详情
        }else {
            getIdcard(); //查询身份证 详情
        }
        // The no-argument Handler binds to the looper of the thread running initData. Example:
        // with 3 images selected, the first two messages find 1 and 2 handled and do nothing, and
        // the third message closes the dialog.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mSelectNum == mHandleNum) {
                    dismissDialog();
                }
            }
        };
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts as an empty list so the camera branch can add one path to it.
        List<String> selectImages = new ArrayList<>();
        switch (requestCode) {
            case LOCAL_SELECT_THEME_PIC: // 选择图片库
                // A cancelled picker returns without RESULT_OK and leaves the grid and counters
                // unchanged.
                if (resultCode == RESULT_OK){ // 本地图片返回
                    selectImages = data.getStringArrayListExtra("picUrls"); //返回的图片路径
                    selectImageOk(selectImages);
                }
            break;
            case CAMERA_SELECT_THEME_PIC: //  选择拍照图片
                // Needs mCameraPhoto from the earlier camera launch; without it the result is
                // ignored.
                if (mCameraPhoto != null && resultCode == RESULT_OK) { // mCameraPhoto：照片路径
                    String filepath = mCameraPhoto.getAbsolutePath();
                    if (!StringUtil.isNull(filepath)) {
                        selectImages.add(filepath);
                        selectImageOk(selectImages);
                    }
                }
                break;
        }
    }

    /**
     * 处理图片：选择拍照 和本地图片选择完成之后通用业务处理
     *
     * @param pics 图片路径集合
     */
    private void selectImageOk(List<String> pics) {
        // Sets the batch size before any compression starts, so no callback can complete the batch
        // early.
        mSelectNum = pics.size(); //选择了几张照片
        mHandleNum = 0; //处理了几张照片
        showDialog("", mContext); //加载框
        for (String localPicPath : pics) { // 处理的本地路径
            // Each path is compressed on the pool. localPicPath is captured by the callback, so
            // the upload is tied to the original path and not the compressed file.
            AbImageUtil.compressImage(mContext, fixedThreadPool, localPicPath, 70, new AbImageUtil.OnCompressOkListener() {
                @Override
                public void begin() {
                }
                @Override
                public void compressOk(File file) {
                    if (file != null && file.exists()) {
                        uploadFile(localPicPath, file); // localPicPath：原始图片路径 file：压缩后的图片
                    } else { //无图就不加了
                        mHandleNum++;
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    /**
     * Uploads the compressed file but records the original path. The grid shows the path passed
     * in, and delete looks up mPics by that path's hashCode.
     */
    private void uploadFile(String path, File file) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().uploadImage(file), bindToLifecycleDestroy(), new NetSubscriber<List<OssFileDTO>>() {

            @Override
            public void onNext(KKHttpResult<List<OssFileDTO>> listKKHttpResult) {
                //添加选中图片
                mAdapter.getDatas().add(0, path);
                // When the list exceeds the cap, the last entry is dropped; that entry is the
                // "add" tile when it is present.
                if (mAdapter.getDatas().size() > maxImageNum) {
                    mAdapter.getDatas().remove(mAdapter.getDatas().size() - 1);
                }
                mAdapter.notifyDataSetChanged();
                //处理上传图片完成列表
                List<OssFileDTO> pics = listKKHttpResult.getData();
                // Takes only the first returned file, so each upload maps to one relative path.
                mPics.put(path.hashCode(), pics.get(0).getRelativePath());
                mHandleNum++;
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable e) {
                // Failures still count as handled, so the dialog closes even if some uploads fail.
                super.onError(e);
                mHandleNum++;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends the material save. Attachments are the values of mPics in HashMap iteration order,
     * which need not match the grid order.
     */
    private void uploadMaterial() {
        MaterialsDetailDTO materialsDetailDTO = new MaterialsDetailDTO();  //上传所需要的参数实体类
        materialsDetailDTO.setBizId(mJumpParam.getBizId());
        materialsDetailDTO.setOrderId(mJumpParam.getOrderId()); // orderId             订单号
        materialsDetailDTO.setAttachmentItemId(mJumpParam.getAttachmentItemId());
        List<String> materialsDetailList = new ArrayList<>();
        Iterator<Integer> iterator = mPics.keySet().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            String attachments = mPics.get(next);
            materialsDetailList.add(attachments);
        }
        materialsDetailDTO.setAttachments(materialsDetailList); // 已上传图片的相对路径
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().uploadMaterial(materialsDetailDTO).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> objectKKHttpResult) {
                // Parses the result's string form, so only "true" (in any letter case) closes the
                // page; any other value leaves the user on it.
                boolean data = Boolean.parseBoolean(objectKKHttpResult.getData().toString());
                if (data){
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setData(0);
                    baseResponse.setCmd(ITranCode.REFRESH_WEBVIEW);
                    // Asks listeners to refresh their web view before this page closes.
                    EventBus.getDefault().post(baseResponse);
                    finish();
                }
            }
        });
    }

    /**
     * Same as uploadMaterial, but also sends idType and regionType and posts to the ID-card
     * endpoint.
     */
    private void uploadIdcard() {
        MaterialsDetailDTO materialsDetailDTO = new MaterialsDetailDTO();  //上传所需要的参数实体类
        materialsDetailDTO.setBizId(mJumpParam.getBizId());
        materialsDetailDTO.setOrderId(mJumpParam.getOrderId()); // orderId             订单号
        materialsDetailDTO.setAttachmentItemId(mJumpParam.getAttachmentItemId());
        List<String> materialsDetailList = new ArrayList<>();
        Iterator<Integer> iterator = mPics.keySet().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            String attachments = mPics.get(next);
            materialsDetailList.add(attachments);
        }
        materialsDetailDTO.setIdType(mJumpParam.getIdType());
        materialsDetailDTO.setRegionType(mJumpParam.getRegionType());
        materialsDetailDTO.setAttachments(materialsDetailList); // 已上传图片的相对路径
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().uploadIdcard(materialsDetailDTO).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> objectKKHttpResult) {
                boolean data = Boolean.parseBoolean(objectKKHttpResult.getData().toString());
                if (data){
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setData(0);
                    baseResponse.setCmd(ITranCode.REFRESH_WEBVIEW);
                    EventBus.getDefault().post(baseResponse);
                    finish();
                }
            }
        });
    }
    /**
     * 选择图片框
     */
    private void showSelectPhoto(View parent) {
        // Each item's value equals its request code, so the click handler can switch on it and
        // reuse it for startActivityForResult.
        final IMButtomPopup imButtomPopup = new IMButtomPopup(this, -1, -1,
                new IMButtomPopup.OnPopupItemOnClickListener() {

                    @Override
                    public void onPopupItemClick(IMActionPopupItem item, int position) {

                        int id = item.mItemValue;
                        switch (id) {
                            case CAMERA_SELECT_THEME_PIC:
                                // The camera starts only after storage and camera permissions are
                                // granted; a denial only shows a toast.
                                AbRxPermission.checkPermission(ImageUploadActivity.this,
                                        new RxCallBack() {
                                            @Override
                                            public void onOk() {
                                                mCameraPhoto = PhotoUtil.camera(
                                                        ImageUploadActivity.this,
                                                        CAMERA_SELECT_THEME_PIC);
                                            }

                                            @Override
                                            public void onCancel() {
                                                AbToast.show("请打开相机权限！");
                                            }

                                            @Override
                                            public void onNeverAsk(Activity activity, String pm) {
                                                AbToast.show("请打开相机权限！");
                                            }
                                        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA);
                                break;
                            case LOCAL_SELECT_THEME_PIC:
                                // getItemCount() - 1 excludes the "add" tile. For example, with 3
                                // images plus the tile, the picker is told 3 are already chosen,
                                // with a limit of 50.
                                PhotoUtil.startPhotoMultiSelectActivity(ImageUploadActivity.this,
                                        LOCAL_SELECT_THEME_PIC, mAdapter.getItemCount() - 1, maxImageNum);
                                break;
                        }
                    }
                });

        IMActionPopupItem titleAction = new IMActionPopupItem(
                Html.fromHtml("<font color =#333333>拍照</font>"), false,
                CAMERA_SELECT_THEME_PIC, false);
        imButtomPopup.addAction(titleAction);

        IMActionPopupItem closeAction = new IMActionPopupItem(
                Html.fromHtml("<font color =#333333>从相册选择</font>"), false,
                LOCAL_SELECT_THEME_PIC, false);
        imButtomPopup.addAction(closeAction);

        imButtomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>取消</font>"));

        imButtomPopup.showPop(parent);
    }


    /**
     * 查询图片详情回显
     */
    private void getMaterial() {
        // Adds only non-empty parameters. bizId is sent under the key coownerId.
        HashMap<String, Object> posMap = new HashMap<>();
        if (!StringUtil.isNull(mJumpParam.getOrderId())) {
            posMap.put("orderId", mJumpParam.getOrderId()); //订单号
        }
        if (!StringUtil.isNull(mJumpParam.getAttachmentItemId())) {
            posMap.put("itemId", mJumpParam.getAttachmentItemId());
        }
        if (!StringUtil.isNull(mJumpParam.getBizId())) {
            posMap.put("coownerId", mJumpParam.getBizId());
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMaterial(posMap).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<H5JumpParam>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<H5JumpParam> httpResult) {
                List<OssFileDTO> ossFileDTOs = httpResult.getData().getOssFileDTOs();
                if (ossFileDTOs != null && ossFileDTOs.size() > 0) {
                    //处理上传图片完成列表
                    for (OssFileDTO item : ossFileDTOs) {
                        // Keys prefilled images by the hashCode of the full path shown in the
                        // grid, matching what delete looks up.
                        mPics.put(item.getFullPath().hashCode(), item.getRelativePath());
                        //添加选中图片
                        mAdapter.getDatas().add(0, item.getFullPath());
                    }

                    // Runs once after the loop, so at most one trailing entry is removed however
                    // far the list is over the cap.
                    if (mAdapter.getDatas().size() > maxImageNum) { //大于选择的最大值 删除最后一个
                        mAdapter.getDatas().remove(mAdapter.getDatas().size() - 1);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * 查询身份证图片详情回显
     */
    private void getIdcard() {
        // Same query shape as getMaterial, plus regionType when it is present.
        HashMap<String, Object> posMap = new HashMap<>();
        if (!StringUtil.isNull(mJumpParam.getOrderId())) {
            posMap.put("orderId", mJumpParam.getOrderId()); //订单号
        }
        if (!StringUtil.isNull(mJumpParam.getAttachmentItemId())) {
            posMap.put("itemId", mJumpParam.getAttachmentItemId());
        }
        if (!StringUtil.isNull(mJumpParam.getBizId())) {
            posMap.put("coownerId", mJumpParam.getBizId());
        }
        if (!StringUtil.isNull(mJumpParam.getRegionType())) {
            posMap.put("regionType", mJumpParam.getRegionType());
        }
        // Fills the grid and mPics in the same way as getMaterial, so saved and newly uploaded
        // images are handled alike.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getIdcard(posMap).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<H5JumpParam>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<H5JumpParam> httpResult) {
                List<OssFileDTO> ossFileDTOs = httpResult.getData().getOssFileDTOs();
                if (ossFileDTOs != null && ossFileDTOs.size() > 0) {
                    //处理上传图片完成列表
                    for (OssFileDTO item : ossFileDTOs) {
                        mPics.put(item.getFullPath().hashCode(), item.getRelativePath());
                        //添加选中图片
                        mAdapter.getDatas().add(0, item.getFullPath());
                    }

                    if (mAdapter.getDatas().size() > maxImageNum) { //大于选择的最大值 删除最后一个
                        mAdapter.getDatas().remove(mAdapter.getDatas().size() - 1);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
