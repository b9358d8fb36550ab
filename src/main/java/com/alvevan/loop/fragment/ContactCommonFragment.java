/*
 * Builds the contacts screen as a swipeable pager with a tab strip. It adds a customer tab, a
 * broker tab and a contacts tab, each only when its privilege check passes. Header buttons drive
 * an edit mode used for sending group messages. The isEdit flag and the header's look are kept in
 * step here, and each action is forwarded through ICommonContact to the tab currently showing.
 * HOME_SKIP events jump to a tab by fragment class. The fragments list and the position field are
 * shared between tab selection and the add button. initData and setListener both use the views
 * that initView finds.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.PrivilegeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.view.SkipViewPager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddCustomerActivity;
import com.alvevan.loop.adapter.ContactsTabPageAdapter;
import com.alvevan.loop.rn.broker.AddBrokerActivity;
import com.alvevan.loop.utils.ICommonContact;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 联系人主页面
 */
public class ContactCommonFragment extends CBaseFragment implements ICommonContact {

    private SkipViewPager skipViewPager;
    private RelativeLayout rlHead;
    private TextView tvGroupMessage;
    private TextView tvConfirm;
    private ImageView tvAdd;
    private SlidingTabLayout tabLayout;
    private boolean isEdit = false;
    private int position = 0;
    private ContactsTabPageAdapter mContactsTabPageAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onReceive(BaseResponse response) {
        super.onReceive(response);
        if (response.getWhat() == ITranCode.HOME_SKIP) {
            String type = (String) response.getData();
            skip(type);
        }
    }

    /**
     * Maps a skip type to a tab index by looking up the tab's fragment class. Take tabs [customer,
     * broker]: "SKIP_BUSINESS_BROKER" gives index 1, while "SKIP_BUSINESS_CONTACTS" gives -1 and
     * nothing changes. An unknown type or an empty string is also ignored.
     */
    private void skip(String type) {
        if (TextUtils.isEmpty(type)) return;
        int mPosition = -1;
        switch (type) {
            case "SKIP_BUSINESS_BROKER":
                mPosition = getPositionWithClass(FragmentContact.class);
                break;
            case "SKIP_BUSINESS_CONTACTS":
                mPosition = getPositionWithClass(FragmentSellContact.class);
                break;
        }

        if (mPosition >= 0) {
            // The pager moves without animation, and the tab strip is set to the same index so the
            // two stay in sync.
            skipViewPager.setCurrentItem(mPosition, false);
            tabLayout.setCurrentTab(mPosition);
        }
    }

