/*
 * Posts a file with its form fields to an upload URL as a multipart HTTP request and reports
 * whether the server answered with a 2xx status. Every postData entry becomes a text part, and the
 * stream follows as a part named file whose declared length comes from the caller. I/O failures
 * are reported and yield false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class FileUploader {

    public static boolean postFile(String source, InputStream inputStream, long length, String mime, String fileName, HashMap postData) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(source);
        MultipartEntity multipartBody = new MultipartEntity();

        try {
            HttpResponse response;

            for(Map.Entry entry : (Set<Map.Entry>) postData.entrySet()) {
                multipartBody.addPart((String)entry.getKey(), new StringBody((String)entry.getValue()));
            }

            multipartBody.addPart("file", new SizedStreamPart(inputStream, mime, fileName, length));
            request.setEntity(multipartBody);
            // Sends the body at once instead of first waiting for a 100-continue reply.
            request.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            response = client.execute(request);
            StatusLine status = response.getStatusLine();
            HttpEntity entity = response.getEntity();

            if(entity != null) {
                // Reads the reply body to its end; the content itself is not used.
                EntityUtils.toString(entity);
            }

            if(status.getStatusCode() / 100 == 2) {
                return true;
            }

        } catch(IOException e) {
            ExceptionReporter.report(e);
        }
        return false;
    }
}
