/*
 * Key-value settings kept as DataBean rows through AbDbUtils, with getters for strings, booleans
 * and ints that fall back to a default passed by the caller. Booleans are stored as "1" or "0" and
 * ints as decimal text, and every typed getter and setter goes through getString and setString.
 */
package com.common.support.utils;

import android.text.TextUtils;

import com.common.bean.get.DataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.dorvono.dorvono.utils.AbDbUtils;
import com.dorvono.dorvono.utils.AbToast;

import java.util.List;

public class AbCommonCenter {

    /**
     * @param key
     * @return
     */
    public static String getString(String key, String defau) {
        QueryBuilder<DataBean> qb = new QueryBuilder<>(DataBean.class);
        qb.where("key=?", key);
        List<DataBean> list = AbDbUtils.getInstance().query(qb);
        // One matching row returns its value. Several rows show a toast and still return the first
        // one. No rows or a null result return defau.
        if (list != null && list.size() == 1) {
            return list.get(0).getValue();
        } else if (list != null && list.size() > 1) {
            AbToast.show("存在多个相同key");
            return list.get(0).getValue();
        } else {
            return defau;
        }
    }

    /**
     * @param key
     * @param value
     */
    public static void setString(String key, String value) {
        DataBean dataBean = new DataBean(key, value);
        AbDbUtils.getInstance().save(dataBean);
    }

    public static boolean getBoolean(String key, boolean defau) {
        String temp = getString(key, "");
        if (TextUtils.isEmpty(temp)) {
            return defau;
        }
        // Any non-empty value other than "1" reads as false, e.g. a stored "0" or "true".
        return TextUtils.equals(temp, "1");
    }

    public static void setBoolean(String key, boolean value) {
        String temp = value ? "1" : "0";
        setString(key, temp);
    }

    public static int getInt(String key, int defau) {
        String temp = getString(key, "");
        // Text such as "12a" fails to parse and leaves defau unchanged, as does an empty value.
        try {
            if (!TextUtils.isEmpty(temp)) {
                defau = Integer.parseInt(temp);
            }
        } catch (NumberFormatException E) {

        }
        return defau;
    }

    public static void setInt(String key, int value) {
        setString(key, value + "");
    }
}
