/*
 * Shows a list of club notifications whose type codes come from the tab position passed in the
 * arguments. It first loads one page of recent items with a footer link; tapping that link
 * switches the fragment into paged history mode, where refresh, load-more and retry request
 * history pages. Rows can be deleted through a confirm dialog or answered through an input popup.
 * The popup's @-mentions are tracked in the parallel names and ids lists, which the reply request
 * turns into a comma-joined id string.
 */
package com.kakao.club.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActMyAtFriendList;
import com.kakao.club.adapter.MymessageClubAdater;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.InputPopupWindow;
import com.kakao.club.vo.notify.NotifyOut;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FragmentMyMessage extends CBaseFragment implements IPullRefreshLister {

    //标记是否是历史角标
    private boolean isHistoryData=false;
    //标记是否是第一页,用于下一次懒加载
    private boolean isFirstPage=false;
    /**
     * Type codes sent with every list request, filled once in onCreate: position 0 gives [3, 8], 1
     * gives [1, 5], 2 gives [2], and any other position leaves it empty.
     */
    private List<Integer> pageCode=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private KkPullLayout kkPullLayout;
    private MymessageClubAdater mMymessageClubAdater;
    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;
    private InputPopupWindow inputPopupwindow;
    /**
     * Data index of the row being replied to; it stays -1 until a reply button is tapped, and the
     * send callback checks it against the current data size before use.
     */
    private int commentPosition=-1;
    private RecyclerBuild mRecyclerBuild;
    /**
     * One footer instance, so the add in getList and the remove in getHistoryList act on the same
     * view.
     */
    private View footHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a missing "position" key reads as 0.
        int position=getArguments().getInt("position");
        isFirstPage=getArguments().getBoolean("isFirstPage",false);
        isHistoryData=getArguments().getBoolean("isHistoryData",false);
        if(position==0){
            pageCode.add(3);
            pageCode.add(8);
        }else if(position==1){
            pageCode.add(1);
            pageCode.add(5);
        }else if(position==2){
            pageCode.add(2);
        }

    }

    @Override
    protected int loadView() {
        return R.layout.fragment_my_message;
    }

    @Override
    protected void initView(View rootView) {
        footHistory=View.inflate(getActivity(), R.layout.layout_footer_topicmsg,null);
        // The footer's history link is routed to widgetClick, which switches to history mode.
        setOnclickLis(footHistory.findViewById(R.id.tv_look_history_msg),this);

        mRecyclerView=findView(rootView,R.id.mRecyclerView);
        kkPullLayout=findView(rootView,R.id.kkPullLayout);
        inputPopupwindow=new InputPopupWindow();
        inputPopupwindow.setFragmentManager(getFragmentManager());
        mMymessageClubAdater=new MymessageClubAdater(getActivity());
        //recylerview的属性设置
        mRecyclerBuild =new RecyclerBuild(mRecyclerView).setLinerLayout(true).bindAdapter(mMymessageClubAdater,true).setItemSpaceWithMargin(-1, AbScreenUtil.dip2px(10),-1);

        // The fragment is the listener, so pull-to-refresh and load-more gestures arrive in
        // onRefresh and onLoadMore.
        mPullRefreshHelper=new PullRefreshHelper(10,1,this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        abEmptyViewHelper=new AbEmptyViewHelper(kkPullLayout, getActivity());
        abEmptyViewHelper.setEmtyViewData("没有搜到你要的结果",R.drawable.message_emptystates);

        inputPopupwindow.setCallback(new InputPopupWindow.Callback() {
            @Override
            public boolean shouldDeleteAt(String contactName) {
                // Stored names may carry a leading space, so that variant is tried first. The id
                // is removed by the name's index before the name itself is removed, because
                // removing the name first would shift the index and misalign the two lists.
                if (names.contains((" " + contactName))){
                    contactName = " " + contactName;
                }
                if (names.contains(contactName)) {
                    ids.remove(names.indexOf(contactName));
                    names.remove(contactName);
                    return true;
                }

                return false;
            }

            @Override
            public void onTextCleaned() {
                // Both lists are cleared together to keep entry i of names matched with entry i of
                // ids.
                names.clear();
                ids.clear();
            }

            @Override
            public void onSendBtnClicked(String content) {
                // A position of -1, or one left stale after a row was deleted, fails this check,
                // so no request is sent. The send button stays paused until doComment's request
                // fails and resumes it.
                if(AbPreconditions.checkElementIndexReturnBoolean(commentPosition,mMymessageClubAdater.getDatas().size())){
                    doComment(mMymessageClubAdater.getDatas().get(commentPosition),content,commentPosition);
                    inputPopupwindow.pauseSendBtn();
                }

            }

            @Override
            public void onAtBtnClicked() {
                Intent it=new Intent();
                it.setClass(getActivity(), ActMyAtFriendList.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(it, 1);
            }
        });
        mMymessageClubAdater.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int viewId, ViewRecycleHolder holder) {
                if(viewId==R.id.lvDelete){
                    // getRealPosition turns the adapter position, which counts header and footer
                    // views, into an index into the adapter's data list.
                    createDialog(mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(holder.getAdapterPosition()));
                }else if(viewId==R.id.btn_reply){
                    // Remembered so onSendBtnClicked can find the row later; the popup is opened
                    // with that row's broker name.
                    commentPosition=mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(holder.getAdapterPosition());
                    inputPopupwindow.showWithKeyboard(mMymessageClubAdater.getDatas().get(mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(holder.getAdapterPosition())).getContent().getBrokerInfo().getBrokerName());
                }
            }
        });


    }
    /**
     * Parallel lists: names holds the exact mention text inserted into the input, and ids holds
     * the broker id at the same index.
     */
    List<String>names=new ArrayList<>();
    List<String>ids=new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 12 for request 1 is handled. The same string that is appended to
        // the input is also stored, so doComment's contains check can match it against the final
        // content.
        if (resultCode == 12 && requestCode == 1) {
            String name = (inputPopupwindow.getPrefix() + data.getStringExtra("tagBrokerName") + " ") ;
            names.add(name);
            ids.add(data.getStringExtra("tagBrokerId"));
            inputPopupwindow.appendText(name);
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.tv_look_history_msg:
                // The flag is set before fetching so that later refresh, load-more and retry calls
                // also take the history path.
                isHistoryData=true;
                getHistoryList(true,mPullRefreshHelper.getInitPageNum());
                break;
        }
    }

    @Override
    protected void initData() {
        //第一页需要立即加载,后面的页码不需要加载
        if(isFirstPage){
            // Only the page marked isFirstPage loads here; lazyLoad returns early for it, so the
            // page is not loaded twice.
            if(isHistoryData){
                getHistoryList(true,mPullRefreshHelper.getInitPageNum());
            }else {
                getList(true);
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isFirstPage){
            return;
        }
        if(isHistoryData){
            getHistoryList(true,mPullRefreshHelper.getInitPageNum());
        }else {
        getList(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The recent list is a single fixed request, so in that mode load-more ends at once with
        // false.
        if(isHistoryData){
            getHistoryList(false,mPullRefreshHelper.getLoadMorePageNum());
        }else{
            kkPullLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void onRefresh() {
        if(isHistoryData){
           getHistoryList(false, mPullRefreshHelper.getInitPageNum());
        }else {
           // In recent mode a refresh sends no request; it only passes null data to the helper.
           mPullRefreshHelper.listViewNotifyDataSetChanged(null, kkPullLayout);
        }
    }
    private Dialog createDialog(final int position) {
        RelativeLayout dialog_custom = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mydialog, null);
        // show() is called before the window's content view is set, because AlertDialog installs
        // its own layout when first shown and would replace a layout set earlier.
        final Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.selectorDialog).create();
        dialog.show();
        dialog.getWindow().setContentView(dialog_custom);

        // Only the delete action is offered; copy is hidden.
        dialog_custom.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        dialog_custom.findViewById(R.id.tvCopy).setVisibility(View.GONE);
          dialog_custom.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The position captured when the dialog was created is used, not the row's
                  // current position.
                  doDelelteMsg(position);
                  dialog.dismiss();
              }
          });
          // Clicking the view with id lv only dismisses the dialog.
          dialog_custom.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  dialog.dismiss();
              }
          });
        return dialog;
    }

    private   void getList(boolean showLoading) {
        // The recent request is fixed to page 1 with size 10 and passes false where the history
        // request passes true.
        Observable<KKHttpResult<NotifyOut>>observable=ClubApi.getInstance().getListByTypeList(AbUserCenter.getBrokerID(),pageCode,1,10,false);
        // The loading view and doOnSubscribe(this) are used only when showLoading is true.
        // bindToLifecycleDestroy ties the subscription to the fragment's lifecycle.
        AbRxJavaUtils.toSubscribe(showLoading? observable.doOnSubscribe(this):observable, bindToLifecycleDestroy(), new NetSubscriber<NotifyOut>(showLoading?netWorkLoading:null) {
            @Override
            public void onNext(KKHttpResult<NotifyOut> bean) {
                // 处理数据
                NotifyOut mNotifyOut=bean.getData();
                // Null data is replaced by an empty NotifyOut so the adapter is still given its
                // items.
                if(mNotifyOut==null)
                    mNotifyOut=new NotifyOut();
                mMymessageClubAdater.replaceAll(mNotifyOut.getItems());
                // The history footer is added after each successful recent load.
                mRecyclerBuild.addFootView(footHistory);

            }

            @Override
            public void commonCall(Throwable mThrowable) {
                super.commonCall(mThrowable);
                // The empty-view helper receives the current rows and the error. Its retry click
                // reruns whichever mode is active at click time, not the mode of the failed call.
                abEmptyViewHelper.endRefresh(mMymessageClubAdater.getDatas(), mThrowable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isHistoryData){
                            getHistoryList(true,mPullRefreshHelper.getInitPageNum());
                        }else{
                            getList(true);
                        }
                    }
                });
            }
        });
    }

    private   void getHistoryList(boolean showLoading,int pageNum) {
        Observable<KKHttpResult<NotifyOut>>observable=ClubApi.getInstance().getListByTypeList(AbUserCenter.getBrokerID(),pageCode,pageNum,mPullRefreshHelper.getPageSize(),true);
        AbRxJavaUtils.toSubscribe(showLoading? observable.doOnSubscribe(this):observable, bindToLifecycleDestroy(), new NetSubscriber<NotifyOut>(showLoading?netWorkLoading:null) {
            @Override
            public void onNext(KKHttpResult<NotifyOut> bean) {
                // 处理数据
                NotifyOut mNotifyOut=bean.getData();
                if(mNotifyOut==null)
                    mNotifyOut=new NotifyOut();
                // The initial page replaces the rows and later pages append, so a refresh resets
                // the list while load-more extends it.
                if(pageNum==mPullRefreshHelper.getInitPageNum()){
                    mMymessageClubAdater.replaceAll(mNotifyOut.getItems());
                }else {
                    mMymessageClubAdater.addAll(mNotifyOut.getItems());
                }
                // The footer offering history is removed once history rows are shown.
                mRecyclerBuild.removeFooterView(footHistory);
                // The first argument tells the helper whether this response was the initial page.
                mPullRefreshHelper.listViewNotifyDataSetChanged(pageNum == mPullRefreshHelper.getInitPageNum(), mNotifyOut.getItems(), kkPullLayout);
            }

            @Override
            public void commonCall(Throwable mThrowable) {
                super.commonCall(mThrowable);
                abEmptyViewHelper.endRefresh(mMymessageClubAdater.getDatas(), mThrowable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isHistoryData){
                            getHistoryList(true,mPullRefreshHelper.getInitPageNum());
                        }else{
                            getList(true);
                        }
                    }
                });
            }
        });
    }

    private void doDelelteMsg(final int pos) {
        Map<String,Object>mMap=new HashMap<>();
        mMap.put("brokerId", AbUserCenter.getBrokerID());
        // The notify id is read by index when the request is built, so pos must still point at the
        // same row.
        mMap.put("notifyId", mMymessageClubAdater.getDatas().get(pos).getNotifyId());

        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postDeleteNotification(AbJsonParseUtils.getJsonString(mMap)).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading){
            @Override
            public void onNext(KKHttpResult<String> mBean) {
                // The row is removed only after the server succeeds, by the same index.
                mMymessageClubAdater.remove(pos);

            }
        });
    }


    private void doComment(NotifyVO mNotifyVO, String content, final int position)
    {
        Map<String,Object> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("postGid", mNotifyVO.getContent().getOriginPostInfo().getPostGid());
        // repliedCommentId is sent only when the notification's comment id is non-empty.
        if(!StringUtil.isNullOrEmpty(mNotifyVO.getContent().getComment().getCommentId()))
            map.put("repliedCommentId", mNotifyVO.getContent().getComment().getCommentId());
        map.put("content",content);

        // This drops mentions whose text no longer appears in the content, keeping the two lists
        // aligned. The i-- rechecks the same index, since each removal shifts later entries down.
        for (int i = 0; i < names.size(); i++){
            if (!content.contains(names.get(i))) {
                names.remove(names.get(i));
                ids.remove(i);
                i--;
            }
        }
        // The ids are comma-joined and the trailing comma is cut off; for example, ["7","9"]
        // builds "7,9," and sends "7,9". The key is omitted when no mentions remain.
        StringBuilder sb = new StringBuilder();
        for (String id : ids){
            sb.append(id).append(",");
        }
        if (ids.size()>0)
            map.put("atBrokerIds", sb.substring(0, sb.length() - 1));

        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString(map)).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> mBean) {
                // 处理数据
                mMymessageClubAdater.getDatas().get(position).setReplyed(true);
                mMymessageClubAdater.notifyDataSetChanged();
                inputPopupwindow.dismiss();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the send button is re-enabled so the user can retry; the popup stays
                // open with its text.
                inputPopupwindow.resumeSendBtn();
            }
        });
    }

}
