/*
 * Robolectric tests for the scan screens, one per way a phone number arrives: a picture picked
 * from the gallery, a camera preview frame, an OCR result event, and a code handed to the scanner
 * switch screen. The qr and white helpers draw test images in memory, and first reads the top row
 * of the scan list. Each test drives the activity directly: through onActivityResult,
 * onPreviewFrame, an EventBus post or scanResult. It then checks either the phone list or the
 * result the activity finishes with.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanView;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CameraUtils;
import com.prisalin.sms_sdk.msg.util.MessageEvent;
import com.prisalin.yysmsnewsdk.Await;
import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives bitmaps real pixel data, which the image decoding on the gallery and
 * camera paths needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so the PNG files never
     * outlive a test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Encodes the text as a 200×200 QR matrix and centres it on a white canvas; both w and h must
     * be at least 200 or setRGB goes out of bounds. For 300×300 the offset is (300 - 200) / 2 =
     * 50, so the code covers pixels 50 to 249 in each direction, and dark modules are set to 0
     * (black).
     */
    private static BufferedImage qr(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = white(w, h);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) if (m.get(x, y)) img.setRGB((w - 200) / 2 + x, (h - 200) / 2 + y, 0);
        return img;
    }

    /**
     * A new TYPE_INT_RGB image starts all black, so every pixel is painted 0xffffff before the
     * code is drawn on it.
     */
    private static BufferedImage white(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xffffff);
        return img;
    }

    /**
     * Reads position 0 straight from the adapter, so it throws on an empty list; callers check the
     * count first.
     */
    private MsgInfoListBean first(Activity a) {
        return (MsgInfoListBean) ((ListView) a.findViewById(R.id.lv_phone_list)).getAdapter().getItem(0);
    }

    /** 相册选图：二维码直接识别；没有码时 OCR 读出印着的手机号（native-lib 替身）。都加入扫描列表 */
    @Test
    public void galleryPictureAddsPhone() throws Exception {
        MsgScanActivity a = Robolectric.buildActivity(MsgScanActivity.class).setup().get();
        File code = tmp.newFile("code.png"), printed = tmp.newFile("printed.png");
        ImageIO.write(qr("13800138000", 300, 300), "png", code);
        Files.copy(getClass().getResourceAsStream("/scan/phone.png"), printed.toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (File f : new File[]{code, printed}) {
            // Builds the result the way Matisse returns it: a list of file paths, here holding one
            // picture.
            Intent data = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(f.getPath())));
            // onActivityResult is protected, so it is called by reflection with request code 1 and
            // RESULT_OK, as if the picker had just returned.
            ReflectionHelpers.callInstanceMethod(a, "onActivityResult", ClassParameter.from(int.class, 1),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data));
            String expected = f == code ? "13800138000" : "15912345678";
            // On the second pass the list already holds the first picture's number, so the wait is
            // for the top row to show this picture's number, not just for any row; the count check
            // comes first so that first() never reads an empty list.
            Await.until(() -> ((ListView) a.findViewById(R.id.lv_phone_list)).getCount() > 0 && expected.equals(first(a).getNumber()));
        }
    }

    /** 摄像头预览帧里的码经 ZBarScanView（旋转、按扫描框裁剪、解码）加入列表 */
    @Test
    public void cameraFrameAddsPhone() throws Exception {
        // Registers a back-facing camera 0 with ShadowCamera so that opening camera 0 below finds
        // one.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // visible() attaches the window, so ZBarScanView is laid out and has a size for its scan
        // frame.
        MsgScanActivity a = Robolectric.buildActivity(MsgScanActivity.class).setup().visible().get();
        ZBarScanView view = a.findViewById(R.id.zbarview);
        CameraUtils.openCamera(0, 30, view);
        Camera.Size size = CameraUtils.getCamera().getParameters().getPreviewSize();
        // The code image is drawn at the preview size so its pixels line up one for one with the
        // frame bytes.
        BufferedImage img = qr("13912345678", size.width, size.height);
        // NV21 holds a full luminance plane of width×height bytes followed by half as many
        // interleaved chroma bytes; a 320×240 preview needs 76800 + 38400 = 115200 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is filled, with index i mapped to x = i % width and y = i /
        // width, row by row. The low byte of the grey pixel is used, so white gives 0xff and black
        // gives 0; the chroma bytes stay 0.
        for (int i = 0; i < size.width * size.height; i++) nv21[i] = (byte) (img.getRGB(i % size.width, i / size.width) & 0xff);
        // The frame is handed to the view directly, in place of a callback from camera hardware.
        view.onPreviewFrame(nv21, CameraUtils.getCamera());
        Await.until(() -> ((ListView) a.findViewById(R.id.lv_phone_list)).getCount() == 1);
        assertEquals("13912345678", first(a).getNumber());
        // Releases the camera held by CameraUtils once the number has arrived.
        CameraUtils.releaseCamera();
    }

    /** 拍照识别手机号：识别结果事件 hw_ocr_phone 到达后带着号码返回（105） */
    @Test
    public void ocrScreenReturnsPhone() {
        OcrScanActivity a = Robolectric.buildActivity(OcrScanActivity.class, new Intent().putExtra("type", "phone")).setup().get();
        // The assertions follow with no waiting, so the screen has to act on this event during the
        // post itself.
        EventBus.getDefault().post(new MessageEvent("hw_ocr_phone", "13800138000"));
        assertTrue(a.isFinishing());
        assertEquals(105, shadowOf(a).getResultCode());
        assertEquals("13800138000", shadowOf(a).getResultIntent().getStringExtra("scan_ocr_phone"));
    }

    /** 扫描切换页：手机号带回 scan_phone；不合格的码只提示，不返回 */
    @Test
    public void switchScannerReturnsValidCodeOnly() {
        ScannerSwitchActivity bad = Robolectric.buildActivity(ScannerSwitchActivity.class).setup().get();
        // A code that is not a phone number must leave the screen open.
        bad.scanResult(true, "ABC123");
        assertFalse(bad.isFinishing());
        // A separate instance is used for the valid code, because the first one is still open
        // after the rejected code.
        ScannerSwitchActivity ok = Robolectric.buildActivity(ScannerSwitchActivity.class).setup().get();
        ok.scanResult(true, "13800138000");
        assertTrue(ok.isFinishing());
        assertEquals("13800138000", shadowOf(ok).getResultIntent().getStringExtra("scan_phone"));
    }
}
