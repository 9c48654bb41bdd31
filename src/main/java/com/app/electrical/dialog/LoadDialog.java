/*
 * Centered loading dialog with an animated image and an optional message line. The constructor
 * stores the context and the message; onCreate inflates the layout, widens the window, starts the
 * image's animation, and then shows or hides the message depending on whether it has text.
 */
package com.app.electrical.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.electrical.R;

public class LoadDialog extends Dialog {
   private Context mContext;
   private TextView txt_load;
    private String content;

    public LoadDialog(Context context, String message) {
        super(context, R.style.AlphaDialog1);
       mContext=context;
       this.content=message;
    }


   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
       /*---------设置窗口中的布局参数------*/
        Window window = getWindow();
        // The context passed to the constructor must be an Activity, because the next lines cast
        // it to reach its WindowManager.
        window.setGravity(Gravity.CENTER);
          /*---------设置窗口的宽度-------*/
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // This uses integer math, so a 1080-pixel display gives 1080 * 8 / 10 = 864.
        p.width = d.getWidth() * 8 / 10;    //宽度为屏幕的0.8
        window.setAttributes(p);
       /*-----不允许点击空白区域退出对话框-----*/
        this.setCanceledOnTouchOutside(false);
        //允许Back键
        this.setCancelable(true);

       // initView must run first, because initData writes to txt_load, which initView looks up.
       initView();
        initData();
   }

    private void initView() {
        txt_load=(TextView)findViewById(R.id.txt_load);
        ImageView mIvLoading = findViewById(R.id.img_load);
        // The layout's image must hold an Animatable drawable, or the cast below throws
        // ClassCastException.
        Drawable drawable = mIvLoading.getDrawable();
        ((Animatable) drawable).start();//启动动画
    }

    private void initData() {
     if(TextUtils.isEmpty(content)){
         txt_load.setVisibility(View.GONE);
     }else{
         txt_load.setVisibility(View.VISIBLE);
         txt_load.setText(content);
     }
    }

    /**
     * Works only after onCreate has run, because txt_load is assigned in initView.
     */
    public void setText(String text){
        txt_load.setText(text);
    }
}
