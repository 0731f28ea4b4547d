/*
 * Builds the uni-app scan component the way the host does: it looks up the class by type in
 * src/main/assets/dcloud_uniplugins.json and calls its (WXSDKInstance, WXVContainer,
 * BasicComponentData) constructor. The events the component fires are read back from log lines
 * tagged WXComponent. The tests drive it through camera frames delivered via ShadowCamera, a
 * picture file and permission results. They compare the event list as one string, so both order
 * and exact text count. NATIVE graphics mode lets BitmapFactory decode the real pixels of the PNG
 * written in jsMethodsFireEvents.
 */
package com.solvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.sms_sdk.msg.activity.CaptureActivityTest;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.dcloud.feature.uniapp.common.UniModule;

/** The uni-app scan component, built as the host builds it from the plugin config; the page's events are what it fires. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanViewTest {
    /**
     * Deleted after each test, together with the PNG written into it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** class of the plugin of this type in src/main/assets/dcloud_uniplugins.json */
    private static Class<?> plugin(String type) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        JsonObject config = JsonParser.parseReader(new FileReader("src/main/assets/dcloud_uniplugins.json")).getAsJsonObject();
        // Searches only the first nativePlugins entry and returns the first plugin whose type
        // matches; if none matches, it throws an AssertionError.
        for (JsonElement p : config.getAsJsonArray("nativePlugins").get(0).getAsJsonObject().getAsJsonArray("plugins"))
            if (p.getAsJsonObject().get("type").getAsString().equals(type)) return Class.forName(p.getAsJsonObject().get("class").getAsString());
        throw new AssertionError("no " + type);
    }

    private static ScanView component(Activity page) throws Exception {
        // Passes a null parent container and empty component data, with the activity as the
        // instance's context.
        return (ScanView) plugin("component").getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(new WXSDKInstance(page), null, new BasicComponentData());
    }

    private static List<String> events() {
        List<String> l = new ArrayList<>();
        // One message per fired event, in firing order; the assertions compare the whole list.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("WXComponent")) l.add(i.msg);
        return l;
    }

    @Test
    public void pluginConfigNamesModuleAndComponent() throws Exception {
        assertTrue(UniModule.class.isAssignableFrom(plugin("module")));
        // Also proves the module has a public no-argument constructor that runs without error.
        plugin("module").getConstructor().newInstance();
        assertTrue(WXComponent.class.isAssignableFrom(plugin("component")));
    }

    /** A code in a camera frame and one in decodeQRCode's picture are reported as onScanResult; asking for a camera the device lacks fires openCameraError. */
    @Test
    public void jsMethodsFireEvents() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before the view is shown, so the view opens the camera at once instead of asking
        // for permission as in cameraWaitsForPermission.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back camera exists, so the later request for the front camera fails.
        ShadowCamera.addCameraInfo(0, info);
        ScanView scan = component(page);
        scan.getHostView(); // the page renders it: the back camera starts, spotting
        // The camera the view opened, read from its private field so the test can feed it a frame.
        Camera camera = ReflectionHelpers.getField(scan.getHostView(), "mCamera");
        // A preview-sized frame showing the bar code for 4300000000002; decoding it fires the
        // first onScanResult.
        shadowOf(camera).invokePreviewCallback(CaptureActivityTest.frameAcross("4300000000002", camera.getParameters().getPreviewSize()));

        BitMatrix m = new QRCodeWriter().encode("13912345607", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Set bits become black and the rest white, giving a QR code of the number on a 200 by 200
        // picture.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = tmp.newFile("code.png");
        ImageIO.write(img, "png", f);
        scan.decodeQRCode(f.getPath());
        // Fires openCameraError, the third event.
        scan.startCamera(true);  // no front camera
        // Adds no event: the expected list ends with that one error.
        scan.startCamera(false);
        assertEquals("[onScanResult {detail={code=4300000000002}}, onScanResult {detail={code=13912345607}}, openCameraError {detail={cameraError=-100}}]", events().toString());
    }

    /** Without the camera permission the view waits; a refusal is told, a grant starts the camera (here: none, so an error). */
    @Test
    public void cameraWaitsForPermission() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ScanView scan = component(page);
        scan.getHostView();
        // Showing the view without the permission asks for the camera permission instead of
        // opening the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        String[] camera = {Manifest.permission.CAMERA};
        // A refusal shows a toast and fires no event.
        scan.onRequestPermissionsResult(ScanView.PERMISSION_CODE_FIRST, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动打开该应用需要的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, events().size());
        // A grant makes the view start the camera; no camera is registered in this test, so it
        // fires openCameraError.
        scan.onRequestPermissionsResult(ScanView.PERMISSION_CODE_FIRST, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[openCameraError {detail={cameraError=-100}}]", events().toString());
    }
}
