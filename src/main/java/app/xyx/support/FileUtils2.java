/*
 * Static file helpers: write a string to a path, concatenate files into one, read a stream into
 * bytes. writeFile readies the target, creating missing parent directories and an empty file,
 * before handing it to write; mergeFiles chains the inputs through a SequenceInputStream into an
 * NIO channel. IOExceptions are printed and turned into a false or null return.
 */
package app.xyx.support;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils2 {

    /**
     * 写文件
     *
     * @param filePath 文件路径
     * @param content  文件内容
     * @param append   true: 追加, false: 覆盖
     * @return 是否成功
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        File file = null;
        // An empty or null path fails at once.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            file = new File(filePath);
        }
        if (file == null || content == null) {
            return false;
        }

        // flag becomes true only when the target is an existing regular file or was just created;
        // an existing directory leaves it false.
        boolean flag = false;
        if (file.exists()) {
            if (file.isFile()) {
                flag = true;
            }
        } else {
            // A bare name such as "a.txt" has no parent component, so it returns false even though
            // the file could be created.
            File parent = file.getParentFile();
            boolean ret = false;
            if (parent != null) {
                if (parent.exists()) {
                    // An existing parent counts only if it is a directory; otherwise mkdirs
                    // creates the whole missing chain.
                    ret = parent.isDirectory();
                } else {
                    ret = parent.mkdirs();
                }
                if (ret) {
                    try {
                        if (file.createNewFile()) {
                            flag = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (flag)
            flag = write(file, content, append);

        return flag;
    }

    /**
     * 写文件
     *
     * @param file    文件
     * @param content 文件内容
     * @param append  true: 追加, false: 覆盖
     * @return 是否成功
     */
    private static boolean write(File file, String content, boolean append) {
        BufferedWriter bw = null;
        boolean flag = false;
        try {
            // FileWriter encodes with the platform default charset; append true adds after
            // existing content, false truncates first.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally flushes the buffered text; a close failure is only printed and
            // does not change the returned flag.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }


    /**
     * 合并文件
     *
     * @param outPath   输出文件
     * @param fileLists 所有子文件列表
     * @return true: 合并成功，false: 合并失败
     */
    public static boolean mergeFiles(String outPath, List<String> fileLists) {
        boolean flag = false;
        File file = new File(outPath);
        FileOutputStream out = null;
        FileChannel outChannel = null;
        try {
            if (!file.exists()) file.createNewFile();
            // Opening without append truncates the output, so an existing outPath is emptied
            // before any input is checked.
            out = new FileOutputStream(outPath);
            outChannel = out.getChannel();
            List<FileInputStream> al = new LinkedList<FileInputStream>();
            for (String f : fileLists) {
                // A missing input closes every stream opened so far and returns false, leaving the
                // output file empty.
                if (!new File(f).exists()) {
                    flag = false;
                    for (FileInputStream fis3 : al) {
                        fis3.close();
                    }
                    al.clear();
                    return flag;
                }
                al.add(new FileInputStream(f));
            }
            Enumeration<FileInputStream> em = Collections.enumeration(al);
            // SequenceInputStream reads the inputs in list order, closing each as it runs out, so
            // the output is their plain concatenation.
            SequenceInputStream sis = new SequenceInputStream(em);
            ReadableByteChannel inChannel2 = Channels.newChannel(sis);
            ByteBuffer buf = ByteBuffer.allocate(8196);
            while (inChannel2.read(buf) != -1) {
                // flip exposes the bytes just read for writing, and compact moves any bytes the
                // channel did not take to the front before the next read.
                buf.flip();
                outChannel.write(buf);
                buf.compact();
            }
            inChannel2.close();
            sis.close();
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } finally {
            try {
                if (outChannel != null) {
                    outChannel.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }

        }
        return flag;
    }

    /**
     * Chunk size readStream uses per read; it is shared and mutable, so changing it affects later
     * calls.
     */
    public static int bufferSize = 8192;


    /**
     * 流读取为bytes
     *
     * @param input 输入流
     * @return 读取到的字节，失败时为null
     */
    public static byte[] readStream(InputStream input) {
        // A null stream returns null; an empty one gives a zero-length array.
        if (input == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            int length = 0;
            while ((length = input.read(buffer, 0, bufferSize)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The input is closed in every case, so callers cannot reuse the stream after this
            // call.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
