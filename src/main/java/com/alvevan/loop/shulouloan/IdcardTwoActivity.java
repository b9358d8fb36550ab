/*
 * Second step of ID card capture, for the back side. It receives the bean filled by step one and a
 * url. A tap on the select area opens the OCR camera in back-of-card mode; the returned file is
 * uploaded and then recognised, which adds the storage path, issuing authority and validity dates
 * to the same bean. The next button needs a successful upload and those three recognised fields,
 * then opens ActivityWebView with the url, an empty string and the bean, and closes this screen.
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
import com.kakao.club.activity.ActivityWebView;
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
 * 身份证第二步-反面
 */
public class IdcardTwoActivity extends CBaseActivity {
    private ImageView img_idcard_back;
    private LinearLayout ll_select_hint;
    private RelativeLayout rl_select;
    private TextView tv_browser_big_pic;
    private XiaoGuanButton btn_next;

    private ImageUtil imageUtil;
    /**
     * Set only by a successful upload; next refuses to continue while it is false.
     */
    private boolean uploadBack = false;
    /**
     * Output file of the latest camera shot, recreated with a time-based name on each tap.
     */
    private File mIdcardBackPath;
    /**
     * The bean from step one. Unlike the first step it is never replaced, so front-side data stays
     * and a new back shot overwrites only back-side fields.
     */
    private IdcardInfoBean mIdcardInfoBean;
    /**
     * Request code 2 identifies the back-side camera result in onActivityResult.
     */
    private static final int TYPE_SELECT_IDCARD_BACK = 2;

    /**
     * The bean goes in as a Serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static void start(Context context, String url, IdcardInfoBean data) {
        Intent intent = new Intent(context, IdcardTwoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_idcard_two);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle("上传身份证");
    }

    @Override
    protected void initView() {
        img_idcard_back = findView(R.id.img_idcard_back);
        ll_select_hint = findView(R.id.ll_select_hint);

        rl_select = findView(R.id.rl_select);
        tv_browser_big_pic = findView(R.id.tv_browser_big_pic);
        btn_next = findView(R.id.btn_next);
    }

    @Override
    protected void initData() {
        imageUtil = new ImageUtil(this);
        // Requests an OCR access token; both callbacks are empty.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
            }
            @Override
            public void onError(OCRError error) {
            }
        }, getApplicationContext());

        mIdcardInfoBean = (IdcardInfoBean) getIntent().getSerializableExtra("data");
        // Without the bean from step one there is nothing to complete, so the screen closes.
        if (mIdcardInfoBean == null) {
            finish();
        }
    }

    @Override
    protected void setListener() {
        setOnclickLis(rl_select, this);
        setOnclickLis(tv_browser_big_pic, this);
        setOnclickLis(btn_next, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == rl_select) {
            Intent intent = new Intent(IdcardTwoActivity.this, CameraActivity.class);
            // Each tap names a new cache file after the current millisecond time, so earlier shots
            // aren't overwritten.
            mIdcardBackPath = new File(SDCardCache.getCachePath(this), System.currentTimeMillis() + ".png");
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    mIdcardBackPath.getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            startActivityForResult(intent, TYPE_SELECT_IDCARD_BACK);
        } else if (v == btn_next) {
            if (!uploadBack) {
                AbToast.show("请上传身份证反面");
                return;
            }

            // Recognition fills these through a callback after the upload, so they can still be
            // blank if it hasn't returned or failed; blank values block the step with the
            // unreadable-photo message.
            if (StringUtil.isNull(mIdcardInfoBean.getIssuedOrg())
                    || StringUtil.isNull(mIdcardInfoBean.getValidBeginDate())
                    || StringUtil.isNull(mIdcardInfoBean.getValidEndDate())) {
                AbToast.show("身份证照无法识别，请重新上传");
                return;
            }

            // The url extra is the path step one received; the bean now carries data from both
            // sides.
            ActivityWebView.start(mContext, getIntent().getStringExtra("url"), "", mIdcardInfoBean);
            finish();
        } else if (v == tv_browser_big_pic) {
            // The tag is the local photo path set after a successful upload.
            if (img_idcard_back.getTag() != null) {
                String url = (String) img_idcard_back.getTag();
                if (!StringUtil.isNull(url)) {
                    Intent intent = new Intent(mContext, ActivityBigPic.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);
                    intent.putStringArrayListExtra("imgsUrl", list);
                    intent.putExtra("whichPhoto", 0);
                    KJActivityManager.create().goTo((Activity) mContext, intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result intent are checked; resultCode isn't read.
        if (requestCode == TYPE_SELECT_IDCARD_BACK && data != null) {
            uploadIdcardBack(mIdcardBackPath.getAbsolutePath());
        }
    }

    private void uploadIdcardBack(final String photoPath) {
        // Uploads the file in mIdcardBackPath; photoPath only feeds the preview and tag. The
        // subscription is bound to the destroy lifecycle.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().uploadImage(mIdcardBackPath).doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<List<OssFileDTO>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<OssFileDTO>> kkHttpResult) {
                        // Recognition fills the back-side fields through its callback, into the
                        // same bean that receives the storage path here.
                        recIDCard("back", mIdcardBackPath);
                        uploadBack = true;
                        imageUtil.displayImage(photoPath, img_idcard_back);
                        // Relative path of the first file in the upload response.
                        mIdcardInfoBean.setStorageBackCard(kkHttpResult.getData().get(0).getRelativePath());
                        img_idcard_back.setTag(photoPath);
                        ll_select_hint.setVisibility(View.GONE);
                        tv_browser_big_pic.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure uploadBack and the bean stay as they were.
                        AbToast.show(R.string.upload_idcard_reverse_fail);
                    }
                });
    }

    /**
     * 身份证识别
     */
    private void recIDCard(final String idCardSide, File file) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // Only a back-side request copies the issuing authority, sign date and expiry date. An
        // exception while reading them is caught, which keeps the fields already set.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                try {
                    if (result != null) {
                        if(idCardSide.equals("back")){
                            mIdcardInfoBean.setIssuedOrg(result.getIssueAuthority().getWords());
                            mIdcardInfoBean.setValidBeginDate(result.getSignDate().getWords());
                            mIdcardInfoBean.setValidEndDate(result.getExpiryDate().getWords());
                        }
                    } else {
                        AbToast.show("身份证照无法识别，请重新上传");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(OCRError error) {
                // A recognition error leaves the back fields as they were, so next keeps showing
                // the same message until a readable photo is recognised.
                AbToast.show("身份证照无法识别，请重新上传");
            }

        });
    }
}
