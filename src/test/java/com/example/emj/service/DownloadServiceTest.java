/*
 * Runs DownloadService against the server rule. A start Intent names a zip path in the urlExtra
 * extra. The service saves the zip under downloads in its files folder, unpacks it beside the zip
 * into a folder named after it, and stops itself with that start id whether or not the download
 * worked. UnzipAction is also run on its own to check entry paths.
 */
package com.example.emj.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private static DownloadService start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("urlExtra", url);
        // Start id 1 is the one the stop call must carry; idling drains the main looper before the
        // service is inspected.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void savesAndUnpacksThePackZipThenStops() throws Exception {
        DownloadService service = start("zips/hearts.zip");
        File downloads = new File(service.getFilesDir(), "downloads");
        assertTrue(new File(downloads, "hearts.zip").isFile());
        // The unpacked file matches the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/packs/hearts/2.png").toPath()),
                Files.readAllBytes(new File(downloads, "hearts/2.png").toPath()));
        // Stopped with its own start id, so a later start still running keeps the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(service).getStopSelfId());

        DownloadService failed = start("zips/missing.zip");
        // A failed download leaves no pack folder.
        assertFalse(new File(downloads, "missing").exists());
        assertTrue(shadowOf(failed).isStoppedBySelf());
        assertEquals(1, shadowOf(failed).getStopSelfId());
    }

    @Test
    public void unzipSkipsAnEntryThatWouldLandOutsideItsFolder() throws Exception {
        File root = Files.createTempDirectory("downloads").toFile();
        File zip = new File(root, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"../outside.png", "sub/inside.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
            }
        }
        // run is called directly on this thread, with null as the first argument.
        new UnzipAction(null, zip.getPath(), new File(root, "pack").getPath()).run();
        assertTrue(new File(root, "pack/sub/inside.png").isFile());
        // ../outside.png would resolve to the folder above the target, so it is skipped while the
        // safe entry is still written.
        assertFalse(new File(root, "outside.png").exists());
    }
}
