/*
 * Downloads an APK into a private upApk folder under the app's files directory, then hands it to
 * the system installer. download either offers to reuse a file of the same name already in that
 * folder, or clears the folder and starts a DownloadTask. The task streams the response into the
 * file in the background, while its UI-thread callbacks hold a partial wake lock, drive a progress
 * dialog and call installAPK on success. openFile builds an ACTION_VIEW intent: from Android 7.0
 * it uses a FileProvider content URI, and below that a plain file URI. fileUrl and mProgressDialog
 * are shared between download and the task, so one instance should run one download at a time.
 */
package com.dalbelia.admodule.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 下载apk文件并打开安装
 */

public class BaseDownload {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String fileUrl;
    private String basePath; //sd卡
    private String apkName; //apk名称
    private long downloadId;

    /**
     * Creates the upApk folder up front so later writes to fileUrl have a parent. If the folder
     * already exists, nothing changes.
     */
    public BaseDownload(Context context) {
        mContext = context;
        /**
         * 在应用的内部存储建立保存下载文件的目录（其他应用不能替换其中的apk），如果不存在，则新建该目录
         * 这里是创建upApk文件夹
         */
        basePath = mContext.getFilesDir() + File.separator + "upApk";

        File path = new File(basePath);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    /**
     * 检测权限
     *
     * @return
     */
    public boolean checkPermission() {
        // 检查改程序是否被授权读写手机存储的权限
        PackageManager pkm = mContext.getPackageManager();
        // Returns true only when this package holds both the write and the read storage
        // permission.
        boolean permission_write = (PackageManager.PERMISSION_GRANTED == pkm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mContext.getPackageName()));
        boolean permission_read = (PackageManager.PERMISSION_GRANTED == pkm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", mContext.getPackageName()));
        return permission_write & permission_read;
    }

    /**
     * 申请权限
     *
     * @param activity
     */
    public void requestPermissions(Activity activity) {
        // Request code 100 is what the activity's onRequestPermissionsResult receives. This class
        // does not handle that result itself.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    /**
     * 用来下载打开apk文件的一个方法。
     *
     * @param url     这里是需要下载一个apk文件的链接
     * @param apkName 名字就好
     */
    public void download(String url, String apkName) {
        // apkName and fileUrl stay set until the next call. DownloadTask and installAPK read
        // fileUrl when they run, not when the task is created.
        this.apkName = apkName;
        fileUrl = basePath + File.separator + this.apkName;

        File apkFile = new File(fileUrl);
        LogAd.d("download", "检测文件是否存在:" + apkFile.exists() + " " + fileUrl);

        // When a file with this name exists, the user chooses: install it as is, or delete it and
        // call download again. The repeated call then takes the no-file branch.
        if (apkFile.exists()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("文件已存在，是否直接更新？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    installAPK();
                                }
                            })
                            .setNegativeButton("重新下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    apkFile.delete();
                                    // apkFile was just deleted, so this call clears the folder and
                                    // starts a fresh download with the same name.
                                    download(url, BaseDownload.this.apkName);
                                }
                            });
            builder.show();
        } else {
            // Every entry in upApk is deleted before a fresh download, so at most one APK is kept.
            // f.delete fails on non-empty subfolders, which are left in place.
            File file = new File(basePath);
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.delete()) {
                        LogAd.d("download", "成功删除文件:" + f.getName());
                    }
                }
            }

            //初始化提示弹窗
            initProgressDialog(url);
        }
    }

    /**
     * 初始化提示弹窗
     */
    private void initProgressDialog(String url) {
        //显示弹窗提升
        mProgressDialog = new ProgressDialog(mContext);
        // The dialog starts indeterminate, and onProgressUpdate switches it to a 0 to 100 bar.
        // Because it cannot be cancelled by back or an outside touch, it stays until onPostExecute
        // dismisses it.
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        //创建下载任务
        DownloadTask downloadTask = new DownloadTask(mContext);
        // The dialog is not shown here. onPreExecute shows it on the UI thread once execute runs.
        downloadTask.execute(url);//下载文件
    }

    //通过构造AsyncTask的子类，重写里面的方法完成异步任务下载
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;

        }

        /**
         * Returns null on success, or an error text that onPostExecute treats as a failure.
         * Example: a 404 response returns "Server returned HTTP 404 ..." before any output file is
         * opened.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            //步骤1.声明参数，输入流，输出流，http连接对象，
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                //步骤2.进行http请求连接
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 响应码不是200就返回错误信息
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                //步骤3.创建输入输出流
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // Opened only after the 200 check, and it overwrites any file already at fileUrl.
                output = new FileOutputStream(fileUrl);

                /**
                 *4.读取输入流并写入文件，
                 * 用total和文件大小比较计算下载进度。
                 */
                byte data[] = new byte[4096];
                // total is a long, so total*100 cannot overflow for large files. For example, a
                // 50,000,000 byte file read halfway gives 25,000,000*100/50,000,000 = 50.
                long total = 0;
                int count;
                // 循环读取数据
                while ((count = input.read(data)) != -1) {

                    // 判断是否被取消下载
                    if (isCancelled()) {
                        input.close();
                        break;
                    }

                    // When getContentLength returns -1 because the length is unknown, no progress
                    // is published and the dialog stays indeterminate.
                    total += count;
                    // 刷新下载进度
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, such as an unreachable host or a failed write, becomes the
                // returned message. The finally block still closes both streams and disconnects.
                return e.toString();
            } finally {
                //步骤5关闭输出流，关闭输入流，关闭http连接对象。
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //在执行异步线程前的操作，初始化锁。显示提示框
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off.
            // onPostExecute releases it.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // mProgressDialog must already exist; initProgressDialog creates it before calling
            // execute.
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            //进度更新，设置Dialog的进度
            mProgressDialog.setIndeterminate(false);
            // Values arrive already scaled to 0 to 100 by doInBackground.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);

        }


        @Override
        protected void onPostExecute(String result) {
            //下载完成后，销毁锁，销毁弹窗
            mWakeLock.release();
            mProgressDialog.dismiss();


            // On failure the file is deleted, so the next download call does not offer a truncated
            // file for installation.
            if (result != null) {
                //下载失败
                LogAd.d("downloadError", "文件下载失败 = " + result);
                new File(fileUrl).delete();
            } else {
                //直接安装
                installAPK();
            }
        }
    }

    /**
     * 直接安装apk
     */
    private void installAPK() {
        // Installs whatever is at fileUrl. It is reached both after a successful download and from
        // the existing-file prompt.
        File apkFile = new File(fileUrl);
        openFile(apkFile);
    }

    /**
     * 打开已下载完的包体
     * * @param file
     */
    public void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK is required when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared by the app whose paths cover
            // files/upApk. Otherwise getUriForFile throws IllegalArgumentException, which the try
            // below does not cover.
            String authority = mContext.getApplicationContext().getPackageName()+".fileprovider";
            LogAd.d("获取已下载好的包体：" + "author = " + authority);
            Uri apkUri = FileProvider.getUriForFile(mContext, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant lets the installer open the content URI, and the MIME type is the one
            // the provider reports.
            intent.setDataAndType(apkUri, mContext.getContentResolver().getType(apkUri));
            LogAd.d("download", "uriForFile = " + apkUri);
            LogAd.d("download", "getType = " + mContext.getContentResolver().getType(apkUri));

        } else {
            // 7.0以下安装器按路径读取文件：内部存储里的apk要让它可读（其他应用仍不能改写）
            file.getParentFile().setExecutable(true, false);
            file.setReadable(true, false);
            // Below 7.0 the installer gets a file URI, with a MIME type guessed from the
            // extension.
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }
        // If no activity handles the intent, the exception is printed and nothing else happens.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 判断系统下载管理器是否可用(禁用等返回false)
     * @param ctx
     * @return
     */
    private boolean canDownloadState(Context ctx) {
        // Returns false when the system download provider is disabled in any of three ways, or
        // when querying it throws, for example because it is not installed.
        try {
            int state = ctx.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param file
     */
    public String getMIMEType(File file) {

        String name = file.getName();
        // Takes the text after the last dot and lowercases it, so "Game.APK" gives "apk". A name
        // with no dot makes lastIndexOf return -1, and the whole name is used.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        // MimeTypeMap returns null for an unknown extension, and that null is passed on to the
        // caller.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        LogAd.d("download", "getMIMEType = " + mimeType);
        return mimeType;
    }

    public static boolean deleteFileWithPath(String filePath) {
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkDelete(filePath);
        // Deletes only regular files; a directory or a missing path returns false.
        if (f.isFile()) {
            return f.delete();
        }
        return false;
    }


}
