/*
 * Stand-in for the online library's server (library.example) and its files host
 * (files.imagestore.example), over the app's own protobuf messages. It stores what is uploaded,
 * lists published files filtered by content rating and moderation, sorted by list type and paged
 * by offset and limit, rates, hides reported files, publishes, and serves the uploaded files.
 */
package stubs;

import com.dravadex.core.DravadexProtos.UserDto;
import com.dravadex.storage.StorageProtos.FileEntryDto;
import com.dravadex.storage.StorageProtos.Request;
import com.dravadex.storage.StorageProtos.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LibraryServer implements HttpHandler {
    /** One stored file. */
    public static final class StoredFile {
        public long id;
        public String description = "";
        public String tag = "";
        public int contentRating = 1;
        public int fileSize;
        public long created = System.currentTimeMillis();
        public int downloads;
        public float ratingSum;
        public int ratingCount;
        public boolean published;
        public boolean verified;
        public boolean hidden;
        public String creator = "";

        String path(String kind) {
            return "/files/" + id + "/" + kind;
        }
    }

    private final Map<Long, StoredFile> files = new HashMap<Long, StoredFile>();
    private final Map<String, byte[]> contents = new HashMap<String, byte[]>();
    private long nextId = 1;
    private int nextUser = 1;
    private final String uploadUrl;
    /** The requests received, for tests. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    LibraryServer(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /** For tests: adds a published file with these contents, as if uploaded and moderated. */
    public synchronized StoredFile addFile(String description, String tag, int contentRating, byte[] data) {
        StoredFile file = newFile(description, tag, contentRating, data.length);
        file.published = true;
        file.verified = true;
        contents.put(file.path("file.wbl"), data);
        contents.put(file.path("preview.png"), data);
        contents.put(file.path("thumb.png"), data);
        return file;
    }

    private StoredFile newFile(String description, String tag, int contentRating, int size) {
        StoredFile file = new StoredFile();
        file.id = nextId++;
        file.description = description;
        file.tag = tag;
        file.contentRating = contentRating;
        file.fileSize = size;
        file.created = System.currentTimeMillis() + file.id;
        files.put(file.id, file);
        return file;
    }

    public synchronized StoredFile file(long id) {
        return files.get(id);
    }

    public synchronized byte[] contents(String path) {
        return contents.get(path);
    }

    private static FileEntryDto toDto(StoredFile file) {
        return FileEntryDto.newBuilder().setId(file.id).setDescription(file.description)
                .setFirstTag(file.tag).setContentRating(file.contentRating).setFileSize(file.fileSize)
                .setCreated(file.created).setDownloads(file.downloads)
                .setRating(file.ratingCount == 0 ? 0 : file.ratingSum / file.ratingCount)
                .setRatingCount(file.ratingCount).setVerified(file.verified).setCreator(file.creator)
                .setFilePath(file.path("file.wbl")).setPreviewPath(file.path("preview.png"))
                .setThumbPath(file.path("thumb.png")).build();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && "/files-api".equals(path)) {
            Request request = Request.parseFrom(exchange.getRequestBody());
            requests.add(request);
            StubServers.reply(exchange, 200, "application/octet-stream", answer(request).toByteArray());
        } else if ("POST".equals(exchange.getRequestMethod()) && "/upload".equals(path)) {
            StubServers.reply(exchange, receiveUpload(exchange) ? 200 : 400, "text/plain", new byte[0]);
        } else {
            byte[] data = contents(path);
            if (data == null) {
                StubServers.reply(exchange, 404, "text/plain", ("no file " + host + path).getBytes("UTF-8"));
            } else {
                StubServers.reply(exchange, 200, "application/octet-stream", data);
            }
        }
    }

    private synchronized Response answer(Request request) {
        Response.Builder response = Response.newBuilder().setSuccess(true);
        UserDto user = request.getUser();
        if (!user.hasId()) {
            response.setUser(UserDto.newBuilder(user).setId("user" + nextUser++).build());
        }
        StoredFile file = request.getFileCount() > 0 ? files.get(request.getFile(0).getId()) : null;
        switch (request.getType()) {
            case LIST:
                for (StoredFile listed : list(request)) response.addFile(toDto(listed));
                return response.build();
            case ADD_FILE:
                FileEntryDto wanted = request.getFile(0);
                StoredFile added = newFile(wanted.getDescription(), wanted.getFirstTag(), wanted.getContentRating(), wanted.getFileSize());
                added.creator = user.hasId() ? user.getId() : response.getUser().getId();
                return response.addFile(toDto(added)).setPostUrl(uploadUrl)
                        .addFilePostData("key").addFilePostData(added.path("file.wbl"))
                        .addPreviewPostData("key").addPreviewPostData(added.path("preview.png"))
                        .addThumbPostData("key").addThumbPostData(added.path("thumb.png")).build();
            case RATE:
                if (file == null) return fail("no such file");
                file.ratingSum += request.getRating();
                file.ratingCount++;
                return response.addFile(toDto(file)).build();
            case REPORT_FILE:
                if (file == null) return fail("no such file");
                file.hidden = true;
                return response.addFile(toDto(file)).build();
            case PUBLISH_FILE:
                if (file == null) return fail("no such file");
                file.published = true;
                return response.addFile(toDto(file)).build();
            default:
                return fail("not supported: " + request.getType());
        }
    }

    private static Response fail(String error) {
        return Response.newBuilder().setSuccess(false).setError(error).build();
    }

    private List<StoredFile> list(Request request) {
        ArrayList<StoredFile> shown = new ArrayList<StoredFile>();
        for (StoredFile file : files.values()) {
            if (file.published && !file.hidden && file.contentRating <= request.getFilter().getContentRating()
                    && (file.verified || request.getFilter().getShowUnverified())) {
                shown.add(file);
            }
        }
        final Request.ListType type = request.getListType();
        Collections.sort(shown, new Comparator<StoredFile>() {
            public int compare(StoredFile a, StoredFile b) {
                switch (type) {
                    case TOP_RATED:
                        return Float.compare(b.ratingCount == 0 ? 0 : b.ratingSum / b.ratingCount,
                                a.ratingCount == 0 ? 0 : a.ratingSum / a.ratingCount);
                    case JUST_IN:
                        return Long.compare(b.created, a.created);
                    default:
                        return b.downloads != a.downloads ? b.downloads - a.downloads : Long.compare(b.created, a.created);
                }
            }
        });
        int from = Math.min(request.getOffset(), shown.size());
        int to = Math.min(from + (request.hasLimit() ? request.getLimit() : 25), shown.size());
        return shown.subList(from, to);
    }

    /** Stores the "file" part of a multipart upload under the path its "key" field names. */
    private boolean receiveUpload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(StubServers.body(exchange), "ISO-8859-1");
        String key = null;
        byte[] data = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) continue;
            String headers = part.substring(0, start);
            String value = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
            if (headers.contains("name=\"key\"")) key = value;
            if (headers.contains("name=\"file\"")) data = value.getBytes("ISO-8859-1");
        }
        if (key == null || data == null) return false;
        synchronized (this) {
            contents.put(key, data);
        }
        return true;
    }
}
