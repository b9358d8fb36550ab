/*
 * Abstract activity that lets a subclass pick one image, from the camera or a single-select
 * gallery, through either a list dialog or a bottom popup. It then hands the result to doUpLoad or
 * doDelay. A camera result is first sent to ClipImageActivity with request code 100. Results for
 * request codes 1, 3 and 100 carry a path in the photoPath or clip_result extra, which is stored
 * in sdcardTempFile. The delay flag decides which hook runs. dialogListAdapter is created in
 * onCreate and must exist before createDialog is called.
 */
package com.telnono.main.baseplatform.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.BFileUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.storage.StorageType;
import com.telnono.main.baseplatform.util.storage.StorageUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class UpImgActivity extends BaseNewActivity {
    private Uri imgUri;
    /**
     * Set from the last successful result and cleared by the cancel entry of createDialog;
     * subclasses read it in their upload hooks.
     */
    public File sdcardTempFile;
    /**
     * When true, a returned image goes to doDelay instead of doUpLoad.
     */
    public boolean delay=false;
    /**
     * Shows the getList options in a CustomDialog; every item click dismisses the dialog.
     */
    public void createDialog() {
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_popup_list, null);
        ListView lvPopup=(ListView)layout.findViewById(R.id.lv_popup);
        lvPopup.setAdapter(dialogListAdapter);
        // Requires dialogListAdapter from onCreate; calling this earlier fails with a
        // NullPointerException.
        dialogListAdapter.clearTo(getList());
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("选择图像");
        builder.setContentView(layout);
        final CustomDialog dialog = builder.createListDialog();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        StorageUtil.getWritePath(String.valueOf(BFileUtil.getTimeMillis()) + ".png", StorageType.TYPE_IMAGE);
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions follow getList's order: 0 opens the camera, 1 opens the gallery and 2
                // is cancel.
                if (position == 0) {
                    PhotoUtil.camera(UpImgActivity.this);
                    // 打开相机
                } else if (position==1) {
                    PhotoUtil.startPhotoSingleSelectActivity(UpImgActivity.this, 1, true);
                    // 相册
                } else if (position==2) {
                    // Cancel drops any previously chosen file.
                    sdcardTempFile=null;
                }
                dialog.dismiss();
            }
        });

    }
    /**
     * The order here defines the click positions handled in createDialog, so reordering must be
     * matched there.
     */
    public List<String> getList() {
        List <String> list=new ArrayList<String>();
        list.add("拍照");
        list.add("从相册选择");
        list.add("取消");
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as the user backing out, is ignored and neither hook runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoUtil.TAKE_PHOTO_REQUEST) {

                // PhotoUtil.fileName is static state filled by PhotoUtil.camera. If it is null, a
                // capture-failed toast is shown.
                String fileName = PhotoUtil.fileName;

                if (fileName != null) {
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("photoPath", fileName);
                    // Request code 100 brings the clipped image back through the branch below.
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.showMessage(this, "拍照失败！");
                }


            } else if (requestCode == 3 || requestCode == 1 ||  requestCode == 100) {


                // 读取返回的图片路径
                if (data != null) {
                    // photoPath is tried first and clip_result is the fallback. A result carrying
                    // only clip_result still sets sdcardTempFile.
                    String thumb= data.getStringExtra("photoPath");
                    if(thumb==null) {
                        thumb= data.getStringExtra("clip_result");
                    }
                    if(thumb!=null) {
                        sdcardTempFile=new File(thumb);
                    }
                }
                // The hooks run even when data or the path is null, so sdcardTempFile may still
                // hold an older file or null.
                if(delay) {
                    doDelay();
                } else {
                    doUpLoad();
                }
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created after super.onCreate has already run processLogic, so
        // processLogic cannot use it. It takes the Handler set up in the base class.
        dialogListAdapter=new DialogListAdapter(context, handler);
    }



    public abstract void doUpLoad();
    /**
     * No-op by default; subclasses override it for the delay case.
     */
    public void doDelay() {

    }
    public DialogListAdapter dialogListAdapter;



    /**
     * Pixel width and height requested for the square crop output.
     */
    private int cropSize = 300;
    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {

        // The crop intent asks for 1:1 aspect and a cropSize by cropSize output. The result is
        // written back to the same uri because return-data is false. Request code 3 routes the
        // result through onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", cropSize);
        intent.putExtra("outputY", cropSize);
        intent.putExtra("scale", true);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);

    }

    private IMButtomPopup buttomPhotoPopup;

    protected void showSelectPhoto(final View vPopAnchorView) {
        // The popup is built once and reused; cleanAction clears old entries so repeated calls
        // don't add duplicate actions.
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(UpImgActivity.this, -1, -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        // The values 1 and 2 passed here are what picPopupClickLis switches on, not list
        // positions.
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml
                ("<font color =#333333>" + "拍照" + "</font>"), Boolean.valueOf(false),
                1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml
                ("<font color =#333333>" + "从相册选择" + "</font>"), Boolean.valueOf(false),
                2, false));
        String cancel = getString(R.string.cancel);
        // Cancel is set as a separate button rather than an action, so it never reaches the item
        // listener.
        buttomPhotoPopup.setCancleBtn(Html.fromHtml
                ("<font color =#333333>" + cancel + "</font>"));

        buttomPhotoPopup.showPop(vPopAnchorView);

    }
    /**
     * 选择图片弹窗的单击回调
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // Any item value other than 1 or 2 does nothing.
            switch (item.mItemValue) {
                case 1:
                    PhotoUtil.camera(UpImgActivity.this);
                    break;
                case 2:
                    PhotoUtil.startPhotoSingleSelectActivity(UpImgActivity.this, 1, true);
                    break;
            }
        }
    };
}
