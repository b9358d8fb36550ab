/*
 * Hosts a one-to-one chat screen. The static start methods put the contact account, display name
 * and feedback flag into the intent, plus a LinkOrgUserVO for organization contacts, and initView
 * reads them back. initView then places a ChatFragment in the layout, titles the header bar and,
 * for organization contacts only, adds a phone menu item. The phone action offers a choice when
 * both private and work numbers exist and always confirms before calling. A user-info observer,
 * registered in initView and removed in onDestroy, retitles the header when the contact's info
 * changes, and back presses and activity results reach the message fragment first.
 */
package com.kakao.club.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.kakao.club.fragment.ChatFragment;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.observable.TIObservable;
import com.obratro.uikit.session.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends CBaseActivity{


	/**
	 * Intent keys shared by the start methods and initView; the "account", "forOrganization" and
	 * "linkOrgUserVO" keys are bare literals that must match on both sides.
	 */
	public static final String EXTRA_ACCOUNT_NIKENAME = "EXTRA_ACCOUNT_NIKENAME";
	public static final String EXTRA_FEED_BACK = "EXTRA_FEED_BACK";

	/**
	 * Account id of the chat partner, read in initView; the user-info observer matches change
	 * events against it.
	 */
	private String sessionId;
	private boolean isFeedBack = false;
	private MessageFragment messageFragment;

	private boolean isForOrganization = false;//是否是机构联系人
	/**
	 * Only startForOrganization supplies this, so it is null for plain and feedback chats, and
	 * onPhone refuses to dial when it is null.
	 */
	LinkOrgUserVO linkOrgUserVO;




	@Override
	public void initHeaderBar() {
		super.initHeaderBar();
		// initView and the observer set the title and menu on this HeaderBar, so it must exist
		// before initView runs.
		headerBar = new HeaderBar(this);
	}

	public static void start(Context context, String contactId, String nickName) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra(EXTRA_ACCOUNT_NIKENAME, nickName);
		intent.putExtra(EXTRA_FEED_BACK, false);
		intent.putExtra("forOrganization", false);
		intent.setClass(context, ChatActivity.class);
		// With CLEAR_TOP alone, a running instance of this activity and any activities above it
		// are closed, and a new instance is created for the requested contact.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startForOrganization(Context context, String contactId, String nickName, LinkOrgUserVO linkOrgUserVO) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra(EXTRA_ACCOUNT_NIKENAME, nickName);
		intent.putExtra(EXTRA_FEED_BACK, false);
		intent.putExtra("linkOrgUserVO", linkOrgUserVO);
		intent.putExtra("forOrganization", true);
		intent.setClass(context, ChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Feedback chats get a fixed display name and the feedback flag; the flag also stops the
	 * observer from replacing that fixed title.
	 */
	public static void startFeedback(Context context, String contactId) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra(EXTRA_ACCOUNT_NIKENAME, "产品君");
		intent.putExtra(EXTRA_FEED_BACK, true);
		intent.putExtra("forOrganization", false);
		intent.setClass(context, ChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void initData() {

	}

	//设置点击事件
	@Override
	protected void setListener() {

	}

	@Override
	protected void initView() {
		sessionId = getIntent().getStringExtra("account");
		isFeedBack = getIntent().getBooleanExtra(EXTRA_FEED_BACK, false);
		// The fragment is built from the account and feedback flag; a missing "account" extra
		// makes getStringExtra return null, which is passed on as the session id.
		messageFragment = ChatFragment.getInstance(sessionId, isFeedBack);
		isForOrganization = getIntent().getBooleanExtra("forOrganization", false);
		linkOrgUserVO = (LinkOrgUserVO)getIntent().getSerializableExtra("linkOrgUserVO");

		// 添加界面
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, messageFragment).commit();
		String nikeName = getIntent().getStringExtra(EXTRA_ACCOUNT_NIKENAME);
		// A missing or empty name gives an empty title instead of null.
		headerBar.setTitle(TextUtils.isEmpty(nikeName) ? "" : nikeName);

		headerBar.setNavigationBackButton(R.drawable.return_topbar, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		if(isForOrganization){//设置电话
			headerBar.setMenuLayout(
					R.menu.menu_header_chat);
			headerBar.setOnMenuItemClickListener(
					new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if(item.getItemId() == R.id.action_phone){
						onPhone();
						return true;
					}
					return false;
				}
			});
		}

		// Paired with unregisterObserver in onDestroy; the anonymous observer keeps a reference to
		// this activity until it is removed.
		TIUserInfoHelper.registerObserver(mUserInfoObserver);

	}

	/**
	 * 拨打电话
	 */
	private void onPhone(){
		// Dialing is refused with a toast when no VO was passed or StringUtil.isNull holds for
		// both numbers.
		if(null == linkOrgUserVO || (StringUtil.isNull(linkOrgUserVO.getPhone()) && StringUtil.isNull(linkOrgUserVO.getWorkPhone()))){
			AbToast.show("无法拨打电话");
			return ;
		}
		// With both numbers set, the picker lists the private one first; each item's id is the
		// number itself.
		if(!StringUtil.isNull(linkOrgUserVO.getPhone()) && !StringUtil.isNull(linkOrgUserVO.getWorkPhone())){
			List<PhoneItem> phoneItemList = new ArrayList<PhoneItem>();

			PhoneItem itemPrivate = new PhoneItem("私人手机",linkOrgUserVO.getPhone());
			PhoneItem itemWork = new PhoneItem("工作手机",linkOrgUserVO.getWorkPhone());

			phoneItemList.add(itemPrivate);
			phoneItemList.add(itemWork);
			selectPhone(phoneItemList);

		}else {
			// Here exactly one number is set, and that one is dialed; the final check only guards
			// against both being empty.
			String desPhone = "";
			if(!StringUtil.isNull(linkOrgUserVO.getPhone())){
				desPhone = linkOrgUserVO.getPhone();
			}
			if(!StringUtil.isNull(linkOrgUserVO.getWorkPhone())){
				desPhone = linkOrgUserVO.getWorkPhone();
			}
			if(!StringUtil.isNull(desPhone)){
				hintPhone(desPhone);
			}
		}
	}

	private void selectPhone(List<PhoneItem> phoneItemList){
		// The first item's label goes to the picker, and the completion callback's selectId is the
		// chosen PhoneItem's id, so hintPhone receives the number, not the label.
		CommonPickPopWinLoop<PhoneItem> pick = new CommonPickPopWinLoop<PhoneItem>(this,
				phoneItemList.get(0).getText(), phoneItemList, new CommonPickPopWinLoop.OnPickCompletedListener() {
			@Override
			public void onPickCompleted(String selectId, String selectValueText) {
				hintPhone(selectId);
			}
		});

		pick.showPop(this);
	}


	/**
	 * 拨打电话
	 * @param phone
	 */
	private void hintPhone(final String phone){
		AbDialog.showConfirmAndCancelMdDialog(this, phone, new AbDialog.DialogCallback() {
			@Override
			public void onclick(int selectedItem) {
				// Only dialog result 1 places the call; ACTION_CALL dials straight away, which on
				// Android needs the CALL_PHONE permission.
				if(selectedItem == 1){
					final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
					KJActivityManager.create().goTo(ChatActivity.this, intent);
				}
			}
		});
	}

	/**
	 * Adapts a label and number to PickerItem: getText supplies the shown label, and getId carries
	 * the number back through the picker.
	 */
	class PhoneItem implements PickerItem{


		private String name;
		private String phone;


		public PhoneItem(String name,String phone){
			this.name = name;
			this.phone = phone;
		}

		@Override
		public String getText() {
			return this.name;
		}

		@Override
		public String getId() {
			return this.phone;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TIUserInfoHelper.unregisterObserver(mUserInfoObserver);
	}

	private TIObservable<List<String>> mUserInfoObserver = new TIObservable<List<String>>() {
		@Override
		public void onEvent(List<String> data) {
			// Empty change lists and a missing session id are ignored; feedback chats keep their
			// fixed title even when their account changes.
			if (AbPreconditions.checkNotEmptyList(data) && !TextUtils.isEmpty(sessionId)) {
				if (data.contains(sessionId) && !isFeedBack) {
					String nikeName = TIUserInfoHelper.getNikeName(sessionId);
					headerBar.setTitle(TextUtils.isEmpty(nikeName) ? "" : nikeName);
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The fragment may consume the back press; the normal back behaviour runs only when it
		// returns false or no fragment exists.
		if (messageFragment == null || !messageFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (messageFragment != null) {
			// Results come back to the activity, so they are forwarded for the message fragment to
			// handle the requests it started.
			messageFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
