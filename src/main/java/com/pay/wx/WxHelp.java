/*
 * Runs WeChat login and in-app payment through the open SDK, with all state held in static fields.
 * Login sends an auth request, then exchanges the returned code over HTTP for an openid, which
 * goes to the caller. Payment first looks up the public IP on a worker thread. It then posts a
 * signed XML order, parses the reply into OrderResult and, given a prepay_id, signs and sends a
 * PayReq. init must run first because iwxapi is only set there, and each wxLogin or wxPay call
 * replaces the stored activity and pay listener.
 */
package com.pay.wx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pay.wx.utils.HttpUtil;
import com.pay.wx.utils.LogUtils;
import com.pay.wx.utils.MD5;
import com.pay.wx.utils.OrderResult;
import com.pay.wx.utils.WxPayBuild;
import com.pay.wx.utils.WxPayResultActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WxHelp {



    private static final String PATH_CREATE_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    public static final String APP_ID = "YOUR_WX_APP_ID"; // 微信开放平台审核通过的应用APPID
    public static final String MCH_ID = "YOUR_WX_MCH_ID"; // 微信支付商户号
    public static final String NOTIFY_URL = "www.baidu.com"; // 接收微信支付异步通知回调地址
    public static final String API_KEY = "YOUR_WX_API_KEY"; // API密钥，在商户平台设置
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * SDK handle shared by login and payment; it stays null until init runs.
     */
    private static IWXAPI iwxapi;
    /**
     * Activity of the latest wxLogin or wxPay call, held weakly. wxCode2Token passes it to baseGet
     * for UI-thread delivery, and pay posts its missing-prepay_id failure on it.
     */
    private static WeakReference<Activity> weakReference;
    /**
     * Pay listener of the latest wxPay call; createOrder and pay report failures to it, and pay
     * hands it to WxPayResultActivity before sending.
     */
    private static WxPayResultActivity.IPayResult iPayResult = null;


    /**
     * Creates the shared handle without an app id, then registers APP_ID on it.
     */
    public static void init(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }


    /**
     * The listener is installed before the auth request goes out. On success the caller's
     * iLoginResult receives the openid from wxCode2Token, not the raw code; on failure it receives
     * the reason unchanged.
     */
    public static void wxLogin(Activity activity, WxPayResultActivity.ILoginResult iLoginResult) {
        weakReference = new WeakReference<>(activity);
        WxPayResultActivity.setLoginResult(new WxPayResultActivity.ILoginResult() {
            @Override
            public void loginResult(boolean success, String content) {
                if (success) {
                    //微信授权成功  content:返回的code
                    wxCode2Token(content,iLoginResult);
                } else {
                    //微信授权失败  content:失败原因
                    iLoginResult.loginResult(false,content);
                }
            }
        });

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }



    /**
     * Exchanges the auth code for a token and openid with a GET. Both keys must be present:
     * getString throws JSONException on a missing key, which leaves openId null. For example
     * {"access_token":"t","openid":"o1"} gives loginResult(true, "o1"), while {"errcode":1} ends
     * in the retry message.
     */
    private static void wxCode2Token(String code,WxPayResultActivity.ILoginResult iLoginResult) {
        //获取access_token
        String loginUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";

        // baseGet delivers on the stored activity's UI thread and drops both outcomes once that
        // activity is gone, so the login listener then hears nothing.
        HttpUtil.baseGet(weakReference.get(), loginUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void success(String value) {
                String openId = null;
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // The token value is discarded; the call only makes a missing access_token
                    // fail before openid is read.
                    jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Covers both a parse failure and an empty openid string.
                if (TextUtils.isEmpty(openId)) {
                    iLoginResult.loginResult(false,"登录失败，请重试");
                } else {
                    iLoginResult.loginResult(true,openId);
                }

            }

            @Override
            public void fail(String value) {
                iLoginResult.loginResult(false,value);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Uses its own handle, so it works whether or not init has run.
     */
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(APP_ID);
        return api.isWXAppInstalled();
    }





    /**
     * Creates the order only after the public IP lookup, because the order carries
     * spbill_create_ip. Everything after this point runs off the main thread: resultIp runs on the
     * lookup thread, and createOrder's reply arrives on an OkHttp thread.
     */
    public static void wxPay(Activity activity, WxPayBuild wxPayBuild, WxPayResultActivity.IPayResult payResult) {

        weakReference = new WeakReference<>(activity);
        iPayResult = payResult;
        getPublicIP(new IPublicIP() {
            @Override
            public void resultIp(String ipStr) {
                if (TextUtils.isEmpty(ipStr)) {
                    LogUtils.showLog("网络异常");
                    // resultIp runs on getPublicIP's worker thread, so the failure is posted to
                    // the activity's UI thread.
                    activity.runOnUiThread(() -> {
                        if (iPayResult != null) {
                            iPayResult.payResult(false, "网络异常");
                        }
                    });
                } else {
                    // The IP is set before createOrder serializes the build and calls sign().
                    wxPayBuild.setSpbill_create_ip(ipStr);
                    createOrder(wxPayBuild);
                }
            }
        });


    }


    // 转义 XML 特殊字符，避免字段内容破坏请求报文
    private static String escapeXml(Object value) {
        // htmlEncode replaces <, >, &, ' and " with entities, so "A&B" becomes "A&amp;B"; a null
        // value is written as the text "null".
        return TextUtils.htmlEncode(String.valueOf(value));
    }


    /**
     * Element order is fixed as written, and the sign element comes from wxPayBuild.sign().
     * basePost without an activity runs every callback here on an OkHttp thread, so the failure
     * listeners below are called off the main thread. pay, by contrast, posts its own failure to
     * the UI thread.
     */
    private static void createOrder(WxPayBuild wxPayBuild) {


        StringBuilder param = new StringBuilder();
        param.append("<xml>\n");
        param.append("<appid>" + escapeXml(wxPayBuild.getAppid()) + "</appid>\n");
        param.append("<body>" + escapeXml(wxPayBuild.getBody()) + "</body>\n");
        param.append("<mch_id>" + escapeXml(wxPayBuild.getMch_id()) + "</mch_id>\n");
        param.append("<nonce_str>" + escapeXml(wxPayBuild.getNonce_str()) + "</nonce_str>\n");
        param.append("<notify_url>" + escapeXml(wxPayBuild.getNotify_url()) + "</notify_url>\n");
        param.append("<out_trade_no>" + escapeXml(wxPayBuild.getOut_trade_no()) + "</out_trade_no>\n");
        param.append("<spbill_create_ip>" + escapeXml(wxPayBuild.getSpbill_create_ip()) + "</spbill_create_ip>\n");
        param.append("<total_fee>" + escapeXml(wxPayBuild.getTotal_fee()) + "</total_fee>\n");
        param.append("<trade_type>" + escapeXml(wxPayBuild.getTrade_type()) + "</trade_type>\n");
        param.append("<sign>" + escapeXml(wxPayBuild.sign()) + "</sign>\n");
        param.append("</xml>");


        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), param.toString());

        HttpUtil.basePost(PATH_CREATE_ORDER, body, new HttpUtil.HttpRequestCallback() {
            @Override
            public void success(String content) {


                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser xmlPullParser = factory.newPullParser();
                    xmlPullParser.setInput(new StringReader(content));
                    // Only START_TAG events with a listed name are kept. nextText reads the
                    // element's text and leaves the parser on its end tag, which next() then
                    // passes. The root element and any unlisted element match nothing and are
                    // skipped.
                    int event = xmlPullParser.getEventType();

                    OrderResult orderResult = new OrderResult();
                    while (event != XmlPullParser.END_DOCUMENT) {
                        String nodeName = xmlPullParser.getName();
                        switch (event) {
                            case XmlPullParser.START_TAG:

                                if ("return_code".equals(nodeName)) {
                                    orderResult.return_code = xmlPullParser.nextText();
                                } else if ("return_msg".equals(nodeName)) {
                                    orderResult.return_msg = xmlPullParser.nextText();
                                } else if ("appid".equals(nodeName)) {
                                    orderResult.appid = xmlPullParser.nextText();
                                } else if ("mch_id".equals(nodeName)) {
                                    orderResult.mch_id = xmlPullParser.nextText();
                                } else if ("nonce_str".equals(nodeName)) {
                                    orderResult.nonce_str = xmlPullParser.nextText();
                                } else if ("sign".equals(nodeName)) {
                                    orderResult.sign = xmlPullParser.nextText();
                                } else if ("result_code".equals(nodeName)) {
                                    orderResult.result_code = xmlPullParser.nextText();
                                } else if ("prepay_id".equals(nodeName)) {
                                    orderResult.prepay_id = xmlPullParser.nextText();
                                } else if ("trade_type".equals(nodeName)) {
                                    orderResult.trade_type = xmlPullParser.nextText();
                                }
                                break;
                        }
                        event = xmlPullParser.next();
                    }

                    // pay is reached after any complete parse, even when return_code or
                    // result_code report failure; pay detects that case only through an empty
                    // prepay_id.
                    pay(wxPayBuild, orderResult);

                } catch (XmlPullParserException | IOException e) {
                    e.printStackTrace();
                    if (iPayResult != null) {
                        iPayResult.payResult(false, "订单繁忙，请重新下单");
                    }
                }


            }

            @Override
            public void fail(String value) {
                if (iPayResult != null) {
                    iPayResult.payResult(false, "网络繁忙，请重新下单");
                }

            }

            @Override
            public void complete() {

            }
        });
    }



    /**
     * Without a prepay_id, posts a failure on the stored activity's UI thread and stops. Otherwise
     * appId and nonceStr come from the order reply and partnerId from the build. timeStamp is in
     * seconds: 1234567890123 ms becomes "1234567890".
     */
    private static void pay(WxPayBuild wxPayBuild, OrderResult orderResult) {

        if (TextUtils.isEmpty(orderResult.prepay_id)) {
            weakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (iPayResult != null) {
                        iPayResult.payResult(false, "订单繁忙，请重新下单");
                    }
                }
            });

            return;
        }




        PayReq request = new PayReq();
        request.appId = orderResult.appid;
        request.partnerId = wxPayBuild.getMch_id();
        request.prepayId = orderResult.prepay_id;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = orderResult.nonce_str;
        request.timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        // TreeMap keeps keys in ascending order, so createSign joins them as appid, noncestr,
        // package, partnerid, prepayid, timestamp. These lowercase names are what get signed, not
        // the PayReq field names.
        SortedMap<Object, Object> params = new TreeMap<>();

        params.put("appid", request.appId);
        params.put("noncestr", request.nonceStr);
        params.put("partnerid", request.partnerId);
        params.put("prepayid", request.prepayId);
        params.put("package", request.packageValue);
        params.put("timestamp", request.timeStamp);


        request.sign = createSign(params);
        // The listener is handed over before sendReq, so WxPayResultActivity already holds it when
        // the request goes out.
        WxPayResultActivity.setIPayResult(iPayResult);
        iwxapi.sendReq(request);


    }





    /**
     * Joins each entry as k=v& in sorted key order, skipping null or empty values and the keys
     * sign and key. It then appends key=API_KEY and returns MD5.MD5Encode of the result,
     * upper-cased. For example {a=1, b="", c=3} signs "a=1&c=3&key=" followed by API_KEY. Keys
     * must be Strings, or the cast throws ClassCastException.
     */
    public static String createSign(SortedMap<Object, Object> params) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<Object, Object>> es = params.entrySet();// 所有参与传参的参数按照ascii排序（升序）
        Iterator<Map.Entry<Object, Object>> it = es.iterator();

        while (it.hasNext()) {

            Map.Entry<Object, Object> entry = it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k)
                    && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        // The key pair always comes last, whatever the sort order.
        sb.append("key=" + API_KEY);
        return MD5.MD5Encode(sb.toString(), "UTF-8")
                .toUpperCase();
    }



    /**
     * Called on getPublicIP's worker thread, with an empty string when the lookup fails.
     */
    public interface IPublicIP {
        void resultIp(String ip);
    }

    public static void getPublicIP(IPublicIP iPublicIP) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String ip = "";
                java.net.URLConnection connection = null;
                try {
                    java.net.URL url = new java.net.URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    connection = url.openConnection();
                    // The cast relies on the http URL above producing an HttpURLConnection.
                    if (((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        StringBuilder response = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null)
                            response.append(line + "\n");
                        inputStream.close();
                        // 从反馈的结果中提取出IP地址
                        int start = response.indexOf("{");
                        int end = response.indexOf("}");
                        // end must follow start, so a body without a brace pair is skipped.
                        // Cutting at the first "}" means only a flat object parses whole.
                        if (start >= 0 && end > start) {
                            String json = response.substring(start, end + 1);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                ip = jsonObject.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including after an IOException.
                    if (connection != null) ((HttpURLConnection) connection).disconnect();
                }
                LogUtils.showLog("ip====" + ip);
                iPublicIP.resultIp(ip);
            }
        }).start();
    }


}
