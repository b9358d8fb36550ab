/*
 * Shows a project's daily sales as a grid of month blocks, from the month of the first returned
 * record up to the current month, and opens an edit panel to add or change a day's count. initData
 * reads the intent extras, creates the edit panel and fetches the records, and setData turns them
 * into month header rows followed by one cell per day. The panel's callbacks either refetch
 * everything (after an add) or patch the tapped cell in place (after an edit). Both callbacks set
 * isDataChanged, which makes finish post a change event. The header click, the item click and
 * onKeyDown all use editSaleProgressView, which exists only once initData has called initEditView.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.SaleRecordAdapter;
import com.alvevan.loop.bean.appbean.SaleRecordDayBean;
import com.alvevan.loop.bean.post.SaleDataVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.projectmanagement.EditSaleProgressFromDetailView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleRecordActivity extends CBaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout rlEmptyContanier;
    private SaleRecordAdapter saleRecordAdapter;
    private EditSaleProgressFromDetailView editSaleProgressView;
    private FrameLayout fmEditLayout;
    private long projectManagementId;
    private int bizType;
    /**本地保存的数据*/
    private HashMap<String, SaleDataVO> saleDataMap;

    /**
     * Set by either edit-panel callback and read only in finish, so the change event is posted at
     * most once, when the screen closes.
     */
    private boolean isDataChanged = false;

    /**当前正在编辑得数据*/
    private SaleRecordDayBean toBeEditBean;

    /**
     * The extra keys used here must match the ones read back in initData, where a missing value
     * falls back to 0.
     */
    public static void start(Context context, long projectManagementId, int bizType) {
        Intent starter = new Intent(context, SaleRecordActivity.class);
        starter.putExtra("projectManagementId", projectManagementId);
        starter.putExtra("bizType", bizType);
        context.startActivity(starter);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sale_record);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        rlEmptyContanier = findViewById(R.id.rlEmptyContanier);
        fmEditLayout = findViewById(R.id.fmEditLayout);
        headerBar = new HeaderBar(this, false);
        headerBar.setBackgroundColor(getResources().getColor(R.color.cl_F7F7F7));
        headerBar.setTitle("销售记录");
        headerBar.setNavigationBackButton(R.drawable.btn_back);
        headerBar.setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.setRightText("添加记录");
        headerBar.getRightText().setTextColor(getResources().getColor(R.color.cl_5291de));
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                editSaleProgressView.startAnim(true);
            }
        });


        saleRecordAdapter = new SaleRecordAdapter(this);
        // Seven columns per row; header rows span all seven, so every month starts on a fresh row
        // and day 1 always lands in the first column whatever its weekday.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return saleRecordAdapter.getDatas().get(position).isHead ? 7:1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(saleRecordAdapter);


        saleRecordAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SaleRecordDayBean data = saleRecordAdapter.getItem(position);
                if (data.isHead){
                    return;
                }
                // A yyyy-MM-dd date parses to the start of that day, so today's cell is still
                // editable while any later day is ignored.
                if (AbDateUtil.getDateByFormat(data.date,"yyyy-MM-dd").getTime() > new Date().getTime()){
                    return;
                }
                // The tapped bean is remembered so editDataSuccess can write the new count
                // straight into that cell without refetching.
                editSaleProgressView.startAnim(true);
                editSaleProgressView.setEditData(data);
                toBeEditBean = data;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //设置整个页面的状态栏的字体颜色
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Builds the panel only once, adds it to fmEditLayout hidden, and wires its callbacks back
     * into this screen; startAnim(true) later reveals it.
     */
    private void initEditView(){
        if (editSaleProgressView == null){
            editSaleProgressView = new EditSaleProgressFromDetailView(this, projectManagementId, bizType, new EditSaleProgressFromDetailView.CallBack() {
                @Override
                public void addDataSuccess() {
                    isDataChanged = true;
                    // An added record can fall on any day, so the whole list is refetched and
                    // rebuilt, without the loading dialog this time.
                    getSaleData(false);
                }

                @Override
                public void editDataSuccess(int saleNum) {
                    isDataChanged = true;
                    // Relies on toBeEditBean having been set by the last item click; the adapter
                    // holds the same object, so redrawing shows the new count.
                    toBeEditBean.saleNum = saleNum;
                    saleRecordAdapter.notifyDataSetChanged();
                }
            });
            fmEditLayout.addView(editSaleProgressView);
            editSaleProgressView.setVisibility(View.GONE);
        }

    }


    @Override
    protected void setListener() {

    }

    @Override
    public void finish() {
        // Only when something was added or edited does this post PM_EDIT_PROJECT_SUCCESS, so
        // listeners on EventBus can refresh.
        if (isDataChanged){
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
            EventBus.getDefault().post(baseResponse);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is showing, back closes the panel instead of the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && editSaleProgressView.isShow()){
            editSaleProgressView.startAnim(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

    }

    @Override
    protected void initData() {
        projectManagementId = getIntent().getLongExtra("projectManagementId", 0);
        bizType = getIntent().getIntExtra("bizType", 0);
        // The panel must exist before the first fetch because setData hands it the map of loaded
        // records.
        initEditView();
        getSaleData(true);
    }

    private void getSaleData(boolean isShowLoading){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getSaleData(projectManagementId, bizType)
                , bindToLifecycleDestroy()
                , new NetSubscriber<List<SaleDataVO>>(isShowLoading? netWorkLoading:null) {
                    @Override
                    public void onNext(KKHttpResult<List<SaleDataVO>> result) {
                        // A null or empty result only shows the empty container and leaves the
                        // grid untouched; setData is never reached with an empty list, which
                        // matters because it reads element 0.
                        if (result == null || result.getData() == null || result.getData().size() == 0){
                            rlEmptyContanier.setVisibility(View.VISIBLE);
                        } else {
                            rlEmptyContanier.setVisibility(View.GONE);
                            setData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                    }
                });
    }

    private void setData(List<SaleDataVO> saleData){
        // Records are keyed by their sellDate string; a repeated date keeps the later record. Keys
        // must be in yyyy-MM-dd form to match the lookup in the day loop.
        saleDataMap = new HashMap<>();
        for (SaleDataVO saleDataVO : saleData) {
            saleDataMap.put(saleDataVO.sellDate, saleDataVO);
        }
        editSaleProgressView.setSaleDataMap(saleDataMap);

        List<SaleRecordDayBean> listData = new ArrayList<>();
        //获取第一条数据的日期，作为开始的月份
        String firstDate = saleData.get(0).sellDate;

        // Starts on day 1 of the month of the list's first element, so the order of the server's
        // list decides the first month shown.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(AbDateUtil.getDateByFormat(firstDate, "yyyy-MM-dd"));
        firstCalendar.set(Calendar.DAY_OF_MONTH, 1);
        //无论结束日期是多少，结束的月份都是当前的月份
        Calendar endCalendar = Calendar.getInstance();
        // Year and month are compared as a pair so the loop also spans year ends; for example, a
        // first record in November of one year and a current month of February the next year gives
        // four blocks: November, December, January, February.
        int firstMm = firstCalendar.get(Calendar.MONTH);
        int firstYy = firstCalendar.get(Calendar.YEAR);
        int endMm = endCalendar.get(Calendar.MONTH);
        int endYy = endCalendar.get(Calendar.YEAR);
        while (firstYy < endYy || ( firstYy==endYy && firstMm <= endMm)){
            // Each block opens with a full-width header titled with year and month, the month
            // shifted from Calendar's 0-based value to 1-12.
            listData.add(new SaleRecordDayBean(true, firstYy + "年" + (firstMm + 1) + "月"));
            // The day count comes from the calendar itself, so February gives 28 or 29 cells and
            // other months 30 or 31.
            int maxNum = firstCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            String currentDate;
            for (int i=1;i<=maxNum;i++){
                SaleRecordDayBean data;
                currentDate = AbDateUtil.getStringByFormat(firstCalendar.getTime(), "yyyy-MM-dd");
                if (saleDataMap.get(currentDate) != null){
                    // Days with a stored record show its sellNum; every other day gets a cell with
                    // 0.
                    data = new SaleRecordDayBean(saleDataMap.get(currentDate).sellNum, i, currentDate);
                } else {
                    data = new SaleRecordDayBean(0, i, currentDate);
                }
                listData.add(data);
                // After the month's last day the calendar sits on the 1st of the next month, so
                // the two reads below pick up the next month and year, rolling December over into
                // January.
                firstCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            firstMm = firstCalendar.get(Calendar.MONTH);
            firstYy = firstCalendar.get(Calendar.YEAR);
        }
        // The list ends with the last day of the current month, and the following scroll to the
        // final item brings the current month into view.
        saleRecordAdapter.replaceAll(listData);
        //滚到当前月的位置
        recyclerView.scrollToPosition(saleRecordAdapter.getItemCount() - 1);

    }
}
