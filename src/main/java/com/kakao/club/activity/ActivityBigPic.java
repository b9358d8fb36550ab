/*
 * Shows a list of image URLs as swipeable full-screen pages, one FragmentImageViewer per entry,
 * starting at a given index. The list and index come from either "photos"/"index" or
 * "imgsUrl"/"whichPhoto" extras. The selected page is tracked and, on finish, broadcast through
 * TViewWatcher with command 511. When a post id is given, opening and page changes are counted and
 * the count is broadcast with command 506 in onDestroy.
 */
package com.kakao.club.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.fragment.FragmentImageViewer;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.DepthTransFormes;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.ArrayList;

/**
 * 大图浏览  Activity
 */
public class ActivityBigPic extends BaseNewActivity {

    private ViewPager viewPager;

    private ImagePagerAdapter adapter;

    private ArrayList<String> list = new ArrayList<>();

    /**
     * Page that was current when a drag began; -1 until the first drag.
     */
    private int currentIndex = -1;

    private int index = 0;

    private String postId;

    /**
     * One for opening when postId is non-empty, plus one for each drag that settles on a different
     * page. Opening, swiping forward and swiping back gives 3.
     */
    private int actionCount = 0;

    private boolean isAvatar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_big_pic);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        postId = getIntent().getStringExtra("postId");
        isAvatar = getIntent().getBooleanExtra("isAvatar", false);
        // A trailing null entry is dropped, so ["a","b",null] becomes ["a","b"].
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {
            list = getIntent().getStringArrayListExtra("photos");
            // 去掉末尾的空占位
            if (!list.isEmpty() && StringUtil.isNull(list.get(list.size() - 1))) {
                list.remove(list.size() - 1);
            }

            index = getIntent().getExtras().getInt("index");
        } else {
            // Fallback extras; the start page defaults to 0.
            list = getIntent().getStringArrayListExtra("imgsUrl");
            index = getIntent().getIntExtra("whichPhoto", 0);
        }
        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(true, new DepthTransFormes());
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The page is recorded when a drag starts and compared when scrolling goes idle,
                // so a drag that snaps back counts nothing.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    currentIndex = viewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_IDLE && !StringUtil.isNullOrEmpty(postId)) {
                    if (currentIndex != viewPager.getCurrentItem()) {
                        actionCount += 1;
                    }
                }
            }
        });
        if (!StringUtil.isNullOrEmpty(postId)) {
            actionCount += 1;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public void finish() {
        BaseResponse response = new BaseResponse();
        response.setCmd(511);
        response.setWhat(index);
        TViewWatcher.newInstance().notifyAll(response);
        super.finish();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    @Override
    protected void onDestroy() {
        // Only non-zero when postId was non-empty, so posts without an id send nothing.
        if (actionCount > 0) {
            BaseResponse response = new BaseResponse();
            response.setCmd(506);
            response.setMessage(postId);
            response.setWhat(1);
            response.setCode(actionCount);
            TViewWatcher.newInstance().notifyAll(response);
        }
        super.onDestroy();
    }

    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh viewer fragment is created for each position, carrying the avatar flag and
            // that position's URL.
            return FragmentImageViewer.getInstance(isAvatar, list.get(position), position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
