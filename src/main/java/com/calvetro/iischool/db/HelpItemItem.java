/*
 * Parcelable help entry with a title and answer text; writeToParcel and CREATOR must keep the same
 * field order.
 */
package com.calvetro.iischool.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帮助问题:标题和解答
 */
public class HelpItemItem implements Parcelable {
    private String title;
    private String content;

    public HelpItemItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title then content must match the reads in createFromParcel; swapping one side would
        // swap the two texts.
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<HelpItemItem> CREATOR = new Creator<HelpItemItem>() {
        @Override
        public HelpItemItem createFromParcel(Parcel in) {
            HelpItemItem item = new HelpItemItem();
            item.title = in.readString();
            item.content = in.readString();
            return item;
        }

        @Override
        public HelpItemItem[] newArray(int size) {
            // Parcelable needs this to build typed arrays.
            return new HelpItemItem[size];
        }
    };
}
