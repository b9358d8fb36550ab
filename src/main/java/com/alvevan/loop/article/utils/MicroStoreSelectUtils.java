/*
 * Tracks, in one process-wide instance, which items the user has picked, up to maxNum (5 unless
 * onCreate sets it). onCreate installs the caller's list as the selection itself, select and
 * remove change it, and onDestroy clears and drops it. Every successful select or remove posts a
 * refresh event on the default EventBus. Selection is refused with a toast when the item is
 * already picked or the limit is reached.
 */
package com.alvevan.loop.article.utils;

import androidx.annotation.Nullable;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.bean.article.NewHouseItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MicroStoreSelectUtils {
    public static final int NEW_HOUSE = 1;

    private static MicroStoreSelectUtils instance;

    private List<MicroStoreSelectModel> microStoreSelectModels;

    private int maxNum = 5;

    private MicroStoreSelectUtils() {

    }

    public synchronized static MicroStoreSelectUtils getInstance() {
        if (instance == null) {
            instance = new MicroStoreSelectUtils();
        }

        return instance;
    }

    public void onCreate(int maxNum, @Nullable List<MicroStoreSelectModel> microStoreSelectModels) {
        this.maxNum = maxNum;
        // The list is kept by reference, so later select and remove calls change the caller's
        // list, and onDestroy empties it.
        this.microStoreSelectModels = microStoreSelectModels;
    }

    public void onDestroy() {
        if (microStoreSelectModels != null) {
            microStoreSelectModels.clear();
            microStoreSelectModels = null;
        }
    }

    public boolean isSelect(long id, int type) {
        if (microStoreSelectModels != null) {
            for (MicroStoreSelectModel microStoreSelectModel : microStoreSelectModels) {
                // Matching is left to the model's equals(id, type) overload.
                if (microStoreSelectModel.equals(id, type)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean canSelect(long id, int type) {
        if (isSelect(id, type)) {
            AbToast.show("该楼盘或者小区已被选择");
            return false;
        }

        // For example, with maxNum 5 and five items picked, getNum() is 5 and the item is refused.
        if (getNum() < maxNum) {
            return true;
        } else {
            AbToast.show("最多可选择" + maxNum + "个!");
            return false;
        }
    }

    public void select(NewHouseItem item) {
        if (!canSelect(item.getId(), NEW_HOUSE)) {
            return;
        }

        if (microStoreSelectModels == null) {
            microStoreSelectModels = new ArrayList<>();
        }

        microStoreSelectModels.add(new MicroStoreSelectModel(item.getId(), item.getName(), NEW_HOUSE));

        refresh();
    }

    public void remove(NewHouseItem item) {
        if (microStoreSelectModels != null) {
            for (MicroStoreSelectModel microStoreSelectModel : microStoreSelectModels) {
                // Matches by id alone, not type. The break after removal is required, because
                // continuing the for-each over the modified list would throw
                // ConcurrentModificationException.
                if (microStoreSelectModel.getId() == item.getId()) {
                    microStoreSelectModels.remove(microStoreSelectModel);
                    refresh();
                    break;
                }
            }
        }
    }

    /**
     * Posts a response whose what and code fields let subscribers recognise a selection change; it
     * carries no data.
     */
    public static void refresh(){
        BaseResponse<String> response = new BaseResponse<>();
        response.setWhat(ITranCode.SELECT_HOUSE_REFRESH);
        response.setCode(60009);
        EventBus.getDefault().post(response);
    }

    public int getNum() {
        return microStoreSelectModels == null ? 0 : microStoreSelectModels.size();
    }


    /**
     * Returns the live list, or null when none is held.
     */
    public List<MicroStoreSelectModel> getMicroStoreSelectModels() {
        return microStoreSelectModels;
    }

}
