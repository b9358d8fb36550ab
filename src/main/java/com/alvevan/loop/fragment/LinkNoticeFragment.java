/*
 * Shows a paged list of notices in a pull-to-refresh RecyclerView and lets the user mark them read
 * and reply to them with @-mentions. initData builds the adapter and the pull-refresh and
 * empty-view helpers, then loads the first page. getNotices either replaces or appends to the
 * list, depending on which page came back. Tapping an item's reply action calls onClickCallBack,
 * which stores the target in notifyVO and opens the input bar. doComment later reads notifyVO and
 * the parallel names/ids lists to post the reply; those lists are filled by onActivityResult,
 * trimmed by the delete-key handler and pruned again just before sending.
 */
package com.alvevan.loop.fragment;

import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActMyAtFriendList;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.notify.NotifyVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.NoticeAdapter;
import com.alvevan.loop.bean.NoticeItem;
import com.alvevan.loop.bean.NoticeStatus;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LinkNoticeFragment extends CBaseFragment implements IPullRefreshLister, NoticeAdapter.OnClickCallBack{

   RecyclerView                 recyclerView;
   private KkPullLayout         kkPullLayout;
   /**
    * Overlay shown while the reply keyboard is open; tapping it hides both the overlay and the
    * keyboard (see onClick).
    */
   private RelativeLayout       rvKeyBoard;

   private AbEmptyViewHelper    abEmptyViewHelper;
   private PullRefreshHelper    mPullRefreshHelper;

   NoticeAdapter adapter;
   private XChatLayout xChatLayout;// 输入框

   // 分页参数
   private int pageIndex = 1;
   /**
    * Starting page number and size handed to PullRefreshHelper. Later pages come from the helper,
    * while the first load and the retry listener reuse these starting values.
    */
   private int pageSize = 20;

   /**
    * Notice being replied to. It is assigned only in onClickCallBack and read by onSendBtnClicked,
    * so a send targets whichever notice was last chosen.
    */
   NotifyVO notifyVO;

   // 处理回复@功能
   List<String> names = new ArrayList<>();
   /**
    * names and ids are parallel lists: names.get(k) is the exact text inserted into the input for
    * the friend whose id is ids.get(k), including the leading "@" or " @" and the trailing space,
    * so every add or remove must touch both at the same index.
    */
   List<String> ids = new ArrayList<>();

   @Override
   protected int loadView() {
      return R.layout.fragment_notify;
   }

   @Override
   protected void initView(View view) {
      recyclerView = view.findViewById(R.id.recycler);
      kkPullLayout = view.findViewById(R.id.mKkPullLayout);
      rvKeyBoard = view.findViewById(R.id.rvKeyBoard);
      xChatLayout = view.findViewById(R.id.xchat_layout);
   }

   @Override
   protected void initData() {
      // The adapter starts empty; getNotices fills it once the first page arrives.
      ArrayList<NoticeItem> list = new ArrayList<>();
      adapter = new NoticeAdapter(getActivity(), list);
      adapter.setOnClickCallBack(this);
      new RecyclerBuild(recyclerView)
            .setLinerLayout(true)
            .bindAdapter(adapter, true)
            .setItemSpaceWithMargin(ScreenUtil.dip2px(50), -1, -1)
            .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
               @Override
               public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                  // The callback parameter named adapter shadows the field, so the fragment's
                  // adapter is named explicitly to read the notice at this position.
                  NoticeItem item = LinkNoticeFragment.this.adapter.getList().get(position);
                  handleOnItemClick(item);
               }
            });

      // The helper tracks the initial and next page numbers that onRefresh and onLoadMore use,
      // starting from pageIndex and pageSize.
      mPullRefreshHelper = new PullRefreshHelper(pageSize, pageIndex, this);
      mPullRefreshHelper.initRefreshView(kkPullLayout);
      abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
      abEmptyViewHelper.setEmtyViewData("暂无消息", R.drawable.message_emptystates);

      // The first load passes loading=true, so the empty-view helper shows its refreshing state.
      getNotices(true, pageIndex, pageSize);
   }

   @Override
   protected void setListener() {
      rvKeyBoard.setOnClickListener(this);

      xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
         @Override
         public void onTopicBtnClicked() { }

         @Override
         public void onAtBtnClicked() {
            // onActivityResult handles result code 12, which carries the chosen name and id.
            ActMyAtFriendList.startActivityWithAt(getActivity(), LinkNoticeFragment.this);
         }

         @Override
         public void onEditContentNone() {
            // Empty input means no mention can remain, so both parallel lists are reset together.
            names.clear();
            ids.clear();
         }

         /**
          * onEditKey：监听‘删除按键’，适配@功能
          */
         @Override
         public boolean onEditKey(View view, int keyCode, KeyEvent event) {
            // Key-up and other non-down actions return true and are consumed. Only DEL on key-down
            // is inspected, and every key-down path returns false, so the EditText still performs
            // its own one-character deletion afterwards.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (keyCode == KeyEvent.KEYCODE_DEL) {
                  EditText et_sendmessage = xChatLayout.getEt_sendmessage();
                  int selectionStart = et_sendmessage.getSelectionStart();// 光标开始位置
                  if (selectionStart >= 0) {// 光标位置有效
                     // 开始以str.sub..从0,到光标的位置写入新的string，好方便找到最后一个@出现的位置
                     String s = et_sendmessage.getText().toString().substring(0, selectionStart);
                     // str.lastIndexOf..判断目字符串@在当前对象最后一次出现的位置,因为是取得光标之前的字符串；当@在光标之前，那么该下标一定是大于-1
                     // 光标在 @之前，那么该下标就小于0
                     int i = s.lastIndexOf("@");
                     if (i >= 0) {// 光标之前包含@

                        // Example: the input is "hi @Tom " with the cursor at 8, so i = 3 and name
                        // = "@Tom ". If names holds "@Tom ", index stays 3, delete(4, 8) leaves
                        // "hi @", and the returned false lets the key remove the "@". If names
                        // instead holds " @Tom ", index becomes 2, delete(3, 8) leaves "hi ", and
                        // the key then removes that space.
                        String name = s.substring(i, selectionStart);
                        String nameWithPrefixSpace = " " + name;

                        int index = i;

                        // The space-prefixed form is checked first because onActivityResult stores
                        // " @" entries when the preceding character was not a space; that space
                        // belongs to the mention and must go as well.
                        if (names.contains(nameWithPrefixSpace)) {
                           // 然后拿着当前字符串名和之前字符串名一一核对判断当前要删除的字符是不是names数组里的
                           name = nameWithPrefixSpace;
                           index = i - 1;
                        } else if (!names.contains(name)) {
                           // The text after the last @ is not a tracked mention, for instance when
                           // the cursor sits inside a name, so the key deletes a single character
                           // as usual.
                           return false;
                        }

                        // 拿到要删除的名字后从ids数组和names同时删除，以免数据不对等
                        ids.remove(names.indexOf(name));
                        names.remove(name);
                        // 删除@之后直到光标处的名字
                        et_sendmessage.getText().delete(index + 1, selectionStart);
                        return false;
                     }
                  }
               }
               return false;
            }
            return true;
         }

         @Override
         public void onSendBtnClicked(String content) {
            doComment(notifyVO, content);
         }

         @Override
         public void onCorpusSelected(ChatEmoji emoji) {
         }
      });

   }


   /**
    * onActivityResult：监听@功能，拿回@的人id和name
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Result code 12 carries the chosen friend's name and id in the tagBrokerName and
      // tagBrokerId extras; other codes are ignored.
      switch (resultCode) {
         case 12:
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            int i = et_sendmessage.getSelectionStart();
            String name;

            // Picks the mention prefix. At position 0, or after a non-space character, the mention
            // starts with " @"; after a space, or with a negative cursor, it starts with "@".
            // Example: input "hi" with the cursor at 2 and name Tom gives " @Tom ", making "hi
            // @Tom ".
            if (et_sendmessage.getSelectionStart() != 0) {
               if (i > 0) {
                  if (et_sendmessage.getText().charAt(i - 1) != ' ') {
                     name = " @";
                  } else {
                     name = "@";
                  }
               } else {
                  name = "@";
               }
            } else {// 判断是否在最前面添加@
               name = " @";
            }

            // The trailing space ends the mention; the stored string must match the inserted text
            // exactly for onEditKey and doComment to find it.
            name += data.getStringExtra("tagBrokerName") + " ";
            names.add(name);
            ids.add(data.getStringExtra("tagBrokerId"));
            i = et_sendmessage.getSelectionStart();// 再取一次光标位置
            et_sendmessage.getText().insert(i, name);

            // Reopens the soft keyboard only when the emoji panel is not showing.
            if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
               PublicUtils.KeyBoardOpenAgain(getActivity());
            }

            break;
      }
   }
   
   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      switch (view.getId()){
         case R.id.rvKeyBoard:
            // Tapping the overlay hides it and the soft keyboard, while notifyVO keeps the last
            // reply target.
            showRvKeyBoard(false);
            PublicUtils.KeyBoardHiddent(getActivity());
            break;

         case R.id.tv_look_history_msg:

            break;

      }
   }

   /**
    * Relies on notifyVO having been set by onClickCallBack. repliedCommentId is added only when
    * the notice carries a non-empty comment id; otherwise the request names only the post gid.
    */
   private void doComment(NotifyVO message, String inputTextString) {
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("brokerId", AbUserCenter.getBrokerID());
      params.put("postGid", message.getContent().getOriginPostInfo().getPostGid());
      if (!StringUtil.isNullOrEmpty(message.getContent().getComment().getCommentId())) {
         params.put("repliedCommentId", message.getContent().getComment().getCommentId());
      }
      params.put("content", inputTextString);

      // 处理@
      // The sent text is trimmed; the names are matched against the untrimmed input as inserted.
      String input = xChatLayout.getEt_sendmessage().getText().toString();
      // Drops mentions whose exact text no longer appears in the input, such as names edited away
      // character by character; i-- revisits the slot the next entry moved into.
      for (int i = 0; i < names.size(); i++) {
         if (!input.contains(names.get(i))) {// 没包含删掉
            names.remove(names.get(i));
            ids.remove(i);
            i--;
         }
      }


      // ids
      StringBuilder sb = new StringBuilder();
      for (String s : ids) {
         sb.append(s).append(",");
      }
      if (ids.size() > 0) {
         String brokerIds = sb.substring(0, sb.length() - 1);
         params.put("atBrokerIds", brokerIds);
      }

      String jsonString = AbJsonParseUtils.getJsonString(params);
      AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postComment(jsonString).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
         @Override
         public void commonCall(Throwable e) {
            super.commonCall(e);
            // Lets the base subscriber handle the call first, then restores the send button
            // through resumeSendBtn.
            xChatLayout.resumeSendBtn();
         }

         @Override
         public void onNext(KKHttpResult<String> kkHttpResu) {
            // On success the notice is flagged as replied locally, the list is redrawn and the
            // input is cleared.
            message.setReplyed(true);
            adapter.notifyDataSetChanged();
            xChatLayout.getEt_sendmessage().setText("");
         }
      });
   }

   /**
    * Every message type goes to default. Only an unread item (status 0) is reported to the server
    * with status 1, updated locally and announced through updateMine, so repeat taps on a read
    * item send nothing.
    */
   private void handleOnItemClick(NoticeItem item) {
      switch (item.getMessageType()) {
         default:
            //将已读状态上报服务器
            if (item.getMessageStatus() == 0) {
               List<Integer> idList = new ArrayList<>();
               // The id is narrowed to int for NoticeStatus's id list.
               idList.add((int) item.getId());
               NoticeStatus status = new NoticeStatus();
               status.setIdList(idList);
               status.setMessageStatus(1);
               setNotices(status);

               item.setMessageStatus(1);
               adapter.notifyDataSetChanged();
               updateMine();
            }
            break;
      }

   }

   /**
    * 网络请求，将已读状态上传服务器
    */

   private void setNotices(NoticeStatus status) {
      // The response body is ignored; callers update the local list themselves without waiting for
      // this request.
      AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().setNoticesStatus(status).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<Integer>(netWorkLoading) {
         @Override
         public void onNext(KKHttpResult<Integer> kkHttpResult) {
         }
      });
   }

   /**
    * pageIndex and pageSize here are parameters that shadow the fields, so pages requested by
    * onLoadMore or onRefresh are never written back to the fields.
    */
   private void getNotices(boolean loading, final int pageIndex, final int pageSize){
      if (loading) {
         abEmptyViewHelper.beginRefresh();
      }

      AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNotices(pageIndex, pageSize),
            bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<NoticeItem>>() {
               @Override
               public void onNext(KKHttpResult<PageWrapList<NoticeItem>> kkHttpResult) {
                  // A response for the helper's initial page replaces the adapter's list and is
                  // reported as a refresh; any other page is appended and reported as load-more.
                  // Example: with initial page 1, page 1 replaces the list and page 2 appends to
                  // it.
                  if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                     adapter.clearTo(kkHttpResult.getData().getList());
                     mPullRefreshHelper.listViewNotifyDataSetChanged(true, kkHttpResult.getData().getList(), kkPullLayout);
                  } else {
                     adapter.appendToList(kkHttpResult.getData().getList());
                     mPullRefreshHelper.listViewNotifyDataSetChanged(false, kkHttpResult.getData().getList(), kkPullLayout);
                  }

               }

               @Override
               public void commonCall(Throwable e) {
                  super.commonCall(e);
                  // Hands the current list, any error and the retry listener to the empty-view
                  // helper to end its refreshing state.
                  abEmptyViewHelper.endRefresh(adapter.getList(), e, onClickListener);
               }

               @Override
               public void onError(Throwable e) {
                  super.onError(e);
                  // Also passes the error to the pull-refresh helper for the failed request.
                  mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
               }
            });

   }

   /**
    * Retry listener for the empty view: it reloads using the field values, which means the first
    * page with the loading state shown.
    */
   View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
         VdsAgent.onClick(this, v);
         getNotices(true, pageIndex, pageSize);
      }
   };

   @Override
   public void onLoadMore() {
      // Pull gestures pass loading=false, so abEmptyViewHelper.beginRefresh is not called for
      // them.
      getNotices(false, mPullRefreshHelper.getLoadMorePageNum(), mPullRefreshHelper.getPageSize());
   }

   @Override
   public void onRefresh() {
      getNotices(false, mPullRefreshHelper.getInitPageNum(), mPullRefreshHelper.getPageSize());
   }


   private void showRvKeyBoard(boolean show){
      if (show) {
         rvKeyBoard.setVisibility(View.VISIBLE);
      }else {
         rvKeyBoard.setVisibility(View.GONE);
      }
   }

   @Override
   public void onClickCallBack(NotifyVO notifyVO) {
      // Stores the reply target for onSendBtnClicked and resets the input bar: the hint names the
      // notice's sender, old text is cleared, the emoji panel is closed, and the keyboard and
      // overlay are shown.
      this.notifyVO = notifyVO;
      EditText et_sendmessage = xChatLayout.getEt_sendmessage();
      et_sendmessage.setHint("回复 " + notifyVO.getContent().getBrokerInfo().getBrokerName() + ":");
      et_sendmessage.setText("");// 清空之前的输入
      et_sendmessage.requestFocus();
      // ADJUST_RESIZE makes the window resize for the soft keyboard instead of being overlapped by
      // it.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);// 恢复表情图标
      xChatLayout.getViewEmoji().setVisibility(View.GONE);// 隐藏表情视图
      //打开键盘
      PublicUtils.KeyBoardOpen(getActivity(), et_sendmessage);
      showRvKeyBoard(true);
   }

   @Override
   protected void onReceive(BaseResponse event) {
      super.onReceive(event);
      // adapter is null until initData runs, so an event that arrives earlier is ignored.
      if (event.getCmd() == ITranCode.ALLNOTYFYHASREAD && adapter != null) {
         // A single request with allMessageFlag set marks every notice read on the server, and
         // every loaded item is then marked read locally.
         NoticeStatus status = new NoticeStatus();
         status.setMessageStatus(1);
         status.setAllMessageFlag(true);
         setNotices(status);

         for (NoticeItem item : adapter.getList()) {
            item.setMessageStatus(1);
            adapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * 发送事件通知更新
    */
   private void updateMine() {
      BaseResponse<String> baseResponse = new BaseResponse<String>();
      // Posts a BaseResponse with what set to 1001 on the default EventBus; handleOnItemClick
      // sends it after each item it marks read.
      baseResponse.setWhat(1001);
      EventBus.getDefault().post(baseResponse);
   }

}
