/*
 * Shows the brokers who liked the post named by the "postGid" intent extra. The pull-to-refresh
 * base class gets the loading layout and list view in initView, and initData builds the adapter.
 * processLogic makes the first load with loading feedback, and requestData reloads without it.
 * Each load asks ClubApi for page 1 with 200 entries and hands the items to
 * listViewNotifyDataSetChanged.
 */
package com.kakao.club.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.common.support.utils.AbUserCenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.PraiseListAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.List;

import rx.Observable;

/**
 * 	点赞列表
 */
public class PraiseListActivity extends ActivityAbsIPullToReView<SimpleBrokerInfoVO> {

	HeadBar headBar;
	ListView lVi;
	String postGid;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_praise_list);
	}

	@Override
	protected void initView() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
		// BOTH turns on both the pull-down and the pull-up gesture on the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lVi =  pullToRefreshListView.getRefreshableView();
		// initData later sets pageNum to ConfigMe.pageSize; the request itself always asks for 200
		// entries.
		this.pageNum = 200;

		headBar = (HeadBar) findViewById(R.id.title_head);
	}

	@Override
	protected void initData() {
		postGid = getIntent().getStringExtra("postGid");
		headBar.setTitleTvString(R.string.club_praise_list_title);
		headBar.setRightBtn(false);
		// The adapter gets the base class handler; handleMessage here returns false for every
		// message.
		adapter = new PraiseListAdapter(context,this.handler);
		lVi.setAdapter(adapter);
		pageNum = ConfigMe.pageSize;
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		setBaseListener();
	}

	@Override
	protected void processLogic() {
		getPraiseList(true);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.rvBack){
			finish();
		}
	}

	private void getPraiseList(boolean isFirst){

		// Every call asks for page 1 with 200 entries, whatever isFirst is; isFirst only decides
		// which loading feedback is shown.
		Observable ob = ClubApi.getInstance().getPraiseList(AbUserCenter.getBrokerID(), 1, 200, postGid);

		// On the first load, doOnSubscribe(this) and netWorkLoading attach the loading display;
		// reloads pass null for both. bindToLifecycleDestroy ties the subscription to the
		// activity's destruction.
		AbRxJavaUtils.toSubscribe(isFirst?ob.doOnSubscribe(this):ob, bindToLifecycleDestroy(),
				new NetSubscriber<ListVO<SimpleBrokerInfoVO>>(isFirst?netWorkLoading:null){

					@Override
					public void onNext(KKHttpResult<ListVO<SimpleBrokerInfoVO>> result) {
						ListVO<SimpleBrokerInfoVO> data = result.getData();
						// A null payload shows a long toast and leaves the current list unchanged.
						if (data == null) {
							ToastUtils.showMessage(PraiseListActivity.this,"无数据返回", Toast.LENGTH_LONG);
							return;
						}
						List<SimpleBrokerInfoVO> entityList = data.Items;
						listViewNotifyDataSetChanged(entityList);
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						// Hides the ld dialog if it is still showing once the stream completes.
						if(ld!=null && ld.isShowing()){
							ld.hide();
						}
					}
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onReceive(BaseResponse response) {

	}

	/**
	 * Reloads go through the same request but without the first-load indicator.
	 */
	@Override
	public void requestData() {
		getPraiseList(false);
	}
}
