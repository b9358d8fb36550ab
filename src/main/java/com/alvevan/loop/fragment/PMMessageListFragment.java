/*
 * Shows a paged, pull-to-refresh list of interaction messages filtered by one message type, and
 * lets the user open the linked record or reply to a message. initData builds the two shared
 * request objects. lazyLoad, onRefresh and onLoadMore adjust the shared page number and timestamp
 * and then call loadData, which fills the adapter and, after a page-one response, calls dealTodo
 * for messages of this type. Replies go through a popup whose send callback picks one of two
 * endpoints by summary type. The popup's user picker returns through onActivityResult into that
 * same popup.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.control.fragment.CBaseFragment;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.HelpDetailActivity;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.adapter.PMMessageListAdapter;
import com.alvevan.loop.bean.get.HelpListItemVO;
import com.alvevan.loop.bean.get.MessageVO;
import com.alvevan.loop.bean.get.NoteCommentVO;
import com.alvevan.loop.bean.post.AddReplyParam;
import com.alvevan.loop.bean.post.DealTodoParam;
import com.alvevan.loop.bean.post.GetInteractMsgListParam;
import com.alvevan.loop.bean.post.ReplyParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.alvevan.loop.widget.HelpReplyPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PMMessageListFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Request code passed to UserSelectActivity and matched in onActivityResult, so the picked
     * users reach the reply popup.
     */
    public static final int REQUEST_CODE_SELECT_USER = 100;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PMMessageListAdapter messageListAdapter;
    /**
     * Shared paging request: onLoadMore advances pageNum, onRefresh resets it, and a failed later
     * page rolls it back.
     */
    private GetInteractMsgListParam param;
    /**
     * Request sent to dealTodo; onRefresh renews its createTime together with param's.
     */
    private DealTodoParam dealTodoParam;
    private ListAllDataFooterView allDataFooterView;
    private int type;
    private RecyclerBuild recyclerBuild;
    private RelativeLayout rlEmptyContanier;
    private boolean isPullToRefresh;
    /**
     * Holds the most recently created popup so onActivityResult can add the selected users to its
     * input.
     */
    private HelpReplyPopupWindow replyPopupWindow;

    /**
     * Stores the message type in the arguments; initView reads it back under the key "type" and
     * uses 0 if the key is absent.
     */
    public static PMMessageListFragment newInstance(int type) {
        PMMessageListFragment pmMessageListFragment = new PMMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        pmMessageListFragment.setArguments(bundle);
        return pmMessageListFragment;
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rlEmptyContanier = view.findViewById(R.id.rlEmptyContanier);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        allDataFooterView = new ListAllDataFooterView(getContext());

        // The type feeds the adapter below and both request filters built in initData.
        type = getArguments().getInt("type", 0);

        messageListAdapter = new PMMessageListAdapter(getContext(), type);
        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(getActivity()));
        recyclerBuild = new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(messageListAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // An item without a summary has no target to open, so the click is ignored.
                if (messageListAdapter.getDatas().get(position).messageSummary == null) {
                    return;
                }

                int summaryType = messageListAdapter.getDatas().get(position).messageSummary.summaryType;
                // Summary types 2 and 4 open the follow-up detail unless the record is flagged
                // deleted, in which case a toast is shown instead. Type 3 opens the help detail.
                // Any other value does nothing.
                switch (summaryType) {
                    case 2:
                    case 4: //记事
                        if(messageListAdapter.getDatas().get(position).messageSummary.isDeleted == 1){
                            ToastUtils.showMessage(getActivity(), "该记事已被删除");
                        }else {
                            ProjectFollowDetailActivity.start(getActivity(), messageListAdapter.getDatas().get(position).messageSummary.summaryId, true, true);
                        }
                        break;
                    case 3://求助
                        HelpDetailActivity.lunch(getActivity(), messageListAdapter.getDatas().get(position).messageSummary.summaryId);
                        break;
                }

            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page. If the request fails, loadData's error path steps the number
        // back, so the next attempt asks for the same page.
        param.pageNum = param.pageNum + 1;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 with a fresh timestamp for both requests. In loadData, page 1
        // replaces the adapter contents and triggers readAllMsg.
        param.pageNum = 1;
        param.createTime = AbDateUtil.getCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        dealTodoParam.createTime = AbDateUtil.getCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        isPullToRefresh = true;
        // Posts an event so that subscribers can refresh the interaction message count along with
        // the list.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(ITranCode.PM_REFRESH_INTERACT_MSG_COUNT);
        EventBus.getDefault().post(baseResponse);
        loadData();
    }


    @Override
    protected void initData() {
        param = new GetInteractMsgListParam();
        param.createTime = AbDateUtil.getCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // With pageSize 10 and pageNum 1, the first load asks for items 1–10, and the next
        // onLoadMore asks for items 11–20.
        param.pageSize = 10;
        param.pageNum = 1;
        param.types = new ArrayList<>();
        // Both requests filter on the single type taken from the arguments.
        param.types.add(type);

        dealTodoParam = new DealTodoParam();
        dealTodoParam.createTime = AbDateUtil.getCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        dealTodoParam.types = new ArrayList<>();
        dealTodoParam.types.add(type);
    }

    @Override
    protected void setListener() {
        // Routes the adapter's reply action to the popup.
        messageListAdapter.setCallBack(new PMMessageListAdapter.CallBack() {
            @Override
            public void reply(MessageVO messageVO) {
                showReplyPop(messageVO);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadData();
    }

    private void loadData() {
        // Binds the request to the fragment's destroy lifecycle through bindToLifecycleDestroy.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMsgList(param), bindToLifecycleDestroy(), new NetSubscriber<BaseNetListBean<MessageVO>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<MessageVO>> httpResult) {
                // Stops both loading indicators, whichever action started the request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (httpResult != null && httpResult.getData() != null && AbPreconditions.checkNotEmptyList(httpResult.getData().getItems())) {

                    // Page 1 replaces the list, hides the empty view and removes any end-of-list
                    // footer left from an earlier complete load. Later pages append to the list.
                    if (param.pageNum == 1) {
                        rlEmptyContanier.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        recyclerBuild.removeFooterView(allDataFooterView);
                        messageListAdapter.replaceAll(httpResult.getData().getItems());
                    } else {
                        messageListAdapter.addAll(httpResult.getData().getItems());
                    }
                    // Compares the loaded size with the server's total. With a count of 25 and
                    // pageSize 10, the adapter holds 25 items after page 3, so the footer is added
                    // and load-more is disabled. After page 2 it holds 20, so load-more stays
                    // enabled.
                    if (messageListAdapter.getDatas().size() >= httpResult.getData().getCount()) {
                        recyclerBuild.addFootView(allDataFooterView);
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty result on page 1 swaps in the empty view. An empty later page
                    // leaves the shown list unchanged.
                    if (param.pageNum == 1) {
                        rlEmptyContanier.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                }

                // readAllMsg runs after every page-1 response, whether empty or not, and never
                // after later pages.
                if (param.pageNum == 1) {
                    readAllMsg();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Undoes onLoadMore's increment so the failed page is requested again next time. A
                // failure on page 1 leaves the number at 1.
                if (param.pageNum > 1) {
                    param.pageNum = param.pageNum - 1;
                }
            }
        });
    }

    /**
     * Sends dealTodoParam to dealTodo. The success callback ignores the result.
     */
    private void readAllMsg() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().dealTodo(dealTodoParam), bindToLifecycleDestroy(), new NetSubscriber<BaseNetListBean<Boolean>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<Boolean>> httpResult) {

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });

    }

    private void showReplyPop(MessageVO messageVO) {
        // Each call creates a new popup and stores it in the field. If isShowLately reports true,
        // the method returns without showing it or setting the callback.
        replyPopupWindow = new HelpReplyPopupWindow(getChildFragmentManager());
        if (replyPopupWindow.isShowLately()) {
            return;
        }
        // The hint names the creator of the message being answered.
        replyPopupWindow.showWithKeyboard("回复：" + messageVO.createUserName);

        replyPopupWindow.setCallback(new HelpReplyPopupWindow.Callback() {
            @Override
            public void onSendBtnClicked(String content, List<LinkOrgUserVO> atTargetUsers) {
                //求助的评论
                if (messageVO.messageSummary.summaryType == 3) {
                    ReplyParam replyParam = new ReplyParam();
                    replyParam.atTargetUsers = atTargetUsers;
                    replyParam.helpId = messageVO.messageSummary.summaryId;
                    replyParam.content = content;
                    // For a reply to a reply, the parent message's bizId becomes the help reply
                    // target and this message's bizId the reply-reply target. Otherwise this
                    // message's bizId is the help reply target and replyReplyId stays null.
                    if (messageVO.parentMessage != null) {
                        replyParam.replyHelpId = messageVO.parentMessage.bizId;
                        replyParam.replyReplyId = messageVO.bizId;
                    } else {
                        replyParam.replyHelpId = messageVO.bizId;
                        replyParam.replyReplyId = null;
                    }

                    AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().reply(replyParam), bindToLifecycleDestroy(), new NetSubscriber<HelpListItemVO>() {
                        @Override
                        public void onNext(final KKHttpResult<HelpListItemVO> httpResult) {
                            if (null != httpResult && null != httpResult.getData()) {
                                ToastUtils.showMessage(getActivity(), "回复成功");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
                }
                else if (messageVO.messageSummary.summaryType == 2) {
                    AddReplyParam addReplyParam = new AddReplyParam(messageVO.bizId, content, atTargetUsers);
                    AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addReply(addReplyParam), ((CBaseActivity) mContext).bindToLifecycleDestroy(), new NetSubscriber<NoteCommentVO>() {
                        @Override
                        public void onNext(KKHttpResult<NoteCommentVO> httpResult) {
                            if (null != httpResult && null != httpResult.getData()) {
                                ToastUtils.showMessage(getActivity(), "回复成功");
                            }
                        }
                    });

                }
            }

            @Override
            public void skipToSelectUser() {
                // Opens the user picker for this message's project. The result comes back in
                // onActivityResult under REQUEST_CODE_SELECT_USER.
                UserSelectActivity.launch(PMMessageListFragment.this, messageVO.projectManagementId, true, REQUEST_CODE_SELECT_USER);
            }
        });

    }


    @Override
    protected int loadView() {
        return R.layout.fragment_pm_message_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_USER) {
                if (data != null) {
                    // Adds the chosen users and the select-all flag to the reply popup's input
                    // field.
                    List<LinkOrgUserVO> selectedUserList = (List<LinkOrgUserVO>) data.getSerializableExtra("result_customer");
                    boolean resultIsAll = data.getBooleanExtra("result_is_all", false);
                    replyPopupWindow.getEtInput().addUsers(selectedUserList, resultIsAll);
                }
            }
        }
    }
}
