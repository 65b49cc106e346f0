/*
 * Holds one emoji's id and image URL from JSON and parcels them as a long followed by a string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Emoji implements Parcelable {

    @SerializedName("id")
    public long emojiId;

    @SerializedName("image_url")
    public String imageUrl;

    /**
     * Reads in the same order and with the same types as writeToParcel, so the id must stay a long
     * on both sides.
     */
    public Emoji(Parcel in) {
        emojiId = in.readLong();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(emojiId);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel in) {
            return new Emoji(in);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}
