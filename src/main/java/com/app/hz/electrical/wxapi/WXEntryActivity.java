/*
 * Reuses WxPayResultActivity unchanged as this package's WXEntryActivity class.
 */
package com.app.hz.electrical.wxapi;

import com.pay.wx.utils.WxPayResultActivity;

public class WXEntryActivity extends WxPayResultActivity {
}
