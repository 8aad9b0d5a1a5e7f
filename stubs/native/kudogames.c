/*
 * Stand-in for the native game engine (libkudogames), which can't be had here. It plays no game
 * and draws nothing: each call that the app makes into it is written to the log (tag kudogames)
 * through android.util.Log, as "name(arg, arg)", so a run or a test reads what it received.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

typedef struct {
	char text[2048];
	size_t len;
} Message;

static void append(Message *message, const char *text)
{
	size_t n = strlen(text);
	size_t room = sizeof message->text - 1 - message->len;
	if (n > room) n = room;
	memcpy(message->text + message->len, text, n);
	message->len += n;
	message->text[message->len] = '\0';
}

/* Logs "call(number, args...)"; number is NULL for calls without an int argument. */
static void logCall(JNIEnv *env, const char *call, const char *number, int count, const jstring *args)
{
	Message message = { "", 0 };
	append(&message, call);
	append(&message, "(");
	if (number) {
		append(&message, number);
		if (count) append(&message, ", ");
	}
	for (int i = 0; i < count; i++) {
		const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
		append(&message, text ? text : "null");
		if (text) (*env)->ReleaseStringUTFChars(env, args[i], text);
		if (i + 1 < count) append(&message, ", ");
	}
	append(&message, ")");

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "kudogames"),
			(*env)->NewStringUTF(env, message.text));
}

static void logNumberCall(JNIEnv *env, const char *call, jint value, int count, const jstring *args)
{
	char number[16];
	snprintf(number, sizeof number, "%d", (int) value);
	logCall(env, call, number, count, args);
}

JNIEXPORT void JNICALL Java_com_valberia_render_GameActivity_setPackageName(JNIEnv *env, jobject activity, jstring packageName)
{
	logCall(env, "setPackageName", NULL, 1, &packageName);
}

/* The renderer's surface and frame calls: the stand-in has nothing to draw. */
JNIEXPORT void JNICALL Java_com_valberia_render_GameGLSurfaceView_nativeInit(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_valberia_render_GameGLSurfaceView_nativeResize(JNIEnv *env, jclass cls, jint width, jint height) {}
JNIEXPORT void JNICALL Java_com_valberia_render_GameGLSurfaceView_nativeRender(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onInstallConversion(JNIEnv *env, jclass cls,
		jstring mediaSource, jstring campaignCode, jstring country)
{
	jstring args[] = { mediaSource, campaignCode, country };
	logCall(env, "onInstallConversion", NULL, 3, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onInstallByOnelink(JNIEnv *env, jclass cls,
		jstring tag, jstring ezIDCode, jstring unitKey, jstring shareWay, jstring extraData)
{
	jstring args[] = { tag, ezIDCode, unitKey, shareWay, extraData };
	logCall(env, "onInstallByOnelink", NULL, 5, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onAppOpenByOnelink(JNIEnv *env, jclass cls,
		jstring tag, jstring ezIDCode, jstring unitKey, jstring shareWay, jstring extraData)
{
	jstring args[] = { tag, ezIDCode, unitKey, shareWay, extraData };
	logCall(env, "onAppOpenByOnelink", NULL, 5, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onSharedOurGameSuccess(JNIEnv *env, jclass cls,
		jint requestValue, jstring subject, jstring message)
{
	jstring args[] = { subject, message };
	logNumberCall(env, "onSharedOurGameSuccess", requestValue, 2, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onSharedOurGameFailed(JNIEnv *env, jclass cls,
		jint requestValue, jstring subject, jstring message)
{
	jstring args[] = { subject, message };
	logNumberCall(env, "onSharedOurGameFailed", requestValue, 2, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onGiftCardKey(JNIEnv *env, jclass cls, jstring key)
{
	logCall(env, "onGiftCardKey", NULL, 1, &key);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onInputMessageDone(JNIEnv *env, jclass cls, jstring message)
{
	logCall(env, "onInputMessageDone", NULL, 1, &message);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_umengMsg(JNIEnv *env, jclass cls, jstring event, jstring value)
{
	jstring args[] = { event, value };
	logCall(env, "umengMsg", NULL, 2, args);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onRewardVideoClosed(JNIEnv *env, jclass cls, jstring placement)
{
	logCall(env, "onRewardVideoClosed", NULL, 1, &placement);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onRewardVideoDone(JNIEnv *env, jclass cls, jstring placement)
{
	logCall(env, "onRewardVideoDone", NULL, 1, &placement);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onInterstitialAdMessage(JNIEnv *env, jclass cls, jint state)
{
	logNumberCall(env, "onInterstitialAdMessage", state, 0, NULL);
}
