/*
 * libBspatchApk: bspatch for the BSDIFF40 format (as Debian's bsdiff writes it), behind the JNI
 * methods of com.evmerel.appstore.download.BspatchApk and com.evmerel.appstore.patch.BspatchApkV1:
 *   private native int applyPatchToOldApk(String oldApk, String newApk, String patch)
 *
 * Patch layout: a 32-byte header, "BSDIFF40" then three offtin numbers (control block length,
 * diff block length, new file size), then three bzip2 streams: control, diff and extra (the extra
 * stream runs to the end of the file). The control stream is a list of triples (x, y, z): add x
 * bytes of the diff stream to x bytes of the old file, copy y bytes of the extra stream, then move
 * the old file position by z.
 *
 * Return values (the Java wrappers return -1, 213 and 227 themselves, so none of those are used):
 *    0  BSPATCH_OK            the new file was written
 *   -2  BSPATCH_ERR_ARGS      a path is null or could not be read from Java
 *   -3  BSPATCH_ERR_OLD       the old file could not be opened or read
 *   -4  BSPATCH_ERR_PATCH     the patch file could not be opened or read
 *   -5  BSPATCH_ERR_HEADER    the patch is shorter than its header, lacks "BSDIFF40", or its
 *                             lengths are negative or run past the end of the file
 *   -6  BSPATCH_ERR_CORRUPT   a bzip2 stream is damaged or ends early, or the control data points
 *                             outside the new file
 *   -7  BSPATCH_ERR_NOMEM     memory for the old or new file could not be had
 *   -8  BSPATCH_ERR_WRITE     the new file could not be written (no partial file is left)
 */
#include <jni.h>

#include <bzlib.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>
#include <unistd.h>

#define BSPATCH_OK 0
#define BSPATCH_ERR_ARGS (-2)
#define BSPATCH_ERR_OLD (-3)
#define BSPATCH_ERR_PATCH (-4)
#define BSPATCH_ERR_HEADER (-5)
#define BSPATCH_ERR_CORRUPT (-6)
#define BSPATCH_ERR_NOMEM (-7)
#define BSPATCH_ERR_WRITE (-8)

#define HEADER_SIZE 32

/* bsdiff's signed 64-bit number: little-endian magnitude, sign in the top bit of the last byte. */
static int64_t offtin(const uint8_t *buf) {
    int64_t y = buf[7] & 0x7F;
    for (int i = 6; i >= 0; i--) {
        y = y * 256 + buf[i];
    }
    return (buf[7] & 0x80) ? -y : y;
}

/* Reads a whole file into a fresh buffer (one byte more than its size, so never malloc(0)).
 * Returns 0, BSPATCH_ERR_NOMEM, or -1 for an I/O failure. */
static int read_file(const char *path, uint8_t **out, int64_t *size) {
    int fd = open(path, O_RDONLY);
    if (fd < 0) {
        return -1;
    }
    struct stat st;
    if (fstat(fd, &st) != 0 || st.st_size < 0 || (uint64_t) st.st_size >= SIZE_MAX) {
        close(fd);
        return -1;
    }
    uint8_t *buf = malloc((size_t) st.st_size + 1);
    if (buf == NULL) {
        close(fd);
        return BSPATCH_ERR_NOMEM;
    }
    size_t done = 0;
    while (done < (size_t) st.st_size) {
        ssize_t n = read(fd, buf + done, (size_t) st.st_size - done);
        if (n < 0 && errno == EINTR) {
            continue;
        }
        if (n <= 0) {
            free(buf);
            close(fd);
            return -1;
        }
        done += (size_t) n;
    }
    close(fd);
    *out = buf;
    *size = st.st_size;
    return 0;
}

