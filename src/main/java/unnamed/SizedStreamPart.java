package unnamed;

import java.io.InputStream;

final class SizedStreamPart extends StreamPart {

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
