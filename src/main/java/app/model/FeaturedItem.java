package app.model;

import java.util.List;

import json.JsonName;

/**
 * A list of packs from the API.
 */
public class FeaturedItem {
    @JsonName("packs")
    public List<EmojiPack> packs;
}
