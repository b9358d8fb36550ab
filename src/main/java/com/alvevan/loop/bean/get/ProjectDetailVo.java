/*
 * Holds a project's building, status, follow-up and partner sections as public fields.
 * getOriginSelectIds turns the seven partner sections into ids 1 to 7, one for each non-null
 * section, so it reflects whatever has been filled in at call time.
 */
package com.alvevan.loop.bean.get;

import com.alvevan.loop.bean.post.AddProjectFieldParam;
import com.alvevan.loop.bean.post.BuildingAddress;
import com.alvevan.loop.bean.post.CustomerInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable without a serialVersionUID; the nested section types and list elements must also be
 * Serializable when non-null, or writing throws NotSerializableException.
 */
public class ProjectDetailVo implements Serializable {

    public long buildingId;

    public String buildingName;

    /**
     * 楼盘区域行政区
     */
    public String district;

    /**
     * 具体板块
     */
    public String block;

    // 城市
    public String city;

    // 团队
    public String teamName;

    public String createUserName;

    /**
     * 是否关注 true 关注 false 取消关注
     */
    public boolean attentionFlag;

    /**
     * 是否结案 true 已结案，false 未结案
     */
    public boolean closeFlag;

    // 物业类型
    public List<String> propertyTypes;

    /**
     * 楼盘销售状态
     **/
    public String saleStatus;

    /**
     * 当前项目库等级: {0:beta, 1:已报备, 2:预报备, 3:待定}
     */
    public String projectLevel;

    /**
     * 下次跟进时间
     */
    public String nextFollowUpTime;

    /**
     * 下次跟进时间类型
     * 0 新增项目 点击项目条目
     * 1 跟进记录保存时
     * 2 更新项目状态时
     */
    public int nextFollowTimeType;

    /**
     * 待完成心声待办
     */
    public int myTodoCount;

    /**
     * 我可帮助
     */
    public int myHelpCount;

    // 跟进时间
    public String followUpTime;

    /**
     * Held as long here, while ProjectItemVO stores the same-named field as int.
     */
    public long projectManagementId;
    /**
     * 甲方信息
     */
    public DeveloperAssetDetailVO asset;

    /**
     * 乙方（易客信息）
     */
    public DeveloperQuickDetailVO quick;

    /**
     * 乙方（分销）
     */
    public DeveloperDistributeDetailVO distribute;

    /**
     * 丙方（case邀请）
     */
    public DeveloperProxyAndChannel casesProxy;

    /**
     * 丙方（公客池）
     */
    public DeveloperProxyAndChannel publicProxy;

    /**
     * 丙方（交钥匙渠道）
     */
    public DeveloperProxyAndChannel channelTurnKey;

    /**
     * 丙方（分销渠道）
     */
    public DeveloperProxyAndChannel channelDistribution;

    /**
     * 动态项目管理字段
     */
    public List<AddProjectFieldParam> detailParams;

    /**
     * 门店详情
     */
    public AgentVO agentInfoVO;

    // 客户列表
    public List<CustomerInfoVo> developerCustomerInfos;

    public List<CustomerInfoVo> agentCustomerInfos;

    public BuildingAddress buildingAddress;

    /**
     * 根据合作类型，获取所有存在的id集合
     */
    public List<Integer> getOriginSelectIds() {
        // A new list is built on each call, so callers may change it freely.
        List<Integer> selectIds = new ArrayList<>();
        // The check order keeps the ids ascending: with only asset and publicProxy set, the result
        // is [1, 5].
        if (asset != null) selectIds.add(1);
        if (quick != null) selectIds.add(2);
        if (distribute != null) selectIds.add(3);
        if (casesProxy != null) selectIds.add(4);
        if (publicProxy != null) selectIds.add(5);
        if (channelTurnKey != null) selectIds.add(6);
        if (channelDistribution != null) selectIds.add(7);
        // The list is empty, never null, when all seven sections are null.
        return selectIds;
    }
}
