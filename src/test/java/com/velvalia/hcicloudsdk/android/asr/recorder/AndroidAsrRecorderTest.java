/*
 * Runs AndroidAsrRecorder with a listener that logs each result text and finish reason and
 * releases a latch on finish, so a test can wait for the recorder's own thread.
 * micUtteranceIsRecognised feeds a spoken number into the microphone and starts with the config
 * AsrRecorderManager builds. It expects one result followed by a VOICE_ENDED finish.
 * unknownCapkeyStopsWithRecognitionError expects start to fail with a RECOG_ERROR finish.
 */
package com.velvalia.hcicloudsdk.android.asr.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prisalin.sms_sdk.SpokenNumber;
import com.prisalin.sms_sdk.msg.speechrecognition.AsrRecorderManager;
import com.velvalia.hcicloudsdk.common.asr.AsrResult;
import com.velvalia.hcicloudsdk.recorder.AsrRecorder;
import com.velvalia.hcicloudsdk.recorder.AsrRecorderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AndroidAsrRecorderTest {
    /**
     * Written on the recorder's thread; countDown and await on the latch make those writes visible
     * before the test reads the list.
     */
    private final List<String> events = new ArrayList<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private final AsrRecorder recorder = new AndroidAsrRecorder(new AsrRecorderListener.Skeleton() {
        @Override
        public void onRecogResult(AsrRecorder sender, AsrResult result) {
            events.add("result " + result.text);
        }

        @Override
        public void onFinish(AsrRecorder sender, int reason) {
            events.add("finish " + reason);
            finished.countDown();
        }
    });

    @Test
    public void micUtteranceIsRecognised() throws Exception {
        new SpokenNumber("15057198342").intoMicrophone();
        String config = AsrRecorderManager.getInstance(RuntimeEnvironment.getApplication()).getAsrInitConfig();
        assertTrue(recorder.start(config, null, null, null));
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals("[result 15057198342, finish " + AsrRecorderListener.VOICE_ENDED + "]", events.toString());
        // the recorder's thread resets its state right after reporting the finish
        for (int i = 0; i < 500 && recorder.getState() != AsrRecorder.UNINITIALIZED; i++) Thread.sleep(10);
        assertEquals(AsrRecorder.UNINITIALIZED, recorder.getState());
    }

    @Test
    public void unknownCapkeyStopsWithRecognitionError() {
        // A capkey the recorder does not know is refused; the finish is already reported when
        // start returns, so no wait is needed.
        assertFalse(recorder.start("capkey=tts.cloud.xiaokun", null, null, null));
        assertEquals("[finish " + AsrRecorderListener.RECOG_ERROR + "]", events.toString());
        assertEquals(AsrRecorder.UNINITIALIZED, recorder.getState());
    }
}
