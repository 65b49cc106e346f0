/*
 * Holds one emoji pack from JSON, with its metadata and its list of emojis, and parcels it field
 * by field. The parcel constructor must read fields in the same order and with the same types that
 * writeToParcel writes them. Two extra fields, position and selected, have no JSON key and are not
 * written to the Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EmojiPack implements Parcelable {

    @SerializedName("id")
    public int packId;

    @SerializedName("name")
    public String name;

    @SerializedName("pro")
    public int pro;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("banner")
    public boolean banner;

    @SerializedName("popular")
    public int popular;

    @SerializedName("zip_url")
    public String zipUrl;

    @SerializedName("published_at")
    public String publishedAt;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("wow_emojis")
    public List<Emoji> wowEmojis;

    /**
     * Not parceled, so after unparceling this is always 0 until it is set again.
     */
    public int position;

    /**
     * Not parceled, so after unparceling this is always false.
     */
    public boolean selected;


    public EmojiPack(Parcel in) {
        packId = in.readInt();
        name = in.readString();
        pro = in.readInt();
        imageUrl = in.readString();
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        banner = in.readByte() != 0;
        popular = in.readInt();
        zipUrl = in.readString();
        publishedAt = in.readString();
        timestamp = in.readLong();
        wowEmojis = in.createTypedArrayList(Emoji.CREATOR);
    }

    /**
     * Changes only this in-memory object; at Integer.MAX_VALUE the increment wraps to
     * Integer.MIN_VALUE.
     */
    public void incrementPopular() {
        popular++;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(packId);
        dest.writeString(name);
        dest.writeInt(pro);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (banner ? 1 : 0));
        dest.writeInt(popular);
        dest.writeString(zipUrl);
        dest.writeString(publishedAt);
        dest.writeLong(timestamp);
        dest.writeTypedList(wowEmojis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmojiPack> CREATOR = new Creator<EmojiPack>() {
        @Override
        public EmojiPack createFromParcel(Parcel in) {
            return new EmojiPack(in);
        }

        @Override
        public EmojiPack[] newArray(int size) {
            return new EmojiPack[size];
        }
    };
}
