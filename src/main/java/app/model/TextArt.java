/*
 * Holds one text art entry, an id and its text, from JSON and parcels them as an int followed by a
 * string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TextArt implements Parcelable {

    @SerializedName("id")
    public int artId;

    @SerializedName("text_art")
    public String textArt;


    /**
     * Reads the id then the text, matching the order writeToParcel writes them; swapping either
     * side breaks the round trip.
     */
    public TextArt(Parcel in) {
        artId = in.readInt();
        textArt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(artId);
        dest.writeString(textArt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextArt> CREATOR = new Creator<TextArt>() {
        @Override
        public TextArt createFromParcel(Parcel in) {
            return new TextArt(in);
        }

        @Override
        public TextArt[] newArray(int size) {
            return new TextArt[size];
        }
    };
}
