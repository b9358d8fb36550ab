/*
 * Shows one customer's detail page. The customer id comes from the launching intent and is used to
 * load the customer record and its follow-up records from secretaryDataSource. The profile header,
 * the sorted tag flow and the follow-up list are filled from those results, and taps on the page
 * open calling, chat, tagging, follow-up, editing, demand and coupon screens. mCustomerDetail is
 * the shared state: each detail load sets it and the click handlers read it, mostly doing nothing
 * or showing a toast while it is null. Screens started for a result make onActivityResult reload
 * the affected data.
 */
package com.kakao.secretary.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.component.optionview.OptionsView;
import com.common.support.view.RoundImageView;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.CustomerTagAdapter;
import com.kakao.secretary.adapter.FollowRecordAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.chat.activity.ChatFragmentActivity;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.model.CustomerLabelItem;
import com.kakao.secretary.model.FollowRecordItem;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.ContactCustomerUtil;
import com.kakao.secretary.utils.ImagesUtil;
import com.kakao.secretary.utils.SecretaryManager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerDetailActivity extends BaseActivity {

    /**
     * Intent extra key: start writes the customer id under it and initData reads it back.
     */
    private static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";

    private RoundImageView img_header;
    private TextView tv_userhead;
    private TextView tv_name;
    private TextView tv_category;
    private TextView tv_phone;
    private TextView tv_group;
    private RelativeLayout rl_sms;
    private RelativeLayout rl_phone;

    private FlowTagLayout fl_tags;
    private TextView tv_make_tag;

    private OptionsView ov_check_buy_requirement;
    private OptionsView ov_coupon;

    private RecyclerView rv_record;
    private ImageView img_add_record;

    private CustomerTagAdapter mCustomerTagAdapter;
    private FollowRecordAdapter mFollowRecordAdapter;

    /**
     * Request codes that tell the child screens apart in onActivityResult, where each one selects
     * which data to reload.
     */
    private static final int REQUEST_CODE_ADD_FOLLOW = 1; // 添加新的跟进记录
    private static final int REQUEST_CODE_EDIT = 2; // 编辑用户详情
    private static final int REQUEST_CODE_MAKE_TAG = 3; // 拥有标签
    /**
     * Read once from the intent in initData, then reused for every request and passed to the
     * add-follow screen.
     */
    private String mCustomerId;
    /**
     * The latest loaded detail. It is null before the first successful load, and again after a
     * load returns null.
     */
    private CustomerDetail mCustomerDetail;

    private AbEmptyViewHelper mAbEmptyViewHelper;

    /**
     * Passes the id through without checking it; the detail and follow-up requests use it as
     * given.
     */
    public static void start(Context context, String customerId) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_detail);
    }

    @Override
    protected void initView() {
        img_header = findView(R.id.img_header);
        tv_userhead = findView(R.id.tv_userhead);
        tv_name = findView(R.id.tv_name);
        tv_category = findView(R.id.tv_category);
        tv_phone = findView(R.id.tv_phone);
        tv_group = findView(R.id.tv_group);
        rl_sms = findView(R.id.rl_sms);
        rl_phone = findView(R.id.rl_phone);

        tv_make_tag = findView(R.id.tv_make_tag);
        fl_tags = findView(R.id.fl_tags);

        ov_check_buy_requirement = findView(R.id.ov_check_buy_requirement);
        ov_coupon = findView(R.id.ov_coupon);

        rv_record = findView(R.id.rv_record);
        img_add_record = findView(R.id.img_add_record);

        // Every registered view routes to widgetClick, which tells them apart by reference
        // equality.
        setOnclickLis(rl_sms,this);
        setOnclickLis(rl_phone,this);
        setOnclickLis(tv_make_tag,this);
        setOnclickLis(img_add_record,this);
        setOnclickLis(ov_check_buy_requirement,this);
        setOnclickLis(ov_coupon,this);
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, and that null id is then sent with
        // both requests below.
        mCustomerId = getIntent().getStringExtra(KEY_CUSTOMER_ID);

        mCustomerTagAdapter = new CustomerTagAdapter(mContext);
        fl_tags.setAdapter(mCustomerTagAdapter);

        mFollowRecordAdapter = new FollowRecordAdapter(mContext);
        new RecyclerBuild(rv_record).setLinearLayouNoScroll().bindAdapter(mFollowRecordAdapter, false);
        // The empty-state view sits over the follow-up list; getFollowRecord shows or hides it
        // depending on what each load returns.
        mAbEmptyViewHelper = new AbEmptyViewHelper(rv_record, this);
        mAbEmptyViewHelper.setEmtyViewData("暂无跟进", 0);
        mAbEmptyViewHelper.getBaseEmptyView().setEmptyViewBackground(R.color.white);

        // The two loads run independently and fill separate views, so their responses may arrive
        // in either order.
        getCustomerDetail();
        getFollowRecord();
    }

    @Override
    public void widgetClick(View v) {
        if (v == rl_phone) {
            if (mCustomerDetail != null) {
                // Calls through ContactCustomerUtil using the customer's user id, not the
                // displayed phone text.
                ContactCustomerUtil.call(mContext, mCustomerDetail.getUserId());
            }
        } else if (v == rl_sms) {
            if (mCustomerDetail == null) {
                return;
            }
            // Chat opens only with a non-empty NIM account. The activation flag is passed negated,
            // so an unactivated account gives true for that argument.
            if (!TextUtils.isEmpty(mCustomerDetail.getNimAccount())) {
                ChatFragmentActivity.startChat(this, mCustomerDetail.getNimAccount(), mCustomerDetail.getEasemob(), !mCustomerDetail.isNimActivated(), true);
            } else {
                AbToast.show(R.string.customer_error);
            }
        } else if (v == tv_make_tag && mCustomerDetail != null) {
            MakeTagActivity.startForResult(this, REQUEST_CODE_MAKE_TAG, mCustomerDetail);
        } else if (v == img_add_record) {
            // Needs only the id, so adding a follow-up works even before the detail has loaded.
            AddFollowActivity.startForResult(this, REQUEST_CODE_ADD_FOLLOW, mCustomerId);
        } else if (v == headerBar.getRightText()) {
            IMButtomPopup popup = new IMButtomPopup(CustomerDetailActivity.this, -1, -1,
                    new IMButtomPopup.OnPopupItemOnClickListener() {

                        @Override
                        public void onPopupItemClick(IMActionPopupItem actionItem, int index) {
                            // 1 is the item value given to the edit action added below, so only
                            // that item reacts.
                            if (actionItem.mItemValue == 1) {
                                EditCustomerActivity.startForResult(CustomerDetailActivity.this, REQUEST_CODE_EDIT, mCustomerDetail);
                            }
                        }
                    });

            popup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>编辑客户资料</font>"), false, 1, false));

            popup.setCancleBtn(Html.fromHtml("<font color =#333333>取消</font>"));

            popup.showPop(v);
        } else if (v == ov_check_buy_requirement) {
            SecretaryInfo secretaryInfo = SecretaryManager.get();
            // Needs a current secretary with a non-zero id as well as loaded detail; otherwise a
            // toast is shown instead.
            if (secretaryInfo != null && secretaryInfo.getSecretaryId() != 0 && mCustomerDetail != null) {
                DemandListActivity.start(this, mCustomerDetail.getUserId(), secretaryInfo.getSecretaryId());
            } else {
                AbToast.show(R.string.customer_error);
            }
        } else if (v == ov_coupon) {
            CouponListActivity.start(this, mCustomerDetail);
        }
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de));
        headerBar.setLineVisibility(View.GONE);
        headerBar.setTitle("");
        // The icon is set as the left compound drawable of the right header text, so that text
        // view serves as the "more" button.
        headerBar.getRightText().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.customer_detail_more), null, null, null);

        // Registered here because headerBar is created in this method, not in initView.
        setOnclickLis(headerBar.getRightText(),this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. Every OK result first posts SECRETARY_UPDATE_FOLLOWUP
        // on the default EventBus, whichever screen returned.
        if (resultCode == RESULT_OK) {
            BaseResponse<Integer> baseResponse = new BaseResponse<>();
            baseResponse.setWhat(ITranCode.SECRETARY_UPDATE_FOLLOWUP);
            EventBus.getDefault().post(baseResponse);

            // An added follow-up reloads records only, an edit reloads both, and tagging reloads
            // the detail only, since tags arrive inside the detail.
            switch (requestCode) {
                case REQUEST_CODE_ADD_FOLLOW:
                    getFollowRecord();
                    break;
                case REQUEST_CODE_EDIT:
                    getFollowRecord();
                    getCustomerDetail();
                    break;
                case REQUEST_CODE_MAKE_TAG:
                    getCustomerDetail();
                    break;
            }
        }
    }

    /**
     * 获取客户详情
     */
    private void getCustomerDetail() {
        showDialog();
        secretaryDataSource
                .getCustomerDetail(mCustomerId)
                .compose(this.<CustomerDetail>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CustomerDetail>(this) {
                    @Override
                    public void onNext(CustomerDetail customerDetail) {
                        mCustomerDetail = customerDetail;
                        // A null detail clears the tags but leaves the previously filled name,
                        // phone and type views as they were.
                        if (customerDetail != null) {
                            fillDataToView();
                        } else {
                            mCustomerTagAdapter.replaceAll(null);
                        }
                    }
                });
    }

    /**
     * 获取跟进记录
     */
    private void getFollowRecord() {
        showDialog();
        secretaryDataSource.getFollowRecord(mCustomerId)
                .compose(this.<List<FollowRecordItem>>bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<FollowRecordItem>>(this) {
                    @Override
                    public void onNext(List<FollowRecordItem> followRecordItems) {
                        // A non-empty list replaces the adapter's items. For a null or empty
                        // response the adapter keeps its old items, and those are what endRefresh
                        // receives. For example, three records loaded earlier followed by an empty
                        // reload still pass those three records.
                        if (followRecordItems != null && followRecordItems.size() > 0) {
                            mFollowRecordAdapter.replaceAll(followRecordItems);
                            mAbEmptyViewHelper.hideEmptyView();
                        } else {
                            mAbEmptyViewHelper.endRefresh(mFollowRecordAdapter.getDatas(), null, null);
                        }
                    }
                });
    }

    /**
     * Called only after a non-null detail has been stored, so mCustomerDetail is used here without
     * null checks.
     */
    private void fillDataToView() {
        tv_name.setText(mCustomerDetail.getName());
        tv_phone.setText(mCustomerDetail.getPhone());

        if (!TextUtils.isEmpty(mCustomerDetail.getGroupName())) {
            tv_group.setVisibility(View.VISIBLE);
            tv_group.setText(mCustomerDetail.getGroupName());
        } else {
            tv_group.setVisibility(View.GONE);
        }

        // Only types A, B and C change the colour and background. Any other type keeps the styling
        // from the layout or from an earlier fill.
        tv_category.setText(mCustomerDetail.getType() + "类");
        if ("A".equals(mCustomerDetail.getType())) {
            tv_category.setTextColor(getResources().getColor(R.color.c_367bd6));
            tv_category.setBackgroundResource(R.drawable.bg_customer_detail_type_a);
        } else if ("B".equals(mCustomerDetail.getType())) {
            tv_category.setTextColor(getResources().getColor(R.color.c_cc8800));
            tv_category.setBackgroundResource(R.drawable.bg_customer_detail_type_b);
        } else if ("C".equals(mCustomerDetail.getType())) {
            tv_category.setTextColor(getResources().getColor(R.color.c_0095aa));
            tv_category.setBackgroundResource(R.drawable.bg_customer_detail_type_c);
        }

        // With no avatar, a text badge shows the first character of the name. An empty name leaves
        // the badge blank.
        if (TextUtils.isEmpty(mCustomerDetail.getAvatar())) {
            img_header.setVisibility(View.GONE);
            tv_userhead.setVisibility(View.VISIBLE);
            tv_userhead.setText(TextUtils.isEmpty(mCustomerDetail.getName()) ? "" : mCustomerDetail.getName().substring(0, 1));
        } else {
            img_header.setVisibility(View.VISIBLE);
            tv_userhead.setVisibility(View.GONE);
            ImagesUtil.loadPeopleImage(mCustomerDetail.getAvatar(), img_header);
        }

        // Tags are sorted before display; a null label list passes through as null.
        mCustomerTagAdapter.replaceAll(sortCustomerLabels(mCustomerDetail.getCustomerLabels()));
    }

    /**
     * 给拥有标签排序
     *
     * @param list 原来的顺序
     */
    private List<CustomerLabelItem> sortCustomerLabels(List<CustomerLabelItem> list) {
        if (list == null) {
            return null;
        }
        List<CustomerLabelItem> dstList = new ArrayList<>();
        for (int i=0; i<list.size(); i++) {
            CustomerLabelItem srcItem = list.get(i);
            int j = 0;
            for (; j<dstList.size(); j++) {
                CustomerLabelItem item = dstList.get(j);
                if (srcItem.getTypeSort() > item.getTypeSort()) {
                    continue;
                } else if (srcItem.getTypeSort() == item.getTypeSort()) {
                    if (srcItem.getGroupSort() > item.getGroupSort()) {
                        continue;
                    }
                }
                break;
            }
            // j equals the list size when the new item sorts after everything placed so far, so it
            // is appended.
            if (j < dstList.size()) {
                dstList.add(j, srcItem);
            } else {
                dstList.add(srcItem);
            }
        }
        return dstList;
    }
}
