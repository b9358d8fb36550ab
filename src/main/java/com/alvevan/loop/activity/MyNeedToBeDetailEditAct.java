/*
 * Shows one pending to-do item in detail and lets the user approve, refuse or send it back for
 * changes. initView reads the item id from the intent and sets up a WebView whose client injects a
 * margin-removing script after every page load. initData fetches the detail only for a positive
 * id. handerOnNetSuccess fills the text views and WebView, keeps the result in
 * mTodoMyEventDetailVO for later submission, and reveals the bottom action bar. An action click
 * opens a confirm dialog. Confirming posts the audit, broadcasts TODEALWITHDONE with the item id
 * so listening screens can drop the item, and closes the screen.
 */
package com.alvevan.loop.activity;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.TodoMyEventDetailVO;
import com.alvevan.loop.bean.post.AuditOrderParam;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.Objects;

/**
 * @desc：我的待办详情 去编辑
 */
public class MyNeedToBeDetailEditAct extends CBaseActivity {

    /**
     * Target of the empty-view helper, which overlays loading and error states on this scroll area
     * while the detail request runs.
     */
    private ScrollView slv_tobedeal;
    protected AbEmptyViewHelper abEmptyViewHelper;
    private TextView tv_apply_projectname, tv_ordernumber, tv_apply_person, tv_time, tv_link;
    private EditText et_remark;
    private TextView tv_agree, tv_noagree, tv_reject;
    private LinearLayout ll_common_bottom;
    /**
     * Null until a detail response arrives. submitApplyResult and the order-link click both check
     * it before use, so actions taken before loading finishes do nothing or show a toast.
     */
    private TodoMyEventDetailVO mTodoMyEventDetailVO;

