package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A list of packs from the API.
 */
public class FeaturedItem {
    @SerializedName("packs")
    public List<EmojiPack> packs;
}
