/*
 * Holds one feed entry's title, link, description, author and date, and flattens it into a Parcel
 * so it can be passed between Android components. Reading it back is left to the creator in
 * CREATOR.
 */
package com.dravadex.android.utils.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.RssItemCreator;

public class RssItem implements Parcelable {
    private String title;
    private String link;
    private String description;
    private Date date;
    private String author;

    public final void setDate(Date date) {
        this.date = date;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order title, link, description, author, date, and the creator has
        // to read them back in that same order.
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(author);
        // A null date is written as -1.
        dest.writeLong(date == null ? -1 : date.getTime());
    }
    
    public static final Parcelable.Creator CREATOR = new RssItemCreator();
}
