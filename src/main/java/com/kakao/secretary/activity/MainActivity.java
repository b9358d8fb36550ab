/*
 * Hosts the app's three-tab home screen (messages, customers, life service) and keeps the header
 * title, search action and follow-up badge in step with the selected tab. onCreate builds the tabs
 * and fragments, then asks the server how many customers need follow-up today. The selected tab
 * index, mPostion, is shared by the title, the search menu and the red-dot row. The badge is
 * refreshed at start, on a follow-up update event and through onCustomersChanged.
 */
package com.kakao.secretary.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.fragment.CustomerHomeFragment;
import com.kakao.secretary.fragment.LifeServiceFragment;
import com.kakao.secretary.fragment.MessageListFragment;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.model.PagedList;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;
import com.dorvono.rxlibui.component.tablayout.widget.TabEntity;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Icon arrays are indexed by tab position, in step with title; each holds three entries, so
     * the home_title array may have at most three items.
     */
    int[] normalIcons = {R.drawable.tabbar_icon_messages_default, R.drawable.tabbar_icon_clients_default, R.drawable.tabber_icon_service_default};
    int[] selectedIcons = {R.drawable.tabbar_icon_messages_select, R.drawable.tabbar_icon_clients_select, R.drawable.tabber_icon_service_select};

    String[] title;

    private TextView tvRedDot;
    private RelativeLayout rlRedDot;

    MessageListFragment messageListFragment;

    private CommonTabLayout mTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Index of the selected tab: 0 messages, 1 customers, 2 life service, matching the order
     * fragments are added in onCreate.
     */
    private int mPostion = 0;

    @Override
    public void initHeaderBar() {
        setContentView(R.layout.activity_main);
        //设置头部
        headerBar = new HeaderBar(this);
        headerBar
                .setBackgroundColor(getResources().getColor(R.color.sys_heard_bar))
                .setMenuLayout(R.menu.menu_header_search)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    @Instrumented
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        VdsAgent.onMenuItemClick(this, menuItem);
                        if (menuItem.getItemId() == R.id.action_search) {
                            // Search opens a different screen per tab: customer search on tab 1
                            // and order search on tab 2. On tab 0 the item is hidden, so it does
                            // nothing there.
                            if (mPostion == 1) {
                                SearchKberCustomerActivity.start(MainActivity.this);
                            } else if (mPostion == 2) {
                                SearchOrderActvitity.start(MainActivity.this);
                            }
                        }
                        VdsAgent.handleClickResult(new Boolean(true));
                        return true;
                    }
                });
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        // Runs again whenever onTabSelect calls invalidateOptionsMenu, so search shows only on
        // tabs 1 and 2.
        item.setVisible(mPostion == 1 || mPostion == 2);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getResources().getStringArray(R.array.home_title);
        tvRedDot = (TextView) findViewById(R.id.tvRedDot);
        rlRedDot = (RelativeLayout) findViewById(R.id.rlRedDot);
        rlRedDot.setOnClickListener(this);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        messageListFragment = MessageListFragment.newInstance();
        mFragments.add(messageListFragment);
        mFragments.add(CustomerHomeFragment.newInstance());
        mFragments.add(LifeServiceFragment.newInstance());

        // Builds one tab entry per title, pairing it with the selected and normal icons at the
        // same index.
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(
                    title[i], ""
                    , "", selectedIcons[i], normalIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities, this, R.id.fl_layout_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPostion = position;
                updateTitle();
                invalidateOptionsMenu();
                // The follow-up row belongs to the messages tab, so it is hidden on every other
                // tab.
                if (position == 0) {
                    rlRedDot.setVisibility(View.VISIBLE);
                } else {
                    rlRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Hides the badge until the follow-up request returns a count.
        setupFollowupHint(0);
        updateTitle();

        getFollowupCount();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        if (view.getId() == R.id.rlRedDot) {
            FollowupActivity.start(this);
        }
    }

    @Override
    public void onReceive(BaseResponse event) {
        super.onReceive(event);
        if (event.getWhat() == ITranCode.SECRETARY_UPDATE_FOLLOWUP) {
            getFollowupCount();
        }
    }

    /**
     * 获取今日跟进客户数
     */
    public void getFollowupCount() {
        // Builds an end-of-today bound in the form "yyyy-MM-dd 23:59:59", which is sent as the
        // time limit for the request.
        String date = AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getCurrentDate(), "yyyy-MM-dd");
        String endTime = date + " 23:59:59";
        // Requests page 1 with 10 rows for status "process". Only the count reported by the
        // response is used, not the rows. A null response leaves the badge unchanged.
        secretaryDataSource.getCustomersList(1, 10, "process", endTime).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<PagedList<CustomerEntry>>(this) {
            @Override
            public void onNext(PagedList<CustomerEntry> customerListDTO) {
                if (null != customerListDTO) {
                    setupFollowupHint(customerListDTO.getCount());
                }
            }
        });
    }

    private void updateTitle() {
        headerBar.setTitle(title[mPostion]);
    }

    public void onCustomersChanged() {
        getFollowupCount();
    }

    /**
     * A count of 0 hides the number; any other count shows it, so 3 displays "3".
     */
    private void setupFollowupHint(int count) {
        if (count == 0) {
            tvRedDot.setVisibility(View.GONE);
        } else {
            tvRedDot.setVisibility(View.VISIBLE);
            tvRedDot.setText(String.valueOf(count));
        }
    }

}
