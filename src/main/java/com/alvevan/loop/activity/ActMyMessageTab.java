/*
 * Shows a tabbed notification screen. The pages come from MyMessageTabPageAdapter, SkipViewPager
 * shows them, and TabLayout mirrors them as tabs. initData uses the views found in initView, and
 * setListener uses both those views and the adapter built in initData. When the last page is
 * selected, the header bar gets a right-hand "全部已读" action that broadcasts an all-read command
 * through TViewWatcher. Every other page clears that action.
 */
package com.alvevan.loop.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.view.SkipViewPager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.MyMessageTabPageAdapter;

public class ActMyMessageTab extends CBaseActivity {
    private SkipViewPager svp_message;
    private TabLayout tab_layout;
    private MyMessageTabPageAdapter mMyMessageTabPageAdapter;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("通知");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_link_mymessage);
    }

    @Override
    protected void initView() {
        tab_layout = findView(R.id.tab_layout);
        svp_message = findView(R.id.svp_message);

    }

    @Override
    protected void initData() {
        mMyMessageTabPageAdapter = new MyMessageTabPageAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, so every page stays attached while the user
        // switches tabs instead of being torn down and rebuilt.
        svp_message.setOffscreenPageLimit(mMyMessageTabPageAdapter.getCount());
        svp_message.setAdapter(mMyMessageTabPageAdapter);
        // The second argument makes the tabs rebuild themselves whenever the adapter's data set
        // changes.
        tab_layout.setupWithViewPager(svp_message, true);
    }

    @Override
    protected void setListener() {
        //翻页监听
        svp_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the final index gets the action. For example, with 3 pages it appears at
                // position 2 only.
                if (position == mMyMessageTabPageAdapter.getCount() - 1) {
                    headerBar.setRightText("全部已读");
                    headerBar.setRightTextClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The response carries only a command and no data, and every observer
                            // registered with TViewWatcher receives it and decides what to do.
                            BaseResponse response = new BaseResponse();
                            response.setCmd(ITranCode.ALLNOTYFYHASREAD);
                            TViewWatcher.newInstance().notifyAll(response);
                        }
                    });
                } else {
                    // Both the text and the listener are cleared, so tapping the empty header area
                    // on the other pages does nothing.
                    headerBar.setRightText("");
                    headerBar.setRightTextClickListener(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
