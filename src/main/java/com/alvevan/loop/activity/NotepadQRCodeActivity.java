/*
 * Shows a QR code built from a string passed in the launching intent, and lists the brokers
 * reported as having scanned it. initData reads the string into mInfo, and setQRCodeImage renders
 * it to a PNG in the app's files directory on a background thread. Glide then loads that file into
 * the image view on the UI thread. Scan results arrive through onReceive as event code 1000 and go
 * to onBrokerScan, which skips repeats, puts new entries at the top of the list, refreshes the
 * adapter and may open a dialog. For simulation accounts, a visible text view sends the same
 * string, parsed as a BreakQrCodeBean, to the modelingScan endpoint.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.BreakQrCodeBean;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.jpush.ScanBrokerInfo;
import com.alvevan.loop.rn.broker.EditBrokerActivity;
import com.alvevan.loop.utils.LinkImageLoading;
import com.alvevan.loop.utils.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class NotepadQRCodeActivity extends CBaseActivity {

    /**
     * Intent extra key that start writes the QR string under and initData reads it back from.
     */
    private static final String INFO_KEY = "info";
    private RecyclerView recyclerView;
    private ImageView iv_qr_code;
    /**
     * Assigned before the worker thread starts, so the thread that writes the file and the posted
     * Glide load use the same file name.
     */
    private String path;
    private TextView tvModeling;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notepad_qrcode);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.qr_code_title);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        tvModeling = findViewById(R.id.tv_modeling);
        // The trigger only appears for simulation accounts; modelingScan checks the same flag
        // again before sending anything.
        tvModeling.setVisibility(AbUserCenter.isSimulationAccount() ? View.VISIBLE : View.GONE);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Assigns the adapter field declared further down, which onBrokerScan checks for null
        // before refreshing.
        adapter = new BrokerListAdapter(this, R.layout.item_participate_broker);
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(56))
                .bindAdapter(adapter, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The raw QR payload from the intent; both the generated image and the modeling request are
     * built from it.
     */
    String mInfo;

    @Override
    protected void initData() {
        mInfo = getIntent().getStringExtra(INFO_KEY);
        setQRCodeImage();
    }

    @Override
    protected void setListener() {
        tvModeling.setOnClickListener(v -> modelingScan());
    }

    private void modelingScan() {
        if (AbUserCenter.isSimulationAccount()) {
            // The payload is expected to be JSON matching BreakQrCodeBean.
            BreakQrCodeBean bean = (BreakQrCodeBean) AbJsonParseUtils.jsonToBean(mInfo, new TypeToken<BreakQrCodeBean>() {
            }.getType());
            // The request is tied to the activity's destroy event and shows netWorkLoading while
            // it runs; onNext is empty, so the response body is not used.
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().modelingScan(bean), bindToLifecycleDestroy(),
                    new NetSubscriber<Object>(netWorkLoading) {
                        @Override
                        public void onNext(KKHttpResult<Object> objectKKHttpResult) {
                        }
                    });
        }
    }

    private void onBrokerScan(ScanBrokerInfo info) {
        // A broker counts as a repeat only when both name and outlet match. For example, with [A
        // at X] held, A at Y is added, but a second A at X returns here with no list change and no
        // dialog.
        for (ScanBrokerInfo broker : brokers) {
            if (StringUtil.equals(broker.getBrokerName(), info.getBrokerName())
                    && StringUtil.equals(broker.getOutletName(), info.getOutletName())) {
                return;
            }
        }

        // Both branches insert at the front, so the list stays newest first.
        if (brokers.size() == 0) {
            brokers.add(info);
        } else {
            brokers.add(0, info);
        }
        if (adapter != null) {
            // Hands the whole list to the adapter rather than inserting one row.
            adapter.replaceAll(brokers);
        }
        // A tenant-protect result shows the server's scan text in a one-button notice, and a new
        // success offers to edit the broker. Every other status only updates the list.
        if (info.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_FAIL_TENANT_PROTECT.getValue()) {
            MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setMessage(info.getScanText())
                    .setPositiveButton("我知道了", v -> dialog.dismiss())
                    .show();
        } else if (info.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_NEW.getValue()) {
            showDialog(info);
        }
    }

    private void showDialog(ScanBrokerInfo scanBrokerInfo) {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle("扫码成功")
                .setMessage("是否去完善经纪人信息?")
                .setNegativeButton("取消", v -> dialog.dismiss())
                .setPositiveButton("确定", v -> {
                    dialog.dismiss();
                    // Opens the broker editor for the broker id carried by this scan result.
                    EditBrokerActivity.launch(NotepadQRCodeActivity.this,
                            scanBrokerInfo.getBrokerId());
                })
                .show();
    }

    BrokerListAdapter adapter;
    /**
     * Scan results held newest first, changed only in onBrokerScan.
     */
    List<ScanBrokerInfo> brokers = new ArrayList<>();

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // Only event code 1000 is treated as a scan result, and its data is cast to
        // ScanBrokerInfo; null data is ignored.
        if (response.getWhat() == 1000) {
            ScanBrokerInfo data = (ScanBrokerInfo) response.getData();
            if (data != null) {
                onBrokerScan(data);
            }
        }
    }


    /**
     * 生成二维码并加载到iv_qr_code上面
     */
    private void setQRCodeImage() {
        // Uses the current time in milliseconds in the name, so each call writes a new file
        // instead of overwriting the last one.
        path = this.getFilesDir().getPath() + "/ " + System.currentTimeMillis() + ".png";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is a 240dp square converted to pixels. The load is only scheduled if
                // createQRImage reports success and the view exists.
                if (QRCodeUtil.createQRImage(mInfo,
                        ScreenUtil.dip2px(240),
                        ScreenUtil.dip2px(240),
                        null,
                        path) &&
                        iv_qr_code != null) {
                    // Glide's into must run on the main thread, so the load is posted to the view
                    // rather than made from the worker thread.
                    iv_qr_code.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(NotepadQRCodeActivity.this)
                                    .load(path)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_qr_code);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Launches this screen with the string to encode as the QR code.
     */
    public static void start(Activity activity, String qrcode) {
        Intent intent = new Intent(activity, NotepadQRCodeActivity.class);
        intent.putExtra(INFO_KEY, qrcode);
        activity.startActivity(intent);
    }

    /**
     * Binds one row per scan result: avatar, broker name and outlet, with the phone hidden and the
     * status tip shown.
     */
    private class BrokerListAdapter extends CommonRecyclerviewAdapter<ScanBrokerInfo> {

        private LinkImageLoading mLinkImage;

        public BrokerListAdapter(Context context, int itemlayout) {
            super(context, itemlayout);
            // The context is cast to Activity, so this adapter must be built with an activity, as
            // setupRecyclerView does.
            mLinkImage = new LinkImageLoading((Activity) context);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, ScanBrokerInfo itemdata, int position) {
            mLinkImage.displayImageGlideHeader(itemdata.getBrokerPic(), (ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, AbStringUtils.nullOrString(itemdata.getBrokerName()));
            holder.setText(R.id.tv_company, AbStringUtils.nullOrString(itemdata.getOutletName()));
            holder.setVisible(R.id.tv_tel, false);
            holder.setVisible(R.id.tv_tip, true);
            // New, renew and tenant-protect results show the server's text in green.
            // Distance-handover results show the server's text in red. Invalid and
            // no-open-position results show local strings in red. For any other status the tip is
            // left unchanged, so a recycled row keeps its previous text and color.
            if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_NEW.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.c_17912b);
                holder.setText(R.id.tv_tip, itemdata.getScanText());
            } else if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_RENEW.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.c_17912b);
                holder.setText(R.id.tv_tip, itemdata.getScanText());
            } else if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_INVALID.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.cl_dd5545);
                holder.setText(R.id.tv_tip, mContext.getResources().getString(R.string.tip_failed));
            } else if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_DISTANCE_HANDOVER.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.cl_dd5545);
                holder.setText(R.id.tv_tip, itemdata.getScanText());
            } else if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_SUCCESS_NO_OPEN_POSITION.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.cl_dd5545);
                holder.setText(R.id.tv_tip, mContext.getResources().getString(R.string.tip_location_error));
            } else if (itemdata.getScanStatus() == ScanBrokerInfo.ScanStatus.SCAN_FAIL_TENANT_PROTECT.getValue()) {
                holder.setTextColorRes(R.id.tv_tip, R.color.c_17912b);
                holder.setText(R.id.tv_tip, itemdata.getScanText());
            }
        }
    }

}
