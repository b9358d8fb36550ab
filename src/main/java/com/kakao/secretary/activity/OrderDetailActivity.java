/*
 * Shows one customer order, loaded by the id passed through the launching intent, and lets the
 * user change it. When the detail arrives, setDetailData stores the result in orderDetailResult
 * and fills the views. Every later action reads that shared object and patches it in place after a
 * successful server call: copying a summary to the clipboard, changing the appointment time,
 * editing the address in another screen, opening chat, or moving the order status through a popup
 * and a confirmation dialog. Handlers that need the order check that it is non-null, so taps
 * before the load finishes do nothing.
 */
package com.kakao.secretary.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.chat.activity.ChatFragmentActivity;
import com.kakao.secretary.model.OrderDetailResult;
import com.kakao.secretary.model.OrderItem;
import com.kakao.secretary.model.UpdateOrderParam;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.BookDatePickPopWinLoop;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.DefaultDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.text.NumberFormat;
import java.util.Date;

/**
 * 我的订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    private TextView tvOrderStatus;
    private TextView tvTitle;
    private TextView tvOrderDate;
    private TextView tvPrice;
    private TextView tvNumName;
    private TextView tvUnit;
    private TextView tvCount;
    private TextView tvUserInfo;
    private TextView tvAddress;
    private TextView tvBookDate;
    private TextView tvDiscountPrice;
    private TextView tvTotalPrice;
    private TextView tvOrderNumber;
    private TextView tvPayType;
    private RelativeLayout rlServiceNumLayout;
    private TextView tvChat;
    private TextView tvUserInfoTop;

    /**
     * Null until the detail request delivers; later edits to appointment, address and status are
     * written straight into this object so the views and the copied text stay in step.
     */
    private OrderDetailResult orderDetailResult;
    private String orderId;
    /**
     * Created on the first status tap and reused; its actions are cleared and rebuilt on every
     * later tap.
     */
    private IMButtomPopup buttomPhotoPopup;


    /**
     * The extra key "orderId" must match the one read back in initData.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.order_detail));
        // The right header text copies a one-line summary built from the loaded order. For
        // example, a service title "S", priceShowType 1, price title "P", start price 100, service
        // number 2 and unit "h" give "S-P 100元 2h", followed by the contact details and the
        // expected visit time.
        headerBar.setRightText("复制信息");
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (orderDetailResult != null) {
                    String copyText = orderDetailResult.cleanBizContent.serviceTitle
                            + "-"
                            + getPriceDes(false);
                    // The quantity is added only when a unit is set; NumberFormat drops a trailing
                    // ".0", so 2.0 prints as "2".
                    if (!TextUtils.isEmpty(orderDetailResult.cleanBizContent.serviceNumUnit)) {
                        NumberFormat nf = NumberFormat.getInstance();
                        copyText += " " + nf.format(orderDetailResult.cleanBizContent.serviceNum) + orderDetailResult.cleanBizContent.serviceNumUnit;
                    }
                    copyText += "，联系人信息：" + orderDetailResult.userName + orderDetailResult.userPhone + " " + orderDetailResult.userAddr + orderDetailResult.userHouseNum + "，期望" + orderDetailResult.cleanBizContent.appointTime + " 上门服务";
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", copyText);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showMessage(OrderDetailActivity.this, "已复制");
                }
            }
        });

        tvOrderStatus = findView(R.id.tvOrderStatus);
        tvTitle = findView(R.id.tvTitle);
        tvOrderDate = findView(R.id.tvOrderDate);
        tvPrice = findView(R.id.tvPrice);
        tvNumName = findView(R.id.tvNumName);
        tvUnit = findView(R.id.tvUnit);
        tvCount = findView(R.id.tvCount);
        tvUserInfo = findView(R.id.tvUserInfo);
        tvAddress = findView(R.id.tvAddress);
        tvBookDate = findView(R.id.tvBookDate);
        tvDiscountPrice = findView(R.id.tvDiscountPrice);
        tvTotalPrice = findView(R.id.tvTotalPrice);
        tvOrderNumber = findView(R.id.tvOrderNumber);
        tvPayType = findView(R.id.tvPayType);
        rlServiceNumLayout = findView(R.id.rlServiceNumLayout);
        tvChat = findView(R.id.tvChat);
        tvUserInfoTop = findView(R.id.tvUserInfoTop);

    }

    @Override
    protected void initData() {
        super.initData();
        // The order id read here is reused by every later update request and by the address
        // screen.
        orderId = getIntent().getStringExtra("orderId");
        // bindToLifecycle ties the request to this activity's lifecycle.
        secretaryDataSource.getOrderDetail(orderId).compose(this.<OrderDetailResult>bindToLifecycle())
                .subscribe(new ResponseSubscriber<OrderDetailResult>(this) {
                    @Override
                    public void onNext(OrderDetailResult orderDetailResult) {
                        setDetailData(orderDetailResult);
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // These views come from initView, so they must be found before listeners are attached.
        tvOrderStatus.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvBookDate.setOnClickListener(this);
        tvChat.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The status tap is the only branch without a null check here, because changeStatus does
        // its own.
        if (v.getId() == R.id.tvOrderStatus) {
            changeStatus();
        } else if (v.getId() == R.id.tvBookDate && orderDetailResult != null) {
            // The current appointment text seeds the picker, so it is parsed with the same pattern
            // that setDetailData's value and the update below use.
            String dateStr = tvBookDate.getText().toString();
            new BookDatePickPopWinLoop(OrderDetailActivity.this,
                    AbDateUtil.getDateByFormat(dateStr, "yyyy-MM-dd HH:mm:ss"),
                    new BookDatePickPopWinLoop.OnPickCompletedListener() {

                        @Override
                        public void onPickCompleted(final Date date) {
                            UpdateOrderParam params = new UpdateOrderParam();
                            params.orderId = orderId;
                            params.appointTime = AbDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss");
                            secretaryDataSource.updCustomerOrder(params)
                                    .compose(OrderDetailActivity.this.<Boolean>bindToLifecycle())
                                    .subscribe(new ResponseSubscriber<Boolean>(OrderDetailActivity.this) {
                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            // The view and the cached order change only after the
                                            // server returns true; on false the old time stays
                                            // shown.
                                            if (aBoolean) {
                                                tvBookDate.setText(AbDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss"));
                                                orderDetailResult.cleanBizContent.appointTime = AbDateUtil.getStringByFormat(date,
                                                        "yyyy-MM-dd HH:mm:ss");
                                            }
                                        }
                                    });
                        }
                    }).showPop(this);
        } else if (v.getId() == R.id.tvAddress && orderDetailResult != null) {
            // Request code 100 must match the check in onActivityResult.
            UpdateAddressActivtiy.startForResult(this, orderId, orderDetailResult.userAddr, orderDetailResult.userHouseNum, 100);
        } else if (v.getId() == R.id.tvChat && orderDetailResult != null) {
            // Chat needs a non-empty account; otherwise an error toast is shown instead.
            if (!TextUtils.isEmpty(orderDetailResult.nimAccount)) {
                ChatFragmentActivity.startChat(OrderDetailActivity.this, orderDetailResult.nimAccount, "", false, true);
            } else {
                AbToast.show(R.string.customer_error);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result from the address screen (code 100) is applied, updating both
        // the cached order and the shown address.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            orderDetailResult.userAddr = intent.getStringExtra("address");
            orderDetailResult.userHouseNum = intent.getStringExtra("houseNum");
            tvAddress.setText(orderDetailResult.userAddr + orderDetailResult.userHouseNum);
        }
    }

    /**
     * Fills every view from a fresh result and stores it as the shared order. The status and
     * pay-type texts are set first because setOrderStatusView may overwrite them.
     */
    private void setDetailData(final OrderDetailResult orderDetailResult) {
        this.orderDetailResult = orderDetailResult;
        tvOrderStatus.setText(orderDetailResult.orderStatusDesc);
        tvPayType.setText(orderDetailResult.payTypeDsc);
        // For waiting-payment and cancelled orders this replaces the pay-type text set just above
        // with "未支付".
        setOrderStatusView();
        tvTitle.setText(orderDetailResult.cleanBizContent.priceTitle + "(" + orderDetailResult.cleanBizContent.serviceTitle + ")");
        tvOrderDate.setText("下单时间：" + orderDetailResult.createTime);
        NumberFormat nf = NumberFormat.getInstance();
        // true puts the price title and the amount on separate lines in the view.
        tvPrice.setText(getPriceDes(true));
        tvUserInfo.setText(orderDetailResult.userName + " " + orderDetailResult.userPhone);
        tvUserInfoTop.setText(orderDetailResult.userName + " " + orderDetailResult.userPhone);
        tvAddress.setText(orderDetailResult.userAddr + orderDetailResult.userHouseNum);
        tvBookDate.setText(orderDetailResult.cleanBizContent.appointTime);
        tvDiscountPrice.setText("-¥" + orderDetailResult.favourablePrice);
        tvTotalPrice.setText("实付 ¥" + orderDetailResult.actPayPrice);
        tvOrderNumber.setText(orderDetailResult.orderId);
        // Without a quantity name the whole quantity row is hidden, so count and unit are set only
        // when it shows.
        if (TextUtils.isEmpty(orderDetailResult.cleanBizContent.numName)) {
            rlServiceNumLayout.setVisibility(View.GONE);
        } else {
            rlServiceNumLayout.setVisibility(View.VISIBLE);
            tvNumName.setText(orderDetailResult.cleanBizContent.numName);
            tvCount.setText(nf.format(orderDetailResult.cleanBizContent.serviceNum));
            tvUnit.setText(orderDetailResult.cleanBizContent.serviceNumUnit);
        }
    }

    /**
     * Builds the price text according to priceShowType: 0 gives title, unit price and its unit; 2
     * adds two spaces and the start price with "元起步"; 1 gives title and start price with "元". Any
     * other value gives an empty string. Example with type 2, title "P", unit price 50, unit "/h"
     * and start price 100, without a new line: "P 50/h  100元起步".
     */
    private String getPriceDes(boolean hasNewLine) {
        StringBuffer priceDesStringBuffer = new StringBuffer();
        NumberFormat nf = NumberFormat.getInstance();
        if (orderDetailResult.cleanBizContent.priceShowType == 0) {
            priceDesStringBuffer.append(orderDetailResult.cleanBizContent.priceTitle);
            if (hasNewLine) {
                priceDesStringBuffer.append("\n");
            } else {
                priceDesStringBuffer.append(" ");
            }
            priceDesStringBuffer.append(nf.format(orderDetailResult.cleanBizContent.unitPrice));
            priceDesStringBuffer.append(orderDetailResult.cleanBizContent.unitPriceMonad);
        } else if (orderDetailResult.cleanBizContent.priceShowType == 2) {
            priceDesStringBuffer.append(orderDetailResult.cleanBizContent.priceTitle);
            if (hasNewLine) {
                priceDesStringBuffer.append("\n");
            } else {
                priceDesStringBuffer.append(" ");
            }
            priceDesStringBuffer.append(nf.format(orderDetailResult.cleanBizContent.unitPrice));
            priceDesStringBuffer.append(orderDetailResult.cleanBizContent.unitPriceMonad);
            priceDesStringBuffer.append("  ");
            priceDesStringBuffer.append(nf.format(orderDetailResult.cleanBizContent.startPrice));
            priceDesStringBuffer.append("元起步");
        } else if (orderDetailResult.cleanBizContent.priceShowType == 1) {
            priceDesStringBuffer.append(orderDetailResult.cleanBizContent.priceTitle);
            if (hasNewLine) {
                priceDesStringBuffer.append("\n");
            } else {
                priceDesStringBuffer.append(" ");
            }
            priceDesStringBuffer.append(nf.format(orderDetailResult.cleanBizContent.startPrice));
            priceDesStringBuffer.append("元");
        }
        return priceDesStringBuffer.toString();
    }

    /**
     * 根据状态设置布局
     */
    private void setOrderStatusView() {
        // Bounds must be set, or a drawable passed to setCompoundDrawables is not drawn. The arrow
        // shows only for statuses that changeStatus offers actions for, plus completed, and is
        // removed for waiting-payment and cancelled orders.
        Drawable right = getResources().getDrawable(R.drawable.arrow_right);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

        if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_BOOK) {
            tvOrderStatus.setText("预约中");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_book));
            tvOrderStatus.setCompoundDrawables(null, null, right, null);

        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_BOOK_SUCCESS) {
            tvOrderStatus.setText("预约成功");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_success));
            tvOrderStatus.setCompoundDrawables(null, null, right, null);

        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_WAIT_PAY) {
            tvOrderStatus.setText("等待支付");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_wait_pay));
            tvPayType.setText("未支付");
            tvOrderStatus.setCompoundDrawables(null, null, null, null);

        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_CANCEL) {
            tvOrderStatus.setText("已取消");
            tvPayType.setText("未支付");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_normal));
            tvOrderStatus.setCompoundDrawables(null, null, null, null);

        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_COMPLETE) {
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_normal));
            tvOrderStatus.setCompoundDrawables(null, null, right, null);

        }
    }

    /**
     * 状态切换
     */
    private void changeStatus() {
        if (orderDetailResult == null) {
            return;
        }
        // The popup is built once with picPopupClickLis; the values 1, 2 and 3 given to each item
        // are the values that listener maps to a new status.
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(this, -1, -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        // Booking offers success, completion or cancel; success offers completion or cancel;
        // completed offers only cancel. Any other status returns before the popup is shown.
        if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_BOOK) {
            buttomPhotoPopup.addAction(new IMActionPopupItem("预约成功", false, 1, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem("已完成", false, 2, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem("取消订单", false, 3, false));
        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_BOOK_SUCCESS) {
            buttomPhotoPopup.addAction(new IMActionPopupItem("已完成", false, 2, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem("取消订单", false, 3, false));
        } else if (orderDetailResult.orderStatus == OrderItem.ORDER_STATUS_COMPLETE) {
            buttomPhotoPopup.addAction(new IMActionPopupItem("取消订单", false, 3, false));
        } else {
            return;
        }
        buttomPhotoPopup.setCancleBtn(getString(R.string.cancel));
        buttomPhotoPopup.showPop(this);
    }

    /**
     * 更新订单
     */
    private void update(final int status) {
        // Asks for confirmation before sending the new status; the request is sent only when the
        // OK button was pressed, and the dialog is dismissed for either button.
        DefaultDialog mDialog = new DefaultDialog(this, R.style.general_dialog,
                new DefaultDialog.DialogClickListener() {

                    @Override
                    public void onClick(DefaultDialog dialog, View v) {
                        if (v.getId() == com.telnono.main.baseplatform.R.id.dialog_button_ok) {
                            UpdateOrderParam params = new UpdateOrderParam();
                            params.orderId = orderId;
                            params.orderStatus = status;
                            secretaryDataSource.updCustomerOrder(params)
                                    .compose(OrderDetailActivity.this.<Boolean>bindToLifecycle())
                                    .subscribe(new ResponseSubscriber<Boolean>(OrderDetailActivity.this) {
                                        @Override
                                        public void onNext(Boolean result) {
                                            // The cached status and its view change only when the
                                            // server returns true.
                                            if (result) {
                                                orderDetailResult.orderStatus = status;
                                                setOrderStatusView();
                                            }
                                        }
                                    });
                        }
                        dialog.dismiss();
                    }
                });
        mDialog.setText("是否确认变更状态，确认后将不能更改");
        mDialog.setCancelText("否");
        mDialog.setComfirmText("是");
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
    }

    /**
     * Turns the chosen popup item value into the status passed to update; values other than 1, 2
     * or 3 do nothing.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int pos) {
            switch (item.mItemValue) {
                case 1:
                    update(OrderItem.ORDER_STATUS_BOOK_SUCCESS);
                    break;
                case 2:
                    update(OrderItem.ORDER_STATUS_COMPLETE);
                    break;
                case 3:
                    update(OrderItem.ORDER_STATUS_CANCEL);
                    break;
            }
        }
    };
}
