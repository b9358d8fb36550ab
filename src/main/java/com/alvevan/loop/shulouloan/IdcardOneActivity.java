/*
 * First step of ID card capture, for the front side. The caller must pass a non-empty path. A tap
 * on the select area opens the Baidu OCR camera, which writes to a new cache file; when it
 * returns, the file is uploaded and then sent to ID card recognition, which fills an
 * IdcardInfoBean with name, number, gender, birthday, ethnicity and address. The next button
 * proceeds only after a successful upload with all six checked fields non-empty, then hands the
 * path and bean to IdcardTwoActivity and closes this screen.
 */
package com.alvevan.loop.shulouloan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.control.activity.CBaseActivity;
import com.kakao.club.activity.ActivityBigPic;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.SDCardCache;
import com.xg.photoselectlibrary.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 身份证第一步-正面
 */
public class IdcardOneActivity extends CBaseActivity {
    private ImageView img_idcard_main;
    private LinearLayout ll_select_hint;
    private RelativeLayout rl_select;
    private TextView tv_browser_big_pic;
    private XiaoGuanButton btn_next;

    private ImageUtil imageUtil;
    /**
     * Set only after the server upload succeeds; the next button refuses to continue while it is
     * false.
     */
    private boolean uploadMain = false;
    /**
     * Output file of the current camera shot; it is recreated on each tap of the select area and
     * read again in onActivityResult and the upload.
     */
    private File mIdcardMainPath;
    private static final int TYPE_SELECT_IDCARD_MAIN = 1;
    /**
     * Starts empty and is replaced by a fresh instance on each successful upload, so fields from
     * an earlier photo don't carry over.
     */
    private IdcardInfoBean mIdcardInfoBean = new IdcardInfoBean();
    /**
     * The path extra, required by initData and passed on unchanged to the second step.
     */
    private String jumpUrl;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, IdcardOneActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_idcard_one);
    }

    @Override
    protected void initView() {
        img_idcard_main = findView(R.id.img_idcard_main);
        ll_select_hint = findView(R.id.ll_select_hint);

        rl_select = findView(R.id.rl_select);
        tv_browser_big_pic = findView(R.id.tv_browser_big_pic);
        btn_next = findView(R.id.btn_next);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle("上传身份证");
    }

    @Override
    protected void initData() {
        jumpUrl = getIntent().getStringExtra("path");
        // An empty path closes the screen at once, skipping the image helper and OCR setup.
        if (StringUtil.isNull(jumpUrl)) {
            finish();
            return;
        }
        imageUtil = new ImageUtil(this);
        // Requests an OCR access token with the application context; both callbacks read the token
        // or error code and discard it.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
                                              @Override
                                              public void onResult(AccessToken accessToken) {
                                                  accessToken.getAccessToken();
                                              }
                                              @Override
                                              public void onError(OCRError error) {
                                                  error.getErrorCode();
                                              }
                                          }, getApplicationContext());
    }

    @Override
    protected void setListener() {
        setOnclickLis(tv_browser_big_pic, this);
        setOnclickLis(rl_select, this);
        setOnclickLis(btn_next, this);
    }

    @Override
    public void widgetClick(View v) {
        // The checks run in order: without a successful upload one message shows, then any blank
        // recognised field gives the unreadable-photo message.
        if (v == btn_next) {
            if (!uploadMain) {
                AbToast.show("请上传身份证正面");
                return;
            }
            // Recognition is filled in through a callback after the upload, so these fields can
            // still be blank if it hasn't returned or failed; Sex is not among the fields checked.
            if (StringUtil.isNull(mIdcardInfoBean.getCustomerName())
                || StringUtil.isNull(mIdcardInfoBean.getIdCard())
                || StringUtil.isNull(mIdcardInfoBean.getGender())
                || StringUtil.isNull(mIdcardInfoBean.getNation())
                || StringUtil.isNull(mIdcardInfoBean.getBirthday())
                || StringUtil.isNull(mIdcardInfoBean.getHouseholdRegister())) {
                AbToast.show("身份证照无法识别，请重新上传");
                return;
            }

            // The step-one path travels on as the url extra of step two, together with the filled
            // bean.
            IdcardTwoActivity.start(mContext, jumpUrl, mIdcardInfoBean);
            finish();
        } else if (v == tv_browser_big_pic) {
            // The tag holds the local photo path set after a successful upload, so before that
            // nothing opens.
            if (img_idcard_main.getTag() != null) {
                String url = (String) img_idcard_main.getTag();
                if (!StringUtil.isNull(url)) {
                    Intent intent = new Intent(mContext, ActivityBigPic.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);
                    intent.putStringArrayListExtra("imgsUrl", list);
                    intent.putExtra("whichPhoto", 0);
                    KJActivityManager.create().goTo((Activity) mContext, intent);
                }
            }
        } else if (v == rl_select) {
            Intent intent = new Intent(IdcardOneActivity.this, CameraActivity.class);
            // Each tap creates a new file named from the current time in milliseconds plus .png,
            // so repeated shots don't overwrite each other.
            mIdcardMainPath = new File(SDCardCache.getCachePath(this), System.currentTimeMillis() + ".png");
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    mIdcardMainPath.getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            startActivityForResult(intent, TYPE_SELECT_IDCARD_MAIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result intent are checked; resultCode is not read.
        if (requestCode == TYPE_SELECT_IDCARD_MAIN && data != null) {
            uploadIdcardMain(mIdcardMainPath.getAbsolutePath());
        }
    }

    private void uploadIdcardMain(final String photoPath) {
        // Uploads the file held in mIdcardMainPath; photoPath is used only to display and tag the
        // image. The request is bound to the activity's destroy lifecycle, and netWorkLoading is
        // handed to NetSubscriber.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().uploadImage(mIdcardMainPath).doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<List<OssFileDTO>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<OssFileDTO>> kkHttpResult) {
                        // A fresh bean is created before recognition starts, so the OCR callback
                        // fills this instance and stale fields from an earlier photo are gone; the
                        // storage path is then set on the same instance.
                        mIdcardInfoBean = new IdcardInfoBean();
                        recIDCard("front", mIdcardMainPath);
                        uploadMain = true;
                        // Stores the relative path of the first file in the upload response.
                        mIdcardInfoBean.setStorageFrontCard(kkHttpResult.getData().get(0).getRelativePath());
                        imageUtil.displayImage(photoPath, img_idcard_main);
                        img_idcard_main.setTag(photoPath);
                        ll_select_hint.setVisibility(View.GONE);
                        tv_browser_big_pic.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure onNext never runs, so uploadMain and the current bean stay as
                        // they were.
                        AbToast.show(R.string.upload_idcard_fail);
                    }
                });
    }

    /**
     * 身份证识别
     *
     */
    private void recIDCard(final String idCardSide, File file) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // Only a front-side request fills fields. Any exception while reading them is caught,
        // which keeps whatever was set before it and leaves the rest blank for the next-button
        // check.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                try {
                    if (result != null) {
                        if(idCardSide.equals("front")){
                            mIdcardInfoBean.setCustomerName(result.getName().getWords());
                            mIdcardInfoBean.setIdCard(result.getIdNumber().getWords());
                            mIdcardInfoBean.setSex(result.getGender().getWords());
                            // Gender holds a code: recognised text 男 gives 1 and any other text
                            // gives 2, while Sex keeps the raw text.
                            mIdcardInfoBean.setGender("男".equals(result.getGender().getWords()) ? "1" : "2");
                            mIdcardInfoBean.setBirthday(result.getBirthday().getWords());
                            mIdcardInfoBean.setNation(result.getEthnic().getWords());
                            mIdcardInfoBean.setHouseholdRegister(result.getAddress().getWords());
                        }
                    } else {
                        AbToast.show("身份证照无法识别，请重新上传");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(OCRError error) {
                // A recognition error leaves the bean's fields as they were, which for a fresh
                // bean means blank, so next shows the same message.
                AbToast.show("身份证照无法识别，请重新上传");
            }

        });
    }

}
