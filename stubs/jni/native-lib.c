// Stand-in for native-lib (the phone-number OCR engine behind com.fenbelix.sdk.ImageDecoder; not served):
// reads digits with Debian's tesseract (libtesseract-dev, tesseract-ocr-eng). The model files and the
// licence service of the original engine are not used.
// libs: -ltesseract
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <tesseract/capi.h>

static TessBaseAPI *api;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Needs lock held. 0 when the engine is ready. */
static int engine(void) {
    if (api) return 0;
    api = TessBaseAPICreate();
    if (TessBaseAPIInit3(api, NULL, "eng") != 0) { TessBaseAPIDelete(api); api = NULL; return -1; }
    TessBaseAPISetVariable(api, "user_defined_dpi", "300");
    TessBaseAPISetVariable(api, "debug_file", "/dev/null");
    TessBaseAPISetPageSegMode(api, PSM_SINGLE_BLOCK);
    return 0;
}

JNIEXPORT void JNICALL Java_com_fenbelix_sdk_ImageDecoder_initPb(JNIEnv *env, jclass c, jstring pb, jstring img) {
    pthread_mutex_lock(&lock);
    engine();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_fenbelix_sdk_ImageDecoder_checkImage(JNIEnv *env, jobject self, jobject bitmap) {
    return bitmap != NULL;
}

/* Digit runs of the recognised text (spaces and '-' between digits are skipped). If a run of 11 digits
   exists only those are returned, else all runs; null when nothing is read. */
JNIEXPORT jobjectArray JNICALL Java_com_fenbelix_sdk_ImageDecoder_getPhoneNumber(JNIEnv *env, jclass c, jintArray pix, jint w, jint h) {
    if (pix == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, pix) < w * h) return NULL;
    unsigned char *gray = malloc((size_t) w * h);
    jint *argb = (*env)->GetIntArrayElements(env, pix, NULL);
    for (long i = 0; i < (long) w * h; i++) {
        unsigned p = (unsigned) argb[i];
        gray[i] = (unsigned char) ((((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000);
    }
    (*env)->ReleaseIntArrayElements(env, pix, argb, JNI_ABORT);
    char *text = NULL;
    pthread_mutex_lock(&lock);
    if (engine() == 0) {
        TessBaseAPISetImage(api, gray, w, h, 1, w);
        char *t = TessBaseAPIGetUTF8Text(api);
        if (t) { text = strdup(t); TessDeleteText(t); }
    }
    pthread_mutex_unlock(&lock);
    free(gray);
    if (text == NULL) return NULL;

    size_t n = strlen(text);
    char *runs = calloc(n + 1, 1), *r = runs; /* runs separated by '\0' */
    int count = 0, elevens = 0, len = 0;
    for (size_t i = 0; i <= n; i++) {
        char ch = text[i];
        if (ch >= '0' && ch <= '9') { *r++ = ch; len++; continue; }
        if (len > 0 && (ch == ' ' || ch == '-') && i + 1 < n && text[i + 1] >= '0' && text[i + 1] <= '9') continue;
        if (len > 0) { *r++ = '\0'; count++; if (len == 11) elevens++; len = 0; }
    }
    free(text);
    jobjectArray out = NULL;
    if (count > 0) {
        out = (*env)->NewObjectArray(env, elevens ? elevens : count, (*env)->FindClass(env, "java/lang/String"), NULL);
        int k = 0;
        for (char *s = runs; k < (elevens ? elevens : count) && s < r; s += strlen(s) + 1) {
            if (elevens && strlen(s) != 11) continue;
            (*env)->SetObjectArrayElement(env, out, k++, (*env)->NewStringUTF(env, s));
        }
    }
    free(runs);
    return out;
}

JNIEXPORT jstring JNICALL Java_com_fenbelix_sdk_ImageDecoder_getLicense(JNIEnv *env, jclass c, jobject token, jstring project) {
    return (*env)->NewStringUTF(env, "{\"result\":false,\"error\":\"no licence service in the native-lib stand-in\"}");
}
