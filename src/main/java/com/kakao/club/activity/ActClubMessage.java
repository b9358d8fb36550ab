/*
 * Shows three club message tabs in a pager, opening on a tab that has unread messages.
 * initHeaderBar reads the history flag and the three unread counts from the launching Intent into
 * fields, and initData depends on them: it builds the adapter, seeds each tab's count and chooses
 * the first page. Selecting a tab later resets that tab's count and refreshes the adapter, and the
 * tab strip follows the pager.
 */
package com.kakao.club.activity;

import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.kakao.club.adapter.MyClubMessagePageAdapter;
import com.kakao.club.view.SkipViewPager;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * @类:ActClubMessage
 * @描述: 消息
 */
public class ActClubMessage extends CBaseActivity {

    private TabLayout tab_layout;
    private SkipViewPager svp_message;
    private MyClubMessagePageAdapter mMyClubMessagePageAdapter;

    //  是否浏览 历史 消息
    private boolean isHistoryData;
    private int atUnReadCount ;
    private int praiseUnReadCount;
    private int commentUnReadCount;


    @Override
    public void initHeaderBar() {
        super.initHeaderBar();

        headerBar = new HeaderBar(this);
        headerBar.setTitle("消息");
        isHistoryData = getIntent().getBooleanExtra("isHistoryData", false);

        // A missing extra gives -1, the same value written when a tab is viewed, so any value of 0
        // or below means no unread badge and no page jump.
        atUnReadCount =getIntent().getIntExtra("atUnReadCount", -1);
        praiseUnReadCount =getIntent().getIntExtra("praiseUnReadCount",-1);
        commentUnReadCount =getIntent().getIntExtra("commentUnReadCount",-1);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_mymessage);

    }

    @Override
    protected void initView() {
        tab_layout = (TabLayout) findView(R.id.tab_layout);
        svp_message = (SkipViewPager) findView(R.id.svp_message);
    }

    @Override
    protected void initData() {
        mMyClubMessagePageAdapter = new MyClubMessagePageAdapter(getSupportFragmentManager(), isHistoryData);

        // Adapter items are indexed 0 = @ mentions, 1 = comments, 2 = praise, which differs from
        // the field order, so each count must go to its matching index.
        mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[0], atUnReadCount);
        mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[1], commentUnReadCount);
        mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[2], praiseUnReadCount);


        // The limit equals the page count, so every page is kept alive rather than rebuilt when
        // swiped away.
        svp_message.setOffscreenPageLimit(mMyClubMessagePageAdapter.getCount());
        svp_message.setAdapter(mMyClubMessagePageAdapter);

        // A page is preselected only when there are no unread mentions, and comments win over
        // praise. For example, at=0, comment=3, praise=5 opens page 1, while at=2 stays on page 0.
        if(atUnReadCount <= 0){
            if(commentUnReadCount > 0){
                mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[1], false);
                mMyClubMessagePageAdapter.setFirstPageNum(1);
                svp_message.setCurrentItem(1);

            }else if(praiseUnReadCount > 0){
                mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[2], false);
                mMyClubMessagePageAdapter.setFirstPageNum(2);
                svp_message.setCurrentItem(2);
            }
        }

        svp_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes items directly, which assumes the page count matches the
                // items array. Writing -1 clears the badge, and notifyDataSetChanged lets the tabs
                // redraw.
                mMyClubMessagePageAdapter.putMapWithUnReadCount(MyClubMessagePageAdapter.items[position], -1);
                mMyClubMessagePageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With autoRefresh true, the TabLayout rebuilds its tabs whenever the adapter reports a
        // change, which the badge reset above relies on.
        tab_layout.setupWithViewPager(svp_message, true);

    }

    @Override
    protected void setListener() {
    }


}
