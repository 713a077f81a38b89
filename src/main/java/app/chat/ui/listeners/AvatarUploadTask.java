/*
 * Uploads an avatar file as a hand-built multipart/form-data POST over HttpURLConnection, with the
 * access token, the user id and the image bytes as its three parts. It then reports back to the
 * activity on its UI thread through one of four runnables, chosen by the outcome: success, a 200
 * reply with another resultCode, a non-200 status, or an exception. The task does blocking network
 * and file I/O, which Android does not allow on the main thread.
 */
package app.chat.ui.listeners;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;

import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

public final class AvatarUploadTask implements Runnable {
    public final BasicInfoEditActivity activity;
    public final String uploadUrl;
    public final String accessToken;
    public final String userId;
    public final File file;

    public AvatarUploadTask(BasicInfoEditActivity basicInfoEditActivity, String uploadUrl, String accessToken, String userId, File file) {
        this.activity = basicInfoEditActivity;
        this.uploadUrl = uploadUrl;
        this.accessToken = accessToken;
        this.userId = userId;
        this.file = file;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.activity);
        // A random UUID serves as the multipart boundary. The same value goes into the
        // Content-Type header and into every delimiter line written below, so all of them must
        // match.
        String uuid = UUID.randomUUID().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
            // Timeouts are in milliseconds: 30 seconds to connect and 60 seconds for each read of
            // the response.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            // Each part is written as "--boundary" and CRLF, its header lines, an empty CRLF line,
            // then the value and CRLF. For example, the token part is the delimiter, a
            // Content-Disposition line naming access_token, a blank line, then the token.
            dataOutputStream.writeBytes("--" + uuid + "\r\n");
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"access_token\"" + "\r\n");
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes(accessToken + "\r\n");
            dataOutputStream.writeBytes("--" + uuid + "\r\n");
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"userId\"" + "\r\n");
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes(userId + "\r\n");
            dataOutputStream.writeBytes("--" + uuid + "\r\n");
            // The file part carries the file's own name and is always labelled image/jpeg,
            // whatever the file's real format.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            dataOutputStream.writeBytes("Content-Type: image/jpeg\r\n");
            dataOutputStream.writeBytes("\r\n");
            FileInputStream fileInputStream = new FileInputStream(file);
            // Copies the file in 4096-byte chunks. read returns -1 at end of file, and only the
            // bytes actually read are written, so a short last chunk of, say, 1000 bytes is not
            // padded.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                dataOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            // CRLF ends the file data, and the boundary with a trailing "--" is the multipart
            // closing delimiter that ends the whole body.
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("--" + uuid + "--\r\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            // getResponseCode sends the request if needed and blocks until the status arrives.
            // Only 200 leads to reading and parsing the body.
            if (connection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators. JSON still parses because line breaks
                // between tokens carry no meaning.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                bufferedReader.close();
                String response = sb.toString();
                // Success is the reply's resultCode 1.
                boolean succeeded = JSON.parseObject(response).getIntValue("resultCode") == Result.CODE_SUCCESS;
                if (succeeded) {
                    this.activity.runOnUiThread(new AvatarUpdateSuccessRunnable(this.activity, userId));
                } else {
                    // A 200 reply with any other resultCode posts AvatarUploadDoneRunnable, not
                    // the failure runnable used for a bad HTTP status.
                    this.activity.runOnUiThread(new AvatarUploadDoneRunnable(this.activity));
                }
            } else {
                this.activity.runOnUiThread(new AvatarUpdateFailedRunnable(this.activity));
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Any exception from opening the connection, writing the body, reading the reply or
            // parsing the JSON ends up here and posts the retry runnable.
            this.activity.runOnUiThread(new UpdateFailedRetryRunnable(this.activity));
        } finally {
            // The connection is released on every path. It is null only when creating the URL or
            // opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
