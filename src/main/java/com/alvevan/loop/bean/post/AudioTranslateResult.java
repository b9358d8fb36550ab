/*
 * Speech recognition response holding an error code and message, a sample identifier and a list of
 * recognised texts.
 */
package com.alvevan.loop.bean.post;

import java.util.List;

public class AudioTranslateResult {
    public String corpus_no;//语音请求传入的音频样本唯一标识，调试使用
    public String err_msg;//Err_no对应的错误信息
    public int err_no;//语音识别错误码
    public List<String> result;//识别结果
    public String sn;
}
