package com.common.bean.get;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A key-value row of the local database (AbCommonCenter); saving a key again replaces its value.
 */
@Table("data_bean")
public class DataBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("key")
    private String key;

    @Column("value")
    private String value;

    /**
     * For the database, which fills the fields.
     */
    public DataBean() {
    }

    public DataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
