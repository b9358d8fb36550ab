/*
 * Adds shared fields and a signature to form posts whose URL contains "notify" or "oauth", and
 * lets every other request pass through unchanged. The original encoded fields are copied into a
 * new form, then appcode, agent and a millisecond timestamp are added after them. The rebuilt body
 * replaces the old one under the same HTTP method. All final fields are hashed in name order
 * together with the endpoint name and the configured key, and the digest is added to the URL as
 * the "sign" query parameter.
 */
package com.kakao.secretary.repository.interceptor;

import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OauthSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        //如果是表单
        if(request.body() instanceof FormBody && (request.url().url().toString().contains("notify")
                || request.url().url().toString().contains("oauth"))){
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();

            for (int i = 0; i < formBody.size(); i++){
                formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            // The stored "Compensationtime" offset, zero when absent, is added to the device clock
            // before it is formatted, so the sent time can be moved to match the server.
            long currTime = AbStdDateUtils.getCurrentDateToLong() + SharedPreferencesUtils.getInstance().getLongValue("Compensationtime",0L);
            //appCode, agent, time
            formBuilder.addEncoded("appcode", EnvironmentalConfig.sOauthCode);
            formBuilder.addEncoded("agent", "android");
            formBuilder.addEncoded("time", AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDateByLongTime(currTime), "yyyyMMddHHmmssSSS"));
            FormBody trueFormBody = formBuilder.build();
            builder.method(request.method(), trueFormBody);

            //计算签名值
            Map<String, String> params = new TreeMap<>();
            // The TreeMap sorts names case-sensitively, so the signature does not depend on field
            // order; a repeated name keeps only its last value in the signed map, though the body
            // still carries both.
            for(int i = 0; i < trueFormBody.size(); i++){
                params.put(trueFormBody.encodedName(i), trueFormBody.encodedValue(i));
            }
            String sign = oAuthSign(params, getApiName(request.url().url()));
            builder = builder.url(request.url().newBuilder().addEncodedQueryParameter("sign",sign).build());

        }
        return chain.proceed(builder.build());
    }

    /**
     * 获取当前接口的名称
     */
    private String getApiName(URL url){
        if(url == null){
            return "";
        }

        String path = url.toString();
        int pos = path.indexOf("?");
        if(pos > 0){
            path = path.substring(0, pos);
        }

        String[] nodes = path.split("/");

        return nodes[nodes.length - 1];
    }

    /**
     * 签名
     */
    private String oAuthSign(Map<String, String> params, String apiName){
        String sb;
        try {
            sb = "";
            for(String key : params.keySet()){
                String value = params.get(key);
                // Keys are lowercased and the already form-encoded values are passed through
                // URLEncoder, giving "agent=android&appcode=…&time=…"; an encoding failure makes
                // the whole signature an empty string.
                sb = sb + key.toLowerCase(Locale.ROOT) + "="+ URLEncoder.encode(value, "UTF-8") +"&";
            }
        } catch (Exception e) {
            return "";
        }
        // Removes the trailing "&"; the map is never empty here because three fields are always
        // added before signing.
        String paramsSign = sb.substring(0, sb.length() - 1);

        // The hash input is the lowercase API name, then the joined pairs, then the lowercase key,
        // with no separators between them.
        return AbMD5.stringToMD5(apiName.toLowerCase(Locale.ROOT) + paramsSign + EnvironmentalConfig.sOauthKey.toLowerCase(Locale.ROOT));
    }
}
