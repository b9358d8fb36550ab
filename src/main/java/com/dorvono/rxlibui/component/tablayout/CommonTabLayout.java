/*
 * Builds a bottom tab bar in code: each tab is a FrameLayout holding a vertical icon-plus-title
 * column and a hidden badge, placed with equal weight in a horizontal LinearLayout. setTabData
 * copies the entities and calls notifyDataSetChanged, which rebuilds every tab view and routes
 * selection through updateTabSelection. That method recolors titles, resizes and reloads icons and
 * repositions badges. When fragments were supplied, it also shows the selected fragment and hides
 * the rest in one transaction. A click on a tab selects it and fires onTabSelect, or fires
 * onTabReselect if it was already current; setCurrentTab called from code fires neither.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;
import com.dorvono.rxlibui.component.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：每个标签为图标 + 文字，右上角可显示未读数 / 小红点（showMsg / hideMsg）。
 * 图标有网络地址时用 Glide 加载（本地图标作占位），否则用本地图标。
 * setTabData(list, activity, containerId, fragments) 时由本控件在容器中切换（show / hide）对应的 Fragment。
 * 布局属性：tl_textSelectColor、tl_textUnselectColor、tl_textsize（sp）、tl_iconWidth、tl_iconHeight（dp）。
 */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final List<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * -1 means no tab is selected yet; notifyDataSetChanged reads it to keep the previous
     * selection across a rebuild.
     */
    private int mCurrentTab = -1;
    private OnTabSelectListener mListener;

    private int mTextSelectColor = Color.parseColor("#367BD6");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private float mTextSizeSp = 11;
    private float mIconWidthDp = 24;
    private float mIconHeightDp = 24;
    /**
     * Used for both width and height when the selected entity asks for a big icon.
     */
    private float mBigIconDp = 44;

    /**
     * Null until the fragment form of setTabData runs; while it is null, selection changes touch
     * only the tab views.
     */
    private FragmentManager mFragmentManager;
    private int mContainerViewId;
    private final List<Fragment> mFragments = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
            mTextSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, mTextSelectColor);
            mTextUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, mTextUnselectColor);
            float textSizePx = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, 0);
            if (textSizePx > 0) {
                // Attributes arrive in pixels and are stored in sp or dp so they can be reapplied
                // when tabs are built: 33px at scaledDensity 3 gives 11sp, and a 72px icon width
                // at density 3 gives 24dp. A value of 0 or less keeps the default.
                mTextSizeSp = textSizePx / getResources().getDisplayMetrics().scaledDensity;
            }
            float iconW = a.getDimension(R.styleable.CommonTabLayout_tl_iconWidth, 0);
            float iconH = a.getDimension(R.styleable.CommonTabLayout_tl_iconHeight, 0);
            float density = getResources().getDisplayMetrics().density;
            if (iconW > 0) {
                mIconWidthDp = iconW / density;
            }
            if (iconH > 0) {
                mIconHeightDp = iconH / density;
            }
            a.recycle();
        }
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Rounds to whole pixels: 24dp at density 2.75 gives 66px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * 设置标签并重建，选中第一个（不回调）。
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            // Null or empty input is rejected before the current list is cleared, so the old tabs
            // stay in place.
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        notifyDataSetChanged();
    }

    /**
     * 设置标签，并由本控件在 containerViewId 中切换 fragments（与标签一一对应）。
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId,
            ArrayList<Fragment> fragments) {
        // These fields are set before setTabData below, because notifyDataSetChanged ends in
        // updateTabSelection, which needs mFragmentManager and mFragments to show the first
        // fragment.
        mFragmentManager = activity.getSupportFragmentManager();
        mContainerViewId = containerViewId;
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            if (!fragment.isAdded()) {
                // The tag joins the class name and list index, so two instances of the same class
                // get distinct tags; fragments already added are not added again but are still
                // hidden.
                transaction.add(containerViewId, fragment, fragment.getClass().getName() + "@" + mFragments.indexOf(fragment));
            }
            // Every fragment starts hidden; updateTabSelection shows the selected one in a later
            // transaction.
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state; in that case the change is not part of the saved state.
        transaction.commitAllowingStateLoss();
        setTabData(tabEntities);
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            // Width 0 with weight 1 splits the bar evenly: four tabs on a 1080px bar get 270px
            // each.
            mTabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int current = mCurrentTab;
        // Resetting to -1 first means the rebuild never looks like a tab click. The kept index is
        // reused if still in range, else tab 0 is chosen; for example, index 4 after shrinking to
        // 3 tabs selects 0.
        mCurrentTab = -1;
        updateTabSelection(current >= 0 && current < mTabEntities.size() ? current : 0);
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        // Fixed ids let updateTabSelection, positionMsg and the getters find each part inside a
        // tab with findViewById.
        icon.setId(R.id.rxlibui_tab_icon);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        column.addView(icon, new LinearLayout.LayoutParams(dp(mIconWidthDp), dp(mIconHeightDp)));

        TextView title = new TextView(getContext());
        title.setId(R.id.rxlibui_tab_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(mTabEntities.get(position).getTabTitle());
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(2);
        column.addView(title, titleLp);
        tab.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        MsgView msg = new MsgView(getContext());
        msg.setId(R.id.rxlibui_tab_msg);
        msg.setVisibility(View.GONE);
        // The badge starts 16dp high, matching the number form in showMsg; top-center gravity plus
        // the left margin set by positionMsg places it beside the icon.
        tab.addView(msg, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab when the views are built, so it stays correct until
                // the next rebuild.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            CustomTabEntity entity = mTabEntities.get(i);
            TextView title = tab.findViewById(R.id.rxlibui_tab_title);
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            ImageView icon = tab.findViewById(R.id.rxlibui_tab_icon);
            // A big icon is used only on the selected tab, and it replaces the title, which is
            // hidden.
            boolean big = selected && entity.isBigSelectedIcon();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
            lp.width = dp(big ? mBigIconDp : mIconWidthDp);
            lp.height = dp(big ? mBigIconDp : mIconHeightDp);
            icon.setLayoutParams(lp);
            title.setVisibility(big ? View.GONE : View.VISIBLE);
            int localIcon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            String url = selected ? entity.getTabSelectedIconUrl() : entity.getTabUnselectedIconUrl();
            if (!TextUtils.isEmpty(url)) {
                // The local icon serves as both placeholder and error image, so a slow or failed
                // URL load still shows it.
                Glide.with(getContext()).load(url).placeholder(localIcon).error(localIcon).into(icon);
            } else if (localIcon != 0) {
                // Clearing cancels any Glide request on this view, so an earlier URL load cannot
                // finish later and replace the local icon.
                Glide.with(getContext()).clear(icon);
                icon.setImageResource(localIcon);
            } else {
                icon.setImageDrawable(null);
            }
            // Runs after the icon size change so the badge offset follows the new width.
            positionMsg(tab);
        }
        // Skipped when no fragments were given or the position has no fragment, e.g. 4 tabs, 3
        // fragments and tab 3 selected.
        if (mFragmentManager != null && position >= 0 && position < mFragments.size()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment fragment = mFragments.get(i);
                if (i == position) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 角标放在图标右上角。
     */
    private void positionMsg(View tab) {
        MsgView msg = tab.findViewById(R.id.rxlibui_tab_msg);
        ImageView icon = tab.findViewById(R.id.rxlibui_tab_icon);
        LayoutParams lp = (LayoutParams) msg.getLayoutParams();
        // Gravity centers the badge horizontally, and leftMargin shifts it right by half the icon
        // width plus 2dp: a 72px icon at density 3 gives 36 + 6 = 42px.
        lp.leftMargin = icon.getLayoutParams().width / 2 + dp(2);
        lp.topMargin = dp(3);
        msg.setLayoutParams(lp);
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored without any effect; this method never calls the
        // listener.
        if (position < 0 || position >= mTabEntities.size()) {
            return;
        }
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    /**
     * 第 position 个标签的 View（越界时为 null）。
     */
    public View getTabView(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return mTabsContainer.getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * 显示未读数；num &lt;= 0 时显示小红点。
     */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) msg.getLayoutParams();
        // A num of 0 or less gives an 8dp square dot; a positive num gives a badge 16dp high and
        // at least 16dp wide that grows with its content.
        lp.height = num <= 0 ? dp(8) : dp(16);
        lp.width = num <= 0 ? dp(8) : LayoutParams.WRAP_CONTENT;
        msg.setMinWidth(num <= 0 ? 0 : dp(16));
        msg.setLayoutParams(lp);
        msg.show(num);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    public MsgView getMsgView(int position) {
        View tab = getTabView(position);
        // Returns null for an out-of-range position, as do the icon and title getters.
        return tab == null ? null : (MsgView) tab.findViewById(R.id.rxlibui_tab_msg);
    }

    public ImageView getIconView(int position) {
        View tab = getTabView(position);
        return tab == null ? null : (ImageView) tab.findViewById(R.id.rxlibui_tab_icon);
    }

    public TextView getTitleView(int position) {
        View tab = getTabView(position);
        return tab == null ? null : (TextView) tab.findViewById(R.id.rxlibui_tab_title);
    }
}
