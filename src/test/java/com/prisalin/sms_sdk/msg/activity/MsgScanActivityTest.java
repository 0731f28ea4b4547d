package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanView;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CameraUtils;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BiPredicate;

import javax.imageio.ImageIO;

/** The scan screen as the send screen opens it (scan_from 1): camera frames, manual entry, hardware scanners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as ScanTest: only one sandbox (class loader) per JVM can load native-lib
public class MsgScanActivityTest {
    private ZBarScanView view;

    @Before
    public void setUp() throws Exception {
        TestLogin.login("13600000901");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void tearDown() {
        CameraUtils.releaseCamera();
    }

    private MsgScanActivity open(Intent intent) {
        MsgScanActivity a = Robolectric.buildActivity(MsgScanActivity.class, intent).setup().visible().get();
        view = a.findViewById(R.id.zbarview);
        CameraUtils.openCamera(0, 30, view);
        return a;
    }

    private void show(String text, BarcodeFormat format) throws Exception {
        BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 150 : 160, format == BarcodeFormat.QR_CODE ? 150 : 60);
        show(code.getWidth(), code.getHeight(), code::get);
    }

    /** The camera hands the view a landscape NV21 frame whose portrait picture holds a pw x ph picture (dark where dark(x, y)) in the scan box. */
    private void show(int pw, int ph, BiPredicate<Integer, Integer> dark) {
        Camera camera = CameraUtils.getCamera();
        Camera.Size s = camera.getParameters().getPreviewSize();
        int w = s.width, h = s.height; // portrait picture: h wide, w high
        Rect box = view.getScanBoxView().getScanBoxAreaRect(w, h);
        int ox = box.centerX() - pw / 2, oy = box.centerY() - ph / 2;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int px = h - 1 - y - ox, py = x - oy;
                nv21[y * w + x] = (byte) (px >= 0 && py >= 0 && px < pw && py < ph && dark.test(px, py) ? 0 : 255);
            }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_phone_list);
    }

    private static MsgInfoListBean first(Activity a) {
        return (MsgInfoListBean) list(a).getAdapter().getItem(0);
    }

    /** Send screen → scan: a phone QR, a waybill bar code (its phone looked up), a typed phone; confirm brings them back. */
    @Test
    public void scansReturnToSendScreen() throws Exception {
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        send.findViewById(R.id.iv_msg_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(1, started.intent.getIntExtra("scan_from", 0));
        MsgScanActivity scan = open(started.intent);

        show("13912345601", BarcodeFormat.QR_CODE);
        Await.until(() -> list(scan).getCount() == 1);
        show("4300000000001", BarcodeFormat.CODE_128);
        Await.until(() -> list(scan).getCount() == 2);
        assertEquals("4300000000001", first(scan).getMailNo());
        assertEquals("13800138001", first(scan).getNumber());
        ((EditText) scan.findViewById(R.id.et_phone_input)).setText("13712345602");
        assertEquals(3, list(scan).getCount());
        assertEquals("", ((EditText) scan.findViewById(R.id.et_phone_input)).getText().toString());

        scan.findViewById(R.id.tv_confirm).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent data = shadowOf(scan).getResultIntent();
        ArrayList<MsgInfoListBean> back = data.getParcelableArrayListExtra("scan_list");
        assertEquals("13912345601", back.get(0).getNumber()); // oldest first
        assertEquals("13712345602", back.get(2).getNumber());

        shadowOf(send).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ListView) send.findViewById(R.id.lv_address_list)).getCount());
    }

    /** A repeated waybill and a code that is neither phone nor waybill are refused; a waybill without a phone asks for one. */
    @Test
    public void refusesDuplicatesAndBadCodesAsksForMissingPhone() throws Exception {
        MsgScanActivity scan = open(new Intent().putExtra("scan_from", 1));
        SoundPool sounds = ReflectionHelpers.getField(scan, "mSoundPool");
        show("4300000000001", BarcodeFormat.CODE_128);
        Await.until(() -> list(scan).getCount() == 1);
        show("13912345603", BarcodeFormat.QR_CODE);
        Await.until(() -> list(scan).getCount() == 2);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.scanright));

        show("4300000000001", BarcodeFormat.CODE_128);
        Await.until(() -> "单号重复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list(scan).getCount());

        shadowOf(sounds).clearPlayed();
        show("ABC-123", BarcodeFormat.QR_CODE);
        Await.until(() -> "请扫描手机号或单号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.scanwrong));
        assertEquals(2, list(scan).getCount());

        // the stand-in knows no phone for this waybill: the dialog asks, closes itself after 2 s, and the typed phone joins it
        show("4300000000999", BarcodeFormat.CODE_128);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) scan.findViewById(R.id.et_phone_input)).setText("13612345604");
        assertEquals(3, list(scan).getCount());
        assertEquals("4300000000999", first(scan).getMailNo());
        assertEquals("13612345604", first(scan).getNumber());
    }

    /** 扫手机号: in OCR mode the number printed inside the scan box of the camera frames joins the list. */
    @Test
    @Config(qualifiers = "xhdpi") // the view's size picks a 640x480 preview, whose OCR box holds the printed number
    public void ocrModeReadsPrintedPhone() throws Exception {
        MsgScanActivity scan = open(new Intent().putExtra("scan_from", 1));
        scan.findViewById(R.id.iv_msg_scan_phone).performClick();
        BufferedImage printed = ImageIO.read(getClass().getResource("/scan/phone.png"));
        Await.until(() -> {
            show(printed.getWidth(), printed.getHeight(), (x, y) -> (printed.getRGB(x, y) & 0xff) < 128);
            return list(scan).getCount() == 1;
        });
        assertEquals("15912345678", first(scan).getNumber());
        new ZBarScanView(scan).setIsOcr(true); // a view made in code, with no attributes, switches too
    }

    /** Hardware scanners: an M7's broadcast reaches the scan screen; an I6200S's reaches the switch-scanner screen. */
    @Test
    public void hardwareScannerBroadcasts() {
        ShadowBuild.setModel("M7");
        MsgScanActivity scan = Robolectric.buildActivity(MsgScanActivity.class, new Intent().putExtra("scan_from", 1)).setup().get();
        byte[] code = "13912345605".getBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                .putExtra("barcode", code).putExtra("length", code.length));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(scan).getCount());
        assertEquals("13912345605", first(scan).getNumber());

        ShadowBuild.setModel("i6200S");
        ScannerSwitchActivity sw = Robolectric.buildActivity(ScannerSwitchActivity.class).setup().get();
        code = "13912345606\n".getBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("urovo.rcv.message")
                .putExtra("barocode", code).putExtra("length", code.length));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sw.isFinishing());
        assertEquals("13912345606", shadowOf(sw).getResultIntent().getStringExtra("scan_phone"));
    }
}
