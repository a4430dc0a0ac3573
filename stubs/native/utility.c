/*
 * Stand-in for the native "utility" library (libutility.so, an ffmpeg build behind
 * com.media.videocompressor.adapter.UtilityAdapter), which no registry serves: a plain stand-in
 * that lets the code run. FFmpegRun takes the ffmpeg command line ("ffmpeg -i <in> ... <out>"),
 * and writes the input file unchanged to the output (no re-encoding, no scaling). Like ffmpeg it
 * returns 0 when the output was written, and 1 when the command names no input or output, or a
 * file cannot be read or written (a missing output folder is not made).
 * Built by build/android.sh into <build dir>/native, which the test JVM has as java.library.path.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int copy_file(const char *in, const char *out) {
    FILE *src = fopen(in, "rb");
    if (!src) return 1;
    FILE *dst = fopen(out, "wb");
    if (!dst) {
        fclose(src);
        return 1;
    }
    char buffer[8192];
    size_t n;
    int failed = 0;
    while ((n = fread(buffer, 1, sizeof buffer, src)) > 0) {
        if (fwrite(buffer, 1, n, dst) != n) {
            failed = 1;
            break;
        }
    }
    if (ferror(src)) failed = 1;
    fclose(src);
    if (fclose(dst) != 0) failed = 1;
    return failed;
}

JNIEXPORT jint JNICALL Java_com_media_videocompressor_adapter_UtilityAdapter_FFmpegRun(JNIEnv *env, jclass type,
        jstring data, jstring cmd) {
    if (cmd == NULL) return 1;
    const char *chars = (*env)->GetStringUTFChars(env, cmd, NULL);
    if (chars == NULL) return 1;
    char *line = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, cmd, chars);
    if (line == NULL) return 1;

    /* the input follows "-i"; the output is the last word */
    const char *in = NULL, *out = NULL, *previous = NULL;
    int words = 0;
    char *save = NULL;
    for (char *word = strtok_r(line, " ", &save); word; word = strtok_r(NULL, " ", &save)) {
        if (previous && strcmp(previous, "-i") == 0) in = word;
        previous = word;
        out = word;
        words++;
    }
    int result = in == NULL || words < 4 || out == in ? 1 : copy_file(in, out);
    free(line);
    return result;
}
