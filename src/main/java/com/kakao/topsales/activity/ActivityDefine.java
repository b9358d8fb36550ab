/*
 * Shows a building's customers in a tabbed pager whose pages come from
 * DefineCustomerFragmentAdapter, built with the building id taken from the launch intent. The
 * define type passed to launch picks both the header title and the tab opened first. initView
 * reads the building id and finds the header, tab strip and pager, which initData then uses to set
 * the title and select the tab. The header's right button opens the recommendation request screen
 * for the same building.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.DefineCustomerFragmentAdapter;
import com.kakao.topsales.utils.TopConstants;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;

/**
 * 客户定义
 */
public class ActivityDefine extends BaseNewActivity {

    private ViewPager   viewPager;
    private PagerSlidingTabStrip pagerTab;
    /**
     * Stays 0 when the intent carries no building extra, and that 0 is then passed to the adapter
     * and the recommendation screen.
     */
    private int         buildingKid;
    public static final String TYPE     = "define_type";
    public static final String BUILDING_KID     = "buildingKid";

    /**
     * The type is read back in initData to choose the title and starting tab; the building id
     * scopes the pages.
     */
    public static void launch(Activity activity, int buildingKid, int type) {
        Intent intent = new Intent(activity, ActivityDefine.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(BUILDING_KID, buildingKid);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_define);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);

        if (getIntent() != null && getIntent().hasExtra(BUILDING_KID)) {
            buildingKid = getIntent().getIntExtra(BUILDING_KID, 0);
        }

        headBar = (HeadBar) findViewById(R.id.title_head);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.viewpager_customer);
        // The adapter is given the building id at construction, so it is read from the intent
        // before this line.
        viewPager.setAdapter(new DefineCustomerFragmentAdapter(context, getSupportFragmentManager(),buildingKid));

        pagerTab.setViewPager(viewPager);
        pagerTab.setSelectedTextColor(getResources().getColor(R.color.blue));
        pagerTab.setIndicatorColor(Color.parseColor("#0079c2"));
        pagerTab.setTextColor(Color.parseColor("#333333"));
        pagerTab.setSelectedTextColor(Color.parseColor("#0079c2"));
        pagerTab.setTextSize(ScreenUtil.sp2px(16.0f));
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0 and takes the else branch unless one of the two constants
        // equals 0.
        int type = getIntent().getIntExtra(TYPE, 0);
        if (type == TopConstants.WAIT_DEFINE || type == TopConstants.OUT_OF_TIME_DEFINE) {
            headBar.setTitleTvString(R.string.kk_customer_define_list);
        } else {
            headBar.setTitleTvString(R.string.kk_customer_list);
        }
        // For example, OUT_OF_TIME_DEFINE maps to index 4; ViewPager clamps an index beyond its
        // last page to that page.
        viewPager.setCurrentItem(getPosition(type));
    }

    @Override
    protected void setListener() {
        // The button reuses the buildingKid read in initView, so the request targets the building
        // whose customers are shown.
        headBar.setTvRight(getResources().getString(R.string.kk_again_recommend), getResources()
                .getColor(R.color.color_4c4c4c), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics SDK before the screen is opened.
                VdsAgent.onClick(this, view);
                ActivityRequestRecommend.launch(ActivityDefine.this, buildingKid);
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    // Maps the define type to its tab index
    private int getPosition(int type) {
        // Any other type, including 0, falls through to the first tab.
        if (TopConstants.WAIT_DEFINE == type) {
            return 1;
        }
        else if (TopConstants.OUT_OF_TIME_DEFINE == type) {
            return 4;
        }
        return 0;
    }
}
