/*
 * Contacts screen that loads brokers from the server, sorts them into letter groups and shows them
 * in a pull-to-refresh list with a letter side bar. Three filter panels (outlet, expiry days,
 * ownership) feed into the request. Each change of filter or refresh calls getContactList, which
 * sorts the results off the main thread, flags group boundaries and hands the list to the adapter.
 * A search header opens SearchContactActivity with the cached unfiltered list. When the fragment
 * was created with selectAble, a pick made in search is passed back as the host activity's result.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.SideBar;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.SearchContactActivity;
import com.alvevan.loop.adapter.ContactAdapter;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.BrokerOutletVO;
import com.alvevan.loop.bean.get.OuletBrokerList;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ICommonContact;
import com.alvevan.loop.widget.ListFilteView;
import com.alvevan.loop.widget.OptionFilteView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 通讯录页面
 */
public class FragmentContact extends DialogBaseFragment implements IPullRefreshLister, ICommonContact {

    /**
     * Set from the "selectAble" argument; passed to the adapter and to the search screen, and
     * decides whether a search result closes the host activity.
     */
    private boolean selectAble;

    //筛选条件
    private TextView mTvChangeOutlet;
    private RelativeLayout mRlChangeOutlet;
    private ListFilteView mListItemOutlet;

    private TextView mTvChangeDate;
    private RelativeLayout mRlChangeDate;
    private OptionFilteView mOptionDate;

    private TextView mTvChangeBelong;
    private RelativeLayout mRlChangeBelong;
    private OptionFilteView mOptionBelong;

    private LinearLayout mRlFilterLayout;
    private RelativeLayout rvSearch;

    private SideBar mTvSideBar;
    private TextView mTvTip;


    //筛选条件
    private Integer outletId;
    /**
     * The last chosen option of each filter panel, or null before any choice; a value of 0 means
     * no limit and adds nothing to the request.
     */
    private OptionItem dateItem;
    private OptionItem belongItem;


    private PullRefreshHelper mPullRefreshHelper;
    private RecyclerView recycler_contact;
    private KkPullLayout kkPullLayout;
    private LinearLayout llRootview;
    private ContactAdapter mAdapter;
    private RecyclerBuild recyclerBuild;
    private AbEmptyViewHelper abEmptyViewHelper;
    private Drawable upDrawable, downDrawable;
    private View headerView, footerView;
    private TextView tvTotal;
    /**
     * True while the adapter is in multi-select mode for group SMS; flipped only through
     * toggleEdit or reset by reInitSendBtnState.
     */
    private boolean isEdit = false;
    /**
     * Full broker list handed to the search screen; it is replaced only when isAllBroker holds, so
     * a filtered result never overwrites it.
     */
    private List<UserBrokerVO> allBroker;
    private long vaildCount;


    /**
     * Builds the fragment with the outlet to start on and whether the filter bar is hidden; a
     * non-positive outletId is turned into "all outlets" in initData.
     */
    public static FragmentContact getInstance(int outletId, boolean hideAll) {
        FragmentContact fragmentContact = new FragmentContact();
        Bundle bundle = new Bundle();
        bundle.putInt("outletId", outletId);
        bundle.putBoolean("hideAll", hideAll);
        fragmentContact.setArguments(bundle);
        return fragmentContact;
    }

    /**
     * Same as the two-argument factory, plus the selectAble flag that turns on picking a contact
     * for the calling activity.
     */
    public static FragmentContact getInstance(int outletId, boolean hideAll, boolean selectAble) {
        FragmentContact fragmentContact = new FragmentContact();
        Bundle bundle = new Bundle();
        bundle.putInt("outletId", outletId);
        bundle.putBoolean("hideAll", hideAll);
        bundle.putBoolean("selectAble", selectAble);
        fragmentContact.setArguments(bundle);
        return fragmentContact;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_contact;
    }


