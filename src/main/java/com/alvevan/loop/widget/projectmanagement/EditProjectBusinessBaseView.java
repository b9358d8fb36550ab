/*
 * Builds the shared form for one business type of a project. Two snapping seek bars record the
 * project status and, while the project is before cooperation, a follow-up status; the form also
 * has an intention option list and a collapsible section. Subclasses supply the business type and
 * a layout for optional fields, and implement completion display and input checking. Each drag of
 * a seek bar ends in setSeekBarStyle, which snaps the progress, picks the thumb and updates the
 * status text, and then in the changeStatus hook. isMust returns false for business types 4 to 7,
 * and true while cooperating. Before cooperation it returns true only when the follow status is 3
 * or 8.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.OptionView;

public abstract class EditProjectBusinessBaseView extends LinearLayout {
    private TextView tvTitle,tvProjectStatus,tvProjectStatusTitle,tvOpenOrClose,
            tvProjectFollowStatus,tvProjectFollowStatusTitle;

    private LinearLayout llEditContanier,llCustomerEditContanier;
    protected LinearLayout llProjectStatusLayout,llProjectFollowStatusLayout;
    private SeekBar seekBarProjectStatus,seekBarProjectFollowStatus;
    //收起状态
    private boolean isCloseAll = false;

    protected OptionView oVIntention;

    private int bizType;

    /**
     * Step count of the follow-status bar, taken from the follow state list; this initializer runs
     * before initView because initView is called after super() in this class's own constructor.
     */
    private int followStatusNum = EditProjectPMUtils.getProjectFollowStateList().size();

    public EditProjectBusinessBaseView(Context context) {
        this(context,null);
    }

    public EditProjectBusinessBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_base_edit_layout,this);

        tvTitle=findViewById(R.id.tvTitle);
        llEditContanier=findViewById(R.id.llEditContanier);
        tvOpenOrClose=findViewById(R.id.tvOpenOrClose);
        llCustomerEditContanier=findViewById(R.id.llCustomerEditContanier);

        llProjectStatusLayout =findViewById(R.id.llProjectStatusLayout);
        seekBarProjectStatus=findViewById(R.id.seekBarProjectStatus);
        tvProjectStatusTitle =findViewById(R.id.tvProjectStatusTitle);
        tvProjectStatus=findViewById(R.id.tvProjectStatus);

        llProjectFollowStatusLayout=findViewById(R.id.llProjectFollowStatusLayout);
        seekBarProjectFollowStatus=findViewById(R.id.seekBarProjectFollowStatus);
        tvProjectFollowStatusTitle =findViewById(R.id.tvProjectFollowStatusTitle);
        tvProjectFollowStatus=findViewById(R.id.tvProjectFollowStatus);

        // Each follow state takes 10 progress units, so n states give a max of (n-1)*10; for
        // example, 5 states give a range of 0 to 40.
        seekBarProjectFollowStatus.setMax((followStatusNum - 1)*10);
        oVIntention=findViewById(R.id.oVIntention);
        oVIntention.setDatas(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getOperationIntentionMap()), true);

        // getBizType is called from the constructor, so a subclass implementation cannot rely on
        // its own instance fields being initialized yet.
        bizType = getBizType();
        setBizType(bizType);

        LayoutInflater.from(getContext()).inflate(getNotRequiredLayoutResId(),llCustomerEditContanier);

        // Listeners are attached before the defaults below, but setProgress called from code does
        // not fire onStopTrackingTouch, so applying the defaults never calls changeStatus.
        setListener();
        //默认合作前
        setProjectStatus(1);
        //默认跟进状态 9
        setProjectFollowStatus(9);
        //默认意向
        oVIntention.setSelectedId(1);

        seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar));
        seekBarProjectFollowStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar));
    }


    /**
     * 设置业务类型
     * @param bizType
     */
    public void setBizType(int bizType) {
        // Stores the type for isMust, and rewrites both the section title and the status question
        // using the type name from ProjectOptionUtils.
        this.bizType=bizType;
        String projectBusinessTypeName=ProjectOptionUtils.getProjectBusinessTypeName(bizType);
        tvProjectStatusTitle.setText(String.format("该项目%s业务目前处在什么状态",projectBusinessTypeName));
        tvTitle.setText(String.format("请填写%s业务信息",projectBusinessTypeName));
    }

    /**
     * 业务类型
     */
    public abstract int getBizType();

    /**
     * 不必须填写
     * @return
     */
    public abstract int getNotRequiredLayoutResId();

    /**
     * 业务完成状态
     */
    public abstract void showComplete();

    /**
     * 检查是否输入完整
     */
    public abstract boolean checkInput();

    private void setListener() {
        seekBarProjectStatus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snapping happens before changeStatus, so the hook sees a settled progress and a
                // status of 1 to 3.
                setSeekBarStyle(seekBar);
                changeStatus();
            }
        });

        seekBarProjectFollowStatus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSeekBarStyle(seekBar);
                changeStatus();
            }
        });

        tvOpenOrClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCloseAll true means collapsed: the arrow points down, the label offers to
                // expand and llEditContanier is GONE.
                isCloseAll=!isCloseAll;
                Drawable drawable;
                if(isCloseAll){
                    drawable=getResources().getDrawable(R.drawable.screen_down);
                }else{
                    drawable=getResources().getDrawable(R.drawable.screen_gray_up);
                }
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to the intrinsic size first, otherwise the icon would have zero size.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                tvOpenOrClose.setCompoundDrawables(null,null,drawable,null);
                tvOpenOrClose.setText(isCloseAll ? "展开":"收起");
                llEditContanier.setVisibility(isCloseAll ? GONE : VISIBLE);
            }
        });
    }

    /**
     * Empty hook, called after each user drag of either bar has been snapped; subclasses override
     * it to react to status changes.
     */
    protected void changeStatus(){

    }

    /**
     * 根据seekbar位置获取项目状态
     * @return
     */
    public int getProjectStatus(){
        // Only the three snapped positions map to a status; any other progress, which exists only
        // while a drag has not yet been snapped, returns 0.
        if(seekBarProjectStatus.getProgress()==0){
            return 1;
        }else if(seekBarProjectStatus.getProgress()==50){
            return 2;
        }else if(seekBarProjectStatus.getProgress()==100){
            return 3;
        }
        return 0;
    }

    /**
     * 根据seekbar的位置获取项目跟进状态
     * @return
     */
    public int getProjectFollowStatus(){
        return EditProjectPMUtils.getProjectBIZType(seekBarProjectFollowStatus.getProgress(), seekBarProjectFollowStatus.getMax());
    }

    /**
     * 根据项目状态设置进度
     */
    public void setProjectStatus(int projectStatus){
        if(projectStatus==1){
            // Values other than 1 to 3 leave the progress unchanged, though the bar is still
            // restyled.
            seekBarProjectStatus.setProgress(0);
        }else if(projectStatus==2){
            seekBarProjectStatus.setProgress(50);
        }else if(projectStatus==3){
            seekBarProjectStatus.setProgress(100);
        }
        setSeekBarStyle(seekBarProjectStatus);
    }

    /**
     * 根据跟进状态设置样式
     */
    public void setProjectFollowStatus(int projectFollowStatus){
        seekBarProjectFollowStatus.setProgress(EditProjectPMUtils.getProgressWithState(projectFollowStatus, seekBarProjectFollowStatus.getMax(), followStatusNum));
        setSeekBarStyle(seekBarProjectFollowStatus);
    }


    /**
     * 根据状态设置seebar样式
     * @param seekBar
     */
    private void setSeekBarStyle(SeekBar seekBar){
        int progress=seekBar.getProgress();
        // The follow bar snaps through EditProjectPMUtils using its own step count. The status bar
        // snaps to three points: below 25 goes to 0, 25 to 75 goes to 50, and above 75 goes to
        // 100. For example, a drag released at 30 becomes 50, which means cooperating.
        if(seekBar==seekBarProjectFollowStatus){
            seekBar.setProgress(EditProjectPMUtils.getCurrentProgress(progress, seekBar.getMax(), followStatusNum));
        } else if(progress<25)
            seekBar.setProgress(0);
        else if (progress <= 75)
            seekBar.setProgress(50);
        else
            seekBar.setProgress(100);
        // The thumb drawable marks the position: left at 0, right at 100 or, for the follow bar,
        // at its max, and middle otherwise.
        if(seekBar.getProgress()==0){
            seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.seekbar_thum_left));
        }else if(seekBar.getProgress()==100
                || (seekBar==seekBarProjectFollowStatus && seekBar.getProgress()==seekBar.getMax())){
            seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.seekbar_thum_right));
        }else{
            seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.seekbar_thum_middle));
        }
        if(seekBar==seekBarProjectFollowStatus){
            tvProjectFollowStatus.setText(EditProjectPMUtils.getFollowStateTxt(getProjectFollowStatus()));
        }else if(seekBar==seekBarProjectStatus){
            // Only status 1, before cooperation, shows the follow-status section; the cooperating
            // and expired statuses hide it.
            if(getProjectStatus()==1){
                tvProjectStatus.setText("合作前");
                llProjectFollowStatusLayout.setVisibility(VISIBLE);
            }else if(getProjectStatus()==2){
                tvProjectStatus.setText("合作中");
                llProjectFollowStatusLayout.setVisibility(GONE);
            }else if(getProjectStatus()==3){
                tvProjectStatus.setText("已到期");
                llProjectFollowStatusLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 是否是必填项
     * @return
     */
    public boolean isMust(){
        //业务类型4~7不需要判断状态
        if(bizType==4
                || bizType==5
                || bizType==6
                || bizType==7)
            return false;

        //合作中
        if(getProjectStatus()==2)
            return true;
        //合作前
        return  getProjectStatus()==1 && ( getProjectFollowStatus()==3 || getProjectFollowStatus()==8);
    }
}
