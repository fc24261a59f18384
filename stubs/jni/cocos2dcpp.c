/*
 * Stand-in for the game's native library (the Cocos2d-x C++ game, not rebuilt here). It implements
 * the JNI functions that GoogleBilling calls and hands each call, with its arguments, to
 * android.util.Log under the tag "cocos2dcpp", so a run shows what the game received.
 */
#include <jni.h>
#include <stdio.h>

/* Logs the call as its opening text (up to and including "(" or ", ") and the quoted strings. */
static void logCall(JNIEnv *env, const char *call, jstring *args, int count) {
    char line[8192];
    size_t used = snprintf(line, sizeof line, "%s", call);
    for (int i = 0; i < count && used < sizeof line; i++) {
        const char *text = (*env)->GetStringUTFChars(env, args[i], NULL);
        used += snprintf(line + used, sizeof line - used, "%s\"%s\"", i ? ", " : "", text);
        (*env)->ReleaseStringUTFChars(env, args[i], text);
    }
    if (used < sizeof line)
        snprintf(line + used, sizeof line - used, ")");

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_sonar_systems_frameworks_GoogleBilling_GoogleBilling_IAP_1Info(
        JNIEnv *env, jobject self, jstring name, jstring price, jstring currency_code) {
    jstring args[] = { name, price, currency_code };
    logCall(env, "IAP_Info(", args, 3);
}

JNIEXPORT void JNICALL Java_sonar_systems_frameworks_GoogleBilling_GoogleBilling_IAP_1ReqAuth(
        JNIEnv *env, jobject self, jstring originJSON, jstring itemid) {
    jstring args[] = { originJSON, itemid };
    logCall(env, "IAP_ReqAuth(", args, 2);
}

JNIEXPORT void JNICALL Java_sonar_systems_frameworks_GoogleBilling_GoogleBilling_IAP_1Result(
        JNIEnv *env, jobject self, jint ret, jstring msg) {
    char call[32];
    snprintf(call, sizeof call, "IAP_Result(%d, ", (int) ret);
    logCall(env, call, &msg, 1);
}

JNIEXPORT void JNICALL Java_sonar_systems_frameworks_GoogleBilling_GoogleBilling_IAP_1PayedItem(
        JNIEnv *env, jobject self, jstring sku, jstring key) {
    jstring args[] = { sku, key };
    logCall(env, "IAP_PayedItem(", args, 2);
}
