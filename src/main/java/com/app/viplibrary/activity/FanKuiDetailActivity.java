/*
 * Collects a feedback form and posts it to a feedback endpoint. The form holds a device model, a
 * category, a message and a contact. submit validates the fields into a FanKuiInfo, then a worker
 * thread posts 102 so that mHandler calls submitInfo on the main thread. The OkHttp callback
 * reports back with 200 when the body parses as JSON, or with 404 on failure. The handler then
 * shows a thank-you dialog that closes the screen, or a retry dialog; it drops every message once
 * the activity is finishing or destroyed.
 */
package com.app.viplibrary.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.viplibrary.R;
import com.app.viplibrary.utils.ToastUtil;
import com.bralevio.huaweimodule.HttpUtil;
import com.dalbelia.baseres.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FanKuiDetailActivity extends BaseActivity {



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Network callbacks can arrive after the user leaves, and showing a dialog on a
            // finishing or destroyed activity can throw, so late messages are ignored.
            if (isFinishing() || isDestroyed()) return;
            if (msg.what == 101) {
                hideLoadView();
            } else if (msg.what == 102) {
                // 102 comes from submit's worker thread and moves the start of the request onto
                // the main thread.
                submitInfo();
            } else if (msg.what == 200) {
                hideLoadView();
                ExitDialog exitDialog = new ExitDialog(FanKuiDetailActivity.this);
                exitDialog.getTvMessage().setText("非常感谢您的支持，我们会尽快处理。");
                // Success leaves a single button, and its listener replaces the default dismiss so
                // that confirming also closes the screen.
                exitDialog.getTvBtnExit().setVisibility(View.GONE);
                exitDialog.getTvBtnCancel().setText("确定");
                exitDialog.getTvBtnCancel().setOnClickListener(view -> {
                    exitDialog.dismiss();
                    finish();
                });
                exitDialog.show();
            } else if (msg.what == 404) {
                hideLoadView();
                ExitDialog exitDialog = new ExitDialog(FanKuiDetailActivity.this);
                exitDialog.getTvMessage().setText("网络异常，是否重新提交？");
                // On 404 the exit button abandons the form and closes the screen, while the
                // relabelled cancel button calls submitInfo again with the same FanKuiInfo.
                exitDialog.getTvBtnExit().setOnClickListener(view -> {
                    exitDialog.dismiss();
                    finish();
                });
                exitDialog.getTvBtnCancel().setText("确定");
                exitDialog.getTvBtnCancel().setOnClickListener(view -> {
                    exitDialog.dismiss();
                    submitInfo();
                });
                exitDialog.show();
            }
        }
    };

    @Override
    public int getContentView() {

        // Status bar styling runs as a side effect of supplying the layout id.
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);

        return R.layout.act_fk_detail;
    }

    private EditText etXinHao;
    private EditText etMessage;
    private EditText etCall;

    @Override
    public void init() {
        findViewById(R.id.imgBtnBack).setOnClickListener(v -> onBackPressed());

        TextView tvMessageLength = findViewById(R.id.tvMessageLength);

        ImageView img_gn = findViewById(R.id.img_gn);
        ImageView img_fk = findViewById(R.id.img_fk);
        // The two rows act as a radio pair: each one swaps the highlight images and sets the
        // category that submitInfo appends to the model field.
        findViewById(R.id.ll_gn).setOnClickListener(v -> {
            img_gn.setImageResource(R.mipmap.hong);
            img_fk.setImageResource(R.mipmap.hui);
            fanKuiInfo.category = "功能建议";
        });
        findViewById(R.id.ll_wt).setOnClickListener(v -> {
            img_gn.setImageResource(R.mipmap.hui);
            img_fk.setImageResource(R.mipmap.hong);
            fanKuiInfo.category = "问题反馈";
        });

        etXinHao = findViewById(R.id.etXinHao);
        etMessage = findViewById(R.id.etMessage);
        etCall = findViewById(R.id.etCall);
        findViewById(R.id.ll_wx).setOnClickListener(v -> openWX());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the message at 500 characters. Deleting the excess fires afterTextChanged
                // again, and that second pass, now at 500, updates the counter; pasting up to 520
                // characters deletes 20 and then shows (500/500).
                if (s.toString().length() > 500) {
                    s.delete(500, s.length());
                } else {
                    tvMessageLength.setText("(" + s.toString().length() + "/500)");
                }
            }
        });

        // Prefills the model as brand and model separated by a space, and the user can still edit
        // it.
        etXinHao.setText(Build.BRAND + " " + Build.MODEL);

    }

    /**
     * Copies the support id to the clipboard and toasts, then starts the launcher activity of
     * com.tencent.mm in a new task. If that package has no launch intent, getComponent throws on
     * null and the catch ends the method after the copy and the toast.
     */
    private void openWX() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", "support_id_example");
            clipboard.setPrimaryClip(clipData);
            ToastUtil.showToast(mContext, "客服微信已复制到剪切板");

            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(launchIntent.getComponent());
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Mutable form state shared by the category rows, submit and submitInfo; its defaults apply if
     * the user never taps a category row.
     */
    private static class FanKuiInfo {
        String xinghao = "";
        int type = 1;
        String category = "功能建议";
        String message = "";
        ArrayList<String> imgs = new ArrayList<>();
        String call = "";
    }

    private FanKuiInfo fanKuiInfo = new FanKuiInfo();

    private void submit() {
        String xinhao = etXinHao.getText().toString().trim();
        if (TextUtils.isEmpty(xinhao)) {
            ToastUtil.showToast(this, "请输入您的手机型号");
            return;
        }
        fanKuiInfo.xinghao = xinhao;

        String message = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, "请详细描述您要反馈的问题");
            return;
        }
        fanKuiInfo.message = message;
        // The type is fixed: getType("计算器2") always matches its own branch and yields 10003,
        // whatever category was picked.
        fanKuiInfo.type = getType("计算器2");

        // Unlike the model and the message, the contact is not trimmed, so a contact of only
        // spaces passes the check.
        String call = etCall.getText().toString();
        if (TextUtils.isEmpty(call)) {
            ToastUtil.showToast(this, "请留下您的联系方式");
            return;
        }
        fanKuiInfo.call = call;

        // The thread only posts 102, and submitInfo itself runs on the main thread through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(102);
            }
        }).start();
    }

    public final String Base_url = "https://pdf.app.example";

    /**
     * Shows the loading view, then enqueues an asynchronous POST whose callbacks run off the main
     * thread, so results go back through mHandler. The category travels inside the xinghao field:
     * model "X 1" with the default category is sent as "X 1-功能建议".
     */
    private void submitInfo() {
        showLoadView("正在提交反馈信息");
        RequestBody requestBody = new FormBody.Builder().add("xinghao", fanKuiInfo.xinghao + "-" + fanKuiInfo.category)
                .add("message", fanKuiInfo.message)
                .add("type", "" + fanKuiInfo.type)
                .add("call", fanKuiInfo.call)
                .build();
        Request request = new Request.Builder().url(Base_url + "/Pdf/FeedbackController/addFeedback").post(requestBody).build();
        Call call = HttpUtil.getInstant().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success only requires the body to parse as a JSON object; its content and the
                // HTTP status are not checked, and a null body sends no message.
                if (response.body() != null) {
                    String body = response.body().string();
                    try {
                        new JSONObject(body);
                        mHandler.sendEmptyMessage(200);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(404);
                    }
                }
            }
        });
    }

    /**
     * Maps a category label to its numeric type code; any unlisted label, including null, gives 1.
     */
    public int getType(String curType) {
        if ("产品使用".equals(curType)) {
            return 2;
        } else if ("功能建议".equals(curType)) {
            return 3;
        } else if ("Bug反馈".equals(curType)) {
            return 4;
        } else if ("机型支持".equals(curType)) {
            return 5;
        } else if ("网络异常".equals(curType)) {
            return 6;
        } else if ("其他".equals(curType)) {
            return 7;
        } else if ("计算器2".equals(curType)) {
            return 10003;
        } else {
            return 1;
        }
    }
}
