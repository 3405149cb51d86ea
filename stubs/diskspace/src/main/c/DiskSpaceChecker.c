/*
 * Stands in for the native library "DiskSpaceChecker" that
 * com.adobe.bauhaus.core.io.internal.DiskSpaceChecker (016_core) loads with
 * System.loadLibrary: its two native methods.
 *   getDiskSpace(path): bytes free for the server's user on the file system that holds path
 *                       (statvfs), -1 when it cannot be read.
 *   getFileSize(path):  size in bytes of a file, or of a folder with everything below it
 *                       (stat, symbolic links not followed), -1 when path cannot be read.
 */
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>

static long long treeSize(const char *path)
{
    struct stat st;
    if (lstat(path, &st) != 0)
        return -1;
    if (!S_ISDIR(st.st_mode))
        return (long long) st.st_size;
    DIR *dir = opendir(path);
    if (dir == NULL)
        return -1;
    long long total = 0;
    struct dirent *e;
    char child[PATH_MAX];
    while ((e = readdir(dir)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0)
            continue;
        snprintf(child, sizeof child, "%s/%s", path, e->d_name);
        long long size = treeSize(child);
        if (size > 0)
            total += size;
    }
    closedir(dir);
    return total;
}

JNIEXPORT jlong JNICALL
Java_com_adobe_bauhaus_core_io_internal_DiskSpaceChecker_getDiskSpace(JNIEnv *env, jobject self, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL)
        return -1;
    struct statvfs fs;
    jlong free = (statvfs(p, &fs) == 0) ? (jlong) fs.f_bavail * (jlong) fs.f_frsize : -1;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return free;
}

JNIEXPORT jlong JNICALL
Java_com_adobe_bauhaus_core_io_internal_DiskSpaceChecker_getFileSize(JNIEnv *env, jobject self, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL)
        return -1;
    jlong size = (jlong) treeSize(p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return size;
}
