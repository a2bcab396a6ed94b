/*
 * Keeps serialized records as files under the app's files directory in infoc_sdk_s/<methodId>/ and
 * manages them. Files are named recordId_uuid_millis_count.ich, with the count starting at 0.
 * bumpFileCounter increases that trailing count, and isExpired reads the millis and count back
 * from the name, so both depend on the names writeCacheFile creates. readFileBytes loads a file's
 * whole contents.
 */
package do_.do_.do_.do_.do_.infoc;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileUtils2 {

    /**
     * Returns true only when the file lock was taken and the data written; a null context or null
     * data returns false before anything is created.
     */
    public static boolean writeCacheFile(Context context, String methodId, String recordId, byte[] cacheData) {
        FileOutputStream fileOutputStream;
        boolean success = false;
        if (context == null || cacheData == null) {
            return false;
        }

        // mkdir creates one level only, so the root is created before the per-method folder; mkdir
        // results are not checked.
        File cacheRootDir = new File(context.getFilesDir(), "infoc_sdk_s");
        if (!cacheRootDir.exists()) {
            cacheRootDir.mkdir();
        }


        File cacheDir = new File(cacheRootDir, methodId);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // The UUID keeps names unique when two records arrive in the same millisecond.
        String cacheFileName = recordId + "_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_0.ich";
        File cacheFile = new File(cacheDir, cacheFileName);
        try {
            fileOutputStream = new FileOutputStream(cacheFile);
            // tryLock returns null when another program holds a lock on the file; nothing is
            // written, an empty file remains and false is returned.
            FileLock fileLock = fileOutputStream.getChannel().tryLock();
            boolean written = false;
            if (fileLock != null) {
                fileOutputStream.write(cacheData);
                fileLock.release();
                written = true;
            }

            fileOutputStream.close();
            success = written;
        } catch (IOException e) {
            Logger.logException(e);
        }

        return success;
    }

    /**
     * Renames, for example, a_b_123_2.ich to a_b_123_3.ich. A name without a trailing number keeps
     * count 0 and is left unchanged by replaceAll; a failed rename is silent.
     */
    public static void bumpFileCounter(File file) {
        try {
            String oldFileName = file.getName();
            int count = 0;

            Pattern p = Pattern.compile(".*_(\\d+).ich");
            Matcher m = p.matcher(oldFileName);
            if (m.matches()) {
                count = Integer.parseInt(m.group(1));
            }

            String newFileName = oldFileName.replaceAll("_(\\d+).ich", "_" + (count + 1) + ".ich");

            String fullFileName = file.getParent() + File.separator + newFileName;
            File renameFile = new File(fullFileName);
            if (file.renameTo(renameFile)) {
                Logger.logDebug("重命名：" + oldFileName + "  --> " + newFileName);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 以最多1k字节的缓冲区读取整个文件，文件为空时返回 null
     */
    public static byte[] readFileBytes(File cacheFile) {
        // available() only sizes the buffer, capped at 1024 bytes; the loop reads until end of
        // file, so longer files are still read whole. An empty file returns null.
        try {
            FileInputStream fis = new FileInputStream(cacheFile);
            int available = fis.available();
            if (available > 1024) {
                available = 1024;
            }
            if (available <= 0) {
                fis.close();
                return null;
            }

            byte[] buffer = new byte[available];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = fis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }

                baos.write(buffer, 0, bytesRead);
            }

            fis.close();
            return baos.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Builds the same path writeCacheFile uses, but does not create it.
     */
    public static File getCacheDir(Context context, String methodId) {
        String rootDir = context.getFilesDir() + File.separator + "infoc_sdk_s";
        String recordCacheDir = rootDir + File.separator + methodId;
        return new File(recordCacheDir);
    }

    /**
     * A name that does not match, or whose millis are 0, is always treated as expired. Both limits
     * are divided by timerPeriod/1000 + 1. For example, timerPeriod 5000 gives 6, so maxExpiredDay
     * 30 becomes 5 days and maxCacheCount 12 becomes 2, raised to the minimum of 3. Age is rounded
     * to the nearest day, so 1.5 days counts as 2.
     */
    public static boolean isExpired(File file, int maxExpiredDay, int maxCacheCount, int timerPeriod) {
        long lastModifyDatetime = 0;
        int currentCount = 0;

        try {
            String oldFileName = file.getName();

            Pattern p = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            Matcher m = p.matcher(oldFileName);
            if (m.matches()) {
                lastModifyDatetime = Long.parseLong(m.group(1));
                currentCount = Integer.parseInt(m.group(2));
                m.reset(String.valueOf(currentCount + 1));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        long today = System.currentTimeMillis();

        int factor = 1000;
        int execCount = (timerPeriod / factor) + 1;

        int expiredDay = maxExpiredDay / execCount;
        expiredDay = (expiredDay <= 0 ? 1 : expiredDay);

        int cacheCount = maxCacheCount / execCount;
        cacheCount = (cacheCount < 3 ? 3 : cacheCount);

        long day = (long) ((today - lastModifyDatetime) / (24.0 * 60 * 60 * 1000) + 0.5);

        return lastModifyDatetime <= 0 || day >= expiredDay || currentCount >= cacheCount;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
