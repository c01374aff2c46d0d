/*
 * Holds one library file's server fields next to device-only state. The DTO constructor fills only
 * server fields, and merge copies only server fields. Neither of them touches myRating, abuse or
 * stored, so refreshing an entry from a newer copy keeps what the user did on this device.
 */
package unnamed;

import com.dravadex.storage.StorageProtos.FileEntryDto;
import com.dravadex.storage.StorageProtos.TagDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * A file of the online library. id is the server's id; it is also the local row id, and remoteId
 * repeats it. myRating (the user's own rating) and abuse (reported by the user, so hidden) are
 * kept only on this device.
 */
public final class FileEntry {
    public long id;
    public Long remoteId;
    public String creatorId;
    public String creatorName;
    public Date created;
    public String filePath;
    public String thumbPath;
    public String previewPath;
    public String description;
    public float rating;
    public int myRating;
    public boolean abuse;
    public boolean published;
    public boolean verified;
    public int downloads;
    public int comments;
    public int fileSize;
    public String firstTag;
    public int contentRating;
    public int ratingCount;
    public Collection<Tag> tags;
    /** Whether the entry has a row in the local database. */
    public boolean stored;

    public FileEntry() {
    }

    /**
     * Sets every server field from the DTO. published, myRating, abuse and stored are not set here
     * and stay false or 0. created stays null when the DTO has no created time, rather than
     * becoming the epoch.
     */
    public FileEntry(FileEntryDto dto) {
        id = dto.getId();
        remoteId = dto.getId();
        contentRating = dto.getContentRating();
        // A new list of new Tag objects, so the entry does not hold on to the DTO's own list.
        tags = new ArrayList<Tag>();
        for (TagDto tag : dto.getTagList()) {
            tags.add(new Tag(tag));
        }
        description = dto.getDescription();
        filePath = dto.getFilePath();
        thumbPath = dto.getThumbPath();
        previewPath = dto.getPreviewPath();
        rating = dto.getRating();
        created = dto.hasCreated() ? new Date(dto.getCreated()) : null;
        downloads = dto.getDownloads();
        fileSize = dto.getFileSize();
        creatorId = dto.getCreator();
        creatorName = dto.getCreatorName();
        verified = dto.getVerified();
        comments = dto.getComments();
        firstTag = dto.getFirstTag();
        ratingCount = dto.getRatingCount();
    }

    /** Takes the server's fields from fresh; the user's rating and report stay as they are here. */
    public void merge(FileEntry fresh) {
        // id, published and stored are also left alone, so the entry keeps its local row identity.
        remoteId = fresh.remoteId;
        creatorId = fresh.creatorId;
        creatorName = fresh.creatorName;
        created = fresh.created;
        filePath = fresh.filePath;
        thumbPath = fresh.thumbPath;
        previewPath = fresh.previewPath;
        description = fresh.description;
        rating = fresh.rating;
        verified = fresh.verified;
        downloads = fresh.downloads;
        comments = fresh.comments;
        fileSize = fresh.fileSize;
        firstTag = fresh.firstTag;
        contentRating = fresh.contentRating;
        ratingCount = fresh.ratingCount;
        // The collection is shared with fresh, not copied, so a later change to one entry's tag
        // list shows in the other.
        tags = fresh.tags;
    }
}
