/*
 * Shows one coupon for a customer. The launching screen passes the customer and the coupon list
 * item as serializable intent extras. init reads them, labels the rows by the coupon's subType and
 * fetches details, and initUI fills the rows once the response arrives. Subtype 2 coupons are
 * fetched as bookings into bookDetailBean, and every other subtype goes through getCouponDetail
 * into couponDetailBean, so initUI reads only the field that matches the subtype. For an unused
 * subtype 2 coupon, a submit button opens a confirmation that marks the coupon used, posts
 * UPDATE_COUPON_LIST for CouponListActivity and closes this screen on success.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.BookDetailBean;
import com.kakao.secretary.model.CouponDetailBean;
import com.kakao.secretary.model.CouponItemBean;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.CouponUpdateBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡券详情
 */
public class CouponDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the CustomerDetail. CouponListActivity declares its own field with the
     * same string, and both activities read it back with getSerializableExtra.
     */
    public static String CUSTOMER_DETAIL = "customer_detail";
    /**
     * Despite its name, this key carries the CouponItemBean from the list, not a CouponDetailBean.
     */
    private static final String COUPON_DETAIL = "couponDetail";

    private OptionsView ov_title;
    private OptionsView ov_first;
    private OptionsView ov_second;
    private OptionsView ov_third;
    private OptionsView ov_fourth;
    private OptionsView ov_time;
    private TextView tv_submit;
    private LinearLayout ll_submit;
    private RelativeLayout rl_layout;

    /**
     * Filled only by getBookDetail, for subtype 2 coupons; it stays null until that response
     * arrives.
     */
    private BookDetailBean bookDetailBean;//预约单详情
    private CouponDetailBean couponDetailBean;//认购卡详情  可能为空
    private CustomerDetail mCustomerDetail;
    /**
     * The list row this screen was opened for. Its subType picks the labels and the request, its
     * status can hide the submit button, and its userCouponUseId keys both the detail request and
     * the mark-used call.
     */
    private CouponItemBean couponItemBean;


    /**
     * Puts both objects into the intent under the keys that init reads back, then navigates
     * through ActivityManagerUtils.
     */
    public static void start(Activity activity, CustomerDetail customerDetail, CouponItemBean couponDetailBean) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra(CUSTOMER_DETAIL, customerDetail);
        intent.putExtra(COUPON_DETAIL, couponDetailBean);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);

        ov_title = findViewById(R.id.ov_title);
        ov_first = findViewById(R.id.ov_first);
        ov_second = findViewById(R.id.ov_second);
        ov_third = findViewById(R.id.ov_third);
        ov_fourth = findViewById(R.id.ov_fourth);
        ov_time = findViewById(R.id.ov_time);
        tv_submit = findViewById(R.id.tv_submit);
        ll_submit = findViewById(R.id.ll_submit);
        rl_layout = findViewById(R.id.rl_layout);

        init();
    }

    private void init() {
        couponItemBean = (CouponItemBean) getIntent().getSerializableExtra(COUPON_DETAIL);
        mCustomerDetail = (CustomerDetail) getIntent().getSerializableExtra(CUSTOMER_DETAIL);
        headerBar = new HeaderBar(this);
        // Falls back to the coupon_detail_title string when the item is missing or its title is
        // empty, so the header still has a title on the early return below.
        headerBar.setTitle(couponItemBean == null || TextUtils.isEmpty(couponItemBean.getCouponTitle()) ? getString(R.string.coupon_detail_title) : couponItemBean.getCouponTitle());
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de)).setStatusBarFollow(true);
        // initUI dereferences both objects, so without either extra the content layout is hidden
        // and no request is started; the header stays visible.
        if (couponItemBean == null || mCustomerDetail == null) {
            rl_layout.setVisibility(View.GONE);
            return;
        }
        // The submit bar is shown only for a subtype 2 coupon whose status is not 1. For example,
        // subType 2 with status 0 shows it, while status 1 or subType 1 hides it.
        if (couponItemBean.getStatus() == 1 || couponItemBean.getSubType() != 2) {
            ll_submit.setVisibility(View.GONE);
        } else {
            tv_submit.setBackground(new AbDrawableUtil().setCornerRadii(22).setBackgroundColor(R.color.c_5391de).build());
            // Clicks on tv_submit are routed to widgetClick below.
            setOnclickLis(tv_submit, this);
            ll_submit.setVisibility(View.VISIBLE);
        }


        // Subtypes other than 1 and 2 keep the row labels from the layout.
        if (couponItemBean.getSubType() == 1) {
            ov_third.getLeftTopTv().setText("经纪人");
            ov_fourth.getLeftTopTv().setText("经纪人电话");
            ov_time.getLeftTopTv().setText("成交时间");
        } else if (couponItemBean.getSubType() == 2) {
            ov_third.getLeftTopTv().setText("小区地址");
            ov_fourth.getLeftTopTv().setText("楼幢居室");
            ov_time.getLeftTopTv().setText("预约时间");
        }
        //区分  认购卡   和  预约来访卡    请求不同数据
        if (couponItemBean.getSubType() == 2) {//预约来访卡
            getBookDetail(true);
        } else {//其他类型
            getCouponDetail(true);
        }

    }

    /**
     * 重新刷新界面
     */
    public void initUI() {
        // Runs from each successful response callback, after the matching bean field has been set.
        // If the response carries null, the placeholder branch is used.
        ov_title.getLeftTopTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ov_time.getLeftTopTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //公共数据
        ov_first.setRightText(mCustomerDetail.getName());
        ov_second.setRightText(mCustomerDetail.getPhone());
        if (couponItemBean.getSubType() == 1) {
            if (couponDetailBean != null) {
                // Both rows start in sys_grey, and each empty field switches only its own row to
                // sys_grey_2 with placeholder text. For example, a missing broker phone greys only
                // the fourth row.
                ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey));
                ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey));

                if (TextUtils.isEmpty(couponDetailBean.getBrokerName())) {
                    ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                    ov_third.setRightText("暂无");
                } else {
                    ov_third.setRightText(couponDetailBean.getBrokerName());
                }

                if (TextUtils.isEmpty(couponDetailBean.getBrokerPhone())) {
                    ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                    ov_fourth.setRightText("暂无");
                } else {
                    ov_fourth.setRightText(couponDetailBean.getBrokerPhone());
                }
                if (TextUtils.isEmpty(couponDetailBean.getClinchDate())) {
                    ov_time.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                    ov_time.setRightText("暂无");
                } else {
                    ov_time.setRightText(couponDetailBean.getClinchDate());
                }

            } else {
                // With no detail bean, every detail row shows the placeholder in sys_grey_2.
                ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_time.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_third.setRightText("暂无");
                ov_fourth.setRightText("暂无");
                ov_time.setRightText("暂无");
            }
        } else if (couponItemBean.getSubType() == 2) {
            // Booking coupons show the building address, room and start time from bookDetailBean.
            if (bookDetailBean != null) {
                ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey));
                ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey));
                if (TextUtils.isEmpty(bookDetailBean.getBuildingAddress())) {
                    ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                    ov_third.setRightText("暂无");
                } else {
                    ov_third.setRightText(bookDetailBean.getBuildingAddress());
                }

                if (TextUtils.isEmpty(bookDetailBean.getRoomno())) {
                    ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                    ov_fourth.setRightText("暂无");
                } else {
                    ov_fourth.setRightText(bookDetailBean.getRoomno());
                }
                // The start time is written as received, with no empty check.
                ov_time.setRightText(bookDetailBean.getStartTime());
            } else {
                ov_third.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_fourth.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_time.getRightTv().setTextColor(getResources().getColor(R.color.sys_grey_2));
                ov_third.setRightText("暂无");
                ov_fourth.setRightText("暂无");
                ov_time.setRightText("暂无");
            }

        }
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only the submit button is handled here.
        if (v.getId() == R.id.tv_submit) {
            showConfirm();
        }
    }

    //弹窗确认
    private void showConfirm() {
        // Declared final so that both button listeners can dismiss this same dialog instance.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示")
                .setMessage("确认该券已使用？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        // The request identifies the customer by userId and the coupon by the list
                        // item's userCouponUseId.
                        CouponUpdateBean couponUpdateBean = new CouponUpdateBean();
                        couponUpdateBean.setCustomerId(mCustomerDetail.getUserId());
                        couponUpdateBean.setUserCouponUseId(couponItemBean.getUserCouponUseId());
                        SecretaryDataSource.getInstance().updateUserCouponToUsed(couponUpdateBean).subscribe(new ResponseSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Only a true result notifies the list and closes this screen;
                                // false leaves the screen open.
                                if (aBoolean) {
                                    // This command matches CouponListActivity.onReceive, which
                                    // reloads the list from its first page.
                                    BaseResponse<String> baseResponse = new BaseResponse<>();
                                    baseResponse.setCmd(CouponListActivity.UPDATE_COUPON_LIST);
                                    EventBus.getDefault().post(baseResponse);
                                    finish();
                                }
                            }

                        });
                        // Dismissed right after subscribing, without waiting for the update
                        // result.
                        mMaterialDialog.dismiss();
                    }
                }).setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).show();
    }


    /**
     * showDialog decides whether the loading dialog appears before the request; init always passes
     * true.
     */
    private void getBookDetail(final boolean showDialog) {
        if (mCustomerDetail == null)
            return;
        if (showDialog)
            showDialog();
        // The response is stored in the field before initUI runs, because initUI reads the field
        // rather than a parameter.
        secretaryDataSource.getBookDetail(couponItemBean.getUserCouponUseId()).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<BookDetailBean>(mContext) {
            @Override
            public void onNext(BookDetailBean bookDetailBean) {
                CouponDetailActivity.this.bookDetailBean = bookDetailBean;
                initUI();
            }
        });
    }

    /**
     * Same flow as getBookDetail, but for non-booking coupons, storing into couponDetailBean.
     */
    private void getCouponDetail(final boolean showDialog) {
        if (mCustomerDetail == null)
            return;
        if (showDialog)
            showDialog();
        secretaryDataSource.getCouponDetail(couponItemBean.getUserCouponUseId()).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<CouponDetailBean>(mContext) {

            @Override
            public void onNext(CouponDetailBean couponDetailBean) {
                CouponDetailActivity.this.couponDetailBean = couponDetailBean;
                initUI();
            }


        });
    }

}
