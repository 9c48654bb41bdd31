package com.pay.wx.utils;

/**
 * WeChat's unified-order answer, field by field as its XML names them.
 */
public class OrderResult {
    public String return_code;
    public String return_msg;
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String prepay_id;
    public String trade_type;
}
