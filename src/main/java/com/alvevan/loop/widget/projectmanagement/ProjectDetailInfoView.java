/*
 * Renders a project's basic information as a vertical list of label/value rows inside
 * llProjectInfo. initData clears the container and rebuilds it from a ProjectDetailVo. The three
 * fixed fields come first, then each dynamic field in detailParams. Each dynamic field is
 * dispatched on its field type to addText or addPic, or, for room layouts, to a header plus
 * grouped sub-rows separated by addSpaceLine. The stored projectDetailVo is shared with the
 * address-row click listener and onEditClick. Both read it at click time, so they act on the data
 * from the latest initData call.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.alvevan.loop.bean.RoomType;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.AddProjectFieldParam;
import com.alvevan.loop.widget.projectdynamic.DynamicType;

import java.util.List;

public class ProjectDetailInfoView extends ProjectDetailBaseInfoView {

    /**
     * Container that initData empties first; each addText, addPic and addSpaceLine call then
     * appends one child, in call order.
     */
    private LinearLayout llProjectInfo;

    /**
     * Last value passed to initData, possibly null; read later by the address click listener and
     * onEditClick.
     */
    private ProjectDetailVo projectDetailVo;

    public ProjectDetailInfoView(Context context) {
        super(context);
    }

    public ProjectDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        super.initView();
        // Looks up the row container used by initData and sets the fixed section title.
        llProjectInfo = findViewById(R.id.llProjectInfo);
        tvTitle.setText("基本信息");
    }


    /**
     * Rebuilds every row from scratch, so a second call replaces rather than appends. A null
     * argument still clears the rows and is stored, which disables both click paths.
     */
    public void initData(ProjectDetailVo projectDetailVo) {
        this.projectDetailVo = projectDetailVo;
        llProjectInfo.removeAllViews();
        if (projectDetailVo == null) {
            return;
        }
        // Fixed rows come first and are skipped when empty. The address row is the exception: it
        // is added whenever buildingAddress is non-null, whatever its text.
        if (!TextUtils.isEmpty(projectDetailVo.projectLevel)) {
            addText("项目等级", projectDetailVo.projectLevel);
        }
        if (projectDetailVo.buildingAddress != null) {
            addText("楼盘地址", projectDetailVo.buildingAddress.getAddress());
        }
        if (!TextUtils.isEmpty(projectDetailVo.teamName)) {
            addText("团队名称", projectDetailVo.teamName);
        }
        if (projectDetailVo.detailParams != null) {
            for (AddProjectFieldParam addProjectFieldParam : projectDetailVo.detailParams) {
                // Field types other than the ones matched below add no row at all.
                if (addProjectFieldParam.getFieldType() == DynamicType.SINGLE_INPUT.getValue() ||
                        addProjectFieldParam.getFieldType() == DynamicType.MUL_INPUT.getValue() ||
                        addProjectFieldParam.getFieldType() == DynamicType.SINGLE_NUMBER.getValue()) {
                    // Text and number fields show the raw value followed by the unit, e.g.
                    // recordValue "120" and unit "㎡" give "120㎡". When both are null the row is
                    // still added with an empty value.
                    String value = "";
                    if (addProjectFieldParam.getRecordValue() != null) {
                        value = value + addProjectFieldParam.getRecordValue();
                    }
                    if (addProjectFieldParam.getUnit() != null) {
                        value = value + addProjectFieldParam.getUnit();
                    }
                    addText(addProjectFieldParam.getFieldName(), value);
                } else if (addProjectFieldParam.getFieldType() == DynamicType.SINGLE_SELECT.getValue() ||
                        addProjectFieldParam.getFieldType() == DynamicType.MUL_SELECT.getValue()) {
                    StringBuilder value = new StringBuilder();
                    if (addProjectFieldParam.getRecordValue() != null) {
                        // Select fields store a JSON array of strings; ["A","B"] is shown as
                        // "A,B". A null recordValue or a null parse result still adds the row,
                        // with an empty value.
                        List<String> list = (List<String>) AbJsonParseUtils.jsonToBean(addProjectFieldParam.getRecordValue(), new TypeToken<List<String>>() {
                        }.getType());
                        if (list != null) {
                            for (String s : list) {
                                if (value.length() > 0) {
                                    value.append(",");
                                }
                                value.append(s);
                            }
                        }
                    }
                    addText(addProjectFieldParam.getFieldName(), value.toString());
                } else if (addProjectFieldParam.getFieldType() == DynamicType.PIC.getValue()) {
                    StringBuilder value = new StringBuilder();
                    if (addProjectFieldParam.getRecordValue() != null) {
                        // Picture fields also hold a JSON string array. The row is added through
                        // addPic only when parsing yields a list, so a null recordValue shows
                        // nothing for this field.
                        List<String> list = (List<String>) AbJsonParseUtils.jsonToBean(addProjectFieldParam.getRecordValue(), new TypeToken<List<String>>() {
                        }.getType());
                        if (list != null) {
                            for (String s : list) {
                                if (value.length() > 0) {
                                    value.append("，");
                                }
                                value.append(s);
                            }
                            addPic(addProjectFieldParam.getFieldName(), list);
                        }
                    }

                } else if (addProjectFieldParam.getFieldType() == DynamicType.HOUSE_TYPE.getValue()) {
                    if (addProjectFieldParam.getRecordValue() != null) {
                        List<RoomType> list = (List<RoomType>) AbJsonParseUtils.jsonToBean(addProjectFieldParam.getRecordValue(), new TypeToken<List<RoomType>>() {
                        }.getType());
                        // Room layouts add a title row with an empty value, then three smaller
                        // sub-rows per RoomType; an empty list adds nothing.
                        if (list != null && list.size() > 0) {
                            addText(addProjectFieldParam.getFieldName(), "");
                            for (int i = 0; i < list.size(); i++) {
                                // The separator goes between rooms only, so two rooms give:
                                // header, three rows, line, three rows.
                                if (i > 0) {
                                    addSpaceLine();
                                }
                                addText("户型名称", list.get(i).getName(), true);
                                addText("户型面积", list.get(i).getArea() + "㎡", true);
                                addText("居室", list.get(i).getRoom(), true);
                            }
                        }
                    }
                }
            }
        }
        // Clears the inherited option counter text; this section shows no filled count.
        tvOptionNum.setText("");
    }

    private void addText(String lft, String value) {
        addText(lft, value, false);
    }

    /**
     * Inflates one row and appends it to llProjectInfo. Special styling is chosen by comparing the
     * label text, so any dynamic field whose name equals one of these labels is styled and wired
     * the same way.
     */
    private void addText(String lft, String value, boolean isSubView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.project_detail_info_single_layout, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvTitle.setText(lft);
        tvValue.setText(value);
        // Sub-rows use 13dp grey text; dip2px converts dp to pixels because the size unit is set
        // to COMPLEX_UNIT_PX.
        if (isSubView) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbScreenUtil.dip2px(13));
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbScreenUtil.dip2px(13));
            tvTitle.setTextColor(getResources().getColor(R.color.cl_666666));
            tvValue.setTextColor(getResources().getColor(R.color.cl_666666));
        }
        // The label checks run after the sub-row styling, so for a matching label they override
        // its value color and size.
        if (lft != null && lft.equals("项目等级")) {//项目等级
            tvValue.setTextColor(getResources().getColor(R.color.cl_ff801a));
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbScreenUtil.dip2px(18));
        } else if (lft != null && lft.equals("楼盘地址")) {
            Drawable rightDrawable = getResources().getDrawable(R.drawable.react_resource_images_ico_right_more);
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its intrinsic size first or the arrow would not show.
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            tvValue.setCompoundDrawables(null, null, rightDrawable, null);
            tvValue.setCompoundDrawablePadding(AbScreenUtil.dip2px(10));
            // Only the address row gets a click listener; it opens the map at the stored
            // coordinates.
            view.setOnClickListener(buldingAdressClick);
        }
        llProjectInfo.addView(view);
    }

    /**
     * Shows the parsed image list in a read-only picker with no trailing padding.
     */
    private void addPic(String title, List<String> list) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.project_detail_info_pic_layout, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        SelectPicView selectPicView = view.findViewById(R.id.select_pic_view);
        tvTitle.setText(title);
        selectPicView.setEditAble(false);
        selectPicView.lastNoPadding(true);
        selectPicView.replace(list, false);
        llProjectInfo.addView(view);
    }


    /**
     * Adds a full-width (-1 is MATCH_PARENT) 1dp grey divider with 2dp margins above and below.
     */
    private void addSpaceLine() {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ScreenUtil.dip2px(1));
        params.topMargin = ScreenUtil.dip2px(2);
        params.bottomMargin = ScreenUtil.dip2px(2);
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.grey_1));
        llProjectInfo.addView(view);
    }


    /**
     * Reads projectDetailVo when clicked, not when the row was built. It casts the context to
     * Activity, so this view must be hosted with an Activity context. Latitude and longitude are
     * passed to LatLng in that order.
     */
    private OnClickListener buldingAdressClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (projectDetailVo != null && projectDetailVo.buildingAddress != null) {
                BaiduMapActivity.start((Activity) getContext(), new LatLng(projectDetailVo.buildingAddress.getLatitude(), projectDetailVo.buildingAddress.getLongitude()), false);
            }
        }
    };



    /**
     * Opens the edit screen with the current data; does nothing until initData has stored a
     * non-null value.
     */
    @Override
    protected void onEditClick() {
        if(projectDetailVo!=null){
            AddProjectInfoActivity.launch(getContext(),projectDetailVo);
        }

    }

    /**
     * Returns 0 instead of a layout resource, whereas ProjectDetailKuaiJieInfoView returns one
     * here.
     */
    @Override
    protected int getProgressLayoutResId() {
        return 0;
    }

    @Override
    protected int getProjectInfoLayoutResId() {
        return R.layout.project_detail_info_layout;
    }
}
