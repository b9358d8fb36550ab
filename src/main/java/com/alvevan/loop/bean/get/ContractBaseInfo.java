/*
 * Holds one contract's ID, project, city and total value, plus raw grade chart rows, and turns
 * those rows into display items. handleResultData merges the rows in data into one item per type
 * and stores them in gradeChatItems, so it must run after setData and before getGradeChatItems is
 * read. isExpand is a display flag that the caller sets.
 */
package com.alvevan.loop.bean.get;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractBaseInfo {
    /**
     * Raw chart rows; each row supplies a type, a value and that type's max and min values.
     */
    private List<ContractGradeChart> data;
    /**
     * 合同Id
     */
    private String contractId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 合同总金额
     */
    private String contractTotalValue;

    /**
     * 处理数据之后
     */
    private List<ContractGradeChatItem> gradeChatItems;


    /**
     * Starts false; ContractDtoContractBaseInfo.prepareData sets it to true on the first contract
     * only.
     */
    private boolean isExpand = false;

    public List<ContractGradeChatItem> getGradeChatItems() {
        return gradeChatItems;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setGradeChatItems(List<ContractGradeChatItem> gradeChatItems) {
        this.gradeChatItems = gradeChatItems;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContractTotalValue() {
        return contractTotalValue;
    }

    public void setContractTotalValue(String contractTotalValue) {
        this.contractTotalValue = contractTotalValue;
    }

    public List<ContractGradeChart> getData() {
        return data;
    }

    public void setData(List<ContractGradeChart> data) {
        this.data = data;
    }


    /**
     * 把data转换成对应的那个展示的bean属性中便于展示的数据
     */
    public void handleResultData() {
        // Null or empty data returns at once and leaves gradeChatItems as it was, so an earlier
        // result stays in place.
        if (!AbPreconditions.checkNotEmptyList(data)) return;
        List<ContractGradeChatItem> chatItems = new ArrayList<>();
        Map<Integer, ContractGradeChatItem> map = new HashMap<>();
        if (AbPreconditions.checkNotEmptyList(data)) {
            int length = data.size();

            for (int i = 0; i < length; i++) {
                // Looks up the running item for this row's type; the first row of a type starts a
                // new item.
                ContractGradeChatItem chatBaseInfo = map.get(data.get(i).getType());
                if (!AbPreconditions.checkNotNullRetureBoolean(chatBaseInfo)) {
                    chatBaseInfo = new ContractGradeChatItem();
                }
                chatBaseInfo.setType(data.get(i).getType());
                // Values of rows sharing a type are summed into one item.
                chatBaseInfo.setValue(chatBaseInfo.getValue() + data.get(i).getValue());
                // The total follows the sign of the running sum after this row: a sum of 3 plus a
                // row valued -5 gives -2, so the total becomes that row's absolute min value; the
                // last row of each type decides its total.
                if (chatBaseInfo.getValue() > -1) {
                    chatBaseInfo.setTotal(data.get(i).getTypeMaxValue());
                } else {
                    chatBaseInfo.setTotal(Math.abs(data.get(i).getTypeMinValue()));
                }
                map.put(data.get(i).getType(), chatBaseInfo);
            }
        }
        // HashMap iteration order does not follow the order of data, so the items may come out in
        // any order of type.
        for (Map.Entry<Integer, ContractGradeChatItem> entry : map.entrySet()) {
            chatItems.add(entry.getValue());
        }
        this.gradeChatItems = chatItems;
    }


}
