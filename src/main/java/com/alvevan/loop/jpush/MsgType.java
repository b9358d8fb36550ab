/*
 * Lists the custom-jump targets a push may name in its "msgtype" field, each with its wire string
 * and a Chinese label. MsgJump.jump resolves the string with getWithType and switches on the
 * constant.
 */
package com.alvevan.loop.jpush;

public enum MsgType {

    DEFAULT("DEFAULT", "未知"),

    Message("Message", "消息"),

    // 商机
    Broker("Broker", "商机-经纪人"),
    BrokerAdd("BrokerAdd", "添加经纪人"),
    Contacts("Contacts", "商机-人脉"),
    ContactsAdd("ContactsAdd", "添加人脉"),
    // 工作台
    Workbench("Workbench", "工作台"),

    // 项目
    ProjectManager("ProjectManager", "项目管理"),
    ProjectAdd("ProjectAdd", "新建项目"),

    // 资讯
    InformationAdd("InformationAdd", "添加资讯"),
    InformationList("InformationList", "资讯列表"),

    // 门店
    StoreManagement("StoreManagement", "门店管理"),
    StoreAdd("StoreAdd", "添加门店"),

    // 营销
    DigitalMarketing("DigitalMarketing", "数字营销"),

    // 日报
    DailyCheck("DailyCheck", "日报查阅"),
    NoteList("NoteList", "记事列表"),
    NoteAdd("NoteAdd", "添加记事"),

    // 报表
    ReportList("ReportList", "报表列表"),


    H5_SYSTEM("H5_SYSTEM", "H5");


    private String type;
    private String dec;

    MsgType(String type, String dec) {
        this.type = type;
        this.dec = dec;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters change the enum constant itself, which is shared by every user. After setType,
     * getWithType matches the new string instead of the old one.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    /**
     * Exact, case-sensitive match on type; null or an unknown string returns DEFAULT.
     */
    public static MsgType getWithType(String value) {
        for (MsgType type : MsgType.values()) {
            if (type.type.equals(value)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
