/* Stand-in for the JNI library native-lib (common/Native.kt): the client id and secret come from the
   environment variables STUDENT_API_CLIENT_ID and STUDENT_API_CLIENT_SECRET; when one is unset it throws
   IllegalStateException. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring from_env(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    if (value == NULL) {
        char message[96];
        snprintf(message, sizeof message, "%s is not set", name);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), message);
        return NULL;
    }
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_zenvetor_uthme_common_Native_getClientId(JNIEnv *env, jobject self) {
    return from_env(env, "STUDENT_API_CLIENT_ID");
}

JNIEXPORT jstring JNICALL Java_com_zenvetor_uthme_common_Native_getServerId(JNIEnv *env, jobject self) {
    return from_env(env, "STUDENT_API_CLIENT_SECRET");
}
