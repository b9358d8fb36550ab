/*
 * Shows one broker's posts in a pull-to-refresh list, with a profile header above the rows and an
 * extra empty-state header when the first page comes back empty. Loading is cursor based: getList
 * sends the last loaded post's id for later pages and hands each page to the base class. It then
 * points the list field at the adapter's list, so click handling, deletion and activity results
 * all index the same rows. A row can open its images, resend a failed upload or be deleted after
 * confirmation. isUpdateData notes any page load or delete so that the back button can report a
 * change with result code 10.
 */
package com.kakao.club.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.BrokerPostAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.BrokerHeaderEmptyView;
import com.kakao.club.view.BrokerHeaderViewModel;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ActivityBrokerPost extends ActivityAbsIPullToReView<PostRecordVO> {

    /**
     * Id of the broker whose posts are listed, read from the launching intent and compared with
     * the signed-in broker to decide whether the page is the user's own.
     */
    String brokerId;
    String brokerName;
    HeadBar headBar;
    ListView lVi;

    @Override
    public void requestData() {
        getList(false);
    }

    /**
     * After each load this is the same object as the adapter's list, so indexes from row clicks
     * and results address the visible rows; until then it is an empty placeholder.
     */
    private List<PostRecordVO> list = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_broker_cards_p);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH allows pulling down at the top and pulling up at the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lVi = pullToRefreshListView.getRefreshableView();
        // Both header helpers are created here because initData builds their views and needs them
        // to exist.
        mBrokerHeaderViewModel = new BrokerHeaderViewModel();
        mBrokerHeaderEmptyView = new BrokerHeaderEmptyView();
        isHeadView(true);
        headBar = (HeadBar) findViewById(R.id.title_head);
        // The title bar stays hidden; going back is handled through rvBack in setListener.
        headBar.setVisibility(View.GONE);
    }

    private BrokerHeaderViewModel mBrokerHeaderViewModel;
    private BrokerHeaderEmptyView mBrokerHeaderEmptyView;
    @Override
    protected void initData() {
        brokerId = getIntent().getStringExtra("brokerId");
        brokerName = getIntent().getStringExtra("brokerName");
        linkOrgUserVO = (LinkOrgUserVO) getIntent().getSerializableExtra("linkOrgUserVO");
        headBar.setTitleTvString(brokerName);
        // The brokerId extra is required, since a missing one makes this equals call throw.
        // Whether the page is the user's own drives the adapter, the empty-state text and the
        // message entry.
        boolean isSelf = brokerId.equals(AbUserCenter.getBrokerID());
        adapter = new BrokerPostAdapter(context, handler, isSelf);
        // The profile header is added before setAdapter so that it sits above the rows.
        lVi.addHeaderView(mBrokerHeaderViewModel.createView(this));
        //初始化无帖子
        mBrokerHeaderEmptyView.createView(this);
        mBrokerHeaderEmptyView.setTextData(isSelf);
        mBrokerHeaderViewModel.setMessageShow(isSelf, this);
        if (linkOrgUserVO != null) {
            mBrokerHeaderViewModel.setLinkOrgUserVO(linkOrgUserVO);
        }
        // The header first shows values taken straight from the intent extras, and getDetail in
        // processLogic fetches more later.
        mBrokerHeaderViewModel.setViewWithData(getIntent().getStringExtra("headImageUrl"),
                getIntent().getStringExtra("brokerName"),
                getIntent().getStringExtra("companyandcity"));
        lVi.setAdapter(adapter);
        // pageNum carries the page size from ConfigMe for the base class.
        pageNum = ConfigMe.pageSize;
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int pos, int type) {
                // Stored in the field as the most recently clicked row.
                ActivityBrokerPost.this.pos = pos;
                // Opens the image viewer with every image URL of the post, starting at the first
                // one.
                if (type == R.id.ivPhotoFirst) {
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    intent.putExtra("postId", list.get(pos).postGid);
                    ArrayList<String> listurl = new ArrayList<String>();
                    for (ImageVO imageVO : list.get(pos).imageList) {
                        listurl.add(imageVO.imageUrl);
                    }
                    intent.putStringArrayListExtra("imgsUrl", listurl);
                    intent.putExtra("whichPhoto", 0);
                    startActivity(intent);
                } else if (type == R.id.tvDelete) {
                    // A post that failed to send is resent instead of deleted
                    if (list.get(pos).sendingPostInfo != null && list.get(pos).sendingPostInfo.sendState != 0) {
                        // Sets sendState to 1 and progress to 10 and redraws before starting the
                        // service, so the row shows that state at once.
                        list.get(pos).sendingPostInfo.sendState = 1;
                        list.get(pos).sendingPostInfo.progress = 10;
                        adapter.notifyDataSetChanged();
                        PublishService.startPublishService(context, list.get(pos));
                    } else {
                        createDeleteDialog(pos);
                    }
                }
            }
        });
    }

    /**
     * Optional and taken from the intent; it is only applied to the header when present.
     */
    LinkOrgUserVO linkOrgUserVO;
    /**
     * Only the positive button calls doDelete, passing the row index captured when the row was
     * clicked.
     */
    private void createDeleteDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage("要删除这条帖子吗？");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                doDelete(position);
            }
        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.createTransferDialog();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);

        setBaseListener();
        headBar.setBtnTwoAction(this);
    }

    @Override
    protected void processLogic() {
        // The first load shows the loading view, and the header detail request uses the same
        // lifecycle binding as the list request.
        getList(true);
        mBrokerHeaderViewModel.getDetail(brokerId, bindToLifecycleDestroy());
    }

    /**
     * Set after any successful page load or delete; the back button turns it into result code 10
     * for the caller.
     */
    private boolean isUpdateData = false;
    @Override
    public void onReceive(BaseResponse baseResponse) {
        switch (baseResponse.getCmd()) {
        }
    }

    /**
     * Last clicked row, written by the adapter callback.
     */
    int pos;

    @Override
    public void onActivityResult(int requestCode, int requestCode1, Intent intent) {
        if (requestCode1 == RESULT_OK && requestCode == 2) {
            String filename = PhotoUtil.fileName;
            if (!StringUtil.isNull(filename)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(filename);
                Intent intent2 = new Intent(context, ActivityPublish.class);
                intent2.putExtra("type", 2);
                intent2.putStringArrayListExtra("list", list);
                startActivityForResult(intent2, 1);
            } else {
                ToastUtils.showMessage(this, "拍照失败！");
            }
        } else if (requestCode1 == RESULT_OK && requestCode == 123) {
            ArrayList<String> picUrls = intent.getStringArrayListExtra("picUrls");
            Intent intent1 = new Intent(context, ActivityPublish.class);
            intent1.putExtra("type", 3);
            intent1.putStringArrayListExtra("list", picUrls);
            startActivityForResult(intent1, 1);
        } else if(requestCode1 == 13) {
            int position = intent.getIntExtra("position", -1);
            if (position >= 0 && position < list.size()) {
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
        // Result 30 is checked on its own, so it applies whatever the request code was. It scrolls
        // to the top and reloads from page 1, which drops the cursor.
        if (requestCode1 == 30) {
            lVi.setSelection(0);
            page = 1;
            getList(false);
        }
        super.onActivityResult(requestCode, requestCode1, intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Opens the message screen with isHistoryData set, under request 1.
        if (id == R.id.tv_message_top) {
            Intent intent = new Intent(context, ActClubMessage.class);
            intent.putExtra("isHistoryData", true);
            startActivityForResult(intent, 1);
        } else if (id == R.id.rvBack) {
            // Result 10 tells the caller that posts were loaded or removed here.
            if (isUpdateData) {
                setResult(10);
            }
            finish();
        }
    }

    private String lastRecordId;
    private void getList(boolean isLoading) {
        // Page 1 sends an empty cursor, and later pages send the last loaded postGid as a non-null
        // string. For example, if the first page ends with post g20, page 2 sends g20.
        Observable brokerPostList = ClubApi.getInstance().getBrokerPostList(brokerId, page == 1 ? "" : com.telnono.main.baseplatform.util.StringUtil.getNotNullString(lastRecordId));
        AbRxJavaUtils.toSubscribe(isLoading ? brokerPostList.doOnSubscribe(this) : brokerPostList, bindToLifecycleDestroy(), new NetSubscriber<ListVO<PostRecordVO>>(isLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<ListVO<PostRecordVO>> httpResult) {
                ListVO<PostRecordVO> listVO = httpResult.getData();
                // A response without data changes nothing, not even the empty header.
                if (listVO == null) {
                    return;
                }
                isUpdateData = true;
                List<PostRecordVO> mlistVO = listVO.Items;
                // The base class merges the page into the adapter, and the field is then pointed
                // at the adapter's list so that both refer to one list.
                listViewNotifyDataSetChangedV2(mlistVO);
                list = adapter.getList();
                // The cursor only advances when the page has rows and its last post has an id;
                // otherwise the previous cursor is sent again.
                if (com.telnono.main.baseplatform.util.StringUtil.isListNoNull(mlistVO) && mlistVO.get(mlistVO.size() - 1).postGid != null) {
                    lastRecordId = mlistVO.get(mlistVO.size() - 1).postGid;
                }
                // The empty header is only decided on page 1, so an empty later page never shows
                // it.
                if (page == 1) {
                    if (!com.telnono.main.baseplatform.util.StringUtil.isListNoNull(list)) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }
                }
            }
        });
    }

    /**
     * Removing the view before adding it keeps it from being added twice when two first-page loads
     * both come back empty.
     */
    private void showEmptyView(boolean show){
        if (show){
            lVi.removeHeaderView(mBrokerHeaderEmptyView.getRootView());
            lVi.addHeaderView(mBrokerHeaderEmptyView.getRootView());
        }else{
            lVi.removeHeaderView(mBrokerHeaderEmptyView.getRootView());
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void doDelete(final int position) {
        Map<String, Object> mapParam = new HashMap<>();
        // The request names the signed-in broker, not the broker being viewed.
        mapParam.put("brokerId", AbUserCenter.getBrokerID());
        mapParam.put("postGid", list.get(position).postGid + "");
        // The post object is captured now so that the response finds it by object rather than by
        // its old index.
        final PostRecordVO post = list.get(position);
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postDeletePost(AbJsonParseUtils.getJsonString(mapParam)).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> httpResult) {
                // The list may have changed or been reloaded while the request ran, so the
                // deleted post is looked up again and skipped when it is no longer present.
                int index = list.indexOf(post);
                if (index < 0){
                    return;
                }
                isUpdateData = true;
                list.remove(index);
                adapter.notifyDataSetChanged();
                lVi.removeFooterView(footView);
                // As after a load, the empty header is only updated when the list is on page 1.
                if (page == 1) {
                    if (!com.telnono.main.baseplatform.util.StringUtil.isListNoNull(list)) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }
                }
            }
        });
    }
}
