/*
 * Maps a server TagDto into a mutable tag record; a tag built empty is meant to be filled in
 * locally.
 */
package unnamed;

import com.dravadex.storage.StorageProtos.TagDto;

/**
 * A library tag. id is the local row id, null until stored; remoteId is the server's id.
 */
public final class Tag {
    public Long id;
    public Long remoteId;
    public int contentRating;
    public String name;

    public Tag() {
    }

    /**
     * Puts the DTO's id into remoteId and never into id, so a tag read from the server still
     * counts as unstored.
     */
    Tag(TagDto dto) {
        remoteId = dto.getId();
        contentRating = dto.getContentRating();
        name = dto.getName();
    }
}
