/*
 * Rebuilds an RssItem from a Parcel by reading the title, link, description and author strings,
 * then a date in milliseconds. This order must match the order in which the item was written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.android.utils.rss.RssItem;

import java.util.Date;

public final class RssItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return readRssItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return newRssItemArray(size);
    }

    private static RssItem[] newRssItemArray(int size) {
        return new RssItem[size];
    }

    private static RssItem readRssItem(Parcel in) {
        RssItem rssItem = new RssItem();
        rssItem.setTitle(in.readString());
        rssItem.setLink(in.readString());
        rssItem.setDescription(in.readString());
        rssItem.setAuthor(in.readString());
        long date = in.readLong();
        // A negative value means no date, so -1 gives null, while 0 gives the epoch.
        rssItem.setDate(date < 0 ? null : new Date(date));
        return rssItem;
    }
}
