/*
 * Shows one project's detail screen: it loads the project detail and its follow-up notes over the
 * network, fills a header view and a one-item note preview, and lets the user follow or unfollow,
 * write notes, ask for help, view change records or stop following. Edit panels are views added to
 * fmEditLayout and tracked in editProjectBaseViewList as a stack whose last element is the panel
 * on top. Opening a panel pushes it and plays its show animation, the back key pops the top panel,
 * and an edit-success event closes them all and reloads the detail. Most actions first check that
 * projectDetailVo is loaded, and each request is bound to the activity's destroy lifecycle.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.repository.param.FollowListBean;
import com.kakao.secretary.view.GradationScrollView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.NoteListAdapter;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.get.UserTemplateVO;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.projectmanagement.AskForHelpView;
import com.alvevan.loop.widget.projectmanagement.ChoiceNoteTempalte;
import com.alvevan.loop.widget.projectmanagement.EditAgentInfoView;
import com.alvevan.loop.widget.projectmanagement.EditCallBack;
import com.alvevan.loop.widget.projectmanagement.EditContactPersonView;
import com.alvevan.loop.widget.projectmanagement.EditProjectBaseView;
import com.alvevan.loop.widget.projectmanagement.EditProjectInfoView;
import com.alvevan.loop.widget.projectmanagement.ProjectDetailHeaderView;
import com.alvevan.loop.widget.projectmanagement.ProjectEditHistoryView;
import com.alvevan.loop.widget.projectmanagement.StopFollowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * description 项目详情页
 */
public class ProjectDetailActivity extends CBaseActivity implements EditCallBack{
    private FrameLayout fmEditLayout,flTopTabLayout;
    private ImageView ivRightMenu,ivAttention,ivBack,ivAskForHelp;
    private TextView tvShowMoreFollow,tvTitle,tvAddNote,tvFollwTime;
    private ListAllDataFooterView tvAll;
    private GradationScrollView scrollView;
    private RelativeLayout rlHeadBar,rlContanier;
    private View topLine;
    private RecyclerView rcyFollowList;
    private LinearLayout llFollowListContanier;
    private RecyclerBuild recyclerBuild;
    private NoteListAdapter noteListAdapter;
    private ProjectDetailHeaderView projectDetailHeaderView;;
    private AbEmptyViewHelper abEmptyViewHelper;
    private long projectId;//项目id
    private ProjectDetailVo projectDetailVo; //详情数据对象
    /**
     * Stack of shown overlay panels; the last element is on top. Panels that are created once and
     * reused (ask-for-help, change history, stop-follow, template chooser) are pushed again each
     * time they are opened.
     */
    private LinkedList<EditProjectBaseView> editProjectBaseViewList =new LinkedList<>();
    /**
     * Ids returned with the latest note list; passed to the note adapter and to the follow detail
     * screen when a note is tapped.
     */
    private List<String> followIdList; //跟进id列表
    /**
     * Starts false so the first detail load also loads the notes; set to true before later reloads
     * so getProjectDetail skips the note request, and never set back to false.
     */
    private boolean refreshDetail =false; //标记刷新详情
    /**
     * Written just before the attention request starts and read in its success callback to choose
     * the toast text.
     */
    String toastStr="";
    private int projectState; //跟进状态
    private ChoiceNoteTempalte choiceNoteTempalte;
    /**
     * The note last tapped in the preview list.
     */
    private NoteItemVO currentSelectItem;
    private AskForHelpView askForHelpView;
    private ProjectEditHistoryView editHistoryView;//项目变更记录
    IMButtomPopup buttomPhotoPopup;
    private StopFollowView stopFollowView;


