/*
 * Lets the user enter an address and submit it to ContentService.spider. When the call returns an
 * integer id, that id opens EditNewsActivity in its grab-news entry, and this screen finishes.
 * Validation happens in onClick before submit is called.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.ContentService;

public class GrabNewsActivity extends CBaseActivity
{
    private EditText mEditContent;
    private TextView mTvSubmit;
    private TextView mTvContact;

    public static void launch(Activity activity)
    {
        activity.startActivity(new Intent(activity, GrabNewsActivity.class));
    }

    @Override
    protected void loadViewLayout()
    {
        // Supplies the layout whose ids initView looks up, so it must be set before those views
        // are found.
        setContentView(R.layout.act_article_grap_news);
    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.txt_news_grab_title)
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back)
                .setStatusBarTrans(true);
    }

    @Override
    protected void initView()
    {
        mEditContent = (EditText) findViewById(R.id.edit_content);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvContact = (TextView) findViewById(R.id.tv_contact);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void setListener()
    {
        // Both views route to this activity's onClick, which tells them apart by reference.
        mTvSubmit.setOnClickListener(this);
        mTvContact.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == mTvSubmit)
        {
            // The trimmed length is checked, so input made of spaces is rejected here rather than
            // being sent as an empty string.
            if (mEditContent.getText().toString().trim().length() == 0)
            {
                AbToast.show("请输入地址");
                return;
            }
            submit();
        }
        else if (v == mTvContact)
        {

        }
    }

    /**
     * Sends the same trimmed text that onClick checked, so surrounding spaces never reach the
     * server; the loading indicator shows while the call runs.
     */
    private void submit()
    {
        BaseApiManager.getInstance().create(ContentService.class)
                .spider(mEditContent.getText().toString().trim(), (byte) 1)
                .compose(Transform.<Integer>applyCommonTransform())
                .compose(this.<KKHttpResult<Integer>>bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<Integer>(this, netWorkLoading)
                {
                    @Override
                    public void onNext(KKHttpResult<Integer> result)
                    {
                        // The editor opens only if the result and its data are both present;
                        // otherwise nothing happens and the user stays on this screen.
                        if (result != null && result.getData() != null)
                        {
                            // The Integer id is widened to long because that is the type
                            // launchWithGrabNews takes.
                            EditNewsActivity.launchWithGrabNews(GrabNewsActivity.this, result.getData().longValue());
                            // Closes this screen after the editor starts, so going back from the
                            // editor skips the address form.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Error handling is left entirely to NetSubscriber; the screen keeps the
                        // typed address so it can be sent again.
                        super.onError(e);
                    }
                });
    }
}
