/*
 * Runs EmojiViewModel, PairViewModel and SingleViewModel against the server rule's data and checks
 * the lists they post to LiveData once the main looper drains. When the first argument is false, a
 * view model holding native ads puts one after the third item; when it is true, ads are left out.
 * A server that refuses the token leaves every LiveData empty. The last test drives each model's
 * ad-loaded and ad-failed listeners and checks when they start a load.
 */
package app.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntSupplier;

import app.model.Category;
import app.model.EmojiPack;
import app.model.FeaturedItem;
import server.StandInServer;

/** The view models' loads against the stand-in server (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInServer server = new StandInServer();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NativeAd ad(int request) {
        return new NativeAd(app, "unit", request);
    }

    private static String[] names(List<?> items) {
        // Packs and categories show as their name; anything else, such as a native ad, shows as
        // "ad".
        return items.stream().map(o -> o instanceof EmojiPack ? ((EmojiPack) o).name
                : o instanceof Category ? ((Category) o).name : "ad").toArray(String[]::new);
    }

    @Test
    public void loadEmojisPostsCategoriesWithAnAdAfterEveryThird() {
        EmojiViewModel viewModel = new EmojiViewModel(app);
        viewModel.nativeAds.add(ad(1));
        viewModel.loadEmojis(false, "device");
        idle();
        List<Object> list = viewModel.resultLiveData.getValue();
        assertArrayEquals(new String[] {"Happy", "Love", "Sad", "ad", "Angry", "Animals", "Shrug"}, names(list));
        // The ad in the list is the very object held in nativeAds.
        assertSame(viewModel.nativeAds.get(0), list.get(3));
        assertEquals("¯\\_(ツ)_/¯", ((Category) list.get(6)).wowArts.get(0).textArt);

        viewModel.loadEmojis(true, "device");
        idle();
        // With true, the six categories come back and no ad is placed.
        assertEquals(6, viewModel.resultLiveData.getValue().size());
    }

    @Test
    public void loadPairsPostsTheHomeListWithTheRecommendedPacks() {
        PairViewModel viewModel = new PairViewModel(app);
        viewModel.nativeAds.add(ad(1));
        viewModel.loadPairs(false, "device");
        idle();
        Pair<List<Object>, FeaturedItem> pair = viewModel.pairLiveData.getValue();
        assertArrayEquals(new String[] {"Hearts", "Smileys", "Animals", "ad", "Food", "Party", "Weather"},
                names(pair.first));
        // The second half of the pair holds the recommended packs, kept apart from the home list.
        assertArrayEquals(new String[] {"Hearts", "Smileys", "Party"}, names(pair.second.packs));
        EmojiPack animals = (EmojiPack) pair.first.get(2);
        assertEquals(2, animals.pro);
        // zipUrl stays a relative path here.
        assertEquals("zips/animals.zip", animals.zipUrl);
    }

    @Test
    public void loadSingleListsPacksByDownloadsWithAnAdAfterEveryThird() {
        SingleViewModel viewModel = new SingleViewModel(app);
        viewModel.nativeAds.add(ad(1));
        viewModel.loadSingle(true, "device");
        idle();
        // Six packs and no ad when the first argument is true.
        assertArrayEquals(new String[] {"Hearts", "Smileys", "Animals", "Food", "Party", "Weather"},
                names(viewModel.resultLiveData.getValue()));

        viewModel.loadSingle(false, "device");
        idle();
        List<Object> list = viewModel.resultLiveData.getValue();
        assertArrayEquals(new String[] {"Hearts", "Smileys", "Animals", "ad", "Food", "Party", "Weather"}, names(list));
        assertSame(viewModel.nativeAds.get(0), list.get(3));
    }

    @Test
    public void aRefusedTokenLeavesNoList() throws Exception {
        File data = Files.createTempDirectory("emoji").toFile();
        // A data folder whose salts.txt holds another salt makes the server refuse the token the
        // app sends.
        Files.write(new File(data, "salts.txt").toPath(), "another salt".getBytes(StandardCharsets.UTF_8));
        server.start(data);
        EmojiViewModel emoji = new EmojiViewModel(app);
        PairViewModel pair = new PairViewModel(app);
        SingleViewModel single = new SingleViewModel(app);
        emoji.loadEmojis(false, "device");
        pair.loadPairs(false, "device");
        single.loadSingle(false, "device");
        // One idle runs the posted results of all three loads.
        idle();
        // A refused token posts nothing, not even an empty list.
        assertNull(emoji.resultLiveData.getValue());
        assertNull(pair.pairLiveData.getValue());
        assertNull(single.resultLiveData.getValue());
    }

    /** maxRequests 2: an ad, then a failure reach it; code 2 loads without counting. */
    private void assertCounting(NativeAd.OnNativeAdLoadedListener loaded, AdListener failed, IntSupplier loads,
            IntSupplier count) {
        // Loads are counted by the disposables each one adds; requestCount tracks the ads and
        // failures seen.
        loaded.onNativeAdLoaded(ad(1));
        assertEquals(0, loads.getAsInt());
        // This second event reaches maxRequests 2, so a load starts.
        failed.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        assertEquals(1, loads.getAsInt());
        // Code 2 starts a load at once and leaves requestCount at 2.
        failed.onAdFailedToLoad(new LoadAdError(2, "Network error."));
        assertEquals(2, loads.getAsInt());
        assertEquals(2, count.getAsInt());
        // With the count already at the limit, another ad starts one more load.
        loaded.onNativeAdLoaded(ad(2));
        assertEquals(3, loads.getAsInt());
    }

    @Test
    public void listenersLoadOnceEnoughAdsOrFailuresCameAndAtOnceOnCodeTwo() {
        EmojiViewModel emoji = new EmojiViewModel(app);
        PairViewModel pair = new PairViewModel(app);
        SingleViewModel single = new SingleViewModel(app);
        // Lowers the limit to 2, so two events are enough to start a load.
        emoji.maxRequests = pair.maxRequests = single.maxRequests = 2;
        assertCounting(new EmojiLoadListener(emoji, "device"), new EmojiAdListener(emoji, "device"),
                emoji.disposables::size, () -> emoji.requestCount);
        assertCounting(new PairLoadListener(pair, "device"), new PairAdListener(pair, "device"),
                pair.disposables::size, () -> pair.requestCount);
        assertCounting(new SingleLoadListener(single, "device"), new SingleAdListener(single, "device"),
                single.disposables::size, () -> single.requestCount);
        // Draining the looper runs the loads that the listeners started.
        idle();
        assertEquals(2, emoji.nativeAds.size());
        // Two ads are held, yet the six-category list still gets a single ad, seven items in all.
        assertEquals(7, emoji.resultLiveData.getValue().size());
    }
}