    /**
     * 待办事项编号
     */
    private long toBeDetailId;
    /**
     * Renders the item's HTML content, which comes from the detail response as a string and not as
     * a URL.
     */
    private WebView wv_detail_task;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("待办详情");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_myneedtodetailedit);
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is missing; initData treats any id of 0 or less as no item
        // and fetches nothing.
        toBeDetailId = getIntent().getLongExtra("toBeDetailId", 0);
        slv_tobedeal = (ScrollView) findView(R.id.slv_tobedeal);
        abEmptyViewHelper = new AbEmptyViewHelper(slv_tobedeal, this);
        tv_apply_projectname = (TextView) findView(R.id.tv_apply_projectname);
        tv_ordernumber = (TextView) findView(R.id.tv_ordernumber);
        tv_apply_person = (TextView) findView(R.id.tv_apply_person);
        tv_time = (TextView) findView(R.id.tv_time);
        wv_detail_task = (WebView) findView(R.id.wv_detail_task);
        tv_link = (TextView) findView(R.id.tv_link);
        et_remark = (EditText) findView(R.id.et_remark);
        tv_agree = (TextView) findView(R.id.tv_agree);
        tv_noagree = (TextView) findView(R.id.tv_noagree);
        tv_reject = (TextView) findView(R.id.tv_reject);
        ll_common_bottom = (LinearLayout) findView(R.id.ll_common_bottom);
        // Caps the remark at 200 characters, since the text is sent to the server unchanged.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The first javascript: URL only defines hideOther and the second one calls it.
                // Swapping them would call a function that does not yet exist on the page.
                view.loadUrl(getResizeMarginStr());
                view.loadUrl("javascript:hideOther();");
                super.onPageFinished(view, url);
            }
        };
        wv_detail_task.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        wv_detail_task.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // Required for the injected javascript: URLs to run at all.
        wv_detail_task.getSettings().setJavaScriptEnabled(true);
        wv_detail_task.setWebViewClient(webViewClient);
    }

    @Override
    protected void initData() {
        // A non-positive id leaves the screen unfilled, with no request and no error state.
        if (toBeDetailId > 0) {
            getMyEventTodoDetail(toBeDetailId);
        }
    }

    @Override
    protected void setListener() {
        // All four views route their clicks to widgetClick through this activity.
        setOnclickLis(tv_agree, this);
        setOnclickLis(tv_noagree, this);
        setOnclickLis(tv_reject, this);
        setOnclickLis(tv_link, this);
    }

    /**
     * 获取我的待办者事务详情
     */
    private void getMyEventTodoDetail(long toBeDetailId) {
        // Checks the field, not the parameter, so the guard holds even when a caller passes
        // another value; the retry path passes the field anyway.
        if (this.toBeDetailId > 0) {
            // Shows the loading state; endRefreshNotList in commonCall is the matching end call.
            abEmptyViewHelper.beginRefresh();
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoDetail(toBeDetailId), bindToLifecycleDestroy(),
                    new NetSubscriber<TodoMyEventDetailVO>() {
                        @Override
                        public void onNext(KKHttpResult<TodoMyEventDetailVO> o) {
                            // The data may be null, and handerOnNetSuccess checks for that.
                            handerOnNetSuccess(o.getData());
                        }

                        @Override
                        public void commonCall(Throwable throwable) {
                            super.commonCall(throwable);
                            // Passes the throwable to the empty-view helper along with a retry
                            // listener that re-runs this same request with the stored id.
                            abEmptyViewHelper.endRefreshNotList(throwable,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getMyEventTodoDetail(MyNeedToBeDetailEditAct.this.toBeDetailId);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 正确返回数据
     *
     * @param data
     */
    private void handerOnNetSuccess(TodoMyEventDetailVO data) {
        // Stored even when null, so a response without data leaves submit showing the
        // missing-order toast.
        mTodoMyEventDetailVO = data;
        if (AbPreconditions.checkNotNullRetureBoolean(mTodoMyEventDetailVO)) {
            tv_apply_projectname.setText(data.getTitle());
            tv_ordernumber.setText("订单编号：" + data.getOrderNumber());
            tv_apply_person.setText("发起人：" + data.getSponsorName());
            tv_time.setText(data.getAuditLaunchTime());
            // Loading from a string still fires onPageFinished, so the margin script runs on this
            // content too.
            wv_detail_task.loadDataWithBaseURL("about：blank", data.getContentHtml(), "text/html", "utf-8", "");
            // The link row is shown only when the order has a non-empty href; otherwise it is
            // removed from the layout.
            if (!StringUtil.isNull(data.getOrderHref())) {
                tv_link.setVisibility(View.VISIBLE);
            } else {
                tv_link.setVisibility(View.GONE);
            }
            // The action bar is revealed only after a non-null detail arrives.
            ll_common_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交接口
     *
     * @param auditResult
     * @param remark
     */
    private void submitApplyResult(int auditResult, String remark) {
        if (AbPreconditions.checkNotNullRetureBoolean(mTodoMyEventDetailVO)) {
            AuditOrderParam auditOrderParam = new AuditOrderParam();
            auditOrderParam.setAuditResult(auditResult);
            auditOrderParam.setRemark(remark);
            // Module id, current status and module type are copied from the loaded detail so the
            // audit refers to the same order.
            auditOrderParam.setModuleId(mTodoMyEventDetailVO.getModuleId());
            auditOrderParam.setCurrentOrderStatus(mTodoMyEventDetailVO.getCurrentOrderStatus());
            auditOrderParam.setModuleType(mTodoMyEventDetailVO.getModuleType());
            //根据条件手动填充5,驳回重新修正
            if (mTodoMyEventDetailVO.getCurrentOrderStatus() == 2105 && 2 == auditResult) {
                auditOrderParam.setRejectFlag("5");
            }
            // The request body is the parameter object serialized to JSON.
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postMyEventAudit(AbJsonParseUtils.getJsonString(auditOrderParam)).doOnSubscribe(this),
                    bindToLifecycleDestroy(), new NetSubscriber<Objects>(netWorkLoading) {
                        @Override
                        public void onNext(KKHttpResult<Objects> o) {
                            //请求成功 发送事务 刷新数据
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setCmd(ITranCode.TODEALWITHDONE);
                            // The id sent is the one taken from the intent; the list screen uses
                            // it to remove the matching row.
                            baseResponse.setData(toBeDetailId);
                            TViewWatcher.newInstance().notifyAll(baseResponse);
                            // The screen closes only on success. On failure it stays open so the
                            // user can retry.
                            finish();
                        }

                        @Override
                        public void commonCall(Throwable throwable) {
                            super.commonCall(throwable);
                        }
                    });
        } else {
            AbToast.show("未获取到订单信息");
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        // Agree needs no remark, but refuse and reject require a non-empty remark and otherwise
        // only show a toast.
        switch (view.getId()) {
            case R.id.tv_agree://是否确认材料正确无误,予以审核通过?
                showApplyDialog("是否确认材料正确无误,予以审核通过?", 0);
                break;
            case R.id.tv_link:
                if (AbPreconditions.checkNotNullRetureBoolean(mTodoMyEventDetailVO)) {
                    // Opens the order's href in the shared web view screen.
                    ActivityWebView.start(MyNeedToBeDetailEditAct.this, mTodoMyEventDetailVO.getOrderHref(), "");
                }
                break;
            case R.id.tv_noagree://是否确认材料不正确,审核不通过、订单关闭?
                if (!AbStringUtils.isEmpty(et_remark.getText().toString())) {
                    showApplyDialog("是否确认材料不正确,审核不通过、订单关闭?", 1);
                } else {
                    AbToast.show("请填写备注");
                }
                break;
            case R.id.tv_reject://是否确认材料不正确,驳回重新修改?
                if (!AbStringUtils.isEmpty(et_remark.getText().toString())) {
                    showApplyDialog("是否确认材料不正确,驳回重新修改?", 2);
                } else {
                    AbToast.show("请填写备注");
                }
                break;
        }
    }

    /**
     * @param msg         内容
     * @param auditResult 审批结果：0，同意; 1，不同意; 2，驳回
     */
    private void showApplyDialog(String msg, final int auditResult) {
        // The result code 0, 1 or 2 is captured here and is used only if the user confirms.
        AbDialog.showConfirmAndCancelMdDialog(MyNeedToBeDetailEditAct.this, msg,
                new AbDialog.DialogCallback() {
                    @Override
                    public void onclick(int which) {
                        // Only which == 1 submits; any other button value closes the dialog
                        // without a request.
                        if (which == 1) {
                            //提交操作
                            submitApplyResult(auditResult, et_remark.getText().toString());
                        }
                    }
                });
    }

    // 去掉文章正文和标题的左边距与上边距
    private String getResizeMarginStr() {

        // Builds a javascript: URL that defines hideOther, which zeroes the left and top margins
        // of the first article-body and article-title elements. Calling it is a separate step in
        // onPageFinished.
        return "javascript:" + "function hideOther() {" +
                "var article = document.getElementsByClassName(\"article-body\")[0]; article.style.marginLeft = \"0px\"; article.style.marginTop = \"0px\";" +
                "var articleTitle = document.getElementsByClassName(\"article-title\")[0]; articleTitle.style.marginLeft = \"0px\"; articleTitle.style.marginTop = \"0px\";" +
                "}";
    }
}
