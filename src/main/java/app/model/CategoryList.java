/*
 * Wraps the list found under the JSON key "categories" and parcels it as a typed list, with each
 * Category written and read by its own parcel code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryList implements Parcelable {
    @SerializedName("categories")
    public List<Category> categories;

    /**
     * A null list survives the parcel round trip as null.
     */
    public CategoryList(Parcel in) {
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel in) {
            return new CategoryList(in);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };
}
