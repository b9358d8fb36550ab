/*
 * Home page of one broker in the club section, listing posts in a RecyclerView under a
 * pull-to-refresh layout. When the broker id from the Intent is the current user's, the header's
 * message button and the adapter's showMsg flag are turned on. The adapter reports clicks with
 * position and view id. A photo click opens ActivityBigPic with all of the post's image URLs. A
 * delete click either asks to confirm a server-side delete, or, for a post whose sending state is
 * non-zero, restarts publishing through PublishService.
 */
package com.kakao.club.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.NewBrokerPostAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.service.PublishService;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 小圈，经纪人详情主页
 *
 */
public class ActivityNewBrokerDetail extends CBaseActivity implements IPullRefreshLister {

	HeadBar headBar;

	private KkPullLayout kkPullLayout;
	private PullRefreshHelper pullRefreshHelper;
	private RecyclerView recyclerView;
	private NewBrokerPostAdapter mNewBrokerPostAdapter;
	/**
	 * brokerId must be present in the Intent, because initData calls equals on it.
	 */
	String brokerId,brokerName;
	/**
	 * Position of the last adapter click, stored before any branch is taken.
	 */
	int pos;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_newbroker_layout);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findView(R.id.title_head);
		kkPullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
		recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
		// The helper is bound to kkPullLayout and reports pulls to this activity through
		// IPullRefreshLister.
		pullRefreshHelper = new PullRefreshHelper(20,1, this);
		pullRefreshHelper.initRefreshView(kkPullLayout);
	}

	@Override
	protected void initData() {
		brokerId = getIntent().getStringExtra("brokerId");
		brokerName = getIntent().getStringExtra("brokerName");
		headBar.setTitleTvString(brokerName);
		boolean showMsg;
		// The id is compared with AbUserCenter.getBrokerID() to tell the user's own page from
		// someone else's.
		if (brokerId.equals(AbUserCenter.getBrokerID())) {
			headBar.setRightBtnTwo(true);
			headBar.setRightBtnTwoString(R.string.club_broker_rightbtn_message);
			showMsg = true;
		}else{
			headBar.setRightBtnTwo(false);
			showMsg = false;
		}

		mNewBrokerPostAdapter = new NewBrokerPostAdapter(this,showMsg);
		// The adapter is bound to the RecyclerView with a linear layout.
		new RecyclerBuild(recyclerView).bindAdapter(mNewBrokerPostAdapter,true).setLinerLayout(true);
		mNewBrokerPostAdapter.setOnClickCallBack(new NewBrokerPostAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int position, int viewId) {
				pos = position;
				if (viewId == R.id.ivPhotoFirst) {
					//查看大图
					Intent photoIntent = new Intent(ActivityNewBrokerDetail.this, ActivityBigPic.class);
					// ActivityBigPic gets the post's postGid, its image URLs in list order, and
					// index 0 so the first image opens.
					photoIntent.putExtra("postId", mNewBrokerPostAdapter.getDatas().get(position).postGid);
					ArrayList<String> imgstr = new ArrayList<>();

					for (ImageVO imageVO : mNewBrokerPostAdapter.getDatas().get(position).imageList) {
						imgstr.add(imageVO.imageUrl);
					}
					photoIntent.putStringArrayListExtra("imgsUrl", imgstr);
					photoIntent.putExtra("whichPhoto", 0);
					startActivity(photoIntent);
				} else if (viewId == R.id.tvDelete) {
					//删除
					if (!(mNewBrokerPostAdapter.getDatas().get(position).sendingPostInfo != null
							&& mNewBrokerPostAdapter.getDatas().get(position).sendingPostInfo.sendState != 0)) {
						createDeleteDialog(position);
					} else {
						// For a retry, the row is set to sendState 1 and progress 10 and redrawn
						// before PublishService is started with the same post record.
						mNewBrokerPostAdapter.getDatas().get(position).sendingPostInfo.sendState = 1;
						mNewBrokerPostAdapter.getDatas().get(position).sendingPostInfo.progress = 10;
						mNewBrokerPostAdapter.notifyDataSetChanged();
						PublishService.startPublishService(ActivityNewBrokerDetail.this,mNewBrokerPostAdapter.getDatas().get(position));
					}
				}
			}
		});

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void createDeleteDialog(final int position){
		// The dialog has an empty title. Confirm dismisses it and calls doDelete with the position
		// captured when it was created; cancel only dismisses.
		CustomDialog.Builder dia = new CustomDialog.Builder(this);
		dia.setTitle("");
		dia.setMessage("要删除这条帖子吗？");
		dia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
				doDelete(position);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
			}
		});
		CustomDialog dialog = dia.createTransferDialog();
		dialog.show();
		// VdsAgent.showDialog is called after show() to report the dialog that is now visible.
		VdsAgent.showDialog((Dialog) dialog);
	}

	private void doDelete(int position) {
		Map<String, Object> param = new HashMap<>();
		param.put("brokerId", AbUserCenter.getBrokerID());
		// The post id is sent as a string, together with the current user's broker id.
		param.put("postGid", "" + mNewBrokerPostAdapter.getDatas().get(position).postGid);
		// The delete request is serialised to JSON and subscribed with the same doOnSubscribe and
		// bindToLifecycleDestroy composition used for the other requests on these screens.
		AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postDeletePost(AbJsonParseUtils.getJsonString(param)).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
			@Override
			public void onNext(KKHttpResult<String> response) {
				if (pos < mNewBrokerPostAdapter.getDatas().size()) {
				}
			}
		});
	}

}
