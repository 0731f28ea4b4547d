/*
 * Hosts a ZXingView barcode and QR scanner as a Weex component and bridges it to JavaScript. The
 * host view is inflated in initComponentHostView, and its camera starts there only when the camera
 * permission check passes. Otherwise onRequestPermissionsResult starts it once every requested
 * permission comes back granted. The scanAttribute prop and the JSMethods pass style, camera and
 * scan-box settings on to the host view. The QRCodeView.Delegate callbacks turn decoded codes,
 * brightness changes and camera errors into events whose data sits under a "detail" key. Activity
 * start, stop and destroy drive the camera lifecycle.
 */
package com.solvemex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

import uni.dcloud.io.uniplugin_component.R;

/**
 * This component is the host view's delegate, so the callbacks at the end of the class only fire
 * after setDelegate has run on one of the two start paths.
 */
public class ScanView extends WXComponent<ZXingView> implements QRCodeView.Delegate {

    /**
     * onRequestPermissionsResult below ignores results whose requestCode differs from this value.
     */
    public static final int PERMISSION_CODE_FIRST = 18;
    /**
     * 是否显示禁止权限
     */
    private boolean isToast = true;

    @Override
    protected ZXingView initComponentHostView(@NonNull final Context context) {

        // PERMISSION_CODE_FIRST passed here is the only request code onRequestPermissionsResult
        // acts on.
        boolean isPerm = PermissionUtils.checkPermissionFirst(context, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.CAMERA});
        View view = LayoutInflater.from(context).inflate(R.layout.scan_view, null);
        // The cast requires the root element of the scan_view layout to be a ZXingView.
        ZXingView mZXingView = (ZXingView) view;
        // Without permission the view is returned idle, with no delegate and no camera, until a
        // matching permission result arrives.
        if (isPerm){
            // 有权限
            mZXingView.setDelegate(this);
            mZXingView.startCamera(); // 启动相机
            mZXingView.startSpotAndShowRect();
        }
        return mZXingView;
    }


    public ScanView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to super alone.
        if (requestCode != PERMISSION_CODE_FIRST) {
            return;
        }
        // The flag starts true and is cleared by any denied entry, so a single denial among
        // several permissions blocks the start. With an empty permissions array the loop is
        // skipped and the camera starts.
        boolean isHavePremisssion = true;
        for (int i = 0; i < permissions.length; i++) {
            //判断是否已经赋予权限
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //如果这次试探性的申请权限也被拒绝了，那就需要提示用户手动打开了。这里给出一个函数决断
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), permissions[i])) {
                    //"已拒绝授权且勾选了不再询问"
                    if (isToast){
                        // 只提示一次
                        Toast.makeText(getContext(), "请手动打开该应用需要的权限", Toast.LENGTH_SHORT).show();
                        // Cleared so that further permanently denied entries in this same result
                        // show no second toast; the flag goes back to true after the loop.
                        isToast = false;
                    }
                }
                isHavePremisssion = false;
            }
        }
        //重置禁止提示权限
        isToast = true;
        // Same order as the granted path in initComponentHostView: set the delegate, start the
        // camera, then start spotting with the scan rect shown.
        if (isHavePremisssion){
            // 当前有全部权限
            getHostView().setDelegate(this);

            getHostView().startCamera(); // 启动相机
            getHostView().startSpotAndShowRect();

        }else {
            // 当前无全部权限
            Toast.makeText(getContext(), "请手动打开该应用需要的权限", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * WXComponentProp 所在函数，必须是“public”的
     * 参数为String 、int、float double
     * 或者对应的 array, map类型
     * 或者JSCallback
     */
    @WXComponentProp(name = "scanAttribute")
    public void setCustomAttribute(JSONObject jsonObject){
        // A null prop value leaves everything unchanged.
        if (jsonObject != null){
            // getIntValue yields 0 for a missing key. So only style 1 selects barcode, and 0, a
            // missing key or any other number selects QR code.
            if (jsonObject.getIntValue("style") == 1){
                // 扫码条形码
                getHostView().changeToScanBarcodeStyle();
            }else {
                // 扫码二维码
                getHostView().changeToScanQRCodeStyle();
            }

            // The camera is stopped and restarted so that the facing from isFront takes effect. A
            // missing isFront reads as false and opens the back camera.
            getHostView().stopCamera();
            if (jsonObject.getBooleanValue("isFront")){
                // 前置摄像头
                getHostView().startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }else {
                // 后置摄像头
                getHostView().startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            getHostView().startSpotAndShowRect();

            // 扫码界面
            ScanBoxView mScanBoxView = getHostView().getScanBoxView();

            // For each numeric field below, a missing key reads as 0, and 0 keeps the scan box's
            // current value, so 0 itself cannot be set through this prop. The four boolean flags
            // at the end, by contrast, are always applied, so an omitted flag sets false.
            int topOffset = jsonObject.getIntValue("topOffset");
            if (topOffset != 0) {
                // 扫描框顶部距离屏幕的偏移量
                mScanBoxView.setTopOffset(topOffset);
            }

            int cornerSize = jsonObject.getIntValue("cornerSize");
            if (cornerSize != 0) {
                // 扫描框边角大小
                mScanBoxView.setCornerSize(cornerSize);
            }

            int cornerLength = jsonObject.getIntValue("cornerLength");
            if (cornerLength != 0) {
                // 扫描框边角长度
                mScanBoxView.setCornerLength(cornerLength);
            }

            // Each color is applied only when non-empty and goes through Color.parseColor. That
            // accepts strings such as "#FF0000" or "#80FF0000" and throws IllegalArgumentException
            // on text it cannot parse.
            String cornerColor = jsonObject.getString("cornerColor");
            if (!TextUtils.isEmpty(cornerColor)) {
                // 扫描框边角颜色
                mScanBoxView.setCornerColor(Color.parseColor(cornerColor));
            }

            int rectWidth = jsonObject.getIntValue("rectWidth");
            if (rectWidth != 0) {
                // 扫描框的宽度
                mScanBoxView.setRectWidth(rectWidth);
            }

            int rectHeight = jsonObject.getIntValue("rectHeight");
            if (rectHeight != 0) {
                // 扫描框的高度
                mScanBoxView.setRectHeight(rectHeight);
            }
            int barcodeRectHeight = jsonObject.getIntValue("barcodeRectHeight");
            if (barcodeRectHeight != 0) {
                // 条形码扫描框的高度
                mScanBoxView.setBarcodeRectHeight(barcodeRectHeight);
            }
            int scanLineSize = jsonObject.getIntValue("scanLineSize");
            if (scanLineSize != 0) {
                // 扫描线的大小
                mScanBoxView.setScanLineSize(scanLineSize);
            }
            String scanLineColor = jsonObject.getString("scanLineColor");
            if (!TextUtils.isEmpty(scanLineColor)) {
                // 扫描线的颜色
                mScanBoxView.setScanLineColor(Color.parseColor(scanLineColor));
            }

            int borderSize = jsonObject.getIntValue("borderSize");
            if (borderSize != 0) {
                // 扫描框边框大小
                mScanBoxView.setBorderSize(borderSize);
            }
            String borderColor = jsonObject.getString("borderColor");
            if (!TextUtils.isEmpty(borderColor)) {
                // 扫描框边框颜色
                mScanBoxView.setBorderColor(Color.parseColor(borderColor));
            }

            String tipText = jsonObject.getString("tipText");
            if (!TextUtils.isEmpty(tipText)) {
                // 扫描提示文字
                mScanBoxView.setTipText(tipText);
            }
            int tipTextSize = jsonObject.getIntValue("tipTextSize");
            if (tipTextSize != 0) {
                // 扫描提示文字大小
                mScanBoxView.setTipTextSize(tipTextSize);
            }
            String tipTextColor = jsonObject.getString("tipTextColor");
            if (!TextUtils.isEmpty(tipTextColor)) {
                // 扫描提示文字颜色
                mScanBoxView.setTipTextColor(Color.parseColor(tipTextColor));
            }

            int tipTextMargin = jsonObject.getIntValue("tipTextMargin");
            if (tipTextMargin != 0) {
                // 扫描提示文字边距
                mScanBoxView.setTipTextMargin(tipTextMargin);
            }

            int tipBackgroundRadius = jsonObject.getIntValue("tipBackgroundRadius");
            if (tipBackgroundRadius != 0) {
                // 扫描提示文字背景-半圆角
                mScanBoxView.setTipBackgroundRadius(tipBackgroundRadius);
            }
            String tipBackgroundColor = jsonObject.getString("tipBackgroundColor");
            if (!TextUtils.isEmpty(tipBackgroundColor)) {
                // 扫描提示文字背景颜色
                mScanBoxView.setTipBackgroundColor(Color.parseColor(tipBackgroundColor));
            }
            // 是否显示扫描提示文字背景
            mScanBoxView.setShowTipBackground(jsonObject.getBooleanValue("isShowTipBackground"));
            // 是否将提示文字显示在扫描框下方
            mScanBoxView.setTipTextBelowRect(jsonObject.getBooleanValue("isTipTextBelowRect"));
            // 是否自动缩放
            mScanBoxView.setAutoZoom(jsonObject.getBooleanValue("isAutoZoom"));
            // 是否显示定位点
            mScanBoxView.setShowLocationPoint(jsonObject.getBooleanValue("isShowLocationPoint"));
        }
    }


    /**
     * Uses the same stop, start and startSpotAndShowRect sequence as the scanAttribute prop, so
     * switching cameras from JavaScript also resumes recognition.
     */
    @JSMethod
    public void startCamera(boolean isFront) {
        getHostView().stopCamera();
        if (isFront){
            // 前置摄像头
            getHostView().startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }else {
            // 后置摄像头
            getHostView().startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        getHostView().startSpotAndShowRect();
    }

    @JSMethod
    public void stopCamera() {
        getHostView().stopCamera();
    }

    @JSMethod
    public void showScanRect() {
        getHostView().showScanRect();
    }

    @JSMethod
    public void hiddenScanRect() {
        getHostView().hiddenScanRect();
    }

    @JSMethod
    public void startSpot() {
        getHostView().startSpot();
    }

    @JSMethod
    public void stopSpot() {
        getHostView().stopSpot();
    }

    @JSMethod
    public void startSpotAndShowRect() {
        getHostView().startSpotAndShowRect();
    }

    @JSMethod
    public void stopSpotAndHiddenRect() {
        getHostView().stopSpotAndHiddenRect();
    }

    @JSMethod
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        // Acts on the scan box view, not on the ZXingView itself.
        getHostView().getScanBoxView().setOnlyDecodeScanBoxArea(onlyDecodeScanBoxArea);
    }

    @JSMethod
    public void openFlashlight() {
        getHostView().openFlashlight();
    }

    @JSMethod
    public void closeFlashlight() {
        getHostView().closeFlashlight();
    }

    /**
     * Switches the style only. Unlike scanAttribute, this does not restart the camera.
     */
    @JSMethod
    public void changeToScanBarcodeStyle() {
        getHostView().changeToScanBarcodeStyle();
    }

    @JSMethod
    public void changeToScanQRCodeStyle() {
        getHostView().changeToScanQRCodeStyle();
    }

    @JSMethod
    public void setScanType(int type) {
        // 0, 1 and 2 select all, one-dimensional and two-dimensional codes. Any other number falls
        // into default and keeps the current type.
        switch (type){
            case 0: {
                getHostView().setType(BarcodeType.ALL, null); // 识别所有类型的码
                break;
            }
            case 1: {
                getHostView().setType(BarcodeType.ONE_DIMENSION, null); // 识别条形码
                break;
            }
            case 2: {
                getHostView().setType(BarcodeType.TWO_DIMENSION, null); // 识别二维码
                break;
            }
            default: {}
        }
    }

    @JSMethod
    public void decodeQRCode(String path){
        getHostView().decodeQRCode(path);
    }


    @Override
    public void onActivityStart() {
        super.onActivityStart();
        // Pairs with onActivityStop: the camera reopens on start and is released on stop.
        // Recognition is not restarted here.
        getHostView().startCamera();
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        getHostView().stopCamera();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases the host view's scanner resources after the component's own teardown in super.
        getHostView().onDestroy();  // 销毁二维码扫描控件
    }

    private void vibrate() {
        // Needs the android.permission.VIBRATE permission in the manifest. vibrate(200) runs the
        // motor for 200 milliseconds.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     *
     * @param result 成功返回的数据
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates first, then fires "onScanResult" with {detail: {code: result}}.
        vibrate();
        Map codeMap = new HashMap();
        codeMap.put("code", result);

        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("detail", codeMap);
        fireEvent("onScanResult", eventMap);
        // Goes through this class's startSpot so recognition starts again and later codes also
        // produce events.
        startSpot();// 开始识别
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Fired as "onCameraBrightnessChanged" with {detail: {isDark: true or false}}.
        Map eventMap = new HashMap();
        eventMap.put("isDark", isDark);

        Map<String, Object> map = new HashMap<>();
        map.put("detail", eventMap);
        fireEvent("onCameraBrightnessChanged", map);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Map errorMap = new HashMap();
        // The payload is always the fixed -100 under "cameraError", wrapped in "detail"; no other
        // information about the failure is sent.
        errorMap.put("cameraError", -100);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("detail", errorMap);
        fireEvent("openCameraError", eventMap);
    }
}
