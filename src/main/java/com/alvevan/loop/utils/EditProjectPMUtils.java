/*
 * Keeps a project draft in a static field and saves it as JSON in shared preferences under one
 * key. It also maps project follow-up states to positions on a progress bar. The seven stage ids,
 * in list order, split the bar into six equal integer segments. getCurrentProgress snaps a raw bar
 * value to the nearest segment boundary, getProjectBIZType turns that value into a stage id, and
 * getProgressWithState goes the other way.
 */
package com.alvevan.loop.utils;

import android.text.TextUtils;

import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.alvevan.loop.bean.post.AddProjectParam;

import java.util.ArrayList;
import java.util.List;

public class EditProjectPMUtils {

    /**
     * Shared by every caller. It is null until init finds a stored draft, and null again after
     * clearDraft.
     */
    public static AddProjectParam addProjectParam;

    public static void init() {
        // A missing or empty stored string leaves addProjectParam as it was.
        String draftJsonStr = SharedPreferencesUtils.getInstance().getStrValue("pm_add_project_draft", "");
        if (!TextUtils.isEmpty(draftJsonStr)){
            addProjectParam = JsonParseUtils.jsonToBean(draftJsonStr, AddProjectParam.class);
        }
    }

    public static void clearDraft() {
        addProjectParam = null;
        SharedPreferencesUtils.getInstance().putStrValue("pm_add_project_draft", "");
    }

    public static void saveDraft() {
        SharedPreferencesUtils.getInstance().putStrValue("pm_add_project_draft", JsonParseUtils.getJsonString(addProjectParam));
    }

    /**
     * Returns the smallest element strictly greater than index, or -1 for a null list or when none
     * exists; list order doesn't matter. Example: [3, 7, 5] with index 4 gives 5.
     */
    public static int findNext(List<Integer> list, int index) {
        if (list == null) {
            return -1;
        }

        int next = -1;
        for (Integer i : list) {
            if (i > index) {
                if (next == -1 || i < next) {
                    next = i;
                }
            }
        }
        return next;
    }

    /**
     * The list order is the stage order on the bar: index 0 is the start and the last index is
     * barMax.
     */
    public static List<Integer> getProjectFollowStateList() {
        List<Integer> projectFollowStateList = new ArrayList<Integer>();
        projectFollowStateList.add(9);
        projectFollowStateList.add(1);
        projectFollowStateList.add(2);
        projectFollowStateList.add(6);
        projectFollowStateList.add(7);
        projectFollowStateList.add(3);
        projectFollowStateList.add(8);

        return projectFollowStateList;
    }

    /**
     * Example with barMax 600: the segment is 600 / 6 = 100. A raw value of 260 snaps to 300, 300
     * / 100 gives index 3, and the result is state 6. The index is clamped to the list bounds.
     */
    public static int getProjectBIZType(int nowBarProgress, int barMax) {
        List<Integer> projectFollowStateList = getProjectFollowStateList();
        int moveProgress = getCurrentProgress(nowBarProgress, barMax, projectFollowStateList.size());


        int segmentProgress = 0;
        if (moveProgress > 0) {
            segmentProgress = moveProgress / (barMax / (projectFollowStateList.size() - 1));
        }
        if (segmentProgress >= projectFollowStateList.size()) {
            segmentProgress = projectFollowStateList.size() - 1;
        } else if (segmentProgress < 0) {
            segmentProgress = 0;
        }

        return projectFollowStateList.get(segmentProgress);

    }

    public static int getProgressWithState(int state, int barMax, int projectFollowStateListSize) {
        if (projectFollowStateListSize <= 1 || barMax == 0) {
            return 0;
        }

        // State 8 returns barMax itself rather than six segments, so the end stays exact when
        // barMax isn't a multiple of six. With barMax 605 the segment is 100, state 3 gives 500
        // and state 8 gives 605. States not in the list return 0.
        int segmentProgress = barMax / (projectFollowStateListSize - 1);
        switch (state) {

            case 9:
                return 0;
            case 1:
                return segmentProgress;
            case 2:
                return 2 * segmentProgress;
            case 6:
                return 3 * segmentProgress;
            case 7:
                return 4 * segmentProgress;
            case 3:
                return 5 * segmentProgress;
            case 8:
                return barMax;
        }

        return 0;

    }

    public static int getCurrentProgress(int nowBarProgress, int barMax, int projectFollowStateListSize) {
        if (projectFollowStateListSize <=1 || barMax == 0) {
            return 0;
        }
        int segmentProgress = barMax / (projectFollowStateListSize - 1);

        // The value rounds to the nearest segment, and an exact half rounds down. With a segment
        // of 100, 260 has remainder 60, and 120 > 100 gives 3 × 100 = 300, while 250 has 100 > 100
        // false and gives 200.
        int progress = nowBarProgress / segmentProgress;

        if (nowBarProgress % segmentProgress *2 > segmentProgress) {
            progress ++;
        }

        progress *= segmentProgress;

        if (progress > barMax) {
            progress = barMax;
        }

        return progress;

    }

    /**
     * Also labels ids 4 and 5, which are not stages on the progress bar. Unknown ids give an empty
     * string.
     */
    public static String getFollowStateTxt(int id){
        switch (id){
            case 9:
                return "信息获取";
            case 1:
                return "初步洽谈";
            case 2:
                return "达成意向";
            case 6:
                return "项目提报";
            case 7:
                return "商务谈判";
            case 3:
                return "合同草拟";
            case 8:
                return "签订合同";
            case 4:
                return "合作中";
            case 5:
                return "合作结束";
            default:
                return "";
        }
    }

}
