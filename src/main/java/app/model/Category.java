/*
 * Holds one category as read from JSON by Gson: its id, name, pro value, image URL and a list of
 * text arts. It can also travel through a Parcel, with its text arts written and read by TextArt's
 * own parcel code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {

    @SerializedName("id")
    public int categoryId;

    @SerializedName("name")
    public String name;

    @SerializedName("pro")
    public int pro;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("wow_arts")
    public List<TextArt> wowArts;


    /**
     * Fields are read in the same order writeToParcel writes them, so changing one order without
     * the other shifts every later field.
     */
    public Category(Parcel in) {
        categoryId = in.readInt();
        name = in.readString();
        pro = in.readInt();
        imageUrl = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        wowArts = in.createTypedArrayList(TextArt.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeInt(pro);
        dest.writeString(imageUrl);
        dest.writeTypedList(wowArts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
