/*
 * Scanner screen that decides where each decoded code leads. The inherited scanner calls
 * handleDecodeInternally, which opens a web view for URI results. For TEXT results it parses JSON
 * into a BaseQRCode and opens a web page or a post detail depending on msgType. Every other case
 * goes to fail. Each route that opens a screen sets RESULT_OK and then finishes, so a caller that
 * used launch with a request code sees success.
 */
package com.kakao.club.clubqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityWebView;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;

import java.util.regex.Pattern;

public class ActivityScan extends ActivityScanQrcode {
    /**
     * Shared Gson instance, used only to parse TEXT results into BaseQRCode.
     */
    private static Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityScan.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity because it is cast for startActivityForResult; any other
     * Context throws ClassCastException.
     */
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityScan.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner closes as soon as a screen it started reports RESULT_OK; other result codes
        // keep it open for another scan.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void handleDecodeInternally(Result result, ResultHandler resultHandler, Bitmap barcodeBitmap) {
        // The type name from the result handler picks the branch; only "URI" and "TEXT" are
        // handled here directly.
        String parsedResultType = resultHandler.getType().toString();
        if("URI".equals(parsedResultType)){//解析出来二维码内容是URL,如：http//baidu.com
            //跳转到webview
            Intent intent = new Intent();
            intent.setClass(aty, ActivityWebView.class);
            intent.putExtra("url", resultHandler.getDisplayContents());
            intent.putExtra("title", "");
            aty.startActivity(intent);
            // RESULT_OK is set before finish so that a caller using launch with a request code
            // receives it.
            setResult(RESULT_OK);
            finish();
        }else if("TEXT".equals(parsedResultType)){//解析出来二维码内容是Text,如：JustTestSomething(有可能其中不是纯文字，携带{},"等符号，为了防止外扫二维码出错)
            CharSequence contents = resultHandler.getDisplayContents();
            try{
                // Text that is not JSON throws and lands in the catch, which passes it to fail
                // like any unmatched case. For example, {"msgType":"ClubActivity","f_Param":"42"}
                // opens the post detail for "42", while the same object with msgType "web" opens
                // "42" in the web view.
                BaseQRCode qrCode = gson.fromJson(contents.toString(),BaseQRCode.class);
                if(qrCode != null){
                    if(TextUtils.equals("web",qrCode.getMsgType())){
                        if(!TextUtils.isEmpty(qrCode.getF_Param())){
                            ActivityWebView.start(this, qrCode.getF_Param(),"");
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            fail(resultHandler.getDisplayContents());
                        }
                    }else if(TextUtils.equals("ClubActivity",qrCode.getMsgType())){//打开动态详情
                        if(!TextUtils.isEmpty(qrCode.getF_Param())){
                            ActivityPostDetail.inter(mContext,qrCode.getF_Param());
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            fail(resultHandler.getDisplayContents());
                        }
                    }else {
                        fail(resultHandler.getDisplayContents());
                    }
                }else{
                    fail(resultHandler.getDisplayContents());
                }
            }catch (Exception e){
                fail(resultHandler.getDisplayContents());
            }
        }else{
            fail(resultHandler.getDisplayContents());
        }
    }


    /**
     * Last resort for every result that was not routed. Empty contents do nothing and leave the
     * scanner open. Text that the pattern accepts as an http or https address opens as a web page.
     * Anything else opens the same web view, but with isWebUrl set to false.
     */
    private void fail(CharSequence contents){
        if(!TextUtils.isEmpty(contents)){
            Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$");
            if(pattern.matcher(contents).matches()){
                Intent intent = new Intent();
                intent.setClass(aty, ActivityWebView.class);
                intent.putExtra("url", contents);
                intent.putExtra("title","");
                aty.startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }else{
                Intent intent = new Intent();
                intent.setClass(aty, ActivityWebView.class);
                intent.putExtra("url", contents);
                intent.putExtra("title","");
                intent.putExtra("isWebUrl",false);
                aty.startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
