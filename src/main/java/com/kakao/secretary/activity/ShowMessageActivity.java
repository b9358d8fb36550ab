/*
 * Shows the stored chat history between one broker and one customer as a read-only message list
 * built with the IM UI kit. Both ids arrive as intent extras. Every fetch goes through
 * pullBrokerToCustomerImMsg, which asks the backend for up to 10 records ending at a time cursor,
 * turns each record into an IMMessage and adds it to messageList, the list the MsgAdapter draws.
 * lastTime is the cursor shared between calls: a refresh resets it to now and replaces the list,
 * while the pull gesture uses it to prepend the next older page.
 */
package com.kakao.secretary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.CustomerChat;
import com.kakao.secretary.repository.param.CustomerMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.obratro.im.TIMsgBuilder;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.SessionCustomization;
import com.obratro.uikit.session.module.Container;
import com.obratro.uikit.session.module.list.MsgAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ShowMessageActivity extends BaseActivity implements IPullRefreshLister{

    private RelativeLayout mainLayout;
    private KkPullLayout mKkPullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper abEmptyViewHelper;

    private Container container;
    /**
     * Handed to MsgAdapter at construction. The fetch callback fills it in place and then calls
     * notifyDataSetChanged, with no other hand-off to the adapter. Index 0 is the top row, which
     * is the oldest loaded message.
     */
    private LinkedList<IMMessage> messageList;
    private MsgAdapter msgAdapter;

    /**
     * Read back from the extras in init, and 0 when the extra is missing. customerId also names
     * the chat session and is the target of every message built here.
     */
    private long customerId = 0;
    private int brokerId = 0;
    /**
     * Paging cursor. It is set to the current time on refresh, then moved to the sendTime of the
     * last record of each non-empty response, so the next older page ends where this one stopped.
     */
    private long lastTime = 0;
    private static final int pageSize = 10;

    /**
     * The keys come from AddDemandActivity so init reads them back under the same names. customId
     * is put as a long and brokerId as an int, matching getLongExtra and getIntExtra there.
     */
    public static void start(Context context, long customId, int brokerId) {
        Intent intent = new Intent(context, ShowMessageActivity.class);
        intent.putExtra(AddDemandActivity.CUSTOMER_ID, customId);
        intent.putExtra(AddDemandActivity.BROKER_ID, brokerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
        mainLayout = findViewById(R.id.rl_layout);
        mKkPullLayout = findViewById(R.id.mKkPullLayout);
        recyclerView = findViewById(R.id.recycler);
        init();
        // The first load shows the progress dialog and runs in refresh mode, so the cursor starts
        // at the current time.
        pullBrokerToCustomerImMsg(true, true);
    }

    private void init() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.customer_show_message));
        customerId = getIntent().getLongExtra(AddDemandActivity.CUSTOMER_ID, 0l);
        brokerId = getIntent().getIntExtra(AddDemandActivity.BROKER_ID, 0);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        abEmptyViewHelper.setEmptyAnErrorViewData(getString(R.string.tip_no_demand), R.drawable.icon_requirement_empty);

        // The container uses the customer id as its session account, with the Chat type and a
        // default SessionCustomization, and the adapter renders rows through it.
        container = new Container(this, String.valueOf(customerId), TIChatType.Chat, null, new SessionCustomization());
        messageList = new LinkedList<>();
        msgAdapter = new MsgAdapter(recyclerView, messageList, container);
        recyclerView.requestDisallowInterceptTouchEvent(true);
        new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(msgAdapter, true);
        pullRefreshHelper = new PullRefreshHelper(10, 1, this);
        pullRefreshHelper.initRefreshView(mKkPullLayout);
        // Load-more is switched off on the layout, so older history is reached only through the
        // pull gesture; see onRefresh.
        mKkPullLayout.setLoadMoreEnable(false);
    }

    /**
     *
     * 接口：拉取经纪人与客户的聊天记录
     */
    private void pullBrokerToCustomerImMsg(boolean showDialog, final boolean isRefrsh) {
        if(showDialog) {
            showDialog();
        }
        CustomerChat customerChat = new CustomerChat();
        customerChat.setCustomerId(customerId);
        customerChat.setBrokerId(brokerId);
        // Refresh mode anchors the window at the current time. Otherwise the window ends at
        // lastTime, the send time of the oldest record loaded so far. The start of the window is
        // fixed far in the past, so only the end time and the limit of 10 bound each page.
        if(isRefrsh) {
            lastTime = AbStdDateUtils.getCurrentDateToLong();
            customerChat.setEndtime(lastTime);
        } else {
            customerChat.setEndtime(lastTime);
        }
        customerChat.setBegintime(AbStdDateUtils.getDateToLong(AbStdDateUtils.getDate(2000, 1, 1, 0, 0, 0)));
        customerChat.setLimit(10);
        customerChat.setReverse(2);
        secretaryDataSource.pullBrokerToCustomerImMsg(customerChat).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<CustomerMessage>(mContext) {
            @Override
            public void onNext(CustomerMessage customerMessage) {
                // An empty record list leaves messageList untouched, so a refresh that returns
                // nothing keeps the rows already shown.
                if(AbPreconditions.checkNotEmptyList(customerMessage.getImMsgRecords())) {
                    if(isRefrsh) {
                        messageList.clear();
                    }
                    for(int i = 0;i < customerMessage.getImMsgRecords().size();i++) {
                        CustomerMessage.ImMsgRecordsBean customerBean = customerMessage.getImMsgRecords().get(i);
                        IMMessage tMessage = null;
                        Map<String, Object> remotMap = new HashMap<>();
                        // Records are matched against the IM SDK's numeric type values. Text,
                        // image and audio records are rebuilt as native messages addressed to
                        // customerId, and any other type becomes a text row with a fixed
                        // not-supported notice.
                        if (customerBean.getMsgType() == MsgTypeEnum.text.getValue()) {
                            TIMessage message = TIMsgBuilder.createTextMessage(String.valueOf(customerId),customerBean.getBody().getMsg());
                            tMessage = message.getNativeMessage();
                            tMessage.setStatus(MsgStatusEnum.success);
                        } else if(customerBean.getMsgType() == MsgTypeEnum.image.getValue()) {
                            // There is no local file, so the message is built around an empty
                            // File. The attachment then gets an empty path and the record's remote
                            // URL, size, dimensions, md5 and extension.
                            TIMessage message = TIMsgBuilder.createImageMessage(String.valueOf(customerId), new File(""),false);
                            remotMap.put("extMsgType",10099);
                            remotMap.put("messageSendTimeExt", customerBean.getSendTime());
                            message.addExt(remotMap);
                            tMessage = message.getNativeMessage();
                            tMessage.setStatus(MsgStatusEnum.success);
                            ImageAttachment attachment = (ImageAttachment) tMessage.getAttachment();
                            attachment.setHeight(customerBean.getBody().getH());
                            attachment.setWidth(customerBean.getBody().getW());
                            attachment.setSize(customerBean.getBody().getSize());
                            attachment.setMd5(customerBean.getBody().getMd5());
                            attachment.setExtension(customerBean.getBody().getExt());
                            attachment.setPath("");
                            attachment.setUrl(customerBean.getBody().getUrl());
                            tMessage.setAttachment(attachment);
                        } else if (customerBean.getMsgType() == MsgTypeEnum.audio.getValue()) {
                            TIMessage message = TIMsgBuilder.createVoiceMessage(String.valueOf(customerId), new File(""), customerBean.getBody().getDur());
                            remotMap.put("extMsgType", 10100);
                            remotMap.put("messageSendTimeExt", customerBean.getSendTime());
                            message.addExt(remotMap);
                            tMessage = message.getNativeMessage();
                            // Voice rows are marked read, while every other type is marked
                            // success.
                            tMessage.setStatus(MsgStatusEnum.read);
                            AudioAttachment attachment = (AudioAttachment) tMessage.getAttachment();
                            attachment.setSize(customerBean.getBody().getSize());
                            attachment.setMd5(customerBean.getBody().getMd5());
                            attachment.setPath("");
                            attachment.setExtension(customerBean.getBody().getExt());
                            attachment.setUrl(customerBean.getBody().getUrl());
                            tMessage.setAttachment(attachment);
                        } else {
                            TIMessage message = TIMsgBuilder.createTextMessage(String.valueOf(customerId), "当前内容暂不支持显示");
                            tMessage = message.getNativeMessage();
                            tMessage.setStatus(MsgStatusEnum.success);
                        }

                        if(tMessage != null) {
                            Map<String, Object> local = new HashMap<>();
                            // Sender type 1 is shown as an incoming message with the broker's head
                            // image, and any other value as outgoing with the customer's. For
                            // example, senderType 2 gives MsgDirectionEnum.Out and
                            // getCustomerHeadImg.
                            if(customerBean.getSenderType() == 1) {
                                local.put("must_show_pic", customerMessage.getBrokerHeadImg());
                            } else {
                                local.put("must_show_pic", customerMessage.getCustomerHeadImg());
                            }
                            // Only the last record of the response moves the cursor, so the next
                            // older fetch ends at its send time.
                            if(i == customerMessage.getImMsgRecords().size() - 1) {
                                lastTime = customerBean.getSendTime();
                            }
                            // Text and placeholder messages get no ext above, so this attaches the
                            // send time alone as their remote extension. Image and audio messages
                            // keep what addExt gave them unless that left the extension empty.
                            if(!AbPreconditions.checkNotEmptyMap(tMessage.getRemoteExtension())) {
                                remotMap.put("messageSendTimeExt", customerBean.getSendTime());
                                tMessage.setRemoteExtension(remotMap);
                            }
                            tMessage.setLocalExtension(local);
                            tMessage.setDirect((customerBean.getSenderType() == 1)?MsgDirectionEnum.In:MsgDirectionEnum.Out);
                            // Each record is inserted at the top, which reverses the response
                            // order. Records r0, r1, r2 end up as r2, r1, r0 above any rows
                            // already loaded, so an older page lands above the current history.
                            messageList.add(0, tMessage);
                        }
                    }
                }
                msgAdapter.notifyDataSetChanged();
                if(msgAdapter.getDataSize() > 0) {
                    // A refresh jumps to the newest row, while a load of older pages shows the top,
                    // where the older rows were inserted.
                    recyclerView.scrollToPosition(isRefrsh ? msgAdapter.getDataSize() - 1 : 0);
                }
                // A refresh always re-enables the pull. A paged load also ends the pull animation
                // and keeps the pull enabled only after a full page. For example, 10 records means
                // more may exist, while 7 or 0 records stop further paging.
                if(isRefrsh) {
                    pullRefreshHelper.setRreshEnable(true);
                } else {
                    mKkPullLayout.refreshComplete();
                    if(AbPreconditions.checkNotEmptyList(customerMessage.getImMsgRecords())) {
                        pullRefreshHelper.setRreshEnable(customerMessage.getImMsgRecords().size() == 10);
                    } else {
                        pullRefreshHelper.setRreshEnable(false);
                    }

                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, messageList and lastTime keep their values, so retrying a paged load
                // asks for the same window.
                abEmptyViewHelper.endRefreshOnFail(true, e, null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hands the adapter's current data to the empty-view helper so it can end the
                // refresh with the final contents.
                abEmptyViewHelper.endRefresh(msgAdapter.getData(), null, null);
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }


    @Override
    public void onRefresh() {
        // The pull gesture pages backwards: it runs the fetch in non-refresh mode, without a
        // dialog, to load records older than lastTime.
        pullBrokerToCustomerImMsg(false, false);
    }

    @Override
    public void onLoadMore() {
        // The load-more callback reloads the newest page and replaces the list. Load-more is
        // disabled on the layout in init.
        pullBrokerToCustomerImMsg(false, true);
    }


}
