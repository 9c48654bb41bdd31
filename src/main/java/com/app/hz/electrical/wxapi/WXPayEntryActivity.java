/*
 * Reuses WxPayResultActivity unchanged as this package's WXPayEntryActivity class.
 */
package com.app.hz.electrical.wxapi;

import com.pay.wx.utils.WxPayResultActivity;

public class WXPayEntryActivity extends WxPayResultActivity {
}
