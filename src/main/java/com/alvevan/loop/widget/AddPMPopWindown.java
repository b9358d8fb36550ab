/*
 * A popup menu with three actions, each forwarded to a Callback and followed by dismissal.
 * getConView inflates the layout and wires the three rows to this listener. It hides the
 * add-project row when PrivilegeUtils.checkPrivilege refuses the named privilege.
 * setContentViewBackgroud makes the content background transparent.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.support.utils.PrivilegeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.alvevan.loop.R;

public class AddPMPopWindown extends BasePopWindow implements View.OnClickListener {
    private View rootView;
    private TextView tvAddPm;
    private TextView tvPublishBuilding;
    private TextView tvScanCode;

    /**
     * onClick calls this without a null check, so the constructor must receive a non-null
     * callback.
     */
    private Callback callback;

    public AddPMPopWindown(Context context,int w, int h,Callback callback) {
        super(context, w, h);
        this.callback=callback;
    }

    @Override
    protected View getConView(Context context) {
        rootView= LayoutInflater.from(context).inflate(R.layout.add_pm_pop_windown_layout,null);

        tvAddPm =rootView.findViewById(R.id.tvAddPM);
        tvPublishBuilding =rootView.findViewById(R.id.tvPublishBuilding);
        tvScanCode=rootView.findViewById(R.id.tvScanCode);

        tvAddPm.setOnClickListener(this);
        tvPublishBuilding.setOnClickListener(this);
        tvScanCode.setOnClickListener(this);

        // GONE rather than INVISIBLE, so the hidden row takes no space and the remaining rows
        // close up.
        if (PrivilegeUtils.checkPrivilege("tops-cube:project:view")){
            tvAddPm.setVisibility(View.VISIBLE);
        }else{
            tvAddPm.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The callback runs before dismiss, while the popup is still showing; clicks from any
        // other view fall through all branches and are ignored.
        if (v.getId()==R.id.tvAddPM){
            callback.addPM();
            dismiss();
        }else if (v.getId()==R.id.tvPublishBuilding){
            callback.publishBuilding();
            dismiss();
        }else if (v.getId()==R.id.tvScanCode){
            callback.sacnCode();
            dismiss();
        }
    }

    @Override
    protected void setContentViewBackgroud() {
        getContentView().setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.transparent));
    }

    public interface  Callback{
        void addPM();
        void publishBuilding();
        void sacnCode();
    }
}
