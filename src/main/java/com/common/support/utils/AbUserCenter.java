/*
 * Keeps the logged-in account's state in AbSharedUtil storage under fixed keys: tokens, the
 * profile and group as JSON, and login, simulation and multi-account flags. getUser caches the
 * parsed BrokerDetailBean in a static field. saveUserInfo stores a new profile and sets the login
 * tag. clearAccount wipes the login state, logs out of IM and drops the cache. Two instance
 * methods store and read strings encrypted through AbAES.
 */
package com.common.support.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.bean.get.BrokerDetailBean;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.OrgVO;
import com.dorvono.dorvono.utils.AbAES;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.obratro.im.TIClientHelper;

/**
 * 用户信息存取
 */
public class AbUserCenter {
    /**
     * 存储信息里面的key名
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String SECRETARY_USER_TOKEN = "secretary_user_token";
    private static final String FEEDBACK_NIM = "feedback_nim";
    /**
     * 存储的用户token
     */
    private static final String USER_TOKEN = "user_token";

    /**
     * 存储的用户信息
     */
    private static final String USER_INFO = "user_info";
    private static final String loginCachePhoneNum = "loginCachePhoneNum";
    private static final String LOGIN_TAG = "login_tag";


    /**
     * Filled by getUser and reset to null only by clearAccount; saveUserInfo leaves it as it is.
     */
    private static BrokerDetailBean userInfoBean;//登录的管家信息

    public static String getAccessToken() {
        return AbSharedUtil.getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String accesstoken) {
        AbSharedUtil.putString(ACCESS_TOKEN, accesstoken);
    }

    public static String getSecretaryUserToken() {
        return AbSharedUtil.getString(SECRETARY_USER_TOKEN, "");
    }

