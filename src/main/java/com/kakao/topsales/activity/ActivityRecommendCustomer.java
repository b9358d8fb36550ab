/*
 * The activity shows a tabbed pager of customer-list fragments, one per title entry, and the
 * header title tracks the selected page plus the count each fragment reports back through
 * titleChange. A grid popup lists the same titles as a second way to switch pages. Picking a cell
 * moves the pager and dismisses the popup, and dismissing restores the tab strip. A search mode
 * hides the pager content, places a fresh search-mode fragment in a frame and forwards each
 * non-empty text change to it. selectItem is shared state that the page listener, the grid, the
 * popup highlight and updateTitle all read or write.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.RecommendSwitchAdapter;
import com.kakao.topsales.fragment.FragmentRecommend;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TitleCallBack so each pager fragment can push its result count back into the header
 * title.
 */
public class ActivityRecommendCustomer extends BaseNewActivity implements FragmentRecommend.TitleCallBack{
    private PagerSlidingTabStrip pagerTabStrip;
    private ViewPager vp_recommend;
    private GridView gv_recommend;
    private RelativeLayout rl_arrow;
    private ImageView iv_arrow;
    private TextView tv_switch;
    private EditText et_search;
    private HeadBar header;
    private FrameLayout fragment_search;
    private LinearLayout ll_searchLayout;
    private RelativeLayout rl_search,rl_recommend_content,rl_tab;
    /**
     * One mutable map per page, whose list index equals both the pager position and the type
     * string given to that page's fragment; "num" is added later by titleChange.
     */
    private List<Map<String, String>> titleList;
    private ArrayList<Fragment> fragmentList;
    /**
     * Holds the same titles in the same order as titleList, so a grid position maps directly to a
     * pager page.
     */
    private ArrayList<String> mList;
    private RecommendSwitchAdapter popAdapter;
    private PullToRefreshListView plv_search;
    private FragmentRecommend searchFragment;
    private PopupWindow popupWindow;
    private View mPopupWindowView;//保存popWindow界面
    /**
     * Last non-empty search text sent to the search fragment.
     */
    private String searchKeyword = "";
    private int selectItem = 0;//选择gridView条目
    public static final String POS = "toPos";
    public static final String BUILDING_KID = "buildingKid";
    private int toPos = 0;//跳转到哪个item
    private int buildingKid = 0;

    /**
     * toPos is the pager index to open and buildingKid is passed unchanged to every fragment
     * created here.
     */
    public static void launch(Activity activity,int buildingKid,int toPos) {
        Intent intent = new Intent(activity, ActivityRecommendCustomer.class);
        intent.putExtra(POS,toPos);
        intent.putExtra(BUILDING_KID,buildingKid);
        activity.startActivity(intent);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves messages reaching this callback unconsumed.
        return false;
    }

