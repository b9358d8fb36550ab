/*
 * Runs a form for creating or editing a project's basic information and then hands off to the
 * business-info step. When it starts, it fetches the server field settings (appListSetting).
 * initSetting uses them to decide which option views, the address row and the dynamic fields are
 * shown. It then fills values either from the shared draft EditProjectPMUtils.addProjectParam (add
 * mode) or from the ProjectDetailVo passed in (edit mode). On submit, checkInput validates the
 * form and getAddProjectParam copies the views into a param. doUpdateImg then compresses and
 * uploads local picture files one field at a time, re-entering itself after each upload, and
 * finally launches EditBusinessInfoActivity. Back and the back key offer to save or clear the
 * static draft whenever one exists.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.common.control.activity.CBaseActivity;
import com.kakao.secretary.activity.SendLocationActivity;
import com.kakao.secretary.model.LocationInfo;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.vo.UploadAttachmentVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.ProjectSetting;
import com.alvevan.loop.bean.ProjectSettingItem;
import com.alvevan.loop.bean.get.BuildingItemVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.bean.post.AddProjectFieldParam;
import com.alvevan.loop.bean.post.AddProjectParam;
import com.alvevan.loop.bean.post.BuildingAddress;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.alvevan.loop.widget.AddContactPersonView;
import com.alvevan.loop.widget.OptionView;
import com.alvevan.loop.widget.popwindow.TeamPopWindow;
import com.alvevan.loop.widget.projectdynamic.DynamicItem;
import com.alvevan.loop.widget.projectdynamic.DynamicType;
import com.alvevan.loop.widget.projectdynamic.DynamicView;
import com.alvevan.loop.widget.projectdynamic.DynamicViewLis;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AddProjectInfoActivity extends CBaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSubmit;
    private TextView tvProjectName, tvProjectNameLable;
    private AddContactPersonView addDeveloper;
    private OptionView oVBusiness;
    private LinearLayout llTeam, llAddress;
    private TextView tvTeam, tvAddress, tvAddressTitle, tvTeamTitle;
    private ImageView ivAddTeam;
    private OptionView ovProjectLevel, ovProjectType, ovSaleStatus;
    private DynamicView dynamicView;
    /**
     * Business-type ids the project already had when editing. intEdit fills it, and it shrinks as
     * the user confirms deselecting one. An empty list lets every business option click through
     * without a dialog.
     */
    private List<Integer> originSelectIds = new ArrayList<>();//原始选择的业务类型

    /**
     * Non-null only when the activity was launched with the "projectDetailVo" extra; initData sets
     * isEdit at the same moment.
     */
    private ProjectDetailVo projectDetailVo;
    private TeamPopWindow popWindow;
    /**
     * Teams returned by getOrgList. They are fetched only in add mode, so in edit mode this stays
     * null and checkInput skips the team requirement.
     */
    private List<LinkOrgVO> linkOrgVOS;
    /**
     * Team the user picked or that was restored. getAddProjectParam turns it into teamId, or null
     * when nothing is picked.
     */
    private LinkOrgVO selectOrg;
    private boolean isEdit;
    /**
     * Param being submitted. It is kept in a field so the asynchronous upload callback can call
     * doUpdateImg on the same object again.
     */
    private AddProjectParam addProjectParam;
    /**
     * Picture field whose local files are currently being compressed and uploaded. uploadImage
     * appends the returned URLs to it.
     */
    private AddProjectFieldParam addProjectFieldParam;
    /**
     * Current project address. It comes from the draft, the project detail, the project search
     * result or the map picker, and it is also used to start the map picker at the earlier
     * coordinates.
     */
    private BuildingAddress buildingAddress;

    /**
     * Opens the form in add mode. A Context that is not an Activity cannot start an activity
     * without FLAG_ACTIVITY_NEW_TASK; the task is cleared as well in that case.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddProjectInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the form in edit mode. The extra key must stay equal to the one initData checks, or
     * the screen silently falls back to add mode.
     */
    public static void launch(Context context, ProjectDetailVo detailVo) {
        Intent intent = new Intent(context, AddProjectInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("projectDetailVo", detailVo);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.add_project_info_view);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        tvProjectName = (TextView) findViewById(R.id.tvProjectName);
        tvProjectNameLable = (TextView) findViewById(R.id.tvProjectNameLable);
        addDeveloper = (AddContactPersonView) findViewById(R.id.addDeveloper);
        oVBusiness = (OptionView) findViewById(R.id.oVBusiness);
        llTeam = (LinearLayout) findViewById(R.id.ll_team);
        ivAddTeam = (ImageView) findViewById(R.id.ivAddTeam);
        tvTeam = (TextView) findViewById(R.id.tv_team);
        tvTeamTitle = (TextView) findViewById(R.id.tvTeamTitle);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvAddressTitle = (TextView) findViewById(R.id.tv_address_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ovProjectLevel = (OptionView) findViewById(R.id.ov_project_level);
        ovProjectType = (OptionView) findViewById(R.id.ov_project_type);
        dynamicView = (DynamicView) findViewById(R.id.dynamic_view);
        ovSaleStatus = (OptionView) findViewById(R.id.ov_sale_status);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        // isEdit must be decided before appListSetting runs, because the settings callback picks
        // intEdit or initAdd from it.
        if (getIntent() != null && getIntent().hasExtra("projectDetailVo")) {
            projectDetailVo = (ProjectDetailVo) getIntent().getSerializableExtra("projectDetailVo");
            isEdit = true;
        }
        // The team picker exists only for new projects; in edit mode llTeam keeps its layout
        // visibility and linkOrgVOS stays null.
        if (!isEdit) {
            getOrgList();
        }
        appListSetting();
    }

    /**
     * Builds the form from the settings list. Common settings are looked up by fieldKey. Each one
     * that is present and has options shows its view, and isRequired == 1 marks it required.
     * Non-common settings become dynamic fields. Values are filled only after visibility is set,
     * because initAdd and intEdit skip hidden views.
     */
    private void initSetting(List<ProjectSetting> commonSettings, List<ProjectSetting> otherSettings) {

        ProjectSetting businessTypes = ProjectSetting.findWithFieldKey(commonSettings, "businessTypes");//业务类型
        ProjectSetting projectAddress = ProjectSetting.findWithFieldKey(commonSettings, "buildingAddress");//项目地址
        ProjectSetting projectLevel = ProjectSetting.findWithFieldKey(commonSettings, "projectLevel");//项目等级
        ProjectSetting saleStatus = ProjectSetting.findWithFieldKey(commonSettings, "saleStatus");//销售状态
        ProjectSetting propertyTypes = ProjectSetting.findWithFieldKey(commonSettings, "propertyTypes");//物业类型

        // The business view is never hidden here. Without a businessTypes setting that has options
        // it simply has no choices, so checkInput will reject the form.
        if (businessTypes != null && businessTypes.getContainsFields() != null) {
            // The second setDatas flag is true for level and sale status and false for business
            // and property types. This matches getAddProjectParam, which reads only the first
            // selected text for level and sale status but the whole list for property types.
            oVBusiness.setDatas(getOptionList(businessTypes, true), false);
        }
        if (projectAddress != null) {
            llAddress.setVisibility(View.VISIBLE);
            // The red star drawable is more than decoration. checkInput treats a left drawable on
            // tvAddressTitle as the flag that the address is required.
            if (projectAddress.getIsRequired() == 1) { //必填
                Drawable drawableLeft = getResources().getDrawable(R.drawable.ico_red_point_star);
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                tvAddressTitle.setCompoundDrawables(drawableLeft, null, null, null);
                tvAddressTitle.setCompoundDrawablePadding(AbScreenUtil.dip2px(2.0F));
            } else {
                tvAddressTitle.setCompoundDrawables(null, null, null, null);
                tvAddressTitle.setCompoundDrawablePadding(0);
            }
        } else {
            llAddress.setVisibility(View.GONE);
        }
        if (projectLevel != null && projectLevel.getContainsFields() != null) {
            ovProjectLevel.setVisibility(View.VISIBLE);
            ovProjectLevel.setShowRedPoint(projectLevel.getIsRequired() == 1);
            ovProjectLevel.setDatas(getOptionList(projectLevel, false), true);
        } else {
            ovProjectLevel.setVisibility(View.GONE);
        }

        if (saleStatus != null && saleStatus.getContainsFields() != null) {
            ovSaleStatus.setVisibility(View.VISIBLE);
            ovSaleStatus.setShowRedPoint(saleStatus.getIsRequired() == 1);
            ovSaleStatus.setDatas(getOptionList(saleStatus, false), true);
        } else {
            ovSaleStatus.setVisibility(View.GONE);
        }
        if (propertyTypes != null && propertyTypes.getContainsFields() != null) {
            ovProjectType.setVisibility(View.VISIBLE);
            ovProjectType.setShowRedPoint(propertyTypes.getIsRequired() == 1);
            ovProjectType.setDatas(getOptionList(propertyTypes, false), false);
        } else {
            ovProjectType.setVisibility(View.GONE);
        }
        // Every non-common setting becomes one dynamic item. An empty list hides dynamicView,
        // which later makes getFieldParam return null and initField do nothing.
        if (otherSettings.size() > 0) {
            dynamicView.setVisibility(View.VISIBLE);
            dynamicView.refresh(DynamicItem.getDynamicItems(otherSettings));
        } else {
            dynamicView.setVisibility(View.GONE);
        }

        if (isEdit) {
            intEdit();
        } else {
            initAdd();
        }
    }

    /**
     * Restores a new-project draft. After EditProjectPMUtils.init() it reads the static
     * addProjectParam, and if that is null the form stays empty. Each field is restored only when
     * the draft has a value and, for optional views, only when the view is visible.
     */
    private void initAdd() {
        EditProjectPMUtils.init();
        if (EditProjectPMUtils.addProjectParam == null) {
            return;
        }
        if (!TextUtils.isEmpty(EditProjectPMUtils.addProjectParam.buildingName)) {
            tvProjectName.setText(EditProjectPMUtils.addProjectParam.buildingName);
        }
        if (EditProjectPMUtils.addProjectParam.developerCustomerInfos != null && EditProjectPMUtils.addProjectParam.developerCustomerInfos.size() != 0) {
            List<SocialNetworkVO> temp = new ArrayList<>();
            // Draft developer contacts are stored as CustomerInfoVo and converted back into
            // SocialNetworkVO for the contact view.
            for (CustomerInfoVo customerInfoVo : EditProjectPMUtils.addProjectParam.developerCustomerInfos) {
                temp.add(new SocialNetworkVO(customerInfoVo));
            }
            addDeveloper.addSocialNetworkVOS(temp);
        }
        if (EditProjectPMUtils.addProjectParam.businessTypes != null && EditProjectPMUtils.addProjectParam.businessTypes.size() > 0) {
            oVBusiness.setSelectedIds(EditProjectPMUtils.addProjectParam.businessTypes);
        }
        // A draft address is dropped when the address row is hidden. buildingAddress then stays
        // null, and getAddProjectParam writes null on the next save.
        if (llAddress.getVisibility() == View.VISIBLE) {
            if (EditProjectPMUtils.addProjectParam.buildingAddress != null) {
                // This assigns the same object the draft holds, so later edits from the map picker
                // also change the draft's address object.
                buildingAddress = EditProjectPMUtils.addProjectParam.buildingAddress;
                tvAddress.setText(EditProjectPMUtils.addProjectParam.buildingAddress.getAddress());
            }
        }
        if (ovProjectLevel.getVisibility() == View.VISIBLE && EditProjectPMUtils.addProjectParam.projectLevel != null) {
            ovProjectLevel.setSelectedText(EditProjectPMUtils.addProjectParam.projectLevel);
        }
        if (ovSaleStatus.getVisibility() == View.VISIBLE && EditProjectPMUtils.addProjectParam.saleStatus != null) {
            ovSaleStatus.setSelectedText(EditProjectPMUtils.addProjectParam.saleStatus);
        }
        if (ovProjectType.getVisibility() == View.VISIBLE && EditProjectPMUtils.addProjectParam.propertyTypes != null) {
            ovProjectType.setSelectedTexts(EditProjectPMUtils.addProjectParam.propertyTypes);
        }
        initField(EditProjectPMUtils.addProjectParam.detailParams);
    }

    /**
     * Fills the form from the project detail. The name is locked by removing its click listener,
     * so the search screen cannot be opened. The developer view is hidden, which makes checkInput
     * skip the contact check and getAddProjectParam send null developers.
     */
    private void intEdit() {
        if (projectDetailVo == null) {
            return;
        }
        if (!TextUtils.isEmpty(projectDetailVo.buildingName)) {
            tvProjectName.setText(projectDetailVo.buildingName);
            tvProjectName.setClickable(false);
            tvProjectName.setOnClickListener(null);
        }
        addDeveloper.setVisibility(View.GONE);
        originSelectIds = projectDetailVo.getOriginSelectIds();
        oVBusiness.setSelectedIds(AddProjectParam.getProjectBIZTypeList(projectDetailVo));
        // Guards deselection of business types the project already had. If the clicked option is
        // in originSelectIds and isSelected() is false, a confirm dialog is shown and true is
        // returned; every other case returns false. Example: with originSelectIds [1, 3], clicking
        // option 3 shows the dialog. Confirming leaves [1] and calls removeId(3), so a later click
        // on 3 passes straight through.
        oVBusiness.setBeforeItemClickListener(new OptionView.BeforeItemClickListener() {
            @Override
            public boolean beforeItemClick(final OptionItem optionItem) {
                //false其他业务类型 true是存量业务类型
                if (originSelectIds.size() == 0 || optionItem.isSelected()) {
                    return false;
                }
                for (final Integer extra : originSelectIds) {
                    if (optionItem.getValue() == extra) {
                        final MaterialDialog mMaterialDialog = new MaterialDialog(AddProjectInfoActivity.this);
                        mMaterialDialog.setMessage("取消选择将删除该业务相关数据")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Integer.valueOf makes List.remove match by value.
                                        // Passing a raw int would remove by index instead; for
                                        // example, value 3 would remove the fourth element.
                                        originSelectIds.remove(Integer.valueOf(optionItem.getValue()));
                                        oVBusiness.removeId(optionItem.getValue());
                                        mMaterialDialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMaterialDialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(false)
                                .show();
                        return true;
                    }
                }
                return false;
            }
        });
        // Same reference rule as in initAdd: buildingAddress points at the detail's address
        // object, so picker edits change it in place.
        if (llAddress.getVisibility() == View.VISIBLE && projectDetailVo.buildingAddress != null) {
            tvAddress.setText(projectDetailVo.buildingAddress.getAddress());
            buildingAddress = projectDetailVo.buildingAddress;
        }
        if (ovProjectLevel.getVisibility() == View.VISIBLE && projectDetailVo.projectLevel != null) {
            ovProjectLevel.setSelectedText(projectDetailVo.projectLevel);
        }
        if (ovSaleStatus.getVisibility() == View.VISIBLE && projectDetailVo.saleStatus != null) {
            ovSaleStatus.setSelectedText(projectDetailVo.saleStatus);
        }
        if (ovProjectType.getVisibility() == View.VISIBLE && projectDetailVo.propertyTypes != null) {
            ovProjectType.setSelectedTexts(projectDetailVo.propertyTypes);
        }
        initField(projectDetailVo.detailParams);
    }

    /**
     * Puts saved field values back into the dynamic views. A param matches a view only when both
     * the title and the UI type are equal. Params with a null name are skipped, and params without
     * a matching view are ignored. Hidden or absent dynamic views make this a no-op.
     */
    private void initField(List<AddProjectFieldParam> params) {
        if (params == null || dynamicView == null || dynamicView.getVisibility() != View.VISIBLE) {
            return;
        }
        List<DynamicViewLis> dynamicViewLisList = dynamicView.getDynamicViewLis();
        if (dynamicViewLisList == null) {
            return;
        }
        for (AddProjectFieldParam param : params) {
            for (DynamicViewLis dynamicViewLis : dynamicViewLisList) {
                if (param.getFieldName() != null && param.getFieldName().equals(dynamicViewLis.getDynamicItemBase().getUITitle()) && param.getFieldType() == dynamicViewLis.getDynamicItemBase().getUIType()) {
                    dynamicViewLis.refreshContent(param.getRecordValue());
                }
            }
        }
    }

    /**
     * Business types use the field code as the option value, because their selected ids are sent
     * as businessTypes. The other fields use the field name as both label and value, so
     * setSelectedText can restore them by name and getSelectedTexts returns the names saved in the
     * param.
     */
    private List<OptionItem> getOptionList(ProjectSetting projectSetting, boolean isBusinessTypes) {
        List<OptionItem> optionItems = new ArrayList<>();
        for (ProjectSettingItem projectSettingItem : projectSetting.getContainsFields()) {
            if (isBusinessTypes) {
                optionItems.add(new OptionItem(projectSettingItem.getFieldName(), projectSettingItem.getFieldCode()));
            } else {
                optionItems.add(new OptionItem(projectSettingItem.getFieldName(), projectSettingItem.getFieldName()));
            }
        }
        return optionItems;
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvProjectName.setOnClickListener(this);
        tvTeam.setOnClickListener(this);
        ivAddTeam.setOnClickListener(this);
        llAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tvProjectName) {
            Intent temp = new Intent(this, SearchProjectActivityForPM.class);
            // Request code 1008 opens the project search. A "searchCompany" result sets the name
            // and writes buildingId and buildingName into the static draft, creating it if needed.
            // Because the draft then exists, back will ask whether to save it.
            RxActivityResult.getInstance(AddProjectInfoActivity.this).from(AddProjectInfoActivity.this).startActivityForResult(temp, 1008).subscribe(new Action1<ActivityResult>() {
                @Override
                public void call(ActivityResult activityResult) {
                    if (activityResult.getRequestCode() == 1008 && activityResult.isOk()) {
                        Bundle bundle = activityResult.getData().getExtras();
                        BuildingItemVO buildingInfo = (BuildingItemVO) bundle.getSerializable("searchCompany");
                        if (buildingInfo != null) {
                            tvProjectName.setText(buildingInfo.buildingName);
                            tvProjectNameLable.setTextColor(getResources().getColor(R.color.add_project_sub_title_color));
                            if (EditProjectPMUtils.addProjectParam == null) {
                                EditProjectPMUtils.addProjectParam = new AddProjectParam();
                            }
                            EditProjectPMUtils.addProjectParam.buildingId = buildingInfo.buildingId;
                            EditProjectPMUtils.addProjectParam.buildingName = buildingInfo.buildingName;

                            tvAddressTitle.setTextColor(getResources().getColor(R.color.cl_4F5359));
                            // The address follows the chosen project. An empty address clears it.
                            // A non-empty one with a visible row takes the project's address and
                            // coordinates. With the row hidden, the draft's address is cleared so
                            // a stale one is not kept.
                            if (TextUtils.isEmpty(buildingInfo.buildingAddress)) {
                                buildingAddress = null;
                                tvAddress.setText("");
                            } else if (llAddress.getVisibility() == View.VISIBLE) {
                                buildingAddress = new BuildingAddress();
                                buildingAddress.setAddress(buildingInfo.buildingAddress);
                                buildingAddress.setLongitude(buildingInfo.longitude);
                                buildingAddress.setLatitude(buildingInfo.latitude);
                                tvAddress.setText(buildingInfo.buildingAddress != null ? buildingInfo.buildingAddress : "");
                            } else {
                                EditProjectPMUtils.addProjectParam.buildingAddress = null;
                            }
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.ll_address) {
            Intent temp = new Intent(this, SendLocationActivity.class);
            // A latitude above 0 is taken as "has coordinates", so an address with latitude 0 or
            // below opens the picker without a starting point.
            if (buildingAddress != null && buildingAddress.getLatitude() > 0) {
                temp.putExtra("originLatLng", new LatLng(buildingAddress.getLatitude(), buildingAddress.getLongitude()));
            }
            // Request code 1100 opens the map picker. A "locationInfo" result overwrites address,
            // latitude and longitude, and resets the title colour from its error red.
            RxActivityResult.getInstance(this).from(this).startActivityForResult(temp, 1100).subscribe(new Action1<ActivityResult>() {
                @Override
                public void call(ActivityResult activityResult) {
                    if (activityResult.getRequestCode() == 1100 && activityResult.isOk()) {
                        Bundle bundle = activityResult.getData().getExtras();
                        if (bundle != null) {
                            LocationInfo locationInfo = (LocationInfo) bundle.getSerializable("locationInfo");
                            if (locationInfo != null) {
                                // An existing buildingAddress object is reused and changed in
                                // place rather than replaced.
                                if (buildingAddress == null) {
                                    buildingAddress = new BuildingAddress();
                                }
                                tvAddressTitle.setTextColor(getResources().getColor(R.color.cl_4F5359));
                                buildingAddress.setAddress(locationInfo.targetAddrDetail);
                                buildingAddress.setLatitude(locationInfo.targetAddrLat);
                                buildingAddress.setLongitude(locationInfo.targetAddrLng);
                                tvAddress.setText(locationInfo.targetAddrDetail);
                            }
                        }
                    }
                }
            });

        } else if (view.getId() == R.id.tvSubmit) {
            // Nothing is sent unless every visible required field passes; checkInput has already
            // marked the failing fields red.
            if (checkInput()) {
                beforeSubmit();
            }
        } else if (view.getId() == R.id.ivBack) {
            // The save-draft prompt appears only when a draft object exists. One is created by
            // choosing a project name or by an add-mode submit; otherwise back closes at once.
            if (EditProjectPMUtils.addProjectParam != null) {
                saveDraft();
            } else {
                finish();
            }
        } else if (view == tvTeam || view == ivAddTeam) {
            showPop();
        }
    }

    /**
     * The back key is consumed (returns true) whenever the draft prompt is shown; otherwise the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && EditProjectPMUtils.addProjectParam != null) {
            saveDraft();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Continues only when EditProjectPMUtils.findNext returns a positive value for the selected
     * business ids. That value is passed on to EditBusinessInfoActivity. Edit mode builds a fresh
     * AddProjectBusinessParam that carries the project id and the per-business data from the
     * detail. Add mode fills the static draft param, creating it if needed.
     */
    private void beforeSubmit() {
        int next = EditProjectPMUtils.findNext(oVBusiness.getSelectedIds(), 0);
        if (next > 0) {
            if (isEdit) {
                AddProjectBusinessParam addProjectBusinessParam = new AddProjectBusinessParam();
                if (projectDetailVo != null) {
                    addProjectBusinessParam.projectManagementId = projectDetailVo.projectManagementId;
                    addProjectBusinessParam.asset = projectDetailVo.asset;
                    addProjectBusinessParam.quick = projectDetailVo.quick;
                    addProjectBusinessParam.distribute = projectDetailVo.distribute;
                    addProjectBusinessParam.casesProxy = projectDetailVo.casesProxy;
                    addProjectBusinessParam.publicProxy = projectDetailVo.publicProxy;
                    addProjectBusinessParam.channelTurnKey = projectDetailVo.channelTurnKey;
                    addProjectBusinessParam.channelDistribution = projectDetailVo.channelDistribution;
                }
                getAddProjectParam(addProjectBusinessParam);
                doUpdateImg(addProjectBusinessParam);
            } else {
                if (EditProjectPMUtils.addProjectParam == null) {
                    EditProjectPMUtils.addProjectParam = new AddProjectParam();
                }
                getAddProjectParam(EditProjectPMUtils.addProjectParam);
                doUpdateImg(EditProjectPMUtils.addProjectParam);
            }

        }
    }

    /**
     * Uploads local pictures field by field, then moves to the next screen. For the first picture
     * field with local paths, it keeps only the http entries in the record, starts compression and
     * returns. uploadImage appends the new URLs and calls this again. On that pass the field has
     * no local paths, so the loop moves on. Example: a field holding one http URL and one local
     * path keeps the URL, uploads the file and ends with two URLs.
     */
    private void doUpdateImg(AddProjectParam addProjectParam) {
        if (addProjectParam == null) {
            return;
        }
        this.addProjectParam = addProjectParam;
        // Recomputed on each re-entry, from the business selection as it is when the last upload
        // finishes.
        int next = EditProjectPMUtils.findNext(oVBusiness.getSelectedIds(), 0);

        if (addProjectParam.detailParams != null) {
            for (AddProjectFieldParam addProjectFieldParam : addProjectParam.detailParams) {
                if (addProjectFieldParam.getFieldType() == DynamicType.PIC.getValue() && addProjectFieldParam.get_localRecordValue() != null) {
                    List<File> conpressUrls = new ArrayList<>();
                    List<String> connectUrls = new ArrayList<>();
                    for (String url : addProjectFieldParam.get_localRecordValue()) {
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        // The "http" prefix also matches https, so any web URL counts as already
                        // uploaded; every other non-empty entry is treated as a local file path.
                        if (url.startsWith("http")) {
                            connectUrls.add(url);
                        } else {
                            conpressUrls.add(new File(url));
                        }
                    }
                    if (conpressUrls.size() > 0) {
                        compressImage(conpressUrls, addProjectFieldParam);
                        // The record is cut to the http URLs while the upload runs, so uploadImage
                        // can append the new URLs after them without duplicating the local paths.
                        addProjectFieldParam.set_localRecordValue(connectUrls);
                        return;
                    } else {
                        // A picture field with nothing local left loses its view link, so a later
                        // pass cannot refresh its view again.
                        addProjectFieldParam.set_localDynamicViewLis(null);
                    }
                }
            }
        }
        // Reached only when no picture field still holds a local path.
        addProjectParam.saveAddProjectFieldParam();
        // In edit mode the business param object is handed to the next screen. In add mode only
        // the step and the selected ids are passed.
        if (isEdit) {
            if (addProjectParam instanceof AddProjectBusinessParam) {
                EditBusinessInfoActivity.launch(this, next, oVBusiness.getSelectedIds(), (AddProjectBusinessParam) addProjectParam);
            }
        } else {
            EditBusinessInfoActivity.launch(AddProjectInfoActivity.this, next, oVBusiness.getSelectedIds());
        }
    }

    /**
     * Compresses the files with Luban at gear 3 under a loading dialog. If compression yields
     * nothing or fails, the original files are uploaded instead, so a compression problem never
     * stops the submit. bindToLifecycleDestroy ties the subscription to the activity's lifetime.
     */
    private void compressImage(final List<File> conpressUrls, AddProjectFieldParam addProjectFieldParam) {
        this.addProjectFieldParam = addProjectFieldParam;
        netWorkLoading.showDialog(AddProjectInfoActivity.this, "");
        AbRxJavaUtils.toSubscribe(Luban.get(AddProjectInfoActivity.this)
                .putGear(3)
                .load(conpressUrls).asListObservable(), bindToLifecycleDestroy(), new AppSubscriber<List<File>>() {
            @Override
            public void onNext(List<File> files) {
                if (files != null && files.size() > 0) {
                    uploadImage(files);
                } else {
                    uploadImage(conpressUrls);
                }
            }

            @Override
            public void onError(Throwable e) {
                uploadImage(conpressUrls);
                super.onError(e);
            }
        });
    }

    /**
     * Uploads the files and builds each stored URL as urlDomain + urlPath. The URLs are appended
     * to the current field's record. If the field still links to its dynamic view, the view is
     * refreshed with a JSON string of all URLs and the link is cleared. doUpdateImg then continues
     * with the next field. Null data or an error shows a toast and ends the chain. A new submit
     * rebuilds detailParams from the views.
     */
    private void uploadImage(List<File> files) {
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(files), bindToLifecycleDestroy(), new NetSubscriber<List<UploadAttachmentVO>>() {
            @Override
            public void onNext(KKHttpResult<List<UploadAttachmentVO>> result) {
                netWorkLoading.dismissDialog();
                if (result.getData() != null) {
                    List<String> record = new ArrayList<>();
                    for (UploadAttachmentVO vo : result.getData()) {
                        record.add(vo.getUrlDomain() + vo.getUrlPath());
                    }
                    if (addProjectFieldParam != null) {
                        if (addProjectFieldParam.get_localRecordValue() != null) {
                            addProjectFieldParam.get_localRecordValue().addAll(record);
                        } else {
                            addProjectFieldParam.set_localRecordValue(record);
                        }
                        if (addProjectFieldParam.get_localDynamicViewLis() != null) {
                            addProjectFieldParam.get_localDynamicViewLis().refreshContent(AbJsonParseUtils.getJsonString(addProjectFieldParam.get_localRecordValue()));
                            addProjectFieldParam.set_localDynamicViewLis(null);
                        }
                    }
                    doUpdateImg(addProjectParam);

                } else {
                    AbToast.show("图片上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                netWorkLoading.dismissDialog();
                AbToast.show("图片上传失败");
                super.onError(e);
            }
        });
    }

    /**
     * Loads the user's teams. An empty or null result hides the team row, which also removes the
     * team requirement. A draft teamId is looked up through the whole tree. Without one, the only
     * team is picked automatically when there is exactly one top-level team and it has no
     * sub-teams.
     */
    private void getOrgList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().listUserOwnOrg(), bindToLifecycleDestroy()
                , new NetSubscriber<List<LinkOrgVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<LinkOrgVO>> result) {
                        linkOrgVOS = result.getData();
                        if (linkOrgVOS != null && linkOrgVOS.size() != 0) {
                            llTeam.setVisibility(View.VISIBLE);
                            if (EditProjectPMUtils.addProjectParam != null && EditProjectPMUtils.addProjectParam.teamId != null) {
                                LinkOrgVO linkOrgVO = findOrg(linkOrgVOS, EditProjectPMUtils.addProjectParam.teamId);
                                if (linkOrgVO != null) {
                                    setSelectOrg(linkOrgVO);
                                }
                            } else if (linkOrgVOS.size() == 1 && (linkOrgVOS.get(0).getSubOrg() == null || linkOrgVOS.get(0).getSubOrg().size() == 0)) {
                                setSelectOrg(linkOrgVOS.get(0));
                            }
                        } else {
                            llTeam.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Loads the field settings behind a loading dialog. Settings with isCommon == 1 go to the
     * fixed views and the rest to the dynamic list. Null data gives two empty lists, so the
     * address, option and dynamic views are all hidden and only name, developer, business and team
     * remain.
     */
    private void appListSetting() {
        netWorkLoading.show();
        netWorkLoading.showDialog(AddProjectInfoActivity.this, "");
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().appListSetting(), bindToLifecycleDestroy()
                , new NetSubscriber<List<ProjectSetting>>() {
                    @Override
                    public void onNext(KKHttpResult<List<ProjectSetting>> listKKHttpResult) {
                        List<ProjectSetting> projectSettings = listKKHttpResult.getData();
                        List<ProjectSetting> commonSettings = new ArrayList<>();
                        List<ProjectSetting> otherSettings = new ArrayList<>();
                        if (projectSettings != null) {
                            for (ProjectSetting projectSetting : projectSettings) {
                                if (projectSetting.getIsCommon() == 1) {
                                    commonSettings.add(projectSetting);
                                } else {
                                    otherSettings.add(projectSetting);
                                }
                            }
                        }
                        initSetting(commonSettings, otherSettings);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        netWorkLoading.dismissDialog();
                        super.commonCall(throwable);
                    }
                });
    }

    /**
     * Replaces the add icon with the team name and resets the title from the error red that
     * checkInput may have set.
     */
    private void setSelectOrg(LinkOrgVO linkOrgVO) {
        selectOrg = linkOrgVO;
        ivAddTeam.setVisibility(View.GONE);
        tvTeam.setText(selectOrg.getOrgName());
        tvTeam.setVisibility(View.VISIBLE);
        tvTeamTitle.setTextColor(getResources().getColor(R.color.add_project_sub_title_color));
    }

    /**
     * Depth-first search: each team is checked before its sub-teams, and the first match wins. A
     * null or empty list returns null, which also ends the recursion at leaf teams.
     */
    private LinkOrgVO findOrg(List<LinkOrgVO> linkOrgVOS, long orgId) {
        if (linkOrgVOS == null || linkOrgVOS.size() == 0) {
            return null;
        }
        for (LinkOrgVO vo : linkOrgVOS) {
            if (vo.getOrgId() == orgId) {
                return vo;
            }
            LinkOrgVO sub = findOrg(vo.getSubOrg(), orgId);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The popup is created on first open with the team list as it is at that moment, and reused
     * later. Its data is not refreshed on later opens. A selection made in it goes through
     * setSelectOrg.
     */
    private void showPop() {
        if (linkOrgVOS == null || linkOrgVOS.size() == 0) {
            AbToast.show("未获取到团队信息");
        }
        if (popWindow == null) {
            popWindow = new TeamPopWindow(this);
            popWindow.setOrgListData(linkOrgVOS, false);
            List<LinkOrgVO> temp = new ArrayList<>();
            LinkOrgVO tempOrg = new LinkOrgVO();
            tempOrg.setOrgName("选择团队");
            temp.add(tempOrg);
            popWindow.setTitleListData(temp);
            popWindow.setFirstOrgList(linkOrgVOS);
            popWindow.setCallBack(new TeamPopWindow.CallBack() {
                @Override
                public void callBack(LinkOrgVO orgVO) {
                    setSelectOrg(orgVO);
                }
            });
        }
        popWindow.showPop(this);
    }

    /**
     * Asks whether to keep the draft. "Save" copies the current form into the static draft param
     * and persists it with EditProjectPMUtils.saveDraft. "Don't save" calls clearDraft. Both close
     * the screen, and outside taps are disabled so one of the two must be chosen.
     */
    private void saveDraft() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setMessage("是否保存到草稿")
                .setPositiveButton("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (EditProjectPMUtils.addProjectParam == null) {
                            EditProjectPMUtils.addProjectParam = new AddProjectParam();
                        }
                        getAddProjectParam(EditProjectPMUtils.addProjectParam);
                        EditProjectPMUtils.saveDraft();
                        mMaterialDialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProjectPMUtils.clearDraft();
                finish();
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    @Override
    public void onReceive(final BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Closes this form when the add or edit flow reports success, so it does not stay behind
        // the finished business screen.
        if (baseResponse.getWhat() == ITranCode.PM_EDIT_PROJECT_SUCCESS || baseResponse.getWhat() == ITranCode.PM_ADD_PROJECT_SUCCESS) {
            finish();
        }
    }

    /**
     * true表示校验没有错误
     *
     * @return 是否校验通过
     */
    private boolean checkInput() {
        // Every check runs, so all invalid fields are marked red at once. The toast is shown only
        // while res is still true, which means only the first failing field's message appears.
        // Example: with an empty name and no business type, both titles turn red but only the name
        // message is shown.
        boolean res = true;
        if (TextUtils.isEmpty(tvProjectName.getText().toString())) {
            tvProjectNameLable.setTextColor(getResources().getColor(R.color.error_color));
            ToastUtils.showMessage(this, "请填写项目名称");
            res = false;
        }
        if (addDeveloper.getVisibility() == View.VISIBLE && addDeveloper.getSocialNetworkVOS().size() == 0) {
            addDeveloper.showRedTitle();
            if (res) {
                ToastUtils.showMessage(this, "请添加开发商联系人");
            }
            res = false;
        }

        if (oVBusiness.getSelectedIds() == null || oVBusiness.getSelectedIds().size() == 0) {
            oVBusiness.showRedTitle();
            if (res) {
                ToastUtils.showMessage(this, "请选择业务类型");
            }
            res = false;
        }

        // A team is required only when the user has at least one team.
        if (linkOrgVOS != null && linkOrgVOS.size() > 0 && selectOrg == null) {
            tvTeamTitle.setTextColor(getResources().getColor(R.color.sys_red));
            if (res) {
                ToastUtils.showMessage(this, "请选择项目归属团队");
            }
            res = false;
        }

        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left star
        // set by initSetting for a required address. No star means the address is optional.
        if (llAddress.getVisibility() == View.VISIBLE && tvAddressTitle.getCompoundDrawables().length > 0 && tvAddressTitle.getCompoundDrawables()[0] != null && tvAddress.getText().length() == 0) {
            tvAddressTitle.setTextColor(getResources().getColor(R.color.sys_red));
            if (res) {
                ToastUtils.showMessage(this, "请选择楼盘地址");
            }
            res = false;
        }

        // Option fields are required only when visible and showing the red point, which
        // initSetting set from isRequired.
        if (ovProjectLevel.getVisibility() == View.VISIBLE && ovProjectLevel.isShowRedPoint() && (ovProjectLevel.getSelectedIds() == null || ovProjectLevel.getSelectedIds().size() == 0)) {
            ovProjectLevel.showRedTitle();
            if (res) {
                ToastUtils.showMessage(this, "请选择项目等级");
            }
            res = false;
        }

        if (ovSaleStatus.getVisibility() == View.VISIBLE && ovSaleStatus.isShowRedPoint() && (ovSaleStatus.getSelectedIds() == null || ovSaleStatus.getSelectedIds().size() == 0)) {
            ovSaleStatus.showRedTitle();
            if (res) {
                ToastUtils.showMessage(this, "请选择销售状态");
            }
            res = false;
        }

        if (ovProjectType.getVisibility() == View.VISIBLE && ovProjectType.isShowRedPoint() && (ovProjectType.getSelectedIds() == null || ovProjectType.getSelectedIds().size() == 0)) {
            ovProjectType.showRedTitle();
            if (res) {
                ToastUtils.showMessage(this, "请选择物业类型");
            }
            res = false;
        }
        if (dynamicView.getVisibility() == View.VISIBLE) {
            // Gets the result so far, so the dynamic fields can add their own failures on top of
            // it.
            res = dynamicView.checkInput(res);
        }
        return res;
    }

    /**
     * Copies the whole form into the given param and returns the same object. Every field is
     * overwritten, and values from hidden views become null, so nothing stale from a draft or the
     * detail survives. Developer contacts are sent only in add mode. Level and sale status take
     * the first selected text, while property types take the full list.
     */
    private AddProjectParam getAddProjectParam(@NonNull AddProjectParam addProjectParam) {
        if (!isEdit) {
            List<CustomerInfoVo> customerInfoVos = new ArrayList<>();
            for (SocialNetworkVO socialNetworkVO : addDeveloper.getSocialNetworkVOS()) {
                customerInfoVos.add(new CustomerInfoVo(socialNetworkVO.getId(), socialNetworkVO.getName()));
            }
            addProjectParam.developerCustomerInfos = customerInfoVos;
        } else {
            addProjectParam.developerCustomerInfos = null;
        }
        addProjectParam.businessTypes = oVBusiness.getSelectedIds();
        if (selectOrg != null) {
            addProjectParam.teamId = selectOrg.getOrgId();
        } else {
            addProjectParam.teamId = null;
        }
        if (llAddress.getVisibility() == View.VISIBLE && buildingAddress != null) {
            addProjectParam.buildingAddress = buildingAddress;
        } else {
            addProjectParam.buildingAddress = null;
        }
        if (ovProjectLevel.getVisibility() == View.VISIBLE && ovProjectLevel.getSelectedTexts().size() > 0) {
            addProjectParam.projectLevel = ovProjectLevel.getSelectedTexts().get(0);
        } else {
            addProjectParam.projectLevel = null;
        }
        if (ovSaleStatus.getVisibility() == View.VISIBLE && ovSaleStatus.getSelectedTexts().size() > 0) {
            addProjectParam.saleStatus = ovSaleStatus.getSelectedTexts().get(0);
        } else {
            addProjectParam.saleStatus = null;
        }
        if (ovProjectType.getVisibility() == View.VISIBLE && ovProjectType.getSelectedTexts().size() > 0) {
            addProjectParam.propertyTypes = ovProjectType.getSelectedTexts();
        } else {
            addProjectParam.propertyTypes = null;
        }
        // Business-specific setup from the selected ids runs before the dynamic fields are
        // rebuilt.
        addProjectParam.initInfo(oVBusiness.getSelectedIds());
        addProjectParam.detailParams = getFieldParam();
        addProjectParam.saveAddProjectFieldParam();
        return addProjectParam;
    }

    /**
     * Collects dynamic field values for the param. Only views backed by a DynamicItem with
     * non-empty content are included. Picture fields keep a link to their view, so uploadImage can
     * refresh it with the uploaded URLs. A hidden dynamic view returns null rather than an empty
     * list, and doUpdateImg then skips the picture loop.
     */
    private List<AddProjectFieldParam> getFieldParam() {
        if (dynamicView.getVisibility() == View.VISIBLE) {
            List<AddProjectFieldParam> params = new ArrayList<>();
            List<DynamicViewLis> dynamicViewLisList = dynamicView.getDynamicViewLis();
            if (dynamicViewLisList != null) {
                for (DynamicViewLis dynamicViewLis : dynamicViewLisList) {
                    if (dynamicViewLis.getDynamicItemBase() instanceof DynamicItem) {
                        List<String> record = dynamicViewLis.getContent();
                        if (record == null || record.size() <= 0 || dynamicViewLis.getDynamicItemBase() == null) {
                            continue;
                        }
                        DynamicItem dynamicItem = (DynamicItem) dynamicViewLis.getDynamicItemBase();
                        AddProjectFieldParam param = new AddProjectFieldParam();
                        param.setUnit(dynamicItem.getUIUnit());
                        param.setFieldType(dynamicItem.getUIType());
                        param.setFieldName(dynamicItem.getUITitle());
                        // For picture fields these values may be local file paths; doUpdateImg
                        // later replaces them with uploaded URLs.
                        param.set_localRecordValue(record);
                        if (dynamicItem.getUIType() == DynamicType.PIC.getValue()) {
                            param.set_localDynamicViewLis(dynamicViewLis);
                        }
                        params.add(param);
                    }
                }
            }
            return params;
        }
        return null;
    }
}