    @Override
    protected void initView(View v) {
        initHeaderFooter();
        recycler_contact = findView(v, R.id.recycler_contact);
        llRootview = findView(v, R.id.ll_rootview);
        kkPullLayout = findView(v, R.id.mKkPullLayout);
        mTvTip = findView(v, R.id.tv_tip);
        mTvSideBar = findView(v, R.id.tvSideBar);
        mRlChangeOutlet = findView(v, R.id.rl_change_outlet);
        mTvChangeOutlet = findView(v, R.id.tv_change_outlet);
        mListItemOutlet = findView(v, R.id.list_item_outlet);
        mRlFilterLayout = findView(v, R.id.rlFilterLayout);
        mRlFilterLayout.setVisibility(View.VISIBLE);
        mRlChangeDate = findView(v, R.id.rl_change_date);
        mTvChangeDate = findView(v, R.id.tv_change_date);
        mRlChangeBelong = findView(v, R.id.rl_change_belong);
        mTvChangeBelong = findView(v, R.id.tv_change_belong);
        mOptionDate = findView(v, R.id.option_date);
        mOptionBelong = findView(v, R.id.option_belong);
        mAdapter = new ContactAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(recycler_contact).setLinerLayout(true).bindAdapter(mAdapter, true);
        abEmptyViewHelper = new AbEmptyViewHelper(llRootview, getActivity());
        recyclerBuild.addHeadView(headerView);
        mPullRefreshHelper = new PullRefreshHelper(1, Integer.MAX_VALUE, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        kkPullLayout.setLoadMoreEnable(false);
        initOptionItem();
    }

    @Override
    protected void initData() {
        upDrawable = getResources().getDrawable(R.drawable.screen_gray_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.drawable.screen_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("outletId")) {
                outletId = args.getInt("outletId");
            }
            if (args.containsKey("selectAble")) {
                selectAble = args.getBoolean("selectAble", false);
                mAdapter.setSelectAble(selectAble);
            }
            // A missing or non-positive outlet becomes null, which the request and the filter
            // colouring treat as "all outlets".
            if (outletId <= 0) {
                outletId = null;
            }
            // With hideAll the filter bar is GONE, which also makes isAllBroker always true, so
            // every load refreshes the search cache.
            if (args.containsKey("hideAll")) {
                boolean hideAll = args.getBoolean("hideAll", false);
                mRlFilterLayout.setVisibility(hideAll ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Inflated without a parent so the views can be added later as list header and footer.
     */
    private void initHeaderFooter() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_footer, null);
        tvTotal = footerView.findViewById(R.id.footer_text);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_header_search, null);
        rvSearch = headerView.findViewById(R.id.rvSearch);
    }


    @Override
    public void onResume() {
        super.onResume();
        getOutletList();
        getContactList(false, outletId);
    }

    @Override
    public void onRefresh() {
        getContactList(false, outletId);
        getOutletList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getContactList(true, outletId);
        abEmptyViewHelper.setEmtyViewData("还没有联系人", R.drawable.contacts_emptystates);
    }


    /**
     * Scans the adapter for the row whose first letter matches and that markFirstChar flagged as
     * the start of its group; returns -1 when no group has that letter.
     */
    private int getFirstPosition(String first) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            UserBrokerVO model = mAdapter.getItem(i);
            if (first.equals(model.getFirstChar())) {
                if (model.isFirst()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Brings the given row to the top of the list. Above the viewport, scrollToPosition already
     * puts it at the top. If visible, scrolling by its child's top offset aligns it. Below the
     * viewport, scrollToPosition only makes it the last visible row, so a retry is posted after
     * layout. Example: rows 10–20 visible, target 35: the first pass scrolls 35 into view at the
     * bottom, and the posted pass finds it between first and last and scrolls it up to the top.
     */
    private void moveToPosition(int position) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recycler_contact.getLayoutManager();
        if (mLayoutManager != null) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            if (position < firstItem) {
                recycler_contact.scrollToPosition(position);
            } else if (position <= lastItem) {
                int top = recycler_contact.getChildAt(position - firstItem).getTop();
                recycler_contact.scrollBy(0, top);
            } else {
                recycler_contact.scrollToPosition(position);
                recycler_contact.post(new Runnable() {
                    @Override
                    public void run() {
                        moveToPosition(position);
                    }
                });
            }
        }
    }


    @Override
    public void onSendGroupMessageClick() {
        if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            toggleEdit();
        }
    }

