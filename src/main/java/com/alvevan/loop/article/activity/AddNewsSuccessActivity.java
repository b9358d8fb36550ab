/*
 * Screen shown after a news item is published: it receives a UserNewsVO through the intent, shows
 * its title, and lets the user open its forward H5 page in a web view. launch stores the object as
 * a serializable extra under the key userNewsVO, and initData reads it back with the same key. The
 * header's right text closes the screen.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.article.UserNewsVO;

public class AddNewsSuccessActivity extends CBaseActivity {
    private TextView mTvName;
    private RelativeLayout mRlInfo;
    private TextView mTvWechat;
    private TextView mTvWechatmoments;
    private UserNewsVO userNewsVO;

    /**
     * The extra key here must stay equal to the one read in initData, or the title and link are
     * lost.
     */
    public static void launch(Activity activity,UserNewsVO userNewsVO){
        Intent intent=new Intent(activity,AddNewsSuccessActivity.class);
        intent.putExtra("userNewsVO",userNewsVO);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_add_news_success);
    }

    @Override
    public void initHeaderBar() {
        headerBar=new HeaderBar(this)
                .setTitle("\u53d1\u5e03\u6210\u529f")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true)
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back)
                .setRightText("\u5b8c\u6210")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mTvWechatmoments = (TextView) findViewById(R.id.tv_wechatmoments);
        mRlInfo = (RelativeLayout) findViewById(R.id.rl_info);
    }

    @Override
    protected void initData() {
        // Null when the activity is started without the extra, and every use in this class checks
        // for that.
        userNewsVO = (UserNewsVO) getIntent().getSerializableExtra("userNewsVO");
        if (userNewsVO != null) {
            mTvName.setText(userNewsVO.getTitle());
        }
    }

    @Override
    protected void setListener() {
        // All three views route to onClick below, which acts only on the info row.
        mTvWechat.setOnClickListener(this);
        mTvWechatmoments.setOnClickListener(this);
        mRlInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by identity, so only a tap on mRlInfo opens the page, and only when a
        // UserNewsVO was passed in.
        if (mRlInfo == v) {
            if (userNewsVO != null) {
                ActivityWebView.start(this, userNewsVO.getForwardH5Url(), "");
            }
        }
    }

    private void showWithShareName(String shareName){
        if (userNewsVO==null){

        }
    }
}
