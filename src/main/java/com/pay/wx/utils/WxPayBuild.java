/*
 * Holds the fields of an app payment order and computes its signature. Both constructors fill a
 * fixed app id and merchant id, trade type "APP", a 16-character nonce from LazyUtils, and a body
 * made of the app name, "-" and the goods name. They differ only in where notify_url comes from.
 * The terminal IP starts empty and can be set afterwards, and sign() reads the fields at call
 * time, so setters must run before it. Getters return "" in place of null.
 */
package com.pay.wx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pay.wx.WxHelp;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 微信支付信息构建
 */
public class WxPayBuild {

    // 应用ID
    private String appid;
    // 商户号
    private String mch_id;
    // 随机字符串
    private String nonce_str;
    // 通知地址
    private String notify_url;
    // 商户订单号
    private String out_trade_no;
    // 总金额
    private int total_fee;
    // 终端IP
    private String spbill_create_ip;
    // 商品描述
    private String body;
    // 交易类型
    private String trade_type;

    /**
     * Uses a fixed notify_url instead of taking one from the caller.
     */
    public WxPayBuild(Context context, String out_trade_no, String good_name, int total_fee) {
        notify_url = "www.baidu.com";
        appid = "YOUR_WX_APP_ID";
        mch_id = "YOUR_MCH_ID";
        // The nonce is made once per instance, so repeated sign() calls on one object sign the
        // same nonce.
        nonce_str = LazyUtils.getRandomString(16);
        trade_type = "APP";
        spbill_create_ip = "";
        body = LazyUtils.getAppName(context) + "-" + good_name;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
    }

    public WxPayBuild(Context context, String out_trade_no, String notify_url, String good_name, int total_fee) {
        this.notify_url = notify_url;
        appid = "YOUR_WX_APP_ID";
        mch_id = "YOUR_MCH_ID";
        nonce_str = LazyUtils.getRandomString(16);
        trade_type = "APP";
        spbill_create_ip = "";
        body = LazyUtils.getAppName(context) + "-" + good_name;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
    }

    /**
     * 设置终端IP
     * @param spbill_create_ip
     */
    public void setSpbill_create_ip(String spbill_create_ip) {
        // Must be called before sign() for the IP to be signed; while it stays empty, the key is
        // left out.
        this.spbill_create_ip = spbill_create_ip;
    }

    /**
     * 签名
     * @return
     */
    public String sign() {
        // A TreeMap keeps keys in ascending String order, so the map handed to createSign is
        // sorted by parameter name whatever the insertion order.
        SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();
        // TextUtils.isEmpty is true for null and for "", so such fields are left out of the signed
        // set.
        if (!TextUtils.isEmpty(appid)) {
            parameters.put("appid", appid);
        }
        if (!TextUtils.isEmpty(body)) {
            parameters.put("body", body);
        }
        if (!TextUtils.isEmpty(mch_id)) {
            parameters.put("mch_id", mch_id);
        }
        if (!TextUtils.isEmpty(nonce_str)) {
            parameters.put("nonce_str", nonce_str);
        }
        if (!TextUtils.isEmpty(notify_url)) {
            parameters.put("notify_url", notify_url);
        }
        if (!TextUtils.isEmpty(out_trade_no)) {
            parameters.put("out_trade_no", out_trade_no);
        }
        if (!TextUtils.isEmpty(spbill_create_ip)) {
            parameters.put("spbill_create_ip", spbill_create_ip);
        }
        // total_fee is always included, as an Integer, even when it is 0.
        parameters.put("total_fee", total_fee);
        if (!TextUtils.isEmpty(trade_type)) {
            parameters.put("trade_type", trade_type);
        }

        String sign = WxHelp.createSign(parameters);

        LogUtils.showLog("sign --> " + sign);
        return sign;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getMch_id() {
        return mch_id == null ? "" : mch_id;
    }

    public String getNonce_str() {
        return nonce_str == null ? "" : nonce_str;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public String getOut_trade_no() {
        return out_trade_no == null ? "" : out_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip == null ? "" : spbill_create_ip;
    }

    public String getNotify_url() {
        return notify_url == null ? "" : notify_url;
    }

    public String getTrade_type() {
        return trade_type == null ? "" : trade_type;
    }
}
