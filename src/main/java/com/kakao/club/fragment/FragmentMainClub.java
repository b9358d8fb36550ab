/*
 * Hosts the club screen: a tab bar above a paging view, with one page per channel. The shared
 * clubChannels list backs ChannelFragmentAdapter. Index 0 is always the default "main" channel, an
 * optional "group" channel sits at index 1, and the server's channels follow. On lazy load the
 * pages are built from the channel list cached in preferences. The server is then asked for
 * channels, group membership and the default title, and each reply reconciles the list, rebuilds
 * the tabs and saves the result. Event-bus commands in onReceive switch tabs and trigger
 * refreshes, and clicks open publishing, channel management, search and the user's own posts.
 */
package com.kakao.club.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.bean.get.BrokerDetailBean;
import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.ActivitySearch;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.adapter.ChannelFragmentAdapter;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.WuZhouNianTools;
import com.kakao.club.view.ChannelManagerDialog;
import com.kakao.club.view.FunctionDialog;
import com.kakao.club.view.SkipViewPager;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.OrgVO;
import com.kakao.club.vo.UserInfoVO;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.club.vo.setting.UISetting;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab and page positions match clubChannels indexes one to one, so any lookup by position (current
 * column, tab styling, publish target) reads clubChannels at the pager's current item.
 */
public class FragmentMainClub extends CBaseFragment implements View.OnClickListener {
    private LinearLayout llSearch;
    private ImageView imgPublish;
    private SkipViewPager viewPager;
    private ImageView imgHead;

    private TabLayout tablayout;
    private ImageView btnMenu;
    private ImageView imgBack;
    private static final int[] items = {R.string.club_my_topic, R.string.club_my_people,
            R.string.club_newar_talk, R.string.club_my_collection,};
    private ChannelFragmentAdapter adapter;
    private LinearLayout llNotice;
    /**
     * Organisation last passed to setMyGroupTab, or null when the user has no group; it selects
     * the comparison branch in getChannels, the entries skipped by getOrderList, and the channel
     * manager's hasGroup flag.
     */
    private OrgVO groupOrgVo;
    /**
     * One reusable instance for the group channel, filled in by initData and setMyGroupTab;
     * removal finds it by its columnId "group".
     */
    private Channel homeChannel = new Channel();
    private boolean channelInited = false;
    /**
     * 红包入口
     */
    private Button btnRedEnvelopEntrance;
    /**
     * 功能选择弹出窗口
     */
    private FunctionDialog menuWindow;

    /**
     * List handed to the adapter; code that changes it after the adapter exists calls
     * notifyDataSetChanged so pages and tabs follow.
     */
    private ArrayList<Channel> clubChannels = new ArrayList<Channel>();
    /**
     * Column id of the selected channel, saved before the list is replaced or reordered so that
     * refreshChannelOrder and getChannels can select it again; while empty, refreshChannelOrder
     * does nothing.
     */
    private String currentChannelId = "";
    private RelativeLayout rlHead;

    /**
     * isHomeIn is stored under "showBack", which initView reads to decide whether the back button
     * is visible.
     */
    public static FragmentMainClub getInstance(boolean isHomeIn) {
        FragmentMainClub brokerFragment = new FragmentMainClub();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", isHomeIn);
        brokerFragment.setArguments(bundle);
        return brokerFragment;
    }


    @Override
    public int loadView() {
        return R.layout.activity_main_p;
    }

    @Override
    public void initView(View view) {
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens instead of being
        // covered by it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imgBack = view.findViewById(R.id.img_back);
        llSearch = view.findViewById(R.id.ll_search);
        imgPublish = view.findViewById(R.id.img_publish);
        imgHead = view.findViewById(R.id.img_head);
        rlHead = view.findViewById(R.id.rl_head);
        btnRedEnvelopEntrance = view.findViewById(R.id.btn_red_envelop_entrance);
        btnMenu = view.findViewById(R.id.btn_menu);
        tablayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.vp_club);

