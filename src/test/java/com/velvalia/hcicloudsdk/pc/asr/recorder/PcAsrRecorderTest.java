/*
 * Follows the same pattern as the Android recorder test, but for PcAsrRecorder, with the audio
 * taken from CaptureDevice.source. The test points source at a SpokenNumber's read and waits on
 * the latch for the finish. It expects the number as the one result, followed by VOICE_ENDED.
 */
package com.velvalia.hcicloudsdk.pc.asr.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisalin.sms_sdk.SpokenNumber;
import com.velvalia.hcicloudsdk.common.asr.AsrResult;
import com.velvalia.hcicloudsdk.recorder.AsrRecorder;
import com.velvalia.hcicloudsdk.recorder.AsrRecorderListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.sound.CaptureDevice;

@RunWith(RobolectricTestRunner.class)
public class PcAsrRecorderTest {
    private final List<String> events = new ArrayList<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private final AsrRecorder recorder = new PcAsrRecorder(new AsrRecorderListener.Skeleton() {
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

    @After
    public void silence() {
        // source is static, so it is cleared after each test to keep the utterance from reaching
        // later tests in the same sandbox.
        CaptureDevice.source = null;
    }

    @Test
    public void desktopUtteranceIsRecognised() throws Exception {
        CaptureDevice.source = new SpokenNumber("13800138000")::read;
        // The config string is given inline here rather than built by a manager.
        assertTrue(recorder.start("capkey=asr.cloud.freetalk,audioFormat=pcm16k16bit,realtime=rt", null, null, null));
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals("[result 13800138000, finish " + AsrRecorderListener.VOICE_ENDED + "]", events.toString());
    }
}
