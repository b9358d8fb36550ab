/*
 * A form field that shows a title and a wrapping row of chosen entries, each a removable chip,
 * followed by an add button. Tapping add opens a picker chosen by userType. The result handler
 * converts what comes back into SocialNetworkVO entries, drops those already present, and appends
 * the rest to datas and to the chip row together. Fields of different types cooperate through
 * their shared parent: a broker field reads an outlet sibling's first entry before opening its
 * picker, and deleting an outlet clears every broker sibling. getValue turns the entries into a
 * JSON array.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.CustomerSelectActivity;
import com.alvevan.loop.activity.SelectBrokerActivity;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.adapter.ContactAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.NoteOutlet;
import com.alvevan.loop.rn.CommonSkipReactActivity;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AddContactPersonView extends LinearLayout implements INoteFormView {
    private ImageView ivAddDeveloper;
    private TextView tvTitle;
    private FlexboxLayout flDeveloper;
    /**
     * Decides both which picker opens and how its result is read. It defaults to external users,
     * so any other type must be set with setUserType before the add button is tapped.
     */
    private int userType = TYPE_EXTERNAL_USER;
    /**
     * Selected entries, kept in the same order as the chips in flDeveloper; every add and delete
     * path updates both.
     */
    private List<SocialNetworkVO> datas = new ArrayList<>();
    private ArrayList<SocialNetworkVO> initUserList = new ArrayList<>();
    public final static int TYPE_INNER_USER = 1;
    public final static int TYPE_EXTERNAL_USER = 2;
    public final static int TYPE_BROKER_UNDER_OUTLET = 3;
    public final static int FIELD_ALL_OUTLET = 4;
    private String title;
    private boolean showRedPoint;

    private OnItemClickListener onItemClickListener;

    /**
     * Set by showRedTitle and cleared by the next addPerson, which restores the normal title
     * color; separate from showRedPoint, which only adds the star at inflation.
     */
    private boolean isShowRed;

    public AddContactPersonView(Context context) {
        this(context, null);

    }

    public AddContactPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, which uses title and showRedPoint; recycle
        // returns the TypedArray to the framework.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AddContactPersonView, 0, 0);
        title = attributes.getString(R.styleable.AddContactPersonView_acpTitle);
        showRedPoint = attributes.getBoolean(R.styleable.AddContactPersonView_acpShowRedPoint, false);
        attributes.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.add_contact_person_view, this);

        tvTitle = findViewById(R.id.tvTitle);
        ivAddDeveloper = findViewById(R.id.ivAddDeveloper);
        flDeveloper = findViewById(R.id.flDeveloper);

        tvTitle.setText(title);

        if (showRedPoint) {
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_red_point_star);
            // setCompoundDrawables draws with the bounds exactly as given, so they are set to the
            // intrinsic size first; the drawable goes in the left slot.
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());

            tvTitle.setCompoundDrawables(rightDrawable, null, null, null);
            tvTitle.setCompoundDrawablePadding(AbScreenUtil.dip2px(2));
        }
        ivAddDeveloper.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = null;
                if (userType == TYPE_EXTERNAL_USER) {
                    intent = new Intent(getContext(), CustomerSelectActivity.class);
                    intent.putExtra("customerInfoVos", initUserList);
                } else if (userType == TYPE_INNER_USER) {
                    intent = new Intent(getContext(), UserSelectActivity.class);
                    intent.putExtra("isAtUser", false);
                } else if (userType == TYPE_BROKER_UNDER_OUTLET) {
                    // The scan never breaks, so if several outlet fields hold entries, the last
                    // one in child order wins; its first entry supplies the outlet id.
                    SocialNetworkVO ouletNote = null;
                    if (getParent() != null) {
                        ViewGroup vgParent = (ViewGroup) getParent();
                        for (int i = 0; i < vgParent.getChildCount(); i++) {
                            View bro = vgParent.getChildAt(i);
                            if (bro instanceof AddContactPersonView) {
                                AddContactPersonView acpv = (AddContactPersonView) bro;
                                if (acpv.userType == FIELD_ALL_OUTLET && acpv.datas.size() > 0) {
                                    ouletNote = acpv.datas.get(0);
                                }
                            }
                        }
                    }
                    // Without a chosen outlet, the broker picker is not opened at all.
                    if (ouletNote != null) {
                        // The cast needs this view to be hosted directly in an Activity context;
                        // the RxActivityResult call below needs the same.
                        intent = SelectBrokerActivity.getLaunchIntent((Activity) getContext(), ouletNote.getId());
                    } else {
                        AbToast.show("请先选择经纪门店");
                        return;
                    }
                } else if (userType == FIELD_ALL_OUTLET) {
                    intent = CommonSkipReactActivity.getLaunchIntent(getContext(), "SelectShopCoding");
                    intent.putExtra("nativeCaller", true);
                }
                if (intent != null) {
                    // Request code 100 is checked again in the callback, which ignores cancelled
                    // or mismatched results.
                    RxActivityResult.getInstance(getContext()).
                            from((Activity) getContext()).startActivityForResult(intent, 100).subscribe(new Action1<ActivityResult>() {
                        @Override
                        public void call(ActivityResult activityResult) {
                            if (activityResult.getRequestCode() == 100 && activityResult.isOk()) {
                                Intent data = activityResult.getData();

                                // Starts empty so the inner, broker and outlet branches can append
                                // to it; the external branch replaces it with the list from the
                                // extra.
                                List<SocialNetworkVO> socialNetworkVOS = new ArrayList<>();

                                if (AddContactPersonView.this.userType == TYPE_EXTERNAL_USER) {
                                    // 客户
                                    socialNetworkVOS = (List<SocialNetworkVO>) data.getSerializableExtra("result_customer");
                                } else if (AddContactPersonView.this.userType == TYPE_INNER_USER) {
                                    // 内部员工
                                    List<LinkOrgUserVO> users = (List<LinkOrgUserVO>) data.getSerializableExtra("result_customer");
                                    if (AbPreconditions.checkNotEmptyList(users)) {
                                        for (LinkOrgUserVO user : users) {
                                            SocialNetworkVO socialNetworkVO = new SocialNetworkVO(user);
                                            socialNetworkVOS.add(socialNetworkVO);
                                        }
                                    }
                                } else if (AddContactPersonView.this.userType == TYPE_BROKER_UNDER_OUTLET) {
                                    // 经纪
                                    if (data != null) {
                                        // The broker and outlet pickers each return one item, so
                                        // these branches add at most one entry.
                                        UserBrokerVO user = (UserBrokerVO) data.getSerializableExtra(ContactAdapter.RESULT_KEY);
                                        if (user != null) {
                                            SocialNetworkVO socialNetworkVO = new SocialNetworkVO(user);
                                            socialNetworkVOS.add(socialNetworkVO);
                                        }
                                    }
                                } else if (AddContactPersonView.this.userType == FIELD_ALL_OUTLET) {
                                    // 门店数据
                                    if (data != null) {
                                        String stringExtra = data.getStringExtra("data");
                                        // The outlet arrives as a JSON string under the data extra
                                        // and is parsed into NoteOutlet before wrapping.
                                        NoteOutlet note = AbJsonParseUtils.jsonToBean(stringExtra, NoteOutlet.class);
                                        if (note != null) {
                                            SocialNetworkVO socialNetworkVO = new SocialNetworkVO(note);
                                            socialNetworkVOS.add(socialNetworkVO);
                                        }
                                    }
                                }
                                // A candidate is skipped when it has a positive id equal to an
                                // existing entry's id, or when StringUtil.equalsNotNull reports
                                // matching user tokens. Ids of 0 or less never match, so such
                                // entries depend on the token check. Accepted candidates join
                                // datas at once, so repeats inside one result are dropped too.
                                // Example: if datas holds id 7, results with ids 7 and 9 add only
                                // 9.
                                if (AbPreconditions.checkNotEmptyList(socialNetworkVOS)) {
                                    // 判断列表中是否包含已经存在的数据，剔除之
                                    A:
                                    for (SocialNetworkVO candidate : socialNetworkVOS) {
                                        for (SocialNetworkVO existing : datas) {
                                            if (candidate.getId() > 0 && candidate.getId() == existing.getId()) {
                                                continue A;
                                            }
                                            if (StringUtil.equalsNotNull(candidate.getUserToken(), existing.getUserToken())) {
                                                continue A;
                                            }
                                        }
                                        datas.add(candidate);
                                        addPerson(candidate);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds one chip for an entry the caller has already put in datas. The add button is taken out
     * and, for every type except the outlet field, put back after the new chip so it stays last.
     * An outlet field therefore shows no add button once it holds an entry, until that entry is
     * deleted. Adding also clears any red title highlight.
     */
    private void addPerson(final SocialNetworkVO socialNetworkVO) {
        if (isShowRed) {
            isShowRed = false;
            tvTitle.setTextColor(getResources().getColor(R.color.add_project_sub_title_color));
        }
        flDeveloper.removeView(ivAddDeveloper);
        // Inflated with a null parent, so layout params from the item layout's root are not
        // applied.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.add_person_item_view_layout, null);
        flDeveloper.addView(view);

        TextView tvName = view.findViewById(R.id.tvName);
        ImageView ivDelete = view.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removed from datas first, so the size check below sees the list without this
                // entry.
                datas.remove(socialNetworkVO);
                flDeveloper.removeView(view);
                // Only the outlet field lacks the button after a chip; for other types the index
                // check keeps the button from being added twice.
                if (datas.size() == 0 && flDeveloper.indexOfChild(ivAddDeveloper) < 0) {
                    flDeveloper.addView(ivAddDeveloper);
                }
                // Broker picks depend on the chosen outlet, so removing an outlet empties every
                // broker field under the same parent.
                if (userType == FIELD_ALL_OUTLET && getParent() != null) {
                    ViewGroup vgParent = (ViewGroup) getParent();
                    for (int i = 0; i < vgParent.getChildCount(); i++) {
                        View bro = vgParent.getChildAt(i);
                        if (bro instanceof AddContactPersonView) {
                            AddContactPersonView acpv = (AddContactPersonView) bro;
                            if (acpv.userType == TYPE_BROKER_UNDER_OUTLET) {
                                acpv.clear();
                            }
                        }
                    }
                }
                // The listener hears only chip deletions, not clear() or additions.
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteItem(socialNetworkVO);
                }
            }
        });

        tvName.setText(socialNetworkVO.getName());

        if (userType != FIELD_ALL_OUTLET) {
            flDeveloper.addView(ivAddDeveloper);
        }
    }

    /**
     * Unlike the picker path, entries are appended without the duplicate check.
     */
    public void addSocialNetworkVOS(List<SocialNetworkVO> socialNetworkVOS) {
        datas.addAll(socialNetworkVOS);
        for (SocialNetworkVO socialNetworkVO : socialNetworkVOS) {
            addPerson(socialNetworkVO);
        }
    }

    /**
     * Drops every entry and chip and leaves the add button as the only child; onItemClickListener
     * is not notified.
     */
    public void clear() {
        datas.clear();
        flDeveloper.removeAllViews();
        flDeveloper.addView(ivAddDeveloper);
    }

    /**
     * One id per entry, in datas order, including ids of 0 or less; the list is empty when nothing
     * is selected.
     */
    public List<Long> getCustomerIds() {
        List<Long> ids = new ArrayList<>();
        if (datas.size() > 0) {
            for (SocialNetworkVO developer : datas) {
                ids.add(developer.getId());
            }
        }
        return ids;
    }

    /**
     * Returns the internal list itself, so caller edits change the field's data without updating
     * the chips.
     */
    public List<SocialNetworkVO> getSocialNetworkVOS() {
        return datas;
    }

    public List<CustomerInfoVo> getCustomerInfoVOS() {
        List<CustomerInfoVo> customerInfoVos = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (SocialNetworkVO customerInfoVo : datas) {
                customerInfoVos.add(new CustomerInfoVo(customerInfoVo));
            }
        }
        return customerInfoVos;
    }

    private List<NoteOutlet> getNoteOutletList() {
        List<NoteOutlet> customerInfoVos = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (SocialNetworkVO customerInfoVo : datas) {
                customerInfoVos.add(new NoteOutlet(customerInfoVo));
            }
        }
        return customerInfoVos;
    }

    /**
     * Outlet fields serialize as NoteOutlet objects and all other types as CustomerInfoVo, using
     * Gson. Returns null instead of an empty array when there are no entries.
     */
    @Override
    public String getValue() {
        if (userType == FIELD_ALL_OUTLET) {
            List<NoteOutlet> customerInfoVOS = getNoteOutletList();
            if (AbPreconditions.checkNotEmptyList(customerInfoVOS)) {
                return new Gson().toJson(customerInfoVOS);
            }
        } else {
            List<CustomerInfoVo> customerInfoVOS = getCustomerInfoVOS();
            if (AbPreconditions.checkNotEmptyList(customerInfoVOS)) {
                return new Gson().toJson(customerInfoVOS);
            }
        }
        return null;
    }

    @Override
    public void showRedTitle() {
        // The red color stays until addPerson adds the next entry.
        isShowRed = true;
        tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Read on each tap and again when the picker result arrives, so changing it while a picker is
     * open changes how that result is read.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setInitUserList(ArrayList<SocialNetworkVO> initUserList) {
        this.initUserList = initUserList;
    }

    public interface OnItemClickListener {
        void onDeleteItem(SocialNetworkVO socialNetworkVO);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setTitle(String title) {
        // Changes only the displayed text; the title field read from XML keeps its value.
        tvTitle.setText(title);
    }
}
