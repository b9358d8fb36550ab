/*
 * Turns fixed option sets (rooms, house types, purposes) and lists of loan and destination beans
 * into CommonModel entries and shows them through one private picker helper. That helper writes
 * the picked name into the TextView, the id into its tag, and then calls the optional
 * PickCallback. Parallel map getters pair the same integer codes with the same labels, so a code
 * stored in a tag can be turned back into text. Each list and its map must be edited together:
 * "度假", for example, has id "5" in getPurposeModel and key 5 in getPurposeMap.
 */
package com.kakao.secretary.utils;

import android.app.Activity;
import android.widget.TextView;

import com.kakao.secretary.model.LoanInfoBean;
import com.kakao.secretary.model.SojournDestinationVO;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PickerUtils {
    /**
     * textView must be non-null, since its text is read before the popup opens. Text and tag are
     * set before doWork runs, so the callback sees the new values.
     */
    private static void showCommonPicker(Activity mContext, final TextView textView, final PickCallback pickCallback, List<CommonModel> models) {
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(mContext
                , textView.getText().toString(), models, new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPickCompleted(String id, String title) {
                textView.setText(title);
                textView.setTag(id);
                if (pickCallback != null) {
                    pickCallback.doWork(textView);
                }
            }
        });
        pickerPopWin.showPop(mContext);
    }

    public static void showRoomPicker(Activity mContext, final TextView textView, final PickCallback pickCallback) {
        showCommonPicker(mContext, textView, pickCallback, getRoomModel());
    }

    public static void showHouseTypePicker(Activity mContext, final TextView textView, final PickCallback pickCallback) {
        showCommonPicker(mContext, textView, pickCallback, getHouseType());
    }

    public static void showTouristCityPiker(Activity mContext, final TextView textView, List<SojournDestinationVO> list, final PickCallback pickCallback) {
        showCommonPicker(mContext, textView, pickCallback, getTouristCityList(list));
    }

    public static void showPurposePicker(Activity mContext, final TextView textView, final PickCallback pickCallback) {
        showCommonPicker(mContext, textView, pickCallback, getPurposeModel());
    }

    public static void showLoanListPicker(Activity mContext, final TextView textView, List<LoanInfoBean> list, final PickCallback pickCallback) {
        showCommonPicker(mContext, textView, pickCallback, getLoanList(list));
    }

    /**
     * Names and codes are paired by array index, so both arrays must stay the same length and
     * order; no picker list exists for these codes.
     */
    public static HashMap<Integer, String> getRentTypeMap() {
        HashMap<Integer, String> rentType = new HashMap<>();
        String rentTypeNames[] = {"不限", "整租", "合租"};
        int rentTypeValues[] = {0, 1, 2};
        for (int i = 0; i < rentTypeNames.length; i++) {
            rentType.put(rentTypeValues[i], rentTypeNames[i]);
        }

        return rentType;
    }

    /**
     * "不限" maps to -1 and "四室及以上" to -2, so negative keys mark special choices. getRoomModel
     * offers only the last four entries, leaving out -1.
     */
    public static HashMap<Integer, String> getRoomMap() {
        HashMap<Integer, String> rentType = new HashMap<>();
        String roomNames[] = {"不限", "一室", "二室", "三室", "四室及以上"};
        int roomValues[] = {-1, 1, 2, 3, -2};
        for (int i = 0; i < roomNames.length; i++) {
            rentType.put(roomValues[i], roomNames[i]);
        }

        return rentType;
    }

    /**
     * Ids are the string forms of getRoomMap's keys, so Integer.parseInt on a tag finds its label
     * there.
     */
    private static List<CommonModel> getRoomModel() {
        List<CommonModel> list = new ArrayList<>();
        String roomNames[] = {"一室", "二室", "三室", "四室及以上"};
        String roomValues[] = {"1", "2", "3", "-2"};
        for (int i = 0; i < roomNames.length; i++) {
            CommonModel model = new CommonModel();
            model.setId(roomValues[i]);
            model.setName(roomNames[i]);
            list.add(model);
        }
        return list;
    }

    public static HashMap<Integer, String> getHouseTypeMap() {
        HashMap<Integer, String> houseType = new HashMap<>();
        String houseTypeNames[] = {"平层", "跃层", "错层", "复式", "loft", "其他"};
        int houseTypeValues[] = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < houseTypeNames.length; i++) {
            houseType.put(houseTypeValues[i], houseTypeNames[i]);
        }

        return houseType;
    }

    private static List<CommonModel> getHouseType() {
        List<CommonModel> list = new ArrayList<>();
        String houseTypeNames[] = {"平层", "跃层", "错层", "复式", "loft", "其他"};
        String houseTypeValues[] = {"1", "2", "3", "4", "5", "6"};
        for (int i = 0; i < houseTypeNames.length; i++) {
            CommonModel model = new CommonModel();
            model.setId(houseTypeValues[i]);
            model.setName(houseTypeNames[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * A null or empty source gives an empty list, which opens a picker with no entries.
     * destinationId is turned into a string by concatenation.
     */
    private static List<CommonModel> getTouristCityList(List<SojournDestinationVO> list) {
        List<CommonModel> commonList = new ArrayList<>();
        if (list == null || list.size() < 1) {
            return commonList;
        }
        for (SojournDestinationVO vo : list) {
            CommonModel model = new CommonModel();
            model.setId(vo.destinationId + "");
            model.setName(vo.destinationName);
            commonList.add(model);
        }
        return commonList;
    }

    /**
     * Same conversion as getTouristCityList, using getKid as id and getName as label.
     */
    private static List<CommonModel> getLoanList(List<LoanInfoBean> list) {
        List<CommonModel> commonList = new ArrayList<>();
        if (list == null || list.size() < 1) {
            return commonList;
        }
        for (LoanInfoBean vo : list) {
            CommonModel model = new CommonModel();
            model.setId(vo.getKid() + "");
            model.setName(vo.getName());
            commonList.add(model);
        }
        return commonList;
    }

    /**
     * The ids are not in label order (5, 2, 3, 4, -1) and must match getPurposeMap key for key.
     */
    private static List<CommonModel> getPurposeModel() {
        List<CommonModel> list = new ArrayList<>();
        String purposeNames[] = {"度假", "投资", "养老", "子女教育", "其他"};
        String purposeValues[] = {"5", "2", "3", "4", "-1"};
        for (int i = 0; i < purposeNames.length; i++) {
            CommonModel model = new CommonModel();
            model.setId(purposeValues[i]);
            model.setName(purposeNames[i]);
            list.add(model);
        }
        return list;
    }

    public static HashMap<Integer, String> getPurposeMap() {
        HashMap<Integer, String> purposeType = new HashMap<>();
        String purposeNames[] = {"度假", "投资", "养老", "子女教育", "其他"};
        int purposeValues[] = {5, 2, 3, 4, -1};
        for (int i = 0; i < purposeNames.length; i++) {
            purposeType.put(purposeValues[i], purposeNames[i]);
        }

        return purposeType;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating returns labels in the order listed,
     * unlike the plain HashMap getters. It is still returned as a HashMap because it extends that
     * class.
     */
    public static HashMap<Integer, String> getPropertyTypeMap() {
        LinkedHashMap<Integer, String> typeMap = new LinkedHashMap<>();
        String purposeNames[] = {"不限", "公寓", "住宅", "别墅", "商业"};
        int purposeValues[] = {-1, 1, 2, 3, 4};
        for (int i = 0; i < purposeNames.length; i++) {
            typeMap.put(purposeValues[i], purposeNames[i]);
        }

        return typeMap;
    }

    /**
     * Expects a non-null list. If two beans share a kid, the later name replaces the earlier one.
     */
    public static HashMap<Integer, String> getLoanMap(List<LoanInfoBean> list){
        HashMap<Integer, String> loanMap = new HashMap<>();
        for (LoanInfoBean bean:list){
            loanMap.put(bean.getKid(),bean.getName());
        }
        return loanMap;
    }

    /**
     * Called after a pick, once the TextView already holds the new text and tag.
     */
    public interface PickCallback {
        void doWork(TextView textView);
    }
}
