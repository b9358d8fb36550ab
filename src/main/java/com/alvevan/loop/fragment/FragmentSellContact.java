/*
 * Shows the signed-in broker's contacts as a letter-indexed list, with pull-to-refresh, a side
 * letter bar, a search header and a multi-select mode for sending an SMS to several contacts.
 * getContactList fetches the list. It then fills each contact's first character, sorts the list
 * and flags group boundaries on an io thread before handing it to the adapter on the main thread.
 * The side bar and getFirstPosition rely on those isFirst flags to jump to a letter, and
 * moveToPosition does the scrolling. The isEdit flag and the adapter's edit mode are switched
 * together by toggleEdit and reInitSendBtnState. Bus messages either remove one contact locally or
 * trigger a silent reload.
 */
package com.alvevan.loop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.SideBar;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.SearchSellContactActivity;
import com.alvevan.loop.adapter.ContactSellAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ICommonContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//联系人
public class FragmentSellContact extends DialogBaseFragment implements IPullRefreshLister, ICommonContact {

    private KkPullLayout kkPullLayout;
    private RecyclerView recycler_contact;
    private LinearLayout ll_rootview;
    private AbEmptyViewHelper abEmptyViewHelper;
    private ContactSellAdapter mAdapter;
    private PullRefreshHelper mPullRefreshHelper;
    private RecyclerBuild recyclerBuild;
    /**
     * Mirrors the adapter's edit mode; every change goes through toggleEdit or reInitSendBtnState
     * so the two never disagree.
     */
    private boolean isEdit = false;
    private TextView mTvTip;
    private SideBar mTvSideBar;

    private LinearLayout mRlFilterLayout;
    private View footerView;
    private View headerView;
    private TextView tvTotal;
    private RelativeLayout rvSearch;

