/*
 * Lets a group member or a leader fill in and submit the day's journal. onCreate reads the action
 * and role from the Intent, sets up the list and fetches the default journal for that role; the
 * response is shown as ScheduleAdapter rows, a hint row and a remark box. Tapping the header's
 * right text runs uploadEditDetail, which copies the typed note text back into the fetched journal
 * object, validates it, asks for confirmation and then calls the matching post or put API for the
 * role. The fetched journal fields and the remark string are shared state: a fetch and
 * uploadEditDetail must fill them before any upload or put method runs. A successful response
 * posts a DAILY_PAPER_UPDATE event and closes the screen.
 */
package com.alvevan.loop.dailypaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.base.BaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.dailypaper.bean.DefaultLeaderJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultMemberJournalVO;
import com.alvevan.loop.dailypaper.bean.JournalSaveParam;
import com.alvevan.loop.dailypaper.bean.LeaderJournalUpdateParam;
import com.alvevan.loop.dailypaper.bean.MemberJournalNoteVO;
import com.alvevan.loop.dailypaper.bean.MemberJournalUpdateParam;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * description：集团企业员工日报
 */

public class AddDailyPaperActivity extends BaseActivity {

    /**
     * 新增
     */
    public static final int ACTION_ADD = 1;

    /**
     * 编辑
     */
    public static final int ACTION_EDIT = 2;

    /**
     * Created once in onCreate. Each fetch response replaces its rows through clearTo, and
     * getNotesRemark reads its note EditTexts back by index.
     */
    private ScheduleAdapter scheduleAdapter;
    /**
     * These start as the objects passed to start(), but the default-data fetch overwrites the one
     * for the current role. When submitting, only the field that matches role is used.
     */
    private DefaultMemberJournalVO defaultMemberJournalVO;
    private DefaultLeaderJournalVO defaultLeaderJournalVO;

    //1表示新增，2表示编辑
    private int action;
    /**
     * Compared only against DailyPaperMessage.ROLE_GROUP_MEMBER, so any other value takes the
     * leader path everywhere.
     */
    private int role;
    /**
     * Set to the current time when the activity is constructed and passed unchanged to
     * DailyPaperMessageHelper when the list rows are built.
     */
    private DateTime date = new DateTime();
    private LinearLayout ll_hint;
    private TextView tv_hint;
    private EditText et_remark;
    /**
     * Filled from et_remark at the start of uploadEditDetail and read by the four upload and put
     * methods, so it holds whatever was typed when submit was last pressed.
     */
    private String remark;

