/*
 * Reads a JSON object from a file path and writes one back, logging through GameLog. loadJson
 * checks the path and passes a File to readJsonFile, which joins the lines and parses them.
 * saveJson turns the object into bytes and streams them through copyStreamToFile, which replaces
 * the target and syncs it to disk. Read failures come back as null and write failures as false.
 */
package com.cmcm.cmgame.fileio;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.GameLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Json文件读写相关的工具类
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * readLine drops line terminators, so lines are joined with nothing between them: the text
     * {\n"a":1\n} is parsed as {"a":1}. A missing file gives null without a log entry; parse
     * errors are logged and also give null.
     */
    private static JSONObject readJsonFile(File file) {
        JSONObject root = null;
        if (file == null) return root;
        GameLog.debug(TAG, "load json file length : " + file.length());
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            int fileLines = 0;
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                fileLines++;
                sb.append(line);
            }
            // An empty file leaves root null instead of feeding "" to JSONObject.
            if (sb.length() > 0) {
                root = new JSONObject(sb.toString());
            }
            GameLog.debug(TAG, "load json file lines : " + fileLines);
        } catch (FileNotFoundException e) {
            // 文件不存在时不记录日志
        } catch (Exception e) {
            GameLog.error(TAG, "load json failed", e);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e2) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                }
            }
        }
        return root;
    }

    public static JSONObject loadJson(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        GameLog.info(TAG, "load json real");
        return readJsonFile(new File(filePath));
    }

    /**
     * Returns true unless copying or closing raised an IOException. A null json or path is not
     * checked, so the exception it causes propagates to the caller.
     */
    public static boolean saveJson(JSONObject json, String filePath) {
        return writeJsonToFile(json, new File(filePath));
    }

    private static boolean writeJsonToFile(JSONObject json, File file) {
        ByteArrayInputStream in = null;
        try {
            // getBytes() without a charset encodes with the platform default.
            byte[] data = json.toString().getBytes();
            GameLog.debug(TAG, data.length + " into " + file);
            in = new ByteArrayInputStream(data);
            return copyStreamToFile(in, file);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, after removing any existing file at the
     * destination.
     */
    private static boolean copyStreamToFile(InputStream in, File destFile) {
        try {
            if (destFile.exists()) {
                destFile.delete();
            }
            FileOutputStream os = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                for (; ; ) {
                    int bytesRead = in.read(buffer);
                    if (bytesRead < 0) break;
                    os.write(buffer, 0, bytesRead);
                }
            } finally {
                // flush and then getFD().sync() push the bytes to the storage device before close;
                // a failed sync is only logged, so the method can still return true.
                os.flush();
                try {
                    os.getFD().sync();
                } catch (IOException e) {
                    GameLog.error(TAG, "copy file error", e);
                }
                os.close();
            }
            return true;
        } catch (IOException e) {
            GameLog.error(TAG, "copy file error#1", e);
            return false;
        }
    }

}
