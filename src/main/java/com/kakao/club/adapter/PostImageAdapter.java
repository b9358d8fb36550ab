/*
 * Lays out up to nine post thumbnails in a GridView, sized by display mode and image count, and
 * loads them with Glide. For remote images it first tries the full image through CacheOnlyModel
 * and falls back to the thumbnail URL. Tapping a lone image in state 1 loads the full image in
 * place. Any other tap opens ActivityBigPic with every image URL and registers the adapter on the
 * default EventBus. While it is registered, a 508 event reloads the image at the position it
 * carries and a 511 event unregisters the adapter. The grid is captured from the first getExView
 * call so these reloads can find a row's view.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.glide.CacheOnlyModel;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostImageAdapter extends AbstractAdapter<ImageVO> {
    private Context context;
    private int screenWidth;
    /**
     * Post identifier, handed to ActivityBigPic as "postId" and exposed through getPostGid.
     */
    private String postGid;
    public static final int MODE_LIST = 0;
    public static final int MODE_DETAIL = 1;
    /**
     * Defaults to 0, which is MODE_LIST, until setMode is called; getExView reads it on every
     * bind, so it must be set before rows are bound.
     */
    private int mode;
    /**
     * Stays null until a row is bound inside a GridView; event reloads are skipped while it is
     * null.
     */
    private GridView gridView;

    public String getPostGid() {
        return postGid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void registerEventBus() {
        // The isRegistered check stops repeated viewer launches from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(PostImageAdapter.this)) {
            EventBus.getDefault().register(PostImageAdapter.this);
        }
    }

    public void unregisterEventBus() {
        // Called from the 511 event as well as by code that owns the adapter.
        EventBus.getDefault().unregister(PostImageAdapter.this);
    }

    public PostImageAdapter(Context context, int screenWidth, String postGid) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.postGid = postGid;
    }

    /**
     * Delivered on the main thread because the handler touches views; events with any other cmd
     * value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse baseResponse) {
        if (baseResponse.getCmd() == 511) {
            unregisterEventBus();
        } else if (baseResponse.getCmd() == 508) {
            //下载完成
            int position = baseResponse.getWhat();
            // getWhat carries an adapter position; values out of range, including those past the
            // nine-item cap, are dropped.
            if (position >= 0 && position < getCount()) {
                if (gridView != null) {
                    // Reloads into the ViewHolder tagged on that position's view and passes true
                    // for isBroadcast.
                    loadImage((ViewHolder) getImageViewByPosition(position).getTag(), position, true);
                }
            }

        }
    }


    @Override
    public int getCount() {
        // Same nine-item cap as the grid shows; a post with 12 images reports 9.
        if (super.getCount() > 9) {
            return 9;
        }
        return super.getCount();
    }


    @SuppressWarnings("deprecation")
    @Override
    protected View getExView(final int position, View convertView, final ViewGroup parent) {
        // Remembers only the first GridView parent; later binds and other parent types leave it
        // unchanged.
        if (gridView == null && parent instanceof GridView) {
            this.gridView = (GridView) parent;
        }
        final ImageVO photo = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.talk_pic_item, null);
            viewHolder = new ViewHolder(convertView);

            viewHolder.talk_pic_iv = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder viewHolder2 = viewHolder;
        // Width and height are written into this same params object in the branches below.
        final ViewGroup.LayoutParams layoutParams = viewHolder.talk_pic_iv.getLayoutParams();
        viewHolder.talk_pic_iv.setLayoutParams(layoutParams);
        // The badge is hidden on every bind so a recycled cell does not keep a previous item's GIF
        // badge; loadImage shows it again when needed.
        viewHolder.tvOutShow.setVisibility(View.GONE);
        // State 2 is set while a tap-started full load runs, so the spinner reappears if the cell
        // is rebound during that load.
        viewHolder.pbGifLoading.setVisibility(photo.state == 2 ? View.VISIBLE : View.GONE);
        // In detail mode, two or four images make half-width cells and other counts make
        // third-width cells, for example 540 or 360 px squares on a 1080-px screen. A single image
        // is sized by BitmapUtil.showOnePhotoImageView from its own width and height.
        if (MODE_DETAIL == mode) {
            if (getCount() == 1) {
                BitmapUtil.showOnePhotoImageView(context, viewHolder.talk_pic_iv, viewHolder.tvOutShow, photo.width, photo.height, screenWidth);
            } else if (getCount() == 2 || getCount() == 4) {
                layoutParams.width = screenWidth / 2;
                layoutParams.height = screenWidth / 2;
            } else {
                layoutParams.width = screenWidth / 3;
                layoutParams.height = screenWidth / 3;
            }
            viewHolder.talk_pic_iv.setBackgroundResource(0);
        } else {
            if (getCount() == 1) {
                BitmapUtil.showOnePhotoImageView(context, viewHolder.talk_pic_iv, viewHolder.tvOutShow, photo.width, photo.height, screenWidth);
            } else {
                // List mode uses square cells of 27% of the screen width; on a 1080-px screen,
                // 291.6 is truncated to 291 px.
                layoutParams.width = (int) (screenWidth * 0.27F);
                layoutParams.height = (int) (screenWidth * 0.27F);
            }
        }
        // Only multi-image cells are cropped to fill the square; a single image keeps its existing
        // scale type.
        if (getCount() != 1) {
            viewHolder.talk_pic_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loadImage(viewHolder, position, false);

        viewHolder.talk_pic_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only a lone image in state 1 expands in place. Its state moves to 2 while
                // loading, then to 0 on success or back to 1 on failure so a later tap can retry.
                // All other taps open the viewer.
                if (photo.state == 1 && getCount() == 1) {
                    photo.state = 2;
                    viewHolder2.pbGifLoading.setVisibility(View.VISIBLE);
                    // The current thumbnail is reused as both placeholder and error image, so the
                    // cell does not go blank while the full image loads or if that load fails.
                    final Drawable placeholder = viewHolder2.talk_pic_iv.getDrawable();
                    Glide.with(BaseLibConfig.getContext()).load(photo.imageUrl).
                            placeholder(placeholder).
                            error(placeholder).
                            listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    viewHolder2.pbGifLoading.setVisibility(View.GONE);
                                    photo.state = 1;
                                    // Returning false lets Glide carry on with its own failure
                                    // handling, so the error drawable is still shown.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    viewHolder2.tvOutShow.setVisibility(View.GONE);
                                    viewHolder2.pbGifLoading.setVisibility(View.GONE);
                                    photo.state = 0;
                                    // Returning false lets Glide deliver the loaded image to the
                                    // view as usual.
                                    return false;
                                }
                            }).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().into(viewHolder2.talk_pic_iv);
                } else {
                    viewPostImage(position);
                }
            }

        });

        return convertView;
    }

    private void loadImage(final ViewHolder viewHolder, final int position, boolean isBroadcast) {
        final ImageVO photo = getItem(position);
        String url = photo.thumbImageUrl;
        if (url.startsWith("file://")) {
            // Local GIFs load as a still bitmap at original size with a GIF badge, because
            // asBitmap decodes a single frame.
            if (url.endsWith(".gif")) {
                viewHolder.tvOutShow.setText("GIF");
                viewHolder.tvOutShow.setVisibility(View.VISIBLE);
                Glide.with(BaseLibConfig.getContext()).
                        asBitmap().
                        load(url).
                        override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                        placeholder(R.drawable.de_pic).
                        error(R.drawable.de_pic).
                        fitCenter().
                        into(viewHolder.talk_pic_iv);
            } else {
                Glide.with(BaseLibConfig.getContext()).
                        asBitmap().
                        load(url).
                        placeholder(R.drawable.de_pic).
                        error(R.drawable.de_pic).
                        fitCenter().
                        into(viewHolder.talk_pic_iv);
            }
        } else {
            // GIF detection for remote items checks the full imageUrl, not the thumbnail.
            if (photo.imageUrl.endsWith(".gif")) {
                // A GIF in a multi-image grid, or a lone GIF whose full load already failed (state
                // 1), shows the thumbnail as a still with a GIF badge.
                if (photo.state == 1 || getCount() != 1) {
                    viewHolder.tvOutShow.setText("GIF");
                    viewHolder.tvOutShow.setVisibility(View.VISIBLE);
                    Glide.with(BaseLibConfig.getContext()).
                            asBitmap().
                            load(url).
                            override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                            placeholder(R.drawable.de_pic).
                            error(R.drawable.de_pic).
                            fitCenter().
                            into(viewHolder.talk_pic_iv);
                } else {
                    // A lone GIF first tries the full image through CacheOnlyModel, and the error
                    // request loads the thumbnail URL instead. On failure the listener sets state
                    // 1 and shows the badge, so a tap can start the full load.
                    Glide.with(BaseLibConfig.getContext()).
                            load(new CacheOnlyModel(photo.imageUrl)).
                            placeholder(R.drawable.de_pic).
                            error(Glide.with(BaseLibConfig.getContext()).load(url)).
                            listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    viewHolder.tvOutShow.setText("GIF");
                                    viewHolder.tvOutShow.setVisibility(View.VISIBLE);
                                    viewHolder.pbGifLoading.setVisibility(View.GONE);
                                    photo.state = 1;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Clears the spinner once the image arrives, whichever request
                                    // supplied it.
                                    viewHolder.pbGifLoading.setVisibility(View.GONE);
                                    return false;
                                }
                            }).
                            diskCacheStrategy(DiskCacheStrategy.DATA).
                            fitCenter().
                            into(viewHolder.talk_pic_iv);
                }
            } else {
                // Remote images that are not GIFs also try the full imageUrl through
                // CacheOnlyModel at original size, and fall back to the thumbnail bitmap on
                // failure.
                Glide.with(BaseLibConfig.getContext()).
                        asBitmap().
                        load(new CacheOnlyModel(photo.imageUrl)).
                        override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                        placeholder(R.drawable.de_pic).
                        error(Glide.with(BaseLibConfig.getContext()).asBitmap().
                                load(url)).
                        diskCacheStrategy(DiskCacheStrategy.DATA).
                        fitCenter().
                        into(viewHolder.talk_pic_iv);
            }
        }
    }

    /**
     * Collects imageUrl from every item in getList, including any past the nine shown, and passes
     * the tapped index as "whichPhoto". Registering before the launch lets events posted
     * afterwards reach this adapter.
     */
    private void viewPostImage(int p) {
        Intent intent = new Intent(context, ActivityBigPic.class);
        ArrayList<String> urls = new ArrayList<String>();
        for (ImageVO photo : getList()) {
            urls.add(photo.imageUrl);
        }
        intent.putStringArrayListExtra("imgsUrl", urls);
        intent.putExtra("whichPhoto", p);
        intent.putExtra("postId", postGid);
        registerEventBus();
        // Casts the context to Activity, so the adapter must be built with an Activity.
        ActivityManagerUtils.getManager().goTo((Activity) context, intent);
    }


    /**
     * Visible rows map to grid children by offset: with the first visible position 3 and 6
     * children, positions 3 to 8 are on screen, so position 5 is child 2. Off-screen positions get
     * a freshly built view from getView that is not shown.
     */
    private View getImageViewByPosition(int position) {
        int first = gridView.getFirstVisiblePosition();
        int last = first + gridView.getChildCount();
        View view = null;
        if (position >= first && position < last) {
            view = gridView.getChildAt(position - first);
        } else {
            view = getView(position, null, gridView);
        }
        return view;
    }

    /**
     * Holds a cell's image, its GIF badge text and its loading spinner, looked up once per
     * inflated cell.
     */
    class ViewHolder {
        ImageView talk_pic_iv;
        TextView tvOutShow;
        ProgressBar pbGifLoading;

        public ViewHolder(View convertView) {
            super();
            this.talk_pic_iv = (ImageView) convertView
                    .findViewById(R.id.talk_pic_iv);
            this.tvOutShow = (TextView) convertView
                    .findViewById(R.id.tvOutShow);
            this.pbGifLoading = (ProgressBar) convertView
                    .findViewById(R.id.pbGifLoading);
        }
    }
}
