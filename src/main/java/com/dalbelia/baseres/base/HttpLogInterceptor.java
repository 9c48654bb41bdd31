/*
 * Receives lines from OkHttp's logging interceptor and writes them to Logcat under the OkHttp tag,
 * splitting any message longer than 4000 characters into consecutive pieces. out applies the same
 * split to standard output.
 */
package com.dalbelia.baseres.base;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor   implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "OkHttp";

    @Override
    public void log(String message) {
        HttpLogInterceptor.d(message);
    }
    private static final int LOG_MAX_LENGTH = 4000;
    public static void d(String msg) {


        // A null message throws NullPointerException here.
        int strLength = msg.length();

        //分段打印
        if(strLength > LOG_MAX_LENGTH){

            // Full pieces are written first, then the rest; 9000 characters log as 0-4000,
            // 4000-8000 and 8000-9000. A message of exactly 4000 goes out whole.
            int part = strLength / LOG_MAX_LENGTH ;

            for (int i = 0; i < part; i++) {
                Log.d(TAG, msg.substring(LOG_MAX_LENGTH * i, LOG_MAX_LENGTH * i + LOG_MAX_LENGTH));
            }

                //最后“剩余”的部分
                Log.d(TAG, msg.substring(  LOG_MAX_LENGTH * part,strLength));

        }else {
            Log.d(TAG, msg);
        }

    }



    //分段输出
    public static void out(String msg){
    int strLength = msg.length();

        //分段打印
        if(strLength > LOG_MAX_LENGTH){

        int part = strLength / LOG_MAX_LENGTH ;

        for (int i = 0; i < part; i++) {
            System.out.println(msg.substring(LOG_MAX_LENGTH * i, LOG_MAX_LENGTH * i + LOG_MAX_LENGTH));
        }

        //最后“剩余”的部分
        System.out.println(msg.substring( LOG_MAX_LENGTH * part,strLength));


    }else {
        System.out.println(msg);
    }
}


    /**
     * Runs the same split with 10-character pieces: the 29-character sample prints as three lines
     * of 10, 10 and 9 characters.
     */
    public static void main(String[] args) {
            //测试
            int end = 10;
            String msg= "01234567899876543210123456789";
            int strLength = msg.length();



            //分段打印
            if(strLength > end){

                int part = strLength / end ;

                for (int i = 0; i < part; i++) {
                        System.out.println(msg.substring(end * i, end * i + end));
                }

                //最后“剩余”的部分
                System.out.println(msg.substring( end * part,strLength));

            }else {
                System.out.println(msg);
            }


        }
}
