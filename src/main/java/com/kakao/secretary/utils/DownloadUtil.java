/*
 * Lazily created singleton that hands each download to FileDownloadUtil, with a file name derived
 * from the url.
 */
package com.kakao.secretary.utils;

import com.kakao.club.util.FileDownloadUtil;
import com.lidroid.xutils.util.MD5Util;

/**
 * 下载文件到目录 saveDir，文件名为 url 的 MD5（同一 url 总落到同一个文件，调用方据此判断是否已下载）。
 * 下载本身交给 FileDownloadUtil，回调在主线程。
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    /**
     * Adds no methods; it only gives callers a listener type in this package that FileDownloadUtil
     * still accepts.
     */
    public interface OnDownloadListener extends FileDownloadUtil.OnDownloadListener {
    }

    /**
     * synchronized so that concurrent first calls share one instance.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void download(String url, String saveDir, OnDownloadListener listener) {
        FileDownloadUtil.getInstance().download(url, saveDir, MD5Util.stringToMD5(url), listener);
    }
}
