/*
 * Talks to the file library server with protocol-buffer requests sent by HTTP POST, and turns the
 * replies into FileEntry objects or upload tickets. Every public operation builds a request that
 * carries the current user and passes it to send. It copies any user data in the reply back into
 * the user store. It returns null when the reply is missing or unsuccessful, or when the transfer
 * fails. send counts each call in the shared load-state tracker and, for listing, serves and
 * stores replies through a response cache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dravadex.storage.StorageProtos.FileEntryDto;
import com.dravadex.storage.StorageProtos.FilterDto;
import com.dravadex.storage.StorageProtos.Request;
import com.dravadex.storage.StorageProtos.Request.ListType;
import com.dravadex.storage.StorageProtos.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class LibraryClient {

    private CacheManager store;
    private LibraryManager manager;
    private LoadStateTracker loadState;
    private UserInfoStore userStore;
    private Context context;

    public LibraryClient() {
    }

    public LibraryClient(LibraryManager manager, Context context) {
        this.manager = manager;
        this.context = context;
        // The cache is obtained per context and told that the context now exists; clearCache later
        // reports its destruction.
        store = CacheManager.getInstance(context);
        store.contextCreated(context);
        loadState = manager.loadState;
        userStore = UserInfoStore.getInstance(context);
    }

    private static FilterDto toFilterDto(FilterSettings filterSettings) {
        // The server flag is the inverse of the local setting: onlyModerated true sends
        // showUnverified false.
        return FilterDto.newBuilder().setContentRating(filterSettings.contentRating).setShowUnverified(!filterSettings.onlyModerated).build();
    }

    public final ArrayList listFiles(ListType listType, int offset) {
        // The limit of 25 is the page size FileListLoader compares against; the offset is the
        // number of entries the list has already received.
        Request requestDto = Request.newBuilder().setUser(userStore.toDto()).setType(Request.Type.LIST).setFilter(toFilterDto(manager.filterSettings)).setListType(listType).setOffset(offset).setLimit(25).build();
        String endpoint = "http://library.example/files-api";

        try {
            // List replies are cached for 3600000 ms, one hour, so the same page request repeated
            // within that time uses the stored reply.
            Response response = send(endpoint, requestDto, 3600000L);

            if(response != null && response.getSuccess()) {
                ArrayList result = new ArrayList();
                for (FileEntryDto fileEntryDto : response.getFileList()) {
                    result.add(new FileEntry(fileEntryDto));
                }

                response.getSuccess();
                result.size();
                return result;
            }
            else {
                Response nullError;
                nullError = response;
                // Logged and returned as null, which FileListLoader treats as a failure to park
                // and retry.
                Log.e("LibraryClient", "listFilesFailed: " + (nullError == null ? null : response.getError()));
                return null;
            }
        } catch(IOException e) {
            Log.e("LibraryClient", e.getMessage(), e);
        }
        return null;
    }

    public final FileEntry rateFile(FileEntry file, int rating) {
        Request requestDto = Request.newBuilder().setUser(userStore.toDto()).setType(Request.Type.RATE).setRating(rating).addFile(toFileEntryDto(file)).build();
        String endpoint = "http://library.example/files-api";

        try {
            // A cache time of zero skips both the cache lookup and the cache store, so every
            // rating request goes over the network.
            Response response = send(endpoint, requestDto, 0L);
            FileEntry fileEntry;

            if(response != null && response.getSuccess()) {
                // The reply may carry updated user data, which replaces the locally stored user.
                if(response.hasUser()) {
                    userStore.fromDto(response.getUser());
                }

                // Only the first file of the reply is returned; an empty file list gives null.
                fileEntry = response.getFileCount() != 0 ? new FileEntry(response.getFile(0)) : null;
            }
            else {
                Response nullError;
                nullError = response;
                Log.e("LibraryClient", "rate failed:: " + (nullError == null ? null : response.getError()));
                fileEntry = null;
            }
            return fileEntry;
        }     catch(IOException e) {
            Log.e("LibraryClient", e.getMessage(), e);
        }
        return null;
    }

    private static FileEntryDto toFileEntryDto(FileEntry file) {
        // Only the id is copied into the request; the entry's other fields are not sent.
        return FileEntryDto.newBuilder().setId(file.id).build();
    }

    public final FileEntry reportFile(FileEntry file, int abuseType) {
        Request requestDto = Request.newBuilder().setUser(userStore.toDto()).setType(Request.Type.REPORT_FILE).setAbuseType(abuseType).addFile(toFileEntryDto(file)).build();
        String endpoint = "http://library.example/files-api";
        try {
            Response response = send(endpoint, requestDto, 0L);
            FileEntry fileEntry;

            if(response != null && response.getSuccess()) {
                if(response.hasUser()) {
                    userStore.fromDto(response.getUser());
                }

                fileEntry = response.getFileCount() != 0 ? new FileEntry(response.getFile(0)) : null;
            }
            else {
                Response nullError;
                nullError = response;
                Log.e("LibraryClient", "reportAbuse failed:: " + (nullError == null ? null : response.getError()));
                fileEntry = null;
            }


            return fileEntry;
        } catch(IOException e) {
            Log.e("LibraryClient", e.getMessage(), e);
        }
        return null;
    }

    private Response send(String endpoint, Request requestDto, long cacheTime) throws IOException {
        HttpURLConnection connection = null;
        Response response;
        // Counted before the cache check, so a cache hit also raises and lowers the tracker once;
        // the finally block decrements on every path out of the method.
        loadState.increment();
        try {
            if(cacheTime > 0) {
                CacheEntry cached = store.getEntry(cacheKey(endpoint, requestDto), null);
                if(cached != null) {
                    try {
                        // Returning here still runs the finally block. An unreadable cached reply
                        // is logged, and the request then goes to the network.
                        return Response.parseFrom(cached.getData());
                    } catch(Exception e) {
                        Log.w("LibraryClient", e.getMessage());
                    }
                }
            }
            connection = (HttpURLConnection)new URL(endpoint).openConnection();
            // Connecting and reading each give up after 15 seconds, which ends in an IOException
            // for the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.connect();
            OutputStream out = connection.getOutputStream();
            // The request is written as raw protocol-buffer bytes without a length prefix.
            requestDto.writeTo(out);
            out.close();
            int responseCode = connection.getResponseCode();
            if(responseCode / 100 != 2) {
                String line;
                Log.e("LibraryClient", "response code: " + responseCode);
                // An error reply's body is on the error stream, which is null when it has none.
                InputStream errorStream = connection.getErrorStream();
                if(errorStream != null)
                for(BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream)); (line = reader.readLine()) != null;)

                    Log.e("LibraryClient", line);

                // Any non-2xx status becomes an IOException, so callers log it and return null.
                throw new IOException("server returned error code: " + responseCode);
            }
            response = Response.parseFrom(connection.getInputStream());
            // Only successful replies are cached, and they expire cacheTime milliseconds from now.
            if(cacheTime > 0L && response.getSuccess()) {
                store.storeData(cacheKey(endpoint, requestDto), response.toByteArray(), new Date(cacheTime + System.currentTimeMillis()));
            }
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
            loadState.decrement();
        }
        return response;
    }

    private static String cacheKey(String endpoint, Request requestDto) {
        return (new StringBuilder(endpoint)).append(requestDto.toByteString()).toString();
    }

    public final void clearCache() {
        // Hands the context to the cache's teardown; InitTask and LibraryManager.destroy call this
        // when shutting down.
        store.contextDestroyed(context);
    }

    public final UploadTicket addFile2(String id, String firstTag, int contentRating, long fileSize) {
        // The id argument fills the description field, and the cast narrows the long size to int.
        // A successful reply must hold at least one file, because getFile(0) is read without a
        // count check.
        FileEntryDto file = FileEntryDto.newBuilder().setDescription(id).setFileSize((int)fileSize).setContentRating(contentRating).setFirstTag(firstTag).build();
        Request requestDto = Request.newBuilder().setUser(userStore.toDto()).setType(Request.Type.ADD_FILE).addFile(file).build();
        String endpoint = "http://library.example/files-api";
        try {
            Response response = send(endpoint, requestDto, 0L);
            UploadTicket uploadTicket;

            if(response != null && response.getSuccess()) {
                if(response.hasUser()) {
                    userStore.fromDto(response.getUser());
                }

                // The ticket bundles the new entry, the upload URL and three sets of form fields,
                // one each for the file, its preview and its thumbnail.
                uploadTicket = new UploadTicket();
                uploadTicket.file = new FileEntry(response.getFile(0));
                uploadTicket.postUrl = response.getPostUrl();
                uploadTicket.filePostData = toMap(response.getFilePostDataList());
                uploadTicket.previewPostData = toMap(response.getPreviewPostDataList());
                uploadTicket.thumbPostData = toMap(response.getThumbPostDataList());
            } else {
                Response nullError;
                nullError = response;
                Log.e("LibraryClient", "addFile failed: " + (nullError == null ? null : response.getError()));
                uploadTicket = null;
            }
            return uploadTicket;
        } catch(IOException e) {
            Log.e("LibraryClient", e.getMessage(), e);
        }
        return null;
    }

    private static HashMap toMap(List list) {
        HashMap result = new HashMap();
        if(list != null) {
            // Reads the list as alternating keys and values, so [a, 1, b, 2] becomes {a=1, b=2}.
            // The list must have an even length, because i + 1 is read on each step.
            for(int i = 0; i < list.size(); i += 2)
                result.put(list.get(i), list.get(i + 1));

        }
        return result;
    }

    public final FileEntry publishFile(FileEntry file) {
        // Same request shape and result handling as rateFile, but with no rating or abuse type.
        Request requestDto = Request.newBuilder().setUser(userStore.toDto()).setType(Request.Type.PUBLISH_FILE).addFile(toFileEntryDto(file)).build();
        String endpoint = "http://library.example/files-api";
        try {
            Response response = send(endpoint, requestDto, 0L);
            FileEntry fileEntry;

            if(response != null && response.getSuccess()) {
                if(response.hasUser()) {
                    userStore.fromDto(response.getUser());
                }

                fileEntry = response.getFileCount() != 0 ? new FileEntry(response.getFile(0)) : null;
            }
            else {
                Response nullError;
                nullError = response;
                Log.e("LibraryClient", "reportAbuse failed:: " + (nullError == null ? null : response.getError()));
                fileEntry = null;
            }

            return fileEntry;
        } catch(IOException e) {
            Log.e("LibraryClient", e.getMessage(), e);
        }
        return null;
    }
}