    public static void setSecretaryUserToken(String token) {
        AbSharedUtil.putString(SECRETARY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return AbSharedUtil.getString(USER_TOKEN, "");
    }

    public static void setUserToken(String userToken) {
        AbSharedUtil.putString(USER_TOKEN, userToken);
    }

    public static String getUserInfo() {
        return AbSharedUtil.getString(USER_INFO, "");
    }

    private static void setUserInfo(String userInfo) {
        AbSharedUtil.putString(USER_INFO, userInfo);
    }

    private static final String GROUP_INFO = "group_info";

    @Nullable
    public static OrgVO getGroupInfo() {
        String groupInfoJson = AbSharedUtil.getString(GROUP_INFO, "");
        // An empty value means nothing was stored or setGroupInfo cleared it, and it is returned
        // as null.
        if (TextUtils.isEmpty(groupInfoJson)) {
            return null;
        }
        return (OrgVO) AbJsonParseUtils.jsonToBean(groupInfoJson, new TypeToken<OrgVO>() {
        }.getType());
    }

    public static void setGroupInfo(OrgVO orgBaseVo) {
        // JSON is stored only when the object and its getOrgId() both pass the null checks. If
        // either check fails, an empty string is stored, which getGroupInfo reads as null.
        if (AbPreconditions.checkNotNullRetureBoolean(orgBaseVo)) {
            if (AbPreconditions.checkNotNullRetureBoolean(orgBaseVo.getOrgId())) {
                AbSharedUtil.putString(GROUP_INFO, AbJsonParseUtils.getJsonString(orgBaseVo));
            } else {
                AbSharedUtil.putString(GROUP_INFO, "");
            }
        } else {
            AbSharedUtil.putString(GROUP_INFO, "");
        }

    }

    public static String getFeedbackNim() {
        return AbSharedUtil.getString(FEEDBACK_NIM, "");
    }

    public static void setFeedbackNim(String token) {
        AbSharedUtil.putString(FEEDBACK_NIM, token);
    }

    public static boolean getLoginTag() {
        return AbSharedUtil.getBoolean(LOGIN_TAG, false);
    }

    public static void setLoginTag(boolean tag) {
        AbSharedUtil.putBoolean(LOGIN_TAG, tag);
    }

    public static void saveUserInfo(BrokerDetailBean user) {
        // user must not be null, since its permission list is read after storing. The cached bean
        // is not replaced here, so getUser keeps returning a cached user whose id is above 0 until
        // clearAccount runs.
        setUserInfo(AbJsonParseUtils.getJsonString(user));
        setLoginTag(true);
        //管家的一些权限控制
        PrivilegeUtils.savePrivilegeCode(user.getPermissionList());
    }

    public static String getLoginCachePhoneNum() {
        return AbSharedUtil.getString(loginCachePhoneNum, "");
    }

    public static void setLoginCachePhoneNum(String phone) {
        AbSharedUtil.putString(loginCachePhoneNum, phone);
    }

    /**
     * 获取管家信息
     */
    public static BrokerDetailBean getUser() {
        // Storage is parsed again only when there is no cached bean or its id is 0 or less. A
        // failed parse yields a new empty bean, so this method does not return null.
        if (userInfoBean == null || userInfoBean.getId() <= 0) {
            userInfoBean = (BrokerDetailBean) AbJsonParseUtils.jsonToBean(
                    getUserInfo(), new TypeToken<BrokerDetailBean>() {
                    }.getType());
        }

        if (userInfoBean == null) {
            userInfoBean = new BrokerDetailBean();
        }
        return userInfoBean;
    }

    public static String getBrokerID() {
        if (getUser() == null) {
            return "";
        }
        // getUser does not return null, so the result is the id as text, e.g. 1024 gives "1024".
        return getUser().getId() + "";
    }

    /**
     * 清除用户个人信息
     */
    public static void clearAccount() {
        // Clears the profile, access token, user token and login tag, logs out of IM, resets the
        // simulation flag and drops the cache. The secretary token, feedback key, group info,
        // cached phone number and multi-account value are left as they are.
        AbUserCenter.setUserInfo("");
        AbUserCenter.setAccessToken("");
        AbUserCenter.setUserToken("");
        AbUserCenter.setLoginTag(false);
        TIClientHelper.getInstance().logout();//IM登出
        AbUserCenter.setSimulationAccount(false);
        userInfoBean = null;
    }


    /**
     * 本地加密存储使用的密钥
     */
    private static final String SECRET = "AES_KEY_16_BYTES";

    /**
     * Encrypts the value with AbAES under SECRET before storing it. An empty field name writes
     * nothing, and encryption errors are printed without storing anything. Changing SECRET stops
     * values written earlier from decrypting to their originals.
     */
    private void putString(String field, String value) {
        if (TextUtils.isEmpty(field)) {
            return;
        }
        try {
            AbSharedUtil.putString(field, AbAES.Encrypt(value, SECRET));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String defVaule) {
        String value, result;

        // If the stored value equals defVaule, e.g. nothing was saved, defVaule is returned
        // instead of the decryption result. Any exception also yields defVaule.
        try {
            value = AbSharedUtil.getString(key, defVaule);
            result = AbAES.Decrypt(value, SECRET);
            // 取到的是默认值时直接返回默认值, 否则返回解密结果
            return !StringUtil.equals(value, defVaule) ? result : defVaule;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVaule;
    }


    /********
     * 模拟登录
     **********/
    private static final String SIMULATION_ACCOUNT = "simulation_account_key";

    public static boolean isSimulationAccount() {
        // The simulation flag counts only while the login tag is set.
        return getLoginTag() && AbSharedUtil.getBoolean(SIMULATION_ACCOUNT, false);
    }

    public static void setSimulationAccount(boolean isIt) {
        AbSharedUtil.putBoolean(SIMULATION_ACCOUNT, isIt);
    }


    /********
     * 多账号登录
     **********/
    private static final String MUL_ACCOUNT_KEY = "mul_account_key";

    public static String getMulAccount() {
        return AbSharedUtil.getString(MUL_ACCOUNT_KEY, "");
    }

    public static void setMulAccount(String isIt) {
        AbSharedUtil.putString(MUL_ACCOUNT_KEY, isIt);
    }
}
