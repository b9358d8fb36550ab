/*
 * Builds a note form from a NoteTemplateVO inside llContanier: a time and location header, a
 * widget for each template field not flagged autoLoadData, an optional photo picker, and spacer
 * lines between sections. Each widget is registered in noteFormViewHashMap, or in a group's own
 * map, under the NoteFieldVO it was built from. checkInput later walks the same field tree through
 * those maps to validate it. getAddNoteParam then writes widget values back into those field
 * objects and serialises the list with Gson. The host activity must forward results to
 * onActivityResult, which routes camera, album and @-user selections to the photo view or to the
 * text field last focused; in edit mode the template is rebuilt from a NoteDetailVO and saved
 * values prefill the widgets.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.appbean.LocationImageBean;
import com.alvevan.loop.bean.get.NextFollowDateVO;
import com.alvevan.loop.bean.get.NoteDetailVO;
import com.alvevan.loop.bean.get.NoteFieldVO;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.AddNoteParam;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.NoteOutlet;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.AddContactPersonView;
import com.alvevan.loop.widget.DropDownListView;
import com.alvevan.loop.widget.EditTextWithTitle;
import com.alvevan.loop.widget.NextFollowUpDateView;
import com.alvevan.loop.widget.NoteChoiceDateView;
import com.alvevan.loop.widget.NoteGroupFormView;
import com.alvevan.loop.widget.OptionView;
import com.alvevan.loop.widget.RecordAnimViewPop;
import com.alvevan.loop.widget.ownview.NoteAddPhotoView;
import com.alvevan.loop.widget.ownview.NoteTopTimeAndLocationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑笔记
 */

