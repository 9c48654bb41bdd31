/*
 * Base screen that subclasses extend by supplying a layout id and an init step. onCreate styles
 * the window and status bar, sets the layout, fills an optional title from the launching intent,
 * wires an optional favourite toggle, and then hands control to init. Around that it offers a
 * lazily built loading dialog kept in loadView until it is hidden or the activity is destroyed. It
 * also offers a microphone recorder whose path is shared between startRecord and stopRecord, and
 * an opt-in back-button exit that onBackPressed handles with either a confirm dialog or a double
 * press. Resume and pause are reported to Umeng analytics.
 */
package com.dalbelia.baseres.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.umeng.analytics.MobclickAgent;
import com.dalbelia.baseres.CollectionManager;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.R;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.io.IOException;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Lets vector drawables referenced from resources load through the compat loader; the
        // static block sets it once, before any instance inflates views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final int EXIT_TYPE_DIALOG = 1;
    public static final int EXIT_TYPE_DOUBLE_CLICK = 2;

    /**
     * Read only while backToExit is true; any value other than EXIT_TYPE_DIALOG acts as the
     * double-press mode.
     */
    private int exitType=EXIT_TYPE_DOUBLE_CLICK;
    private boolean backToExit=false;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always too far apart to exit.
     */
    private long lastTime=0L;
    private Dialog loadView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and setContentView because a no-title feature
        // request must come before content is added; the argument is a color resource id that
        // setStatusBarColor resolves.
        setStatusBarColor(R.color.colorPrimaryDark);
        setStatusBarTextColor(false);
        setFullWindows(true,false);
        // A value of 0 or less skips setContentView, leaving the subclass to set its own content
        // inside init.
        int contentView = getContentView();
        super.onCreate(savedInstanceState);
        if(contentView>0)
        setContentView(contentView);
        // Assigned here so that init and the click listener below can rely on it.
        mContext=this;
        TextView titleTextView = findViewById(R.id.titleName);
        if(titleTextView!=null) {
            // A missing or empty extra hides the title view rather than showing blank text.
            String titleName = getIntent().getStringExtra("titleName");
            if(!TextUtils.isEmpty(titleName))
                    titleTextView.setText(titleName);
            else  titleTextView.setVisibility(View.GONE);
        }
        boolean isShowCollection = getIntent().getBooleanExtra("isShowCollection", false);
        ImageView img_collection=findViewById(R.id.img_collection);
        if(img_collection!=null){
            if(isShowCollection){
                img_collection.setVisibility(View.VISIBLE);
                // The listener captures this one deserialized object, so every toggle acts on the
                // same entry.
                CalculatorBean calcData = (CalculatorBean) getIntent().getSerializableExtra("calcData") ;
                boolean collection = CollectionManager.isCollection(mContext, calcData);
                if(collection)
                    img_collection.setImageResource(R.drawable.collection);
                else
                    img_collection.setImageResource(R.drawable.uncollection);
                img_collection.setOnClickListener(v -> {
                    // State is read again on each click instead of cached, so the icon follows
                    // changes made elsewhere; a stored entry is deleted and shows the uncollection
                    // icon, otherwise it is added and shows the collection icon.
                    boolean isCollection = CollectionManager.isCollection(mContext, calcData);
                    if(isCollection){
                        CollectionManager.deleteCollection(mContext,calcData);
                        img_collection.setImageResource(R.drawable.uncollection);
                    }else {
                        CollectionManager.addCollection(mContext,calcData);
                        img_collection.setImageResource(R.drawable.collection);
                    }
                    // Event code 1003 is broadcast after every toggle so subscribers can refresh.
                    EventBusTools.sendEvent(new EventBusEvent<Integer>(1003));

                });
            }else if(img_collection!=null)
                img_collection.setVisibility(View.GONE);

        }
        // Runs last, after the layout, title and collection views are set up.
        init();
    }
    public abstract int getContentView();
    public abstract void init();

    /**
     * Refers to this activity once onCreate has run; null before that.
     */
    public Context mContext;
    public void toBack(View view){

        finish();
    }

    public   void showLoadView( ) {
        showLoadView("加载中...");
    } public   void showLoadView(String  msg) {
        // The dialog and its label are built once and cached; later calls only change the text and
        // show it again, until hideLoadView drops the cached dialog.
        if (loadView == null) {
            loadView = new Dialog(this);

            LinearLayout linearLayout = new LinearLayout(this) ;
            LinearLayout.LayoutParams linearParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);


            ProgressBar progressBar = new ProgressBar(this);
            // The spinner is a 40 dp square converted to pixels for this screen's density.
            int progressSize = LazyUtils.dp2px(this, 40);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(progressSize, progressSize);
            progressBar.setLayoutParams(params);
            progressBar.setIndeterminate(true);

            linearLayout.addView(progressBar);

            textView = new TextView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.rgb(180, 180, 180));

            linearLayout.addView(textView);
            loadView.setContentView(linearLayout);


            // Back can cancel the dialog but a touch outside cannot; cancelling leaves loadView
            // set, so the same dialog is reused next time.
            loadView.setCancelable(true);
            loadView.setCanceledOnTouchOutside(false);//点击对话框其他地方不能消失
        }
        textView.setText(msg);

        loadView.show();

        // The background is cleared after show, once the dialog window exists, so only the spinner
        // and text are visible.
        Window window = loadView.getWindow();
        if (window != null)
          window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Label of the current load dialog; replaced whenever a new dialog is built.
     */
    TextView textView;
    /**
     * The reference is cleared after dismissing, so the next showLoadView builds a new dialog.
     */
    public   void hideLoadView( ) {

        if (loadView != null) {
            loadView.dismiss();
            loadView=null;
        }
    }

    public void setFullWindows(boolean isHideTitle, boolean isHideWindowsState){
        if(isHideTitle) {
            // Must run before content is added, which is why onCreate calls it ahead of
            // setContentView.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
       }
        if(isHideWindowsState)
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Static so any activity can use it; on KitKat and later both system bars become translucent
     * and the layout draws behind them.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

       public void setStatusBarColor( int  colorId) {
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               Window window = getWindow();
               // Translucent status is cleared and system bar background drawing is enabled so the
               // color set below is drawn; devices below Lollipop are left unchanged.
               window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
               window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
               window.setStatusBarColor(  getResources().getColor(colorId));
           }
       }

    /**
     * 设置状态栏字体是否为深色
     *
     * @param dark 深色:true; 浅色:false;
     */
    public void setStatusBarTextColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Each call replaces the whole visibility flag set; both branches lay content out
            // behind the status bar, and only the dark branch asks for dark status bar icons.
            View decorView = getWindow().getDecorView();
            if (dark) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private MediaRecorder mMediaRecorder;
      private String path;
    public void startRecord(String path) {
        // The path is stored first, so stopRecord returns it even if the setup below fails.
        this.path = path;
        System.out.println("开始录音："+path);
        // An existing recorder is reused; stopRecord nulls it, so a call after a stop gets a fresh
        // one.
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {

            // MediaRecorder requires this order: source, then format, then encoder and output
            // file, then prepare before start; calling a step out of order throws
            // IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            // 这种格式可以输出流和对应的文件储存
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);   //选择音频编码
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IllegalStateException | IOException e) {
            // Failures are only logged; the caller gets no signal that recording did not start.
            LogUtils.d( "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }

     }


    /**
     * This returns the path from the last startRecord call, even if that recording failed or was
     * never started. If stop throws, the old recorder is released and a fresh one is swapped in so
     * release() below still runs on a usable object.
     */
    public String stopRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            }catch (IllegalStateException e){
                System.out.println("麦克风当前java状态和jni里面的状态不一致，直接置空，重新获取");
                mMediaRecorder.release();
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.release();
            // Nulling after release makes the next startRecord build a new recorder and lets a
            // repeated stopRecord go straight to returning the path.
            mMediaRecorder = null;
        }
        return path;
    }

    /**
     * Nothing here turns back-to-exit off again; type selects the mode, as described at exitType.
     */
    public void setBackToExit(int type) {
          backToExit=true;
          exitType=type;

    }

    @Override
    public void onBackPressed() {

        // Without a prior setBackToExit call the default back behavior runs.
        if( backToExit){
            if(  exitType==EXIT_TYPE_DIALOG){
            BaseMessageDialog baseMessageDialog=  new BaseMessageDialog(this) ;
            // Overrides the non-cancelable default set in the dialog's constructor, so back
            // dismisses the prompt.
            baseMessageDialog.setCancelable(true);
            baseMessageDialog.
                    setTvTitle("温馨提示").setTvMessage("是否退出应用").
                    setBtnLeft("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseMessageDialog.dismiss();
                        }
                    }).
                    setBtnRight("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseMessageDialog.dismiss();

                            // Ends the whole process rather than finishing only this activity.
                            System.exit(0);
                        }
                    }).show();
            }else{
                long currTime = System .currentTimeMillis();
                // Exit needs a second press within 1000 ms of the one that showed the toast;
                // presses at t and t+800 exit, while t and t+1500 show the toast again and restart
                // the window from t+1500.
                if(currTime-lastTime<1000)
                    System.exit(0);
                else {
                    lastTime=currTime;
                    ToastUtil.showToast(this,"双击退出应用！");
                }
            }

        }else{
        super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        if (loadView != null) {
            loadView.dismiss();//解决Activity的Window leak异常
            // Nulling also makes getLoadView return null after destroy.
            loadView=null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so each visible period is counted as a session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns null before the first showLoadView and after hideLoadView or onDestroy.
     */
    public Dialog getLoadView() {
        return loadView;
    }
}
