/*
 * Prepares the OCR engine when constructed: it asks for storage permission if missing, then, on
 * ThreadManager's single-thread pool, copies the model and a sample image from raw resources to a
 * fixed folder on external storage. When both copies succeed, ImageDecoder.initPb loads them.
 * Either way it then fetches an access token through OcrToken and hands it to a new
 * HWOcrClientToken for the license check. The context must be an Activity whenever permission is
 * missing, because of the cast in the request.
 */
package com.fenbelix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class OcrCreate {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String COPY_DEST =
            Environment.getExternalStorageDirectory().getPath() + "/ocr.sdk/data/pb";
    private static String PB_NAME = "lenet_4.pb";
    private static String IMAGE_NAME = "phone_img.jpg";
    private static int PB_R_NAME = R.raw.lenet_4;
    private static int IMAGE_R_NAME = R.raw.phone_img;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Context mContext;

    public OcrCreate(Context context) {
        mContext = context;
        copyData();
    }

    private void copyData() {
        int permission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission request does not block. The copy below starts at once; a failed copy
        // skips the native setup, and the next OcrCreate copies again.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }

        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                boolean copied = copyFile(COPY_DEST, PB_NAME, PB_R_NAME);
                // &= does not short-circuit, so the image copy is tried even if the model copy
                // failed, and copied is true only when both succeed.
                copied &= copyFile(COPY_DEST, IMAGE_NAME, IMAGE_R_NAME);

                init(copied);
            }
        });
    }

    private void init(boolean copied) {
        if (copied) {
            ImageDecoder.initPb(COPY_DEST + "/" + PB_NAME, COPY_DEST + "/" + IMAGE_NAME);
        }

        OcrToken ocrToken = new OcrToken();
        ocrToken.getHuaWeiOcrToken(new OcrToken.OCRTokenCallback() {
            @Override
            public void onResult(String result) {
                HWOcrClientToken HWOcrClientToken = new HWOcrClientToken();
                HWOcrClientToken.setOcrToken(result);
                HWOcrClientToken.getLicense();
            }

            // A token failure ends the flow here: nothing runs and no license request follows.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * A file already present counts as done, whatever its contents. A copy that fails midway
     * deletes the partial file and rethrows, so the outer catch returns false and the next run
     * copies again.
     */
    private boolean copyFile(String directoryPath, String name, int R_Name) {
        String filePath = directoryPath + "/" + name;
        //判断文件是否存在，不存在则复制
        try {
            File dir = new File(directoryPath);
            if (!dir.exists()) {
                // The mkdirs result is not checked; a folder that cannot be made shows up as an
                // exception when the output stream opens.
                dir.mkdirs();
            }
            File file = new File(filePath);
            if (!file.exists()) {
                try (InputStream is = mContext.getResources().openRawResource(R_Name);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // Copies in 1 KB chunks until read reports the end of the stream.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    file.delete();
                    throw e;
                }
                Log.i("copy", "copy file: " + filePath);
            }
            return true;
        } catch (Exception e) {
            Log.e("copy", "failed", e);
            return false;
        }
    }

}
