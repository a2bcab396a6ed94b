/*
 * Loads the report definitions that the manager hands to the serializer. A dat stream is read line
 * by line: the caller's stream if one is given, otherwise the bundled asset. Each line becomes a
 * ReportConfig keyed by the text before its first colon. The constructor does all the work, so
 * configs is filled once it returns, or null if reading failed.
 */
package analytics.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import analytics.sdk.model.ReportConfig;
import analytics.sdk.util.Logger;
import analytics.sdk.util.ReportMap;

/**
 * 读取 dat 文件，每行以 ":" 前的部分作为键
 */
public final class DatLoader {

    /**
     * Null when an IOException was thrown while opening or reading; otherwise holds an entry for
     * each line that contained a colon.
     */
    ReportMap<String, ReportConfig> configs;

    /**
     * A non-null datIs takes precedence over the asset, and whichever stream was used is closed in
     * the finally block.
     */
    public DatLoader(Context context, InputStream datIs) {
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            if (datIs != null) {
                Logger.info("加载传入的dat文件流");
                inputStream = datIs;
            } else {
                inputStream = context.getAssets().open("kfmt.dat");
                Logger.info("加载getAssets文件流");
            }
            br = new BufferedReader(new InputStreamReader(inputStream));
            parse(br);

        } catch (IOException e) {
            // Discards any partly filled map, so callers see either a finished parse or null.
            configs = null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                Logger.logException(e1);
            }
        }
    }

    /**
     * Example: the line "a:b:c" gives key "a", value "a" and name "a:b:c". An empty line or a line
     * such as "abc" is skipped with a warning and does not stop the loop.
     */
    private void parse(BufferedReader br) throws IOException {
        configs = new ReportMap<>();
        String line;
        while (true) {
            line = br.readLine();
            if (line == null)
                break;
            if (TextUtils.isEmpty(line) || !line.contains(":")) {
                Logger.warn("kfmt.dat 文件可能被篡改，请检查");
                continue;
            }
            String key = line.substring(0, line.indexOf(":"));
            ReportConfig formatEntity = new ReportConfig();
            formatEntity.value = key;
            formatEntity.name = line;
            configs.put(key, formatEntity);
        }
    }

}