    @Override
    public void onReceive(BaseResponse r) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommend_customer);
    }

    @Override
    protected void initView() {
        //初始化状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);

        rl_arrow = (RelativeLayout) findViewById(R.id.rl_arrow);
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        iv_arrow= (ImageView) findViewById(R.id.iv_arrow);
        header= (HeadBar) findViewById(R.id.header);
        vp_recommend = (ViewPager) findViewById(R.id.vp_recommend);
        pagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_tab);
        ll_searchLayout = (LinearLayout) findViewById(R.id.ll_searchLayout);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        et_search = (EditText) findViewById(R.id.et_search);
        plv_search = (PullToRefreshListView) findViewById(R.id.plv_search);
        rl_recommend_content = (RelativeLayout) findViewById(R.id.rl_recommend_content);
        fragment_search = (FrameLayout)findViewById(R.id.fragment_search);
        rl_tab= (RelativeLayout) findViewById(R.id.rl_tab);
        pagerTabStrip.setIndicatorColor(Color.parseColor("#0079c2"));
        pagerTabStrip.setTextColor(Color.parseColor("#333333"));
        pagerTabStrip.setSelectedTextColor(Color.parseColor("#0079c2"));
        pagerTabStrip.setTextSize(ScreenUtil.sp2px(16));

        // Extras are read here so that initData already has buildingKid and toPos; selectItem
        // starts at toPos so the title and popup highlight match the opening page.
        if (getIntent() != null){
            if (getIntent().hasExtra(POS)){
                toPos = getIntent().getIntExtra(POS,0);
                selectItem = toPos;
            }
            if (getIntent().hasExtra(BUILDING_KID)){
                buildingKid = getIntent().getIntExtra(BUILDING_KID,0);
                selectItem = toPos;
            }
        }

    }

    @Override
    protected void initData() {
        // BOTH enables pull-down and pull-up gestures on the search list.
        plv_search.setMode(PullToRefreshBase.Mode.BOTH);
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        getTitleInfo();
        // Page i gets the type string i, so page 3 is created with "3"; that string comes back as
        // the type in titleChange and indexes titleList.
        for (int i = 0; i < titleList.size(); i++){
            FragmentRecommend fragmentRecommend = FragmentRecommend.newInstance(buildingKid,i + "",false);
            fragmentRecommend.setTitleCallBack(this);
            fragmentList.add(fragmentRecommend);
        }

        // The adapter reads fragmentList and titleList directly, so both must be filled before
        // this call.
        vp_recommend.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        pagerTabStrip.setViewPager(vp_recommend);

        // The header starts with a generic title; updateTitle replaces it once a page is selected
        // or a count arrives.
        header.setTitleTvString(getString(R.string.kk_customer_list));
        header.setOtherBtnBg(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling shows the keyboard when it is hidden, ready for typing in the search
                // box.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                rl_recommend_content.setVisibility(View.GONE);
                ll_searchLayout.setVisibility(View.VISIBLE);
                // Clearing fires afterTextChanged with empty text while searchFragment still
                // points at the previous fragment (or is null on the first tap), so the old
                // results are cleared before it is replaced.
                if (et_search.getText().length() != 0){
                    et_search.setText("");
                }

                // A new search fragment replaces the previous one on each tap, and searchFragment
                // always refers to the newest one.
                showSearchFragment();//显示搜索Fragment
            }
        });

        iniPopWindow();

        //跳转到指定页
        vp_recommend.setCurrentItem(toPos);
    }

    //刷新标题
    public void updateTitle() {
        // Builds the header from the map at selectItem: title "X" with num "12" shows "X(12)", and
        // a missing or empty num shows just "X". selectItem must lie within titleList.
        Map<String, String> map = titleList.get(selectItem);
        String titleString = map.get("title");
        String num = map.get("num");
        if (!TextUtils.isEmpty(num)) {
            titleString = titleString + "(" + num + ")";
            header.setTitleTvString(titleString);
        }else {
            header.setTitleTvString(titleString);
        }
    }

    @Override
    protected void setListener() {
        rl_search.setOnClickListener(this);
        rl_arrow.setOnClickListener(this);

        // Keeps selectItem in step with the visible page, so the popup highlight and the header
        // always follow the pager.
        pagerTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pos) {
                selectItem = pos;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text changes before the first search tap are ignored because no search fragment
                // exists yet.
                if (searchFragment == null) return;

                // Empty text clears the results; any other text shows the frame and requests a new
                // list, so each keystroke triggers a query.
                if(editable.length()==0) {
                    searchFragment.clear();
                }else if(editable.length() != 0){
                    fragment_search.setVisibility(View.VISIBLE);
                    searchKeyword = editable.toString();
                    searchFragment.getRecommendCustomerList(searchKeyword,false);
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        // rl_search acts as the cancel control, leaving search mode and hiding the keyboard.
        if (v.getId() == rl_search.getId()){
            ll_searchLayout.setVisibility(View.GONE);
            rl_recommend_content.setVisibility(View.VISIBLE);
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v.getId() == rl_arrow.getId()){
            // fillAfter keeps the arrow in its rotated pose until the dismiss listener plays the
            // reverse rotation.
            rl_tab.setBackgroundResource(R.color.bg_page);
            Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.rotate_downt_to_up);
            LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
            circle_anim.setFillAfter(true);
            circle_anim.setInterpolator(interpolator);
            rl_arrow.setAnimation(circle_anim);
            circle_anim.start();
            // The popup opens below rl_tab, and while it is open tv_switch replaces the tab strip.
            showPopWindow(rl_tab);
            tv_switch.setVisibility(View.VISIBLE);
            pagerTabStrip.setVisibility(View.GONE);
        }
    }

    //初始化title资源
    private void getTitleInfo(){
        // Eleven entries are added in the same order as mList; only the first two carry a "type"
        // key, and nothing in this class reads it, so list position is what links pages, fragments
        // and counts.
        Map<String,String> titleMap1 = new HashMap<>();
        titleMap1.put("type","0");
        titleMap1.put("title",getString(R.string.recommend_title1));
        titleList.add(titleMap1);


        Map<String,String> titleMap2 = new HashMap<>();
        titleMap2.put("type","1");
        titleMap2.put("title",getString(R.string.recommend_title2));
        titleList.add(titleMap2);


        Map<String,String> titleMap5 = new HashMap<>();
        titleMap5.put("title",getString(R.string.recommend_title3));
        titleList.add(titleMap5);


        Map<String,String> titleMap6 = new HashMap<>();
        titleMap6.put("title",getString(R.string.recommend_title4));
        titleList.add(titleMap6);


        Map<String,String> titleMap7 = new HashMap<>();
        titleMap7.put("title",getString(R.string.recommend_title5));
        titleList.add(titleMap7);


        Map<String,String> titleMap8 = new HashMap<>();
        titleMap8.put("title",getString(R.string.recommend_title6));
        titleList.add(titleMap8);


        Map<String,String> titleMap9 = new HashMap<>();
        titleMap9.put("title",getString(R.string.recommend_title7));
        titleList.add(titleMap9);


        Map<String,String> titleMap10 = new HashMap<>();
        titleMap10.put("title",getString(R.string.recommend_title8));
        titleList.add(titleMap10);


        Map<String,String> titleMap11 = new HashMap<>();
        titleMap11.put("title",getString(R.string.recommend_title9));
        titleList.add(titleMap11);


        Map<String,String> titleMap12 = new HashMap<>();
        titleMap12.put("title",getString(R.string.recommend_title10));
        titleList.add(titleMap12);


        Map<String,String> titleMap13 = new HashMap<>();
        titleMap13.put("title",getString(R.string.recommend_title11));
        titleList.add(titleMap13);
    }

    /**
     * 弹出窗口
     * @param anchorView
     */
    private void showPopWindow(View anchorView){
        // Focus, outside touch and a non-null background together let a tap outside the popup
        // dismiss it, which runs the onDismiss listener.
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);
        //点击外部消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // On API 24 and above the height is set to the space from the anchor's bottom to the
        // screen bottom; with a 1920 px screen and the anchor's bottom at 400, the height is 1520.
        // Older versions keep the MATCH_PARENT height from the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // 高度设为锚点下方到屏幕底部的距离
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels -  rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchorView,0,0);
        }else {
            popupWindow.showAsDropDown(anchorView,0,0);
        }

        // The current page is re-highlighted every time the popup opens, since selectItem may have
        // changed through swiping.
        popAdapter.setSelectItem(selectItem);
        popAdapter.notifyDataSetChanged();//更新视图
    }

    /**
     * 初始化popwindow
     * */
    private void iniPopWindow() {
        // Inflated without a parent because the popup window hosts this view.
        mPopupWindowView = getLayoutInflater().inflate(R.layout.activity_recommend_switch, null, false);
        gv_recommend = (GridView)mPopupWindowView.findViewById(R.id.gv_recommend);
        View viewBlank = mPopupWindowView.findViewById(R.id.view_blank);

        // context and handler are not declared in this class and come from the base activity.
        popAdapter = new RecommendSwitchAdapter(context,handler);
        gv_recommend.setAdapter(popAdapter);
        mList = new ArrayList<>();
        mList.add("" + getString(R.string.recommend_title1));
        mList.add("" + getString(R.string.recommend_title2));
        mList.add("" + getString(R.string.recommend_title3));
        mList.add("" + getString(R.string.recommend_title4));
        mList.add("" + getString(R.string.recommend_title5));
        mList.add("" + getString(R.string.recommend_title6));
        mList.add("" + getString(R.string.recommend_title7));
        mList.add("" + getString(R.string.recommend_title8));
        mList.add("" + getString(R.string.recommend_title9));
        mList.add("" + getString(R.string.recommend_title10));
        mList.add("" + getString(R.string.recommend_title11));

        popAdapter.appendToList(mList);

        //窗口设计
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Undoes each change made when the arrow was tapped: the background colour, the arrow pose
        // and the tab strip visibility.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_tab.setBackgroundResource(R.color.white);
                Animation circle_anim = AnimationUtils.loadAnimation(context, R.anim.rotate_up_to_down);
                circle_anim.setFillAfter(true);
                circle_anim.setInterpolator(new LinearInterpolator());
                rl_arrow.setAnimation(circle_anim);
                circle_anim.start();
                tv_switch.setVisibility(View.GONE);
                pagerTabStrip.setVisibility(View.VISIBLE);
            }
        });
        gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid child is restyled directly so the new highlight shows at once, before
                // the popup closes.
                selectItem = position;
                for (int i = 0; i < mList.size(); ++i){
                    View gridChild = gv_recommend.getChildAt(i);
                    TextView tvTitle = (TextView) gridChild.findViewById(R.id.tv_title);
                    if (position == i){
                        tvTitle.setBackgroundResource(R.drawable.shape_recommend_checked);
                        tvTitle.setTextColor(getResources().getColor(R.color.kk_white));
                    }else {
                        tvTitle.setTextColor(getResources().getColor(R.color.black_1));
                        tvTitle.setBackgroundResource(R.drawable.shape_recommend_unchecked);
                    }
                }
                // Changing the page fires onPageSelected, which updates the header title.
                vp_recommend.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });

        // Tapping the blank area below the grid closes the popup.
        viewBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Serves the prebuilt fragments in list order and takes tab labels from titleList.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titleList.get(i).get("title");
        }
    }

    @Override
    public void titleChange(String type, String count) {
        int pos;
        try {
            // A non-numeric type falls back to page 0; with type "4" and count "27", page 4 stores
            // num "27".
            pos = Integer.parseInt(type);
        }catch (Exception e){
            pos = 0;
        }

        titleList.get(pos).put("num",count);

        // The header shows only the selected page, so counts for other pages are stored and appear
        // when those pages are selected.
        updateTitle();
    }

    private void showSearchFragment(){
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The search fragment is created with type "0" and the search flag true; replace removes
        // the previous one from the frame.
        searchFragment = FragmentRecommend.newInstance(buildingKid,"0",true);
        transaction.replace(R.id.fragment_search,searchFragment);
        transaction.commit();
    }

    @Override
    protected void processLogic() {

    }
}
