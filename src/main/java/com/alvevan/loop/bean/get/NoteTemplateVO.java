/*
 * Holds a note template with its fields and picture rules; needAlbum and needCamera both build on
 * needUploadPic.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;
import java.util.List;

public class NoteTemplateVO implements Serializable
{
    private static final long serialVersionUID = -9188666096543652623L;

    // 模板id
    public long templateId;

    // 模板名称
    public String title;

    // 业务代码
    public String templateCode;

    public long tenantId;

    public String departmentId;

    // 当前模板的场景
    public int scene;

    public static final int SCENE_TYPE_NORMAL = 1;

    public static final int SCENE_TYPE_PM = 2;

    public int id;

    /**
     * true 经纬度必传
     **/
    public boolean useLocation;

    /**
     * 是否必须拍照
     **/
    public boolean pictureRequired;

    public boolean uploadPictures;

    public List<String> uploadPicturesMode;

    public List<NoteFieldVO> fields;

    public boolean needUploadPic()
    {
        // True only if uploadPictures is set and the mode list is non-null and non-empty;
        // short-circuiting keeps size() off a null list.
        return (uploadPictures && uploadPicturesMode != null && uploadPicturesMode.size() > 0);
    }

    public boolean needAlbum()
    {
        // Example: uploadPicturesMode ["2"] gives needAlbum false and needCamera true; ["1","2"]
        // gives both true.
        return needUploadPic() && uploadPicturesMode.contains("1");
    }

    public boolean needCamera()
    {
        return needUploadPic() && uploadPicturesMode.contains("2");
    }
}
