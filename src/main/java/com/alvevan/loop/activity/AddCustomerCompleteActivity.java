/*
 * Lets the user complete an existing customer record that arrives in the intent as a
 * SocialNetworkVO. initView fills a phone list, form header and footer layouts, a company list,
 * tag chips and an ID-card image from that record, and initData loads the city tree and tag list
 * from the server. On submit, validation runs first. Any newly picked image is then compressed and
 * uploaded, and postSaveNoteSell builds a CustomerUpdateParam, applies the role-specific company
 * checks, posts it as JSON and broadcasts a completion event before finishing. Every step after
 * initHeaderBar dereferences mSocialNetworkVO, so the record must be read there first.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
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
import com.dorvono.rxlibui.component.pickview.provincepick.CityModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.AddCustomerAdapter;
import com.alvevan.loop.adapter.CompleteCompanyAdapter;
import com.alvevan.loop.adapter.CustomerTagBaseAdapter;
import com.alvevan.loop.bean.Province;
import com.alvevan.loop.bean.appbean.AddCustomerBean;
import com.alvevan.loop.bean.appbean.CustomerUpdateParam;
import com.alvevan.loop.bean.get.BrandVO;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.get.CustomerTagVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerCompleteLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerFirstLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerFootLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddCustomerCompleteActivity extends CBaseActivity {

    private RecyclerView recyclerCompany;
    private RecyclerView recyclerPhone;
    private TextView tv_submit;
    private ImageView iv_idcard;
    private ImageView iv_del_icon;
    private LinearLayout ll_addpic_tip;
    private AddCustomerFirstLayout mAddCustomerFirstLayout;
    private AddCustomerCompleteLayout mAddCustomerCompleteLayout;
    private AddCustomerFootLayout mAddCustomerFootLayout;
    private RecyclerBuild recyclerBuildCompany;
    private RecyclerBuild recyclerBuildPhone;
    private CompleteCompanyAdapter mCompleteCompanyAdapter;
    private FlowTagLayout mFlowTagLayout;
    private CustomerTagBaseAdapter mCustomerTagBaseAdapter;
    private SocialNetworkVO mSocialNetworkVO;
    private AddCustomerAdapter mAddCustomerAdapter;
    /**
     * Taken from the passed-in customer tag in initView. In postSaveNoteSell, when the user's xg
     * flag is set, it makes a brand name required on each kept company.
     */
    private boolean isDeveloper = false;
    /**
     * Path of a newly captured or picked local image. When it is null or empty, saving skips
     * compression and upload. The delete icon clears it.
     */
    private String localImageUrl;
    /**
     * Attachments returned by the upload. When non-empty, they take precedence over the record's
     * existing attachments in the saved request.
     */
    private List<UploadAttachmentVO> mIDCardLists = new ArrayList<>();
    /**
     * Created on first use and reused afterwards; see showSelectPhoto.
     */
    private IMButtomPopup buttomPhotoPopup;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("完善客户信息");
        // Read here, before initView runs, because initView and every later step dereference this
        // record without a null check of their own.
        mSocialNetworkVO = (SocialNetworkVO) getIntent().getSerializableExtra("SocialNetworkVO");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_addcustomer_complete);
    }

    @Override
    protected void initView() {
        // A 1dp stroke for the rounded blue drawable, which becomes the submit button's background
        // further down.
        int strokeWidth = AbScreenUtil.dip2px(1);
        GradientDrawable gd = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(22.0F)
                .setBackgroundColor(R.color.sys_blue)
                .setStroke(strokeWidth, R.color.sys_white)
                .build();
        recyclerCompany = (RecyclerView) findView(R.id.recycler_company);
        recyclerPhone = (RecyclerView) findView(R.id.recycler_phone);
        iv_idcard = (ImageView) findView(R.id.iv_idcard);
        iv_del_icon = (ImageView) findView(R.id.iv_del_icon);
        ll_addpic_tip = (LinearLayout) findView(R.id.ll_addpic_tip);
        mFlowTagLayout = (FlowTagLayout) findView(R.id.mFlowTagLayout);
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mCustomerTagBaseAdapter = new CustomerTagBaseAdapter(this);
        mFlowTagLayout.setAdapter(mCustomerTagBaseAdapter);
        mAddCustomerCompleteLayout = new AddCustomerCompleteLayout();
        mAddCustomerCompleteLayout.createView(this);
        mAddCustomerCompleteLayout.initData(mSocialNetworkVO);
        mAddCustomerFirstLayout = new AddCustomerFirstLayout();
        mAddCustomerFirstLayout.createView(this);
        mAddCustomerFirstLayout.setName(mSocialNetworkVO.getName());
        mAddCustomerFirstLayout.setSex(mSocialNetworkVO.getSex());
        mAddCustomerFootLayout = new AddCustomerFootLayout();
        mAddCustomerFootLayout.createView(this);
        mCompleteCompanyAdapter = new CompleteCompanyAdapter(this);
        // The developer and agent flags are read only when the record has a tag. Otherwise
        // isDeveloper stays false and the adapter keeps its own defaults.
        if (AbPreconditions.checkNotNullRetureBoolean(mSocialNetworkVO.getCustomerTagVO())) {
            isDeveloper = mSocialNetworkVO.getCustomerTagVO() == null ? false : mSocialNetworkVO.getCustomerTagVO().isDeveloper();
            mCompleteCompanyAdapter.setDeveloper(isDeveloper);
            mCompleteCompanyAdapter.setAgent(mSocialNetworkVO.getCustomerTagVO() == null ? false : mSocialNetworkVO.getCustomerTagVO().isAgent());
        }
        // Each tap on this footer appends a blank company row. Rows left empty are filtered out at
        // save time by isNotEmptyComanyVo, so unused blanks never reach the request.
        View footView = View.inflate(this, R.layout.foot_addcustomer_complete, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCompleteCompanyAdapter.add(new CustomerCompanyVO());
            }
        });
        mAddCustomerAdapter = new AddCustomerAdapter(this);
        // The phone list carries the name and sex layout as a header and the two form layouts as
        // footers, so a single RecyclerView scrolls the whole form.
        recyclerBuildPhone = new RecyclerBuild(recyclerPhone);
        recyclerBuildPhone.setLinearLayouNoScroll();
        recyclerBuildPhone.bindAdapter(mAddCustomerAdapter, true);
        recyclerBuildPhone.setItemSpace(1, 0, AbScreenUtil.dip2px(15));
        recyclerBuildPhone.addHeadView(mAddCustomerFirstLayout.getRootView());
        recyclerBuildPhone.addFootView(mAddCustomerFootLayout.getRootView());
        recyclerBuildPhone.addFootView(mAddCustomerCompleteLayout.getRootView());
        // Read after addHeadView so the count includes the name layout; the adapter uses it to map
        // recycler positions to data indexes.
        mAddCustomerAdapter.setHeadCount(recyclerBuildPhone.getHeaderSize());
        mAddCustomerFootLayout.setOnFootClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddCustomerAdapter.add(new AddCustomerBean());
            }
        });
        // Starts the list with one blank phone row. initPhone replaces it when the record already
        // has a phone.
        mAddCustomerAdapter.add(new AddCustomerBean());
        initPhone();
        recyclerBuildCompany = new RecyclerBuild(recyclerCompany);
        recyclerBuildCompany.setLinearLayouNoScroll();
        recyclerBuildCompany.bindAdapter(mCompleteCompanyAdapter, true);
        recyclerBuildCompany.setItemSpace(AbScreenUtil.dip2px(10));
        recyclerBuildCompany.addFootView(footView);
        // The company list has no headers, so this count is what onActivityResult subtracts from a
        // returned row position.
        mCompleteCompanyAdapter.setHeadCount(recyclerBuildCompany.getHeaderSize());
        mCompleteCompanyAdapter.setLayoutManager(recyclerBuildCompany.getLayoutManager());
        if (AbPreconditions.checkNotNullRetureBoolean(mSocialNetworkVO))
            mCompleteCompanyAdapter.replaceAll(mSocialNetworkVO.getCustomerCompanyVOList());

        tv_submit = (TextView) findView(R.id.tv_submit);
        tv_submit.setBackground(gd);

        // Only the first attachment is previewed, with its URL built by joining the domain and
        // path. The delete icon is shown so the user can drop it.
        if (AbPreconditions.checkNotEmptyList(mSocialNetworkVO.getUploadAttachmentVOList())) {
            String localImagUrl = mSocialNetworkVO.getUploadAttachmentVOList().get(0).getUrlDomain()
                    + mSocialNetworkVO.getUploadAttachmentVOList().get(0).getUrlPath();
            if (!TextUtils.isEmpty(localImagUrl)) {
                ImageLoaderUtils.loadImageDefault(localImagUrl, iv_idcard, R.drawable.default_gray_icon);
                ll_addpic_tip.setVisibility(View.GONE);
                iv_del_icon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Splits the stored phone on "/" into one row per number, the inverse of the join in
     * postSaveNoteSell. For example, "a/b" gives two rows, and replaceAll drops the blank row
     * added earlier. String.split discards trailing empty pieces, so "a/" gives one row. An empty
     * phone returns early and keeps the blank row.
     */
    private void initPhone() {
        if (TextUtils.isEmpty(mSocialNetworkVO.getPhone())) return;
        String phone[] = mSocialNetworkVO.getPhone().split("/");
        List<AddCustomerBean> lists = new ArrayList<>();
        for (String str : phone) {
            lists.add(new AddCustomerBean(str));
        }
        mAddCustomerAdapter.replaceAll(lists);

    }

    @Override
    protected void initData() {
        // The two requests are independent. The city tree feeds the company adapter's province
        // pickers, and the tag list feeds the chip layout.
        getCityList();
        getCustomerTagList();
    }


    @Override
    protected void setListener() {
        setOnclickLis(tv_submit, this);
        iv_idcard.setOnClickListener(this);
        iv_del_icon.setOnClickListener(this);
        // The selected chip indexes are copied into the adapter and it is redrawn, so the adapter
        // holds the current choice.
        mFlowTagLayout.setOnTagSelectListener((parent, selectedList) -> {
            mCustomerTagBaseAdapter.setChooseList(selectedList);
            mCustomerTagBaseAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_idcard:
                showSelectPhoto(v);
                break;
            case R.id.tv_submit:
                onSaveClick();
                break;
            // Clears the new local path, any uploaded attachments and the record's own
            // attachments. After this, postSaveNoteSell falls through to sending an empty
            // attachment list.
            case R.id.iv_del_icon:
                iv_del_icon.setVisibility(View.GONE);
                ll_addpic_tip.setVisibility(View.VISIBLE);
                localImageUrl = null;
                iv_idcard.setImageDrawable(null);
                mIDCardLists.clear();
                mSocialNetworkVO.setUploadAttachmentVOList(null);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 228 returns a chosen BrandVO and the company row's position, defaulting to 0.
        if (resultCode == RESULT_OK && requestCode == 228) {
            BrandVO brandVO = (BrandVO) data.getSerializableExtra("resultData");
            int posi = data.getIntExtra("position", 0);
            View view = recyclerCompany.getLayoutManager().findViewByPosition(posi);
            // If the row's view is not currently laid out, the method returns without updating
            // either the view or the data item.
            if (view == null) return;
            TextView tv = view.findViewById(R.id.tv_developer);
            if (tv == null) return;
            List<CustomerCompanyVO> customerLists = mCompleteCompanyAdapter.getDatas();
            // The position extra is the row's recycler position; less the header rows it is the
            // data index.
            customerLists.get(posi - mCompleteCompanyAdapter.getHeadCount()).setBrandId(brandVO.getId());
            // The brand name goes onto the same data item as the id. The row's text is set
            // directly rather than by rebinding the row.
            mCompleteCompanyAdapter.getDatas().get(posi - mCompleteCompanyAdapter.getHeadCount()).setBrandName(brandVO.getName());
            tv.setText(brandVO.getName());
        }
        //返回图片
        else if (requestCode == PhotoUtil.TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            if (PhotoUtil.fileName != null) {
                localImageUrl = PhotoUtil.fileName;
                setImageViewData();
            } else {
                ToastUtils.showMessage(AddCustomerCompleteActivity.this, "拍照失败！");
            }
        }
        //相册操作
        else if ((requestCode == 3 || requestCode == 123
                || requestCode == 100) && resultCode == RESULT_OK) {
            if (data == null) return;
            String filePath = data.getStringExtra("photoPath");
            if (filePath == null) {
                filePath = data.getStringExtra("clip_result");
            }
            localImageUrl = filePath;
            setImageViewData();
        }
    }

    /**
     * Loads the path into the preview and switches between the add-picture tip and the delete
     * icon, depending on whether a path is set.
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
     * The popup is created once and its actions are cleared on reuse, so the two items are not
     * appended again on every tap. Their values 1 and 2 are dispatched in picPopupClickLis.
     */
    protected void showSelectPhoto(View view) {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(AddCustomerCompleteActivity.this, -1,
                    -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        buttomPhotoPopup.addAction(new IMActionPopupItem(
                Html.fromHtml("<font color =" + "#333333" + ">" + "拍照" + "</font>"),
                false, 1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(
                Html.fromHtml("<font color =" + "#333333" + ">" + "从相册选择"
                        + "</font>"), false, 2, false));
        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color ="
                + "#333333" + ">"
                + BaseLibConfig.getString(R.string.cancel) + "</font>"));
        buttomPhotoPopup.showPop(view);

    }

    /**
     * Value 1 opens the camera, whose result returns as PhotoUtil.TAKE_PHOTO_REQUEST. Value 2
     * opens a single-photo picker with request 123. Both results land in onActivityResult, which
     * sets localImageUrl.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            int value = item.mItemValue;
            switch (value) {
                case 1:
                    PhotoUtil.camera(AddCustomerCompleteActivity.this);
                    break;
                case 2:
                    PhotoUtil.startPhotoSingleSelectActivity(AddCustomerCompleteActivity.this, 123, false);
                    break;
            }
        }

    };

    /**
     * With no new image, this saves directly. Otherwise the chain runs compressImage, then
     * postSaveImages, then postSaveNoteSell, so the upload's attachment ids are ready before the
     * update is posted.
     */
    public void onSaveClick() {
        if (!validateCustomer()) return;
        if (TextUtils.isEmpty(localImageUrl)) {
            postSaveNoteSell();
        } else {
            compressImage(localImageUrl);
        }
    }

    /**
     * The name and sex layout must validate. Then at least one phone row must validate, or a
     * WeChat value must be filled in. For example, two empty phone rows and an empty WeChat field
     * show a toast and return false. The loop calls validate on every row; it does not stop at the
     * first valid one.
     */
    private boolean validateCustomer() {
        if (!mAddCustomerFirstLayout.validate()) return false;
        boolean flag = false;
        if (AbPreconditions.checkNotEmptyList(mAddCustomerAdapter.getDatas())) {
            for (int i = 0; i < mAddCustomerAdapter.getDatas().size(); i++) {
                boolean isOk = mAddCustomerAdapter.getDatas().get(i).validate();
                if (isOk) {
                    flag = true;
                }
            }
        }
        if (!flag && TextUtils.isEmpty(mAddCustomerCompleteLayout.getWeixinCount())) {
            AbToast.show("手机号码或者微信号至少填写一项！");
            return false;
        }
        return true;
    }

    /**
     * If the file is not on disk, the save goes ahead without any upload. The compressed file is
     * wrapped in a one-element list because the upload API takes a list.
     */
    private void compressImage(String localImagUrl) {
        File file = new File(localImagUrl);
        if (!file.exists()) {//文件不存在
            postSaveNoteSell();
            return;
        }
        AbRxJavaUtils.toSubscribe(Luban.get(this)
                        .putGear(3)
                        .load(file)
                        .asObservable(),
                bindToLifecycleDestroy(), new AppSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        List<File> stringList = new ArrayList<>();
                        stringList.add(file);
                        postSaveImages(stringList);

                    }
                });

    }

    /**
     * Looks for the record's current tag id among the returned tags and stops at the first match,
     * so at most one index is preselected. The chosen indexes are set before the tag data replaces
     * the adapter's list. A record without a tag, or a null result, preselects nothing.
     */
    private void getCustomerTagList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getCustomerTagList(),
                bindToLifecycleDestroy(),
                new NetSubscriber<ArrayList<CustomerTagVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ArrayList<CustomerTagVO>> result) {
                        List<Integer> tagList = new ArrayList<>();
                        if (mSocialNetworkVO.getCustomerTagVO() != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (mSocialNetworkVO.getCustomerTagVO().getCustomerTagId()
                                        == result.getData().get(i).getCustomerTagId()) {
                                    tagList.add(i);
                                    break;
                                }
                            }
                        }
                        mCustomerTagBaseAdapter.setChooseList(tagList);
                        mCustomerTagBaseAdapter.replaceAll(result.getData());
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);

                    }
                });
    }



    /**
     * On success, the upload's attachments replace any earlier ones before the save runs. A failed
     * upload does not reach postSaveNoteSell, so nothing is saved.
     */
    private void postSaveImages(List<File> stringList) {


        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postUploadImage(stringList)
                        .doOnSubscribe(this)
                , bindToLifecycleDestroy(), new NetSubscriber<List<UploadAttachmentVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<UploadAttachmentVO>> result) {
                        mIDCardLists.clear();
                        mIDCardLists.addAll(result.getData());
                        postSaveNoteSell();

                    }

                });
    }


    /**
     * Builds the update from a copy of the company rows, so removing the empty ones does not alter
     * the list on screen.
     */
    public void postSaveNoteSell() {
        List<CustomerCompanyVO> customerCompanyVOList = new ArrayList<>(mCompleteCompanyAdapter.getDatas());
        Iterator<CustomerCompanyVO> iterable = customerCompanyVOList.iterator();
        while (iterable.hasNext()) {
            CustomerCompanyVO vo = iterable.next();
            if (!vo.isNotEmptyComanyVo())
                iterable.remove();
        }
        // Joins only the valid phone rows with "/". For example, rows "a", an invalid row, and "b"
        // give "a/b".
        String phone = "";
        for (int i = 0; i < mAddCustomerAdapter.getDatas().size(); i++) {
            if (mAddCustomerAdapter.getDatas().get(i).validate()) {
                if (TextUtils.isEmpty(phone)) {
                    phone = mAddCustomerAdapter.getDatas().get(i).getItemValue();
                } else {
                    phone += "/" + mAddCustomerAdapter.getDatas().get(i).getItemValue();
                }
            }
        }
        CustomerUpdateParam customerUpdateVO = new CustomerUpdateParam();
        customerUpdateVO.setName(mAddCustomerFirstLayout.getEtName());
        customerUpdateVO.setSex(mAddCustomerFirstLayout.getSex());
        customerUpdateVO.setPhone(phone);
        customerUpdateVO.setBirthday(mAddCustomerCompleteLayout.getBirthdayCount());
        customerUpdateVO.setId(mSocialNetworkVO.getId());
        customerUpdateVO.setWechat(mAddCustomerCompleteLayout.getWeixinCount());
        customerUpdateVO.setCustomerCompanyVOList(customerCompanyVOList);
        // Attachment priority: a fresh upload first, then the record's existing attachments, then
        // an empty list.
        if (AbPreconditions.checkNotEmptyList(mIDCardLists)) {
            customerUpdateVO.setUploadAttachmentVOList(mIDCardLists);
        } else if (mSocialNetworkVO.getUploadAttachmentVOList() != null) {
            customerUpdateVO.setUploadAttachmentVOList(mSocialNetworkVO.getUploadAttachmentVOList());
        } else {
            customerUpdateVO.setUploadAttachmentVOList(new ArrayList<>());

        }
        // Under the xg flag, each kept company must have a brand name when isDeveloper is set.
        // Project ids are sent only under this flag.
        if (AbUserCenter.getUser().isXgFlag()) {
            if (AbPreconditions.checkNotEmptyList(customerCompanyVOList)) {
                for (CustomerCompanyVO vo : customerCompanyVOList) {
                    if (isDeveloper && TextUtils.isEmpty(vo.getBrandName())) {
                        AbToast.show("请选择开发商品牌");
                        return;
                    }
                }
            }
            customerUpdateVO.setProjectIds(mAddCustomerCompleteLayout.getProjectIntegerList());
        }
        // For agent customers, each kept company must have a key-person choice of at least 0, a
        // staff size above 0, a province and city, and non-empty company and cooperation types.
        // The first failure shows a toast and returns without posting anything.
        if (mCompleteCompanyAdapter.isAgent() && AbPreconditions.checkNotEmptyList(customerCompanyVOList)) {
            for (CustomerCompanyVO vo : customerCompanyVOList) {
                if (vo.getIsCompanyKeyPerson() == null || vo.getIsCompanyKeyPerson() < 0) {
                    AbToast.show("请选择是否代理商关键人");
                    return;
                }
                if (vo.getStaffSize() <= 0) {
                    AbToast.show("请选择人员规模");
                    return;
                }
                if (!vo.checkProvince()) {
                    AbToast.show("请选择省份城市");
                    return;
                }
                if (!AbPreconditions.checkNotEmptyList(vo.getCompanyTypes())) {
                    AbToast.show("请选择代理商类型");
                    return;
                }
                if (!AbPreconditions.checkNotEmptyList(vo.getCooperationTypes())) {
                    AbToast.show("请选择推荐合作类型");
                    return;
                }
            }
        }
        customerUpdateVO.setFamilyStatus(mAddCustomerCompleteLayout.getFamileCount());
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                        .socailNetworksUpdateCustomer(AbJsonParseUtils.getJsonString(customerUpdateVO))
                        .doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    // Broadcasts CUSTOMER_COMPLETE with the record id narrowed to int as its what
                    // value, so listeners can refresh that customer, then closes the screen.
                    @Override
                    public void onNext(KKHttpResult<Object> result) {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCmd(ITranCode.CUSTOMER_COMPLETE);
                        baseResponse.setWhat((int) mSocialNetworkVO.getId());
                        TViewWatcher.newInstance().notifyAll(baseResponse);
                        finish();
                    }
                });
    }


    /**
     * Converts the two-level district tree into ProvinceModel and CityModel lists, turning the
     * numeric ids into strings. A province with no children gets an empty city list. A null result
     * still passes an empty province list to the adapter.
     */
    private void getCityList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().chinaListDirects(),
                bindToLifecycleDestroy(),
                new NetSubscriber<List<Province>>() {
                    @Override
                    public void onNext(KKHttpResult<List<Province>> result) {
                        ArrayList<ProvinceModel> provinceLists = new ArrayList<>();
                        if (result.getData() != null) {
                            for (Province province : result.getData()) {
                                ProvinceModel provinceModel = new ProvinceModel();
                                provinceModel.setId(province.getDistrictId() + "");
                                provinceModel.setName(province.getDistrictName());
                                ArrayList<CityModel> cityList = new ArrayList<>();
                                if (province.getChildrenDistricts() != null)
                                    for (Province city : province.getChildrenDistricts()) {
                                        CityModel cityModel = new CityModel();
                                        cityModel.setId(city.getDistrictId() + "");
                                        cityModel.setName(city.getDistrictName());
                                        cityList.add(cityModel);
                                    }
                                provinceModel.setmCityList(cityList);
                                provinceLists.add(provinceModel);
                            }
                        }
                        mCompleteCompanyAdapter.setProvinceModels(provinceLists);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the company adapter's handler after the base class has torn down the activity.
        mCompleteCompanyAdapter.removeHandler();
    }
}
