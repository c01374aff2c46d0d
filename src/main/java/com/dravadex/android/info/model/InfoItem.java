package com.dravadex.android.info.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InfoItemParcelCreator;

/***********************************************
 * An info item *
 */
public class InfoItem implements Parcelable
{
    /**
     * rowId is neither parcelled nor saved to preferences, so a copy made through either comes
     * back with rowId null.
     */
    private Long rowId;

    /**
     * A new item starts with code -1, but both load methods default a missing code to 0.
     */
    private int code = -1;

    /** date */
    private Date date = new Date();

    /** unique id */
    private String id = "";

    private boolean important;

    private boolean read;

    /** title */
    private String title;

    /** text */
    private String message;

    /** Optional action URL e.g. link to website */
    private String actionUrl;

    /** Title for the action */
    private String actionTitle;

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The reading side must read these in the same order and with the same types. date must
        // not be null here, or getTime() throws.
        dest.writeInt(code);
        dest.writeInt(important ? 1 : 0);
        dest.writeInt(read ? 1 : 0);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(actionUrl);
        dest.writeString(actionTitle);
        dest.writeLong(date.getTime());
    }

    /**
     * Parcelable requires this public static CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = 
        new InfoItemParcelCreator();

    /**
     * @return the rowId
     */
    public final Long getRowId()
    {
        return rowId;
    }

    /**
     * @param rowId the rowId to set
     */
    public final void setRowId(Long rowId)
    {
        this.rowId = rowId;
    }

    /**
     * @return the code
     */
    public final int getCode()
    {
        return code;
    }

    /**
     * @return the date
     */
    public final Date getDate()
    {
        return date;
    }

    /**
     * @return the id
     */
    public final String getId()
    {
        return id;
    }

    /**
     * @return the important
     */
    public final boolean isImportant()
    {
        return important;
    }

    /**
     * @return the read
     */
    public final boolean isRead()
    {
        return read;
    }

    /**
     * @return the title
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * @return the message
     */
    public final String getMessage()
    {
        return message;
    }

    /**
     * @return the actionUrl
     */
    public final String getActionUrl()
    {
        return actionUrl;
    }

    /**
     * @return the actionTitle
     */
    public final String getActionTitle()
    {
        return actionTitle;
    }

    /**
     * @param read the read to set
     */
    public final void setRead(boolean read)
    {
        this.read = read;
    }

    /**
     * @param code the code to set
     */
    public final void setCode(int code)
    {
        this.code = code;
    }

    /**
     * @param date the date to set
     */
    public final void setDate(Date date)
    {
        this.date = date;
    }

    /**
     * @param id the id to set
     */
    public final void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param important the important to set
     */
    public final void setImportant(boolean important)
    {
        this.important = important;
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param message the message to set
     */
    public final void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * @param actionUrl the actionUrl to set
     */
    public final void setActionUrl(String actionUrl)
    {
        this.actionUrl = actionUrl;
    }

    /**
     * @param actionTitle the actionTitle to set
     */
    public final void setActionTitle(String actionTitle)
    {
        this.actionTitle = actionTitle;
    }

    /**
     * Stores each field under id plus a suffix. For example, id "n3" gives the keys "n3_title" and
     * "n3_date". The caller must commit or apply the editor. rowId is not stored, and date must be
     * non-null.
     */
    public static void save(SharedPreferences.Editor editor, String id, InfoItem newsItem)
    {
        editor.putInt(id + "_code", newsItem.code);
        editor.putBoolean(id + "_important", newsItem.important);
        editor.putBoolean(id + "_read", newsItem.read);
        editor.putString(id + "_id", newsItem.id);
        editor.putString(id + "_title", newsItem.title);
        editor.putString(id + "_message", newsItem.message);
        editor.putString(id + "_actionUrl", newsItem.actionUrl);
        editor.putString(id + "_actionTitle", newsItem.actionTitle);
        editor.putLong(id + "_date", newsItem.date.getTime());
    }

    /**
     * Missing keys fall back to code 0, id null rather than "", and the current time as the date.
     */
    public static InfoItem load(SharedPreferences prefs, String id)
    {
        InfoItem result = new InfoItem();
        result.code = prefs.getInt(id + "_code", 0);
        result.important = prefs.getBoolean(id + "_important", false);
        result.read = prefs.getBoolean(id + "_read", false);
        result.id = prefs.getString(id + "_id", null);
        result.title = prefs.getString(id + "_title", null);
        result.message = prefs.getString(id + "_message", null);
        result.actionUrl = prefs.getString(id + "_actionUrl", null);
        result.actionTitle = prefs.getString(id + "_actionTitle", null);
        result.date = new Date(prefs.getLong(id + "_date", System.currentTimeMillis()));

        return result;
    }

    /**
     * id, title and message are required; if any is absent, getString throws JSONException. read
     * is not taken from JSON and stays false, and rowId stays null.
     */
    public static InfoItem load(JSONObject entry) throws JSONException
    {
        InfoItem result = new InfoItem();
        result.id = entry.getString("id");
        // date is in milliseconds since the epoch; when it is absent, the current time is used.
        result.date = entry.has("date") ? new Date(entry.getLong("date")) : new Date();
        result.code = entry.has("code") ? entry.getInt("code") : 0;
        result.important = entry.has("important") ? entry.getBoolean("important") : false;
        result.title = entry.getString("title");
        result.message = entry.getString("message");
        result.actionUrl = entry.has("actionUrl") ? entry.getString("actionUrl") : null;
        result.actionTitle = entry.has("actionTitle") ? entry
                .getString("actionTitle")
                : null;
        return result;
    }

}
