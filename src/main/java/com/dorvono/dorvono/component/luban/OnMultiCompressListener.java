/*
 * Callbacks invoked by launch: onStart before the work, then either onSuccess with the list or
 * onError.
 */
package com.dorvono.dorvono.component.luban;

import java.io.File;
import java.util.List;

/**
 * 多张图片压缩的回调（都在主线程）。
 */
public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
