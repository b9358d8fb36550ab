/*
 * Fills the header of a note detail screen from one NoteDetailVO. setData is the entry point: it
 * clears the dynamic rows, then fills the author, date, location and project link, then the rows
 * parsed from the JSON content, the broker rows, the picture grid and the read, unread and like
 * name lines. The bound note is kept in noteDetailVO, which the click handlers and
 * getFiledValueString read later, so setData must run before any of them can fire.
 * setShowSikpToDetailBtn only takes effect if it is called before setData, and the picture grid is
 * built lazily on the first note that has pictures.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.common.control.activity.CBaseActivity;
import com.common.support.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundSquareImageView;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.bean.get.NextFollowDateVO;
import com.alvevan.loop.bean.get.NoteBrokerNew;
import com.alvevan.loop.bean.get.NoteDetailVO;
import com.alvevan.loop.bean.get.NoteFieldVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.NoteOutlet;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.AtUserTextHighLightUtil;
import com.alvevan.loop.widget.DividerGridItemDecoration;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteDetailHeaderView extends LinearLayout {

    private RoundImageView ivUserHead;
    private TextView tvSkipProjectDetail;
    private TextView tvUserName;
    private TextView tvPosition;
    private LinearLayout llContent;
    private TextView tvAddNoteDate;
    private TextView tvPicsLabel;
    private RecyclerView rvPics;
    /**
     * Stays null until a note with pictures is bound; setPicsData uses that null check so the grid
     * decoration and layout manager are set up only once.
     */
    private CommonRecyclerviewAdapter<String> picAdapter;
    /**
     * Read only inside setData, so changing it has no effect on a note that is already shown until
     * setData runs again.
     */
    private boolean showSkipToProjectDetailBtn;
    /**
     * The most recently bound note; the location and project-link click handlers read it at click
     * time, so they always act on the latest setData call.
     */
    private NoteDetailVO noteDetailVO;
    private TextView tvLocation;
    private TextView tvReadUserName;
    private TextView tvUnReadUserName;
    private TextView tvLikeUserName;
    private TextView tvModifyTime;


    public NoteDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    public NoteDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Inflates the layout with this view as the root and caches every child view; both
     * constructors call it, so all view fields are non-null before setData.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.note_detail_head, this);
        ivUserHead = (RoundImageView) findViewById(R.id.ivUserHead);
        tvSkipProjectDetail = findViewById(R.id.tvSkipProjectDetail);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        llContent = (LinearLayout) findViewById(R.id.llContent);

        tvAddNoteDate = (TextView) findViewById(R.id.tvAddNoteDate);
        tvPicsLabel = (TextView) findViewById(R.id.tvPicsLabel);
        rvPics = (RecyclerView) findViewById(R.id.rvPics);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvReadUserName = (TextView) findViewById(R.id.tvReadUserName);
        tvUnReadUserName = (TextView) findViewById(R.id.tvUnReadUserName);
        tvLikeUserName = (TextView) findViewById(R.id.tvLikeUserName);
        tvModifyTime = (TextView) findViewById(R.id.tvModifyTime);
    }

    /**
     * Runs once per view. It gives a 4-column grid with 5dp transparent gaps, and vertical
     * scrolling is turned off so the grid lays out all its rows inside the header. Running it
     * twice would add a second divider decoration and double the gaps.
     */
    private void iniPicsAdapter() {
        //设置item之间的间隔
        DividerGridItemDecoration divider = new DividerGridItemDecoration(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), getContext().getResources().getColor(R.color.transparent));
        rvPics.addItemDecoration(divider);
        // 创建一个不可纵向滚动的网格布局管理器
        rvPics.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picAdapter = new CommonRecyclerviewAdapter<String>(getContext(), R.layout.note_pic) {
            @Override
            protected void convert(ViewRecycleHolder holder, String picUrl, int position) {
                RoundSquareImageView imageView = (RoundSquareImageView) holder.getView(R.id.iv_pic);
                ImageLoaderUtils.loadRoundImage(picUrl, ScreenUtil.dip2px(2), imageView);
            }
        };
        picAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the large-picture screen at the tapped position and passes the full URL
                // list so the user can swipe through it. The cast needs the view to be hosted in
                // an Activity context.
                Intent intent = new Intent(getContext(), ActivityBigPic.class);
                intent.putExtra("index", position);
                intent.putExtra("photos", (ArrayList<? extends Serializable>) picAdapter.getDatas());
                ActivityManagerUtils.getManager().goFoResult((Activity) getContext(), intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvPics.setAdapter(picAdapter);
    }

    /**
     * Maps each attachment to its image URI in the same order and replaces the adapter's whole
     * list, so pictures from an earlier note do not remain.
     */
    private void setPicsData(List<UploadAttachmentVO> pictures) {
        if (picAdapter == null) {
            iniPicsAdapter();
        }
        ArrayList<String> urlList = new ArrayList<>();
        for (UploadAttachmentVO u : pictures) {
            urlList.add(u.getImageUri());
        }
        picAdapter.replaceAll(urlList);
    }


    /**
     * Joins the real names with "、" and puts the suffix after the last name, then passes the
     * suffix to highLightString with the given color. For example, users A and B with suffix " 已读"
     * give "A、B 已读". An empty or null list hides the TextView instead.
     */
    private void setUserNames(List<LinkOrgUserVO> users, TextView textView, String suffix, int predixTextColor) {
        if (users != null && users.size() > 0) {
            StringBuilder sBuffer = new StringBuilder();
            textView.setVisibility(VISIBLE);
            for (LinkOrgUserVO user : users) {
                sBuffer.append(user.getRealName());
                // The last element is found by indexOf, which compares with equals, rather than by
                // loop position.
                if (users.indexOf(user) == users.size() - 1) {
                    sBuffer.append(suffix);
                } else {
                    sBuffer.append("、");
                }
            }
            textView.setText(StringUtil.highLightString(sBuffer.toString(),suffix, predixTextColor));
        } else {
            textView.setVisibility(GONE);
        }
    }


    public void setData(NoteDetailVO noteDetailVO) {
        this.noteDetailVO = noteDetailVO;
        // Clears the rows from any previous call; without this, binding a second note would stack
        // its rows under the first note's rows.
        llContent.removeAllViews();
        // The project link appears only when the caller enabled it and the note's scene is 2; in
        // every other case it is hidden.
        if (showSkipToProjectDetailBtn && noteDetailVO.scene == 2) {
            tvSkipProjectDetail.setVisibility(VISIBLE);
            tvSkipProjectDetail.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the VdsAgent hook before handling it.
                    VdsAgent.onClick(this, v);
                    skipToProjectDetail();
                }
            });
            tvSkipProjectDetail.setTextColor(getResources().getColor(R.color.c_5391de));
        } else {
            tvSkipProjectDetail.setVisibility(GONE);
        }
        tvUserName.setText(noteDetailVO.followUserName);
        if (!TextUtils.isEmpty(noteDetailVO.createTime)) {
            // Combines the day label (the today label for the current date, otherwise the full
            // date), the weekday and the time, separated by spaces.
            String dateAndTme = getCustomTime(noteDetailVO.createTime) + " " + getWeek(noteDetailVO.createTime) + " " + getTime(noteDetailVO.createTime);
            tvAddNoteDate.setText(dateAndTme);
        }

        if (!TextUtils.isEmpty(noteDetailVO.updateTime)) {
            // Formats updateTime as month/day hour:minute and appends the edit label. An empty
            // updateTime clears the text so a previous note's edit time does not remain.
            String changeTime = StdTimeUtils.formatToString(noteDetailVO.updateTime, "MM/dd HH:mm");
            tvModifyTime.setText(changeTime + " 编辑");
        } else {
            tvModifyTime.setText("");
        }

        tvPosition.setText(noteDetailVO.followUserPosition);
        ImageLoaderUtils.loadUserImage(noteDetailVO.followUserHeadPortrait, ivUserHead);
        tvLocation.setText(noteDetailVO.address);
        tvLocation.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the map at the note's latitude and longitude, read when the user clicks
                // rather than when setData ran.
                BaiduMapActivity.start((Activity) getContext(),new LatLng( noteDetailVO.latitude, noteDetailVO.longitude),false);
            }
        });
        // Leading spacer. Every row added later is followed by its own 15dp spacer, so rows are
        // always separated by exactly one gap.
        addSpaceLine(llContent);
        if (!TextUtils.isEmpty(noteDetailVO.content)) {
            // content is a JSON array of NoteFieldVO; each element becomes one row, a customer
            // block, or nothing if its value is empty.
            List<NoteFieldVO> list = JsonParseUtils.jsonToBean(noteDetailVO.content, new TypeToken<List<NoteFieldVO>>() {
            }.getType());
            addFiledView(list);
        }
        // Broker rows are placed after the field rows, so their order in llContent follows the
        // order of these calls.
        addBrokerList();
        // The picture label and grid are shown and hidden together. When there are no pictures,
        // the adapter keeps its old list, but the grid stays hidden.
        if (AbPreconditions.checkNotEmptyList(noteDetailVO.picUrls)) {
            tvPicsLabel.setVisibility(VISIBLE);
            rvPics.setVisibility(VISIBLE);
            setPicsData(noteDetailVO.picUrls);
        } else {
            tvPicsLabel.setVisibility(GONE);
            rvPics.setVisibility(GONE);
        }
        //设置已读人员
        setReadUserNameView(noteDetailVO.hasReadUsers);
        //设置未读人员
        setNotReadUserNameView(noteDetailVO.hasNotReadUsers);
        //设置点赞人员
        setLikeUserNameView(noteDetailVO.likeUsers);
    }


    /**
     * Field types 7 and 8 are drawn as customer lists parsed from the field's JSON value; every
     * other type becomes a title/value row. Rows whose formatted value is empty are skipped. A
     * type 12 row is followed by its nextFields, handled recursively and added to the same
     * container, so child rows appear right under their parent. A skipped type 12 field also skips
     * all of its children.
     */
    private void addFiledView(List<NoteFieldVO> filedList) {
        if (AbPreconditions.checkNotEmptyList(filedList)) {
            for (NoteFieldVO field : filedList) {
                if (field.fieldType != 8 && field.fieldType != 7) {
                    if (!TextUtils.isEmpty(getFiledValueString(field))) {
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.note_detail_item_layout, null);
                        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                        TextView tvValue = itemView.findViewById(R.id.tvValue);
                        tvTitle.setText(field.fieldName);
                        tvValue.setText(getFiledValueString(field));
                        llContent.addView(itemView);
                        addSpaceLine(llContent);
                        if (field.fieldType == 12) {
                            addFiledView(field.nextFields);
                        }
                    }
                } else {
                    // Customer block: the title is the field name, and each customer becomes one
                    // NoteCustomerItemView inside llFollowObject.
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.note_detail_user_item_layout, null);
                    TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                    tvTitle.setText(field.fieldName);
                    LinearLayout userListView = (LinearLayout) itemView.findViewById(R.id.llFollowObject);
                    List<CustomerInfoVo> list = JsonParseUtils.jsonToBean(field.value, new TypeToken<List<CustomerInfoVo>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        for (CustomerInfoVo customerInfoVo : list) {
                            String company = customerInfoVo.company;
                            if (!TextUtils.isEmpty(company)) {
                                // Builds the subtitle as "company/position". For example, company
                                // X with position Y gives "X/Y", only Y gives "Y", and only X
                                // gives "X/".
                                company = company + "/";
                            } else {
                                company = "";
                            }
                            if (!TextUtils.isEmpty(customerInfoVo.position)) {
                                company = company + customerInfoVo.position;
                            }
                            NoteCustomerItemView customerItemView = new NoteCustomerItemView(getContext(), customerInfoVo.name, customerInfoVo.gePhoneList(),
                                    customerInfoVo.wechat, company);
                            // Gives every entry except the last a 5dp bottom padding, so there is
                            // spacing between entries but none after the final one.
                            if (list.indexOf(customerInfoVo) != list.size() - 1) {
                                customerItemView.setPadding(0, 0, 0, ScreenUtil.dip2px(5));
                            }
                            userListView.addView(customerItemView);
                        }
                        // The block and its spacer are added only when at least one customer was
                        // parsed; a null or empty list leaves out the title as well.
                        llContent.addView(itemView);
                        addSpaceLine(llContent);
                    }
                }
            }
        }
    }

    /**
     * Adds one block titled with the broker label, with one entry per broker showing the broker
     * name and outlet name. Spacing works the same way as in the customer blocks. Nothing is added
     * when the note or its broker list is empty.
     */
    private void addBrokerList() {
        if (noteDetailVO != null) {
            if (AbPreconditions.checkNotEmptyList(noteDetailVO.brokerInfos)) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.note_detail_user_item_layout, null);
                TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTitle.setText("经纪人");
                LinearLayout userListView = (LinearLayout) itemView.findViewById(R.id.llFollowObject);
                List<NoteBrokerNew> list = noteDetailVO.brokerInfos;
                if (list != null && list.size() > 0) {
                    for (NoteBrokerNew nbn : list) {
                        NoteCustomerItemView customerItemView = new NoteCustomerItemView(getContext(), nbn.getBrokerName(),
                                nbn.getOutletName());
                        if (list.indexOf(nbn) != list.size() - 1) {
                            customerItemView.setPadding(0, 0, 0, ScreenUtil.dip2px(5));
                        }
                        userListView.addView(customerItemView);
                    }
                    llContent.addView(itemView);
                    addSpaceLine(llContent);
                }
            }
        }

    }


    /**
     * Adds a full-width spacer 15dp tall; this height is the gap between all header rows.
     */
    private void addSpaceLine(LinearLayout llContnet) {
        View spaceView = new View(getContext());
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(15)));
        llContnet.addView(spaceView);
    }

    /**
     * Ignores rapid repeat taps, then asks the server whether the user may view project bizId. The
     * subscription is tied to the host activity's destroy event, so the context must be a
     * CBaseActivity. Only a result whose data is Boolean.TRUE opens the project screen. A null
     * result, null data or false shows a notice that closes only through its button. Errors are
     * handed to NetSubscriber's default handling.
     */
    private void skipToProjectDetail() {
        if (!AbDoubleClickUtils.isDoubleClick()) {
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().checkPermission(noteDetailVO.bizId), ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                @Override
                public void onNext(KKHttpResult<Boolean> kkHttpResult) {
                    if (kkHttpResult != null && Boolean.TRUE.equals(kkHttpResult.getData())) {
                        ProjectDetailActivity.launch(getContext(), noteDetailVO.bizId);
                    } else {
                        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                        mMaterialDialog.setMessage("您当前暂无该项目的查看权限，请联系管理员为您添加权限。")
                                .setPositiveButton("好的，我知道了", new OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Turns a field into display text according to fieldType. Types 14 and 13 join customer names
     * or outlet names parsed from JSON. Type 1 highlights @-mentions using the note's
     * atTargetUsers, so setData must have set noteDetailVO. Type 6 returns the raw value, types 3,
     * 4, 5 and 12 join a JSON string list with "、", type 9 builds lines from its children, and
     * type 10 returns the time of a parsed object. Any other type, or a parse that gives nothing,
     * returns "".
     */
    private CharSequence getFiledValueString(NoteFieldVO field) {
        if (field.fieldType == 14) {
            List<CustomerInfoVo> list = JsonParseUtils.jsonToBean(field.value, new TypeToken<List<CustomerInfoVo>>() {

            }.getType());
            StringBuilder value = new StringBuilder();
            if (AbPreconditions.checkNotEmptyList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    value.append(list.get(i).name);
                    if (i != list.size() - 1) {
                        value.append("、");
                    }
                }
            }
            return value.toString();
        } else if (field.fieldType == 13) {
            List<NoteOutlet> list = JsonParseUtils.jsonToBean(field.value, new TypeToken<List<NoteOutlet>>() {
            }.getType());
            StringBuilder value = new StringBuilder();
            if (AbPreconditions.checkNotEmptyList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    value.append(list.get(i).getOutletName());
                    if (i != list.size() - 1) {
                        value.append("、");
                    }
                }
            }
            return value.toString();
        } else if (field.fieldType == 1) {
            return AtUserTextHighLightUtil.getContent(field.value, noteDetailVO.atTargetUsers);
        } else if (field.fieldType == 6) {
            return field.value;
        } else if (field.fieldType == 2) {
            // Drops trailing zeros and rounds to at most four decimals: "12.500" becomes "12.5"
            // and "3.14159" becomes "3.1416". A null value throws NullPointerException, and a
            // non-numeric value throws NumberFormatException.
            DecimalFormat df = new DecimalFormat("#.####");
            return df.format(Double.parseDouble(field.value));
        } else if (field.fieldType == 3 || field.fieldType == 5
                || field.fieldType == 4 || field.fieldType == 12) {
            List<String> list = JsonParseUtils.jsonToBean(field.value, new TypeToken<List<String>>() {

            }.getType());
            StringBuilder value = new StringBuilder();
            if (AbPreconditions.checkNotEmptyList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    value.append(list.get(i));
                    if (i != list.size() - 1) {
                        value.append("、");
                    }
                }
            }
            return value.toString();
        } else if (field.fieldType == 9) {
            // Each child with a non-empty raw value becomes "name：formatted value", and lines are
            // joined with newlines. The check that the builder is non-empty prevents a leading
            // newline when earlier children were skipped. For example, children A="1" (type 6), B
            // empty and C="x" (type 6) give "A：1\nC：x".
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < field.nextFields.size(); i++) {
                if (!TextUtils.isEmpty(field.nextFields.get(i).value)) {
                    if (i > 0 && !TextUtils.isEmpty(value.toString())) {
                        value.append("\n");
                    }
                    value.append(field.nextFields.get(i).fieldName);
                    value.append("：");
                    value.append(getFiledValueString(field.nextFields.get(i)));
                }
            }
            return value.toString();
        } else if (field.fieldType == 10) {
            // The value is a single JSON object rather than a list; if parsing gives null, control
            // falls through to the empty-string return.
            NextFollowDateVO nextFollowTime = JsonParseUtils.jsonToBean(field.value, new TypeToken<NextFollowDateVO>() {
            }.getType());
            if (nextFollowTime != null) {
                return nextFollowTime.time;
            }
        }
        return "";
    }


    /**
     * 设置点赞人员
     */
    public void setLikeUserNameView(List<LinkOrgUserVO> likeUserNameRecordVos) {
        // Public so a caller can refresh just the like line after setData, for example after a
        // like changes. An empty or null list hides the line.
        if (likeUserNameRecordVos != null && likeUserNameRecordVos.size() != 0) {
            tvLikeUserName.setVisibility(VISIBLE);
            setUserNames(likeUserNameRecordVos, tvLikeUserName, " 觉得赞", Color.parseColor("#999999"));
        } else {
            tvLikeUserName.setVisibility(GONE);
        }
    }

    /**
     * 设置已读人员
     */
    public void setReadUserNameView(List<LinkOrgUserVO> readUsers) {
        // Shows the read users with the read suffix in gray (#999999); an empty or null list hides
        // the line.
        if (readUsers != null && readUsers.size() != 0) {
            tvReadUserName.setVisibility(VISIBLE);
            setUserNames(readUsers, tvReadUserName, " 已读", Color.parseColor("#999999"));
        } else {
            tvReadUserName.setVisibility(GONE);
        }
    }


    /**
     * 设置未读人员
     */
    public void setNotReadUserNameView(List<LinkOrgUserVO> notReadUsers) {
        // Same as the read line, but the suffix is drawn in #F64C48 so unread users stand out.
        if (notReadUsers != null && notReadUsers.size() != 0) {
            tvUnReadUserName.setVisibility(VISIBLE);
            setUserNames(notReadUsers, tvUnReadUserName, " 未审阅", Color.parseColor("#F64C48"));
        } else {
            tvUnReadUserName.setVisibility(GONE);
        }
    }

    /**
     * Must be called before setData; setData reads this flag only once, when it binds a note.
     */
    public void setShowSikpToDetailBtn(boolean isShow) {
        this.showSkipToProjectDetailBtn = isShow;
    }

    /**
     * Parses the timestamp with AbStdDateUtils and returns that library's Chinese weekday label
     * for the date.
     */
    public String getWeek(String datatime) {
        Date date = AbStdDateUtils.parseStringToDate(datatime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return AbStdDateUtils.getWeekDayCN2(calendar);
    }

    /**
     * Compares the year, month and day of the parsed date with the current date. If all three
     * match it returns the today label; otherwise it returns the date in the year-month-day
     * Chinese pattern, with the time left out.
     */
    public String getCustomTime(String dateTime) {
        Date date = AbStdDateUtils.parseStringToDate(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String formatDate = StdTimeUtils.formatToString(dateTime, "yyyy年MM月dd日");
        Date todayDate = AbStdDateUtils.getCurrentDate();
        if (todayDate.getYear() == date.getYear() && todayDate.getMonth() == date.getMonth() && todayDate.getDate() == date.getDate()) {
            return "今天";
        } else {
            return formatDate;
        }
    }

    /**
     * Formats the time part with the pattern of StdTimeUtils.dateFormat6.
     */
    private String getTime(String dateTime) {
        return StdTimeUtils.formatToString(dateTime, StdTimeUtils.dateFormat6.toPattern());
    }

    /**
     * Returns the morning label when the hour of day is before 12 and the afternoon label
     * otherwise; for example 11:59 is morning and 12:00 is afternoon.
     */
    private String getTimeLabel(String dateTime) {
        Date date = StdTimeUtils.parseStringToDate(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            return "上午";
        } else {
            return "下午";
        }
    }


}
