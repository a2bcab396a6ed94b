/*
 * Downloads one DownloadInfo over HTTP into its part file, resuming from the part file's current
 * size, and renames the part file to the target file once the size on disk matches the expected
 * total. download validates the info, opens a GET connection, streams the body in 2 KB chunks
 * while running is true, and maps each outcome or exception to a numeric DownloadResult code. The
 * connection and the random-access file are closed in finally on every path.
 */
package app.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

class DownloadTask2 {
    private Context context;
    private boolean stopped;
    private boolean running;
    private DownloadInfo info;
    private long totalLength = 0L;

    public DownloadTask2(Context context, DownloadInfo info) {

        this.context = context;
        this.info = info;
        running = false;
        stopped = false;
    }

    /**
     * Fails if the context cannot give an application context, or if the info lacks a url, part
     * file, target file or nonzero key hash.
     */
    private boolean isReady() {
        try {
            context = context.getApplicationContext();
        } catch (Throwable ignored) {
            return false;
        }
        if (!info.isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Result codes seen here: 0 renamed to target, 1 stopped short, 102 short while still running,
     * 103 rename failed, 150 part file not created or a null encountered, 151 not ready, 152
     * non-2xx status, 153 unknown length, 100 other exceptions.
     */
    public DownloadResult download() {
        if (!isReady()) {
            return new DownloadResult(151);
        }
        running = true;
        stopped = false;
        HttpURLConnection connection = null;
        RandomAccessFile rFile = null;
        try {
            connection = HttpHelper.openConnection(context, info.getUrl());
            if (connection == null) {
                throw new NullPointerException();
            }
            connection.setRequestMethod("GET");
            long partSize = info.getPartFile().length();
            // resume from the bytes already present in the part file
            if (partSize > 0) {
                connection.setRequestProperty("RANGE", String.format("bytes=%d-", partSize));
            }
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                // Any 2xx other than 206 means the server ignored the range and sent the whole
                // body, so the existing bytes are discarded.
                if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    partSize = 0;
                }
                InputStream inputStream = connection.getInputStream();
                if (inputStream == null) {
                    throw new NullPointerException();
                }
                info.setRealUrl(connection.getURL().toURI().toString());
                long contentSize = connection.getContentLength();
                if (contentSize == -1) {
                    return new DownloadResult(153);
                }
                // Example: 500 bytes already saved and a 206 reply with Content-Length 1500 give
                // totalLength 2000, while a 200 reply with 1500 gives 1500.
                totalLength = contentSize + partSize;
                File partFile = FileUtils2.createFileWithParents(info.getPartFile());
                if (partFile == null) {
                    return new DownloadResult(150);
                }
                rFile = new RandomAccessFile(partFile, "rw");
                // Writing starts after the existing bytes; with no range request, or when the server
                // sends the full content, partSize is 0 and the file is written from the start.
                rFile.setLength(partSize);
                rFile.seek(partSize);
                byte[] buffer = new byte[1024 * 2];
                int readCount = 0;
                // The loop ends at end of stream, on a non-positive read count, or when running
                // turns false.
                while (running && (readCount = inputStream.read(buffer)) > 0) {
                    rFile.write(buffer, 0, readCount);
                }

                // Completion is judged by comparing the part file's size on disk with totalLength,
                // not by how the loop ended.
                if (totalLength == info.getPartFile().length()) {
                    if (info.getPartFile().renameTo(info.getTargetFile())) {
                        return new DownloadResult(0);
                    } else {
                        return new DownloadResult(103);
                    }
                } else {
                    if (running) {
                        return new DownloadResult(102);
                    } else {
                        return new DownloadResult(1);
                    }
                }
            } else {
                return new DownloadResult(152);
            }
        } catch (ConnectException e) {
            return new DownloadResult(100, e);
        } catch (SocketTimeoutException e) {
            return new DownloadResult(100, e);
        } catch (UnknownHostException e) {
            return new DownloadResult(100, e);
        } catch (SocketException e) {
            return new DownloadResult(100, e);
        } catch (NullPointerException e) {
            return new DownloadResult(150, e);
        } catch (Exception e) {
            return new DownloadResult(100, e);
        } finally {
            // Cleared on every exit, so running is true only while a transfer is active.
            running = false;
            long endTime = System.currentTimeMillis();
            if (connection != null)
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