    @Override
    protected void initView(View view) {
        // Must come first: headerView is attached to the list below, and rvSearch is used later in
        // setListener.
        initHeaderFooter();
        recycler_contact = (RecyclerView) findView(view, R.id.recycler_contact);
        ll_rootview = (LinearLayout) findView(view, R.id.ll_rootview);
        kkPullLayout = (KkPullLayout) findView(view, R.id.mKkPullLayout);
        mTvTip = (TextView) findView(view, R.id.tv_tip);
        mTvSideBar = (SideBar) findView(view, R.id.tvSideBar);
        mRlFilterLayout = (LinearLayout) findView(view, R.id.rlFilterLayout);
        mRlFilterLayout.setVisibility(View.GONE);

        recycler_contact.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new ContactSellAdapter(getActivity());
        recycler_contact.setAdapter(mAdapter);

        mAdapter = new ContactSellAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(recycler_contact).setLinerLayout(true)
                .bindAdapter(mAdapter, true);
        recyclerBuild.addHeadView(headerView);
        abEmptyViewHelper = new AbEmptyViewHelper(ll_rootview, getActivity());
        // Pull-down refresh calls back into onRefresh; load-more is switched off just after, so
        // onLoadMore is never needed.
        mPullRefreshHelper = new PullRefreshHelper(1, Integer.MAX_VALUE, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        kkPullLayout.setLoadMoreEnable(false);
    }

    private void initHeaderFooter() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_footer, null);
        tvTotal = (TextView) footerView.findViewById(R.id.footer_text);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_header_search, null);
        rvSearch = (RelativeLayout) headerView.findViewById(R.id.rvSearch);
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initData() {
        // Goes through lazyLoad so the first load sets the empty-state text and shows the loading
        // state.
        lazyLoad();
    }

    @Override
    public void onRefresh() {
        // A pull refresh already shows its own indicator, so the empty-view loading state is
        // skipped.
        getContactList(false);
    }

    @Override
    protected void lazyLoad() {
        // The empty-state text and image are set before loading so an empty result shows them.
        abEmptyViewHelper.setEmtyViewData("还没有联系人", R.drawable.contacts_emptystates);
        getContactList(true);
        super.lazyLoad();
    }


    @Override
    protected void setListener() {
        rvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hands the currently loaded, already sorted list to the search screen instead of
                // fetching it again.
                SearchSellContactActivity.launch(getActivity(), (ArrayList<SocialNetworkVO>) mAdapter.getDatas());
            }
        });

        mTvSideBar.setTextView(mTvTip);

        mTvSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                if (TextUtils.isEmpty(s)) {
                    return;
                }

                // A letter with no group falls back to the top of the list rather than leaving the
                // scroll where it was.
                final int position = getFirstPosition(s);
                if (position != -1) {
                    moveToPosition(position);
                } else {
                    moveToPosition(0);
                }
            }
        });
    }

    /**
     * Linear scan for the first item whose first character equals the key and that markFirstChar
     * flagged as the start of its group. Example: with sorted first chars [A, A, B], key "B"
     * returns 2 and key "C" returns -1.
     */
    private int getFirstPosition(String key) {

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            SocialNetworkVO item = mAdapter.getItem(i);
            if (key.equals(item.getFirstChar()) && item.isFirst()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scrolls so that item n ends up at the top of the list. For example, with items 10 to 20
     * visible, n = 15 uses child 5 and scrolls by its top offset. With n = 30 the list first jumps
     * to 30, and the posted re-run then finds it visible and takes the middle branch.
     */
    private void moveToPosition(int n) {

        // There is nothing to scroll without a linear layout manager.
        LinearLayoutManager manager = ((LinearLayoutManager) recycler_contact.getLayoutManager());
        if (null == manager) {
            return;
        }
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recycler_contact.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recycler_contact.getChildAt(n - firstItem).getTop();
            recycler_contact.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时,先滚动到可见再置顶
            recycler_contact.scrollToPosition(n);
            // The re-run is posted because the jump is laid out only on the next frame; until then
            // the visible range still shows the old positions.
            final int position = n;

            recycler_contact.post(new Runnable() {
                @Override
                public void run() {
                    moveToPosition(position);
                }
            });
        }
    }


    @Override
    public void reInitSendBtnState() {
        isEdit = false;
        if (mAdapter != null)
            mAdapter.setEdit(isEdit);
    }

    @Override
    public void onSendGroupMessageClick() {
        // Edit mode only opens when there is at least one contact to select.
        if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0){
            toggleEdit();
        }
    }

    @Override
    public void onSendMessageClick() {
        // The selected numbers are read before toggling, since leaving edit mode may change the
        // adapter's selection state. An empty selection just exits edit mode without starting an
        // activity.
        if (isEdit) {
            String phoneStr = mAdapter.getPhoneStr();
            toggleEdit();
            if (TextUtils.isEmpty(phoneStr))
                return;
            // The sms: URI opens the messaging app with the selected numbers pre-filled.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("sms:" + phoneStr)));
            reInitSendBtnState();
        }
    }

    @Override
    public boolean isDataNotEmpty() {
        return AbPreconditions.checkNotEmptyList(mAdapter.getDatas());
    }

    /**
     * 切换编辑状态
     */
    private void toggleEdit() {
        isEdit = !isEdit;
        mAdapter.setEdit(isEdit);
    }

    /**
     * 标记字母索引
     *
     * @param socialNetworkVOS
     */
    private void markFirstChar(final List<SocialNetworkVO> socialNetworkVOS) {
        // An empty or null list leaves the side bar untouched.
        if (socialNetworkVOS == null || socialNetworkVOS.size() == 0) {
            return;
        }
        final List<String> letter = new ArrayList<>();
        socialNetworkVOS.get(0).setFirst(true);
        socialNetworkVOS.get(socialNetworkVOS.size() - 1).setLast(true);
        letter.add(socialNetworkVOS.get(0).getFirstChar());
        for (int i = 1; i < socialNetworkVOS.size(); i++) {
            // Each step compares item i with item i-1: a change marks i as a group start and i-1
            // as a group end.
            socialNetworkVOS.get(i).setFirst(!socialNetworkVOS.get(i).getFirstChar().equals(socialNetworkVOS.get(i - 1).getFirstChar()));
            socialNetworkVOS.get(i - 1).setLast(!socialNetworkVOS.get(i).getFirstChar().equals(socialNetworkVOS.get(i - 1).getFirstChar()));
            if (!socialNetworkVOS.get(i).getFirstChar().equals(socialNetworkVOS.get(i - 1).getFirstChar())) {
                letter.add(socialNetworkVOS.get(i).getFirstChar());
            }
        }

        // This runs on the io thread inside getContactList, so the side bar update is posted to
        // the view's thread.
        mTvSideBar.post(new Runnable() {
            @Override
            public void run() {
                mTvSideBar.setB(letter.toArray(new String[0]));
                mTvSideBar.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 标签比较器
     */
    private class SocialComparator implements Comparator<SocialNetworkVO> {

        @Override
        public int compare(SocialNetworkVO o1, SocialNetworkVO o2) {
            String firstChar1 = StringUtil.getFirstChar(o1.getName());
            o1.setFirstChar(firstChar1);
            String firstChar2 = StringUtil.getFirstChar(o2.getName());
            o2.setFirstChar(firstChar2);
            if (firstChar1.equals("@")) {
                return firstChar2.equals("@") ? 0 : 1;
            } else if (firstChar2.equals("@")) {
                return -1;
            } else if (firstChar1.equals("#")) {
                return firstChar2.equals("#") ? 0 : -1;
            } else if (firstChar2.equals("#")) {
                return 1;
            } else {
                if (firstChar1.charAt(0) >= 'A' && firstChar1.charAt(0) <= 'z' &&
                        firstChar2.charAt(0) >= 'A' && firstChar2.charAt(0) <= 'z') {
                    return firstChar1.compareTo(firstChar2);
                } else {
                    return -firstChar1.compareTo(firstChar2);
                }
            }
        }
    }

    //获取联系人列表
    private void getContactList(boolean isSHowLoading) {
        // Only the initial or retry load shows the full-screen loading state; refreshes from
        // pull-down or bus messages pass false.
        if (isSHowLoading) {
            abEmptyViewHelper.beginRefresh();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getSocailNetworksListByUser(AbStringUtils.toLong(AbUserCenter.getBrokerID()))
                , bindToLifecycleDestroy()
                , new NetSubscriber<List<SocialNetworkVO>>(netWorkLoading) {
                    @Override
                    public void onNext(final KKHttpResult<List<SocialNetworkVO>> listHttpResult) {
                        if (listHttpResult != null && listHttpResult.getData() != null) {

                            Observable
                                    .create(new Observable.OnSubscribe<List<SocialNetworkVO>>() {
                                        @Override
                                        public void call(Subscriber<? super List<SocialNetworkVO>> subscriber) {
                                            // The first char is filled for every item before
                                            // sorting because the sort never calls the comparator
                                            // on a one-item list, and markFirstChar needs the
                                            // field set.
                                            List<SocialNetworkVO> data = listHttpResult.getData();
                                            if (data != null) {

                                                for (SocialNetworkVO datum : data) {
                                                    datum.setFirstChar(StringUtil.getFirstChar(datum.getName()));
                                                }

                                                Collections.sort(data, new SocialComparator());
                                            }

                                            markFirstChar(data);
                                            subscriber.onNext(data);

                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SocialNetworkVO>>() {
                                @Override
                                public void call(List<SocialNetworkVO> list) {
                                    // Runs on the main thread after the io work, so the adapter
                                    // and views are touched only here.
                                    mAdapter.replaceAll(list);

                                    // The empty view and pull indicator are closed on every path
                                    // (data, no data, error) so loading never stays stuck.
                                    abEmptyViewHelper.endRefreshOnSuccess(true, mAdapter.getDatas(), onClickListener);
                                    kkPullLayout.refreshComplete();
                                    recycler_contact.scrollToPosition(0);

                                    if (mAdapter.getItemCount() > 0) {
                                        // The footer shows the count only when the list is
                                        // non-empty; otherwise it is removed.
                                        tvTotal.setText(String.format("共 %d 位客户", mAdapter.getItemCount()));
                                        recyclerBuild.addFootView(footerView);
                                    } else {
                                        recyclerBuild.removeFooterView(footerView);
                                    }
                                }
                            });


                        } else {
                            // A response without data still ends the refresh and lets the empty
                            // view judge the current adapter contents.
                            abEmptyViewHelper.endRefreshOnSuccess(true, mAdapter.getDatas(), onClickListener);
                            kkPullLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        abEmptyViewHelper.endRefreshOnFail(true, e, onClickListener);
                        kkPullLayout.refreshComplete();
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);
                    }
                });
    }

    /**
     * Retry handler for the empty and error views; it reloads only when the user check passes.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getUser())) {
                getContactList(true);
            }
        }
    };

    @Override
    protected void onReceive(BaseResponse msg) {
        super.onReceive(msg);
        switch (msg.getCmd()) {
            case ITranCode.SELL_CUSTOMER_DEL:
                // A deleted customer is removed locally by the id carried in msg.getWhat(); the
                // other codes reload the whole list without the loading overlay.
                delCustomer(msg.getWhat());
                break;
            case ITranCode.CUSTOMER_COMPLETE:
                getContactList(false);

                break;
            case ITranCode.NOTE_CUSTOMER_ADD:
                getContactList(false);

                break;
            case ITranCode.EDIT_CUSTOMER:
                getContactList(false);
                break;
        }
    }

    /**
     * Removes only the first item with a matching id; an unknown id leaves the list unchanged.
     */
    public void delCustomer(int customerId) {
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            if (customerId == mAdapter.getDatas().get(i).getId()) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onLoadMore() {
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            abEmptyViewHelper.setEmtyViewData("没有任何活动标签\n\n记事时关联的客户或活动时,\n参与的经纪人会在这里显示", R.drawable.contacts_emptystates);
            getContactList(true);
        }
    };

}