static int write_file(const char *path, const uint8_t *buf, int64_t size) {
    int fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0644);
    if (fd < 0) {
        return BSPATCH_ERR_WRITE;
    }
    size_t done = 0;
    while (done < (size_t) size) {
        ssize_t n = write(fd, buf + done, (size_t) size - done);
        if (n < 0 && errno == EINTR) {
            continue;
        }
        if (n <= 0) {
            break;
        }
        done += (size_t) n;
    }
    if (close(fd) != 0 || done < (size_t) size) {
        unlink(path);
        return BSPATCH_ERR_WRITE;
    }
    return BSPATCH_OK;
}

/* One bzip2 stream over its part of the patch; the part is handed to bzlib in pieces that fit
 * its unsigned int counters. */
struct part {
    bz_stream s;
    const uint8_t *next;
    int64_t left;
};

/* Fills dst with exactly len bytes from the part; 0, or -1 if its stream is damaged or ends first. */
static int bz_read(struct part *p, uint8_t *dst, int64_t len) {
    bz_stream *s = &p->s;
    while (len > 0) {
        unsigned int chunk = len > UINT_MAX ? UINT_MAX : (unsigned int) len;
        s->next_out = (char *) dst;
        s->avail_out = chunk;
        while (s->avail_out > 0) {
            if (s->avail_in == 0 && p->left > 0) {
                s->next_in = (char *) p->next;
                s->avail_in = p->left > UINT_MAX ? UINT_MAX : (unsigned int) p->left;
                p->next += s->avail_in;
                p->left -= s->avail_in;
            }
            unsigned int in_before = s->avail_in, out_before = s->avail_out;
            int rc = BZ2_bzDecompress(s);
            if (rc == BZ_STREAM_END) {
                if (s->avail_out > 0) {
                    return -1;
                }
                break;
            }
            if (rc != BZ_OK || (s->avail_in == in_before && s->avail_out == out_before)) {
                return -1;
            }
        }
        dst += chunk;
        len -= chunk;
    }
    return 0;
}

/* Applies the patch (patch, patch_size) to old and leaves the result in *out_new. */
static int patch_buffers(const uint8_t *old, int64_t old_size, const uint8_t *patch,
                         int64_t patch_size, uint8_t **out_new, int64_t *out_size) {
    if (patch_size < HEADER_SIZE || memcmp(patch, "BSDIFF40", 8) != 0) {
        return BSPATCH_ERR_HEADER;
    }
    int64_t ctrl_len = offtin(patch + 8);
    int64_t diff_len = offtin(patch + 16);
    int64_t new_size = offtin(patch + 24);
    int64_t body = patch_size - HEADER_SIZE;
    if (ctrl_len < 0 || diff_len < 0 || new_size < 0 || ctrl_len > body
        || diff_len > body - ctrl_len) {
        return BSPATCH_ERR_HEADER;
    }
    if ((uint64_t) new_size >= SIZE_MAX) {
        return BSPATCH_ERR_NOMEM;
    }
    uint8_t *new_buf = malloc((size_t) new_size + 1);
    if (new_buf == NULL) {
        return BSPATCH_ERR_NOMEM;
    }

    /* control, diff and extra streams, each over its own part of the patch */
    const int64_t starts[3] = {HEADER_SIZE, HEADER_SIZE + ctrl_len, HEADER_SIZE + ctrl_len + diff_len};
    const int64_t lens[3] = {ctrl_len, diff_len, body - ctrl_len - diff_len};
    struct part parts[3];
    int opened = 0;
    int result = BSPATCH_OK;
    for (; opened < 3; opened++) {
        memset(&parts[opened], 0, sizeof(parts[opened]));
        if (BZ2_bzDecompressInit(&parts[opened].s, 0, 0) != BZ_OK) {
            result = BSPATCH_ERR_NOMEM;
            break;
        }
        parts[opened].next = patch + starts[opened];
        parts[opened].left = lens[opened];
    }
    struct part *ctrl = &parts[0], *diff = &parts[1], *extra = &parts[2];

    int64_t old_pos = 0, new_pos = 0;
    while (result == BSPATCH_OK && new_pos < new_size) {
        uint8_t triple[24];
        if (bz_read(ctrl, triple, 24) != 0) {
            result = BSPATCH_ERR_CORRUPT;
            break;
        }
        int64_t add = offtin(triple), copy = offtin(triple + 8), seek = offtin(triple + 16);
        int64_t old_end;
        if (add < 0 || copy < 0 || add > new_size - new_pos || copy > new_size - new_pos - add
            || __builtin_add_overflow(old_pos, add, &old_end)) {
            result = BSPATCH_ERR_CORRUPT;
            break;
        }
        /* diff bytes plus the old file's bytes where the old position is inside it */
        if (bz_read(diff, new_buf + new_pos, add) != 0) {
            result = BSPATCH_ERR_CORRUPT;
            break;
        }
        for (int64_t i = 0; i < add; i++) {
            int64_t o = old_pos + i;
            if (o >= 0 && o < old_size) {
                new_buf[new_pos + i] += old[o];
            }
        }
        new_pos += add;
        old_pos = old_end;
        /* extra bytes as they are */
        if (bz_read(extra, new_buf + new_pos, copy) != 0) {
            result = BSPATCH_ERR_CORRUPT;
            break;
        }
        new_pos += copy;
        if (__builtin_add_overflow(old_pos, seek, &old_pos)) {
            result = BSPATCH_ERR_CORRUPT;
        }
    }

    for (int i = 0; i < opened; i++) {
        BZ2_bzDecompressEnd(&parts[i].s);
    }
    if (result != BSPATCH_OK) {
        free(new_buf);
        return result;
    }
    *out_new = new_buf;
    *out_size = new_size;
    return BSPATCH_OK;
}