    @Override
    public void initHeaderBar() {
        // The content view is set here rather than in onCreate, and onCreate uses headerBar right
        // after super.onCreate, so it must exist by then.
        setContentView(R.layout.activity_add_daily_paper);
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.sys_heard_bar));
        headerBar.setLineVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which is not ACTION_ADD and not ROLE_GROUP_MEMBER, so the
        // screen takes the edit branch and the leader path.
        action = getIntent().getIntExtra("action",0);
        role = getIntent().getIntExtra("role",0);
        defaultMemberJournalVO = (DefaultMemberJournalVO) getIntent().getSerializableExtra("defaultMemberJournalVO");
        defaultLeaderJournalVO = (DefaultLeaderJournalVO) getIntent().getSerializableExtra("defaultLeaderJournalVO");

        headerBar.setTitle("日报");
        headerBar.getRightText().setText("提交");
        // The submit button only starts validation; requests are sent later, from the confirm
        // dialog.
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadEditDetail();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Change animations are turned off so that replacing rows through clearTo does not animate
        // item changes.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        scheduleAdapter = new ScheduleAdapter(this);
        recyclerView.setAdapter(scheduleAdapter);
        ll_hint = (LinearLayout) findView(R.id.ll_hint);
        // The hint and the remark box stay hidden until a fetch response arrives; the update
        // methods decide whether to show them.
        ll_hint.setVisibility(View.GONE);
        tv_hint = (TextView) findView(R.id.tv_hint);
        et_remark = (EditText) findView(R.id.et_remark);
        et_remark.setVisibility(View.GONE);
        showDailyDetail();
    }

    /**
     * Other screens learn of the change only through this EventBus message, which is posted before
     * the activity finishes.
     */
    private void onAddOrEditSuccess() {
        BaseResponse message = new BaseResponse();
        message.setWhat(ITranCode.DAILY_PAPER_UPDATE);
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * The add branch and the edit branch make the same fetch for the role, so an edit also starts
     * from the server's default journal, not from the object passed in the Intent.
     */
    private void showDailyDetail() {
        if(action == ACTION_ADD){
            if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
                getMemberDefaultData();
            }else{
                getLeaderDefaultData();
            }
        }else{
            //只能是编辑
            if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
                getMemberDefaultData();
            }else{
                getLeaderDefaultData();
            }
        }
    }

    /**
     * Copies the text of the i-th note EditText into the i-th note of the current role's journal.
     * The adapter's EditTexts must be in the same order as getMemberJournalNoteVOList, and the
     * list must be at least as long, or get(i) throws. For example, with two note fields where the
     * second is empty, note 0 gets the first field's text, note 1 gets the empty text, and
     * notesRemarkNotNull then returns false.
     */
    private void getNotesRemark(){
        if(scheduleAdapter != null){
            List<EditText> notesEditText = scheduleAdapter.getNotesEditText();
            if(notesEditText != null && notesEditText.size() > 0){
                for(int i = 0; i< notesEditText.size(); i++){
                    String remark = notesEditText.get(i).getText().toString();
                    if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
                        defaultMemberJournalVO.getMemberJournalNoteVOList().get(i).setRemark(remark);
                    }else{
                        defaultLeaderJournalVO.getMemberJournalNoteVOList().get(i).setRemark(remark);
                    }
                }
            }
        }
    }

    /**
     * 记录备注是否都有内容
     */
    private boolean notesRemarkNotNull(){

        // Starts as an empty list, so a missing journal object falls through to the true result
        // below.
        List<MemberJournalNoteVO> memberJournalNoteVOList = new ArrayList<>();
        if(role == DailyPaperMessage.ROLE_GROUP_MEMBER) {
            if (defaultMemberJournalVO != null) {
                memberJournalNoteVOList = defaultMemberJournalVO.getMemberJournalNoteVOList();
            }
        }else{
            if(defaultLeaderJournalVO != null){
                memberJournalNoteVOList = defaultLeaderJournalVO.getMemberJournalNoteVOList();
            }
        }
        // With no notes there is nothing to check, so the check passes.
        if(memberJournalNoteVOList == null || memberJournalNoteVOList.size() <= 0){
            return true;
        }
        for(MemberJournalNoteVO memberJournalNoteVO : memberJournalNoteVOList){
            // The first note whose remark StringUtil.isNull reports makes the whole check fail.
            if(StringUtil.isNull(memberJournalNoteVO.getRemark())){
                return false;
            }
        }
        return true;
    }

    private void uploadEditDetail(){

        // The remark and the note texts are copied from the views before validation, because
        // notesRemarkNotNull checks the journal objects, not the EditTexts.
        remark = et_remark.getText().toString();
        getNotesRemark();
        if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
            // Only members are held to this time rule; leaders are stopped only by the checks
            // below. A member is stopped when DailyPaperMessageHelper.isAfter7() returns true.
            if(DailyPaperMessageHelper.isAfter7()){
                AbToast.show("晚上7点之前才能提交日记哦");
                return;
            }
        }

        if(!notesRemarkNotNull()) {
            AbToast.show("请填写完整信息");
            return;
        }

        if(StringUtil.isNull(remark)){
            AbToast.show("请填写完整信息");
            return;
        }

        // Nothing is sent until the user confirms; only callback type 1 counts as a confirm, and
        // any other type drops the submission.
        AbDialog.showConfirmAndCancelMdDialog(this, role == DailyPaperMessage.ROLE_GROUP_MEMBER ? "确定要提交?" : "确定要提交全部组员日报和日总结?", new AbDialog.DialogCallback() {
            @Override
            public void onclick(int type) {
                if(type == 1){
                    // ACTION_ADD uses the post APIs, which send no journal id. Every other action
                    // uses the put APIs, which send the fetched journal's id.
                    if(action == ACTION_ADD){
                        if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
                            uploadMemberDetail();
                        }else{
                            uploadLeaderDetail();
                        }
                    }else{
                        //只能是编辑
                        if(role == DailyPaperMessage.ROLE_GROUP_MEMBER){
                            putMemberDetail();
                        }else{
                            putLeaderDetail();
                        }
                    }
                }
            }
        });
    }



    /**
     * Leader rows are always rebuilt from DailyPaperMessageHelper.getLeaderJournalList, even when
     * there are no notes. The hint is shown as well when the note list is null or empty.
     */
    private void updateLeaderDetail(){
        if(defaultLeaderJournalVO == null){
            defaultLeaderJournalVO = new DefaultLeaderJournalVO();
        }


        scheduleAdapter.clearTo(DailyPaperMessageHelper.getLeaderJournalList(role, date,defaultLeaderJournalVO));
        if(defaultLeaderJournalVO.getMemberJournalNoteVOList() != null && defaultLeaderJournalVO.getMemberJournalNoteVOList().size() > 0){
            ll_hint.setVisibility(View.GONE);
        }else{
            ll_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您今日暂无记事");
        }
        et_remark.setVisibility(View.VISIBLE);
        if(!StringUtil.isNull(defaultLeaderJournalVO.getRemark())){
            et_remark.setText(defaultLeaderJournalVO.getRemark());
            // Moves the cursor to the end of the prefilled remark so typing continues after it.
            et_remark.setSelection(defaultLeaderJournalVO.getRemark().length());
        }
    }

    /**
     * Unlike the leader path, the list is refilled only when notes exist. With no notes the
     * adapter keeps its previous rows and only the hint appears.
     */
    private void updateMemberDetail(){
        if(defaultMemberJournalVO == null){
            defaultMemberJournalVO = new DefaultMemberJournalVO();
        }
        if(defaultMemberJournalVO.getMemberJournalNoteVOList() != null && defaultMemberJournalVO.getMemberJournalNoteVOList().size() > 0){
            ll_hint.setVisibility(View.GONE);
            scheduleAdapter.clearTo(DailyPaperMessageHelper.getMemberListInDetail(role, date,defaultMemberJournalVO));
        }else{
            ll_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您今日暂无记事，无法统计您的业务数据");
        }
        et_remark.setVisibility(View.VISIBLE);
        if(!StringUtil.isNull(defaultMemberJournalVO.getRemark())) {
            et_remark.setText(defaultMemberJournalVO.getRemark());
            et_remark.setSelection(defaultMemberJournalVO.getRemark().length());
        }
    }

    private void putLeaderDetail(){
        LeaderJournalUpdateParam leaderJournalUpdateParam = new LeaderJournalUpdateParam();
        // The id and the note list come from the fetched journal; if that journal is null, the
        // request carries only the remark.
        if(defaultLeaderJournalVO != null){
            leaderJournalUpdateParam.setLeaderJournalId(defaultLeaderJournalVO.getLeaderJournalId());
            leaderJournalUpdateParam.setNoteParamList(defaultLeaderJournalVO.getMemberJournalNoteVOList());
        }
        leaderJournalUpdateParam.setRemark(remark);
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().putLeaderDaily(leaderJournalUpdateParam),bindToLifecycleDestroy(),new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> bean) {
                // Code 0 is the only success. Any other code shows a failure toast and leaves the
                // screen open, so the user can submit again.
                if(bean.getCode() == 0){
                    AbToast.show("编辑成功");
                    onAddOrEditSuccess();
                }else{
                    AbToast.show("编辑失败，请稍后重试");
                }
            }
        });
    }

    private void putMemberDetail(){
        MemberJournalUpdateParam memberJournalUpdateParam = new MemberJournalUpdateParam();
        if(defaultMemberJournalVO != null){
            memberJournalUpdateParam.setMemberJournalId(defaultMemberJournalVO.getMemberJournalId());
            memberJournalUpdateParam.setNoteParamList(defaultMemberJournalVO.getMemberJournalNoteVOList());
        }
        memberJournalUpdateParam.setRemark(remark);
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().putMemberDaily(memberJournalUpdateParam),bindToLifecycleDestroy(),new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> bean) {
                // Same rule as the leader edit: only code 0 finishes the screen.
                if(bean.getCode() == 0){
                    AbToast.show("编辑成功");
                    onAddOrEditSuccess();
                }else{
                    AbToast.show("编辑失败，请稍后重试");
                }
            }
        });
    }

    private void uploadLeaderDetail(){
        // Creates a new journal, so only the note list and the remark are sent, with no journal
        // id.
        JournalSaveParam journalSaveParam = new JournalSaveParam();
        if(defaultLeaderJournalVO != null){
            journalSaveParam.setNoteParamList(defaultLeaderJournalVO.getMemberJournalNoteVOList());
        }
        journalSaveParam.setRemark(remark);
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postLeaderDaily(journalSaveParam),bindToLifecycleDestroy(),new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> bean) {
                // Only code 0 posts the update event and closes the screen.
                if(bean.getCode() == 0){
                    AbToast.show("提交成功");
                    onAddOrEditSuccess();
                }else{
                    AbToast.show("提交失败，请稍后重试");
                }
            }
        });
    }

    private void uploadMemberDetail(){
        // Same request shape as the leader add, sent to the member endpoint.
        JournalSaveParam journalSaveParam = new JournalSaveParam();
        if(defaultMemberJournalVO != null){
            journalSaveParam.setNoteParamList(defaultMemberJournalVO.getMemberJournalNoteVOList());
        }
        journalSaveParam.setRemark(remark);
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postMemberDaily(journalSaveParam),bindToLifecycleDestroy(),new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> bean) {
                if(bean.getCode() == 0){
                    AbToast.show("提交成功");
                    onAddOrEditSuccess();
                }else{
                    AbToast.show("提交失败，请稍后重试");
                }
            }
        });
    }

    private void getLeaderDefaultData(){
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getLeaderDefaultData(),bindToLifecycleDestroy(),new NetSubscriber<DefaultLeaderJournalVO>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<DefaultLeaderJournalVO> bean) {
                // The field is cleared before the response is read, so a null result leaves it
                // null, and updateLeaderDetail then replaces it with an empty journal.
                defaultLeaderJournalVO = null;
                if(bean != null){
                    defaultLeaderJournalVO = bean.getData();
                }
                updateLeaderDetail();
            }

            @Override
            public void onError(Throwable e) {
                // On error nothing is rendered, so the hint and the remark box stay hidden.
                super.onError(e);
            }
        });
    }

    private void getMemberDefaultData(){
        showDialog();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMemberDefaultData(),bindToLifecycleDestroy(),new NetSubscriber<DefaultMemberJournalVO>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<DefaultMemberJournalVO> bean) {
                // As on the leader path, a null result becomes an empty journal in
                // updateMemberDetail.
                defaultMemberJournalVO = null;
                if(bean != null){
                    defaultMemberJournalVO = bean.getData();
                }
                updateMemberDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * @param activity
     * 跳转此Activity
     */
    public static void start(Activity activity, int action, int role, DefaultMemberJournalVO defaultMemberJournalVO, DefaultLeaderJournalVO defaultLeaderJournalVO){
        // The extra keys must match the ones read in onCreate. Both journal objects are passed as
        // Serializable extras and may be null.
        Intent intent = new Intent(activity, AddDailyPaperActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("role", role);
        intent.putExtra("defaultMemberJournalVO", defaultMemberJournalVO);
        intent.putExtra("defaultLeaderJournalVO", defaultLeaderJournalVO);
        KJActivityManager.create().goTo(activity,intent);
    }
}
