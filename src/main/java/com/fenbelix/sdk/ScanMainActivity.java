/*
 * Abstract scanning activity that turns camera frames into scan results for a subclass. onCreate
 * copies a model and an image from raw resources into app storage, passes their paths to
 * ImageDecoder.initPb and locks portrait. It also starts the accelerometer, loads scan sounds and
 * inflates a layout holding a ScanBaseView with id preView. The accelerometer marks the device
 * static or moving, and each preview frame taken while static goes to a background ImageDecoder.
 * Successful results are posted on EventBus, checked in onEvent on the main thread and passed on
 * through getScanResult. Subclasses also supply addCameraUi and can play the loaded sounds.
 */
package com.fenbelix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MessageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ScanMainActivity extends Activity
        implements Camera.PreviewCallback ,  SensorEventListener{


    public static final int STATUS_NONE = 0;
    public static final int STATUS_STATIC = 1;
    public static final int STATUS_MOVE = 2;

    // 防抖参数
    private int STATUE = STATUS_NONE;
    /**
     * Smoothed motion value from the previous sensor event.
     */
    private double preValue = 0;
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Last accelerometer reading per axis, truncated to int.
     */
    private int mX;
    private int mY;
    private int mZ;

    //声音
    private SoundPool mSoundPool;
    /**
     * Maps sound names to the SoundPool sample ids returned by load.
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<>();
    private ScanBaseView preView;

    private HWOcrClientToken ocrToken;
    private String domain_name = "YOUR_DOMAIN_NAME";
    private String user_name = "YOUR_USER_NAME";
    private String pass_word = "YOUR_PASSWORD";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Starts as an external storage path when the class loads. onCreate replaces it with a path
     * under the app's files directory before any copy.
     */
    protected static String COPY_DEST = Environment.getExternalStorageDirectory().getPath()+"/ocr.sdk/data/pb";
    protected static String PB_NAME = "lenet_4.pb";
    protected static String IMAGE_NAME = "phone_img.jpg";
    protected static int PB_R_NAME = R.raw.lenet_4;
    protected static int IMAGE_R_NAME = R.raw.phone_img;
    protected ImageDecoder imageDecoder;

    static {
        // Loaded once, when the class is initialised. A missing library fails at that point with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * 页面初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Paired with the unregister in onDestroy. onEvent needs this registration to receive
        // decoder results.
        EventBus.getDefault().register(this);

        // 从 raw 资源拷贝识别模型到应用私有目录
        COPY_DEST = new File(getFilesDir(), "ocr.sdk/data/pb").getPath();
        copyFile(COPY_DEST , PB_NAME, PB_R_NAME);
        copyFile(COPY_DEST , IMAGE_NAME, IMAGE_R_NAME);

        Log.i("onCreate", COPY_DEST+"/"+IMAGE_NAME);
        // Runs after both copies, so its files exist only if copyFile succeeded.
        ImageDecoder.initPb(COPY_DEST+"/"+PB_NAME, COPY_DEST+"/"+IMAGE_NAME);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Window win = getWindow();
        // Motion state is reset before the listener is registered, so the first event sees
        // STATUS_NONE.
        restParams();

        //开启加速度传感器
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        // This must come before setContentView, which initWithView calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );



        //声音
        if (mSoundPool == null) {
            // Up to three sounds can play at once. SoundPool loads samples asynchronously, so a
            // sample played before its load finishes is not heard.
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
            putSound("voiceWrong", R.raw.danhaocuowu); //单号错误
            putSound("voiceRepeat", R.raw.danhaochongfu); //单号重复
        }

        initWithView();
        getToken();

    }

    private void initWithView() {

        LayoutInflater inflate = LayoutInflater.from(this);

        View mainView = inflate.inflate(R.layout.rh_activity_scan_ocr, null, false);

        RelativeLayout relativeLayout = new RelativeLayout(this);

        //设置背景色
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));

        relativeLayout.addView(mainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Subclass views are added after the inflated layout, so they sit above it, and before
        // setContentView.
        addCameraUi(relativeLayout);

        setContentView(relativeLayout);


        // The layout must contain a ScanBaseView with id preView. Otherwise preView is null and
        // the next call throws.
        preView = findViewById(R.id.preView);
        // 识别回调
        preView.setPreviewCallback(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        preView.onResume();
        preView.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preView.onPause();
        // The decoder is dropped so onPreviewFrame builds a fresh one after resume.
        if (imageDecoder != null) imageDecoder.interrupt();
        imageDecoder = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preView.onDestroy();
        sensorManager.unregisterListener(this);
        if (mSoundPool != null) {
            mSoundPool.release();
            // With the pool null, later playSoundOrVibrate calls do nothing.
            mSoundPool = null;
        }

        imageDecoder = null;

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The camera callback is one-shot, so setting it again on every frame, static or not, is
        // what keeps frames arriving.
        preView.setPreviewCallback(this);

        if (STATUE == STATUS_STATIC) {
            // A decoder is built only when none exists or the previous one is no longer alive.
            // Otherwise the frame goes to the one already running.
            if (imageDecoder == null || !imageDecoder.isAlive()) {
                // A number read twice comes back to onEvent as "hw_ocr_phone".
                imageDecoder = new ImageDecoder(null, new ScanResultListener() {
                    @Override
                    public void scanResult(boolean success, String code) {
                        if (success) EventBus.getDefault().post(new MessageEvent("hw_ocr_phone", code));
                    }
                });
                imageDecoder.camera = camera;
                imageDecoder.start();
            }
            imageDecoder.addImage(bytes);
        }
    }


    /**
     * Called once from initWithView with the root layout, before it becomes the content view.
     */
    protected abstract void addCameraUi(RelativeLayout relativeLayout);


    /**
     * 传感器监听
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];
            double curV = 0;
            // The first event only switches NONE to STATIC and stores the axes, leaving preValue
            // at 0.
            if (STATUE == STATUS_NONE) {
                STATUE = STATUS_STATIC;
            } else {
                int px = Math.abs(mX - x);
                int py = Math.abs(mY - y);
                int pz = Math.abs(mZ - z);
                // Readings are truncated, so 9.7 and 9.2 both count as 9 and small shakes can
                // vanish. For example, a move from (0,9,0) to (2,9,1) gives √5 ≈ 2.24.
                double value = Math.sqrt(px * px + py * py + pz * pz);
                curV = preValue * 0.5 + value * 0.5;
                // curV averages this step with the last smoothed value. From preValue 0, a step of
                // 2.24 gives 1.12, so MOVE. A one-unit step from rest gives 0.5, so STATIC.
                if (curV > 1) {
                    STATUE = STATUS_MOVE;
                } else {
                    STATUE = STATUS_STATIC;
                }
            }
            mX = x;
            mY = y;
            mZ = z;
            preValue = curV;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 加载声音
     *
     * @param key
     * @param resId
     */
    public void putSound(String key, int resId) {
        // mSoundPool must already exist; onCreate creates it before its four putSound calls.
        mSoundIdMap.put(key, mSoundPool.load(this, resId, 1));
    }

    protected void playSoundOrVibrate(String value) {
        if (mSoundPool != null) {
            // value must be a key given to putSound. For any other key, get returns null and
            // unboxing it throws NullPointerException. Both volumes are 0.6, with no loop and
            // normal rate.
            mSoundPool.play(mSoundIdMap.get(value),
                    0.6f, 0.6f, 0, 0, 1.0f);
        }
    }

    private void restParams() {
        STATUE = STATUS_NONE;
        preValue = 0;
        mX = 0;
        mY = 0;
        mZ = 0;

    }

    private void getToken() {
    }


    /**
     * Receives, on the main thread, each result that passes the check in onEvent.
     */
    protected abstract void getScanResult(String waybill_no);

    /**
     * 拷贝模型文件
     *
     * @param filePath : 目标文件夹
     * @param fileName : 目标文件名
     * @param fileNameInt : raw 资源 id
     */
    private void copyFile(String filePath , String fileName, int fileNameInt){
        // 判断是否有读写权限，没有则请求
        int i = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (i != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions only starts an asynchronous prompt, so the copy goes ahead right
            // away whatever the answer.
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }

        String fileAbsolutePath = filePath + "/" +fileName;
        try {
            // create file dir
            File file_dir = new File(filePath);
            if (!file_dir.exists()) {
                file_dir.mkdirs();
            }

            // copy file from raw resources
            File file = new File(fileAbsolutePath);
            // An existing file is kept as it is and never refreshed from the resource.
            if (!file.exists()) {
                try (InputStream is = getResources().openRawResource(fileNameInt);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // The loop ends when read returns -1 at end of stream, and also on a 0 read.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
                Log.i("copy", "copy file: " +fileAbsolutePath);
            }
        }
        catch(Exception e) {
            Log.e("copy", "failed", e);
            // A failed copy removes any partial file, so the next onCreate copies again instead of
            // keeping a truncated one.
            new File(fileAbsolutePath).delete();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            String title = event.getTitle();
            // A null title would make this String switch throw NullPointerException. Titles other
            // than "hw_ocr_phone" are ignored.
            switch (title) {
                case "hw_ocr_phone": //ocr识别结果
                    String phoneNo = (String) event.getContent();
                    // Results rejected by CommonUtil.checkMsgMobile are dropped without reaching
                    // the subclass.
                    if (!CommonUtil.checkMsgMobile(phoneNo)) {
                        return;
                    }

                    // ThreadMode.MAIN delivers this on the main thread, so the subclass may touch
                    // views here.
                    getScanResult(phoneNo);
                    break;
            }
        }
    }


}
