/*
 * Shows one help request with its replies, lets other users reply to it, and lets its author mark
 * it solved or closed. lunch passes the request id as an extra; initData reads it, and getData
 * fetches the item and renders it through setData. setData then calls setStatusUI, which toggles
 * views from bePersonal and solved, where 0 is open, 1 is solved and 2 is closed. Replies go
 * through HelpReplyPopupWindow: reply() prepares replyParam and opens the popup, and the popup's
 * send callback posts that param and re-renders from the item the server returns. Users to mention
 * are picked in UserSelectActivity and come back through onActivityResult. replyListItemVO is the
 * shared state that every handler reads, and it stays null until the first fetch succeeds.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.HelpReplyListAdapter;
import com.alvevan.loop.bean.get.HelpListItemVO;
import com.alvevan.loop.bean.post.ReplyParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.HelpReplyPopupWindow;

import java.util.List;

public class HelpDetailActivity extends CBaseActivity {

    /**
     * Request code passed to UserSelectActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_USER = 100;

    /**
     * Reply composer, created in initView; setListener attaches its callback, so it relies on
     * initView having run first.
     */
    private HelpReplyPopupWindow popupWindow;
    private ScrollView scrollView;
    private RoundImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvContent;
    private TextView tvReplyCount;
    private TextView tvCreateTime;
    private TextView tvReplyTime;
    private TextView tvProjectName;
    private TextView tvPosition;
    private RecyclerView recyclerReplyList;
    private LinearLayout llCommentLayout;
    private LinearLayout llBottomLayout;
    private TextView tvStatus;
    private TextView tvReply;
    private ImageView ivSolveStatus;
    private TextView tvNotNeedReply;

    /**
     * Id of the request to show, read from the launch intent.
     */
    private long helpId;
    /**
     * Latest copy of the request from the server; it is replaced after a fetch or a successful
     * reply, and its solved field is updated in place after solve.
     */
    private HelpListItemVO replyListItemVO;
    /**
     * Built anew by reply() each time the composer opens; the send callback fills in the content
     * and the mentioned users before posting it.
     */
    private ReplyParam replyParam;
    /**
     * Recreated on every showMenu call, so each menu item handler dismisses the popup that is
     * currently shown.
     */
    private IMButtomPopup imButtomPopup;

    /**
     * Starts the screen for one request; the id travels under the "helpId" key that initData reads
     * back.
     */
    public static void lunch(Context context, long helpId) {
        Intent intent = new Intent(context, HelpDetailActivity.class);
        intent.putExtra("helpId", helpId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_help_detail);
    }

    @Override
    protected void initView() {
        ivUserHead = findViewById(R.id.ivUserHead);
        tvUserName = findViewById(R.id.tvUserName);
        tvContent = findViewById(R.id.tvContent);
        tvReplyCount = findViewById(R.id.tvReplyCount);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvReplyTime = findViewById(R.id.tvReplyTime);
        tvProjectName = findViewById(R.id.tvProjectName);
        tvPosition = findViewById(R.id.tvPosition);
        recyclerReplyList = findViewById(R.id.recyclerReplyList);
        recyclerReplyList = findViewById(R.id.recyclerReplyList);
        llCommentLayout = findViewById(R.id.llCommentLayout);
        tvNotNeedReply = findViewById(R.id.tvNotNeedReply);
        tvStatus = findViewById(R.id.tvStatus);
        tvReply = findViewById(R.id.tvReply);
        ivSolveStatus = findViewById(R.id.ivSolveStatus);
        llBottomLayout = findViewById(R.id.llBottomLayout);
        scrollView = findViewById(R.id.scrollView);

        // The right-hand image opens the solve/close menu; whether it is visible is decided later
        // in setStatusUI.
        headerBar = new HeaderBar(this, false)
                .setTitle("求助详情")
                .setTitleTextColor(getResources().getColor(R.color.black_333))
                .setBackgroundResource(R.color.main_background_color)
                .setNavigationBackButton(R.drawable.btn_back)
                .setLineVisibility(View.GONE)
                .setRightImg(R.drawable.btn_detail_more, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showMenu();
                    }
                });
        popupWindow = new HelpReplyPopupWindow(getSupportFragmentManager());
        // Vertical scrolling is disabled so the reply list does not scroll on its own and moves
        // with the enclosing ScrollView.
        recyclerReplyList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, and the fetch is still sent with that id.
        helpId = getIntent().getLongExtra("helpId", 0);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the user picker that carries data is used; the picked users and
        // the "all" flag are added to the composer's input field.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_USER) {
                if (data != null) {
                    List<LinkOrgUserVO> atTargetUsers = (List<LinkOrgUserVO>) data.getSerializableExtra("result_customer");
                    boolean isAll = data.getBooleanExtra("result_is_all", false);
                    popupWindow.getEtInput().addUsers(atTargetUsers, isAll);
                }
            }
        }
    }

    /**
     * Fetches the request with the netWorkLoading indicator and ties the call to the destroy
     * lifecycle; a null result or null data leaves the screen as it is.
     */
    private void getData() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getHelpById(helpId),
                bindToLifecycleDestroy(), new NetSubscriber<HelpListItemVO>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<HelpListItemVO> result) {
                        if (result != null && result.getData() != null) {
                            replyListItemVO = result.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setData() {
        // The scroll view is shown only once there is data to fill it.
        scrollView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadUserImage(replyListItemVO.pictureUrl, ivUserHead);
        tvUserName.setText(replyListItemVO.createUserName);
        tvContent.setText(replyListItemVO.getHighLightContent());
        // A zero reply count hides the badge; for example, replyTimes 3 shows "3".
        if (replyListItemVO.replyTimes == 0) {
            tvReplyCount.setVisibility(View.GONE);
        } else {
            tvReplyCount.setText(String.valueOf(replyListItemVO.replyTimes));
            tvReplyCount.setVisibility(View.VISIBLE);
        }
        tvCreateTime.setText(replyListItemVO.createTime);
        tvReplyTime.setText(replyListItemVO.replyTime);
        tvProjectName.setText(replyListItemVO.projectManagementName);
        tvPosition.setText(replyListItemVO.position);

        // The comment block is hidden when the reply list is null or empty; otherwise a new
        // adapter is built on every render and given the full list.
        if (replyListItemVO.replyList == null || replyListItemVO.replyList.size() == 0) {
            llCommentLayout.setVisibility(View.GONE);
        } else {
            llCommentLayout.setVisibility(View.VISIBLE);
            HelpReplyListAdapter helpReplyListAdapter = new HelpReplyListAdapter(mContext);
            helpReplyListAdapter.setCallback(new HelpReplyListAdapter.Callback() {
                @Override
                public void replyReply(String userName, long helpId, long replyReplyId) {
                    if (replyListItemVO.solved == 0)
                        reply(userName, helpId, replyReplyId);
                }
            });
            helpReplyListAdapter.replaceAll(replyListItemVO.replyList);
            recyclerReplyList.setAdapter(helpReplyListAdapter);
        }

        // With replies, the label is replyStr followed by replyCount and "条", so replyStr "X" and
        // a count of 2 give "X2条", in green; without replies, replyStr is shown alone in blue.
        Drawable drawable = null;
        if (replyListItemVO.hasReply) {
            tvStatus.setText(replyListItemVO.replyStr + replyListItemVO.replyCount + "条");
            tvStatus.setTextColor(Color.parseColor("#74C348"));
            drawable = mContext.getResources().getDrawable(R.drawable.tag_answered);
            tvStatus.setBackgroundResource(R.drawable.help_has_reply_bg);
            tvReplyTime.setTextColor(Color.parseColor("#74C348"));
        } else {
            tvStatus.setText(replyListItemVO.replyStr);
            drawable = mContext.getResources().getDrawable(R.drawable.tag_waitinganswer);
            tvStatus.setTextColor(getResources().getColor(R.color.cl_5291de));
            tvStatus.setBackgroundResource(R.drawable.help_wait_for_reply_bg);
            tvReplyTime.setTextColor(getResources().getColor(R.color.cl_5291de));
        }
        // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
        // minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvStatus.setCompoundDrawables(drawable, null, null, null);

        //跳转项目详情
        tvProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Repeated taps in quick succession are ignored.
                if (AbDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // The project link works only while the request is open. The server checks
                // permission: a true response opens the project detail, and false or missing data
                // shows the no-permission dialog. Errors go to NetSubscriber's default handling.
                if (replyListItemVO.solved == 0) {
                    AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().checkPermission(replyListItemVO.projectManagementId)
                            , bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                                @Override
                                public void onNext(KKHttpResult<Boolean> result) {
                                    if (result != null && result.getData() != null && result.getData()) {
                                        ProjectDetailActivity.launch(mContext, replyListItemVO.projectManagementId);
                                    } else {
                                        final MaterialDialog mMaterialDialog = new MaterialDialog(HelpDetailActivity.this);
                                        mMaterialDialog.setMessage("您当前暂无该项目的查看权限，请联系管理员为您添加权限。")
                                                .setPositiveButton("好的，我知道了", new View.OnClickListener() {
                                                    @Override
                                                    @Instrumented
                                                    public void onClick(View v) {
                                                        VdsAgent.onClick(this, v);
                                                        mMaterialDialog.dismiss();
                                                    }
                                                })
                                                .setCanceledOnTouchOutside(false)
                                                .show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
            }
        });

        //回复求助
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This is a top-level reply: an empty name and ids of -1, which reply() turns into
                // null parent ids.
                if (replyListItemVO.solved == 0)
                    reply("", -1, -1);
            }
        });

        setStatusUI();
    }

    /**
     * Sets visibility from bePersonal and solved alone. solve() calls it again after a state
     * change, so the screen updates without a fresh fetch.
     */
    private void setStatusUI() {
        //自己的求助
        if (replyListItemVO.bePersonal) {
            llBottomLayout.setVisibility(View.GONE);
        } else {
            llBottomLayout.setVisibility(View.VISIBLE);
        }

        if (!replyListItemVO.bePersonal) {
            if (replyListItemVO.solved == 1) {
                tvReply.setVisibility(View.GONE);
                tvNotNeedReply.setVisibility(View.VISIBLE);
                tvNotNeedReply.setText("问题已解决，无需回复");
            } else if (replyListItemVO.solved == 2) {
                tvReply.setVisibility(View.GONE);
                tvNotNeedReply.setVisibility(View.VISIBLE);
                tvNotNeedReply.setText("求助已关闭，无需回复");
            } else {
                tvReply.setVisibility(View.VISIBLE);
                tvNotNeedReply.setVisibility(View.GONE);
            }
        }

        // The header menu is offered only to the author, and only while the request is open.
        if (replyListItemVO.bePersonal && replyListItemVO.solved == 0) {
            headerBar.setRightVisible(true);
        } else {
            headerBar.setRightVisible(false);
        }

        // Solved and closed requests replace the status label with a stamp image; the reply time
        // is shown only if the request has replies.
        if (replyListItemVO.solved == 1) {
            ivSolveStatus.setVisibility(View.VISIBLE);
            ivSolveStatus.setImageResource(R.drawable.tag_resolve);
            tvStatus.setVisibility(View.GONE);
            if (replyListItemVO.hasReply) {
                tvReplyTime.setVisibility(View.VISIBLE);
            } else {
                tvReplyTime.setVisibility(View.GONE);
            }
        } else if (replyListItemVO.solved == 2) {
            if (replyListItemVO.hasReply) {
                tvReplyTime.setVisibility(View.VISIBLE);
            } else {
                tvReplyTime.setVisibility(View.GONE);
            }
            tvStatus.setVisibility(View.GONE);
            ivSolveStatus.setVisibility(View.VISIBLE);
            ivSolveStatus.setImageResource(R.drawable.tag_close);
        } else {
            ivSolveStatus.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a bottom popup with two actions valued 1 (confirm solved) and 2 (close request). Each
     * action opens a confirmation dialog whose confirm button calls solve with that same value.
     */
    private void showMenu() {
        IMButtomPopup.OnPopupItemOnClickListener listener = new IMButtomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                switch (item.mItemValue) {
                    case 1:
                        final MaterialDialog dialog = new MaterialDialog(mContext);
                        dialog.setMessage("确定当前问题已经得到解决？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        solve(1);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        dialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();
                        // The menu popup is dismissed as soon as the dialog is shown; the dialog
                        // stays open on its own.
                        imButtomPopup.dismiss();
                        break;
                    case 2:
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                        mMaterialDialog.setMessage("确定要关闭求助吗？关闭之后他人将无法为你解答")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        solve(2);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();
                        imButtomPopup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // mContext is cast to Activity, so it must be this activity for the popup to show.
        imButtomPopup = new IMButtomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener);
        imButtomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#333333" + " >" + "确认解决" + "</font>"), false, 1, false));
        imButtomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#f64c48" + " >" + "关闭求助" + "</font>"), false, 2, false));
        imButtomPopup.setCancleBtn(Html.fromHtml("<font color =" + "#333333" + ">" + mContext.getResources().getString(R.string.cancel) + "</font>"));
        imButtomPopup.showPop((Activity) mContext);
    }

    /**
     * Does nothing when popupWindow.isShowLately() is true, which keeps the existing replyParam.
     * Otherwise it builds a fresh param tied to the current request and opens the composer with
     * the keyboard.
     */
    private void reply(String replyUserName, long replyHelpId, long replyReplyId) {
        if (!popupWindow.isShowLately()) {
            replyParam = new ReplyParam();
            replyParam.helpId = replyListItemVO.id;
            // Ids of 0 or less become null, so a top-level reply (-1, -1) carries no parent; for
            // example, replyReplyId 57 is sent as 57.
            replyParam.replyHelpId = replyHelpId > 0 ? replyHelpId : null;
            replyParam.replyReplyId = replyReplyId > 0 ? replyReplyId : null;
            // With no name the hint is a generic help prompt; otherwise it reads "回复" followed by
            // the name and a colon.
            if (TextUtils.isEmpty(replyUserName)) {
                popupWindow.showWithKeyboard("写下您给予Ta的帮助/支持");
            } else {
                popupWindow.showWithKeyboard("回复" + replyUserName + ":");
            }
        }
    }

    /**
     * Posts the new state, 1 for solved or 2 for closed. Only a true response updates the local
     * solved value and reruns setStatusUI; a false or empty response changes nothing on screen.
     */
    private void solve(int solve) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().solveHelp(replyListItemVO.id, solve),
                bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> result) {
                        if (result != null && result.getData() != null && result.getData()) {
                            replyListItemVO.solved = solve;
                            setStatusUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void setListener() {
        // The send callback uses the replyParam prepared by reply(). The server returns the whole
        // updated request, which replaces replyListItemVO and is fully re-rendered through
        // setData.
        popupWindow.setCallback(new HelpReplyPopupWindow.Callback() {
            @Override
            public void onSendBtnClicked(String input, List<LinkOrgUserVO> atTargetUsers) {
                replyParam.content = input;
                replyParam.atTargetUsers = atTargetUsers;
                AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().reply(replyParam),
                        bindToLifecycleDestroy(), new NetSubscriber<HelpListItemVO>() {
                            @Override
                            public void onNext(KKHttpResult<HelpListItemVO> result) {
                                if (result != null && result.getData() != null) {
                                    replyListItemVO = result.getData();
                                    setData();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }

            @Override
            public void skipToSelectUser() {
                // Opens the user picker for the request's project with REQUEST_CODE_SELECT_USER;
                // the choice comes back through onActivityResult.
                UserSelectActivity.launch(HelpDetailActivity.this, replyListItemVO.projectManagementId, true, REQUEST_CODE_SELECT_USER);
            }
        });
    }
}