        Bundle arguments = getArguments();
        // Visibility is only changed when the argument was supplied; otherwise the layout's own
        // visibility stays.
        if (arguments != null && arguments.containsKey("showBack"))
            imgBack.setVisibility(arguments.getBoolean("showBack", false) ? View.VISIBLE : View.GONE);

        StatusBarUtil.setStatusPadding(getActivity(), rlHead);//设置标题栏物理像素高度设置+沉浸式状态栏
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AbLazyLogger.d("lazyLoad=setUserVisibleHint== %s", "FragmentMainClub");
    }

    @Override
    public void initData() {
        WuZhouNianTools.getInstance().isWuZhouNianOpen();

        SendingPostsCache.getInstance().cleanSendingPosts();
        SharedPreferencesUtils.getInstance().putBoolValue("CollectionListSync", true);
        // Cleared here and written again with the full channel list whenever getChannels rebuilds
        // or refreshChannelOrder reorders.
        AbSharedUtil.putString("Channels", "");

        // lId 1 matches the slot the group channel takes; the default channel uses lId 0 and
        // server channels get 2 and up in getChannels.
        homeChannel.columnId = "group";
        homeChannel.lId = 1;
        homeChannel.title = "小组";
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onReceive(BaseResponse response) {
        // Dispatches event-bus commands by numeric code; several cases return early while the
        // adapter is still null, because their handlers change the adapter's list.
        switch (response.getCmd()) {
            case 515:
                refreshChannelOrder();
                break;
            // Selects the named column, then re-broadcasts the same column id as command 514 so
            // other listeners can follow the switch.
            case 516:
                String columnId = (String) response.getData();
                int position = getPositionByColumnId(columnId);
                viewPager.setCurrentItem(position);

                BaseResponse newResponse = new BaseResponse();
                newResponse.setCmd(514);
                newResponse.setData(columnId);
                TViewWatcher.newInstance().notifyAll(newResponse);
                break;
            case 31003:
                // Ignored until initAboutUser has built the adapter, since setMyGroupTab calls
                // notifyDataSetChanged on it.
                if(adapter==null)
                    return;
                OrgVO orgVO = (OrgVO) response.getData();
                // Only an organisation with a positive id counts as membership; a null or
                // non-positive one clears the stored group and removes the group tab.
                if (AbPreconditions.checkNotNullRetureBoolean(orgVO)
                        && orgVO.getOrgId() > 0) {
                    AbUserCenter.setGroupInfo(orgVO);
                    setMyGroupTab(orgVO);
                } else {
                    AbUserCenter.setGroupInfo(null);
                    setMyGroupTab(null);
                }
                break;
            case 30005://UI设置更新
                // The festival tab style is applied again because the UI setting it reads may have
                // changed.
                set518Tab();
                setWuZhouNian();
                break;
            case 31009://点击热点
                if (AbPreconditions.checkNotNullRetureBoolean(response.getData())) {
                    BannerRecordVO bannerRecordVO = (BannerRecordVO) response.getData();
                    Intent topicIntent = new Intent(getActivity(), ActivityTopicDetail.class);
                    topicIntent.putExtra("isTopic", true);
                    topicIntent.putExtra("title", bannerRecordVO.title);
                    // The banner's contentUrl is passed on as the topic detail's talkType.
                    topicIntent.putExtra("talkType", bannerRecordVO.contentUrl);

                    ActivityManagerUtils.getManager().goTo(getActivity(), topicIntent);
                }
                break;
            case 518:
                int postion = getPositionByColumnId((String) response.getData());
                // An unknown column id gives -1 and leaves the current page unchanged.
                if (postion >= 0)
                    viewPager.setCurrentItem(postion);
                break;
            case 30004:
                // 回到第一个频道
                if (viewPager.getChildCount() > 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case 31006:
                // 显示标题对应的频道
                if (viewPager != null && AbPreconditions.checkNotEmptyList(clubChannels) && AbPreconditions.checkNotNullRetureBoolean(response.getData())) {
                    String title1 = (String) response.getData();
                    for (int i = 0; i < clubChannels.size(); i++) {
                        if (TextUtils.equals(clubChannels.get(i).title, title1)) {
                            if (viewPager.getChildCount() > 0) {
                                viewPager.setCurrentItem(i);
                            }
                            break;
                        }
                    }
                }
                break;
            case 519:
                if (adapter == null)
                    return;
                // Refreshes quietly, without the loading indicator, and re-reads group membership,
                // which may re-add the group tab.
                getChannels(false);
                getUserGroup();
                break;
        }
    }

    @Override
    public void setListener() {
        imgBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        imgPublish.setOnClickListener(this);
        btnRedEnvelopEntrance.setOnClickListener(this);
        btnMenu.setOnClickListener(this);

    }
    /**
     * initAboutUser runs first so the adapter and the cached channels exist when the group and
     * title replies call setMyGroupTab and refreshChannelOrder.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initAboutUser();
        getUserGroup();
        getTitle();
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        // A retry only reloads the user profile; channels are not fetched again here.
        getUserInfo();
    }

    private void getUserInfo() {
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getUserInfo(), bindToLifecycleDestroy(), new NetSubscriber<UserInfoVO>() {
            @Override
            public void onNext(KKHttpResult<UserInfoVO> infoVOKKHttpResult) {
                // Copies the server profile fields onto the cached user bean and saves it, so
                // later reads from AbUserCenter see the refreshed name, company and avatar.
                if (AbPreconditions.checkNotNullRetureBoolean(infoVOKKHttpResult.getData())) {
                    BrokerDetailBean userBean = AbUserCenter.getUser();
                    userBean.setId(infoVOKKHttpResult.getData().getId());
                    userBean.setDepartment(infoVOKKHttpResult.getData().getDepartment());
                    userBean.setUserBindFlag(infoVOKKHttpResult.getData().getUserBindFlag());
                    userBean.setCompanyName(infoVOKKHttpResult.getData().getCompanyName());
                    userBean.setDepartmentId(infoVOKKHttpResult.getData().getDepartmentId());
                    userBean.setPosition(infoVOKKHttpResult.getData().getPosition());
                    userBean.setUserAvatar(infoVOKKHttpResult.getData().getUserAvatar());
                    userBean.setRealName(infoVOKKHttpResult.getData().getRealName());
                    userBean.setBusinessGroupName(infoVOKKHttpResult.getData().getBusinessGroupName());
                    userBean.setGroupName(infoVOKKHttpResult.getData().getGroupName());
                    userBean.setPermissionList(infoVOKKHttpResult.getData().getPermissionList());
                    AbUserCenter.saveUserInfo(userBean);
                }
            }
        });
    }

    private void getUserGroup() {
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getUserGroup(), bindToLifecycleDestroy(), new NetSubscriber<OrgVO>() {
            @Override
            public void onNext(KKHttpResult<OrgVO> orgVOKKHttpResult) {
                // Same membership rule as command 31003: a non-null organisation with a positive
                // id adds the group tab, anything else removes it.
                if (AbPreconditions.checkNotNullRetureBoolean(orgVOKKHttpResult.getData())
                        && orgVOKKHttpResult.getData().getOrgId() > 0) {
                    AbUserCenter.setGroupInfo(orgVOKKHttpResult.getData());
                    setMyGroupTab(orgVOKKHttpResult.getData());
                } else {
                    AbUserCenter.setGroupInfo(null);
                    setMyGroupTab(null);
                }
            }
        });
    }

    /**
     * Keeps clubChannels in step with group membership. Null removes the group channel. A non-null
     * org inserts it at index 1, right after the default channel, unless it is already in
     * the list. groupOrgVo is updated in every case.
     */
    private void setMyGroupTab(OrgVO orgVO) {
        if (orgVO == null) {
            // Finds the first entry with the group columnId; only that one entry is removed.
            int matchPostion = -1;
            for (int i = 0; i < clubChannels.size(); i++) {
                if (TextUtils.equals(clubChannels.get(i).columnId, homeChannel.columnId)) {
                    matchPostion = i;
                    break;
                }
            }
            if (matchPostion > -1) {
                clubChannels.remove(matchPostion);
                adapter.notifyDataSetChanged();
            }
        } else if (!clubChannels.contains(homeChannel)) {
            homeChannel.groupId = orgVO.getOrgId();
            // Inserting at index 1 keeps the default channel first; on an empty list the group
            // channel simply becomes the only entry.
            if (clubChannels.size() > 0)
                clubChannels.add(1, homeChannel);
            else
                clubChannels.add(homeChannel);
            adapter.notifyDataSetChanged();
        }
        this.groupOrgVo = orgVO;
        setWuZhouNian();
    }

    /**
     * Issues the channel request, then fills clubChannels from the JSON cached under getKey2. When
     * nothing usable is cached (parse gives null) it falls back to just the default channel, so
     * the adapter always starts with at least one page.
     */
    private void initAboutUser() {
        getChannels(true);
        List<Channel> list = AbJsonParseUtils.jsonToBean(AbSharedUtil.getString(getKey2(), ""), new TypeToken<List<Channel>>() {
        }.getType());
        if (list != null) {
            clubChannels.addAll(list);
        } else {
            initDefaultChannel();
        }
        // Keeps up to 20 pages on each side of the current one alive, so switching channels does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(20);
        adapter = new ChannelFragmentAdapter(getChildFragmentManager(), clubChannels);
        viewPager.setAdapter(adapter);
        // With autoRefresh true, the tab layout rebuilds its tabs when the adapter reports data
        // changes.
        tablayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing runs once the fragment is detached, since every branch needs the activity.
        if (!AbPreconditions.checkNotNullRetureBoolean(getActivity()))
            return;

        // Request 2 is a camera capture whose path is held in PhotoUtil.fileName; a present path
        // opens the publisher with type 2 and that single file, and a missing one shows a failure
        // toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String fileName = PhotoUtil.fileName;
            if (!StringUtil.isNull(fileName)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(fileName);

                Intent intent = new Intent(getActivity(), ActivityPublish.class);
                intent.putExtra("type", 2);
                intent.putStringArrayListExtra("list", list);
                intent.putParcelableArrayListExtra("channels", getPublishChannels());
                intent.putExtra("columnId", clubChannels.get(viewPager.getCurrentItem()).columnId);
                intent.putExtra("selectModeEnable", true);
                startActivityForResult(intent, 1);
            } else {
                ToastUtils.showMessage(getActivity(), "拍照失败！");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            ArrayList<String> list = data.getStringArrayListExtra("picUrls");
            Intent intent = new Intent(getActivity(), ActivityPublish.class);
            intent.putExtra("type", 3);
            intent.putStringArrayListExtra("list", list);
            intent.putParcelableArrayListExtra("channels", getPublishChannels());
            intent.putExtra("columnId", clubChannels.get(viewPager.getCurrentItem()).columnId);
            intent.putExtra("selectModeEnable", true);
            startActivityForResult(intent, 1);
        } else {
            // Any other result, including request 1 from the publisher itself, is forwarded to the
            // fragment of the current page.
            if (adapter != null && adapter.getFragmentByPosition(viewPager.getCurrentItem()) != null) {
                adapter.getFragmentByPosition(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Returns a new ArrayList holding the same Channel objects, so the receiver can change list
     * membership without touching clubChannels.
     */
    private ArrayList<Channel> getPublishChannels() {
        ArrayList<Channel> publishChannels = new ArrayList<>();
        publishChannels.addAll(clubChannels);
        return publishChannels;
    }

    private void initDefaultChannel() {
        Channel channel = new Channel();
        channel.columnId = "main";
        channel.lId = 0;
        // The title comes from the value getTitle cached under getKey, with the built-in fallback
        // when nothing is cached yet.
        channel.title = AbSharedUtil.getString(getKey(), "大厅");
        clubChannels.add(channel);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO tracking agent before handling it.
        VdsAgent.onClick(this, v);
        int i = v.getId();

        if (v == imgPublish) {
            if (menuWindow == null)
                menuWindow = new FunctionDialog(getActivity(), true);
            menuWindow.checkNetwork(getActivity());
            menuWindow.doBlur(getActivity().getWindow().getDecorView());
            menuWindow.setChannels(getPublishChannels(), clubChannels.get(viewPager.getCurrentItem()).columnId,true);
            menuWindow.show();
            VdsAgent.showDialog((Dialog) menuWindow);

        } else if (i == R.id.btn_menu) {
            // Remembers the current column so that a later command 515 can restore the selection
            // after the manager reorders channels.
            currentChannelId = clubChannels.get(viewPager.getCurrentItem()).columnId;
            ChannelManagerDialog channelManager = new ChannelManagerDialog(getActivity(), clubChannels);
            channelManager.setHasGroup(groupOrgVo == null ? false : true);
            channelManager.setOnItemClickLis(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Maps the tapped position to its title, then selects the first channel with
                    // that title; the dialog only closes when the pager has pages to switch to.
                    if (AbPreconditions.checkElementIndexReturnBoolean(position, clubChannels.size())) {
                        String title = clubChannels.get(position).title;
                        for (int i = 0; i < clubChannels.size(); i++) {
                            if (TextUtils.equals(clubChannels.get(i).title, title)) {
                                if (viewPager.getChildCount() > 0) {
                                    viewPager.setCurrentItem(i);
                                    channelManager.dismiss();
                                }
                                break;
                            }
                        }
                    }
                }
            });
            channelManager.doBlur(getActivity().getWindow().getDecorView());
            channelManager.show();
            VdsAgent.showDialog((Dialog) channelManager);

        } else if (v == llSearch) {
            startActivity(new Intent(getActivity(), ActivitySearch.class));
        } else if (v == imgBack) {
            if (getActivity() == null)
                return;

            getActivity().finish();
        } else if (v == imgHead) {
            Intent brokerIntent = new Intent(getActivity(), ActivityBrokerPost.class);
            // The broker id is always sent; name, company and avatar are added only when a cached
            // user exists.
            brokerIntent.putExtra("brokerId", AbUserCenter.getBrokerID());

            if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getUser())) {
                brokerIntent.putExtra("brokerName", AbUserCenter.getUser().getRealName());
                brokerIntent.putExtra("companyandcity", AbUserCenter.getUser().getCompanyName());
                brokerIntent.putExtra("headImageUrl", AbUserCenter.getUser().getUserAvatar());
            }
            startActivity(brokerIntent);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog's header is refreshed on every resume, but only if the dialog has already
        // been created.
        if (menuWindow != null) {
            menuWindow.refreshHead(getActivity());
        }
    }

    /**
     * Re-selects the saved column after the list was reordered or retitled. The loop keeps the
     * last matching index, or 0 if none matches. Page listeners are cleared and the tabs rebuilt,
     * which drops custom tab views, so set518Tab must run after setupWithViewPager. Both
     * preference keys then get the same list, and the order is sent to the server.
     */
    private void refreshChannelOrder() {
        if (StringUtil.isNullOrEmpty(currentChannelId))
            return;
        viewPager.clearOnPageChangeListeners();
        int position = 0;
        for (int i = 0; i < clubChannels.size(); i++) {
            if (clubChannels.get(i).columnId.equals(currentChannelId))
                position = i;
        }
        adapter.notifyDataSetChanged();
        tablayout.removeAllTabs();
        tablayout.setupWithViewPager(viewPager);
        set518Tab();
        setWuZhouNian();
        viewPager.setCurrentItem(position);

        AbSharedUtil.putString("Channels", AbJsonParseUtils.getJsonString(getPublishChannels()));
        AbSharedUtil.putString(getKey2(), AbJsonParseUtils.getJsonString(clubChannels));
        saveChannelOrder();
    }

    /**
     * Builds the order sent to the server, skipping index 0 and any channel whose groupId equals
     * the current org id. Example: [main, group, a, b] with a group gives [a, b]; [main, a]
     * without one gives [a]. The result is null when only the default (and group) channels exist.
     */
    private List<String> getOrderList() {
        if (groupOrgVo != null) {
            if (clubChannels.size() <= 2)
                return null;
        } else {
            if (clubChannels.size() <= 1)
                return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 1; i < clubChannels.size(); i++) {
            if (groupOrgVo != null && groupOrgVo.getOrgId() == clubChannels.get(i).groupId) {
                continue;
            }
            list.add(clubChannels.get(i).columnId);
        }
        return list;
    }

    /**
     * Skipped without a logged-in user. The body is JSON with brokerId and columnIds, and the
     * server's reply is ignored.
     */
    private void saveChannelOrder() {
        if(AbUserCenter.getUser()==null){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("columnIds", getOrderList());
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postSaveChannelOrder(AbJsonParseUtils.getJsonString(map)), bindToLifecycleDestroy(), new NetSubscriber<String>() {
            @Override
            public void onNext(KKHttpResult<String> httpResult) {
            }
        });
    }

    private void getChannels(boolean showNetLoading) {
        // With showNetLoading, the subscription also drives the netWorkLoading indicator; the
        // quiet refresh from command 519 passes false.
        AbRxJavaUtils.toSubscribe(showNetLoading//显示网络加载动画
                ? ClubApi.getInstance().getChannelList(AbUserCenter.getBrokerID()).doOnSubscribe(this)
                : ClubApi.getInstance().getChannelList(AbUserCenter.getBrokerID()), bindToLifecycleDestroy(), new NetSubscriber<List<Channel>>(
                showNetLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<List<Channel>> httpResult) {
                channelInited = true;

                List<Channel> data = httpResult.getData();

                // The current column is captured before any rebuild so that the same channel can
                // be selected again afterwards.
                currentChannelId = clubChannels.get(viewPager.getCurrentItem()).columnId;
                // With only the default channel present, comparison is skipped and a non-empty
                // server list is always applied.
                boolean needNotify = clubChannels.size() > 1 ? true : false;

                if (needNotify) {//比较本地与服务端的频道是否一致
                    List<Channel> localChannels = clubChannels.subList(1, clubChannels.size());
                    // Without a group, the lists count as equal when sizes match and every server
                    // channel has a local match on columnId, title and isAdviceColumn, in any
                    // order. For example, local [main, a, b] and server [b, a] are equal, so the
                    // reply returns without changes.
                    if (groupOrgVo == null) {
                        if (data.size() == localChannels.size()) {
                            needNotify = false;
                            for (int i = 0; i < data.size(); i++) {
                                needNotify = true;
                                for (int j = 0; j < localChannels.size(); j++) {
                                    if (data.get(i).columnId.equals(localChannels.get(j).columnId) &&
                                            data.get(i).title.equals(localChannels.get(j).title) &&
                                            data.get(i).isAdviceColumn == localChannels.get(j).isAdviceColumn) {
                                        needNotify = false;
                                        break;
                                    }
                                }
                                if (needNotify)
                                    break;
                            }
                        }
                        if (!needNotify)
                            return;
                    } else {
                        // With a group, the server list must be one shorter than the local list
                        // after the default, because it omits the group. Entries are then compared
                        // in order, with the server index shifted back by one after the group
                        // entry. Example: local [group, a, b] and server [a, b] match and nothing
                        // is refreshed; order matters here and isAdviceColumn is not checked.
                        boolean isRefresh = true;
                        if (data.size() == localChannels.size() - 1) {
                            boolean isAdded = false;
                            isRefresh = false;
                            for (int i = 0; i < localChannels.size(); i++) {
                                if (TextUtils.equals(homeChannel.columnId,
                                        localChannels.get(i).columnId)) {
                                    isAdded = true;
                                    continue;
                                }

                                int index = isAdded ? i - 1 : i;
                                if (index >= data.size() || !(data.get(index).columnId.equals(localChannels.get(i).columnId) &&
                                        data.get(index).title.equals(localChannels.get(i).title))) {
                                    isRefresh = true;
                                    break;
                                }
                            }
                        }
                        if (!isRefresh)
                            return;
                    }
                }

                // An empty server list leaves the current channels unchanged; otherwise the list
                // is rebuilt as default plus server channels. This rebuild does not re-insert the
                // group channel.
                if (StringUtil.isListNoNull(data)) {
                    clubChannels.clear();
                    initDefaultChannel();
                    for (int i = 0; i < data.size(); i++) {
                        // Server channels are numbered from 2, after the default (0) and group (1)
                        // slots.
                        data.get(i).lId = i + 2;
                        clubChannels.add(data.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    int position = getPositionByColumnId(currentChannelId);
                    viewPager.clearOnPageChangeListeners();
                    tablayout.removeAllTabs();
                    tablayout.setupWithViewPager(viewPager);
                    set518Tab();
                    // Re-selects the column captured before the rebuild. The festival tab is
                    // styled first, because tabs were just recreated.
                    viewPager.setCurrentItem(position);

                    AbSharedUtil.putString("Channels", AbJsonParseUtils.getJsonString(getPublishChannels()));
                    AbSharedUtil.putString(getKey2(), AbJsonParseUtils.getJsonString(clubChannels));

                }
            }

            @Override
            public void onError(Throwable e) {
                // The flag is set on failure as well, so it marks that the request finished, not
                // that it succeeded.
                channelInited = true;
                super.onError(e);
            }
        });
    }

    /**
     * Returns the first index with an equal columnId, or -1 when the column is absent.
     */
    private int getPositionByColumnId(String columnId) {
        for (int i = 0; i < clubChannels.size(); i++) {
            if (clubChannels.get(i).columnId.equals(columnId))
                return i;
        }
        return -1;
    }


    /**
     * 设置普通UI设置的Tab
     */
    private void set518Tab() {
        // Reads the cached UI setting JSON; an empty value leaves setting null and no tab is
        // restyled.
        String strVal = SharedPreferencesUtils.getInstance().getStrValue("clubUISetting", "");
        UISetting setting = null;
        if (!TextUtils.isEmpty(strVal)) {
            setting = JsonParseUtils.jsonToBean(strVal, new TypeToken<UISetting>() {
            }.getType());
        }
        if (setting != null && setting.isBrokerFestival() && tablayout != null) {
            int count = clubChannels.size();

            for (int i = 0; i < count; i++) {
                // The festival column id is compared as a string, and its tab is looked up by the
                // same index as in clubChannels.
                if (clubChannels.get(i).columnId.equals("" + setting.getBrokerFestivalColumnId())) {
                    //节日频道使用自定义的Tab样式
                    TabLayout.Tab tab = tablayout.getTabAt(i);
                    if (tab != null) {
                        View tabItem = inflater.inflate(R.layout.club_tab_item, null);
                        tab.setCustomView(tabItem);
                    }
                }
            }
        }
    }

    /**
     * 检查五周年开关
     */
    private void setWuZhouNian() {
        WuZhouNianTools.getInstance().isWuZhouNianOpen();
    }


    /**
     * Caches the server's default-channel title under getKey for future initDefaultChannel calls.
     * When the code is 0, it also renames every lId 0 channel and calls refreshChannelOrder, which
     * redraws only once currentChannelId has been recorded.
     */
    private void getTitle() {
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTitle(), bindToLifecycleDestroy(), new NetSubscriber<Channel>() {
            @Override
            public void onNext(KKHttpResult<Channel> channelKKHttpResult) {
                if (channelKKHttpResult != null && channelKKHttpResult.getData() != null) {
                    AbSharedUtil.putString(getKey(), channelKKHttpResult.getData().title);
                    if (clubChannels != null && channelKKHttpResult.getCode() == 0 && channelKKHttpResult.getData() != null) {
                        for (Channel channel : clubChannels) {
                            if (channel.lId == 0) {
                                channel.title = channelKKHttpResult.getData().title;
                            }
                        }
                        refreshChannelOrder();
                    }
                }
            }
        });
    }


    /**
     * Preference key for the cached default-channel title, prefixed with the class's simple name.
     */
    private String getKey() {
        return getClass().getSimpleName() + "channelFirstTitle";
    }

    /**
     * Preference key for the cached channel list that initAboutUser restores at startup.
     */
    private String getKey2() {
        return getClass().getSimpleName() + "channels";
    }
}
