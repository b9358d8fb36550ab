/*
 * Wraps one ZXing decode result: the constructor parses it once with ResultParser, and the type
 * and the display text are then read from that parsed form while the raw result stays available.
 */
package com.telnono.main.baseplatform.scan;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

/**
 * 扫码结果的解读：内容类型（URI、TEXT ...）与显示内容
 */
public class ResultHandler {

    private final Result rawResult;
    private final ParsedResult parsedResult;

    public ResultHandler(Result rawResult) {
        this.rawResult = rawResult;
        this.parsedResult = ResultParser.parseResult(rawResult);
    }

    public Result getRawResult() {
        return rawResult;
    }

    public ParsedResultType getType() {
        return parsedResult.getType();
    }

    /**
     * 显示用的内容（去掉回车）
     */
    public CharSequence getDisplayContents() {
        String contents = parsedResult.getDisplayResult();
        // A null display result becomes an empty string, and carriage returns are dropped, so
        // "a\r\nb" is shown as "a\nb".
        return contents == null ? "" : contents.replace("\r", "");
    }
}
