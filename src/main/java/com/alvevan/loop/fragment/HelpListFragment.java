/*
 * Shows a paged list of help items that can be filtered by status, replied to and marked solved.
 * getData loads pages of pageSize items by pageNum and sortType and either replaces or appends to
 * the adapter. The result also decides whether the empty view, load-more and an end-of-list footer
 * are shown. A filter overlay is added to the activity window, and its taps set sortType and
 * reload from page one. Replies go through a popup: the adapter's reply callback fills replyParam
 * and replyTargetItem, and the popup's send callback posts them and swaps the returned item into
 * the list.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.adapter.HelpListAdapter;
import com.alvevan.loop.bean.get.HelpListItemVO;
import com.alvevan.loop.bean.post.ReplyParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.alvevan.loop.widget.HelpReplyPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the refresh and load-more listener for its own refresh layout, and as the click listener
 * for the filter button and every option in the overlay.
 */
public class HelpListFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rlEmptyLayout;
    private ImageView ivFilter;
    /**
     * pageNum is 1-based and is the page of the request in flight; every branch in getData
     * compares it with 1 to tell a first page from an appended one.
     */
    private int pageNum = 1,pageSize = 20;
    private HelpListAdapter helpListAdapter;
    private RecyclerBuild recyclerBuild;
    private HelpReplyPopupWindow popupWindow;
    private ReplyParam replyParam;
    private static final int REQUEST_CODE_SELECT_USER = 100;
    /**
     * The list item the open reply popup targets; it is set in reply() and read when the reply
     * succeeds and when choosing users to mention.
     */
    private HelpListItemVO replyTargetItem;
    private LinearLayout llFilterLayout;
    /**
     * True only for the getData call made right after a filter change, so only that request shows
     * the loading indicator.
     */
    private boolean showLoading;
    private int sortType = 0;  //0全部,1待回复,2已回复,3已解决,4已关闭,5我的求助
    private TextView tvWaitForReply,tvMyAsk,tvHasReply,tvSolved,tvClosed,tvAll;
    /**
     * Stores the last value passed to onHiddenChanged so that setUserVisibleHint can skip
     * reloading while the fragment is hidden.
     */
    private boolean hidden;


    @Override
    protected int loadView() {
        return R.layout.fragment_help_list;
    }

    @Override
    protected void initView(View contextView) {
        smartRefreshLayout = findView(contextView,R.id.smartRefreshLayout);
        recyclerView = findView(contextView,R.id.recyclerView);
        rlEmptyLayout =  findView(contextView,R.id.rlEmptyLayout);
        ivFilter =  findView(contextView,R.id.ivFilter);
        popupWindow = new HelpReplyPopupWindow(getChildFragmentManager());
        // The overlay is attached to the activity's decor view, not this fragment's layout, so it
        // can cover the whole screen; it must be detached by hand in onDestroyView.
        llFilterLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.help_list_filter_layout,null);
       ((FrameLayout)getActivity().getWindow().getDecorView()).addView(llFilterLayout);
       tvAll =  llFilterLayout.findViewById(R.id.tvAll);
        tvMyAsk =  llFilterLayout.findViewById(R.id.tvMyAsk);
        tvWaitForReply =  llFilterLayout.findViewById(R.id.tvWaitForReply);
        tvHasReply =  llFilterLayout.findViewById(R.id.tvHasReply);
        tvSolved =  llFilterLayout.findViewById(R.id.tvSolved);
        tvClosed =  llFilterLayout.findViewById(R.id.tvClosed);
        // A tap on the overlay background closes it; taps on the option views are handled
        // separately by onClick.
        llFilterLayout.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvMyAsk.setOnClickListener(this);
        tvWaitForReply.setOnClickListener(this);
        tvHasReply.setOnClickListener(this);
        tvSolved.setOnClickListener(this);
        tvClosed.setOnClickListener(this);
        helpListAdapter  = new HelpListAdapter(getActivity());
        // The second bindAdapter argument is passed through to RecyclerBuild unchanged; footers
        // are later added and removed through recyclerBuild rather than the adapter.
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(helpListAdapter,true);
        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(getActivity()));
    }

    @Override
    public void onDestroyView() {
        // Removes the overlay from the window, which outlives this view; without this it would
        // stay on screen after the fragment's view is gone.
        if(llFilterLayout != null && llFilterLayout.getParent() != null){
            ((FrameLayout)llFilterLayout.getParent()).removeView(llFilterLayout);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Reloads only when the fragment is both shown and marked visible to the user, so hiding
        // and unhiding it in a pager still refreshes the list and the to-do count.
        if(!hidden && getUserVisibleHint()){
            refreshData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!hidden && getUserVisibleHint()){
            refreshData(false);
        }
    }

    @Override
    protected ListAllDataFooterView getAllDataFooterView() {
        return new ListAllDataFooterView(getActivity(), ScreenUtil.dip2px(65));
    }

    @Override
    protected void initData() {
        getData(true);
    }



    /**
     * A refresh resets to page 1; a load-more moves to the next page before the request, and
     * onError undoes that move.
     */
    private void getData(boolean isRefresh){
        if(isRefresh){
            pageNum = 1;
        }else{
            pageNum += 1;
        }
        // The subscription is tied to the fragment's destroy event, so callbacks stop once the
        // fragment is destroyed.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getHelpList(pageNum,pageSize,sortType),
                bindToLifecycleDestroy(),new NetSubscriber<BaseNetListBean<HelpListItemVO>>(getActivity(),showLoading ? netWorkLoading : null){

            @Override
            public void onNext(KKHttpResult<BaseNetListBean<HelpListItemVO>> occResult) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A null or empty result shows the empty view only on page 1; on later pages the
                // list is left as it was.
                if(occResult == null || occResult.getData() == null || occResult.getData().getItems().size() == 0){
                    if(pageNum == 1){
                        recyclerView.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 replaces all items and scrolls to the top; later pages are appended.
                if(pageNum == 1){
                    recyclerView.setVisibility(View.VISIBLE);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.scrollToPosition(0);
                    helpListAdapter.replaceAll(occResult.getData().getItems());
                }else{
                    helpListAdapter.addAll(occResult.getData().getItems());
                }

                // A short page marks the end of the data. With pageSize 20, a page of 12 items
                // turns load-more off and adds the footer, while a full page of 20 keeps load-more
                // on and removes it.
                if(occResult.getData().getItems().size() < pageSize){
                    smartRefreshLayout.setEnableLoadMore(false);
                    recyclerBuild.addFootView(allDataFooterView);
                }else{
                    smartRefreshLayout.setEnableLoadMore(true);
                    recyclerBuild.removeFooterView(allDataFooterView);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if(pageNum == 1){
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }else{
                    // Rolls back the increment so that the next load-more asks for the same page
                    // again; for example, a failed page 3 leaves pageNum at 2.
                    pageNum -= 1;
                }
            }
        });
        // Runs as soon as the request is set up, not when it ends, so later refreshes and
        // load-mores run without the loading indicator.
        showLoading = false;
    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Reloads from page one when another screen posts the list-refresh code on the event bus.
        if(baseResponse.getWhat() == ITranCode.PM_REFRESH_HELP_LIST ){
            getData(true);
        }
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        helpListAdapter.setCallback(new HelpListAdapter.Callback() {
            @Override
            public void reply(String targetName, HelpListItemVO helpItemVo, long helpId, long replyHelpId, long replyReplyId) {
                // Ignores the tap while the popup has been shown recently, so a quick second tap
                // cannot overwrite the pending replyParam and replyTargetItem.
                if(!popupWindow.isShowLately()){
                    replyParam = new ReplyParam();
                    replyParam.helpId = helpId;
                    // Zero or negative ids become null, which sends the reply to the help item
                    // itself rather than to another reply.
                    replyParam.replyHelpId = replyHelpId > 0 ? Long.valueOf(replyHelpId):null;
                    replyParam.replyReplyId = replyReplyId > 0 ? Long.valueOf(replyReplyId):null;
                    if(TextUtils.isEmpty(targetName)){
                        popupWindow.showWithKeyboard("写下您给予Ta的帮助/支持");
                    }else{
                        popupWindow.showWithKeyboard("回复" + targetName + ":");
                    }
                    replyTargetItem = helpItemVo;
                }
            }

            @Override
            public void solve(HelpListItemVO targetHelpItemVo, int solveStatus) {
                AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().solveHelp(targetHelpItemVo.id,solveStatus),
                        bindToLifecycleDestroy(),new NetSubscriber<Boolean>(){
                            @Override
                            public void onNext(KKHttpResult<Boolean> okResult) {
                                // The state is changed only when the server returns true; null,
                                // false or an error leave the item as it is.
                                if(okResult == null || okResult.getData() == null || !okResult.getData()){
                                    return;
                                }
                                // Updates the item in place and redraws the whole list, then asks
                                // the to-do counter to reload.
                                targetHelpItemVo.solved = solveStatus;
                                helpListAdapter.notifyDataSetChanged();
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setWhat(ITranCode.PM_REFRESH_TODO_COUNT);
                                EventBus.getDefault().post(baseResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        });
        popupWindow.setCallback(new HelpReplyPopupWindow.Callback() {
            @Override
            public void onSendBtnClicked(String content, List<LinkOrgUserVO> atTargetUsers) {
                // Relies on reply() having built replyParam when the popup opened; the popup is
                // the only way to reach this call.
                replyParam.content = content;
                replyParam.atTargetUsers = atTargetUsers;
                AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().reply(replyParam),
                        bindToLifecycleDestroy(),new NetSubscriber<HelpListItemVO>(){
                            @Override
                            public void onNext(KKHttpResult<HelpListItemVO> okResult) {
                                if(okResult == null || okResult.getData() == null){
                                    return;
                                }
                                // Replaces the item that was replied to with the server's updated
                                // copy, so the new reply appears without reloading the page.
                                helpListAdapter.set(replyTargetItem,okResult.getData());
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setWhat(ITranCode.PM_REFRESH_TODO_COUNT);
                                EventBus.getDefault().post(baseResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }

            @Override
            public void skipToSelectUser() {
                // The chosen users come back through onActivityResult with
                // REQUEST_CODE_SELECT_USER; the user list is scoped by the target item's
                // projectManagementId.
                UserSelectActivity.launch(HelpListFragment.this,replyTargetItem.projectManagementId,true,REQUEST_CODE_SELECT_USER);
            }
        });
        ivFilter.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries data is used. The picked
        // users and the all-users flag are passed to the popup's input field as mentions.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_USER && data != null){
            List<LinkOrgUserVO> targetUsers = (List<LinkOrgUserVO>)data.getSerializableExtra("result_customer");
            boolean isAtAllUser = data.getBooleanExtra("result_is_all",false);
            popupWindow.getEtInput().addUsers(targetUsers,isAtAllUser);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter button opens the overlay and a tap on its background closes it; each option
        // maps to the sortType codes listed on that field.
        if(v.getId() == R.id.ivFilter){
            llFilterLayout.setVisibility(View.VISIBLE);
        } else if(v.getId() == R.id.llFilterLayout){
            llFilterLayout.setVisibility(View.GONE);
        } else if(v.getId() == R.id.tvMyAsk){
            doFilter(5);
        } else if(v.getId() == R.id.tvAll){
            doFilter(0);
        } else if(v.getId() == R.id.tvWaitForReply){
            doFilter(1);
        }  else if(v.getId() == R.id.tvHasReply){
            doFilter(2);
        } else if(v.getId() == R.id.tvSolved){
            doFilter(3);
        } else if(v.getId() == R.id.tvClosed){
            doFilter(4);
        }
    }

    /**
     * Resets every option to the default color, highlights only the one matching sortType, then
     * hides the overlay. It then reloads page one with the loading indicator, since showLoading is
     * set just before getData.
     */
    private void doFilter(int sortType){
        this.sortType = sortType;
        tvWaitForReply.setTextColor(Color.parseColor("#FFFFFF"));
        tvMyAsk.setTextColor(Color.parseColor("#FFFFFF"));
        tvHasReply.setTextColor(Color.parseColor("#FFFFFF"));
        tvSolved.setTextColor(Color.parseColor("#FFFFFF"));
        tvClosed.setTextColor(Color.parseColor("#FFFFFF"));
        tvAll.setTextColor(Color.parseColor("#FFFFFF"));

        if(sortType == 0){
            tvAll.setTextColor(Color.parseColor("#F5A623"));
        }else if(sortType == 1){
            tvWaitForReply.setTextColor(Color.parseColor("#F5A623"));
        }else if(sortType == 2){
            tvHasReply.setTextColor(Color.parseColor("#F5A623"));
        }else if(sortType == 3){
            tvSolved.setTextColor(Color.parseColor("#F5A623"));
        }else if(sortType == 4){
            tvClosed.setTextColor(Color.parseColor("#F5A623"));
        }else if(sortType == 5){
            tvMyAsk.setTextColor(Color.parseColor("#F5A623"));
        }

        llFilterLayout.setVisibility(View.GONE);
        showLoading = true;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData(true);
    }

    /**
     * Resets paging, scrolls to the top and asks the to-do counter to reload before fetching page
     * one; the isRefreshData argument is not read here.
     */
    private void refreshData(boolean isRefreshData){
        pageNum = 1;
        recyclerView.scrollToPosition(0);
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(ITranCode.PM_REFRESH_TODO_COUNT);
        EventBus.getDefault().post(baseResponse);
        getData(true);
    }
}
