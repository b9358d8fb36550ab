/*
 * Lets the user set a remark (alias) for another broker and send it to the server. initData reads
 * the target broker's id and current name from the launching Intent, pre-fills the field and opens
 * the soft keyboard after a short delay. The header's second right button goes through onClick:
 * the trimmed text is checked with StringUtil.hasSpecialChar and then sent by doBrokerRemark. On a
 * successful response the activity returns result code 21 with the row position and new remark,
 * posts an EventBus event carrying the same data, and finishes. Back returns result code 10.
 */
package com.kakao.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改备注
 */
public class ActivityEditAlias extends BaseNewActivity {

    HeadBar headBar;
    EditText edtText_remark;
    /**
     * broker_remark is captured in onClick and read again in the success callback. targetBrokerId
     * must hold a numeric string because that callback parses it with Long.parseLong.
     */
    String broker_remark,targetBrokerId,targetBrokerName;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_update_broker_remark);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        edtText_remark = (EditText) findViewById(R.id.edtText_remark);
    }

    @Override
    protected void initData() {
        targetBrokerId = getIntent().getStringExtra("targetBrokerId");
        targetBrokerName = getIntent().getStringExtra("targetBrokerName");
        edtText_remark.setText(targetBrokerName);
        // The null check is needed because length() on a null name would throw; setSelection puts
        // the cursor after the pre-filled text.
        if(!StringUtil.isNull(targetBrokerName))
            edtText_remark.setSelection(targetBrokerName.length());
        headBar.setTitleTvString(R.string.club_update_broker_remark_title);
        headBar.setRightBtnTwoString(R.string.club_update_broker_remark_commit);
        headBar.setRightBtnTwo(true);
        // Registers this activity as the click handler for the header's second right button, which
        // onClick matches as R.id.tbRightBtnTwo.
        headBar.setBtnTwoAction(this);
        // The one-shot Timer runs its task once, 998 ms after setup, on the Timer's own background
        // thread. timer.cancel() inside run then ends that thread, so nothing repeats.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edtText_remark
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtText_remark, 0);
                timer.cancel();
            }
        }, 998);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.img_delete).setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.rvBack) {
            // Result code 10 with no data tells the caller that nothing was changed.
            setResult(10);
            finish();

        } else if (id == R.id.tbRightBtnTwo) {
            broker_remark = edtText_remark.getText().toString().trim();
            // If hasSpecialChar reports true, onClick returns here and no request is sent.
            if (StringUtil.hasSpecialChar(context,broker_remark))
                return;
            doBrokerRemark();
        } else if (id == R.id.img_delete) {
            // The delete icon only clears the field; nothing is sent until the commit button is
            // pressed.
            edtText_remark.setText("");
        }
    }

    private void doBrokerRemark() {
        Map<String,Object> param = new HashMap<>();
        param.put("brokerId", AbUserCenter.getBrokerID());
        param.put("targetBrokerId", targetBrokerId);
        param.put("aliasName", edtText_remark.getText().toString().trim());
        // The request body is the param map serialised to JSON: current broker id, target id and
        // trimmed alias. Only onNext is overridden, so the result and event below happen only when
        // a response is delivered.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postEditAlias(AbJsonParseUtils.getJsonString(param)).doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Boolean> response) {
                Intent data =new Intent();
                // The caller's "position" extra is echoed back (-1 if it was absent) so the caller
                // can update the matching row.
                data.putExtra("position", getIntent().getIntExtra("position", -1));
                data.putExtra("broker_remark", broker_remark);
                setResult(21, data);
                BaseResponse<BrokerVO> baseResponse = new BaseResponse<>();
                // The what code 30002 tags this event for EventBus subscribers; the BrokerVO
                // carries the new alias and the target broker's id.
                baseResponse.setWhat(30002);
                BrokerVO brokerVO = new BrokerVO();
                brokerVO.setAliasName(broker_remark);
                brokerVO.setBrokerId(Long.parseLong(targetBrokerId));
                baseResponse.setData(brokerVO);
                EventBus.getDefault().post(baseResponse);
                finish();
            }
        });
    }
}