static int bspatch_files(const char *old_path, const char *new_path, const char *patch_path) {
    uint8_t *old = NULL, *patch = NULL, *new_buf = NULL;
    int64_t old_size = 0, patch_size = 0, new_size = 0;
    int result = read_file(old_path, &old, &old_size);
    if (result != 0) {
        return result == BSPATCH_ERR_NOMEM ? result : BSPATCH_ERR_OLD;
    }
    result = read_file(patch_path, &patch, &patch_size);
    if (result != 0) {
        free(old);
        return result == BSPATCH_ERR_NOMEM ? result : BSPATCH_ERR_PATCH;
    }
    result = patch_buffers(old, old_size, patch, patch_size, &new_buf, &new_size);
    free(old);
    free(patch);
    if (result == BSPATCH_OK) {
        result = write_file(new_path, new_buf, new_size);
        free(new_buf);
    }
    return result;
}

static jint apply_patch(JNIEnv *env, jstring old_apk, jstring new_apk, jstring patch) {
    if (old_apk == NULL || new_apk == NULL || patch == NULL) {
        return BSPATCH_ERR_ARGS;
    }
    const char *old_path = (*env)->GetStringUTFChars(env, old_apk, NULL);
    const char *new_path = (*env)->GetStringUTFChars(env, new_apk, NULL);
    const char *patch_path = (*env)->GetStringUTFChars(env, patch, NULL);
    jint result = (old_path && new_path && patch_path)
                  ? bspatch_files(old_path, new_path, patch_path) : BSPATCH_ERR_ARGS;
    if (old_path) (*env)->ReleaseStringUTFChars(env, old_apk, old_path);
    if (new_path) (*env)->ReleaseStringUTFChars(env, new_apk, new_path);
    if (patch_path) (*env)->ReleaseStringUTFChars(env, patch, patch_path);
    return result;
}

JNIEXPORT jint JNICALL Java_com_evmerel_appstore_download_BspatchApk_applyPatchToOldApk(
        JNIEnv *env, jobject thiz, jstring old_apk, jstring new_apk, jstring patch) {
    (void) thiz;
    return apply_patch(env, old_apk, new_apk, patch);
}

JNIEXPORT jint JNICALL Java_com_evmerel_appstore_patch_BspatchApkV1_applyPatchToOldApk(
        JNIEnv *env, jobject thiz, jstring old_apk, jstring new_apk, jstring patch) {
    (void) thiz;
    return apply_patch(env, old_apk, new_apk, patch);
}
