/*
 * Runs an in-app update check. The URL form fetches JSON through HttpUtil while the activity's
 * load view is showing, maps it to UpDataInfo with Gson, and passes it to the UpDataInfo form.
 * That form compares the remote versionCode with the installed package's versionCode. If the
 * remote one is newer, it shows a non-cancelable dialog whose confirm button downloads the APK
 * through DownloadUtils and opens it with LazyUtils. ICallback reports outcomes where the app
 * carries on; it is not called on forced exit, after a successful download, or when the package
 * lookup fails.
 */
package com.dalbelia.baseres.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.io.File;

public class AutoUpDataUtil {
    //升级数据接口
    public static final String CHECK_UP_URL = "https://update-host.example/ConfigData/Electrical2/check_updata_6.json";

    /**
     * complete is the single outcome hook. isSuccess is true both when the app is up to date and
     * when the user postpones, and false only when the user cancels after a failed query.
     */
    public interface ICallback{
        /**
         *
         * @param isSuccess 是否成功
         * @param msg 提示信息
         */
        void complete(boolean isSuccess, String msg);
    }


    /**
     * isForced decides the second button of the failure dialog. A forced check offers only retry
     * or process exit, so no callback arrives until a query succeeds.
     */
    public static void checkUpData(BaseActivity mActivity, String url, boolean isForced, ICallback iCallback) {
        mActivity.showLoadView();
        HttpUtil.baseGet(mActivity, url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void success(String value) {
                mActivity.hideLoadView();
                Gson gson = new Gson();
                UpDataInfo upDataInfo = gson.fromJson(value, UpDataInfo.class);
                checkUpData(mActivity, upDataInfo, iCallback);
            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(String msg) {
                mActivity.hideLoadView();
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false);
                builder.setTitle("温馨提示")
                        .setMessage("查询更新信息失败\n"+msg)
                        .setPositiveButton("重试", (dialog, which) -> {
                            dialog.dismiss();
                            // Retry calls this method again with the same arguments, which repeats
                            // the load view and the request.
                            checkUpData(mActivity,url, isForced,iCallback);
                        });
                if(isForced){
                    builder.setNegativeButton("退出", (dialog, which) -> {
                        dialog.dismiss();
                        System.exit(0);
                    });
                }else{
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        iCallback.complete(false, "未查询到更新信息");
                    });
                }
                builder.show();
            }
        });
    }

    @SuppressLint("CheckResult")
    public static void checkUpData(BaseActivity mActivity, UpDataInfo upDataInfo, ICallback iCallback) {
        PackageManager manager = mActivity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            int appCode = info.versionCode;
            // An update is offered only when the remote code is strictly greater. For example,
            // remote 2 against installed 2 takes the else branch and completes with true.
            if(upDataInfo.getVersionCode() > appCode){
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false);
                builder.setTitle("温馨提示")
                        .setMessage("检测到新版本 " + upDataInfo.getVersionName() + "\n"+ upDataInfo.getVersionMessage())
                        .setPositiveButton("立即更新", (dialog, which) -> {
                            // The APK is saved in the DownloadUtils.getPath directory and named
                            // after the remote version code, so versionCode 2 gives 2.apk. The
                            // load view is made non-cancelable so it stays up during the download.
                            String path = DownloadUtils.getPath(mActivity);
                            mActivity.showLoadView("正在下载更新包...");
                            mActivity.getLoadView().setCancelable(false);
                            DownloadUtils.downloadFile(mActivity, upDataInfo.getDownloadPath(), path, upDataInfo.getVersionCode()+".apk", new DownloadUtils.DownloadCallback() {
                                @Override
                                public void progress(int pro) {
                                    // Each progress report shows the load view again with the
                                    // percentage appended.
                                    mActivity.showLoadView("正在下载更新包..."+pro+"%");
                                }

                                @Override
                                public void fail() {
                                    ToastUtil.showToast(mActivity, "下载失败，请检查网络是否通畅");
                                    // A failed download shows the same update dialog again by
                                    // calling this method with the already parsed info, without
                                    // fetching it again.
                                    checkUpData(mActivity, upDataInfo, iCallback);
                                }

                                @Override
                                public void success(File file) {
                                    LazyUtils.openApk(mActivity, file);
                                }

                                @Override
                                public void complete() {
                                    mActivity.hideLoadView();
                                }
                            });
                        });
                // isBow marks a forced update. When it is true no postpone button is added, and
                // because the dialog is non-cancelable, updating is the only choice.
                if(!upDataInfo.isBow()){
                    builder.setNegativeButton("下次再说", (dialog, which) -> {
                        dialog.dismiss();
                        iCallback.complete(true, "下次再说");
                    });
                }
                builder.show();
            }else{
                iCallback.complete(true, "已是最新版");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson fills these private fields by name from the JSON. The getters turn null strings into
     * empty strings, and versionCode stays 0 when absent, so it is never newer than an installed
     * code of 0 or above.
     */
    public static class UpDataInfo {
        private int versionCode;
        private String versionName;
        private String versionMessage;
        private String downloadPath;
        private boolean isBow; //是否强制更新

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName==null ? "" : versionName;
        }

        public boolean isBow() {
            return isBow;
        }

        public String getVersionMessage() {
            return versionMessage==null ? "" : versionMessage;
        }

        public String getDownloadPath() {
            return downloadPath==null ? "" : downloadPath;
        }
    }

    /**
     * Prints the JSON that Gson produces for a sample UpDataInfo, which shows the field names the
     * update JSON carries, such as isBow and downloadPath.
     */
    public static void main(String[] args) {

        UpDataInfo upDataInfo = new UpDataInfo();
        upDataInfo.versionCode = 2;
        upDataInfo.versionName = "v1.2";
        upDataInfo.isBow = true;
        upDataInfo.versionMessage = "修复一些bug";
        upDataInfo.downloadPath = "https://update-host.example/AndroidInfo/Maotai/hangqing/2.apk";
        Gson gson = new Gson();
        String s = gson.toJson(upDataInfo);
        System.out.println(s);
    }
}
