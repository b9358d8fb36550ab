/*
 * Slide-up panel that lists note tag categories in a three-column grid and returns the tags the
 * user picks. At construction, tags whose id matches the earlier selection are marked. Each
 * category is then shown expanded into its own tags, collapsed into one cell, or as its single
 * tag. On submit, the adapter list is scanned for selected tags, including those inside collapsed
 * categories, and the result goes to CallBack. startAnim shows or hides the panel with pop
 * animations, and every close path goes through it.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.utils.KeyBoardUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.SelectNoteTagsAdapter;
import com.alvevan.loop.bean.get.NoteTagCategoryVO;
import com.alvevan.loop.bean.get.TagActivityVO;
import com.alvevan.loop.widget.DividerGridItemDecoration;
import com.alvevan.loop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *  重要：存在问题：
 *      编辑的(1,2,3),
 *      如果列表中,没有成组的(NoteTagCategoryVO.getTagActivityVOList())->有父子结构的,只有TagActivityVO(1,2,3)只显示(.size() > 1:显示的父是:NoteTagCategoryVO,.size() == 1:显示1个子)。
 *      如果列表中,有成组的(NoteTagCategoryVO.getTagActivityVOList())->有父子结构的,TagActivityVO(1,2,3)同组,多个子显示(只显示NoteTagCategoryVO)
 *      无法达到只显示(1,2,3)
 */
public class SelectNoteTagsView extends LinearLayout {

  private List<NoteTagCategoryVO> noteTagCategoryVOList;
  private List<TagActivityVO> selectTagActivityVOList;
  private RelativeLayout rlRoot;
  private Button btnSubmit;
  private boolean isShow;
  private TextView tvClose;
  private SelectNoteTagsAdapter selectNoteTagsAdapter;
  private MaxHeightRecyclerView recyclerView;
  private LinearLayout llContanier;
  private CallBack callBack;

  /**
   * With no earlier selection, selectTagActivityVOList stays null, so every category starts
   * collapsed or as its only tag.
   */
  public SelectNoteTagsView(Context context, List<NoteTagCategoryVO> data,CallBack callBack) {
    super(context);
    this.noteTagCategoryVOList = data;
    this.callBack = callBack;
    initView();
    initData();
  }


  public SelectNoteTagsView(Context context, List<NoteTagCategoryVO> data, List<TagActivityVO> selectTagActivityVOList,CallBack callBack) {
    super(context);
    this.noteTagCategoryVOList = data;
    this.selectTagActivityVOList = selectTagActivityVOList;
    this.callBack = callBack;
    initView();
    initData();
  }


  protected void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.select_note_tag_view_layout, this);
    tvClose = (TextView) findViewById(R.id.tvClose);
    btnSubmit = (Button) findViewById(R.id.btnSubmit);
    llContanier = (LinearLayout) findViewById(R.id.llContanier);
    rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
    recyclerView = (MaxHeightRecyclerView) findViewById(R.id.recyclerView);
    tvClose.setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this,v);
        startAnim(false);
      }
    });
    btnSubmit.setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this,v);
        onSubmitClick();
      }
    });
    // Taps on the area outside the panel close it; the empty listener on llContanier consumes taps
    // inside the panel so they do not reach rlRoot.
    rlRoot.setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this,v);
        startAnim(false);
      }
    });
    llContanier.setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this,v);
      }
    });
    llContanier = (LinearLayout) findViewById(R.id.llContanier);
  }

  private void initData() {
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    List<Object> tempList = new ArrayList<>();
    for (NoteTagCategoryVO noteTagCategoryVO : noteTagCategoryVOList) {
      boolean select = false;
      for (TagActivityVO tagActivityVO : noteTagCategoryVO.getTagActivityVOList()) {
        // The flags live on the caller's objects, so they are reset here first; otherwise a tag
        // chosen in an earlier panel would stay selected.
        tagActivityVO.setSelect(false);//重置选中状态
        if (selectTagActivityVOList != null && selectTagActivityVOList.size() > 0) {
          for (TagActivityVO tagActivityVO2 : selectTagActivityVOList) {
            if (tagActivityVO.getId() == tagActivityVO2.getId()) {
              tagActivityVO.setSelect(true);//完成 选中状态
              break;
            }
          }
        }
        if (!select && tagActivityVO.isSelect()) {
          select = true;
        }
      }
      // Example: with selection {2}, category A with tags 1,2,3 adds three tag cells with 2
      // marked. Category B with tags 4,5 adds one category cell. Category C with only tag 6 adds
      // tag 6 itself, and a category with no tags adds nothing.
      if (select) {//有整组
        tempList.addAll(noteTagCategoryVO.getTagActivityVOList());
      } else {//无选中-整组跟上次选中完全没有关联
        if (noteTagCategoryVO.getTagActivityVOList().size() > 1) {//显示成组
          tempList.add(noteTagCategoryVO);
        } else if (noteTagCategoryVO.getTagActivityVOList().size() == 1) {//显示1个子
          tempList.add(noteTagCategoryVO.getTagActivityVOList().get(0));
        }
      }
    }
    selectNoteTagsAdapter = new SelectNoteTagsAdapter(getContext(), tempList);
    recyclerView.setAdapter(selectNoteTagsAdapter);
    // Gaps of 10 dp in the three-column grid; initData runs once per instance, so the decoration
    // is added only once.
    recyclerView.addItemDecoration(new DividerGridItemDecoration(ScreenUtil.dip2px(10.0F), 3));
  }

  private void onSubmitClick() {
    List<TagActivityVO> resultList = new ArrayList<>();
    // The adapter list mixes TagActivityVO and NoteTagCategoryVO entries. Results follow list
    // order, and a collapsed category contributes each of its tags marked as selected.
    for (Object obj : selectNoteTagsAdapter.getList()) {
      if (obj instanceof TagActivityVO) {
        TagActivityVO tagActivityVO = (TagActivityVO) obj;
        if (tagActivityVO.isSelect()) {//单个选中
          resultList.add(tagActivityVO);
          continue;
        }
      }
      if (obj instanceof NoteTagCategoryVO) {
        NoteTagCategoryVO noteTagCategoryVO = (NoteTagCategoryVO) obj;
        for (TagActivityVO tagActivityVO : noteTagCategoryVO.getTagActivityVOList()) {
          if (tagActivityVO.isSelect()) {
            resultList.add(tagActivityVO);
          }
        }
      }
    }
    // With nothing picked the user gets a prompt and the panel stays open; with tags picked, it
    // closes only when a callBack was supplied.
    if(resultList.size() > 0){
      if(null != callBack){
        callBack.handleResult(resultList);
        startAnim(false);
      }
    }else{
      ToastUtils.showMessage(getContext(),"请选择跟进事项");
    }

  }

  public void startAnim(boolean show) {
    this.isShow = show;
    if(isShow){
      btnSubmit.setClickable(true);
    }
    Animation animation = null;
    if (show) {
      // The panel is made visible before pop_up starts so the animation can be seen; hiding waits
      // until pop_down ends.
      setVisibility(View.VISIBLE);
      animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up);
    } else {
      animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_down);
    }
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (show) {
          setVisibility(View.VISIBLE);
        } else {
          // getContext must be an Activity here; the keyboard is hidden before the panel is set to
          // GONE.
          KeyBoardUtils.KeyBoardHiddent((Activity) getContext());
          setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    llContanier.startAnimation(animation);
  }

  public boolean isShow() {
    return isShow;
  }

  public interface CallBack{
    void handleResult(List<TagActivityVO> noteTagCategoryVO);
  }

}
