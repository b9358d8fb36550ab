/*
 * Static helpers for camera capture, gallery picking, thumbnail decoding, JPEG compression to temp
 * files and Base64 conversion. Entry points that need the camera or storage first ask for
 * permissions through AbRxPermission, open the camera or picker only in onOk, and otherwise show a
 * toast. The camera path writes a time-named JPEG under DIR and keeps its Uri and absolute path in
 * the static fields u and fileName, so each call overwrites the previous values. Temp-file helpers
 * decode through BitmapUtil, shrink with a compressImage and save with FileUtil.saveFileToSDCard.
 */
package com.telnono.main.baseplatform.picture.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class PhotoUtil {
    public static final int SELECT_PICTURE = 1;
    /**
     * Request code that camera falls back to when the caller passes zero or less, as the
     * permission-checked camera(Activity) does with -1.
     */
    public static final int TAKE_PHOTO_REQUEST = 2;
    public static final int SELECT_PHOTO = 2;
    public static final int Clip_PIC = 3;
    /**
     * Root folder on external storage for captured photos; camera creates it when it is missing.
     */
    public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "willtalk";
    public static final String IMGDIR = DIR + "picture" + File.separator;
    public static String name = IMGDIR + "temp.jpeg";
    public static String ICON = DIR + "icon.jpeg";
    public static int width = 0;
    public static int hight = 0;
    /**
     * Uri of the most recent camera target file, shared static state replaced by every camera
     * call.
     */
    public static Uri u;
    /**
     * Absolute path of the same camera target, set together with u just before the camera starts.
     */
    public static String fileName = "";
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    
    /**
     * @param file 本地文件
     * @return 缩率图
     */
    public static Bitmap extractThumbnail(String file) {
        // The first pass decodes only outWidth and outHeight without allocating pixels; the flag
        // is then cleared so the second decodeFile returns a real bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // 按较长的一边计算取样率
        float hh = 90f;// 缩略图目标高度
        float ww = 90f;// 缩略图目标宽度
        int be = 1;
        // The sample rate follows the longer side against 90: a 1000x500 image gives be =
        // (int)(1000/90) = 11 and a 100x200 image gives (int)(200/90) = 2. Square images, and
        // images no larger than 90 on their long side, keep be = 1.
        if (w > h && w > ww) {
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / hh);
        }
        if (be <= 0) be = 1;
        options.inSampleSize = be;// 设置缩放比例
        // Returns null when the file cannot be decoded, as decodeFile does.
        return BitmapFactory.decodeFile(file, options);
    }
    
    public static void camera(Activity activity) {
        // Asks for both storage permissions and the camera permission together; only onOk launches
        // the camera, passing -1 so that the default request code is used.
        AbRxPermission.checkPermission(activity, new RxCallBack() {
            @Override
            public void onOk() {
                PhotoUtil.camera(activity, -1);
            }
            
            @Override
            public void onCancel() {
                AbToast.show("请打开相机权限！");
            }
            
            @Override
            public void onNeverAsk(Activity activity, String permission) {
                AbToast.show("请打开相机权限！");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
    
    /**
     * methord used to call the camera
     */
    public static File camera(Activity activity, int requestCode) {
        File photoFile = null;
        // 判断sd存储是否挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // 以当前时间生成文件名
                String uuid = callTime();
                // 打开创建文件夹以willtalk命名的SD卡文件夹
                File file = new File(DIR);
                // 判断是否存在该文件夹
                if (!file.exists()) {
                    // 如果不存在,就强制创建该文件
                    file.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 创建拍照照片文件
                photoFile = new File(file, uuid + ".jpeg");
                // The Uri is stored in u and also passed as EXTRA_OUTPUT, so the camera app is
                // asked to write the full image to photoFile.
                u = AbFileUtils.getFileUri(activity, photoFile);
                intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                fileName = photoFile.getAbsolutePath();
                // A requestCode above zero is used as given; zero or a negative value falls back
                // to TAKE_PHOTO_REQUEST.
                activity.startActivityForResult(intent, requestCode > 0 ? requestCode : PhotoUtil.TAKE_PHOTO_REQUEST);
            } catch (ActivityNotFoundException e) {
                // When no app handles the capture intent, the method returns null, yet u and
                // fileName already point at the unused target.
                photoFile = null;
                ToastUtils.showToast(activity, "没有找到储存目录");
            }
        } else {
            ToastUtils.showToast(activity, "没有储存卡");
        }
        // The returned file is only the target the camera app is asked to write; it is not created
        // here.
        return photoFile;
    }
    
    /**
     * 压缩图片并保存到temp目录
     */
    public static String creatTempFile(Context context, String imagePath, String picName) {
        // Returns an empty string, not null, when BitmapUtil gives no bitmap; otherwise the image
        // is decoded again, compressed by BitmapUtil.compressImage and saved as picName under the
        // temp folder.
        Bitmap bitmap = BitmapUtil.getimage(context, imagePath);
        if (bitmap == null) {
            return "";
        }
        String filePath = FileUtil.saveFileToSDCard("temp", picName, BitmapUtil.compressImage(BitmapUtil.getimage(context, imagePath)));
        return filePath;
    }
    
    public static String callTime() {
        // Concatenates year, month (+1 because Calendar months start at 0), day, hour, minute and
        // second with no padding or separators, so names differ in length and are unique only to
        // the second.
        long time_tmp = new Date().getTime();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(new Date(time_tmp));
        // 获取系统时间为名称获取时间作为图片名称
        String imgName = "" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DATE) + c.get(Calendar.HOUR_OF_DAY)
                + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND);
        return imgName;
    }
    
    public static String createTempFileWithSize(String imagePath, String picName, Integer size) {
        // size is passed straight to BitmapUtil.getimage; an image that cannot be decoded yields
        // an empty string instead of a path.
        Bitmap bitmap = BitmapUtil.getimage(imagePath, size);
        if (bitmap == null) {
            return "";
        }
        // Uses this class's compressImage, which recycles bitmap.
        String filePath = FileUtil.saveFileToSDCard("temp", picName, compressImage(bitmap));
        return filePath;
    }
    
    public static String createTempFile(String imagePath, String picName) {
        // Applies a fixed size of 1080 for the common case.
        return createTempFileWithSize(imagePath, picName, 1080);
    }
    
    /**
     * 将图片压缩至1MB以内
     */
    public static byte[] compressImage(Bitmap image) {
        // The loop compares the length divided by 1024 (integer division) with 1024, so it stops
        // once the JPEG is below 1025 KB, that is, under 1,049,600 bytes.
        int size = 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);        //质量压缩方法，这里压缩options%，把压缩后的数据存放到baos中
        // Each pass halves the quality with integer division: 100, 50, 25, 12, 6, 3, 1, 0. For
        // example, a 3 MB result at 100 is re-encoded at 50, and then at 25 if it is still above
        // the limit.
        while (baos.toByteArray().length / size > size) {
            baos.reset();
            //重置baos即清空baos
            options /= 2;
            //每次质量减半
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
            // The input bitmap is recycled here, so callers must not draw or reuse it after this
            // call.
            if (!image.isRecycled()) {
                image.recycle();
            }
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream keeps its buffer after close, so the compressed bytes are still
        // returned.
        return baos.toByteArray();
    }
    
    /**
     * create a bitmap to String
     */
    public static String imgToBase64(String imgPath) {
        String base64;
        Bitmap bitmap = null;
        // A null or empty path and a file that cannot be decoded both end in a null result.
        if (imgPath != null && imgPath.length() > 0) {
            bitmap = readBitmap(imgPath);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 100 whatever the source format; Base64.DEFAULT wraps
            // the encoded text with line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] bytes = os.toByteArray();
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure while encoding returns null; the finally block still flushes and closes
            // the stream.
            return null;
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }
    
    /**
     * read from path to create a bitmap
     */
    private static Bitmap readBitmap(String imgPath) {
        try {
            // decodeFile already returns null for data it cannot read; the catch turns thrown
            // exceptions into null as well.
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Decode string into byte[]
     */
    public static byte[] decodeBase64String(String base64header) {
        // Decodes with DEFAULT flags, the same flags imgToBase64 uses, and takes the string's
        // bytes in the platform default charset.
        return Base64.decode(base64header.getBytes(), Base64.DEFAULT);
    }
    
    /**
     * start the PhotoSingleSelectActivity
     *
     * @param activity        activity
     * @param requestCode     requestCode
     * @param isShowTakePhoto isShowTakePhoto
     */
    public static void startPhotoSingleSelectActivity(Activity activity, int requestCode, boolean isShowTakePhoto) {
        // Requests both storage permissions; the single picker opens only in onOk, with the
        // caller's requestCode and take-photo flag.
        AbRxPermission.checkPermission(activity, new RxCallBack() {
            @Override
            public void onOk() {
                PhotoSingleSelectActivity.startForResult(activity, requestCode, isShowTakePhoto);
            }
            
            @Override
            public void onCancel() {
                AbToast.show("请允许访问相册！");
            }
            
            @Override
            public void onNeverAsk(Activity activity, String permission) {
                AbToast.show("请允许访问相册！");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    
    /**
     * 多选图片
     */
    public static void startPhotoMultiSelectActivity(Activity activity, int requestCode, int currentSelectNum, int totalNum) {
        // Uses the same permission gate as the single picker; currentSelectNum and totalNum go
        // unchanged to PhotoMultiSelectActivity.startForResult.
        AbRxPermission.checkPermission(activity, new RxCallBack() {
            @Override
            public void onOk() {
                PhotoMultiSelectActivity.startForResult(activity, requestCode, currentSelectNum, totalNum);
            }
            
            @Override
            public void onCancel() {
                AbToast.show("请允许访问相册！");
            }
            
            @Override
            public void onNeverAsk(Activity activity, String permission) {
                AbToast.show("请允许访问相册！");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    
    /**
     * 多选图片，返回图片地址
     */
    public static void startPhotoMultiSelectActivity(Activity activity, int requestCode, int currentSelectNum, int totalNum, CallBack callBack) {
        AbRxPermission.checkPermission(activity, new RxCallBack() {
            @Override
            public void onOk() {
                // When the device has no albums, a toast is shown and no picker starts, so
                // callBack is never called.
                List<AlbumBean> albumList = AlbumData.getAlbumList(activity);
                if (albumList == null || albumList.size() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.pst_no_photo), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, PhotoMultiSelectActivity.class);
                    intent.putExtra("currentSelectNum", currentSelectNum);
                    intent.putExtra("totalNum", totalNum);
                    RxActivityResult.getInstance(activity).from(activity).startActivityForResult(intent, requestCode)
                            .subscribe(new Action1<ActivityResult>() {
                                @Override
                                public void call(ActivityResult result) {
                                    // callBack runs only for a matching request code, an OK result
                                    // and non-null data, so a cancelled pick never reaches it. The
                                    // list comes from the picUrls extra and is null if that extra
                                    // is absent.
                                    if (result.getRequestCode() == requestCode && result.isOk() && result.getData() != null) {
                                        List<String> list = result.getData().getStringArrayListExtra("picUrls");
                                        if (null != callBack) {
                                            callBack.success(list);
                                        }
                                    }
                                }
                            });
                }
            }
            
            @Override
            public void onCancel() {
                AbToast.show("请允许访问相册！");
            }
            
            @Override
            public void onNeverAsk(Activity activity, String permission) {
                AbToast.show("请允许访问相册！");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    
    /**
     * 图片选择回调
     */
    public interface CallBack {
        /**
         * Receives the chosen picture paths from the picUrls result extra; the list can be null
         * when that extra is missing.
         */
        void success(List<String> picUrlData);
    }
}
