// Stand-in for the hcicloud ASR engine's native recogniser (behind com.velvalia.hcicloudsdk.common.asr.AsrCommon;
// not served): decodes one whole utterance of pcm16k16bit with Debian's pocketsphinx (libpocketsphinx-dev,
// pocketsphinx-en-us) against a grammar of spoken digits, and gives the digits as text.
// libs: -I/usr/include/pocketsphinx -lpocketsphinx -lsphinxbase
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <pocketsphinx.h>

#define MODEL "/usr/share/pocketsphinx/model/en-us/"
static const char *DIGITS[] = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
static ps_decoder_t *ps;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Needs lock held. 0 when the decoder is ready. */
static int engine(void) {
    if (ps) return 0;
    cmd_ln_t *config = cmd_ln_init(NULL, ps_args(), TRUE, "-hmm", MODEL "en-us", "-dict", MODEL "cmudict-en-us.dict",
        "-logfn", "/dev/null", NULL);
    if (config == NULL || (ps = ps_init(config)) == NULL) return -1;
    cmd_ln_free_r(config);
    if (ps_set_jsgf_string(ps, "digits", "#JSGF V1.0; grammar digits; public <digits> = ( zero | one | two | three"
            " | four | five | six | seven | eight | nine )+ ;") < 0 || ps_set_search(ps, "digits") < 0) {
        ps_free(ps); ps = NULL; return -1;
    }
    return 0;
}

/* The digits spoken in pcm (16 kHz, 16-bit little-endian mono), "" when none are heard. */
JNIEXPORT jstring JNICALL Java_com_velvalia_hcicloudsdk_common_asr_AsrCommon_recognise(JNIEnv *env, jclass c, jbyteArray pcm) {
    char text[256] = "";
    size_t k = 0;
    jbyte *audio = (*env)->GetByteArrayElements(env, pcm, NULL);
    pthread_mutex_lock(&lock);
    if (engine() == 0 && ps_start_utt(ps) == 0) {
        ps_process_raw(ps, (const int16 *) audio, (*env)->GetArrayLength(env, pcm) / 2, FALSE, TRUE);
        ps_end_utt(ps);
        const char *hyp = ps_get_hyp(ps, NULL);
        for (const char *w = hyp; w && *w && k + 1 < sizeof text; w += strcspn(w, " "), w += strspn(w, " "))
            for (int d = 0; d < 10; d++)
                if (strncmp(w, DIGITS[d], strlen(DIGITS[d])) == 0 && strcspn(w, " ") == strlen(DIGITS[d])) text[k++] = '0' + d;
        text[k] = '\0';
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, pcm, audio, JNI_ABORT);
    return (*env)->NewStringUTF(env, text);
}
