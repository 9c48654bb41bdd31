/*
 * Sends the app's HTTP requests through XutilsManager and turns the JSON replies into beans handed
 * to an OnCompleteCallBack. Most endpoint methods build a URL from a fixed base plus query values
 * and POST it; in onResponse they parse the outer DataResult with fastjson, re-serialize its data
 * field through GsonUtils and parse that again into the target type. Parse exceptions and
 * transport failures are both reported through onFiled. One lazily created instance is shared
 * through getManager, and getData skips its request entirely when a proxy is set.
 */
package com.app.viplibrary.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.app.viplibrary.bean.DataResult;
import com.app.viplibrary.bean.OrderBean;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.bralevio.huaweimodule.HuaweiOrderResult;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求管理类
 */
public class NetManager {
    private static final String TAG = "TAG";
    /**
     * Created on the first getManager call and reused afterwards.
     */
    private static NetManager netManager;
    private static final String upPayUrl = "http://api.example/electrical_calculator/api/TRecords/HuaWeiPay";
    /**
     * Endpoints ending in "=" take the caller's value appended as-is by string concatenation.
     */
    private static final String searchOrderUrl = "http://api.example/electrical_calculator/api/TRecords/searchOrder?order=";
    private static final String orderUrl = "http://api.example/electrical_calculator/api/TRecords/newOrder?userId=";
    private static final String loginHWUrl = "http://api.example/electrical_calculator/api/users/huaWeiLogin?huaWeiId=";
    private static final String loginWXUrl = "http://api.example/electrical_calculator/api/users/wxLogin?wxId=";

    public static NetManager getManager() {
        if (netManager == null)
            netManager = new NetManager();
        return netManager;
    }

    /**
     * 判断手机是否处于网络代理中
     */
    public boolean isProxy(Context mContext) {
        // Only the system-property or android.net.Proxy check is used; the result is true when
        // both a host and a port are present.
        return isWifiProxy(mContext);
    }

    private boolean isWifiProxy(Context mContext) {
        // On Ice Cream Sandwich (API 14) and later the proxy is read from the http.proxyHost and
        // http.proxyPort system properties; earlier releases ask android.net.Proxy.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which the final check treats as no proxy; a non-numeric
            // port string makes parseInt throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(mContext);
            proxyPort = Proxy.getPort(mContext);
        }

        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    public void queryWXOrder(String code, final OnCompleteCallBack<UserBean> listener) {
        // The code is appended as the order query value, and the reply's data is parsed as a
        // UserBean.
        String url = searchOrderUrl + code;
        XutilsManager.getManager().xUtilsPost(url + "", null, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // Replies are wrapped in DataResult; its data is turned back into JSON and
                    // parsed again so it becomes the requested type.
                    DataResult dataResult = JSON.parseObject(result, DataResult.class);
                    UserBean userBean = JSON.parseObject(GsonUtils.moduleTojosn(dataResult.getData()), new TypeReference<UserBean>() {
                    });
                    // With a null listener the result is simply dropped.
                    if (listener != null) listener.onComplete(userBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "queryWXOrder解析时出现异常:" + e.getMessage());
                    if (listener != null) {
                        // Parse failures pass an empty message, while transport failures below are
                        // prefixed with a label.
                        listener.onFiled("");
                    }
                }
            }

