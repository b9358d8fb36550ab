/*
 * Shows one demand, passed in through the intent, as a list of label/value rows. initData picks
 * the title and builds the rows from the demand's type: 3 as a rental demand, 2 as a purchase
 * demand and 8 as a sojourn demand, with coded fields turned into text through DemandUtil's lookup
 * maps. The rows are handed to an inner adapter that puts each label and value into
 * item_demand_detail.
 */
package com.kakao.secretary.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.DemandDetailProperty;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.DistrictVO;
import com.kakao.secretary.utils.DemandUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class DemandDetailActivity extends BaseActivity {

    private DemandItemBean demandItemBean;
    private RecyclerView recyclerView;

    /**
     * The demand travels as a Serializable extra under "demandItemBean", the key initData reads
     * back.
     */
    public static void start(Context context, DemandItemBean demandItemBean){
        Intent intent = new Intent(context,DemandDetailActivity.class);
        intent.putExtra("demandItemBean",demandItemBean);
        context.startActivity(intent);

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_demand_detail);

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView=findViewById(R.id.recyclerView);
        // The header bar is built in initView; initData later sets its title from the demand type.
        headerBar=new HeaderBar(this);
        headerBar
                .setBackgroundColor(getResources().getColor(R.color.c_5391de))
                .setStatusBarFollow(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the extra set by start, because getType is called on the result without a null
        // check.
        demandItemBean = (DemandItemBean) getIntent().getSerializableExtra("demandItemBean");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DemandDetailValueAdapter adapter=new DemandDetailValueAdapter(DemandDetailActivity.this,R.layout.item_demand_detail);
        List<DemandDetailProperty> datas=new ArrayList<>();
        // A type other than 3, 2 or 8 leaves the title unset and the list empty.
        if(demandItemBean.getType()==3) {
            headerBar.setTitle("租房需求");
            // When a target city region is set, the area row shows the address name and detail on
            // two lines. Otherwise it shows the district, or the "unlimited" text when the
            // district is empty.
            if(!TextUtils.isEmpty(demandItemBean.getTargetCityRegion())){
                //地区
                String value=demandItemBean.getTargetAddrName()+"\n"+demandItemBean.getTargetAddrDetail();
                datas.add(new DemandDetailProperty("区域",value));
            }else {
                //地区
                String value=demandItemBean.getDistrict();
                if(TextUtils.isEmpty(value)){value="不限";}
                datas.add(new DemandDetailProperty("区域",value));
            }
            //租金
            datas.add(new DemandDetailProperty("租金",DemandUtil.getPriceString(demandItemBean.getBudgetBottom(),demandItemBean.getBudgetTop(),"元",false)));
            //居室
            datas.add(new DemandDetailProperty("居室",DemandUtil.getRoomMap(false).get(demandItemBean.getRoom())));
            //人数
            datas.add(new DemandDetailProperty("人数",DemandUtil.getRentPeopleNumMap().get(demandItemBean.getNumOfPeople())));
            //入住
            datas.add(new DemandDetailProperty("入住",DemandUtil.getCheckInDateMap().get(demandItemBean.getMoveDate())));
            //类型
            datas.add(new DemandDetailProperty("类型",DemandUtil.getRentTypeMap(false).get(demandItemBean.getRentType())));

            //备注
            if(!TextUtils.isEmpty(demandItemBean.getRemark())){
                datas.add(new DemandDetailProperty("备注",demandItemBean.getRemark()));
            }

        }else if(demandItemBean.getType()==2) {
            headerBar.setTitle("买房需求");
            String value="";
            // Each district name is followed by a space, so two districts "A" and "B" give "A B "
            // with a trailing space. A null or empty list gives the "unlimited" text instead.
            if(demandItemBean.getDistrictVOList()!=null&&demandItemBean.getDistrictVOList().size()!=0){
                for(DistrictVO item:demandItemBean.getDistrictVOList()){
                    value+=item.districtName+" ";
                }
            }else {
                value="不限";
            }
            //地区
            datas.add(new DemandDetailProperty("区域",value));
            //预算
            datas.add(new DemandDetailProperty("总价",DemandUtil.getPriceString(demandItemBean.getBudgetBottom(),demandItemBean.getBudgetTop(),"万",false)));
            //居室
            datas.add(new DemandDetailProperty("居室",DemandUtil.getRoomMap(false).get(demandItemBean.getRoom())));
            //面积
            datas.add(new DemandDetailProperty("面积",DemandUtil.getAreaString(demandItemBean.getAreaBottom(),demandItemBean.getAreaTop(),false)));
            //类型
            datas.add(new DemandDetailProperty("类型",DemandUtil.getBuyHouseTypeMap(false).get(demandItemBean.getHouseType())));
            //目的
            datas.add(new DemandDetailProperty("目的",DemandUtil.getBuyHousePurposeMap().get(demandItemBean.getPurpose())));

        }else if(demandItemBean.getType()==8){
            headerBar.setTitle("旅居需求");
            //预算
            datas.add(new DemandDetailProperty("预算",DemandUtil.getPriceString(demandItemBean.getBudgetBottom(),demandItemBean.getBudgetTop(),"万",false)));
            //城市
            String city="不限";
            // Only the first destination is shown, even when the list holds several.
            if(demandItemBean.getSojournDestinationList()!=null&&demandItemBean.getSojournDestinationList().size()!=0){
               city=demandItemBean.getSojournDestinationList().get(0).destinationName;
            }
            datas.add(new DemandDetailProperty("城市",city));
            //居室
            datas.add(new DemandDetailProperty("居室",DemandUtil.getRoomMap(false).get(demandItemBean.getRoom())));
            //目的
            datas.add(new DemandDetailProperty("目的",DemandUtil.getSojourPurposeMap().get(demandItemBean.getPurpose())));
            //类型
            datas.add(new DemandDetailProperty("类型",DemandUtil.getSojourHouseTypeMap().get(demandItemBean.getPropertyType())));
        }
        // All rows are added before the adapter is attached, so the list is filled once.
        adapter.addAll(datas);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A non-static inner class, so it keeps a reference to the enclosing activity.
     */
    class DemandDetailValueAdapter extends CommonRecyclerviewAdapter<DemandDetailProperty> {
        public DemandDetailValueAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }
        @Override
        protected void convert(ViewRecycleHolder holder, DemandDetailProperty item, int position) {
            holder.setText(R.id.tvKey,item.key);
            // When spanString is set it takes precedence over value and is shown as its toString()
            // text.
            if(item.spanString!=null){
                holder.setText(R.id.tvValue,item.spanString.toString());
            }else {
                holder.setText(R.id.tvValue,item.value);
            }
        }
    }
}
