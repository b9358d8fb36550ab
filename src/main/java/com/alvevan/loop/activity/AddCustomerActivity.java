/*
 * Runs a form for creating a customer. A recycler holds a name and sex header, one row per phone
 * number, a footer that adds another phone row, and a tag and detail footer filled from the
 * server. An optional photo, taken with the camera or picked from the album, is shown in iv_idcard
 * and, when the privilege check passes, sent for recognition that pre-fills company, position,
 * name and phone. Saving validates the form, then compresses and uploads the photo if one is set,
 * and posts the customer as JSON. On success it broadcasts the new record, may open the completion
 * screen, and finishes; localImageUrl and mIDCardLists carry the photo state between these steps.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.PrivilegeUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.AddCustomerAdapter;
import com.alvevan.loop.bean.appbean.AddCustomerBean;
import com.alvevan.loop.bean.get.BaiduApiAuth;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.get.CustomerTagVO;
import com.alvevan.loop.bean.get.IDCardResult;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.CustomerParamV2;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.httpapi.BaiduAIApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerDetailCustomerTagLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerFirstLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerFootLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCustomerActivity extends CBaseActivity {
    private RecyclerView recycler;
    private AddCustomerFirstLayout mAddCustomerFirstLayout;
    private RecyclerBuild mRecyclerBuild;
    private AddCustomerAdapter mAddCustomerAdapter;
    private AddCustomerFootLayout mAddCustomerFootLayout;
    private AbEmptyViewHelper abEmptyViewHelper;
    private AddCustomerDetailCustomerTagLayout mAddCustomerDetailCustomerTagLayout;
    private TextView tv_addtolocation, tv_complete;

    private ImageView iv_idcard, iv_del_icon;
    /**
     * Local path of the chosen photo. Null or empty means there is no photo, so onSaveClick skips
     * the compress and upload chain and setImageViewData shows the add-picture tip.
     */
    private String localImageUrl;
    private LinearLayout ll_addpic_tip;
    /**
     * Read from the launching intent in initHeaderBar and used as the starting name in initView.
     * It is null when the extra is absent, as it is for intents built by launch.
     */
    private String extraname;
    /**
     * Attachments returned by the image upload. Each successful upload replaces them, deleting the
     * photo clears them, and they are sent with the customer.
     */
    private List<UploadAttachmentVO> mIDCardLists = new ArrayList<>();

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
     * CLEAR_TASK also clears the target task first, so on that path this screen starts a fresh
     * task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("新建客户");
        extraname = getIntent().getStringExtra("extraname");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_addcustomerfirst);
    }

    @Override
    protected void initView() {
        mAddCustomerFirstLayout = new AddCustomerFirstLayout();
        mAddCustomerFootLayout = new AddCustomerFootLayout();
        mAddCustomerAdapter = new AddCustomerAdapter(this);
        recycler = findView(R.id.recycler);
        tv_addtolocation = findView(R.id.tv_addtolocation);
        tv_complete = findView(R.id.tv_complete);
        iv_idcard = findView(R.id.iv_idcard);
        iv_del_icon = findView(R.id.iv_del_icon);
        ll_addpic_tip = findView(R.id.ll_addpic_tip);
        mRecyclerBuild = new RecyclerBuild(recycler);
        mRecyclerBuild.setLinearLayouNoScroll();
        mRecyclerBuild.bindAdapter(mAddCustomerAdapter, true);
        mRecyclerBuild.setItemSpace(1, 0, AbScreenUtil.dip2px(60));
        // Seeds one empty phone row so the form opens with a phone field already present.
        mAddCustomerAdapter.add(new AddCustomerBean());
        // The header is added before the footers, so it sits above the phone rows.
        mRecyclerBuild.addHeadView(mAddCustomerFirstLayout.createView(this));
        mRecyclerBuild.addFootView(mAddCustomerFootLayout.createView(this));
        mAddCustomerFirstLayout.initName(extraname);
        abEmptyViewHelper = new AbEmptyViewHelper(recycler, this);
        mAddCustomerFootLayout.setOnFootClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddCustomerAdapter.add(new AddCustomerBean());
            }
        });
        // Set after the header is added, so the adapter is given the header count that now sits in
        // front of its own rows.
        mAddCustomerAdapter.setHeadCount(mRecyclerBuild.getHeaderSize());
        tv_addtolocation.setBackground(
                new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE).setCornerRadii(22).setBackgroundColor(R.color.sys_blue)
                        .setStroke(AbScreenUtil.dip2px(1), R.color.sys_white).build());
        tv_complete.setBackground(new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE).setCornerRadii(22).setBackgroundColor(R.color.c_f5f6f7)
                .setStroke(AbScreenUtil.dip2px(1), R.color.c_e5e5e5).build());
        // The tag layout becomes a second footer after the add-phone footer, so it appears below
        // that button.
        mAddCustomerDetailCustomerTagLayout = new AddCustomerDetailCustomerTagLayout();
        mAddCustomerDetailCustomerTagLayout.createView(this);
        mRecyclerBuild.addFootView(mAddCustomerDetailCustomerTagLayout.getRootView());
        // Single-check mode matches the save step, which only reads the first selected tag.
        mAddCustomerDetailCustomerTagLayout.setCheckMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mAddCustomerDetailCustomerTagLayout.setOnTagSelectListener();
    }

    @Override
    protected void initData() {
        // Loading the tag list is the only startup request; the empty-view helper shows progress
        // while it runs.
        getCustomerTagList();
    }

    @Override
    protected void setListener() {
        tv_complete.setOnClickListener(this);
        tv_addtolocation.setOnClickListener(this);
        iv_idcard.setOnClickListener(this);
        iv_del_icon.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        // Both save buttons run the same save chain. The flag only decides whether the completion
        // screen opens after the server accepts the customer.
        int i = view.getId();
        if (i == R.id.tv_addtolocation) {
            onSaveClick(false);

        } else if (i == R.id.tv_complete) {
            onSaveClick(true);

        } else if (i == R.id.iv_idcard) {
            showSelectPhoto(view);

        } else if (i == R.id.iv_del_icon) {
            // Resets every piece of photo state together. The next save then skips the upload and
            // sends an empty attachment list instead of stale uploads.
            iv_del_icon.setVisibility(View.GONE);
            ll_addpic_tip.setVisibility(View.VISIBLE);
            localImageUrl = null;
            iv_idcard.setImageDrawable(null);
            mIDCardLists.clear();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == RESULT_OK) {
            // The camera path comes from PhotoUtil.fileName rather than from the result intent.
            if (requestCode == PhotoUtil.TAKE_PHOTO_REQUEST) {
                String image = PhotoUtil.fileName;
                if (image != null) {
                    localImageUrl = image;

                    setImageViewData();
                    getIDCardInfo(localImageUrl);
                } else {
                    ToastUtils.showMessage(this, "拍照失败！");
                }
            } else if (requestCode == 3 || requestCode == 123 || requestCode == 100) {
                if (data != null) {
                    // Picker and crop screens return the path under different extras: photoPath is
                    // tried first, then clip_result. Request code 123 is the one picPopupClickLis
                    // passes to the album picker.
                    String photoPath = data.getStringExtra("photoPath");
                    if (photoPath == null) {
                        photoPath = data.getStringExtra("clip_result");
                    }
                    localImageUrl = photoPath;
                    // Runs before the empty check, so a missing path still resets the preview to
                    // the add-picture tip before the toast.
                    setImageViewData();
                    if (TextUtils.isEmpty(localImageUrl)) {
                        AbToast.show("获取图片失败");
                        return;
                    }
                    getIDCardInfo(localImageUrl);
                }
            } else if (requestCode == 1000) {
                //通过ContentResolver
                Cursor cursor = null;
                try {
                    // Contact picker result: the returned URI is queried, and the display name and
                    // number are read from its first row.
                    Uri contactData = data.getData();
                    cursor = getContentResolver().query(contactData, null, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        new Throwable("数据库游标不存在");
                    } else {
                        String nameStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        cursor.close();
                        Log.i("jdoe", "nameStr======" + nameStr);
                        Log.i("jdoe", "phoneStr======" + phoneStr);
                    }
                } catch (Throwable e) {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    new Throwable("未知错误");
                }
            }
        }
    }

    /**
     * Switches the preview between two states. An empty path shows the tip and hides the delete
     * icon; a real path hides the tip and shows the delete icon.
     */
    private void setImageViewData() {
        ImageLoaderUtils.loadImageDefault(localImageUrl, iv_idcard, R.drawable.default_gray_icon);
        if (TextUtils.isEmpty(localImageUrl)) {
            ll_addpic_tip.setVisibility(View.VISIBLE);
            iv_del_icon.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.loadImageDefault(localImageUrl, iv_idcard, R.drawable.default_gray_icon);
            ll_addpic_tip.setVisibility(View.GONE);
            iv_del_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compresses the photo at gear 3, wraps the single result file in a list and hands it to the
     * upload. The save-mode flag is passed through unchanged.
     */
    private void compressImage(String path, boolean isJunmToComplete) {
        File file = new File(path);
        AbRxJavaUtils.toSubscribe(
                Luban.get(this).putGear(3).load(file).asObservable(),
                bindToLifecycleDestroy(),
                new AppSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        postSaveImages(files, isJunmToComplete);
                    }
                });
    }

    /**
     * The customer is only saved from onNext, after the upload has returned its attachments.
     * Because of that order, mIDCardLists already holds the new attachments when
     * socailNetworksSaveCustomer builds the request.
     */
    private void postSaveImages(List<File> files, boolean isJunmToComplete) {
        AbRxJavaUtils.toSubscribe(
                LinkHttpApi.getInstance().postUploadImage(files).doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<List<UploadAttachmentVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<UploadAttachmentVO>> baseResponseKKHttpResult) {
                        mIDCardLists.clear();
                        mIDCardLists.addAll(baseResponseKKHttpResult.getData());
                        socailNetworksSaveCustomer(isJunmToComplete);
                    }
                });
    }

    /**
     * Item value 1 opens the camera, which resolves as TAKE_PHOTO_REQUEST. Value 2 opens the
     * single-photo album picker with request code 123; both results are handled in
     * onActivityResult.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem sender, int position) {
            switch (sender.mItemValue) {
                case 1:
                    PhotoUtil.camera(AddCustomerActivity.this);
                    break;
                case 2:
                    PhotoUtil.startPhotoSingleSelectActivity(AddCustomerActivity.this, 123, false);
                    break;
                default:
                    break;
            }
        }
    };
    private IMButtomPopup buttomPhotoPopup;

    /**
     * The popup is built once and reused. cleanAction empties it before the two actions are added
     * again, so repeated opens do not stack duplicate items.
     */
    protected void showSelectPhoto(View view) {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(this, -1, -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        buttomPhotoPopup.addAction(
                new IMActionPopupItem(Html.fromHtml(
                        "<font color =#333333>" + "拍照" + "</font>"),
                        false, 1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml(
                "<font color =#333333>" + "从相册选择" + "</font>"),
                false, 2, false));
        buttomPhotoPopup.setCancleBtn(Html.fromHtml(
                "<font color =#333333>" + BaseLibConfig.getString(R.string.cancel) + "</font>"));
        buttomPhotoPopup.showPop(view);
    }

    /**
     * isContact becomes true if any phone row passes its own validate. For example, rows with an
     * empty value and a filled number give true if the filled row validates. The result goes to
     * the tag layout's validate; because && short-circuits, that check is skipped when the header
     * fails.
     */
    private boolean validateCustomer() {
        boolean isContact = false;
        if (AbPreconditions.checkNotEmptyList(mAddCustomerAdapter.getDatas())) {
            for (int i = 0; i < mAddCustomerAdapter.getDatas().size(); i++) {
                if (mAddCustomerAdapter.getDatas().get(i).validate()) {
                    isContact = true;
                }
            }
        }
        return mAddCustomerFirstLayout.validate() && mAddCustomerDetailCustomerTagLayout.validate(isContact);
    }

    private void getCustomerTagList() {
        // Begins the empty-view refresh. commonCall ends it with whatever tags the layout holds
        // and the error, if any.
        abEmptyViewHelper.beginRefresh();
        AbRxJavaUtils.toSubscribe(
                LinkHttpApi.getInstance().getCustomerTagList(),
                bindToLifecycleDestroy(),
                new NetSubscriber<ArrayList<CustomerTagVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ArrayList<CustomerTagVO>> baseResponseKKHttpResult) {
                        mAddCustomerDetailCustomerTagLayout.setDatas(baseResponseKKHttpResult.getData(), null);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // The retry listener passed here does nothing, so tapping the empty view
                        // does not reload tags.
                        abEmptyViewHelper.endRefresh(mAddCustomerDetailCustomerTagLayout.getDatas(), e, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
        );
    }


    //保存提交
    public void onSaveClick(boolean isJunmToComplete) {
        // Nothing is sent unless the form validates. With a photo, the save continues
        // asynchronously through compressImage and postSaveImages.
        if (!validateCustomer()) {
            return;
        }
        if (TextUtils.isEmpty(localImageUrl)) {
            socailNetworksSaveCustomer(isJunmToComplete);
        } else {
            compressImage(localImageUrl, isJunmToComplete);
        }

    }

    //保存客户
    public void socailNetworksSaveCustomer(boolean isJunmToComplete) {
        // Joins the values of rows that pass validate with a slash. For rows "111", "x" and "222",
        // where "x" fails validate, phones becomes "111/222"; if no row passes, it stays empty.
        String phones = "";
        for (int i = 0; i < mAddCustomerAdapter.getDatas().size(); i++) {
            if (mAddCustomerAdapter.getDatas().get(i).validate()) {
                if (TextUtils.isEmpty(phones)) {
                    phones = mAddCustomerAdapter.getDatas().get(i).getItemValue();
                } else {
                    phones = phones + "/" + mAddCustomerAdapter.getDatas().get(i).getItemValue();
                }
            }
        }
        CustomerParamV2 customerParamV2 = new CustomerParamV2();
        customerParamV2.setName(mAddCustomerFirstLayout.getEtName());
        customerParamV2.setSex(mAddCustomerFirstLayout.getSex());
        customerParamV2.setPhone(phones);
        // Only the first selected tag id is sent; with no selection the tag id is left unset.
        if (AbPreconditions.checkNotEmptyList(mAddCustomerDetailCustomerTagLayout.getSelectTags())) {
            customerParamV2.setCustomerTagId(mAddCustomerDetailCustomerTagLayout.getSelectTags().get(0).getCustomerTagId());
        }
        // The attachment list is never null in the request: it is either the uploaded attachments
        // or a new empty list.
        if (AbPreconditions.checkNotEmptyList(mIDCardLists)) {
            customerParamV2.setUploadAttachmentVOList(mIDCardLists);
        } else {
            customerParamV2.setUploadAttachmentVOList(new ArrayList<UploadAttachmentVO>());
        }
        customerParamV2.setWechat(mAddCustomerDetailCustomerTagLayout.getWeixin());
        // Exactly one company entry is always sent, built from the tag layout's company and
        // position fields even when they are empty.
        CustomerCompanyVO customerCompanyVO = new CustomerCompanyVO();
        customerCompanyVO.setCompanyName(mAddCustomerDetailCustomerTagLayout.getCompanyName());
        customerCompanyVO.setPosition(mAddCustomerDetailCustomerTagLayout.getPosition());
        List<CustomerCompanyVO> customerCompanyVOList = new ArrayList<>();
        customerCompanyVOList.add(customerCompanyVO);
        customerParamV2.setCustomerCompanyVOList(customerCompanyVOList);
        // The parameters are serialized to a JSON string for the request, and netWorkLoading is
        // handed to the subscriber.
        AbRxJavaUtils.toSubscribe(
                LinkHttpApi.getInstance().socailNetworksSaveCustomer(AbJsonParseUtils.getJsonString(customerParamV2)).doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<SocialNetworkVO>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<SocialNetworkVO> socialNetworkVOKKHttpResult) {
                        // In complete mode the server record is enriched with the locally selected
                        // tag id and the company list that was just sent, then passed to the
                        // completion screen as an extra.
                        if (isJunmToComplete) {
                            Intent intent = new Intent();
                            intent.setClass(AddCustomerActivity.this, AddCustomerCompleteActivity.class);
                            if (AbPreconditions.checkNotEmptyList(mAddCustomerDetailCustomerTagLayout.getSelectTags())) {
                                CustomerTagVO customerTagVO = new CustomerTagVO();
                                customerTagVO.setCustomerTagId(mAddCustomerDetailCustomerTagLayout.getSelectTags().get(0).getCustomerTagId());
                                socialNetworkVOKKHttpResult.getData().setCustomerTagVO(customerTagVO);
                            }
                            socialNetworkVOKKHttpResult.getData().setCustomerCompanyVOList(customerCompanyVOList);
                            intent.putExtra("SocialNetworkVO", socialNetworkVOKKHttpResult.getData());
                            KJActivityManager.create().goTo(AddCustomerActivity.this, intent);
                        }
                        // Builds a new SocialNetworkVO from selected fields of the server record.
                        // It is broadcast with NOTE_CUSTOMER_ADD through TViewWatcher, and the
                        // screen finishes in both save modes.
                        SocialNetworkVO socialNetworkVO = new SocialNetworkVO();
                        socialNetworkVO.setId(socialNetworkVOKKHttpResult.getData().getId());
                        socialNetworkVO.setFamilyStatus(socialNetworkVOKKHttpResult.getData().getFamilyStatus());
                        socialNetworkVO.setStatus(socialNetworkVOKKHttpResult.getData().getStatus());
                        socialNetworkVO.setBirthday(socialNetworkVOKKHttpResult.getData().getBirthday());
                        socialNetworkVO.setCustomerCompanyVOList(socialNetworkVOKKHttpResult.getData().getCustomerCompanyVOList());
                        socialNetworkVO.setCustomerProjectVOList(socialNetworkVOKKHttpResult.getData().getCustomerProjectVOList());
                        socialNetworkVO.setName(socialNetworkVOKKHttpResult.getData().getName());
                        socialNetworkVO.setPhone(socialNetworkVOKKHttpResult.getData().getPhone());
                        socialNetworkVO.setSex(socialNetworkVOKKHttpResult.getData().getSex());
                        socialNetworkVO.setUploadAttachmentVOList(socialNetworkVOKKHttpResult.getData().getUploadAttachmentVOList());
                        socialNetworkVO.setWechat(socialNetworkVOKKHttpResult.getData().getWechat());
                        BaseResponse response = new BaseResponse();
                        response.setCmd(ITranCode.NOTE_CUSTOMER_ADD);
                        response.setData(socialNetworkVO);
                        TViewWatcher.newInstance().notifyAll(response);
                        finish();
                    }
                }
        );
    }

    //获取百度识别名片token
    private void getBaiduAK(final String path) {
        // Fetches the recognition token on the io scheduler and delivers the result on the main
        // thread. A successful non-empty token is stored in the static BaiduAIApi.accessToken, so
        // later calls in any instance skip this step.
        AbRxJavaUtils.toSubscribe(
                BaiduAIApi.getAccessToken().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                bindToLifecycleDestroy(),
                new AppSubscriber<Response<BaiduApiAuth>>() {
                    @Override
                    public void onNext(Response<BaiduApiAuth> baiduApiAuthResponse) {
                        // Dismissed before retrying, because getIDCardInfo shows the dialog again
                        // on its second pass.
                        dismissDialog();
                        if (baiduApiAuthResponse != null && baiduApiAuthResponse.isSuccessful()) {
                            BaiduApiAuth baiduApiAuth = baiduApiAuthResponse.body();
                            if (baiduApiAuth != null && !TextUtils.isEmpty(baiduApiAuth.getAccess_token())) {
                                BaiduAIApi.accessToken = baiduApiAuth.getAccess_token();
                                // Re-enters getIDCardInfo, which now takes the recognition branch
                                // since the token is set. A failed response or empty token stops
                                // here silently.
                                getIDCardInfo(path);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissDialog();
                    }
                });
    }

    private void getIDCardInfo(final String path) {
        // Without this privilege no dialog or request happens. The photo is still kept and
        // uploaded on save, but nothing is pre-filled.
        if (PrivilegeUtils.checkPrivilege("tops-cube:common:card-scan")) {
            showDialog("", this);
            // With no stored token, the token is fetched first and the recognition request is
            // issued from getBaiduAK.
            if (TextUtils.isEmpty(BaiduAIApi.accessToken)) {
                getBaiduAK(path);
            } else {
                AbRxJavaUtils.toSubscribe(
                        BaiduAIApi.getIdCardInfo(path).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        bindToLifecycleDestroy(),
                        new AppSubscriber<IDCardResult>() {
                            @Override
                            public void onNext(IDCardResult idCardResult) {
                                // A null result leaves the form untouched and shows a toast.
                                dismissDialog();
                                if (idCardResult != null) {
                                    setIdCardResult(idCardResult);
                                } else {
                                    ToastUtils.showMessage(AddCustomerActivity.this, "未识别到名片信息");
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The dialog is dismissed on completion and on error as well as in
                                // onNext, so it closes however the request ends.
                                dismissDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissDialog();
                            }
                        });

            }

        }

    }

    /**
     * Only non-empty recognized fields overwrite the form, so a partial result keeps what the user
     * already typed in the other fields.
     */
    private void setIdCardResult(IDCardResult idCardResult) {
        if (!TextUtils.isEmpty(idCardResult.getCompany())) {
            mAddCustomerDetailCustomerTagLayout.setCompany(idCardResult.getCompany());
        }
        if (!TextUtils.isEmpty(idCardResult.getPosition())) {
            mAddCustomerDetailCustomerTagLayout.setPosition(idCardResult.getPosition());
        }
        if (!TextUtils.isEmpty(idCardResult.getUserName())) {
            mAddCustomerFirstLayout.setName(idCardResult.getUserName());
        }
        // Merges the recognized number into the phone rows. With no rows it adds one. A number
        // equal to any existing row is skipped. Otherwise it fills the last row if that row is
        // empty, or appends a new row. For example, rows "111" and an empty row with a recognized
        // "222" become "111" and "222".
        if (!TextUtils.isEmpty(idCardResult.getPhoneNum())) {
            List<AddCustomerBean> list = mAddCustomerAdapter.getDatas();
            if (list == null || list.size() <= 0) {
                mAddCustomerAdapter.add(new AddCustomerBean(idCardResult.getPhoneNum()));
            } else {
                boolean isAdd = true;
                for (AddCustomerBean phone : list) {
                    if (idCardResult.getPhoneNum().equals(phone.getItemValue())) {
                        isAdd = false;
                    }
                }
                if (!isAdd) {
                    return;
                }
                if (TextUtils.isEmpty(list.get(list.size() - 1).getItemValue())) {
                    list.get(list.size() - 1).setItemValue(idCardResult.getPhoneNum());
                    // The row was changed in place, so the adapter must be told to redraw.
                    mAddCustomerAdapter.notifyDataSetChanged();
                } else {
                    mAddCustomerAdapter.add(new AddCustomerBean(idCardResult.getPhoneNum()));
                }
            }
        }

    }


}
