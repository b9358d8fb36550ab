/*
 * Lets the user manage activity tags for their department, grouped by category.
 * getTagsByDepartment fetches the department's tags, and headleTagGroup regroups them into one
 * EditableTagGroupLayout per category, each ending with an extra "+" tag. Clicking a tag reaches
 * itemOnClick, which opens either an input dialog (answered in onClick, then addTag) or a delete
 * confirmation (then deleteTag). Add and delete results update the matching group in place by
 * looking it up by category name in mTagLayouts, so the list is not reloaded. A failed or empty
 * load shows the empty view, whose click handler reloads.
 */
package com.alvevan.loop.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.EditableTagAdapter;
import com.alvevan.loop.bean.get.TagActivityVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.EditTextDialog;
import com.alvevan.loop.widget.EditableTagGroupLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签管理，暂时无用
 */
@Deprecated
public class TagsActivity extends CBaseActivity implements EditableTagAdapter.ItemClickListener, EditTextDialog.EditTextDialogListener {

    /**
     * Container holding one group view per category; headleTagGroup empties it and refills it on
     * every load.
     */
    private LinearLayout ll_tagsGroups;
    /**
     * Maps each category name to its group layout so that addTag and deleteTag can update the
     * right group directly. A reload overwrites the entry for each name it finds.
     */
    private Map<String, EditableTagGroupLayout> mTagLayouts = new HashMap();
    private NestedScrollView nsv_rootview;
    private AbEmptyViewHelper abEmptyViewHelper;


