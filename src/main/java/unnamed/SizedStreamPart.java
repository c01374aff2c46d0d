/*
 * Multipart file part that reports the caller's byte count as its content length, where the base
 * stream body has no known length.
 */
package unnamed;

import java.io.InputStream;

import org.apache.http.entity.mime.content.InputStreamBody;

final class SizedStreamPart extends InputStreamBody {

    private long length;

    public SizedStreamPart(InputStream inputStream, String mime, String fileName, long length) {
        super(inputStream, mime, fileName);
        this.length = length;
    }

    @Override
    public final long getContentLength() {
        return length;
    }
}