public class EditNoteInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Request code handed to every free-text field through setNeedAtUser; onActivityResult matches
     * the literal 200 to deliver the chosen users to currentFouceEdt.
     */
    public static final int REQUEST_CODE_SELECT_AT_USER = 200;

    /**
     * Template that drives the form. In edit mode it is still null while initView runs, so the
     * field-building branch there is skipped and setInitData builds the form from a reconstructed
     * template.
     */
    private NoteTemplateVO noteTemplateVO;
    private LinearLayout llContanier;
    /**
     * Filled by the constructors before initView, because addFildsView passes this list to the
     * type 7 contact field as its initial users.
     */
    private ArrayList<SocialNetworkVO> pmContactUser = new ArrayList<>();
    /**
     * Set before initView in the edit constructor so addFildsView prefills saved values and the
     * location header is not put in add mode.
     */
    private boolean isEditMode = false;
    private AddNoteParam param;
    /**
     * Boxed id that stays null for the XML constructor; getAllAboutUser returns early when it is
     * null.
     */
    private Long projectManagementId;
    private NoteTopTimeAndLocationView mNoteTopTimeAndLocationView;
    private NoteAddPhotoView addPhotoView;
    private IMButtomPopup buttomPhotoPopup;
    /**
     * Keyed by the same NoteFieldVO instances held in noteTemplateVO.fields, so setFieldValue can
     * write each widget's value straight back into the field object that gets serialised.
     */
    private HashMap<NoteFieldVO, INoteFormView> noteFormViewHashMap;
    /**
     * Text field that last opened the recorder or jumped to user selection; speech results and
     * selected @ users are delivered to it.
     */
    private EditTextWithTitle currentFouceEdt;
    private RecordAnimViewPop recordAnimViewPop;
    private boolean hasPermission;
    private List<LinkOrgUserVO> oldAtTargetUsers;

    /**
     * Project users fetched by getAllAboutUser; added as a whole to atTargetUsers when the text
     * contains the everyone marker.
     */
    private List<LinkOrgUserVO> allAboutUsers;

    /**
     * Layout-inflation constructor: with no template, initView only inflates the layout, requests
     * permissions and sets up the recorder.
     */
    public EditNoteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Customers are converted to SocialNetworkVO before initView because the type 7 contact field
     * reads pmContactUser while it is being built.
     */
    public EditNoteInfoView(Context context, NoteTemplateVO noteTemplateVO, long projectManagementId, List<CustomerInfoVo> customerInfoVos) {
        super(context);
        if(customerInfoVos != null) {
            for (CustomerInfoVo customerInfoVo : customerInfoVos) {
                pmContactUser.add(new SocialNetworkVO(customerInfoVo));
            }
        }
        this.projectManagementId = projectManagementId;
        this.noteTemplateVO = noteTemplateVO;
        initView();
    }

    /**
     * Order matters here: edit mode and the id are set first, then contacts from both developer
     * and agent lists are collected. initView runs next while the template is still null, and
     * setInitData then builds the fields.
     */
    public EditNoteInfoView(Context context, NoteDetailVO noteDetailVO) {
        super(context);
        isEditMode = true;
        projectManagementId = noteDetailVO.bizId;

        if(AbPreconditions.checkNotEmptyList(noteDetailVO.developerCustomerInfos)){
            for (CustomerInfoVo customerInfoVo : noteDetailVO.developerCustomerInfos) {
                pmContactUser.add(new SocialNetworkVO(customerInfoVo));
            }
        }
        if(AbPreconditions.checkNotEmptyList(noteDetailVO.agentCustomerInfos)){
            for (CustomerInfoVo customerInfoVo : noteDetailVO.agentCustomerInfos) {
                pmContactUser.add(new SocialNetworkVO(customerInfoVo));
            }
        }
        initView();
        setInitData(noteDetailVO);
    }

    /**
     * Item values 1 and 2 are the ones showSelectPhoto assigns to the camera and album entries.
     * The album launch uses request code 123, which onActivityResult handles, and passes the
     * current selected-photo count.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            switch (item.mItemValue) {
                case 1:
                    // Casts the view's context, so this view must be hosted directly by an
                    // Activity.
                    PhotoUtil.camera((Activity) getContext());
                    break;
                case 2:
                    PhotoUtil.startPhotoMultiSelectActivity((Activity) getContext(), 123, 0,
                            addPhotoView.getSelectPhotosNum());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Permissions are requested before inflation. Field views are only built here when a template
     * was given to the constructor. The recorder popup is created after the fields, which works
     * because the fields only touch it from click callbacks.
     */
    private void initView() {
        checkPermisson();
        LayoutInflater.from(getContext()).inflate(R.layout.edit_note_view, this);
        noteFormViewHashMap = new HashMap<>();
        llContanier = (LinearLayout) findViewById(R.id.llContanier);
        //一些固定的控件显示 时间 定位以及图片


        if (noteTemplateVO != null) {
            // Added first so the time and location header sits above every field.
            addLocationView();
            addFildsView(noteTemplateVO.fields, llContanier, noteFormViewHashMap);

            // addPhotoView is only created when the template needs pictures and otherwise stays
            // null.
            if (noteTemplateVO.needUploadPic()) {
                addSpaceLine(llContanier);
                addPhotoView = new NoteAddPhotoView(getContext());
                addPhotoView.setTitle("上传照片");
                addPhotoView.setOnAdapterClickListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                    @Override
                    public void onclick(int resId, ViewRecycleHolder recycleHolder) {
                        switch (resId) {
                            case R.id.rl_plus:
                                showSelectPhoto();
                                break;
                        }
                    }
                });
                llContanier.addView(addPhotoView);
            }
            addSpaceLine(llContanier);
        }
        initAudioRecord();
        initData();
    }


    /**
     * 添加字段的View
     *
     * @param fieldVOList
     */
    private void addFildsView(List<NoteFieldVO> fieldVOList, LinearLayout ll, HashMap<NoteFieldVO, INoteFormView> formViewHashMap) {

        // Recursive builder: for each field it picks a widget by fieldType, registers it in the
        // given map, adds it to the given container and, in edit mode, fills it from the saved
        // value. Types 9 and 12 recurse into nextFields.
        for (NoteFieldVO noteFieldVO : fieldVOList) {
            if(noteFieldVO.autoLoadData){
                continue;
            }
            //添加分割线
            if(noteFieldVO.fieldType != 9){
                // Group fields (type 9) get no spacer above them; every other shown field does.
                addSpaceLine(ll);
            }
            if (noteFieldVO.fieldType == 1 || noteFieldVO.fieldType == 2) {
                //input输入框 和数字输入框
                final EditTextWithTitle editTextWithTitle = new EditTextWithTitle(getContext(), noteFieldVO.fieldType == 2);
                editTextWithTitle.setTitle(noteFieldVO.fieldName);
                formViewHashMap.put(noteFieldVO, editTextWithTitle);
                ll.addView(editTextWithTitle);
                if (noteFieldVO.fieldType == 1) {
                    // Free-text fields get a 400-character cap, a record button, and @ user
                    // selection tied to REQUEST_CODE_SELECT_AT_USER and the project id.
                    editTextWithTitle.setFormViewEditMaxLength(400);
                    editTextWithTitle.getIvRecord().setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Marks this field as the one that onTranslateComplete appends
                            // recognised text to.
                            currentFouceEdt = editTextWithTitle;
                            recordAnimViewPop.startRecord();
                        }
                    });
                    editTextWithTitle.setCallback(new EditTextWithTitle.Callback() {
                        @Override
                        public void onSkipToUserSelect() {
                            // Remembered so the user list returned with code 200 lands in this
                            // field.
                            currentFouceEdt = editTextWithTitle;
                        }
                    });
                    editTextWithTitle.setNeedAtUser(REQUEST_CODE_SELECT_AT_USER, projectManagementId);
                } else {
                    // Numeric fields accept only digits and a dot, are further limited by
                    // PriceFormatLimitFilter(4, -1), and are capped at 20 characters.
                    editTextWithTitle.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
                    editTextWithTitle.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, -1)});
                    editTextWithTitle.setFormViewEditMaxLength(20);
                }

                if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
                    if(noteFieldVO.fieldType == 2){
                        // Saved numbers are reformatted with up to four decimals and commas
                        // removed; for example "1234.50000" becomes "1234.5" and "1.23456" becomes
                        // "1.2346".
                        DecimalFormat df = new DecimalFormat("#.####");
                        editTextWithTitle.getEdtContent().setText(df.format(Double.parseDouble(noteFieldVO.value)).replaceAll(",", ""));
                    }else{
                        editTextWithTitle.getEdtContent().setText(noteFieldVO.value);
                    }
                }
            } else if (noteFieldVO.fieldType == 3 || noteFieldVO.fieldType == 4) {
                //可选单选框和复选框
                addOptionView(noteFieldVO, ll, formViewHashMap);
            } else if (noteFieldVO.fieldType == 5) {
                //下拉框
                final DropDownListView dropDownListView = new DropDownListView(getContext());
                // Each option string is used as both the text and the value of its OptionItem.
                dropDownListView.setTitle(noteFieldVO.fieldName);
                //设置下拉框选项
                List<OptionItem> fieldVOS = new ArrayList<>();
                for (String s : noteFieldVO.option) {
                    fieldVOS.add(new OptionItem(s, s));
                }
                dropDownListView.setOptionDatas(fieldVOS);
                formViewHashMap.put(noteFieldVO, dropDownListView);
                ll.addView(dropDownListView);

                // The saved value is a JSON array of strings; only its first entry is shown as the
                // dropdown text.
                if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
                    List<String> optionTexts = (List<String>) JsonParseUtils.
                            jsonToBean(noteFieldVO.value,new TypeToken<List<String>>(){}.getType());
                    if(AbPreconditions.checkNotEmptyList(optionTexts)){
                        dropDownListView.setTvValueText(optionTexts.get(0));
                    }
                }
            } else if (noteFieldVO.fieldType == 6) {
                //日期选择框
                final NoteChoiceDateView noteChoiceDateView = new NoteChoiceDateView(getContext());
                noteChoiceDateView.setTitle(noteFieldVO.fieldName);
                formViewHashMap.put(noteFieldVO, noteChoiceDateView);
                ll.addView(noteChoiceDateView);
                if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
                    // The saved date string is passed through unchanged.
                    noteChoiceDateView.setDate(noteFieldVO.value);
                }
            } else if (noteFieldVO.fieldType == 7 ||
                    noteFieldVO.fieldType == 8 ||
                    noteFieldVO.fieldType == 14 ||
                    noteFieldVO.fieldType == 13) {
                //联系点选择
                final AddContactPersonView addContactPersonView = new AddContactPersonView(getContext());
                addContactPersonView.setTitle(noteFieldVO.fieldName);
                //设置追加到列表的类型
                if (noteFieldVO.fieldType == 7) {//项目相关人
                    // Field types 7, 8, 14 and 13 map to user types 2, 1, 3 and 4 in that order;
                    // only type 7 starts with the project contacts.
                    addContactPersonView.setUserType(2);
                    addContactPersonView.setInitUserList(pmContactUser);
                } else if (noteFieldVO.fieldType == 8) {
                    addContactPersonView.setUserType(1);
                } else if (noteFieldVO.fieldType == 14) {
                    addContactPersonView.setUserType(3);
                } else if (noteFieldVO.fieldType == 13) {
                    addContactPersonView.setUserType(4);
                }
                formViewHashMap.put(noteFieldVO, addContactPersonView);
                ll.addView(addContactPersonView);
                if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
                    List<SocialNetworkVO> list = new ArrayList<>();
                    // Type 13 stores a JSON list of NoteOutlet and the other contact types store a
                    // JSON list of CustomerInfoVo; both are converted to SocialNetworkVO before
                    // being added.
                    if(noteFieldVO.fieldType == 13){
                        List<NoteOutlet> outlets = (List<NoteOutlet>) JsonParseUtils.jsonToBean(noteFieldVO.value, new TypeToken<List<NoteOutlet>>() {}.getType());
                        for (NoteOutlet outlet : outlets) {
                            list.add(new SocialNetworkVO(outlet));
                        }
                        addContactPersonView.addSocialNetworkVOS(list);
                    }else{
                        List<CustomerInfoVo> customerInfoVoList = (List<CustomerInfoVo>) JsonParseUtils.jsonToBean(noteFieldVO.value, new TypeToken<List<CustomerInfoVo>>() {}.getType());
                        for (CustomerInfoVo customerInfoVo : customerInfoVoList) {
                            list.add(new SocialNetworkVO(customerInfoVo));
                        }
                        addContactPersonView.addSocialNetworkVOS(list);
                    }
                }
            } else if (noteFieldVO.fieldType == 9) {
                // The group's children are built into the group's own container and map rather
                // than this one, so validation and value collection reach them through
                // getFormViewHashMap.
                final NoteGroupFormView noteGroupFormView = new NoteGroupFormView(getContext());
                noteGroupFormView.setTitle(noteFieldVO.fieldName);
                noteGroupFormView.setNoteFieldVOS(noteFieldVO.nextFields);
                formViewHashMap.put(noteFieldVO, noteGroupFormView);
                ll.addView(noteGroupFormView);
                addFildsView(noteFieldVO.nextFields, noteGroupFormView.getLlContanier(), noteGroupFormView.getFormViewHashMap());

            } else if (noteFieldVO.fieldType == 10) {
                //下次跟进节点
                final NextFollowUpDateView followUpDateView = new NextFollowUpDateView(getContext());
                followUpDateView.setTitle(noteFieldVO.fieldName);
                formViewHashMap.put(noteFieldVO, followUpDateView);
                ll.addView(followUpDateView);


                // The saved value is a JSON object parsed as a NextFollowDateVO.
                if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
                    NextFollowDateVO nextFollowDateVO = (NextFollowDateVO) JsonParseUtils.jsonToBean(noteFieldVO.value,new TypeToken<NextFollowDateVO>(){}.getType());
                    followUpDateView.setInitData(nextFollowDateVO);
                }
            } else if (noteFieldVO.fieldType == 12) {
                //动态选择项
                final OptionView optionView = addOptionView(noteFieldVO, ll, formViewHashMap);
                optionView.setOnItemClickListener(new OptionView.OnItemClickListener() {
                    @Override
                    public void onItemClick(OptionItem item) {
                        // On a toggle, finds the child whose fieldName equals the clicked option's
                        // text and shows it if selected or hides it otherwise. Children are tied
                        // to options only by that name, and the loop stops at the first match.
                        if (AbPreconditions.checkNotEmptyList(noteFieldVO.nextFields)) {
                            for (NoteFieldVO nextFiled : noteFieldVO.nextFields) {
                                if (nextFiled.fieldName.equals(item.getText())) {
                                    INoteFormView formview = formViewHashMap.get(nextFiled);
                                    if (formview != null) {
                                        ((View) formview).setVisibility(item.isSelected() ? VISIBLE : GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });

                // Initial visibility of children: in edit mode a child is visible when its name is
                // among the restored selections. Example: options A, B, C with saved ["B"] leave
                // only the child named B visible; in add mode every child starts hidden.
                if (AbPreconditions.checkNotEmptyList(noteFieldVO.nextFields)) {
                    addFildsView(noteFieldVO.nextFields, ll, formViewHashMap);
                    for (NoteFieldVO nextFiled : noteFieldVO.nextFields) {
                        INoteFormView formview = formViewHashMap.get(nextFiled);
                        if (formview != null) {
                            if(isEditMode && optionView.getSelectedTexts().contains(nextFiled.fieldName)){
                                ((View) formview).setVisibility(VISIBLE);
                            }else{
                                ((View) formview).setVisibility(GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by types 3, 4 and 12. The second setDatas argument is true only for type 3, and the
     * widget is registered and added before any saved value is applied.
     */
    private OptionView addOptionView(NoteFieldVO noteFieldVO, LinearLayout ll, HashMap<NoteFieldVO, INoteFormView> formViewHashMap) {
        final OptionView optionView = new OptionView(getContext());
        optionView.setTitle(noteFieldVO.fieldName);
        List<OptionItem> datas = new ArrayList<>();
        for (String option : noteFieldVO.option) {
            datas.add(new OptionItem(option, option));
        }
        optionView.setDatas(datas, noteFieldVO.fieldType == 3);
        formViewHashMap.put(noteFieldVO, optionView);
        ll.addView(optionView);


        // Restores selections from a JSON string array. For type 12 this runs before the caller
        // reads getSelectedTexts to set child visibility.
        if(isEditMode && !TextUtils.isEmpty(noteFieldVO.value)){
            List<String> optionTexts = (List<String>) JsonParseUtils.
                    jsonToBean(noteFieldVO.value,new TypeToken<List<String>>(){}.getType());
            optionView.setSelectedTexts(optionTexts);
        }
        return optionView;
    }

    /**
     * 添加区域分割线
     */
    private void addSpaceLine(LinearLayout llListContainer) {
        // Spacer view 20 dp tall and full width, converted with ScreenUtil.dip2px.
        View spaceLine = new View(getContext());
        spaceLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.
                dip2px(20)));
        llListContainer.addView(spaceLine);
    }

    /**
     * Reads noteTemplateVO, so it is only called once a template exists: from initView's template
     * branch and from setInitData after the copy.
     */
    private void addLocationView() {
        //添加分割线
        addSpaceLine(llContanier);

        mNoteTopTimeAndLocationView = new NoteTopTimeAndLocationView();
        llContanier.addView(mNoteTopTimeAndLocationView.createView(getContext()));
        // The second argument is true only when adding a new note.
        mNoteTopTimeAndLocationView.setAddMode(noteTemplateVO.useLocation, !isEditMode);
        mNoteTopTimeAndLocationView.setBackgroundResId(R.drawable.add_project_locate_bg);

        // Location lookup starts automatically only for new notes with location enabled; edit mode
        // instead gets the stored location from setInitData.
        if (noteTemplateVO.useLocation && !isEditMode) {
            mNoteTopTimeAndLocationView.startLocationIsAddMode(true);
        }
    }


    /**
     * Only reports the click to the analytics agent; there is no other handling.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    /**
     * Fields are checked first so the first missing field's toast is shown. The photo toast
     * appears only when every field passed, but the photo title is highlighted either way.
     */
    public boolean checkInput() {
        boolean result = true;

        result = checkFiledsInput(noteTemplateVO.fields, result);

        boolean picPass = true;
        if (noteTemplateVO.pictureRequired) {
            // With pictures required, a selection list of one or fewer entries fails the check.
            if (addPhotoView.getSelectPhotos().size() <= 1) {
                picPass = false;
            }
        }
        if (!picPass) {
            addPhotoView.showRedTitle();
            if (result) {
                ToastUtils.showMessage(getContext(), "请上传照片");
            }
            result = false;
        }
        return result;
    }

    /**
     * 遍历测试字段是否未填
     */
    private boolean checkFiledsInput(List<NoteFieldVO> noteFieldVOS, boolean result){
        // A null or empty list returns the incoming result unchanged. Threading result through the
        // calls lets only the first failure show a toast.
        if(!AbPreconditions.checkNotEmptyList(noteFieldVOS)){
            return result;
        }

        for (NoteFieldVO noteFieldVO : noteFieldVOS) {
            if (noteFieldVO.required) {
                // Looks up the top-level map and skips widgets that are not visible, such as
                // dynamic-option children whose option is deselected.
                INoteFormView noteFormView = noteFormViewHashMap.get(noteFieldVO);
                if (noteFormView != null && ((View) noteFormView).getVisibility() == VISIBLE) {
                    if (TextUtils.isEmpty(noteFormView.getValue())
                            || TextUtils.isEmpty(noteFormView.getValue().trim())) {
                        // An empty group delegates to the group's own checkInput, which receives
                        // and returns the running result.
                        if(noteFieldVO.fieldType == 9){
                            result = ((NoteGroupFormView)noteFormView).checkInput(result);
                        }else{
                            noteFormView.showRedTitle();
                            if (result) {
                                ToastUtils.showMessage(getContext(), "抱歉，有必填项未填(" + noteFieldVO.fieldName + ")");
                            }
                            result = false;
                        }
                    }
                }

                // Children of a required dynamic-option field are checked recursively with the
                // same running result.
                if (noteFieldVO.fieldType == 12) {
                    if (AbPreconditions.checkNotEmptyList(noteFieldVO.nextFields)) {
                        result = checkFiledsInput(noteFieldVO.nextFields, result);
                    }
                }
            }

        }
        return result;
    }

    /**
     * Creates a new param on every call. setFieldValue overwrites values in noteTemplateVO.fields
     * in place, and that whole list is then serialised as content.
     */
    public AddNoteParam getAddNoteParam() {
        param = new AddNoteParam();
        if (noteTemplateVO.useLocation) {
            param.address = mNoteTopTimeAndLocationView.getAddress();
            param.longitude = mNoteTopTimeAndLocationView.getLongitude();
            param.latitude = mNoteTopTimeAndLocationView.getLatitude();
        }

        // bizId is sent as null unless the project id is positive.
        param.bizId = projectManagementId > 0 ? projectManagementId : null;
        param.scene = noteTemplateVO.scene;
        param.templateCode = noteTemplateVO.templateCode;
        param.templateName = noteTemplateVO.title;
        param.templateId = noteTemplateVO.templateId;
        // Reset here because setFieldValue only appends to this list, including across its
        // recursive calls.
        param.atTargetUsers = new ArrayList<>();
        setFieldValue(noteTemplateVO.fields, noteFormViewHashMap);
        Gson gson = new Gson();
        param.content = gson.toJson(noteTemplateVO.fields);
        return param;
    }

    /**
     * 遍历设置字段
     *
     * @param fieldVOList
     * @param hashMap
     */
    private void setFieldValue(List<NoteFieldVO> fieldVOList, HashMap<NoteFieldVO, INoteFormView> hashMap) {
        // Accumulates the text of type 1 fields seen so far in this call; recursive calls for
        // children start their own empty total.
        String totalValue = "";//文本内容可能使用了@
        for (NoteFieldVO noteFieldVO : fieldVOList) {

            INoteFormView iNoteFormView = hashMap.get(noteFieldVO);
            if (iNoteFormView != null) {
                // Overwrites the template field's value with the widget's current value, which is
                // what gets serialised.
                noteFieldVO.value = iNoteFormView.getValue();
                if (noteFieldVO.fieldType == 1) {
                    // Adds users picked in this session, then old @ users whose marker, e.g. "@X"
                    // followed by U+2005, appears in the text accumulated so far and who are not
                    // already in the list.
                    param.atTargetUsers.addAll(((EditTextWithTitle) iNoteFormView).getAtUsers());
                    totalValue += ((EditTextWithTitle) iNoteFormView).getEdtContent().getText().toString();
                    if(AbPreconditions.checkNotEmptyList(oldAtTargetUsers)){
                        for (LinkOrgUserVO oldAtTargetUser : oldAtTargetUsers) {
                            if(totalValue.contains("@" + oldAtTargetUser.getRealName() + "\u2005")
                                    && !param.atTargetUsers.contains(oldAtTargetUser)){//1/4的空格
                                param.atTargetUsers.add(oldAtTargetUser);
                            }
                        }
                    }
                }
                if (noteFieldVO.fieldType == 12) {
                    if (iNoteFormView instanceof OptionView) {
                        if (AbPreconditions.checkNotEmptyList(noteFieldVO.nextFields)) {
                            for (NoteFieldVO nextFiled : noteFieldVO.nextFields) {
                                // Children whose names occur in the option value are filled
                                // recursively. The others, and their own children, are set to null
                                // so deselected branches serialise with no value.
                                if (noteFieldVO.value.contains(nextFiled.fieldName)) {
                                    List<NoteFieldVO> nextsTemp = new ArrayList<>();
                                    nextsTemp.add(nextFiled);
                                    setFieldValue(nextsTemp, hashMap);
                                } else {//不包含时置为空
                                    nextFiled.value = null;
                                    if (AbPreconditions.checkNotEmptyList(nextFiled.nextFields)) {
                                        for (NoteFieldVO noteFieldVO2 : nextFiled.nextFields) {
                                            noteFieldVO2.value = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (noteFieldVO.fieldType == 9) {
                    if (iNoteFormView instanceof NoteGroupFormView) {
                        // Group children are read from the group's own map rather than the one
                        // passed in.
                        setFieldValue(noteFieldVO.nextFields, ((NoteGroupFormView) iNoteFormView).getFormViewHashMap());
                    }
                }
            }
        }
        // Every fetched project user is added when the accumulated text contains "@所有相关人" followed
        // by U+2005 and the list has been loaded.
        if(AbPreconditions.checkNotEmptyList(allAboutUsers) && totalValue.contains("@所有相关人" + '\u2005')){
            param.atTargetUsers.addAll(allAboutUsers);
        }
    }

    /**
     * Rebuilds a template from the saved note. The stored content JSON becomes the field list
     * carrying saved values, and addFildsView uses those values because isEditMode is already
     * true.
     */
    private void setInitData(NoteDetailVO noteDetailVO) {
        noteTemplateVO = new NoteTemplateVO();
        noteTemplateVO.title = noteDetailVO.templateName;
        noteTemplateVO.templateCode = noteDetailVO.templateCode;
        noteTemplateVO.templateId = noteDetailVO.templateId;
        if(!TextUtils.isEmpty(noteDetailVO.content)){
            List<NoteFieldVO> noteFieldVOS = (List<NoteFieldVO>) JsonParseUtils.jsonToBean(noteDetailVO.content,new TypeToken<List<NoteFieldVO>>(){}.getType());
            noteTemplateVO.fields = noteFieldVOS;
        }
        noteTemplateVO.useLocation = noteDetailVO.useLocation;
        noteTemplateVO.pictureRequired = noteDetailVO.pictureRequired;
        noteTemplateVO.uploadPictures = noteDetailVO.uploadPictures;
        noteTemplateVO.scene = noteDetailVO.scene;
        noteTemplateVO.tenantId = noteDetailVO.tenantId;
        noteTemplateVO.uploadPicturesMode = noteDetailVO.uploadPicturesMode;

        // Called only after the template copy because addLocationView reads noteTemplateVO.
        addLocationView();
        if(noteTemplateVO.useLocation){
            // Fills the header with the stored address and coordinates instead of starting a new
            // lookup.
            mNoteTopTimeAndLocationView.setLocation(noteDetailVO.address, noteDetailVO.longitude, noteDetailVO.latitude);
        }
        addFildsView(noteTemplateVO.fields, llContanier, noteFormViewHashMap);

        if (noteTemplateVO.needUploadPic()) {
            addSpaceLine(llContanier);
            addPhotoView = new NoteAddPhotoView(getContext());
            addPhotoView.setTitle("上传照片");
            addPhotoView.setOnAdapterClickListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onclick(int resId, ViewRecycleHolder recycleHolder) {
                    switch (resId) {
                        case R.id.rl_plus:
                            showSelectPhoto();
                            break;
                    }
                }
            });
            llContanier.addView(addPhotoView);
            if(AbPreconditions.checkNotEmptyList(noteDetailVO.picUrls)){
                // Shows the note's existing pictures in the photo view.
                addPhotoView.addMutilPics((ArrayList) noteDetailVO.picUrls);
            }
        }
        addSpaceLine(llContanier);
        // Kept so setFieldValue can re-add old @ users that are still referenced in the text.
        oldAtTargetUsers = noteDetailVO.atTargetUsers;
        // Project users are fetched asynchronously only when the saved content contains the
        // everyone marker. Until the request succeeds, allAboutUsers stays null and setFieldValue
        // adds none.
        if(noteDetailVO.content.contains("@所有相关人" + '\u2005')){
            getAllAboutUser();
        }
    }

    /**
     * The host passes the request code and the result intent. Code 2 reads PhotoUtil.fileName, 123
     * reads the album's "picUrls" list, and 200 reads selected users.
     */
    public void onActivityResult(int i, Intent intent) {
        if (i == 2) {
            String fileName = PhotoUtil.fileName;
            // A null file name is reported as a failed photo and nothing is added.
            if (fileName != null) {
                LocationImageBean locationImageBean = new LocationImageBean(fileName);
                addPhotoView.addOnePic(locationImageBean);
            } else {
                ToastUtils.showMessage(getContext(), "拍照失败！");
            }
        } else if (i == 123) {
            ArrayList<String> picUrls = intent.getStringArrayListExtra(
                    "picUrls");
            if (AbPreconditions.checkNotEmptyList(picUrls)) {
                ArrayList<LocationImageBean> locationImageBeans = new ArrayList<>();
                for (int j = 0; j < picUrls.size(); j++) {
                    LocationImageBean locationImageBean = new LocationImageBean(picUrls.get(j));
                    locationImageBeans.add(locationImageBean);
                }
                addPhotoView.addMutilPics(locationImageBeans);
            }
        }else if (i == 200 && intent != null) {
            // Passes the "result_customer" list and the "result_is_all" flag to the field that
            // started the selection, then gives that field focus again.
            List selectedUsers = (List) intent
                    .getSerializableExtra(
                            "result_customer");
            boolean isAll = intent.getBooleanExtra("result_is_all", false);
            if(currentFouceEdt != null){
                currentFouceEdt.addUsers(selectedUsers, isAll);
                currentFouceEdt.getEdtContent().requestFocus();
            }
        }
    }

    public NoteAddPhotoView getmNoteAddPhotoViewLayout() {
        return addPhotoView;
    }


    /**
     * The popup is created once and cleared on later calls so entries do not pile up. Camera and
     * album entries appear according to the template and use values 1 and 2 to match
     * picPopupClickLis.
     */
    protected void showSelectPhoto() {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup((Activity) getContext(), ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }

        if(noteTemplateVO != null && noteTemplateVO.needCamera()){
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" +
                    "拍照" + "</font>"), false, 1, false));
        }

        if(noteTemplateVO != null && noteTemplateVO.needAlbum()){
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" +
                    "从相册选择" + "</font>"), false, 2, false));
        }

        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" +
                getContext().getResources().getString(R.string.cancel) + "</font>"));
        // Shows the popup anchored to this view.
        buttomPhotoPopup.showPop(this);
    }


    /**
     * Requests audio recording, phone state and storage permissions when the view is constructed.
     * The callbacks only set hasPermission and show a toast on refusal.
     */
    private void checkPermisson() {
        AbRxPermission.checkPermission((Activity) getContext(), new RxCallBack() {
            @Override
            public void onOk() {
                hasPermission = true;
            }

            @Override
            public void onCancel() {
                hasPermission = false;
                AbToast.show("请打开相关权限");
            }

            @Override
            public void onNeverAsk(Activity activity, String permission) {
                hasPermission = false;
                AbToast.show("请打开相关权限!");
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only translation results are used: recognised text is appended to the field stored in
     * currentFouceEdt when it is non-empty.
     */
    private void initAudioRecord() {
        recordAnimViewPop = new RecordAnimViewPop(getContext());
        recordAnimViewPop.setCallBack(new RecordAnimViewPop.CallBack() {

            @Override
            public void onRecordComplete(String filePath) {

            }

            @Override
            public void onTranslateComplete(String text) {
                if (!TextUtils.isEmpty(text)) {
                    currentFouceEdt.getEdtContent().append(text);
                }
            }

            @Override
            public void onRecording(int volume) {

            }

            @Override
            public void onTimeOut() {

            }
        });
    }

    private void initData() {
    }

    /**
     * Skips the request when there is no project id. The subscription is bound to the activity's
     * destroy event, so the context must be a CBaseActivity; a null or empty result leaves
     * allAboutUsers unchanged.
     */
    private void getAllAboutUser() {
        if(projectManagementId == null){
            return;
        }

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectUserList(projectManagementId),
                ((CBaseActivity) getContext()).bindToLifecycleDestroy(),
                new NetSubscriber<ArrayList<LinkOrgUserVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ArrayList<LinkOrgUserVO>> result) {
                        if(result != null && result.getData() != null && result.getData().size() > 0){
                            allAboutUsers = result.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 结束录音
     */
    public void stopRecord() {
        // Delegates to the popup created in initAudioRecord, which every constructor sets up.
        recordAnimViewPop.stopRecord();
    }

    /**
     * 释放录音
     */
    public void releaseRecorder() {
        // Delegates recorder release to the same popup.
        recordAnimViewPop.releaseRecorder();
    }
}