    @Override
    protected void initView() {
        ll_tagsGroups = (LinearLayout) findViewById(R.id.ll_tagsGroups);
        nsv_rootview = (NestedScrollView) findView(R.id.nsv_rootview);

        // The helper manages loading, empty and error states over the scroll view that holds the
        // tag groups.
        abEmptyViewHelper = new AbEmptyViewHelper(nsv_rootview, this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_tags);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.title_tags));
    }

    @Override
    protected void initData() {
        // The empty-state text is set before the first request, so an empty first result already
        // shows it.
        abEmptyViewHelper.setEmtyViewData("没有任何活动标签\n设置自定义活动标签可在记事时使用", R.drawable.empty_home);
        getTagsByDepartment(true);
    }


    /**
     * Retry handler given to the empty-view helper for both the empty and the failed case; it
     * reloads with the loading state shown.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getTagsByDepartment(true);
        }
    };


    @Override
    protected void setListener() {

    }

    /**
     * With showLoading false the helper's refresh state is not started; the request is always sent
     * for the current user's department.
     */
    public void getTagsByDepartment(boolean showLoading) {
        if (showLoading) {
            abEmptyViewHelper.beginRefresh();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                        .getTagsByDepartment(AbUserCenter.getUser().getDepartmentId()), bindToLifecycleDestroy(),
                new NetSubscriber<List<TagActivityVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<TagActivityVO>> result) {
                        // The groups are rebuilt before the refresh ends, and the raw list is
                        // handed to the helper so it can choose between content and the empty
                        // view.
                        headleTagGroup(result.getData());
                        abEmptyViewHelper.endRefreshOnSuccess(true, result.getData(), onClickListener);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        abEmptyViewHelper.endRefreshOnFail(true, t, onClickListener);
                    }
                });
    }

    /**
     * 处理标签信息
     *
     * @param tagActivityVOList
     */
    private void headleTagGroup(List<TagActivityVO> tagActivityVOList) {
        //移除所有布局
        ll_tagsGroups.removeAllViews();
        // Groups tags by category name in a single pass. For example, [A:x, B:y, A:z] gives A→[x,
        // z], B→[y] and the category order [A, B].
        if (AbPreconditions.checkNotNullRetureBoolean(tagActivityVOList)) {
            Map<String, ArrayList<TagActivityVO>> tempGroupMap = new HashMap<>();
            List<String> categoryNames = new ArrayList<>();
            for (int i = 0; i < tagActivityVOList.size(); i++) {
                //Map先根据tagActivityCategoryName获取集合
                ArrayList<TagActivityVO> tempList = tempGroupMap.get(tagActivityVOList.get(i).getTagActivityCategoryName());
                if (null == tempList) {
                    tempList = new ArrayList<>();
                }
                tempList.add(tagActivityVOList.get(i));
                tempGroupMap.put(tagActivityVOList.get(i).getTagActivityCategoryName(), tempList);
                // A HashMap has no reliable iteration order, so categoryNames records the order in
                // which each category first appears, and the groups are laid out in that order.
                if (!categoryNames.contains(tagActivityVOList.get(i).getTagActivityCategoryName())) {
                    categoryNames.add(tagActivityVOList.get(i).getTagActivityCategoryName());
                }
            }
            for (int j = 0; j < categoryNames.size(); j++) {
                ArrayList<TagActivityVO> tagActivityVOS = tempGroupMap.get(categoryNames.get(j));
                if (null != tagActivityVOS) {
                    EditableTagGroupLayout mEditableTagGroupLayout = new EditableTagGroupLayout();
                    EditableTagAdapter mEditableTagAdapter = new EditableTagAdapter(this, this);
                    //最后添加一个标签，用于动态添加
                    TagActivityVO lastTagActivityVO = new TagActivityVO();
                    lastTagActivityVO.setAdd(true);
                    lastTagActivityVO.setTagActivityName("       +       ");
                    lastTagActivityVO.setTagActivityCategoryId(tagActivityVOS.get(0).getTagActivityCategoryId());
                    lastTagActivityVO.setTagActivityCategoryName(tagActivityVOS.get(0).getTagActivityCategoryName());
                    // The placeholder is appended before replaceAll, so it is always the last item
                    // of the group.
                    tagActivityVOS.add(lastTagActivityVO);
                    mEditableTagAdapter.replaceAll(tagActivityVOS);
                    // The group view is created and attached to the container first; the adapter
                    // and title are applied to it afterwards.
                    View addView = mEditableTagGroupLayout.createView(TagsActivity.this);
                    //设置标题
                    ll_tagsGroups.addView(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mEditableTagGroupLayout.setAdapter(mEditableTagAdapter);
                    mEditableTagGroupLayout.setGroupName(categoryNames.get(j));
                    //保存至map
                    mTagLayouts.put(categoryNames.get(j), mEditableTagGroupLayout);
                }
            }
        }
    }

    @Override
    public void itemOnClick(int id, TagActivityVO tagVO) {
        // R.id.rl_tags comes from clicking a tag (including the "+" placeholder) and opens the add
        // dialog; R.id.iv_delete opens the delete confirmation. Other ids are ignored.
        switch (id) {
            case R.id.rl_tags:
                //点击添加
                showAddDialog(tagVO.getTagActivityCategoryId(), tagVO.getTagActivityCategoryName());
                break;
            case R.id.iv_delete:
                //点击删除
                showDeleteDialog(tagVO.getId(), tagVO.getTagActivityCategoryName(), tagVO.getTagActivityName());
                break;
        }
    }

    /**
     * Sends the delete request with the shared loading indicator. On result code 0 the tag is
     * removed from its group locally; any other code shows a failure toast.
     */
    private void deleteTag(int id, String tagActivityCategoryName) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                        .deleteTag(id).doOnSubscribe(TagsActivity.this),
                bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> result) {
                        if (0 == result.getCode()) {
                            // Only the id and a false add flag are set on the object passed to
                            // removeTag.
                            TagActivityVO tagActivityVO = new TagActivityVO();
                            tagActivityVO.setId(id);
                            tagActivityVO.setAdd(false);
                            EditableTagGroupLayout mEditableTagGroupLayout = mTagLayouts.get(tagActivityCategoryName);
                            if (null != mEditableTagGroupLayout) {
                                mEditableTagGroupLayout.removeTag(tagActivityVO);
                            }
                        } else {
                            AbToast.show("删除失败");
                        }
                    }
                });
    }

    /**
     * Posts the new tag's category id and name. On result code 0 it builds the tag locally and
     * appends it to its category's group; any other code shows a failure toast.
     */
    private void addTag(int tagActivityCategoryId, String tagActivityName, String tagActivityCategoryName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagActivityCategoryId", tagActivityCategoryId);
        params.put("tagActivityName", tagActivityName);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                        .addTag(params).doOnSubscribe(TagsActivity.this),
                bindToLifecycleDestroy(),
                new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Integer> result) {
                        if (0 == result.getCode()) {
                            TagActivityVO tagActivityVO = new TagActivityVO();
                            // The response data is used as the id of the new tag, and the user id
                            // is the broker ID converted to an int.
                            tagActivityVO.setId(result.getData());
                            tagActivityVO.setUserId(AbStringUtils.toInt(AbUserCenter.getBrokerID()));
                            tagActivityVO.setAdd(false);
                            tagActivityVO.setTagActivityCategoryId(tagActivityCategoryId);
                            tagActivityVO.setTagActivityName(tagActivityName);
                            tagActivityVO.setTagActivityCategoryName(tagActivityCategoryName);
                            EditableTagGroupLayout editableTagGroupLayout = mTagLayouts.get(tagActivityCategoryName);
                            // Logs whether no group exists for the category; in that case the tag
                            // is not shown until the next load.
                            AbLazyLogger.d("mEditableTagGroupLayout", editableTagGroupLayout == null);
                            if (null != editableTagGroupLayout) {
                                editableTagGroupLayout.addTag(tagActivityVO);
                            }
                        } else {
                            AbToast.show("添加失败");
                        }
                    }
                });
    }


    /**
     * 删除提示
     *
     * @param id
     * @param tagActivityCategoryName
     */
    private void showDeleteDialog(int id, String tagActivityCategoryName, String tagActivityName) {
        AbDialog.showConfirmAndCancelMdDialog(mContext,
                "你确定要删除 \"" + tagActivityName + "\" 标签吗?", new AbDialog.DialogCallback() {
                    @Override
                    public void onclick(int position) {
                        // Only button position 1 deletes; any other position just closes the
                        // dialog.
                        if (1 == position) {
                            deleteTag(id, tagActivityCategoryName);
                        }
                    }
                });
    }

    /**
     * 自定义活动标签
     *
     * @param tagActivityCategoryId
     */
    private void showAddDialog(int tagActivityCategoryId, String tagActivityCategoryName) {
        // The category id and name are stored on the dialog so onClick can read them back when the
        // user confirms.
        EditTextDialog editTextDialog = new EditTextDialog(TagsActivity.this, R.style.myDialogTheme_transparent, this);
        editTextDialog.show();
        VdsAgent.showDialog((Dialog) editTextDialog);
        editTextDialog.setTagActivityCategoryId(tagActivityCategoryId);
        editTextDialog.setTagActivityCategoryName(tagActivityCategoryName);
        editTextDialog.setTitle(getResources().getString(R.string.title_dialog));
        // Limits the tag name input to 10 characters.
        editTextDialog.setInputLimited(10);
    }

    @Override
    public void onClick(EditTextDialog dialog, View view) {
        // Cancel only dismisses. OK sends the entered text as a new tag in the dialog's category,
        // then dismisses.
        if (view.getId() == R.id.dialog_button_cancel) // 取消
        {
            dialog.dismiss();
        }
        if (view.getId() == R.id.dialog_button_ok) // 确认
        {
            addTag(dialog.getTagActivityCategoryId(), dialog.getEditText(), dialog.getTagActivityCategoryName());
            dialog.dismiss();
        }
    }

}
