/*
 * Hosts three message tabs ("提到我", "评论", "赞") in a ViewPager, with titles drawn by a
 * MagicIndicator navigator, picks the opening tab from launch extras, and shows each tab's pending
 * count in its title. Callers start it through launch with per-tab counts or launchFromNoification
 * with a type code, and initView reads these extras after building the pager and the indicator.
 * getTodoCount fetches the counts from LinkHttpApi at startup and again whenever an EventBus
 * message asks for a refresh, then writes them into titleViews.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.PMMessageListPageAdapter;
import com.alvevan.loop.bean.get.TodoAndHelpCountVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PMMessageListActivity extends CBaseActivity {

    private ViewPager mViewPager;
    private PMMessageListPageAdapter pmMessageListPageAdapter;
    private List<String> titles;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Filled as the navigator creates title views; getTodoCount reads them by tab index 0 to 2.
     */
    private List<SimplePagerTitleView> titleViews;

    /**
     * Passes per-tab pending counts under the atCount, commentCount and likeCount keys; since no
     * selectType is set, initView falls back to choosing a tab from these counts.
     */
    public static void launch(Context context, int atUnHandCount, int commentUnHandCount, int likeUnHandCount) {
        Intent intent = new Intent(context, PMMessageListActivity.class);
        intent.putExtra("atCount", atUnHandCount);
        intent.putExtra("likeCount", likeUnHandCount);
        intent.putExtra("commentCount", commentUnHandCount);
        context.startActivity(intent);
    }


    /**
     * Passes only a type code that selects the tab directly; FLAG_ACTIVITY_NEW_TASK lets the start
     * work from a context that is not an activity.
     */
    public static void launchFromNoification(Context context, int selectType) {
        Intent intent = new Intent(context, PMMessageListActivity.class);
        intent.putExtra("selectType", selectType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pm_message_list);
    }

    @Override
    protected void initView() {
        int atUnHandCount = getIntent().getIntExtra("atCount", 0);
        int commentUnHandCount = getIntent().getIntExtra("commentCount", 0);
        int likeUnHandCount = getIntent().getIntExtra("likeCount", 0);
        // -1 means the activity was started without a type code.
        int selectType = getIntent().getIntExtra("selectType", -1);

        titles = new ArrayList<>();
        titles.add("提到我");
        titles.add("评论");
        titles.add("赞");
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        pmMessageListPageAdapter = new PMMessageListPageAdapter(this, getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pmMessageListPageAdapter);
        // A limit of 2 with three pages keeps every tab's fragment alive whichever tab is showing.
        mViewPager.setOffscreenPageLimit(2);
        // The indicator is bound before the tab is chosen, so it follows the initial page change.
        initMagicIndicator();

        // Type codes 10, 8 and 9 map to tabs 0, 1 and 2; any other positive value leaves the pager
        // on its current item.
        if (selectType > 0) {
            if (selectType == 10) {
                mViewPager.setCurrentItem(0);
            } else if (selectType == 8) {
                mViewPager.setCurrentItem(1);
            } else if (selectType == 9) {
                mViewPager.setCurrentItem(2);
            }
        } else {
            // Otherwise opens the first tab with pending items, in the order at, comment, like:
            // counts 0, 3 and 5 open tab 1, and all zeros open tab 0.
            if (atUnHandCount > 0) {
                mViewPager.setCurrentItem(0);
            } else if (commentUnHandCount > 0) {
                mViewPager.setCurrentItem(1);
            } else if (likeUnHandCount > 0) {
                mViewPager.setCurrentItem(2);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setTitle("消息")
                .setBackgroundResource(R.color.main_background_color)
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setLineVisibility(View.GONE);
    }

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        switch (response.getWhat()) {
            // A refresh request here updates only the visible tab's title, because isInit is
            // false.
            case ITranCode.PM_REFRESH_INTERACT_MSG_COUNT:
                getTodoCount(false);
                break;
        }
    }

    @Override
    protected void initData() {
        getTodoCount(true);
    }

    @Override
    protected void setListener() {

    }

    private void initMagicIndicator() {
        titleViews = new ArrayList<>();
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode together with a title weight of 1 spreads the three titles equally across
        // the width.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black40));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_5391de));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setPadding(AbScreenUtil.dip2px(10), 0, AbScreenUtil.dip2px(10), 0);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                titleViews.add(colorTransitionPagerTitleView);
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.c_5391de));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void getTodoCount(final boolean isInit) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getTodoAndHelpCount(), bindToLifecycleDestroy(), new NetSubscriber<TodoAndHelpCountVO>() {
            @Override
            public void onNext(KKHttpResult<TodoAndHelpCountVO> httpResult) {
                if (httpResult.getData() != null) {
                    // On the first load all three titles are set; after that only the current
                    // tab's title changes and the others keep their earlier text. A positive count
                    // is appended in parentheses, so a commentTodoCount of 4 gives "评论(4)", and
                    // zero shows the bare title.
                    if (isInit || mViewPager.getCurrentItem() == 0) {
                        if (httpResult.getData().atTodoCount > 0) {
                            titleViews.get(0).setText("提到我" + "(" + httpResult.getData().atTodoCount + ")");
                        } else {
                            titleViews.get(0).setText("提到我");
                        }
                    }
                    if (isInit || mViewPager.getCurrentItem() == 1) {
                        if (httpResult.getData().commentTodoCount > 0) {
                            titleViews.get(1).setText("评论" + "(" + httpResult.getData().commentTodoCount + ")");
                        } else {
                            titleViews.get(1).setText("评论");
                        }
                    }
                    if (isInit || mViewPager.getCurrentItem() == 2) {
                        if (httpResult.getData().likeTodoCount > 0) {
                            titleViews.get(2).setText("赞" + "(" + httpResult.getData().likeTodoCount + ")");
                        } else {
                            titleViews.get(2).setText("赞");
                        }
                    }
                }
            }

            // Errors get only the base handling, and the titles keep their current text.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
