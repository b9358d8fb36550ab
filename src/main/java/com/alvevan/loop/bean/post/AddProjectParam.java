/*
 * Request body for creating or editing a project. It holds location, classification, custom field
 * values and up to seven optional business sections, numbered 1 to 7. getProjectBIZTypeList turns
 * a ProjectDetailVo into the list of codes whose sections are present. initInfo then nulls every
 * section whose code is missing from a given list. saveAddProjectFieldParam converts each custom
 * field's locally collected values into the single recordValue string that gets sent.
 */
package com.alvevan.loop.bean.post;

import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.alvevan.loop.bean.get.DeveloperAssetDetailVO;
import com.alvevan.loop.bean.get.DeveloperDistributeDetailVO;
import com.alvevan.loop.bean.get.DeveloperProxyAndChannel;
import com.alvevan.loop.bean.get.DeveloperQuickDetailVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.widget.projectdynamic.DynamicType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑项目时候使用的实体
 *
 */
public class AddProjectParam implements Serializable {


    /**
     * Keeps only the business sections whose codes appear in the list, using the same numbering as
     * getProjectBIZTypeList. For example, the list [1, 3] keeps asset and distribute and nulls the
     * other five.
     */
    public void initInfo(List<Integer> needShowBizTypeList) {
        // A null list is treated as empty, so all seven sections are cleared.
        if (needShowBizTypeList == null) needShowBizTypeList = new ArrayList<>();
        // contains(1) autoboxes the literal to an Integer, which equals() matches against the
        // list's Integer elements.
        if (!needShowBizTypeList.contains(1)) this.asset = null;
        if (!needShowBizTypeList.contains(2)) this.quick = null;
        if (!needShowBizTypeList.contains(3)) this.distribute = null;
        if (!needShowBizTypeList.contains(4)) this.casesProxy = null;
        if (!needShowBizTypeList.contains(5)) this.publicProxy = null;
        if (!needShowBizTypeList.contains(6)) this.channelTurnKey = null;
        if (!needShowBizTypeList.contains(7)) this.channelDistribution = null;
    }

    /**
     * 保存选择的信息
     */
    public void saveAddProjectFieldParam() {
        // With no detail params there is nothing to convert, and the method returns without
        // changes.
        if (this.detailParams == null) return;
        for (AddProjectFieldParam addProjectFieldParam : this.detailParams) {
            // Fields with no local values keep their existing recordValue untouched.
            if (addProjectFieldParam.get_localRecordValue() == null || addProjectFieldParam.get_localRecordValue().size() == 0)
                continue;

            // Single-value field types send only the first local value. For example, ["12", "34"]
            // on a single-input field yields recordValue "12", and "34" is dropped.
            if (addProjectFieldParam.getFieldType() == DynamicType.SINGLE_NUMBER.getValue() || addProjectFieldParam.getFieldType() == DynamicType.MUL_INPUT.getValue() || addProjectFieldParam.getFieldType() == DynamicType.SINGLE_INPUT.getValue() || addProjectFieldParam.getFieldType() == DynamicType.HOUSE_TYPE.getValue()) {
                addProjectFieldParam.setRecordValue(addProjectFieldParam.get_localRecordValue().get(0));
            } else if (addProjectFieldParam.getFieldType() == DynamicType.SINGLE_SELECT.getValue() || addProjectFieldParam.getFieldType() == DynamicType.MUL_SELECT.getValue() || addProjectFieldParam.getFieldType() == DynamicType.PIC.getValue()) {
                // Select and picture types send the whole list serialised by
                // AbJsonParseUtils.getJsonString. Field types not named in either branch keep
                // their recordValue unchanged.
                addProjectFieldParam.setRecordValue(AbJsonParseUtils.getJsonString(addProjectFieldParam.get_localRecordValue()));
            }
        }
    }

    // 获取需要绑定的业务类型列表
    public static List<Integer> getProjectBIZTypeList(ProjectDetailVo projectDetail) {
        // A null detail yields an empty list. Otherwise, codes are added in ascending order from 1
        // to 7, one for each non-null section.
        List<Integer> bizTypeList = new ArrayList<>();

        if (projectDetail != null) {
            if (projectDetail.asset != null) {
                bizTypeList.add(1);
            }
            if (projectDetail.quick != null) {
                bizTypeList.add(2);
            }
            if (projectDetail.distribute != null) {
                bizTypeList.add(3);
            }
            if (projectDetail.casesProxy != null) {
                bizTypeList.add(4);
            }
            if (projectDetail.publicProxy != null) {
                bizTypeList.add(5);
            }
            if (projectDetail.channelTurnKey != null) {
                bizTypeList.add(6);
            }
            if (projectDetail.channelDistribution != null) {
                bizTypeList.add(7);
            }
        }


        // Passing this result to initInfo on another instance keeps exactly the sections this
        // detail had.
        return bizTypeList;
    }


    /**
     * 图片
     */
    public List<UploadAttachmentVO> picUrls;


    /**
     * 客户信息
     * {@link CustomerInfoVo}
     */
    public List<CustomerInfoVo> developerCustomerInfos;

    /**
     * 项目跟进团队
     */
    public Long teamId;

    /**
     * 楼盘Id
     */
    public Long buildingId;

    /**
     * 楼盘名
     */
    public String buildingName;

    /**
     * 项目地址
     */
    public String address;

    /**
     * 经纬度
     */
    public Double longitude;
    /**
     * Both coordinates are boxed Doubles, so null can mean "no location", unlike the primitive
     * coordinates in the note classes.
     */
    public Double latitude;

    /**
     * 项目等级
     */
    public String projectLevel;

    /**
     * 物业类型
     */
    public List<String> propertyTypes;


    /**
     * 销售状态
     */
    public String saleStatus;


    /**
     * 业务类型
     */
    public List<Integer> businessTypes;

    /**
     * These are custom field entries. saveAddProjectFieldParam reads each entry's local values and
     * writes its recordValue.
     */
    public List<AddProjectFieldParam> detailParams;


    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long projectManagementId;

    public BuildingAddress buildingAddress;

    /**
     * Sections 1 to 7, in this order, correspond to the codes used by initInfo and
     * getProjectBIZTypeList.
     */
    public DeveloperAssetDetailVO asset;

    public DeveloperQuickDetailVO quick;

    public DeveloperDistributeDetailVO distribute;

    /**
     * Codes 4 to 7 all share the DeveloperProxyAndChannel type. Only the field name tells them
     * apart.
     */
    public DeveloperProxyAndChannel casesProxy;

    public DeveloperProxyAndChannel publicProxy;

    public DeveloperProxyAndChannel channelTurnKey;

    public DeveloperProxyAndChannel channelDistribution;

}