    /**
     * Only an exact class match counts, so a subclass is not matched. The first matching index is
     * returned, or -1 when none matches or the list is null.
     */
    private int getPositionWithClass(Class cl) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).getClass() == cl) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void initView(View view) {
        skipViewPager = (SkipViewPager) findView(view, R.id.svp_message);
        tvGroupMessage = (TextView) findView(view, R.id.tv_group_message);
        tvConfirm = (TextView) findView(view, R.id.tv_confirm);
        tvAdd = (ImageView) findView(view, R.id.tv_add);
        rlHead = (RelativeLayout) findView(view, R.id.rl_head);
        tabLayout = (SlidingTabLayout) findView(view, R.id.tab_layout);
        StatusBarUtil.setStatusPadding(this.getActivity(), rlHead);
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_contact_common;
    }

    @Override
    protected void initData() {
        // Clearing first means a repeated initData rebuilds the tabs rather than adding
        // duplicates.
        fragments.clear();
        titles.clear();
        // A tab's index depends on which privileges passed, so tabs are always found by class
        // rather than by a fixed index.
        if(PrivilegeUtils.checkPrivilege("tops-cube:customer:view:channel")){
            titles.add("客户");
            fragments.add(new FragmentCustomer());
        }
        if(PrivilegeUtils.checkPrivilege("tops-cube:business:brokers")){
            titles.add("经纪人");
            fragments.add(new FragmentContact());
        }
        if(PrivilegeUtils.checkPrivilege("tops-cube:business:contacts")){
            titles.add("人脉");
            fragments.add(new FragmentSellContact());
        }
        // With no tabs, no adapter is created and the header buttons are left as they are.
        if(fragments.size()>0){
            mContactsTabPageAdapter = new ContactsTabPageAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
            // The offscreen limit equals the tab count, so every tab fragment is kept alive while
            // switching.
            skipViewPager.setOffscreenPageLimit(mContactsTabPageAdapter.getCount());
            skipViewPager.setAdapter(mContactsTabPageAdapter);
            tabLayout.setViewPager(skipViewPager);
            // With a single tab, the indicator is hidden (height 0) and the text size is 16
            // instead of 18.
            tabLayout.setIndicatorHeight(fragments.size() > 1 ? 2 : 0);
            tabLayout.setTextsize(fragments.size() > 1 ? 18 : 16);
            // Applies the header button visibility for the first tab, which the pager shows at
            // start.
            setTextViewSelect(0);
        }
    }

    @Override
    protected void setListener() {
        skipViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page ends edit mode on the header and on every tab. setTextViewSelect
                // then runs after this, so it can hide the add button that this reset just showed.
                reInitSendBtnState();
                setTextViewSelect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvGroupMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    onSendGroupMessageClick();
                } catch (Exception e) {
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    onSendMessageClick();
                } catch (Exception e) {
                }
            }
        });
        // Uses the stored position rather than the pager's item. The contacts tab opens
        // AddCustomerActivity and the broker tab opens AddBrokerActivity; the customer tab does
        // nothing.
        tvAdd.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            if (position >= 0 && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof FragmentSellContact) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AddCustomerActivity.class);
                    KJActivityManager.create().goTo((Activity) mContext, intent);
                } else if (fragment instanceof FragmentContact) {
                    AddBrokerActivity.launch((Activity) mContext);
                }
            }
        });
    }
    @Override
    public void onSendGroupMessageClick() {
        if(isDataNotEmpty()){
            toggleEdit();
            ICommonContact iCommonContact = (ICommonContact) mContactsTabPageAdapter.getItem(skipViewPager.getCurrentItem());
            iCommonContact.onSendGroupMessageClick();
        }
    }

    @Override
    public void onSendMessageClick() {
        if(isEdit){
            toggleEdit();
            ICommonContact iCommonContact = (ICommonContact) mContactsTabPageAdapter.getItem(skipViewPager.getCurrentItem());
            iCommonContact.onSendMessageClick();
        }
    }

    @Override
    public void reInitSendBtnState() {
        isEdit = false;
        if (isEdit) {
            tvGroupMessage.setText(R.string.cancel);
            tvGroupMessage.setBackgroundResource(0);
        } else {
            tvGroupMessage.setText("");
            tvGroupMessage.setBackgroundResource(R.drawable.ico_sms);
        }
        tvConfirm.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvAdd.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        for (int i = 0; i < mContactsTabPageAdapter.getCount(); i++) {
            if (mContactsTabPageAdapter.getItem(i) instanceof ICommonContact) {
                ICommonContact iCommonContact = (ICommonContact) mContactsTabPageAdapter.getItem(i);
                iCommonContact.reInitSendBtnState();
            }
        }
    }

    @Override
    public boolean isDataNotEmpty() {
        ICommonContact iCommonContact = (ICommonContact) mContactsTabPageAdapter.getItem(skipViewPager.getCurrentItem());
        return  iCommonContact.isDataNotEmpty();
    }

    /**
     * In edit mode the group button shows the cancel text with no background, confirm appears and
     * add is hidden. Toggling back restores the SMS icon.
     */
    private void toggleEdit() {
        isEdit = !isEdit;
        if (isEdit) {
            tvGroupMessage.setText(R.string.cancel);
            tvGroupMessage.setBackgroundResource(0);
        } else {
            tvGroupMessage.setText("");
            tvGroupMessage.setBackgroundResource(R.drawable.ico_sms);
        }
        tvConfirm.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvAdd.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    private GradientDrawable getGradientDrawable(int position, int size) {
        float[] floats;
        if (size == 1) {
            floats = new float[]{4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f};
        } else {
            if (position == 0) {
                floats = new float[]{4f, 4f, 0, 0, 0, 0, 4f, 4f};
            } else if (position == size - 1) {
                floats = new float[]{0, 0, 4f, 4f, 4f, 4f, 0, 0};
            } else {
                floats = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            }
        }
        AbDrawableUtil drawableUtil = new AbDrawableUtil()
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(floats)
                .setStroke(1, R.color.white)
                .setBackgroundColor(R.color.white);
        return drawableUtil.build();
    }

    /**
     * Shows the group-message and add buttons only on the broker and contacts tabs. With tabs
     * [customer, broker], position 0 hides both and position 1 shows both. The position is stored
     * for the add button, except on the empty-list return, which leaves it unchanged.
     */
    private void setTextViewSelect(int position) {
        if (fragments.size() == 0) {
            tvGroupMessage.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
            return;
        }else {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof FragmentContact || fragment instanceof FragmentSellContact) {
                tvGroupMessage.setVisibility(View.VISIBLE);
            } else {
                tvGroupMessage.setVisibility(View.GONE);
            }

            if (fragment instanceof FragmentSellContact || fragment instanceof FragmentContact) {
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                tvAdd.setVisibility(View.GONE);
            }
        }
        this.position = position;
    }
}
