/*
 * Stores the SecretaryInfo as JSON in shared preferences under prefKey and copies its user token
 * into AbUserCenter. login saves before starting the IM login, so the data is stored whatever the
 * login outcome. logout overwrites the stored data with an empty SecretaryInfo, and get parses it
 * back.
 */
package com.kakao.secretary.utils;

import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.secretary.model.SecretaryInfo;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

import java.lang.reflect.Type;

/**
 * [秘书网易云账号]
 */

public class SecretaryManager {

    public static final String prefKey = "pref_secretary_center";

    public static void login(SecretaryInfo secretaryInfo, TICallBack callBack) {
        save(secretaryInfo);
        TIClientHelper.getInstance().login(secretaryInfo.getSecretaryNimAccount(), secretaryInfo.getSecreataryNimPassword(), callBack);
    }

    public static void logout() {
        save(new SecretaryInfo());
    }

    public static void save(SecretaryInfo secretaryInfo) {
        AbSharedUtil.putString(prefKey, AbJsonParseUtils.getJsonString(secretaryInfo));
        AbUserCenter.setSecretaryUserToken(secretaryInfo.getUserToken());
    }

    public static SecretaryInfo get() {
        String json = AbSharedUtil.getString(prefKey, "");
        Type objectType = new TypeToken<SecretaryInfo>() {
        }.getType();
        return (SecretaryInfo) AbJsonParseUtils.jsonToBean(json, objectType);
    }
}
