/*
 * Result page for a failed scan. It builds a header titled with the scan-result string and a
 * divider line, then loads the layout. It copies an optional "errorStr" extra into the hint text
 * and closes when the confirm button is tapped.
 */
package com.kakao.club.clubqrcode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 二维码解析失败页
 */
public class ActivityScanFail extends CBaseActivity {
    private Button btn_confirm;
    private TextView tv_error_hint;
    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this)
                .setTitle(R.string.scan_result)
                .setLineVisibility(View.VISIBLE);
    }

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_scan_fali);
    }

    @Override
    protected void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);
        // A missing extra leaves whatever hint text the layout defines.
        String errorStr = this.getIntent().getStringExtra("errorStr");
        if(errorStr != null){
            tv_error_hint.setText(errorStr);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap is reported to VdsAgent before the page closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The activity-level click handler only reports the tap to VdsAgent and does nothing else.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }
}