            @Override
            public void onFail(String result) {
                Log.e(TAG, "queryWXOrder:" + result);
                if (listener != null) {
                    listener.onFiled("支付结果：" + result);
                }
            }
        });
    }

    public void getOrder(Context c, String userId, String money, final OnCompleteCallBack<OrderBean> listener) {
        String url = orderUrl + userId;
        // userId and money both go in the query string, for example userId "12" and money "6" give
        // ...newOrder?userId=12&money=6; the POST body is null.
        XutilsManager.getManager().xUtilsPost(url + "&money=" + money, null, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    DataResult dataResult = JSON.parseObject(result, DataResult.class);
                    OrderBean orderBean = JSON.parseObject(GsonUtils.moduleTojosn(dataResult.getData()), new TypeReference<OrderBean>() {
                    });
                    if (listener != null) listener.onComplete(orderBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析时出现异常");
                    if (listener != null) {
                        // Parse errors report a fixed message; transport failures append the
                        // server text.
                        listener.onFiled("创建订单失败");
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (listener != null) {
                    listener.onFiled("创建订单失败:" + result);
                }
            }
        });
    }

    /**
     * 上传支付结果
     */
    public void upPayResult(Context mContext, HuaweiOrderResult data, final OnCompleteCallBack<HuaweiOrderResult> listener) {
        // The payment result is sent as a JSON POST body, unlike the other endpoints, which use
        // query strings; it is logged before sending.
        String tojosn = GsonUtils.moduleTojosn(data);
        Log.e("HuaweiHelp", tojosn);
        XutilsManager.getManager().xUtilsPost(upPayUrl, tojosn, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Log.e(TAG, "结果：" + result);
                    DataResult dataResult = JSON.parseObject(result, DataResult.class);
                    HuaweiOrderResult huaweiOrderResult = JSON.parseObject(GsonUtils.moduleTojosn(dataResult.getData()), new TypeReference<HuaweiOrderResult>() {
                    });
                    if (listener != null) listener.onComplete(huaweiOrderResult);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析时出现异常");
                    if (listener != null) {
                        // The message carries the exception's toString, including its class name.
                        listener.onFiled("异常：" + e);
                    }

                }
            }

            @Override
            public void onFail(String result) {
                if (listener != null) {
                    listener.onFiled(result);
                }
            }
        });
    }

    /**
     * 华为登录
     */
    public void loginHW(Context mContext, String openID, final OnCompleteCallBack<UserBean> listener) {
        // openID is sent as the huaWeiId query value.
        String url = loginHWUrl + openID;
        XutilsManager.getManager().xUtilsPost(url, null, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    DataResult dataResult = JSON.parseObject(result, DataResult.class);
                    UserBean userBean = JSON.parseObject(GsonUtils.moduleTojosn(dataResult.getData()), new TypeReference<UserBean>() {
                    });
                    if (listener != null) listener.onComplete(userBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析时出现异常");
                    if (listener != null) {
                        listener.onFiled("异常：" + e);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (listener != null) {
                    listener.onFiled(result);
                }
            }
        });
    }

    /**
     * 微信登录
     */
    public void loginWX(String openID, final OnCompleteCallBack<UserBean> listener) {
        // openID is sent as the wxId query value.
        String url = loginWXUrl + openID;
        XutilsManager.getManager().xUtilsPost(url, null, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    DataResult dataResult = JSON.parseObject(result, DataResult.class);
                    UserBean userBean = JSON.parseObject(GsonUtils.moduleTojosn(dataResult.getData()), new TypeReference<UserBean>() {
                    });
                    if (listener != null) listener.onComplete(userBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析时出现异常");
                    if (listener != null) {
                        listener.onFiled("异常：" + e);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (listener != null) {
                    listener.onFiled(result);
                }
            }
        });
    }


    /**
     * 获取首页数据
     */
    public void getData(Context mContext, final String dataUrl, final OnCompleteCallBack<List<CalculatorBean>> listener) {
        // When a proxy is detected the method returns without any callback, so the caller gets
        // neither onComplete nor onFiled.
        if (isProxy(mContext))
            return;
        // A GET to a caller-supplied URL; the reply is parsed straight into a CalculatorBean list
        // with no DataResult unwrapping.
        XutilsManager.getManager().xUtilsGet(dataUrl, null, new XutilsManager.XUtilsCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    ArrayList<CalculatorBean> gsonList = GsonUtils.getGsonList(result, CalculatorBean.class);
                    // A null list from GsonUtils ends the call with no callback at all.
                    if (listener != null && gsonList != null) listener.onComplete(gsonList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "获取首页数据解析时出现异常");
                    if (listener != null) listener.onFiled("异常：" + e);
                }
            }

            @Override
            public void onFail(String result) {
                Log.e(TAG, "获取首页数据onFail：" + result);
                if (listener != null) listener.onFiled(result);
            }
        });
    }

}
