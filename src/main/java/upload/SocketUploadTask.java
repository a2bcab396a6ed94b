/*
 * Sends one payload over a TCP socket to the uploader's host on port 6508 and reads a short reply:
 * one length byte, then that many UTF-8 bytes, which ServerResponse parses. Result 1 means
 * success. Any exception, an unparsable reply or any other result means failure. The streams and
 * the socket are closed before the callback runs.
 */
package upload;

import callback.UploadCallback;
import analytics.sdk.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Socket方式上传
 */
final class SocketUploadTask implements Runnable {

    SocketUploadTask(Uploader uploader, byte[] data, UploadCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {

        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean result = false;

        try {
            socket = new Socket(uploader.host, 6508);
            // Each read blocks for at most 60 seconds; a timeout throws and is reported as a
            // failure.
            socket.setSoTimeout(60000);

            //得到输出输入流
            outputStream = socket.getOutputStream();
            outputStream.write(data);
            outputStream.flush();

            inputStream = socket.getInputStream();

            byte resp[] = new byte[1];
            inputStream.read(resp);

            // The length byte is read as unsigned, so 0xFF gives 255 rather than -1; the reply is
            // therefore at most 255 bytes.
            resp = new byte[resp[0] & 0xFF];
            inputStream.read(resp);

            String response = new String(resp, Charset.forName("UTF-8"));
            Logger.d("result： " + response);

            ServerResponse res = ServerResponse.parse(response);
            if (res != null && res.result == 1) {
                result = true;
            }

        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            try {
                if(outputStream != null){
                    outputStream.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
                if(socket != null){
                    socket.close();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // The callback fires once per run, and gets the original payload on failure.
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }
    }

    /**
     * 上传器
     */
    final Uploader uploader;

    /**
     * 上传的数据
     */
    final byte[] data;

    /**
     * 回调
     */
    final UploadCallback callback;
}
