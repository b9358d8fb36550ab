/*
 * Searches for @-mention targets and returns the chosen one. A text watcher mirrors the edit box
 * into query. The search button or an editor action sends it only if it is non-empty and differs
 * from last. LinkApi's result is flattened into one list of UserVO rows: an optional "all" entry,
 * then companies, departments and users, with the kind encoded as an id prefix on all but users.
 * Tapping a row returns result code 12 with tagBrokerId and tagBrokerName.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.kakao.club.adapter.MyAtFriendSearchAdapter;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.vo.AtSearchVO;
import com.kakao.club.vo.UserVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ActMyFriendSearch extends CBaseActivity {


    protected RecyclerView xRecyclerView;
    private ImageView img_clean;
    protected EditText edt_search;
    private RelativeLayout rl_back;
    protected FrameLayout fl_search;
    private LinearLayout ll_xRecyclerView;
    /**
     * query mirrors the edit box on every change. last holds the trimmed text of the last search
     * sent, and is cleared when that search fails.
     */
    private String last, query;
    private MyAtFriendSearchAdapter mMyAtFriendAdapter;
    protected AbEmptyViewHelper abEmptyViewHelper;

    public static void startActivityWithAt(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, ActMyFriendSearch.class);
        // Request code 1003 is the code ActMyAtFriendList checks to relay this screen's pick.
        context.startActivityForResult(intent,1003);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_club);
    }


    @Override
    protected void initView() {
        xRecyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        img_clean = (ImageView) findView(R.id.img_clean);
        edt_search = (EditText) findView(R.id.edt_search);
        rl_back = (RelativeLayout) findView(R.id.rl_back);
        fl_search = (FrameLayout) findView(R.id.fl_search);
        ll_xRecyclerView = (LinearLayout) findView(R.id.ll_xRecyclerView);
    }

    @Override
    protected void initData() {
        mMyAtFriendAdapter = new MyAtFriendSearchAdapter(this);
        abEmptyViewHelper = new AbEmptyViewHelper(ll_xRecyclerView, this);

        RecyclerBuild recyclerBuild = new RecyclerBuild(xRecyclerView);
        recyclerBuild.setLinerLayout(true).bindAdapter(mMyAtFriendAdapter,true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int pos) {
                gotoAtBrokerClick(String.valueOf(mMyAtFriendAdapter.getDatas().get(pos).getId()),mMyAtFriendAdapter.getDatas().get(pos).getRealName());
            }
        });
        // The watcher is attached after the adapter exists, so query stays null until the first
        // edit.
        setEditTextWatch();
    }

    @Override
    protected void setListener() {
        rl_back.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        img_clean.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.fl_search) {
            // The raw query is compared with the trimmed last. For example, after a search for
            // "ab", typing "ab" is skipped, but "ab " is sent again.
            if (TextUtils.isEmpty(query)) return;
            if (query.equals(last)) return;
            AbSUtil.dismissKeyboard(this);
            query(query);

        } else if (view.getId() == R.id.img_clean) {
            // Clearing fires afterTextChanged, which hides the clear icon and sets query to "".
            edt_search.getText().clear();
        }
    }

    /**
     * 设置搜索监听事件
     */

    protected void setEditTextWatch(){
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action id 3 searches, with the same empty and repeat checks as the search
                // button but without hiding the keyboard.
                if (actionId == 3) {
                    if (!AbStringUtils.isEmpty(v.getText().toString())) {
                        if (!TextUtils.isEmpty(query)) {
                            if (!query.equals(last)) {
                                query(query);
                            }
                        }
                    }
                }
                // Returning true consumes every editor action, including those that do not search.
                return true;
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    img_clean.setVisibility(View.VISIBLE);
                } else {
                    img_clean.setVisibility(View.GONE);
                }
                query = s.toString();
            }
        });
    }



    public void query(String key) {
        // An empty key also clears the field, which resets query through the watcher.
        if (AbStringUtils.isEmpty(key)) {
            edt_search.getText().clear();
            return;
        }
        // last keeps the trimmed key for repeat checks, while the untrimmed key is what gets sent.
        last = key.trim();
        doSearchPeople(key);
    }


    public void doSearchPeople(final String content) {
        // The loading indicator is shown on subscribe, and the request is cancelled with the
        // activity's destroy.
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getAtSearchList(content).doOnSubscribe(this),this.bindToLifecycleDestroy(),new NetSubscriber<AtSearchVO>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<AtSearchVO> result) {
                // Rows are built in a fixed order: the "all" entry, companies, departments, then
                // users. For example, all="X" and companies A and B give the ids "all:X",
                // "company:A" and "company:B".
                List<UserVO> mlist = new ArrayList<>();
                if(!TextUtils.isEmpty(result.getData().getAll())){
                    UserVO userVO = new UserVO();
                    // The "all:", "company:" and "department:" prefixes travel back as
                    // tagBrokerId, so the receiver can tell the kind apart from plain user ids.
                    userVO.setId("all:" +result.getData().getAll());
                    userVO.setRealName(result.getData().getAll());
                    mlist.add(userVO);
                }

                if(AbPreconditions.checkNotEmptyList(result.getData().getCompanyVOList())){
                    for (int i=0;i<result.getData().getCompanyVOList().size();i++){
                        UserVO userVO = new UserVO();
                        userVO.setId("company:"+result.getData().getCompanyVOList().get(i).getCompanyName());
                        userVO.setRealName(result.getData().getCompanyVOList().get(i).getCompanyName());
                        mlist.add(userVO);
                    }
                }

                if(AbPreconditions.checkNotEmptyList(result.getData().getDepartmentVOList())){
                    for (int i=0;i<result.getData().getDepartmentVOList().size();i++){
                        UserVO userVO = new UserVO();
                        userVO.setId("department:"+result.getData().getDepartmentVOList().get(i).getDepartment());
                        userVO.setRealName(result.getData().getDepartmentVOList().get(i).getDepartment());
                        mlist.add(userVO);
                    }
                }

                // User rows copy the avatar, department and position so the adapter can show them,
                // while group rows carry only an id and a name.
                if(AbPreconditions.checkNotEmptyList(result.getData().getUserVOList())){
                    for (int i=0;i<result.getData().getUserVOList().size();i++){
                        UserVO userVO = new UserVO();
                        userVO.setId(String.valueOf(result.getData().getUserVOList().get(i).getId()));
                        userVO.setRealName(result.getData().getUserVOList().get(i).getRealName());
                        userVO.setUserAvatar(result.getData().getUserVOList().get(i).getUserAvatar());
                        userVO.setDepartment(result.getData().getUserVOList().get(i).getDepartment());
                        userVO.setDepartmentId(result.getData().getUserVOList().get(i).getDepartmentId());
                        userVO.setPosition(result.getData().getUserVOList().get(i).getPosition());
                        mlist.add(userVO);
                    }
                }
                // Each response replaces the previous results rather than adding to them.
                mMyAtFriendAdapter.replaceAll(mlist);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing last after a failure lets the same query be sent again.
                last = null;
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // The empty-view helper decides from the current rows and any error whether an
                // empty or error view is shown.
                abEmptyViewHelper.endRefresh(mMyAtFriendAdapter.getDatas(),e,null);
            }

        });

    }
    /**
     * This uses the same result contract as ActMyAtFriendList: code 12 and the same two extras,
     * which that screen relays to its own caller.
     */
    private void gotoAtBrokerClick(String tagBrokerId, String tagBrokerName){
        Intent intent = new Intent();
        intent.putExtra("tagBrokerId", tagBrokerId);
        intent.putExtra("tagBrokerName", tagBrokerName);
        setResult(12, intent);
        finish();
    }

    @Override
    public boolean hideKeyboardWhenTouchNoEditText() {
        return true;
    }
}