    @Override
    public void onSendMessageClick() {
        // The selected phone numbers are read before edit mode is switched off, then opened in the
        // SMS app through an sms: URI; with nothing selected the mode still ends but no app opens.
        if (isEdit) {
            String phoneStr = mAdapter.getPhoneStr();
            toggleEdit();
            if (TextUtils.isEmpty(phoneStr)) {
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneStr)));
        }
    }

    @Override
    public void reInitSendBtnState() {
        isEdit = false;
        if (mAdapter != null) {
            mAdapter.setEdit(isEdit);
        }
    }

    @Override
    public boolean isDataNotEmpty() {
        return AbPreconditions.checkNotEmptyList(mAdapter.getDatas());
    }

    private void toggleEdit() {
        isEdit = !isEdit;
        mAdapter.setEdit(isEdit);
    }

    @Override
    protected void setListener() {
        rvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxActivityResult.getInstance(getContext())
                        .from((Activity) getContext())
                        .startActivityForResult(SearchContactActivity.getLaunchIntent(getActivity(), (ArrayList<UserBrokerVO>) allBroker, selectAble), 100)
                        .subscribe(new Action1<ActivityResult>() {
                            @Override
                            public void call(ActivityResult activityResult) {
                                switch (activityResult.getRequestCode()) {
                                    case 100:
                                        if (activityResult.isOk()) {
                                            if (selectAble && getActivity() != null) {
                                                getActivity().setResult(Activity.RESULT_OK, activityResult.getData());
                                                getActivity().finish();
                                            }
                                        }
                                        break;
                                    default:

                                        break;
                                }
                            }
                        });
            }
        });
        // A touched letter jumps to its group's first row; a letter with no group scrolls to the
        // top instead.
        mTvSideBar.setTextView(mTvTip);
        mTvSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    int position = getFirstPosition(s);
                    if (position != -1) {
                        moveToPosition(position);
                        return;
                    }
                    moveToPosition(0);
                }
            }
        });
        // Each filter header toggles its own panel; setTvFilterStatus closes the others and resets
        // the colours, so the blue "open" colour has to be applied after it.
        mRlChangeOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTvFilterStatus(mListItemOutlet, mListItemOutlet.getVisibility() == View.GONE);
                if (mListItemOutlet.getVisibility() == View.VISIBLE) {
                    mTvChangeOutlet.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        });
        mListItemOutlet.setCallback(new ListFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean isUpdate) {
                if (isUpdate) {
                    mListItemOutlet.setSelectItem(optionItem);
                    mTvChangeOutlet.setText(optionItem.getText());
                    if (optionItem.getValue() >= 0) {
                        outletId = optionItem.getValue();
                    } else {
                        outletId = null;
                    }
                    getContactList(true, outletId);
                }
                setTvFilterStatus(mListItemOutlet, false);
            }
        });
        mRlChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTvFilterStatus(mOptionDate, mOptionDate.getVisibility() == View.GONE);
                if (mOptionDate.getVisibility() == View.VISIBLE) {
                    mTvChangeDate.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        });

        mOptionDate.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean isUpdate) {
                // The chosen option is stored so getContactList can turn its day count into the
                // request's date arguments.
                if (isUpdate) {
                    mOptionDate.setSelectId(optionItem.getValue());
                    mTvChangeDate.setText(optionItem.getText());
                    dateItem = optionItem;
                    getContactList(true, outletId);
                }
                setTvFilterStatus(mOptionDate, false);
            }
        });
        mRlChangeBelong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTvFilterStatus(mOptionBelong, mOptionBelong.getVisibility() == View.GONE);
                if (mOptionBelong.getVisibility() == View.VISIBLE) {
                    mTvChangeBelong.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        });
        mOptionBelong.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean isUpdate) {
                // The stored option's value (1 or 2) is sent as the broker type; 0 sends none.
                if (isUpdate) {
                    mOptionBelong.setSelectId(optionItem.getValue());
                    mTvChangeBelong.setText(optionItem.getText());
                    belongItem = optionItem;
                    getContactList(true, outletId);
                }
                setTvFilterStatus(mOptionBelong, false);
            }
        });
    }

    /**
     * Expects a list already sorted by first letter. Flags the first and last row of each letter
     * group and collects the distinct letters in order. Example: letters A, A, B give row 0 first,
     * row 1 last, row 2 both first and last, and side-bar letters [A, B]. The side bar is updated
     * through post because this runs on the IO thread.
     */
    private void markFirstChar(List<UserBrokerVO> list) {
        if (list == null) {
            return;
        }
        if (list.size() < 1) {
            return;
        }
        // The first and last rows start and end a group by definition; the loop then only compares
        // neighbours.
        list.get(0).setFirst(true);
        list.get(list.size() - 1).setLast(true);
        final List<String> firstChar = new ArrayList<>();
        String first = list.get(0).getFirstChar();
        firstChar.add(first);
        for (int i = 1; i < list.size(); i++) {
            list.get(i).setFirst(!list.get(i).getFirstChar().equals(list.get(i - 1).getFirstChar()));
            list.get(i - 1).setLast(!list.get(i).getFirstChar().equals(list.get(i - 1).getFirstChar()));
            if (!list.get(i).getFirstChar().equals(list.get(i - 1).getFirstChar())) {
                firstChar.add(list.get(i).getFirstChar());
            }
        }
        mTvSideBar.post(() -> {
            mTvSideBar.setB(firstChar.toArray(new String[0]));
            mTvSideBar.setVisibility(View.VISIBLE);
        });
    }

    /**
     * isFirst only controls the empty-view loading state. Filters that are 0 or unset become null
     * arguments. Example: the "7天" date option gives dateType 0 and dateCount 7, and "不归属于我" gives
     * brokerType 2.
     */
    private void getContactList(boolean isFirst, Integer outletId) {
        if (isFirst) {
            abEmptyViewHelper.beginRefresh();
        }
        Integer dateType = null;
        Integer dateCount = null;
        if (dateItem != null && dateItem.getValue() > 0) {
            dateType = 0;
            dateCount = dateItem.getValue();
        }
        Integer brokerType = null;
        if (belongItem != null && belongItem.getValue() > 0) {
            brokerType = belongItem.getValue();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                .getBrokersListWidthOutlet(outletId, "", brokerType, dateCount, dateType), this.<KKHttpResult<OuletBrokerList>>bindToLifecycleDestroy(), new NetSubscriber<OuletBrokerList>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<OuletBrokerList> httpResult) {
                // A reply without data only stops the pull animation, so the current list stays on
                // screen.
                if (httpResult == null || httpResult.getData() == null) {
                    kkPullLayout.refreshComplete();
                    return;
                }
                // The raw items are cached right away so search works before sorting finishes; the
                // sorted list replaces them on the main thread below.
                if (isAllBroker()) {
                    allBroker = httpResult.getData().getItems();
                }
                // Letter extraction, sorting and group flagging run on Schedulers.io(); only
                // adapter, footer and scroll updates come back on the main thread.
                Observable.create(new Observable.OnSubscribe<List<UserBrokerVO>>() {
                    @Override
                    public void call(Subscriber<? super List<UserBrokerVO>> subscriber) {
                        List<UserBrokerVO> list = new ArrayList<UserBrokerVO>();
                        if (httpResult.getData() != null && httpResult.getData().getItems() != null) {
                            list.addAll(httpResult.getData().getItems());
                            vaildCount = httpResult.getData().getCount();
                        }
                        for (UserBrokerVO model : list) {
                            model.setFirstChar(StringUtil.getFirstChar(model.getBrokerName()));
                        }
                        SocialComparator mSocialComparator = new SocialComparator();
                        Collections.sort(list, mSocialComparator);
                        markFirstChar(list);
                        subscriber.onNext(list);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<UserBrokerVO>>() {
                            @Override
                            public void call(List<UserBrokerVO> userBrokerVO) {
                                if (isAllBroker()) {
                                    allBroker = userBrokerVO;
                                }
                                mAdapter.replaceAll(userBrokerVO);
                                abEmptyViewHelper.endRefreshOnSuccess(true, mAdapter.getDatas(), onClickListener);
                                kkPullLayout.refreshComplete();
                                recycler_contact.scrollToPosition(0);
                                // The footer shows the number of brokers and is removed when the
                                // list is empty.
                                if (mAdapter.getItemCount() > 0) {
                                    tvTotal.setText(String.format("共 %d 位经纪人", mAdapter.getItemCount()));
                                    recyclerBuild.addFootView(footerView);
                                } else {
                                    recyclerBuild.removeFooterView(footerView);
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                abEmptyViewHelper.endRefreshOnFail(true, e, onClickListener);
                kkPullLayout.refreshComplete();
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
            }
        });
    }

    /**
     * True when the filter bar is hidden or no filter is active, meaning the loaded list is the
     * full, unfiltered one. Example: choosing the 3-day option makes this false, so the search
     * cache keeps the earlier full list.
     */
    private boolean isAllBroker() {
        return mRlFilterLayout.getVisibility() == View.GONE || ((outletId == null || outletId == 0) && (dateItem == null || dateItem.getValue() == 0) && (belongItem == null || belongItem.getValue() == 0));
    }

    /**
     * Retry action for the empty and error views; it reloads only when a user is signed in and
     * getDepartmentId() returns 3.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getUser()) && AbUserCenter.getUser().getDepartmentId() == 3) {
                getContactList(true, outletId);

            }
        }
    };

    /**
     * Orders by first letter, with "#" before everything and "@" after everything. When either
     * letter falls outside 'A'..'z' the natural order is reversed; otherwise it is plain string
     * order. Example: "#", "A", "B", "@" come out in that order. Each comparison also writes the
     * computed letter back onto both items.
     */
    private class SocialComparator implements Comparator<UserBrokerVO> {
        @Override
        public int compare(UserBrokerVO o1, UserBrokerVO o2) {
            String s1 = StringUtil.getFirstChar(o1.getBrokerName());
            o1.setFirstChar(s1);
            String s2 = StringUtil.getFirstChar(o2.getBrokerName());
            o2.setFirstChar(s2);
            if (s1.equals("@")) {
                return s2.equals("@") ? 0 : 1;
            }
            if (s2.equals("@")) {
                return -1;
            }
            if (s1.equals("#")) {
                return s2.equals("#") ? 0 : -1;
            }
            if (s2.equals("#")) {
                return 1;
            }
            if (s1.charAt(0) < 'A' || s1.charAt(0) > 'z' || s2.charAt(0) < 'A' || s2.charAt(0) > 'z') {
                return -s1.compareTo(s2);
            }
            return s1.compareTo(s2);
        }
    }

    @Override
    protected void onReceive(BaseResponse response) {
        super.onReceive(response);
        if (response.getWhat() == 1000 || response.getCmd() == ITranCode.CUSTOMER_COMPLETE || response.getCmd() == ITranCode.REFRESH_BROKER_lIST) {
            getContactList(false, outletId);
            getOutletList();
        }
    }

    /**
     * Builds the outlet filter options as "name (N人)" with the outlet id as value, and puts an
     * "all" entry with value -1 first whose count is the sum of all outlets. Example: outlets with
     * 3 and 5 people give "全部 (8人)". If the current outletId is still in the list, its label and
     * selection are restored.
     */
    private void getOutletList() {

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                .getOutletList(), this.<KKHttpResult<BrokerOutletVO>>bindToLifecycleDestroy(), new NetSubscriber<BrokerOutletVO>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<BrokerOutletVO> httpResult) {
                List<OptionItem> optionItems = new ArrayList<>();
                OptionItem selectItem = null;
                int peopleNum = 0;
                if (httpResult != null && httpResult.getData() != null) {
                    List<BrokerOutletVO.OutletsBean> outletList = httpResult.getData().getOutlets();
                    for (BrokerOutletVO.OutletsBean outletsBean : outletList) {
                        peopleNum += outletsBean.getPeopleNumber();
                        OptionItem optionItem = new OptionItem(outletsBean.getOutletName() + " (" + outletsBean.getPeopleNumber() + "人)", outletsBean.getOutletId());
                        optionItems.add(optionItem);
                        if (outletId != null && optionItem.getValue() == outletId) {
                            selectItem = optionItem;
                        }
                    }
                }
                optionItems.add(0, new OptionItem("全部" + " (" + peopleNum + "人)", -1));
                mListItemOutlet.setInitData(optionItems, "经纪门店");
                if (selectItem != null) {
                    mTvChangeOutlet.setText(selectItem.getText());
                    mListItemOutlet.setSelectItem(selectItem);
                }
            }
        });
    }

    /**
     * Closes all three panels with down arrows, then opens or closes only the requested one.
     * Afterwards each header's text colour is reset: orange while its filter is active, gray
     * otherwise.
     */
    private void setTvFilterStatus(View action, boolean isShow) {
        mListItemOutlet.setVisibility(View.GONE);
        mTvChangeOutlet.setCompoundDrawables(null, null, downDrawable, null);
        mOptionDate.setVisibility(View.GONE);
        mTvChangeDate.setCompoundDrawables(null, null, downDrawable, null);
        mOptionBelong.setVisibility(View.GONE);
        mTvChangeBelong.setCompoundDrawables(null, null, downDrawable, null);
        if (action == mListItemOutlet) {
            mListItemOutlet.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTvChangeOutlet.setCompoundDrawables(null, null, isShow ? upDrawable : downDrawable, null);
        } else if (action == mOptionDate) {
            mOptionDate.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTvChangeDate.setCompoundDrawables(null, null, isShow ? upDrawable : downDrawable, null);
        } else if (action == mOptionBelong) {
            mOptionBelong.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTvChangeBelong.setCompoundDrawables(null, null, isShow ? upDrawable : downDrawable, null);
        }

        if (belongItem != null && belongItem.getValue() != 0) {
            mTvChangeBelong.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else {
            mTvChangeBelong.setTextColor(getResources().getColor(R.color.c_666666));
        }
        if (dateItem != null && dateItem.getValue() != 0) {
            mTvChangeDate.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else {
            mTvChangeDate.setTextColor(getResources().getColor(R.color.c_666666));
        }
        mTvChangeOutlet.setTextColor(getResources().getColor(outletId == null ? R.color.c_666666 : R.color.cl_ff801a));
    }

    /**
     * Date values are day counts sent as dateCount; ownership values are sent as brokerType. In
     * both lists 0 ("不限") means no filter.
     */
    private void initOptionItem() {
        List<OptionItem> dateList = new ArrayList<>();
        dateList.add(new OptionItem("不限", 0));
        dateList.add(new OptionItem("7天", 7));
        dateList.add(new OptionItem("3天", 3));
        dateList.add(new OptionItem("1天", 1));
        mOptionDate.setInitData(dateList, "到期时间");
        List<OptionItem> belongList = new ArrayList<>();
        belongList.add(new OptionItem("不限", 0));
        belongList.add(new OptionItem("归属于我", 1));
        belongList.add(new OptionItem("不归属于我", 2));
        mOptionBelong.setInitData(belongList, "归属");

    }
}
