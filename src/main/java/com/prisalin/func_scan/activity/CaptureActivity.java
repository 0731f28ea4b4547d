/*
 * Hosts a ZBarScannerView inside the container layout. The camera starts only when tv_scan is
 * tapped and camera permission is already granted. A decoded result is shown in a toast, after
 * which the camera stops and tv_scan reappears for another scan. cameraOn records whether scanning
 * is active, so onResume and onPause can restart and release the camera across lifecycle changes.
 */
package com.prisalin.func_scan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prisalin.func_scan.R;
import com.prisalin.func_scan.Result;
import com.prisalin.func_scan.ViewFinderView;
import com.prisalin.func_scan.ZBarScannerView;

public class CaptureActivity extends Activity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView zBarScannerView;
    private TextView tv_scan;
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    private Handler handler = new Handler();
    /**
     * True between a successful start from the tv_scan tap and the next handleResult.
     */
    private boolean cameraOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public int getLayoutId(){
        return R.layout.activity_capture;
    }

    public void initView(){
        this.tv_scan = (TextView) findViewById(R.id.tv_scan);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.container);
        zBarScannerView = new ZBarScannerView(this, new ViewFinderView(this), this);
        contentFrame.addView(zBarScannerView);
        this.tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden while scanning; handleResult makes it visible again.
                tv_scan.setVisibility(View.INVISIBLE);
                // Only checks the permission; when it is missing, a toast is shown and the camera
                // stays off.
                if (ContextCompat.checkSelfPermission(CaptureActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    zBarScannerView.startCamera();
                    cameraOn = true;
                } else {
                    Toast.makeText(CaptureActivity.this, "没有相机权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void handleResult(Result rawResult) {
        // getBarcodeFormat must be non-null here, since getName is called on it.
        Toast.makeText(this, "Contents = " + rawResult.getContents() + ", Format = " + rawResult.getBarcodeFormat().getName(), Toast.LENGTH_SHORT).show();

        // Clears every pending callback and message on this handler before the camera stops.
        handler.removeCallbacksAndMessages(null);
        zBarScannerView.stopCamera();
        cameraOn = false;
        tv_scan.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraOn) {
            zBarScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera while the activity is in the background. cameraOn stays true, so
        // onResume starts it again.
        if (cameraOn) {
            zBarScannerView.stopCamera();
        }
        super.onPause();
    }

    public void initData(){

    }
}