    public static final int REQUEST_CODE_SELECT_AT_USER = 100;
    /**
     * Stores projectId as a long extra, which initData reads back with a default of 0.
     */
    public static void launch(Context context , long projectId){
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("projectId",projectId);
        // a push tap starts it from the application context
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_project_detail);
    }

    @Override
    protected void initView() {
        fmEditLayout = (FrameLayout) findViewById(R.id.fmEditLayout);
        flTopTabLayout = (FrameLayout) findViewById(R.id.flTopTabLayout);
        scrollView = (GradationScrollView) findViewById(R.id.scrollView);
        ivRightMenu = (ImageView) findViewById(R.id.ivRightMenu);
        ivAskForHelp = (ImageView) findViewById(R.id.ivAskForHelp);
        ivAttention = (ImageView) findViewById(R.id.ivAttention);
        rlHeadBar = (RelativeLayout) findViewById(R.id.rlHeadBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        topLine = findViewById(R.id.topLine);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rlContanier = (RelativeLayout) findViewById(R.id.rlContanier);
        tvAddNote = (TextView) findViewById(R.id.tvAddNote);
        tvFollwTime = (TextView) findViewById(R.id.tvFollwTime);
        rcyFollowList = (RecyclerView) findViewById(R.id.rcyFollowList);
        tvShowMoreFollow = (TextView) findViewById(R.id.tvShowMoreFollow);
        llFollowListContanier = (LinearLayout) findViewById(R.id.llFollowListContanier);

        // The header view reports edit requests back through showEditView, since this activity is
        // its EditCallBack.
        projectDetailHeaderView = (ProjectDetailHeaderView) findViewById(R.id.projectDetailHeaderView);
        projectDetailHeaderView.setEditCallBack(this);
        abEmptyViewHelper = new AbEmptyViewHelper(rlContanier,this);
        noteListAdapter = new NoteListAdapter(this,true,false);
        // The note list is built with its adapter and an item click handler; the adapter is later
        // refilled by getNoteList.
        recyclerBuild = new RecyclerBuild(rcyFollowList)
                .setLinearLayouNoScroll()
                .bindAdapter(noteListAdapter,true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The position is resolved through the adapter; the tapped note's id and
                        // the whole followIdList go to the follow detail screen.
                        currentSelectItem = noteListAdapter.getItem(position);
                        ProjectFollowDetailActivity.start(ProjectDetailActivity.this,currentSelectItem.id,false,followIdList);
                    }
                });
        // Loads the drawable as a GIF through Glide so the ask-for-help button is animated.
        Glide.with(this).asGif().load(R.drawable.ask_for_help_btn_bg).into(ivAskForHelp);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        // If the extra is missing, projectId is 0 and the detail request is still sent with that
        // id.
        projectId = getIntent().getLongExtra("projectId",0);
        getProjectDetail();
    }

    /**
     * 请求项目详情
     */
    private void getProjectDetail() {
       // On the first load the note list and the detail are requested in parallel; later reloads
       // leave the note list to the caller.
       if(!refreshDetail){
           getNoteList();
       }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectDetail(projectId),bindToLifecycleDestroy(),new NetSubscriber<ProjectDetailVo>() {
            @Override
            public void onNext(KKHttpResult<ProjectDetailVo> result) {
                // A null result or null data counts as a failure and shows the error view. On
                // success the error view is hidden, and the title, header, attention icon, content
                // container and add-note button are updated; the add-note button is hidden while
                // closeFlag is set.
                if(result!=null&&result.getData()!=null){
                    abEmptyViewHelper.hideEmptyView();
                    projectDetailVo = result.getData();
                    tvTitle.setText(projectDetailVo.buildingName);
                    projectDetailHeaderView.setDetailData(result.getData());
                    // Must come after projectDetailVo is assigned, because setIvAttentionIcon
                    // reads it.
                    setIvAttentionIcon();
                    rlContanier.setVisibility(View.VISIBLE);
                    tvAddNote.setVisibility(projectDetailVo.closeFlag?View.GONE:View.VISIBLE);
                }else {
                    abEmptyViewHelper.setErrorViewData("数据加载失败",R.drawable.network_error);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network failure shows the same error view as an empty response.
                abEmptyViewHelper.setErrorViewData("数据加载失败",R.drawable.network_error);
            }
        });
    }

    @Override
    protected void setListener() {
        ivRightMenu.setOnClickListener(this);
        ivAttention.setOnClickListener(this);
        tvShowMoreFollow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvAddNote.setOnClickListener(this);
        ivAskForHelp.setOnClickListener(this);
        // The scroll listener lets the header react to each scroll of the page.
        setScrollViewListener();
    }

    private void setScrollViewListener(){
      scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
          @Override
          public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
              // The scroll offsets are ignored; the header view decides from its own state whether
              // to show the top tab bar, title and divider.
              projectDetailHeaderView.showTopTabAndTopTitle(flTopTabLayout,tvTitle,topLine);
          }
      });
    }

    @Override
    public void showEditView(int type, EditProjectBaseView editProjectBaseView) {
        // No panel can open until the detail has loaded, because every branch reads
        // projectDetailVo.
        if(projectDetailVo==null){
            return ;
        }
        if(type == EDIT_TYPE_CONTACT){
            //显示联系人/中介编辑界面
            EditContactPersonView editContactPersonView = new EditContactPersonView(this,projectDetailVo.projectManagementId);
            fmEditLayout.addView(editContactPersonView);
            editContactPersonView.setData(projectDetailVo.developerCustomerInfos,projectDetailVo.agentCustomerInfos);
            editProjectBaseViewList.add(editContactPersonView);
        }else if(type == EDIT_TYPE_PROJECT_INFO){
            //显示项目业务信息编辑界面
            AddProjectBusinessParam businessParam = new AddProjectBusinessParam();
            businessParam.projectManagementId = projectDetailVo.projectManagementId;
            businessParam.asset = projectDetailVo.asset;
            businessParam.quick = projectDetailVo.quick;
            businessParam.distribute = projectDetailVo.distribute;
            EditProjectInfoView editProjectInfoView = new EditProjectInfoView(this,projectDetailVo.buildingName,this);
            fmEditLayout.addView(editProjectInfoView);
            editProjectInfoView.setData(businessParam);
            editProjectBaseViewList.add(editProjectInfoView);
        }else if(type == EDIT_TYPE_AGENT){
            //显示代理人信息编辑界面
            EditAgentInfoView editAgentInfoView = new EditAgentInfoView(this,projectDetailVo.projectManagementId);
            fmEditLayout.addView(editAgentInfoView);
            editAgentInfoView.setData(projectDetailVo.agentInfoVO,projectDetailVo.agentCustomerInfos);
            editProjectBaseViewList.add(editAgentInfoView);
        }else if(type == EDIT_TYPE_BUSINESS_INFO){
            //显示传入的编辑界面
            if(editProjectBaseView!=null){
                fmEditLayout.addView(editProjectBaseView);
                editProjectBaseViewList.add(editProjectBaseView);
            }
        }else if(type == EDIT_TYPE_ASK_FOR_HELP){
            //显示项目求助填写
            if(askForHelpView == null){
                askForHelpView = new AskForHelpView(this,projectDetailVo.projectManagementId,projectDetailVo.buildingName);
                fmEditLayout.addView(askForHelpView);
            }
            editProjectBaseViewList.add(askForHelpView);
        }
        // If nothing was pushed (an unmatched type, or EDIT_TYPE_BUSINESS_INFO with a null view), this replays the
        // show animation on whatever view was already on top.
        if(editProjectBaseViewList.size()>0){
            editProjectBaseViewList.get(editProjectBaseViewList.size()-1).startAnim(true);
        }
    }

    /**
     * Taps that AbDoubleClickUtils reports as double clicks are ignored, so one tap starts at most
     * one template request.
     */
    private void addNoteView(){
        if(!AbDoubleClickUtils.isDoubleClick()){
            //添加事记
            getUserNoteTemplate();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the shared click handling in the base
        // class.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v.getId() == R.id.ivRightMenu){
            //弹出管理项目弹窗
            if(projectDetailVo==null){
                return ;
            }
            // A new popup is built on each tap. Item value 1 opens the change history; value 2
            // means "continue following" when the project is closed and "stop following"
            // otherwise.
            buttomPhotoPopup = new IMButtomPopup((Activity) mContext, -1, -1, new IMButtomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem actionItem, int position) {
                    if(actionItem.mItemValue==1){
                        //项目变更记录
                        if(editHistoryView == null){
                            editHistoryView = new ProjectEditHistoryView(ProjectDetailActivity.this,projectDetailVo.projectManagementId);
                            fmEditLayout.addView(editHistoryView);
                        }
                        editProjectBaseViewList.add(editHistoryView);
                        editHistoryView.refreshData();
                        editProjectBaseViewList.get(editProjectBaseViewList.size()-1).startAnim(true);
                        buttomPhotoPopup.dismiss();
                    }else if(actionItem.mItemValue==2){
                        // For a closed project, continuing means writing a note: addNoteView
                        // starts the template flow, which animates its own panel or opens the note
                        // screen directly.
                        if (projectDetailVo.closeFlag){
                            //继续跟进
                            //写事记
                            addNoteView();
                        }else {
                            //停止跟进
                            if(stopFollowView == null){
                                stopFollowView = new StopFollowView(ProjectDetailActivity.this,projectDetailVo.projectManagementId);
                                fmEditLayout.addView(stopFollowView);
                            }
                            editProjectBaseViewList.add(stopFollowView);
                        }
                        // The animation is played only for the stop-follow branch; in the closed
                        // branch nothing was pushed here, and animating the stack top would replay
                        // whichever panel was already there.
                        if(!projectDetailVo.closeFlag&&editProjectBaseViewList.size()>0){
                            editProjectBaseViewList.get(editProjectBaseViewList.size()-1).startAnim(true);
                        }
                        buttomPhotoPopup.dismiss();
                    }
                }
            });
            // The change history item is always listed; the second item depends on the project's
            // state.
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>项目变更记录</font>"), false,1,false));
            if(projectDetailVo.closeFlag){
                buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>继续跟进</font>"), false,2,false));
            }else {
                // Stop-follow is offered only when every business section that is present has
                // projectStatus 1, and null sections are skipped. For example, asset at 1, quick
                // null and distribute at 2 gives false, so the menu shows only the change history
                // and cancel.
                boolean isStopFollow= true;
                //判断状态
                if(null!=projectDetailVo.asset&& 1!= projectDetailVo.asset.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.quick&& 1!= projectDetailVo.quick.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.distribute&& 1!= projectDetailVo.distribute.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.casesProxy&& 1!= projectDetailVo.casesProxy.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.publicProxy&& 1!= projectDetailVo.publicProxy.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.channelTurnKey&& 1!= projectDetailVo.channelTurnKey.projectStatus){
                    isStopFollow =false;
                }
                if(null!=projectDetailVo.channelDistribution&& 1!= projectDetailVo.channelDistribution.projectStatus){
                    isStopFollow =false;
                }
                if(isStopFollow){
                    buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#F64C48>停止跟进</font>"), false,2,false));
                }
            }
            buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>取消</font>"));
            buttomPhotoPopup.showPop((Activity)mContext);
        }else if(v.getId() == R.id.ivAttention){
            //关注和取消关注
            if(projectDetailVo==null){
                return ;
            }
            // Unfollowing is refused while the user has pending to-dos or open help requests for
            // the project; the to-do count is checked first, so when both are above 0 only the
            // to-do message appears.
            if(projectDetailVo.attentionFlag){
                //取消关注
                //判断是否有待办事项
                if(projectDetailVo.myTodoCount>0){
                    //不能取消关注
                    final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                    mMaterialDialog.setMessage("您有该项目的待办事项，暂时无法取消关注，请完成待办事项后再进行操作")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .show();
                }else if(projectDetailVo.myHelpCount>0){
                    //求助提示界面
                    final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                    mMaterialDialog.setMessage("您有该项目的员工求助，暂时无法取消关注，该求助得到解决或被关闭后可进行取消关注操作")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .show();
                }else {
                    setAttention(false);
                }
            }else {
                //添加关注
                setAttention(true);
            }
        }else if(v.getId() == R.id.tvShowMoreFollow){
            //显示跟进列表
            if(projectDetailVo==null){
                return ;
            }
            // Opens the full follow list for this project, passing the building name shown as the
            // page title.
            ProjectFollowListActivity.start(this,projectId,projectDetailVo.buildingName);
        }else if(v.getId() == R.id.ivBack){
            finish();
        }else if(v.getId() == R.id.tvAddNote){
            //添加事记
           addNoteView();
        }else if(v.getId() == R.id.ivAskForHelp){
            //求助
          showEditView(EDIT_TYPE_ASK_FOR_HELP,null);
        }
    }

    /**
     * Sends the add or cancel request. Only a response whose data is Boolean true updates the
     * local attentionFlag, refreshes the icon, shows the toast and posts PM_SET_ATTENTION_SUCCESS
     * on the default EventBus. A false result, empty result or error leaves the screen unchanged,
     * with no toast.
     */
    private void setAttention(final boolean isAdd) {
        if(projectDetailVo == null){
            return ;
        }
        Observable<KKHttpResult<Boolean>> subscription;
        if(isAdd){
            subscription = LinkHttpApi.getInstance().addAttention(projectId);
            toastStr="已关注";
        }else {
            subscription = LinkHttpApi.getInstance().cancelAttention(projectId);
            toastStr="已取消关注";
        }
        AbRxJavaUtils.toSubscribe(subscription, bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                if(result!=null&& result.getData()!=null&&result.getData()){
                    // Updates the cached flag in place rather than reloading the whole detail.
                    projectDetailVo.attentionFlag = isAdd;
                    setIvAttentionIcon();
                    ToastUtils.showMessage(ProjectDetailActivity.this,toastStr);
                    BaseResponse baseResponse1 = new BaseResponse();
                    baseResponse1.setWhat(ITranCode.PM_SET_ATTENTION_SUCCESS);
                    EventBus.getDefault().post(baseResponse1);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 设置关注图标为高亮或置灰
     */
    private void setIvAttentionIcon(){
        // The ask-for-help button first appears once detail data exists, which showEditView(EDIT_TYPE_ASK_FOR_HELP)
        // depends on.
        ivAskForHelp.setVisibility(View.VISIBLE);
        // Requires projectDetailVo to be non-null; both callers reach it only after the detail has
        // loaded.
        if(projectDetailVo.attentionFlag){
            ivAttention.setImageResource(R.drawable.btn_fav_light);
        }else {
            ivAttention.setImageResource(R.drawable.btn_fav);
        }
    }

    /**
     * 请求事记列表
     */
    private void getNoteList() {
        // Only the first returned note is shown. With more than one note the "more" link is shown;
        // with exactly one, the all-loaded footer is added instead; with none, the section is
        // hidden. The count label uses the server's count, not the list size.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNoteList(projectId,null,null,null,null,2,1), bindToLifecycleDestroy(), new NetSubscriber<FollowListBean<NoteItemVO>>() {
            @Override
            public void onNext(KKHttpResult<FollowListBean<NoteItemVO>> result) {
                if(result!=null&& result.getData()!=null){
                    llFollowListContanier.setVisibility(View.VISIBLE);
                    // Clearing the adapter and removing any old footer first keeps repeated
                    // refreshes from stacking items or footers.
                    noteListAdapter.clear();
                    if(tvAll!=null){
                        recyclerBuild.removeFooterView(tvAll);
                    }
                    // Example: three items show the first note and the "more" link; one item shows
                    // that note with the footer.
                    if(result.getData().getItems().size()>0){
                        llFollowListContanier.setVisibility(View.VISIBLE);
                        noteListAdapter.add(result.getData().getItems().get(0));
                        if(result.getData().getItems().size()>1){
                            tvShowMoreFollow.setVisibility(View.VISIBLE);
                        }else {
                            loadAllData();
                        }
                    }else {
                        llFollowListContanier.setVisibility(View.GONE);
                    }
                    tvFollwTime.setText("已跟进 "+result.getData().getCount()+" 次");
                    // Stored both here and on the adapter, so both use the latest ids.
                    followIdList = result.getData().getIdList();
                    noteListAdapter.setFollowIdList(followIdList);
                }else {
                    // A null result or a failed request hides the whole note section instead of
                    // showing an error.
                    llFollowListContanier.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                llFollowListContanier.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载描述全部数据
     */
    private void loadAllData(){
        // The footer view is created once and reused; getNoteList removes it before any refresh,
        // so adding it here does not duplicate it.
        tvShowMoreFollow.setVisibility(View.GONE);
        if(tvAll==null){
            tvAll = new ListAllDataFooterView(this);
        }
        recyclerBuild.addFootView(tvAll);
    }

    /**
     * 选择模板
     * @param userTemplateVO
     */
    private void showChoiceTemplateView(UserTemplateVO userTemplateVO){
        // The chooser is created and added to the layout once; picking a template goes straight to
        // the add-note screen.
        if(choiceNoteTempalte == null){
            choiceNoteTempalte = new ChoiceNoteTempalte(this);
            choiceNoteTempalte.setCallBack(new ChoiceNoteTempalte.CallBack() {
                @Override
                public void showAddNoteView(NoteTemplateVO noteTemplateVO) {
                    skipToAddNoteActivity(noteTemplateVO);
                }
            });
            fmEditLayout.addView(choiceNoteTempalte);
        }
        // The chooser is pushed and given fresh template lists each time, so the back key can
        // close it like any other panel.
        editProjectBaseViewList.add(choiceNoteTempalte);
        choiceNoteTempalte.setData(userTemplateVO.recentTemplates,userTemplateVO.allTemplates);
        choiceNoteTempalte.startAnim(true);
    }

    /**
     * 跳转到添加事记
     * @param noteTemplateVO
     */
    private void skipToAddNoteActivity(NoteTemplateVO noteTemplateVO){
        // Contacts are merged in order, developer contacts first and then agent contacts; a list
        // that fails the non-empty check is skipped, so the list passed on may be empty.
        ArrayList<CustomerInfoVo> customerInfoVos = new ArrayList<>();
        if(AbPreconditions.checkNotEmptyList(projectDetailVo.developerCustomerInfos)){
            customerInfoVos.addAll(projectDetailVo.developerCustomerInfos);
        }
        if(AbPreconditions.checkNotEmptyList(projectDetailVo.agentCustomerInfos)){
            customerInfoVos.addAll(projectDetailVo.agentCustomerInfos);
        }
        AddNoteActivity.launch(this,noteTemplateVO,projectDetailVo.projectManagementId,customerInfoVos);
    }

    /**
     * 查询事记模板
     */
    private void getUserNoteTemplate() {
        // With exactly one template the chooser is skipped and the note screen opens directly;
        // with several the chooser is shown. A null result or an empty template list shows a "no
        // templates" toast.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserNoteTemplate(2), bindToLifecycleDestroy(), new NetSubscriber<UserTemplateVO>() {
            @Override
            public void onNext(KKHttpResult<UserTemplateVO> result) {
                if(result!=null&& result.getData()!=null&& AbPreconditions.checkNotEmptyList(result.getData().allTemplates)){
                    if(result.getData().allTemplates.size()==1){
                        //直接跳转
                        skipToAddNoteActivity(result.getData().allTemplates.get(0));
                    }else {
                        //显示模板选择界面
                        showChoiceTemplateView(result.getData());
                    }
                }else {
                    ToastUtils.showMessage(ProjectDetailActivity.this,"没有记事模板");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the ask-for-help panel only while it is visible; otherwise they
        // stop at the base class.
        if(askForHelpView!=null&& askForHelpView.getVisibility()== View.VISIBLE){
            askForHelpView.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only the top panel, and only if it reports isShow(); in that case the key is
        // consumed. Any other key, an empty stack or a hidden top panel falls through to the
        // default handling.
        if(editProjectBaseViewList.size() != 0 ){
            EditProjectBaseView lastEditProjectBaseView =  editProjectBaseViewList.get(editProjectBaseViewList.size()-1);
            if( event.getKeyCode() == KeyEvent.KEYCODE_BACK  &&  lastEditProjectBaseView != null && lastEditProjectBaseView.isShow()){
                lastEditProjectBaseView.startAnim(false);
                editProjectBaseViewList.remove(lastEditProjectBaseView);
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // A successful project edit hides every open panel, empties the stack and reloads the
        // detail only, since refreshDetail makes getProjectDetail skip the notes.
        if(baseResponse.getWhat() == ITranCode.PM_EDIT_PROJECT_SUCCESS){
            //刷新详情页
            if(editProjectBaseViewList.size()>0){
                for (EditProjectBaseView editProjectBaseView:editProjectBaseViewList){
                    editProjectBaseView.startAnim(false);
                }
                editProjectBaseViewList.clear();
            }
            refreshDetail = true;
            getProjectDetail();
        }else if(baseResponse.getWhat() == ITranCode.PM_ADD_FOLLOW_SUCCESS){
            //刷新事记列表，已停止跟进时同时刷新详情页
            if(projectDetailVo!=null&&projectDetailVo.closeFlag){
                // Setting refreshDetail first stops getProjectDetail from also requesting the
                // notes, so the getNoteList call below is the only note request.
                refreshDetail = true;
                getProjectDetail();
            }
            getNoteList();
        }else if(baseResponse.getWhat() == ITranCode.PM_DELETE_FOLLOW_SUCCESS){
            //刷新跟进记录
            getNoteList();
        }
    }
}
