/*
 * Stand-in for libArgoApp, the native game engine, which cannot be had here.
 * It implements MainView's native methods and does no game work: every call appends one line,
 * its name and arguments, to engine.log in the data folder that NativeSetFolders hands it, so a
 * run can read what the engine received. NativeRender draws nothing and returns 0 (keep running).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <pthread.h>

static char log_path[4096];
static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;

static void log_line(const char *format, ...)
{
	va_list args;
	pthread_mutex_lock(&log_lock);
	FILE *f = log_path[0] ? fopen(log_path, "a") : NULL;
	if (f) {
		va_start(args, format);
		vfprintf(f, format, args);
		va_end(args);
		fputc('\n', f);
		fclose(f);
	}
	pthread_mutex_unlock(&log_lock);
}

/* A Java string as UTF-8 in buf; null becomes an empty string. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
	buf[0] = 0;
	if (s) {
		const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(buf, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, s, chars);
	}
	return buf;
}

#define FN(name) Java_com_ralratec_shiverpo_MainView_##name

JNIEXPORT void JNICALL FN(NativeSetFolders)(JNIEnv *env, jclass cls, jstring data, jstring apk,
		jstring obb, jstring language, jobject assets)
{
	char d[4096], a[4096], o[4096], l[256];
	text(env, data, d, sizeof d);
	pthread_mutex_lock(&log_lock);
	snprintf(log_path, sizeof log_path, "%s/engine.log", d);
	pthread_mutex_unlock(&log_lock);
	log_line("NativeSetFolders %s %s %s %s", d, text(env, apk, a, sizeof a),
			text(env, obb, o, sizeof o), text(env, language, l, sizeof l));
}

JNIEXPORT void JNICALL FN(NativeStart)(JNIEnv *env, jclass cls) { log_line("NativeStart"); }

JNIEXPORT void JNICALL FN(NativeQuit)(JNIEnv *env, jclass cls) { log_line("NativeQuit"); }

JNIEXPORT void JNICALL FN(NativeSendArgoCommand)(JNIEnv *env, jclass cls, jstring command, jstring param)
{
	char c[1024], p[4096];
	log_line("NativeSendArgoCommand %s %s", text(env, command, c, sizeof c), text(env, param, p, sizeof p));
}

JNIEXPORT void JNICALL FN(NativeResize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	log_line("NativeResize %d %d", width, height);
}

JNIEXPORT jint JNICALL FN(NativeRender)(JNIEnv *env, jclass cls)
{
	log_line("NativeRender");
	return 0;
}

JNIEXPORT void JNICALL FN(NativePause)(JNIEnv *env, jclass cls, jint pause) { log_line("NativePause %d", pause); }

JNIEXPORT void JNICALL FN(NativeKeyDown)(JNIEnv *env, jclass cls, jint key) { log_line("NativeKeyDown %d", key); }

JNIEXPORT void JNICALL FN(NativeKeyUp)(JNIEnv *env, jclass cls, jint key) { log_line("NativeKeyUp %d", key); }

JNIEXPORT void JNICALL FN(NativeTouch)(JNIEnv *env, jclass cls, jint x, jint y) { log_line("NativeTouch %d %d", x, y); }

JNIEXPORT void JNICALL FN(NativeUntouch)(JNIEnv *env, jclass cls, jint x, jint y) { log_line("NativeUntouch %d %d", x, y); }

JNIEXPORT void JNICALL FN(NativeMove)(JNIEnv *env, jclass cls, jint x, jint y) { log_line("NativeMove %d %d", x, y); }
