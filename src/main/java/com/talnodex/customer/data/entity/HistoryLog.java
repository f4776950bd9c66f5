/*
 * Carries one history entry (id, name, timestamp, type, content and title), readable only through
 * getters, and moves it between Android components as a Parcelable. The type field is a String
 * meant to hold one of the code constants below. The timestamp is a numeric string that
 * getDisplayDate and getDisplayTime parse to a long and format.
 */
package com.talnodex.customer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.util.NumberUtils;
import com.talnodex.util.DateFormatHelper;

/**
 * @Description 历史记录
 */
public class HistoryLog implements Parcelable{

    // 记录操作状态
    public static final String ADD = "1";
    /**
     * The codes are the decimal strings "1" to "8", so compare them with type using equals, not
     * ==.
     */
    public static final String EDIT = "2";
    public static final String DEL = "3";
    public static final String REVERT = "4";
    public static final String ADD_CONTACTS = "5";
    public static final String EDIT_CONTACTS = "6";
    public static final String DEL_CONTACTS = "7";
    public static final String EDIT_MARK = "8";

    private String id;
    private String name;
    private String timestamp;
    private String type;
    private String content;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "HistoryRecords{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, timestamp, type, content, title must stay in step with the
        // read order in the Parcel constructor, or fields arrive shifted.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.timestamp);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.title);

    }

    public HistoryLog() {
    }

    /**
     * Fields are filled only here or by no one: there are no setters, so an instance made with the
     * empty constructor keeps every field null.
     */
    protected HistoryLog(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.timestamp = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds this static CREATOR by name; createFromParcel and newArray only forward to
     * parse and createArray.
     */
    public static final Creator<HistoryLog> CREATOR = new Creator<HistoryLog>() {
        public HistoryLog parse(Parcel source) {
            return new HistoryLog(source);
        }

        @Override
        public HistoryLog createFromParcel(Parcel source) {
            return parse(source);
        }

        public HistoryLog[] createArray(int size) {
            return new HistoryLog[size];
        }

        @Override
        public HistoryLog[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getDisplayDate() {
        // Turns the timestamp string into a long with NumberUtils and passes it to formatMillis
        // with a year-month-day pattern; getDisplayTime below formats the same value with an
        // hour-minute pattern.
        return DateFormatHelper.formatMillis(NumberUtils.parseLong(timestamp), "yyyy-MM-dd");
    }

    public String getDisplayTime() {
        return DateFormatHelper.formatMillis(NumberUtils.parseLong(timestamp), "HH:mm");
    }
}
