/*
 * Shows the signed-in user's profile from the cached user record in AbUserCenter and lets the user
 * change their name and avatar. resetData fills the views from that record. Pull-to-refresh and a
 * successful name change call getUserInfo, which copies the server profile onto the cached record,
 * saves it and calls resetData again. An avatar change runs picker or camera, then
 * onActivityResult (with a clip step for camera shots), then compressImage, postSaveImages and
 * updateAvatar, each stage started from the previous one's success callback. Every request is
 * bound to bindToLifecycleDestroy, and localImageUrl carries the chosen file path from
 * onActivityResult to updateAvatar.
 */
package com.alvevan.loop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.bean.get.BrokerDetailBean;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.vo.OrgVO;
import com.kakao.club.vo.UserInfoVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.LoginStatusHelper;
import com.alvevan.loop.widget.EditTextDialog;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the edit-text dialog listener and the pull-refresh listener, so dialog button
 * taps arrive in onClick(EditTextDialog, View) and swipe gestures in onRefresh.
 */
public class MyInfoActivity extends CBaseActivity implements EditTextDialog.EditTextDialogListener,IPullRefreshLister {

    private View rootLayout;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_department;
    private PullRefreshHelper mPullRefreshHelper;
    private TextView tv_position;
    private RoundImageView iv_avatar;
    private SwipeRefreshLayout swipe_refresh;
    private RelativeLayout rl_avatar;
    private TextView tv_update;

    /**
     * Created on the first avatar tap and then reused; showSelectPhoto clears its actions and adds
     * them again each time, so the items never pile up.
     */
    private IMButtomPopup buttomPhotoPopup;
    /**
     * Set in onActivityResult to the picked or shot file, and read in updateAvatar to show the new
     * avatar from the local file instead of the uploaded copy.
     */
    private String localImageUrl;
    /**
     * Taken from AbUserCenter.getUser() on each resetData; getUserInfo and updateAvatar edit the
     * record fetched from AbUserCenter directly rather than this field.
     */
    private BrokerDetailBean brokerDetailBean;

