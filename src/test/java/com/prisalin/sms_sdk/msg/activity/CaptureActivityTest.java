/*
 * Runs the capture screen under Robolectric with a shadow back camera. The scan test grants
 * CAMERA, taps scan, and feeds preview frames by hand into the camera the ZBarScannerView opened:
 * first a blank frame, then one from frameAcross that holds a CODE_128. The second test skips the
 * grant.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.prisalin.func_scan.R;
import com.prisalin.func_scan.ZBarScannerView;
import com.prisalin.func_scan.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The capture screen: tap to open the camera, the first frame holding a code (a bar code held across the upright screen) is shown and the camera closes. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scansAndShowsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric registers no cameras unless told to, so a back camera at index 0 is added
        // for the scanner to open.
        ShadowCamera.addCameraInfo(0, info);
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        View tap = a.findViewById(R.id.tv_scan);
        tap.performClick();
        assertEquals(View.INVISIBLE, tap.getVisibility());

        ZBarScannerView scanner = (ZBarScannerView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
        // The scanner's private camera is read by reflection so that frames can be pushed into its
        // preview callback.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size s = camera.getParameters().getPreviewSize();
        // Preview frames are YUV 4:2:0: width × height luma bytes, then half as many chroma bytes.
        // A 640×480 preview needs 460800 bytes.
        byte[] frame = new byte[s.width * s.height * 3 / 2];
        // Only the luma plane is set to white, so a plain frame holds no code.
        Arrays.fill(frame, 0, s.width * s.height, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame); // nothing in it: waits for the next frame
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, tap.getVisibility());

        shadowOf(camera).invokePreviewCallback(frameAcross("4300000000001", s));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contents = 4300000000001, Format = CODE_128", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tap.getVisibility());
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A camera frame holding a CODE_128 centred and held across the upright screen, i.e. along the frame's height. */
    public static byte[] frameAcross(String text, Camera.Size s) throws Exception {
        byte[] frame = new byte[s.width * s.height * 3 / 2];
        Arrays.fill(frame, 0, s.width * s.height, (byte) 255);
        // The writer may make the matrix wider than 200 to fit the code, so the loops use the
        // matrix's own size.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 200, 60);
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y)) frame[(x + (s.height - code.getWidth()) / 2) * s.width + y + (s.width - code.getHeight()) / 2] = 0;
        return frame;
    }

    @Test
    public void withoutCameraPermissionSaysSo() {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        a.findViewById(R.id.tv_scan).performClick();
        assertEquals("没有相机权限", ShadowToast.getTextOfLatestToast());
    }
}
