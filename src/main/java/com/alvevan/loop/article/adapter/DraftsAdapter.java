/*
 * Shows draft search results in a recycler list, using a single-image, multi-image or text-only
 * layout chosen by image count. All three layouts share setCommonUI for the title, time and
 * selection mark. In selection mode each row shows a check icon. clickSelect toggles an item in a
 * lazily created list that setCommonUI consults, so the host must refresh rows after changing the
 * mode or the selection.
 */
package com.alvevan.loop.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.article.NewsSearchResult;

import java.util.ArrayList;
import java.util.List;

public class DraftsAdapter extends MultiItemTypeRecyclerAdapter<NewsSearchResult> {

    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;

    /**
     * When false, the selection icon is hidden and the selection list is ignored during binding.
     */
    private boolean selectMode = false;//select mode
    /**
     * Null until the first clickSelect; membership relies on NewsSearchResult equality through
     * contains and remove.
     */
    private List<NewsSearchResult> selectList;

    /**
     * Each delegate matches one value from getType, so exactly one layout serves any item.
     */
    public DraftsAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return TYPE_1 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts_single;
            }

            @Override
            public void convert(ViewRecycleHolder helper, NewsSearchResult item, int position) {
                setCommonUI(helper, item);
                if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), item.getImageUrls().get(0));
                } else {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), "");
                }
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return TYPE_2 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts_mul;
            }

            @Override
            public void convert(ViewRecycleHolder helper, NewsSearchResult item, int position) {
                setCommonUI(helper, item);
                // Reached with two or more URLs. With exactly two, the third slot is set INVISIBLE
                // so it keeps its space. With three or more, the slot is set VISIBLE again,
                // because a recycled row may have hidden it.
                if (item.getImageUrls() != null && item.getImageUrls().size() >= 2) {
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic), item.getImageUrls().get(0));
                    AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic2), item.getImageUrls().get(1));
                    if (item.getImageUrls().size() >= 3) {
                        helper.getView(R.id.img_pic3).setVisibility(View.VISIBLE);
                        AbImageDisplay.display((ImageView) helper.getView(R.id.img_pic3), item.getImageUrls().get(2));
                    } else {
                        helper.getView(R.id.img_pic3).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return TYPE_3 == getType(item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts;
            }

            @Override
            public void convert(ViewRecycleHolder helper, NewsSearchResult item, int position) {
                setCommonUI(helper, item);
            }
        });
    }

    /**
     * Exactly one URL picks single, two or more pick multi, and null or empty picks text only.
     * Example: two URLs give TYPE_2, shown with the third slot hidden.
     */
    private int getType(NewsSearchResult articleItem) {
        if (articleItem.getImageUrls() != null && articleItem.getImageUrls().size() == 1) {
            return TYPE_1;
        } else if (articleItem.getImageUrls() != null && articleItem.getImageUrls().size() >= 2) {
            return TYPE_2;
        } else {
            return TYPE_3;
        }
    }

    /**
     * Null content leaves the row untouched. In selection mode the icon shows selected when
     * selectList contains the item and unselected otherwise; outside selection mode the icon is
     * GONE.
     */
    private void setCommonUI(ViewRecycleHolder helper, NewsSearchResult content) {
        if (content == null) {
            return;
        }
        ImageView selectImg = helper.getView(R.id.img_select);
        TextView text_title = helper.getView(R.id.tv_title);
        TextView text_time = helper.getView(R.id.tv_time);

        if (selectMode) {
            //选择模式
            selectImg.setVisibility(View.VISIBLE);
            if (selectList != null && selectList.contains(content)) {
                selectImg.setImageResource(R.drawable.btn_selected);
            } else {
                selectImg.setImageResource(R.drawable.btn_select_cancel);
            }
        } else {
            selectImg.setVisibility(View.GONE);
        }

        //设置标题
        text_title.setText(content.getTitle());
        //设置时间
        AbDateUtil.setCommonTimeFormat((TextView) helper.getView(R.id.tv_time), content.getPublishTime());

    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only changes the flag; rows already on screen keep their old icons until they are rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Toggles the item: a present item is removed and an absent one added, so two calls with the
     * same item cancel out.
     */
    public void clickSelect(NewsSearchResult content) {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        if (selectList.contains(content)) {
            selectList.remove(content);
        } else {
            selectList.add(content);
        }
    }

    /**
     * Empties the list but keeps it, so once a selection has ever been made, getSelectList returns
     * an empty list rather than null.
     */
    public void clearSelect() {
        if (selectList != null) {
            selectList.clear();
        }
    }

    /**
     * Returns the live list itself, or null if clickSelect was never called.
     */
    public List<NewsSearchResult> getSelectList() {
        return selectList;
    }


}
