/*
 * Pins the field order that the model classes' CREATORs read. Each test writes raw values into a
 * Parcel in that order, builds a model from it, then sends the model through an Intent that is
 * itself parcelled and read back. read rewinds and recycles a parcel, art and emoji build the list
 * elements, and throughIntent does the Intent round trip.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The models travel as Intent extras to ArtActivity and PackActivity. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    private static <T> T read(Parcel parcel, android.os.Parcelable.Creator<T> creator) {
        // Writing left the position at the end; without rewinding, createFromParcel would read
        // past the written data.
        parcel.setDataPosition(0);
        T value = creator.createFromParcel(parcel);
        // The model is already built, so the parcel goes back to the pool and nothing later may
        // use it.
        parcel.recycle();
        return value;
    }

    private static TextArt art(int id, String text) {
        Parcel p = Parcel.obtain();
        p.writeInt(id);
        p.writeString(text);
        return read(p, TextArt.CREATOR);
    }

    private static Emoji emoji(long id, String url) {
        Parcel p = Parcel.obtain();
        p.writeLong(id);
        p.writeString(url);
        return read(p, Emoji.CREATOR);
    }

    private static Intent throughIntent(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        Intent back = read(p, Intent.CREATOR);
        // Gives the extras a class loader that can find the model classes, so getParcelableExtra
        // can rebuild them.
        back.setExtrasClassLoader(ModelParcelTest.class.getClassLoader());
        return back;
    }

    @Test
    public void everyModelComesBackWholeThroughIntentExtras() {
        Parcel p = Parcel.obtain();
        p.writeInt(12);
        p.writeString("Hearts");
        p.writeInt(2);
        p.writeString("https://content.example/hearts.png");
        // The byte 1 is read back as banner true.
        p.writeByte((byte) 1);
        p.writeInt(345);
        p.writeString("https://content.example/hearts.zip");
        p.writeString("2026-12-01");
        p.writeLong(1764547200000L);
        // 5000000000 does not fit in an int, so emojiId must travel as a long.
        p.writeTypedList(Arrays.asList(emoji(5000000000L, "a.png"), emoji(2, "b.png")));
        EmojiPack pack = read(p, EmojiPack.CREATOR);

        p = Parcel.obtain();
        p.writeInt(1);
        p.writeString("Animals");
        p.writeInt(1);
        p.writeString("animals.png");
        // A non-ASCII string checks that text art survives the parcel unchanged.
        p.writeTypedList(Arrays.asList(art(7, "(=^.^=)"), art(8, "ʕ•ᴥ•ʔ")));
        Category category = read(p, Category.CREATOR);
        p = Parcel.obtain();
        // CategoryList holds only the typed list of categories.
        p.writeTypedList(Arrays.asList(category));
        CategoryList list = read(p, CategoryList.CREATOR);

        // Both models ride in one Intent under their own keys.
        Intent back = throughIntent(new Intent()
                .putExtra("categoryExtras", pack).putExtra("list", list));

        EmojiPack gotPack = back.getParcelableExtra("categoryExtras");
        assertEquals(12, gotPack.packId);
        assertEquals("Hearts", gotPack.name);
        assertEquals(2, gotPack.pro);
        assertEquals("https://content.example/hearts.png", gotPack.imageUrl);
        assertEquals(true, gotPack.banner);
        assertEquals(345, gotPack.popular);
        assertEquals("https://content.example/hearts.zip", gotPack.zipUrl);
        assertEquals("2026-12-01", gotPack.publishedAt);
        assertEquals(1764547200000L, gotPack.timestamp);
        assertEquals(2, gotPack.wowEmojis.size());
        assertEquals(5000000000L, gotPack.wowEmojis.get(0).emojiId);
        assertEquals("b.png", gotPack.wowEmojis.get(1).imageUrl);

        CategoryList gotList = back.getParcelableExtra("list");
        Category gotCategory = gotList.categories.get(0);
        assertEquals(1, gotList.categories.size());
        assertEquals(1, gotCategory.categoryId);
        assertEquals("Animals", gotCategory.name);
        assertEquals(1, gotCategory.pro);
        assertEquals("animals.png", gotCategory.imageUrl);
        assertEquals(8, gotCategory.wowArts.get(1).artId);
        assertEquals("ʕ•ᴥ•ʔ", gotCategory.wowArts.get(1).textArt);
    }

    @Test
    public void nullListsStayNull() {
        Parcel p = Parcel.obtain();
        p.writeInt(1);
        p.writeString(null);
        // Null strings and a null typed list must come back as null, not as empty values.
        p.writeInt(0);
        p.writeString(null);
        p.writeTypedList(null);
        Category category = read(p, Category.CREATOR);

        Category back = throughIntent(new Intent().putExtra("c", category)).getParcelableExtra("c");
        assertNull(back.name);
        assertNull(back.wowArts);
    }
}
