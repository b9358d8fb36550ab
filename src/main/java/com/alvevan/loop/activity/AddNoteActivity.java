/*
 * Collects a note through an EditNoteInfoView and saves it, either as a new note built from a
 * template or as an edit of an existing NoteDetailVO. A tap on submit first validates the view. It
 * then splits the selected photos into already uploaded attachments and local images, and
 * compresses and uploads the local ones. Only after that does submit() run, and it picks one of
 * four save endpoints. The click handler, the upload callbacks and the save callbacks all share
 * isSaving and the enabled state of tvSubmit, so a save in flight keeps the button off; a
 * successful save posts an EventBus event and closes the page.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.IPhotoBean;
import com.alvevan.loop.bean.appbean.LocationImageBean;
import com.alvevan.loop.bean.get.NoteDetailVO;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.bean.post.AddNoteParam;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.projectmanagement.EditNoteInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 新建记事 页面
 */
public class AddNoteActivity extends CBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in initView. launchFormEdit never puts it, so in edit mode it is null
     * and the location check in onClick is skipped.
     */
    private NoteTemplateVO noteTemplateVO;
    private EditNoteInfoView editNoteInfoView;
    private ImageView ivBack;
    private LinearLayout rlContanier;
    private TextView tvSubmit;
    private FrameLayout flNoteView;
    /**
     * Set to -1 when the intent has no such extra. For a new note, submit() uses the project
     * endpoint only when this is above 0.
     */
    private long projectManagementId;
    private List<CustomerInfoVo> customerInfoVos;
    private AddNoteParam addNoteParam;
    /**
     * Attachments sent with the save. The list is rebuilt on each submit tap from already uploaded
     * photos, then extended with the result of the upload.
     */
    private List<UploadAttachmentVO> picUrls;
    private boolean isEdit;
    private NoteDetailVO noteDetailVO;
    /**
     * Set to true when an upload or save starts, and cleared only when it fails. The delayed
     * re-enable in onClick reads it.
     */
    private boolean isSaving;

    /**
     * Opens the page for a new note. initView reads the three values back under the same keys.
     */
    public static void launch(Context context, NoteTemplateVO noteTemplateVO,
                              long projectManagementId, ArrayList<CustomerInfoVo> customerInfoVos) {
        Intent intent = new Intent(context, AddNoteActivity.class);
        intent.putExtra("noteTemplateVO", noteTemplateVO);
        intent.putExtra("projectManagementId", projectManagementId);
        intent.putExtra("customerInfoVos", customerInfoVos);
        context.startActivity(intent);
    }

    /**
     * Opens the page to edit a saved note. Only the detail and the edit flag are passed, so
     * projectManagementId reads as -1 and the template reads as null.
     */
    public static void launchFormEdit(Context context, NoteDetailVO noteDetailVO) {
        Intent intent = new Intent(context, AddNoteActivity.class);
        intent.putExtra("noteDetailVO", noteDetailVO);
        intent.putExtra("isEdit", true);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_note_layout);
    }

    @Override
    protected void initView() {
        noteTemplateVO = (NoteTemplateVO) getIntent().getSerializableExtra("noteTemplateVO");
        projectManagementId = getIntent().getLongExtra("projectManagementId", -1);
        customerInfoVos = (List<CustomerInfoVo>) getIntent().getSerializableExtra("customerInfoVos");
        noteTemplateVO = (NoteTemplateVO) getIntent().getSerializableExtra("noteTemplateVO");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        noteDetailVO = (NoteDetailVO) getIntent().getSerializableExtra("noteDetailVO");

        ivBack = findViewById(R.id.ivBack);
        // Edit mode needs both the flag and the detail. An edit launch with no detail falls back
        // to the template constructor with a null template and null customers.
        if (isEdit && noteDetailVO != null) {
            editNoteInfoView = new EditNoteInfoView(this, noteDetailVO);
        } else {
            editNoteInfoView = new EditNoteInfoView(this, noteTemplateVO, projectManagementId,
                customerInfoVos);
        }
        tvSubmit = findViewById(R.id.tvSubmit);
        rlContanier = findViewById(R.id.rlContanier);
        flNoteView = findViewById(R.id.flNoteView);
        // The note view is built in code and hosted in flNoteView, so all input, photos and the
        // recorder live inside it.
        flNoteView.addView(editNoteInfoView);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView always creates editNoteInfoView, so it is set by the time its recorder is
        // released here.
        editNoteInfoView.releaseRecorder();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tvSubmit) {
            // A failed check does nothing more here, and the button stays enabled.
            if (editNoteInfoView.checkInput()) {
                tvSubmit.setEnabled(false);
                // The button comes back on by itself after 2 seconds unless a save is in flight;
                // the failure callbacks of the save re-enable it.
                tvSubmit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSaving) {
                            tvSubmit.setEnabled(true);
                        }
                    }
                }, 2000);

                // The view builds the request body from its inputs. It is kept in a field because
                // submit() later fills in picUrls and, for edits, the id.
                addNoteParam = editNoteInfoView.getAddNoteParam();
                if (addNoteParam != null) {
                    //模板记录需要定位
                    if (noteTemplateVO != null && noteTemplateVO.useLocation) {
                        // A coordinate of exactly 0 on either axis counts as no position.
                        // Returning here leaves the button disabled until the 2-second timer turns
                        // it back on, since isSaving is still false.
                        if (addNoteParam.latitude == 0 || addNoteParam.longitude == 0) {
                            //如果定位为空
                            AbToast.show("无法获取到位置信息,请确认是否开启定位！");
                            return;
                        }
                    }
                }
                // Example: with two photos, one already an UploadAttachmentVO and one taken
                // locally, the first goes straight into picUrls and only the second is compressed
                // and uploaded.
                picUrls = new ArrayList<>();
                List<IPhotoBean> needUploadPics = new ArrayList<>();
                if (editNoteInfoView.getmNoteAddPhotoViewLayout() != null &&
                        AbPreconditions.checkNotEmptyList(editNoteInfoView.getmNoteAddPhotoViewLayout().getSelectPhotos())) {
                    for (IPhotoBean iPhotoBean :
                            editNoteInfoView.getmNoteAddPhotoViewLayout().getSelectPhotos()) {
                        if (iPhotoBean instanceof UploadAttachmentVO) {
                            picUrls.add((UploadAttachmentVO) iPhotoBean);
                        } else {
                            needUploadPics.add(iPhotoBean);
                        }
                    }
                }
                // With nothing to upload, the save starts at once; otherwise submit() runs from
                // the upload callback.
                if (AbPreconditions.checkNotEmptyList(needUploadPics)) {
                    compressImage(needUploadPics);
                } else {
                    submit();
                }
            }
        } else if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, and the view receives only the request code and
        // the data.
        if (resultCode == RESULT_OK) {
            editNoteInfoView.onActivityResult(requestCode, data);
        }
    }

    private void submit() {
        // picUrls is attached here, after any upload has appended its results to it.
        addNoteParam.picUrls = picUrls;
        isSaving = true;
        Observable observable;
        // Endpoint choice: an edit with scene 2 uses editProjectFollow with the note id, and other
        // edits use editNote. A new note uses addProjectNote when projectManagementId is above 0,
        // and addNote otherwise.
        if (isEdit && noteDetailVO != null) {
            //编辑
            addNoteParam.id = noteDetailVO.id;
            if (noteDetailVO.scene == 2) {
                //项目类记事
                observable = LinkHttpApi.getInstance().editProjectFollow(noteDetailVO.id, addNoteParam);
            } else {
                //普通记事
                observable = LinkHttpApi.getInstance().editNote(addNoteParam);
            }
        } else {
            if (projectManagementId > 0) {
                observable = LinkHttpApi.getInstance().addProjectNote(addNoteParam);
            } else {
                observable = LinkHttpApi.getInstance().addNote(addNoteParam);
            }
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Long>() {
            @Override
            public void onNext(KKHttpResult<Long> longKKHttpResult) {
                // Success needs non-null data, which is the returned id. A null result or null
                // data counts as a failure and turns the button back on without a message.
                if (longKKHttpResult != null && longKKHttpResult.getData() != null) {
                    BaseResponse baseResponse = new BaseResponse();
                    if (isEdit) {
                        baseResponse.setWhat(ITranCode.PM_EDIT_FOLLOW_SUCCESS);
                    } else {
                        baseResponse.setWhat(ITranCode.PM_ADD_FOLLOW_SUCCESS);
                    }
                    EventBus.getDefault().post(baseResponse);
                    // Only a new plain note (not an edit and no project) opens its detail page. It
                    // passes the returned id both as the id and as a one-item string list.
                    if (!isEdit && projectManagementId<=0) {
                        //新建普通记事
                        List<String> pics = new ArrayList<>();
                        pics.add(""+longKKHttpResult.getData());
                        ProjectFollowDetailActivity.start(AddNoteActivity.this,longKKHttpResult.getData(),true,pics);
                    }
                    finish();
                } else {
                    isSaving = false;
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void commonCall(Throwable e) {
                isSaving = false;
                tvSubmit.setEnabled(true);
                super.commonCall(e);
            }
        });
    }

    /**
     * Only LocationImageBean photos whose file exists on disk are compressed, and other photo
     * types in the list are not sent. If no file is left, the save runs without an upload.
     */
    private void compressImage(List<IPhotoBean> list) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof LocationImageBean) {
                File file = new File(list.get(i).getImageUri());
                if (file.exists()) {
                    files.add(file);
                }
            }
        }
        if (AbPreconditions.checkNotEmptyList(files)) {
            // Luban compresses the files and emits the compressed list, which is handed on to the
            // upload.
            Observable<List<File>> compressObservable = Luban.get(this).putGear(3).load(files).asListObservable();
            AbRxJavaUtils.toSubscribe(compressObservable, bindToLifecycleDestroy(), new AppSubscriber<List<File>>() {
                @Override
                public void onNext(List<File> fileList) {
                    postSaveImages(fileList);
                }
            });
        } else {
            submit();
        }
    }

    private void postSaveImages(List<File> fileList) {
        // This stops a second upload from starting. The flag is cleared when the upload or the
        // submit fails, so a failed save can be started again.
        if (isSaving) {
            return;
        }
        isSaving = true;
        // On success, the uploaded attachments are appended to picUrls and submit() runs. A null
        // result or null data instead shows a toast, clears the flag and turns the button back on.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postUploadImage(fileList).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<List<UploadAttachmentVO>>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<List<UploadAttachmentVO>> listKKHttpResult) {
                if (listKKHttpResult != null && listKKHttpResult.getData() != null) {
                    picUrls.addAll(listKKHttpResult.getData());
                } else {
                    ToastUtils.showMessage(AddNoteActivity.this, "图片上传失败");
                    isSaving = false;
                    tvSubmit.setEnabled(true);
                    return;
                }
                submit();
            }

            @Override
            public void commonCall(Throwable e) {
                // Also called on success (e is null), when submit has taken over the flag.
                if (e != null) {
                    isSaving = false;
                    tvSubmit.setEnabled(true);
                }
                super.commonCall(e);
            }
        });
    }
}
