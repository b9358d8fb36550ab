/*
 * Shows one full-size image from a URL argument in a zoomable PhotoView. GIF URLs load as
 * drawables, and all others load as bitmaps at their original size. Both go through a progress
 * target that drives the progress bar and hint. Each successful bitmap load broadcasts an event
 * carrying this page's position. A tap closes the host activity. A long press opens a menu that
 * can save the image and, for bitmaps, offers to open a QR code decoded from the pixels.
 */
package com.kakao.club.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.PhotoSaveWindow;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.glide.MyProgressTarget;
import com.telnono.main.baseplatform.util.ToastUtils;

/*
图片大图的显示生成*/
public class FragmentImageViewer extends BaseFragment {
    private PhotoView photoView;
    private boolean isAvatar;
    private String url;
    /**
     * Page index echoed as the "what" of the load-ready event; it is -1 when the argument is
     * missing.
     */
    private int position;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView hint;
    /**
     * Built in initView; the long-press handler sets its QR state and the two click handlers read
     * it back.
     */
    private PhotoSaveWindow menuWindow;

    /**
     * initView reads these three keys back from the arguments. A fragment created without this
     * factory has null arguments, and initView then throws.
     */
    public static FragmentImageViewer getInstance(boolean isAvatar, String url, int position) {
        FragmentImageViewer fragment = new FragmentImageViewer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAvatar", isAvatar);
        bundle.putString("url", url);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.item_index_body_big_pic;
    }

    @Override
    public void initView(View view) {
        Bundle arg = getArguments();
        url = arg.getString("url");
        isAvatar = arg.getBoolean("isAvatar", false);
        position = arg.getInt("position", -1);
        photoView = (PhotoView) view.findViewById(R.id.louimg);
        progressLayout = (LinearLayout) view.findViewById(R.id.progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        hint = (TextView) view.findViewById(R.id.tv_progress_hint);
        photoView.setAdjustViewBounds(true);
        progressLayout.setVisibility(View.VISIBLE);
        Matrix matrix = new Matrix();
        // Copies the current supplementary zoom and pan matrix so it can be put back once the
        // loads have been started.
        photoView.getSuppMatrix(matrix);
        if (!StringUtil.isNull(url)) {
            // The test looks for ".gif" anywhere in the URL, so "a.gif?x=1" matches too. Loading
            // as a Drawable lets Glide supply a GifDrawable.
            if (url.contains(".gif")) {
                Glide.with(BaseLibConfig.getContext())
                        .load(url)
                        .error(R.drawable.transparent_drawable)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on to show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource instanceof GifDrawable) {
                                }
                                // Returning false lets the target receive the resource as usual.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .fitCenter()
                        .into(new MyProgressTarget(new DrawableImageViewTarget(photoView), url, progressBar, photoView,hint));
            } else {
                // SIZE_ORIGINAL keeps the source dimensions, so reginaziQrcode later reads the
                // full pixel grid. Avatars fall back to the large default avatar on error.
                Glide.with(BaseLibConfig.getContext())
                        .asBitmap()
                        .load(url)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(isAvatar ? R.drawable.avatar_default_big : R.drawable.transparent_drawable)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Every successful bitmap load notifies TViewWatcher with cmd 508
                                // and what set to the position; for example, position 3 sends what
                                // 3. GIF loads send no such event.
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCmd(508);
                                baseResponse.setWhat(position);
                                TViewWatcher.newInstance().notifyAll(baseResponse);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .into(new MyProgressTarget(new BitmapImageViewTarget(photoView), url, progressBar, photoView,hint));
            }
        } else {
            // With no URL, an avatar shows the default image and hides the progress layout, while
            // a non-avatar gets no image.
            if (isAvatar) {
                progressLayout.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.avatar_default_big);
            }
        }
        photoView.setSuppMatrix(matrix);
        // The first listener handles saving, and the second opens the QR text recognized during
        // the long press.
        menuWindow = new PhotoSaveWindow(getActivity(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                menuWindow.dismiss();
                // The menu is dismissed first, so it closes even when there is nothing to save.
                if (StringUtil.isNullOrEmpty(url)) {
                    return;
                }
                String savePath = "";
                // A GIF is saved as a GIF only when both the URL and the drawable say so.
                // Otherwise a BitmapDrawable is saved as a bitmap, and any other drawable leaves
                // savePath empty, which produces the failure toast.
                if (url.contains(".gif") && photoView.getDrawable() instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) photoView.getDrawable();
                    savePath = BitmapUtil.saveGifToGallery(context, gifDrawable);
                } else if (photoView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    savePath = BitmapUtil.saveImageToGallery(context, bitmap);
                }
                if (!StringUtil.isNullOrEmpty(savePath)) {
                    ToastUtils.showMessage(getActivity(), "图片已保存至" + savePath);
                } else {
                    ToastUtils.showMessage(getActivity(), "图片保存失败" + savePath);
                }
            }
        }, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                menuWindow.dismiss();
                // An empty QR string, as set when recognition found nothing, opens nothing.
                if (!TextUtils.isEmpty(menuWindow.getQrcodeStr())) {
                    ActivityWebView.start(getActivity(), menuWindow.getQrcodeStr(), "");
                }
            }
        });
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap anywhere on the image closes the whole host activity, not just this page.
                getActivity().finish();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a URL, no menu is shown.
                if (StringUtil.isNullOrEmpty(url)) {
                    return false;
                }
                // Only a BitmapDrawable exposes pixels to decode; GIFs and other drawables get the
                // menu with the QR option turned off.
                if(photoView.getDrawable() instanceof  BitmapDrawable) {//只有Bitmap的图片可以去识别二维码
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    Result qrcodeResult = reginaziQrcode(bitmap);
                    boolean hasQrcode = (qrcodeResult != null);
                    // The decoded text is handed to the menu only when a code was found.
                    menuWindow.showQrcodeRecognize(hasQrcode, hasQrcode ? qrcodeResult.getText() : null);
                    View parent = getActivity().findViewById(R.id.main);
                    menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    VdsAgent.showAtLocation((PopupWindow) menuWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                else{
                    menuWindow.showQrcodeRecognize(false,null);
                    View parent = getActivity().findViewById(R.id.main);
                    menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    VdsAgent.showAtLocation((PopupWindow) menuWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    /**
     * Copies the bitmap's ARGB pixels into an array of width times height ints; a 1080x1920 image
     * needs 2,073,600 entries. The array is wrapped as a luminance source and binarized with
     * HybridBinarizer, and a single QR code is decoded. Returns null when no code is found or the
     * code fails its checksum or format checks.
     */
    public Result reginaziQrcode(Bitmap pic) {
        int width = pic.getWidth();
        int height = pic.getHeight();
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组
        // An offset of 0 and a stride equal to the width lay out the rows back to back, which
        // matches what RGBLuminanceSource expects.
        pic.getPixels(pixels,0,width,0,0,width,height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
