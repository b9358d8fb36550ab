/*
 * Shows one customer's details as stacked sections in a container, built from a SocialNetworkVO
 * that is either passed in the intent or fetched by id. initHeaderBar reads the intent extras, and
 * initData then either fetches by a positive id or renders the passed object directly.
 * initViewByData clears the container and re-adds cached section views chosen by the customer's
 * status. It is run again after every successful fetch, including the silent refetch triggered by
 * a CUSTOMER_COMPLETE event. The grade picker opened from the top section posts the chosen grade
 * and, when the server returns 1, updates the local object and broadcasts EDIT_CUSTOMER.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.CompanyListLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.AddCustomerDetailLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.CustomerCompanyLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.CustomerDetailLayout;
import com.alvevan.loop.widget.ownview.contacts.customer.CustomerDetailLayoutTag;
import com.alvevan.loop.widget.ownview.contacts.customer.CustomerDetailPhotoLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ActCustomerDetail extends CBaseActivity {

    private static final int REQUEST_CODE_EDIT = 100;
    private static final int REQUEST_CODE_COMPLETE = 101;
    private LinearLayout llContanier;
    private TextView tv_submit;
    private LinearLayout ll_submit;
    private RelativeLayout rl_main;
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Id used for fetching. It is 0 when the CustomerId extra is absent, and 0 means render the
     * passed object instead of fetching. initViewByData overwrites it with the object's id.
     */
    private long customerId;
    /**
     *  传入的客户实体
     */
    private SocialNetworkVO mSocialNetworkVO;
    private AddCustomerDetailLayout mAddCustomerDetailLayout;
    private CustomerCompanyLayout mCustomerCompanyLayout;
    private CustomerDetailPhotoLayout mCustomerDetailPhotoLayout;
    private CustomerDetailLayoutTag mCustomerDetailLayoutTag;
    private CustomerDetailLayout mCustomerDetailLayout;
    private CompanyListLayout mCompanyListLayout;
    @Override
    public void initHeaderBar() {
        super.initHeaderBar();

        headerBar = new HeaderBar(ActCustomerDetail.this);
        headerBar.setTitle("客户详情");
        // Both extras are read here because initData branches on customerId and may render
        // mSocialNetworkVO without any fetch.
        mSocialNetworkVO = (SocialNetworkVO) getIntent().getSerializableExtra("SocialNetworkVO");
        customerId = getIntent().getLongExtra("CustomerId",0);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_customerdetail);
    }

    @Override
    protected void initView() {
        // The stroke width is converted from dp, so the 1dp white border keeps the same physical
        // size on every screen density.
        GradientDrawable gradientDrawable = new AbDrawableUtil()
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(22)
                .setBackgroundColor(R.color.sys_blue)
                .setStroke(AbScreenUtil.dip2px(1), R.color.sys_white)
                .build();
        rl_main = findView(R.id.rl_main);
        tv_submit = findView(R.id.tv_submit);
        ll_submit = findView(R.id.ll_submit);
        llContanier = findViewById(R.id.llContanier);

        tv_submit.setBackground(gradientDrawable);

        // The helper overlays loading and failure states on rl_main; getContact drives it.
        abEmptyViewHelper = new AbEmptyViewHelper(rl_main, ActCustomerDetail.this);
    }

    @Override
    protected void initData() {
        // A positive id always wins over a passed object: the object is replaced by the fetched
        // one. With id 0 or less, the passed object is shown as is, with no network call.
        if (customerId > 0 ) {
            getContact(true);
        } else {
            initViewByData();
        }
    }
    private void initViewByData (){
        // With neither an id nor an object, nothing is rendered and the header gets no edit
        // action.
        if (null == mSocialNetworkVO) {
            return;
        }
        // Syncs the id from the object so that a later CUSTOMER_COMPLETE refetch works even when
        // the screen was opened with only the object.
        customerId = mSocialNetworkVO.getId();
        // This method runs again after every fetch. Clearing first stops sections from being
        // appended a second time, since the same cached root views are re-added below.
        llContanier.removeAllViews();
        headerBar.setRightText("修改");
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActCustomerDetail.this, AddCustomerCompleteActivity.class);
                intent.putExtra("SocialNetworkVO", mSocialNetworkVO);
                KJActivityManager.create().goTo(ActCustomerDetail.this, intent);
            }
        });

        // Each section is created once and kept in a field; later runs only re-add its root view
        // and push fresh data into it.
        if(mAddCustomerDetailLayout == null) {
            mAddCustomerDetailLayout = new AddCustomerDetailLayout(this);
            mAddCustomerDetailLayout.createView(this);
        }
        llContanier.addView( mAddCustomerDetailLayout.getRootView() );
        // onClickListener2 opens the grade picker from this section.
        mAddCustomerDetailLayout.setNameAndState(mSocialNetworkVO,onClickListener2);
        // Status 0 shows the submit bar, the company section and later the photo section. Status 1
        // hides the submit bar and shows the detail and company-list sections. Any other status
        // matches neither branch, so only the top and tag sections appear and ll_submit keeps its
        // previous visibility.
        if (mSocialNetworkVO.getStatus() == 0) {
            ll_submit.setVisibility(View.VISIBLE);
            if(mCustomerCompanyLayout == null) {
                mCustomerCompanyLayout = new CustomerCompanyLayout();
                mCustomerCompanyLayout.createView(this);
            }
            llContanier.addView(mCustomerCompanyLayout.getRootView());
            mCustomerCompanyLayout.setCompanyData(mSocialNetworkVO);


        } else if (mSocialNetworkVO.getStatus() == 1){
            ll_submit.setVisibility(View.GONE);

            if(mCustomerDetailLayout == null) {
                mCustomerDetailLayout = new CustomerDetailLayout();
                mCustomerDetailLayout.createView(this);
            }
            llContanier.addView( mCustomerDetailLayout.getRootView() );
            mCustomerDetailLayout.initView(mSocialNetworkVO);

            if(mCompanyListLayout == null) {
                mCompanyListLayout = new CompanyListLayout();
                mCompanyListLayout.setmSocialNetworkVO(mSocialNetworkVO);
                mCompanyListLayout.createView(this);
            }
            llContanier.addView( mCompanyListLayout.getRootView() );
            mCompanyListLayout.initView(mSocialNetworkVO);


        }
        // The tag section is added for every status, after the status-specific sections, so for
        // status 0 the order is top, company, tag, photo.
        if(mCustomerDetailLayoutTag == null) {
            mCustomerDetailLayoutTag = new CustomerDetailLayoutTag();
            mCustomerDetailLayoutTag.createView(this);
        }
        llContanier.addView( mCustomerDetailLayoutTag.getRootView() );

        mCustomerDetailLayoutTag.setDatas(mSocialNetworkVO.getBirthday(),mSocialNetworkVO.getCustomerTagVO(),
                "该客户于" + mSocialNetworkVO.getCreateTime() + "添加");

        if (mSocialNetworkVO.getStatus() == 0) {
            if(mCustomerDetailPhotoLayout == null) {
                mCustomerDetailPhotoLayout = new CustomerDetailPhotoLayout();
                mCustomerDetailPhotoLayout.createView(this);
            }
            llContanier.addView( mCustomerDetailPhotoLayout.getRootView() );
            mCustomerDetailPhotoLayout.initViewData(mSocialNetworkVO);
        }

    }


    @Override
    protected void setListener() {
        tv_submit.setOnClickListener(this);
    }

    /**
     * The submit button opens the same completion screen as the header action and passes the
     * current object.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                Intent intent = new Intent();
                intent.setClass(this, AddCustomerCompleteActivity.class);
                intent.putExtra("SocialNetworkVO", mSocialNetworkVO);
                KJActivityManager.create().goTo(this, intent);
                break;
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // A completed-customer event refetches without the loading overlay and redraws all
        // sections with the new data.
        if (response.getCmd() == ITranCode.CUSTOMER_COMPLETE) {
           getContact(false);
        }
    }
    /**
     * 获取单个联系人详情
     */
    private void getContact(boolean isShowLoad){
        // Only the first load and the retry show the refresh state; the event-driven refetch
        // passes false.
        if(isShowLoad) {
            abEmptyViewHelper.beginRefresh();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getSocailNetworksCustomerById(customerId),
                bindToLifecycleDestroy(),
                new NetSubscriber<SocialNetworkVO>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<SocialNetworkVO> object) {
                        // A null result or null data leaves the current views and the helper's
                        // state unchanged.
                        if(null != object) {
                            if(null != object.getData()) {
                                mSocialNetworkVO = object.getData();
                                initViewByData();
                                abEmptyViewHelper.hideEmptyView();
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the helper shows the failed state, and onClickListener serves
                        // as the retry, which refetches with loading shown.
                        abEmptyViewHelper.endRefreshOnFail(true, e, onClickListener);
                    }
                });
    }
       View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getContact(true);

        }
    };
    View.OnClickListener onClickListener2=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                showPop();
        }
    };

    private void showPop(){
        // The current grade is preselected; a null grade is passed as an empty string. The choices
        // come from getList.
        new CommonPickPopWinLoop<>(this,
                mSocialNetworkVO.getGradeNum()!=null?mSocialNetworkVO.getGradeNum(): "", getList(),
                new CommonPickPopWinLoop.OnPickCompletedListener() {
                    @Override
                    public void onPickCompleted(String first, String second) {
                        // Choosing "无" sends an empty string, which clears the grade; any other
                        // choice sends its letter, for example "C".
                        updateCustomerGradeNum(second.equals("无")? "" : second);
                    }
                }).showPop(this);
    }
    /**
     * Builds 13 options: "无" first, then the letters A through L, each with the same text for
     * label and value.
     */
    private List<CommonModel> getList() {
        List<CommonModel> datas = new ArrayList<>();
        datas.add(new CommonModel("无", "无"));
        for (char c = 'A'; c <= 'L'; c++) {
            datas.add(new CommonModel(String.valueOf(c), String.valueOf(c)));
        }
        return datas;
    }
    private void updateCustomerGradeNum(final String customerGradeNum) {


        // The long id is narrowed to int for this call. No onError override is given here, so a
        // failure gets only NetSubscriber's default handling.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().updateCustomerGradeNum(customerGradeNum, (int) mSocialNetworkVO.getId())
                        .doOnSubscribe(this),
                bindToLifecycleDestroy(),
                new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Integer> object) {
                        if(null != object) {
                            Integer integer = object.getData();
                            if (null != integer) {
                                // Only a result of 1 counts as success. The local grade is then
                                // updated, the top section is redrawn, and EDIT_CUSTOMER is
                                // broadcast so other listeners can refresh.
                                if (integer == 1) {
                                    mSocialNetworkVO.setGradeNum(customerGradeNum);
                                    mAddCustomerDetailLayout.setNameAndState(mSocialNetworkVO, onClickListener2);
                                    BaseResponse baseResponse = new BaseResponse();
                                    baseResponse.setCmd(ITranCode.EDIT_CUSTOMER);
                                    TViewWatcher.newInstance().notifyAll(baseResponse);
                                }
                            }
                        }
                    }
                });




    }

}
