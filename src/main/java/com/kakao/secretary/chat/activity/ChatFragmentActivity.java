/*
 * startChat writes the intent extras, and initView reads them back to build an HXChatFragment in
 * fl_chat_container and to title the header with the nickname looked up by session id. The
 * activity is the fragment's ChatActionListener, so the fast-reply action returns here: it fetches
 * replies from secretaryDataSource and opens the reply dialog. The header's right text fetches the
 * customer's demand list and opens a paged dialog of the houses already recommended. Back presses
 * and activity results go to the fragment first.
 */
package com.kakao.secretary.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.chat.fragment.HXChatFragment;
import com.kakao.secretary.chat.utils.FasterRepliesUtil;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.QuickReplyData;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.view.FastReplyListDialog;
import com.kakao.secretary.view.HasRecommendHousPageDialog;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.observable.TIObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一位客户的单聊：承载 HXChatFragment（输入面板里有秘书的各项操作），标题为客户昵称。
 * 快捷回复先从服务端取回并缓存再弹出选择框；标题栏右侧“已推荐”查看已发给客户的房源（按客户的
 * 租房 / 买房 / 旅居需求分页）。页面结果交给 Fragment，由其转给发起的操作。
 */
public class ChatFragmentActivity extends BaseActivity implements HXChatFragment.ChatActionListener {

    /**
     * These keys are shared by startChat and initView; changing one in only one place loses that
     * extra.
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_HX_ACCOUNT = "hx_account";
    private static final String EXTRA_IS_HX = "isHxChat";
    private static final String EXTRA_SHOW_FOOT = "show_foot";

    private String sessionId;
    private HXChatFragment messageFragment;

    /**
     * @param account   客户的云信账号（会话 id）
     * @param hxAccount 客户的环信账号（旧），可为空
     * @param isHx      聊天记录是否还在环信（尚未迁到云信）
     * @param showFoot  是否显示输入栏
     */
    public static void startChat(Context context, String account, String hxAccount, boolean isHx, boolean showFoot) {
        Intent intent = new Intent(context, ChatFragmentActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_HX_ACCOUNT, hxAccount);
        intent.putExtra(EXTRA_IS_HX, isHx);
        intent.putExtra(EXTRA_SHOW_FOOT, showFoot);
        // With CLEAR_TOP | SINGLE_TOP, a chat already on top is reused and gets the new extras in
        // onNewIntent instead of stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startChat(Context context, String account, boolean showFoot) {
        startChat(context, account, "", false, showFoot);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat_fragment);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setRightText(R.string.chat_has_recommend_house);
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHasRecommendHouse();
            }
        });
    }

    @Override
    protected void initView() {
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // When an extra is missing, the input bar is shown (true) and isHx is false.
        messageFragment = HXChatFragment.getInstance(sessionId,
                getIntent().getStringExtra(EXTRA_HX_ACCOUNT),
                TIChatType.Chat,
                getIntent().getBooleanExtra(EXTRA_SHOW_FOOT, true),
                getIntent().getBooleanExtra(EXTRA_IS_HX, false));
        messageFragment.setChatActionListener(this);
        // replace, not add, so a repeat call from onNewIntent swaps the old session's fragment for
        // the new one in the same container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_container, messageFragment).commit();
        updateTitle();
        TIUserInfoHelper.registerObserver(mUserInfoObserver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 已在栈顶时（CLEAR_TOP | SINGLE_TOP）换成新客户的会话
        setIntent(intent);
        initView();
    }

    private void updateTitle() {
        // With no session id the lookup is skipped; an empty or null nickname also leaves the
        // title empty.
        String nikeName = TextUtils.isEmpty(sessionId) ? null : TIUserInfoHelper.getNikeName(sessionId);
        headerBar.setTitle(TextUtils.isEmpty(nikeName) ? "" : nikeName);
    }

    /**
     * 会话对方的客户 id（云信资料中的 kid），没有时为 0。
     */
    private int getCustomerId() {
        // Example: kid "1024" gives 1024, while "abc" or a value outside the int range throws
        // NumberFormatException and gives 0, which the caller treats as no customer.
        TIUser tiUser = TextUtils.isEmpty(sessionId) ? null : TIUserInfoHelper.getTiUser(sessionId);
        if (tiUser == null || TextUtils.isEmpty(tiUser.getKid())) {
            return 0;
        }
        try {
            return Integer.parseInt(tiUser.getKid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 快捷回复：取回最新的回复并缓存，有内容时弹出选择框。
     */
    @Override
    public void onFastReply() {
        showDialog();
        // bindToLifecycle ties the request to this activity's lifecycle, so no result is delivered
        // once the activity is gone.
        secretaryDataSource.getFasterReplies()
                .compose(this.<List<QuickReplyData>>bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<QuickReplyData>>(this) {
                    @Override
                    public void onNext(List<QuickReplyData> replies) {
                        if (replies == null || replies.isEmpty()) {
                            AbToast.show(R.string.chat_no_fast_reply);
                            return;
                        }
                        // The replies are saved before the dialog opens, because the dialog
                        // receives only the session id, not the list.
                        FasterRepliesUtil.save(replies);
                        new FastReplyListDialog(ChatFragmentActivity.this, sessionId).show();
                    }
                });
    }

    /**
     * 已推荐房源：按客户已有的租房、买房、旅居需求分页显示。
     */
    private void showHasRecommendHouse() {
        final int customerId = getCustomerId();
        // 0 covers both a missing profile and an unparsable kid, so no request goes out without a
        // usable id.
        if (customerId == 0) {
            AbToast.show(R.string.customer_error);
            return;
        }
        showDialog();
        secretaryDataSource.getDemandList(customerId)
                .compose(this.<List<DemandItemBean>>bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<DemandItemBean>>(this) {
                    @Override
                    public void onNext(List<DemandItemBean> demands) {
                        ArrayList<Integer> types = new ArrayList<>();
                        // Each type is added at most once, because the inner loop stops at the
                        // first matching demand, and types follow the array's order, not the order
                        // of the demands. For example, demands of types 2, 8, 2 give [2, 8]; other
                        // types are ignored, and a null list leads to the toast below.
                        for (int type : new int[]{3, 2, 8}) {
                            if (demands != null) {
                                for (DemandItemBean demand : demands) {
                                    if (demand.getType() == type) {
                                        types.add(type);
                                        break;
                                    }
                                }
                            }
                        }
                        if (types.isEmpty()) {
                            AbToast.show(R.string.chat_no_recommend_demand);
                            return;
                        }
                        HasRecommendHousPageDialog.newInstance(customerId, types)
                                .show(getSupportFragmentManager(), "hasRecommendHouse");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so the observer cannot call updateTitle on a destroyed
        // activity.
        TIUserInfoHelper.unregisterObserver(mUserInfoObserver);
        super.onDestroy();
    }

    /**
     * Each event carries a list of account ids; only a list that contains this session's id
     * refreshes the title.
     */
    private TIObservable<List<String>> mUserInfoObserver = new TIObservable<List<String>>() {
        @Override
        public void onEvent(List<String> data) {
            // 对方资料更新时刷新标题
            if (data != null && !TextUtils.isEmpty(sessionId) && data.contains(sessionId)) {
                updateTitle();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // 先让 Fragment 收起操作面板
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            // The fragment returns true when it handled the press, and the activity then stays
            // open; with no fragment, the default back behavior runs.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果交给聊天 Fragment，由其转给发起的操作（如选图）
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
