/*
 * Talks to a licence server over HTTP. Each public call posts to an endpoint path under serverUrl,
 * sending signed account and device parameters plus call-specific fields, encrypted block by block
 * with a public key taken from resources. The reply is decrypted in 128-byte blocks with the same
 * key, read as UTF-8 JSON and mapped into a LicenceResponse by parseResponse. I/O failures and all
 * other exceptions make sendRequest, and so every public call, return null; the other exceptions
 * are also reported through ExceptionReporter. copyStream is a standalone copy helper with
 * progress and cancellation.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dravadex.android.wobble2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Date;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenceClient {

    private String serverUrl;
    private String accountId;
    private String deviceId;

    /**
     * A single read buffer is reused for every response, so one instance should serve only one
     * request at a time.
     */
    private byte[] buffer;
    private PublicKey publicKey;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public LicenceClient() {
    }

    public LicenceClient(Context context, String accountId, String serverUrl) {
        this.buffer = new byte[128];
        this.accountId = accountId;
        this.serverUrl = serverUrl;
        this.deviceId = InfoDatabase.getDeviceId(context);
        // Both ciphers come from the same public key: one encrypts requests and the other decrypts
        // the server's replies.
        this.publicKey = CryptoUtil.parsePublicKey(context.getString(R.string.licence_server_public_key));
        this.encryptCipher = CryptoUtil.createCipher(publicKey, Cipher.ENCRYPT_MODE);
        this.decryptCipher = CryptoUtil.createCipher(publicKey, Cipher.DECRYPT_MODE);
    }

    public final LicenceResponse fetchLicence() {
        // Sends only the common parameters. Null means the request failed; a response with success
        // false carries the server's message in errorMessage.
        String result = sendRequest(serverUrl + "/api/sget", "");
        return result == null ? null : parseResponse(result);
    }

    public final LicenceResponse registerLicenceCode(String code) {
        // The code is appended as-is after the common parameters, e.g. code ABC gives a body
        // ending in &lc=ABC.
        String postData = "&lc=" + code;

        String result = this.sendRequest(serverUrl + "/api/sregLc", postData);
        return result == null ? null : parseResponse(result);
    }

    public final LicenceResponse registerTransaction(String transactionId) {
        String postData = "&tr=" + transactionId;

        String result = this.sendRequest(serverUrl + "/api/sregTr", postData);
        return result == null ? null : parseResponse(result);
    }

    private String sendRequest(final String url, final String postData) {
        String msg = "load: " + url + " " + postData;
        HttpURLConnection conn = null;
        String result = null;
        try {
            // Redirects are enabled both as the global HttpURLConnection default and on this
            // connection.
            java.net.HttpURLConnection.setFollowRedirects(true);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each get a 25-second limit.
            conn.setConnectTimeout(25000);
            conn.setReadTimeout(25000);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.connect();

            OutputStream os = conn.getOutputStream();

            byte[] bytes = (buildRequestParams() + postData).getBytes("UTF-8");
            // Plaintext under 100 bytes is encrypted in one call. Longer plaintext is cut into
            // 100-byte chunks that are encrypted separately, e.g. 250 bytes become chunks of 100,
            // 100 and 50.
            if (bytes.length < 100) {
                os.write(CryptoUtil.crypt(encryptCipher, bytes));
            }
            else {
                final int blockSize = 100;
                for (int i = 0; i < bytes.length; i += blockSize) {
                    int len = Math.min(blockSize, bytes.length - i);
                    os.write(CryptoUtil.cryptBlock(encryptCipher, bytes, i, len));

                }
            }
            os.flush();

            InputStream is = conn.getInputStream();

            ByteArrayOutputStream os2 = new ByteArrayOutputStream();
            int len;
            // The whole encrypted reply is collected in memory until end of stream.
            while ((len = is.read(buffer)) >= 0) {
                os2.write(buffer, 0, len);
            }

            os.close();
            is.close();

            byte[] encrypted = os2.toByteArray();
            ByteArrayOutputStream os3 = new ByteArrayOutputStream();

            // Each 128-byte block of the reply is decrypted on its own and the plaintexts are
            // concatenated, so the server is expected to send whole 128-byte blocks.
            for (int i = 0; i < encrypted.length; i += 128) {
                os3.write(CryptoUtil.cryptBlock(decryptCipher, encrypted, i, 128));
            }

            result = new String(os3.toByteArray(), "UTF-8");

            msg = "load finished: " + result;

        }
        catch (IOException e) {
            Log.e("LicenceClient", e.getMessage(), e);
            return null;
        }
        catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * These common parameters go with every request. v is the MD5 hex of account id, device id and
     * the millisecond timestamp joined together, e.g. account a, device d and time 1000 hash the
     * string ad1000.
     */
    private String buildRequestParams() {
        StringBuilder sb = new StringBuilder();

        long unixTime = System.currentTimeMillis();
        String str = accountId + deviceId + unixTime;

        sb.append("ac=").append(accountId);
        sb.append("&id=").append(deviceId);
        sb.append("&t=").append(unixTime);
        sb.append("&v=").append(md5Hex(str));
        sb.append("&dn=").append(Build.MODEL);

        return sb.toString();
    }

    private static String md5Hex(String input) {

        // getBytes here uses the platform default charset.
        byte[] bytesOfMessage = input.getBytes();
        byte[] thedigest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytesOfMessage);
            thedigest = md.digest();

            StringBuffer hexString = new StringBuffer();
            // Each byte becomes Integer.toHexString of its unsigned value with no padding, so a
            // byte below 0x10 contributes a single digit; the server must build v the same way.
            for (int i = 0; i < thedigest.length; i++) {
                hexString.append(Integer.toHexString(0xFF & thedigest[i]));
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns null when the JSON is malformed or lacks success, or lacks value on success or
     * message on failure. Inside value every field is optional and stays null or false when
     * absent. Dates arrive as epoch milliseconds.
     */
    private static LicenceResponse parseResponse(String responseJson) {

        LicenceResponse res = null;
        try {
            JSONObject obj = new JSONObject(responseJson);

            res = new LicenceResponse();
            res.success = obj.getBoolean("success");
            if (res.success) {
                JSONObject valueObj = obj.getJSONObject("value");

                res.licenceCode = valueObj.has("licenceCode") ? valueObj.getString("licenceCode") : null;
                res.transactionId = valueObj.has("transactionId") ? valueObj.getString("transactionId") : null;
                res.ownerName = valueObj.has("ownerName") ? valueObj.getString("ownerName") : null;
                res.message = valueObj.has("message") ? valueObj.getString("message") : null;
                res.disabled = valueObj.has("disabled") ? valueObj.getBoolean("disabled") : false;

                res.createDate = valueObj.has("createDate") ? new Date(valueObj.getLong("createDate")) : null;
                res.verificationDate = valueObj.has("verificationDate") ? new Date(valueObj.getLong("verificationDate")) : null;
                res.disabled = valueObj.has("disabled") ? valueObj.getBoolean("disabled") : false;
            }
            else {
                res.errorMessage = obj.getString("message");
            }

        }
        catch (JSONException e) {
            ExceptionReporter.report(e);
            res = null;
        }

        return res;
    }

    /**
     * Copies is into os in 1 KB reads and returns the total byte count. When action is given, each
     * chunk is written before the cancel check, so cancelling returns -1 after that chunk has been
     * written; otherwise action advances by the chunk size. Both streams are closed in the finally
     * block.
     */
    public static long copyStream(InputStream is, OutputStream os, WallpaperAction action) throws IOException {
        final byte[] buffer = new byte[1024];
        long count = 0;
        int n;
        try {
            while ((n = is.read(buffer)) >= 0) {
                count += n;
                os.write(buffer, 0, n);
                if (action != null) {
                    if (action.isCancelled()) {
                        return -1;
                    }
                    action.advance(n);
                }
            }
            return count;
        }
        finally {
            is.close();
            os.close();
        }
    }

}
