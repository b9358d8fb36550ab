/*
 * Shows the detail of a to-do approval item whose id arrives as the intent extra "toBeDetailId".
 * initData configures the WebView and starts getMyEventDoneDetail. The response fills the text
 * fields, renders the HTML body in the WebView, and builds a multi-line audit summary. When the
 * page finishes loading, the WebViewClient injects a script that zeroes the article margins.
 * Clicking the link text opens the order's address in ActivityWebView, but only after the detail
 * has loaded.
 */
package com.alvevan.loop.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.DoneMyEventDetailVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

/**
 * 
* <p>Title: ToBeDealDetailAct</p>  
* <p>Description: 待办详情 </p>
 */
public class ToBeDealDetailAct extends CBaseActivity {

    /**
     * Covers the scroll view with loading and error states and offers a retry on failure.
     */
    protected AbEmptyViewHelper abEmptyViewHelper;
    private TextView tv_apply_person, tv_link;
    private TextView tv_time, tv_apply_projectname, tv_ordernumber;
    private WebView wv_detail_task;
    private TextView tv_remark;
    private ScrollView slv_tobedeal;
    /**
     * Holds the id read from the intent; the retry handler reuses it.
     */
    private long toBeDetailId;
    /**
     * Set only when a response carries data; widgetClick checks it before opening the order link.
     */
    private DoneMyEventDetailVO mDoneMyEventDetailVO;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        // After the base setup runs, the header bar is replaced with a fresh one titled "详情".
        headerBar = new HeaderBar(this);
        headerBar.setTitle("详情");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_tobedealdetail);
    }

    @Override
    protected void initView() {
        tv_apply_projectname = (TextView) findView(R.id.tv_apply_projectname);
        tv_ordernumber = (TextView) findView(R.id.tv_ordernumber);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_apply_person = (TextView) findView(R.id.tv_apply_person);
        wv_detail_task = (WebView) findView(R.id.wv_detail_task);
        tv_link = (TextView) findView(R.id.tv_link);
        tv_remark = (TextView) findView(R.id.tv_remark);
        slv_tobedeal = (ScrollView) findView(R.id.slv_tobedeal);
        abEmptyViewHelper = new AbEmptyViewHelper(slv_tobedeal, this);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Two javascript: loads are needed in this order: the first only defines
                // hideOther, the second calls it. Swapping them would call an undefined function.
                // Each load is also reported to VdsAgent.
                String url = getResizeMarginStr();
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                webView.loadUrl("javascript:hideOther();");
                VdsAgent.loadUrl(webView, "javascript:hideOther();");
                super.onPageFinished(webView, s);
            }
        };

        wv_detail_task.setHorizontalScrollBarEnabled(false);// 水平不显示垂直不显示
        wv_detail_task.setVerticalScrollBarEnabled(false);// 水平不显示垂直不显示

        wv_detail_task.setWebViewClient(webViewClient);
    }

    /**
     * 去掉文章正文和标题的左边距与上边距
     *
     * @return Java拼接字符串
     */
    private String getResizeMarginStr() {
        // The returned javascript: URL only declares hideOther. When called, that function sets
        // the left and top margins of the first "article-body" and the first "article-title"
        // element to 0px.
        return "javascript:function hideOther() {var article = document.getElementsByClassName(\"article-body\")[0]; " +
                "article.style.marginLeft = \"0px\"; " + "article.style.marginTop = \"0px\";" + "var articleTitle = document.getElementsByClassName(\"article-title\")[0]; " + "articleTitle.style.marginLeft = \"0px\"; " + "articleTitle.style.marginTop = \"0px\";" + "}";
    }

    @Override
    protected void initData() {
        wv_detail_task.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be enabled for the injected margin script to run.
        wv_detail_task.getSettings().setJavaScriptEnabled(true);
        // android设置自适应web宽度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv_detail_task.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wv_detail_task.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // If the extra is missing, the id defaults to 0 and is still requested.
        toBeDetailId = getIntent().getLongExtra("toBeDetailId", 0l);
        getMyEventDoneDetail(toBeDetailId);
    }

    @Override
    protected void setListener() {
        // Registers tv_link with this activity; widgetClick handles its id.
        setOnclickLis(tv_link, ToBeDealDetailAct.this);
    }

    private void getMyEventDoneDetail(long toBedealID) {
        abEmptyViewHelper.beginRefresh();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventDoneDetail(toBedealID), bindToLifecycleDestroy(), new NetSubscriber<DoneMyEventDetailVO>() {
            @Override
            public void onNext(KKHttpResult<DoneMyEventDetailVO> result) {
                // A response without data leaves all fields unchanged and keeps
                // mDoneMyEventDetailVO null, so the link stays inactive.
                if (AbPreconditions.checkNotNullRetureBoolean(result.getData())) {
                    mDoneMyEventDetailVO = result.getData();
                    tv_apply_projectname.setText(result.getData().getTitle());
                    tv_time.setText(result.getData().getAuditLaunchTime());
                    tv_link.setText(result.getData().getOrderHref());
                    tv_ordernumber.setText("订单编号：" + result.getData().getOrderNumber());
                    tv_apply_person.setText("发起人：" + result.getData().getSponsorName());
                    String contentHtml = result.getData().getContentHtml();
                    wv_detail_task.loadDataWithBaseURL("about：blank", contentHtml, "text/html", "utf-8", "");
                    VdsAgent.loadDataWithBaseURL((View) wv_detail_task, "about：blank", contentHtml, "text/html", "utf-8", "");
                    String auditResultStr = "";
                    // Maps the audit result code to text: 0 is approved, 1 is rejected, 2 is sent
                    // back for changes, and any other value also shows the rejected text.
                    if (result.getData().getAuditResult() == 0) {
                        auditResultStr = "审核通过";
                    } else if (result.getData().getAuditResult() == 1) {
                        auditResultStr = "审核不通过";
                    } else if (result.getData().getAuditResult() == 2) {
                        auditResultStr = "驳回修改";
                    } else {
                        auditResultStr = "审核不通过";
                    }
                    StringBuilder remarkStr = new StringBuilder();
                    // Each line of the summary is followed by a blank line, giving four label
                    // lines: result, time, approver and remark.
                    remarkStr = remarkStr.append("审核结果：" + auditResultStr).append("\n").append("\n")
                            .append("审核时间：" + result.getData().getAuditTime()).append("\n").append("\n")
                            .append("审批人：" + result.getData().getAuditName()).append("\n").append("\n")
                            .append("审批备注：" + result.getData().getRemark()).append("\n").append("\n");
                    tv_remark.setText(remarkStr);
                }
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Hands the outcome to the empty-view helper with a retry handler that requests
                // the same id again.
                abEmptyViewHelper.endRefreshNotList(e, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getMyEventDoneDetail(toBeDetailId);
                    }
                });
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_link:
                // Before the detail has loaded, clicking the link does nothing.
                if (AbPreconditions.checkNotNullRetureBoolean(mDoneMyEventDetailVO)) {
                    ActivityWebView.start(ToBeDealDetailAct.this, mDoneMyEventDetailVO.getOrderHref(), "");
                }
                break;
        }
    }
}
