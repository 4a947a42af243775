#include <jni.h>
#include <string>

// The id this app is known by at its backend, sent there as application_id.
extern "C" JNIEXPORT jstring JNICALL
Java_com_calvolia_samrajya_rajasthanistatus_activity_MainActivity_stringFromJNI(
        JNIEnv* env,
        jobject /* this */) {
    std::string applicationId = "rajasthanistatus";
    return env->NewStringUTF(applicationId.c_str());
}
