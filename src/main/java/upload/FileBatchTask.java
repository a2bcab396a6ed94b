/*
 * Uploads every data file in one folder and holds the uploader's lock for the whole pass, so batch
 * tasks that share an Uploader run one at a time. If the folder path contains "encrypt", each
 * readable, unexpired file is queued as its own socket upload, and a FileDeleteCallback handles
 * the file afterwards. Otherwise file contents are joined up to 65536 bytes, gzipped and posted to
 * the bulk endpoint, and the included files are removed. The folder is then listed again while
 * unvisited files remain. Each return path calls the optional DoneCallback once.
 */
package upload;

import analytics.sdk.QueueConsumer;
import callback.DoneCallback;
import analytics.sdk.util.FileUtils2;
import analytics.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * 从文件批量上传日志
 */
final class FileBatchTask implements Runnable {

    FileBatchTask(Uploader uploader, File file, DoneCallback callback) {
        this.uploader = uploader;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {

        byte[] rawData = null;
        synchronized (uploader.lock) {


            while (true) {
                Logger.d("batch report");

                // 获取所有上报数据文件
                File[] files = file.listFiles();

                // 文件夹为空直接返回
                if (files == null || files.length == 0) {
                    Logger.d("data empty");

                    if (callback != null) {
                        callback.onDone();
                    }

                    return;
                }

                // 计算文件总数和取值范围
                int lengthCount = files.length;
                int size = 0;

                // 是否加密数据
                boolean encrypted = file.getAbsolutePath().contains("encrypt");
                int recordAge = QueueConsumer.getMaxAge();

                int maxNumber = QueueConsumer.getMaxCount();


                final ArrayList<File> handledFiles = new ArrayList<>();
                // The capacity matches MAX_PACKET_SIZE, and count tracks the space left, so put
                // never overflows.
                ByteBuffer rest = ByteBuffer.allocate(65536);

                // 限制取一定范围内的文件
                int loadOffset = 0;
                int MAX_PACKET_SIZE = 65536;

                int count = MAX_PACKET_SIZE;

                // 批量上报
                for (File ich : files) {
                    // Counts every visited file, including skipped ones and the one that stops the
                    // batch; this count later decides whether another pass is needed.
                    loadOffset++;
                    // Only reached when earlier files filled the buffer exactly, leaving count at
                    // 0.
                    if (count <= 0) {
                        Logger.d("数据已经达到32K，不再追加");
                        break;
                    }
                    rawData = null;
                    if (!ich.isFile()) {
                        Logger.d("!ich.isFile()");
                        continue;
                    }
                    // Expired files are deleted and skipped without being read; the total file
                    // count is passed along with the age and count limits.
                    if (FileUtils2.isExpired(ich, recordAge, maxNumber, lengthCount)) {
                        boolean success = ich.delete();
                        Logger.d(" 文件已过期: " + ich.getName() + "   ,delete :" + success);
                        continue;
                    }
                    rawData = null;
                    try {
                        rawData = FileUtils2.readFileBytes(ich);
                    } catch (IOException e) {
                        Logger.logException(e);
                    }

                    if (rawData == null || rawData.length == 0) {
                        Logger.d(ich.getName() + "文件数据为空");
                        continue;
                    }

                    // Encrypted files are never merged. upload only queues a socket task, so the
                    // one-second sleep spaces the sends apart.
                    if (encrypted) {
                        uploader.upload(rawData, new FileDeleteCallback(uploader, ich));
                        // 间隔1秒
                        uploader.sleepQuietly(1000);
                    } else {
                        // A file larger than the whole merge buffer can never be sent in a batch.
                        if (rawData.length > MAX_PACKET_SIZE) {
                            Logger.d(ich.getName() + " 文件超过批量上限");
                            FileUtils2.deleteFile(ich);
                            continue;
                        }
                        // A file that does not fit in the space left ends this batch and waits for
                        // the next pass. Example: with three 40000-byte files, the first leaves
                        // count at 25536 and the second does not fit. loadOffset is then 2 of 3,
                        // so the folder is listed again.
                        if (rawData.length > count) {

                            Logger.d("数据已经达到32K，不再追加");
                            break;
                        } else {
                            count -= rawData.length;
                            rest.put(rawData);
                            size += rawData.length;
                            handledFiles.add(ich);
                        }
                    }
                }

                ((Buffer) rest).rewind();
                // 加密数据处理结束
                // 普通数据处理
                if (encrypted) {
                    // The encrypted path ends after one pass without listing the folder again, and
                    // waits two more seconds before reporting done.
                    uploader.sleepQuietly(2000);
                    // 回调结束
                    if (callback != null) {
                        callback.onDone();
                    }

                    return;
                }

                if (size == 0) {
                    Logger.d("批量上报数据为空，无需上报");

                    if (callback != null) {
                        callback.onDone();
                    }

                    return;
                }


                byte[] result = new byte[size];
                // Copies exactly the merged byte count; the rest of the 65536-byte buffer is
                // ignored.
                rest.get(result);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream gzip = new GZIPOutputStream(bos);
                    gzip.write(result);
                    // Closing the gzip stream writes its trailer, so toByteArray must come after
                    // it.
                    gzip.close();

                    //rawData压缩后的数据
                    byte[] gZipData = bos.toByteArray();

                    //批量上报
                    boolean success = false;

                    if (gZipData == null) {
                        Logger.d("获取数据为null");
                    } else {
                        Logger.d("批量上报数据条数：" + handledFiles.size() + "  原始数据大小：" + size + "  压缩后数据大小：" + gZipData.length);
                        String url = uploader.serverUrl + "/bulk/v2/";
                        // No callback is passed, so only the returned flag decides which branch
                        // handles the merged files.
                        success = uploader.postData(url, gZipData, null);
                    }
                    if (success) {
                        Logger.d("批量上报成功");
                        for (File f : handledFiles) {
                            if (!f.delete()) {
                                Logger.d("删除数据失败" + f.getName());
                            }
                        }
                    } else {
                        Logger.d("批量上报失败");
                        for (File f : handledFiles) {
                            FileUtils2.deleteFile(f);
                        }
                    }

                    bos.close();
                } catch (IOException e) {
                    Logger.logException(e);

                }

                // Runs after success, after failure and after an IOException, before the task
                // decides whether to loop.
                uploader.sleepQuietly(1000);
                // 递归
                if (lengthCount - loadOffset > 0) {
                    Logger.d("Recursive");
                    continue;
                }


                // 回调结束
                if (callback != null) {
                    callback.onDone();
                }

                return;
            }
        }
    }

    /**
     * 上传器
     */
    final Uploader uploader;

    /**
     * 上传文件夹
     */
    final File file;

    /**
     * 回调
     */
    final DoneCallback callback;
}