    @Override
    protected void loadViewLayout() {
        // Kept in a field because showSelectPhoto anchors the photo popup to it.
        rootLayout = LayoutInflater.from(this).inflate(R.layout.activity_my_info, null);
        setContentView(rootLayout);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.title_my_info));
    }

    @Override
    protected void initView() {
        swipe_refresh = findView(R.id.swipe_refresh);
        rl_avatar = findViewById(R.id.rl_avatar);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_company = findViewById(R.id.tv_company);
        tv_department = findViewById(R.id.tv_department);
        tv_position = findViewById(R.id.tv_position);
        tv_update = findViewById(R.id.tv_update);

        mPullRefreshHelper = new PullRefreshHelper(this);
        mPullRefreshHelper.initRefreshView(swipe_refresh);
    }

    @Override
    protected void initData() {
        // Allows at most 10 characters, the same limit that showUpdateDialog sets on the dialog
        // input.
        tv_name.setFilters(new InputFilter[]{new StringLengthLimit(10)});
        resetData();
    }

    /**
     * Returns early with no cached user, leaving the views as inflated. The avatar row is hidden
     * only when isXgFlag is true, department id is 3 and userBindFlag is 0; for example, xg flag
     * set, department 3, bind flag 1 keeps it visible.
     */
    private void resetData(){
        brokerDetailBean = AbUserCenter.getUser();
        if (brokerDetailBean == null){
            return;
        }
        if (AbUserCenter.getUser().isXgFlag() && AbUserCenter.getUser().getDepartmentId() == 3){
            if (brokerDetailBean.getUserBindFlag() == 0){
                rl_avatar.setVisibility(View.GONE);
            }else {
                rl_avatar.setVisibility(View.VISIBLE);
            }
        }else {
            rl_avatar.setVisibility(View.VISIBLE);
        }
        tv_name.setText(AbStringUtils.nullOrString(brokerDetailBean.getRealName()));
        tv_company.setText(AbStringUtils.nullOrString(brokerDetailBean.getCompanyName()));
        tv_department.setText(AbStringUtils.nullOrString(brokerDetailBean.getDepartment()));
        tv_position.setText(AbStringUtils.nullOrString(brokerDetailBean.getPosition()));

        // The edit-name button is made visible and given this activity as click listener only when
        // department id is not 3, so only then can the tv_update case in onClick run.
        if (brokerDetailBean.getDepartmentId() != 3){
            tv_update.setVisibility(View.VISIBLE);
            GradientDrawable bg = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE).setCornerRadii(6).setStroke(1,R.color.cl_5291de).setBackgroundColor(R.color.white).build();
            tv_update.setBackground(bg);
            tv_update.setOnClickListener(this);
        }
        // Falls back to the default_male drawable when the stored avatar can't be loaded.
        ImageLoaderUtils.loadImageDefault(brokerDetailBean.getUserAvatar(),iv_avatar,R.drawable.default_male);
    }

    @Override
    protected void setListener() {
        rl_avatar.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the normal handling runs.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_avatar:
                showSelectPhoto(rootLayout);
                break;
            case R.id.tv_update:
                showUpdateDialog();
                break;
        }

    }

    /**
     * The confirm dialog's callback starts oauthLogout only when which is 1; any other value just
     * closes it.
     */
    private void showExitDialog(){
        AbDialog.showConfirmAndCancelMdDialog(mContext, "你确定要退出吗?", new AbDialog.DialogCallback() {
            @Override
            public void onclick(int which) {
                if (which == 1){
                     oauthLogout();
                }
            }
        });
    }

    /**
     * Signs out locally when the server returns code 0 and also on any request error, so a network
     * failure still ends the session; a nonzero code only shows the server message and keeps the
     * user signed in.
     */
    private void oauthLogout() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().logout().doOnSubscribe(this)
                , bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> data) {
                        if (data.getCode() == 0){
                            LoginStatusHelper.loginOut(MyInfoActivity.this);
                        }else {
                            AbToast.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoginStatusHelper.loginOut(MyInfoActivity.this);
                    }
                });
    }

    /**
     * Sends the new name under the key "name". On code 0 it does not edit the cached record itself
     * but refetches the whole profile through getUserInfo, which saves it and redraws the views.
     */
    private void updateUserName(String data){
        HashMap<String ,Object> map = new HashMap<>();
        map.put("name",data);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().updateUserName(map).doOnSubscribe(this)
                , bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> data) {
                        if (data.getCode() == 0){
                            getUserInfo();
                        }else {
                            AbToast.show("修改失败");
                        }
                    }
                });
    }


    private void showUpdateDialog(){
        EditTextDialog dialog = new EditTextDialog(this, R.style.myDialogTheme_transparent, this);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setTitle(getResources().getString(R.string.title_dialog_name));
        // Matches the 10-character filter put on tv_name in initData.
        dialog.setInputLimited(10);
    }

    @Override
    public void onClick(EditTextDialog dialog, View view) {
        // The text is read before dismiss on OK, and no check for empty input is made here, so an
        // empty string is sent as is.
        if (view.getId() == R.id.dialog_button_cancel) {
            dialog.dismiss();
        }
        if (view.getId() == R.id.dialog_button_ok) {
            updateUserName(dialog.getEditText());
            dialog.dismiss();
        }
    }

    /**
     * Both requests run at once; only getUserInfo stops the refresh indicator, through its
     * commonCall override.
     */
    @Override
    public void onRefresh(){
        getUserInfo();
        getUserGroup();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Stores the group only when data is present and orgId is above 0; otherwise it clears the
     * stored group, so orgId 0 counts as no group. In both cases a GROUPINFO_CHANGE message
     * carrying the same value goes to every TViewWatcher listener.
     */
    private void getUserGroup(){
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getUserGroup(), bindToLifecycleDestroy(), new NetSubscriber<OrgVO>() {
            @Override
            public void onNext(KKHttpResult<OrgVO> KKHttpResult) {
                BaseResponse<OrgVO> value = new BaseResponse<>();
                value.setCmd(ITranCode.GROUPINFO_CHANGE);
                if (AbPreconditions.checkNotNullRetureBoolean(KKHttpResult.getData())
                        && KKHttpResult.getData().getOrgId() >0){

                    AbUserCenter.setGroupInfo(KKHttpResult.getData());
                    value.setData(KKHttpResult.getData());
                }else {
                    AbUserCenter.setGroupInfo(null);
                    value.setData(null);
                }
                TViewWatcher.newInstance().notifyAll(value);
            }
        });
    }

    private void getUserInfo(){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserInfo(), bindToLifecycleDestroy(), new NetSubscriber<UserInfoVO>() {

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                mPullRefreshHelper.stopSwipeRefresh();
            }

            @Override
            public void onNext(KKHttpResult<UserInfoVO> data) {
                // Copies the listed fields onto the existing cached record instead of replacing
                // it, so fields not set here keep their old values; the record is then saved and
                // the screen redrawn from it.
                if (AbPreconditions.checkNotNullRetureBoolean(data.getData())){
                    BrokerDetailBean bean = AbUserCenter.getUser();
                    bean.setId(data.getData().getId());
                    bean.setDepartment(data.getData().getDepartment());
                    bean.setUserBindFlag(data.getData().getUserBindFlag());
                    bean.setCompanyName(data.getData().getCompanyName());
                    bean.setDepartmentId(data.getData().getDepartmentId());
                    bean.setPosition(data.getData().getPosition());
                    bean.setUserAvatar(data.getData().getUserAvatar());
                    bean.setRealName(data.getData().getRealName());
                    bean.setBusinessGroupName(data.getData().getBusinessGroupName());
                    bean.setGroupName(data.getData().getGroupName());
                    bean.setPermissionList(data.getData().getPermissionList());
                    bean.setTenantId(data.getData().getTenantId());
                    bean.setTenantCityId(data.getData().getTenantCityId());
                    AbUserCenter.saveUserInfo(bean);
                    resetData();
                }
            }
        });
    }

    /**
     * The two actions carry item values 1 for camera and 2 for gallery, which picPopupClickLis
     * switches on.
     */
    protected void showSelectPhoto(View parentView) {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(this, -1, -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>拍照</font>"), false, 1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>从相册选择</font>"), false, 2, false));
        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"+getString(R.string.cancel)+"</font>"));
        buttomPhotoPopup.showPop(parentView);
    }

    /**
     * 头像弹出框
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // Dispatches on the item value, not the list position, so reordering the actions does
            // not change what each one does.
            switch (item.mItemValue) {
                case 1:
                    PhotoUtil.camera(MyInfoActivity.this);
                    break;
                case 2:
                    // Request code 123 is the one handled as the single-photo result in
                    // onActivityResult.
                    PhotoUtil.startPhotoSingleSelectActivity(MyInfoActivity.this, 123, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or failed results fall through with no message.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PhotoUtil.TAKE_PHOTO_REQUEST:// 开启Camera拍照
                        // The camera path comes from PhotoUtil's static fileName and is sent to
                        // ClipImageActivity with request code 100, whose result comes back through
                        // the shared case below.
                        String photoPath = PhotoUtil.fileName;
                        if (photoPath != null) {
                            localImageUrl = photoPath;
                            Intent intent = new Intent(MyInfoActivity.this, ClipImageActivity.class);
                            intent.putExtra("photoPath", photoPath);
                            startActivityForResult(intent, 100);
                        } else {
                            ToastUtils.showMessage(this, "拍照失败！");
                        }
                        break;
                    // Gallery (123), 3 and clip (100) results share one path: the file name is
                    // read from the "photoPath" extra, falling back to "clip_result"; a null
                    // intent is skipped without a message.
                    case 123:// 单选照片回调
                    case 3:
                    case 100:// 剪裁图片回调
                        if (data != null) {
                            String fileName = data.getStringExtra("photoPath");
                            if (fileName == null) {
                                fileName = data.getStringExtra("clip_result");
                            }
                            localImageUrl = fileName;
                            if (!TextUtils.isEmpty(localImageUrl)) {
                                compressImage(fileName);
                            } else {
                                AbToast.show("获取图片失败");
                            }
                        }
                        break;
                }
            }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String imageUrl){
        // Compresses with Luban at gear 3 and wraps the single output file in a list because
        // postSaveImages takes a list.
        File file = new File(imageUrl);
        AbRxJavaUtils.toSubscribe(Luban.get(this).putGear(3).load(file).asObservable(),
                bindToLifecycleDestroy(), new AppSubscriber<File>() {

                    @Override
                    public void onNext(File data) {
                        List<File> files = new ArrayList<>();
                        files.add(data);
                        postSaveImages(files);
                    }
                });
    }

    private void postSaveImages(List<File> files){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postUploadImage(files), bindToLifecycleDestroy(), new NetSubscriber<List<UploadAttachmentVO>>() {
            @Override
            public void onNext(KKHttpResult<List<UploadAttachmentVO>> dataKKHttpResult) {
                // Requires code 0 and a non-empty attachment list, and uses only the first
                // attachment even if more are returned.
                if (dataKKHttpResult.getCode() == 0 && dataKKHttpResult.getData() != null
                        && !dataKKHttpResult.getData().isEmpty()){
                    updateAvatar(dataKKHttpResult.getData().get(0));
                }else {
                    AbToast.show("上传失败");
                }
            }
        });
    }

    private void updateAvatar(UploadAttachmentVO imageInfo){
        // On code 0 it shows the local file in the avatar view and stores the server image URI on
        // the cached user; a nonzero code changes nothing and shows no message.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().updateAvatar(imageInfo).doOnSubscribe(this)
                , bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> data) {
                        if (data.getCode() == 0){
                            AbToast.show("上传成功");
                            ImageLoaderUtils.loadUserImage(localImageUrl,iv_avatar);
                            BrokerDetailBean bean = AbUserCenter.getUser();
                            bean.setUserAvatar(imageInfo.getImageUri());
                            AbUserCenter.saveUserInfo(bean);

                        }
                    }
                });
    }

}
