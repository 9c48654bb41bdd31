/*
 * Shows a VIP purchase screen with three plans, a one-time coupon and a pay button that runs
 * either a WxHelp or a HuaweiHelp flow. initView derives prices from the vipMoneyBean field and
 * the "yhMoney" coupon amount kept in SPManager. Each plan click rewrites that bean and its
 * labels. Paying sends the bean's current price times 100 to the server to create an order, then
 * starts the matching client payment. The WxHelp path then asks the server for the user, while the
 * HuaweiHelp path reports the purchase and confirms delivery; both store the updated user, post
 * event 10045 and finish.
 */
package com.app.viplibrary.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.viplibrary.R;
import com.app.viplibrary.bean.OrderBean;
import com.app.viplibrary.bean.VipMoneyBean;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.NetManager;
import com.bralevio.huaweimodule.HuaweiHelp;
import com.bralevio.huaweimodule.HuaweiOrderResult;
import com.bralevio.huaweimodule.UserBean;
import com.lzj.gallery.library.views.BannerViewPager;
import com.pay.wx.WxHelp;
import com.pay.wx.utils.WxPayBuild;
import com.pay.wx.utils.WxPayResultActivity;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.SPManager;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class Vip3Activity extends BaseActivity {
    /**
     * Selected plan as original price and price to pay. It starts at 128 and 68, the same pair the
     * permanent plan sets, and any coupon is subtracted from the second value.
     */
    private VipMoneyBean vipMoneyBean = new VipMoneyBean(128, 68);
    /**
     * Order handed to HuaweiHelp.pay, replaced on every payment attempt.
     */
    private HuaweiOrderResult huaweiOrderResult;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_vip3;
    }

    @Override
    public void init() {
        initBanner();
        initView();
    }

    private void initView() {
        ImageView img_never = findViewById(R.id.img_never);
        ImageView img_one_y = findViewById(R.id.img_one_y);
        ImageView img_one_m = findViewById(R.id.img_one_m);
        ImageView img_lq = findViewById(R.id.img_lq);
        ImageView imgPj = findViewById(R.id.img_pj);

        ImageView img_pay = findViewById(R.id.img_pay);
        TextView select_money = findViewById(R.id.select_money);
        TextView txt_msg = findViewById(R.id.txt_msg);
        TextView txt_yj = findViewById(R.id.txt_yj);
        TextView txt_yh = findViewById(R.id.txt_yh);
        TextView txt_mx = findViewById(R.id.txt_mx);
        TextView txt_yhj = findViewById(R.id.txt_yhj);
        TextView text_yl = findViewById(R.id.text_yl);
        TextView txt_gyh = findViewById(R.id.txt_gyh);
        LinearLayout ll_yh = findViewById(R.id.ll_yh);
        RelativeLayout rl_yhj = findViewById(R.id.rl_yhj);
        RelativeLayout rl_yhmx = findViewById(R.id.rl_yhmx);

        TextView kefuWX = findViewById(R.id.kefuWX);
        kefuWX.setOnClickListener(v -> {
            startActivity(new Intent(mContext, FanKuiDetailActivity.class));
        });

        // Users whose getIsNeverVip is 1 never see the coupon row. For others a stored amount of
        // 10 means the coupon was already claimed, so its button shows the claimed image and is
        // disabled.
        UserBean suerBean = UserManager.getSuerBean(mContext);
        int yhMoney = (Integer) SPManager.getInstance(mContext).getValue("yhMoney", 0);
        if (suerBean != null && suerBean.getIsNeverVip() == 1) {
            rl_yhj.setVisibility(View.GONE);
        } else {
            rl_yhj.setVisibility(View.VISIBLE);
            if (yhMoney == 10) {
                img_lq.setImageResource(R.mipmap.ylq);
                img_lq.setEnabled(false);
            } else {
                img_lq.setImageResource(R.mipmap.lq);
            }
        }
        // The permanent plan recomputes its pay price from 68 on every click instead of
        // subtracting from the current value, so switching plans back and forth never deducts the
        // coupon twice; with a claimed coupon 68 - 10 = 58.
        img_never.setOnClickListener(v -> {
            vipMoneyBean.setYjMoney(128);
            int yhMon = (Integer) SPManager.getInstance(mContext).getValue("yhMoney", 0);
            vipMoneyBean.setXjMoney(68 - yhMon);
            img_never.setImageResource(R.mipmap.yjj);
            img_one_y.setImageResource(R.mipmap.unyj);
            img_one_m.setImageResource(R.mipmap.unyy);
            select_money.setText("" + vipMoneyBean.getXjMoney());
            txt_msg.setText("已选永久");
            ll_yh.setVisibility(View.VISIBLE);
            txt_yj.setText("原价 " + vipMoneyBean.getYjMoney() + " 元");
            txt_yh.setText("优惠减 " + yhMon + " 元");
        });

        // The one-year and one-month plans use fixed prices and hide the discount row, so the
        // coupon never lowers them.
        img_one_y.setOnClickListener(v -> {
            vipMoneyBean.setYjMoney(98);
            vipMoneyBean.setXjMoney(38);
            img_one_y.setImageResource(R.mipmap.yj);
            img_never.setImageResource(R.mipmap.unyjj);
            img_one_m.setImageResource(R.mipmap.unyy);
            select_money.setText("" + vipMoneyBean.getXjMoney());
            txt_msg.setText("已选一年");
            ll_yh.setVisibility(View.GONE);
            txt_yj.setText("原价 " + vipMoneyBean.getYjMoney() + " 元");
        });

        img_one_m.setOnClickListener(v -> {
            vipMoneyBean.setYjMoney(38);
            vipMoneyBean.setXjMoney(18);
            img_one_m.setImageResource(R.mipmap.yy);
            img_never.setImageResource(R.mipmap.unyjj);
            img_one_y.setImageResource(R.mipmap.unyj);
            select_money.setText("" + vipMoneyBean.getXjMoney());
            txt_msg.setText("已选一月");
            ll_yh.setVisibility(View.GONE);
            txt_yj.setText("原价 " + vipMoneyBean.getYjMoney() + " 元");
        });
        img_pay.setOnClickListener(v -> {
            // A logged-in user pays the selected price times 100 as a string, so 58 becomes
            // "5800". AdContants.isWXHW picks the WxHelp or the HuaweiHelp route. Otherwise the
            // matching login screen opens and the purchase is not resumed afterwards.
            if (UserManager.isLogin(this)) {
                if (AdContants.isWXHW) {
                    getWxOrderId(vipMoneyBean.getXjMoney() * 100 + "");
                } else {
                    huaweiPay(vipMoneyBean.getXjMoney() * 100 + "");
                }
            } else {
                if (AdContants.isWXHW) {
                    startActivity(new Intent(this, LoginWXActivity.class));
                } else {
                    startActivity(new Intent(this, LoginHWActivity.class));
                }
            }
        });
        // The initial state matches the permanent plan: its image is selected and the coupon
        // detail panel is closed.
        img_never.setImageResource(R.mipmap.yjj);
        img_one_y.setImageResource(R.mipmap.unyj);
        img_one_m.setImageResource(R.mipmap.unyy);
        rl_yhmx.setVisibility(View.GONE);

        txt_mx.setOnClickListener(v -> {
            rl_yhmx.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.img_gbmx).setOnClickListener(v -> {
            rl_yhmx.setVisibility(View.GONE);
        });
        img_lq.setOnClickListener(v -> {
            // Claiming stores 10 under "yhMoney" and disables the button, so the deduction is
            // taken once. The total-saving label adds the coupon to the plan's own discount, e.g.
            // 128 - 68 + 10 = 70. Only the permanent plan (original price at least 128) lowers its
            // pay price, here to 58.
            SPManager.getInstance(mContext).setValue("yhMoney", 10);
            img_lq.setImageResource(R.mipmap.ylq);
            img_lq.setEnabled(false);

            int yhMoney1 = (Integer) SPManager.getInstance(mContext).getValue("yhMoney", 0);
            txt_yh.setText("优惠减" + yhMoney1 + "元");
            txt_yhj.setText("¥ -" + yhMoney1);
            text_yl.setText("已领卷 -¥" + yhMoney1);
            txt_gyh.setText("¥ -" + (vipMoneyBean.getYjMoney() - vipMoneyBean.getXjMoney() + yhMoney1));
            if (vipMoneyBean.getYjMoney() >= 128) {
                vipMoneyBean.setXjMoney(vipMoneyBean.getXjMoney() - yhMoney1);
                select_money.setText("" + vipMoneyBean.getXjMoney());
            }
        });

        // select_money shows the price minus the stored coupon before the bean is reduced below.
        // The bean drops only when the stored value is exactly 10, so txt_gyh reads 128 - 58 = 70
        // with the coupon and 128 - 68 = 60 without.
        select_money.setText(vipMoneyBean.getXjMoney() - yhMoney + "");
        txt_msg.setText("已选永久");
        ll_yh.setVisibility(View.VISIBLE);
        txt_yj.setText("原价 " + vipMoneyBean.getYjMoney() + " 元");
        txt_yh.setText("优惠减 " + yhMoney + " 元");

        int yhmoney = (Integer) SPManager.getInstance(mContext).getValue("yhMoney", 0);
        if (yhmoney == 10) {
            text_yl.setText("已领卷 -¥" + yhmoney);
            vipMoneyBean.setXjMoney(vipMoneyBean.getXjMoney() - yhmoney);
        } else {
            text_yl.setText("已领卷 -¥0");
        }
        txt_gyh.setText("¥ -" + (vipMoneyBean.getYjMoney() - vipMoneyBean.getXjMoney()));
        txt_yhj.setText("¥ -" + yhmoney);

    }

    private void getWxOrderId(String vipMoney) {
        // The loading view stays up while a non-null order continues to weixinPay; a null order or
        // an error hides it and shows a toast.
        showLoadView();
        Log.e("Help", "调起支付,创建订单");
        int userID = UserManager.getUserID(this);
        NetManager.getManager().getOrder(this, String.valueOf(userID), String.valueOf(vipMoney), new OnCompleteCallBack<OrderBean>() {
            @Override
            public void onComplete(OrderBean orderBean) {

                if (orderBean != null) {
                    weixinPay(orderBean, vipMoney);
                } else {
                    hideLoadView();
                    ToastUtil.showToast(Vip3Activity.this, "支付失败！");
                }
            }

            @Override
            public void onFiled(String t) {
                Log.e("Help", "pay：" + t);
                ToastUtil.showToast(Vip3Activity.this, "创建订单失败:" + t);
                hideLoadView();
            }
        });
    }

    /*
     * 微信支付
     * */
    private void weixinPay(OrderBean response, String money) {
        // The install check is repeated here, and the loading view is hidden if it fails. The
        // amount string is parsed back to an int for WxPayBuild, so it must be the plain integer
        // built by the pay click.
        WxHelp.init(this);
        boolean wxAppInstalled = WxHelp.isWxAppInstalled(this);
        if (!wxAppInstalled) {
            hideLoadView();
            ToastUtil.showToast(this, "请安装微信后在选择微信支付!");
            return;
        }
        int price = Integer.parseInt(money);
        WxPayBuild build = new WxPayBuild(this, response.getId(), response.getNotify_url(), "电工计算器VIP", price);
        WxHelp.wxPay(this, build, new WxPayResultActivity.IPayResult() {
            @Override
            public void payResult(boolean isSuccess, String message) {
                Log.e("Help", "支付结果：" + isSuccess + "支付消息：" + message);
                Log.e("Help", "回调地址：" + response.getNotify_url());
                // queryOrder runs whatever isSuccess is, so membership comes from the server's
                // order state.
                queryOrder(response.getId());
            }
        });
    }

    private void queryOrder(String order) {
        // A non-null user replaces the stored one, event 10045 is posted and the screen closes; an
        // error shows a toast and hides the loading view.
        NetManager.getManager().queryWXOrder(order, new OnCompleteCallBack<UserBean>() {
            @Override
            public void onComplete(UserBean userBean) {
                if (userBean != null) {
                    hideLoadView();
                    UserManager.addUser(Vip3Activity.this, userBean);
                    EventBusTools.sendEvent(new EventBusEvent<>(10045));
                    finish();
                }
            }

            @Override
            public void onFiled(String t) {
                ToastUtil.showToast(Vip3Activity.this, "支付失败!");
                hideLoadView();
            }
        });
    }

    /*
       华为支付
    */
    private void huaweiPay(String money) {
        showLoadView();
        Log.e("HuaweiHelp", "调起支付,创建订单");
        int userID = UserManager.getUserID(this);
        // This is the same order creation as the WxHelp path; the order id and amount then go to
        // the two-argument overload, which starts the client payment.
        NetManager.getManager().getOrder(this, String.valueOf(userID), String.valueOf(money), new OnCompleteCallBack<OrderBean>() {
            @Override
            public void onComplete(OrderBean orderBean) {
                if (orderBean != null) {
                    huaweiPay(orderBean.getId(), money);
                }
            }

            @Override
            public void onFiled(String t) {
                Log.e("HuaweiHelp", "pay：" + t);
                ToastUtil.showToast(Vip3Activity.this, "创建订单失败:" + t);
                hideLoadView();
            }
        });
    }

    public void huaweiPay(String orderID, String money) {
        Log.e("HuaweiHelp", "调起华为支付！");
        showLoadView("正在支付...");
        // The amount is the price times 100 from the pay click. If the returned data reports no
        // payment, the loading view is hidden and the flow ends; otherwise the data goes to
        // upPayResult.
        huaweiOrderResult = new HuaweiOrderResult("会员VIP", "1", orderID, money);
        HuaweiHelp.pay(this, huaweiOrderResult, new HuaweiHelp.IResult<HuaweiOrderResult>() {
            @Override
            public void complete(HuaweiOrderResult data, String message) {
                if (!data.isPayResult()) {
                    hideLoadView();
                    return;
                }
                Log.e("HuaweiHelp", "上报支付结果！" + message);
                upPayResult(data);
            }
        });

    }

    private void upPayResult(HuaweiOrderResult data) {
        showLoadView("支付中...");
        // Only a returned user whose getIsVip is 1 completes the purchase. The user is stored,
        // payCheck confirms the purchase data and event 10045 is posted. The coupon amount is
        // reset to 0 so the next visit shows no deduction, and the screen closes.
        NetManager.getManager().upPayResult(this, data, new OnCompleteCallBack<HuaweiOrderResult>() {
            @Override
            public void onComplete(HuaweiOrderResult result) {
                Log.e("HuaweiHelp", "准备通知华为发货");
                hideLoadView();
                if (result != null) {
                    if (result.getUsers() != null) {
                        UserBean users = result.getUsers();
                        if (users.getIsVip() == 1) {
                            UserManager.addUser(Vip3Activity.this, result.getUsers());
                            HuaweiHelp.payCheck(Vip3Activity.this, result.getInAppPurchaseData());
                            EventBusTools.sendEvent(new EventBusEvent<>(10045));
                            hideLoadView();
                            ToastUtil.showToast(Vip3Activity.this, "购买成功!");
                            SPManager.getInstance(mContext).setValue("yhMoney", 0);
                            finish();
                        }
                    }
                } else {
                    hideLoadView();
                }

            }

            @Override
            public void onFiled(String t) {
                Log.e("HuaweiHelp", t);
                ToastUtil.showToast(Vip3Activity.this, "支付错误:" + t);
                hideLoadView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to HuaweiHelp.onActivityResultForPay, with no request
        // code filtered out.
        HuaweiHelp.onActivityResultForPay(this, requestCode, resultCode, data);

    }


    private void initBanner() {
        // Loads the four remote banner images into the BannerViewPager and sets page margin,
        // indicator position, rounded corners and its start timer.
        BannerViewPager banner = findViewById(R.id.banner);
        List<String> banners = Arrays.asList("https://assets.example/ConfigData/Electrical2/b1.png"
                , "https://assets.example/ConfigData/Electrical2/b2.png"
                , "https://assets.example/ConfigData/Electrical2/b3.png"
                , "https://assets.example/ConfigData/Electrical2/b4.png");
        banner.initBanner(banners, true).addPageMargin(1, 40)
                .addPointMargin(0).addStartTimer(4).addPointBottom(0).addRoundCorners(12).finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {

                    }
                });
    }

}
