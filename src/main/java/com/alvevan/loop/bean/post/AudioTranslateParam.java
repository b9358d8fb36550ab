package com.alvevan.loop.bean.post;

public class AudioTranslateParam {
    public String format = "amr";//音频格式
    public int rate = 16000;//采样率
    public int channel = 1;//声道数，仅支持单人声1
    public int dev_pid = 1536;//输入法模型参数
    public String cuid;//用户唯一标识，用来区分用户
    public String token;//开放平台获取到的开发者access_token
    /**
     * Must equal the raw audio byte count before base64. speech is about 4/3 as long, e.g. 3000
     * bytes become 4000 characters.
     */
    public long len;//本地音频文件的原始数据（不含header）字节数
    public String speech;//本地音频文件的原始数据（不含header），上传时需要使用base64编码
}
