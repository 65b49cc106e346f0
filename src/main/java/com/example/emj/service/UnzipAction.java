/*
 * Extracts the zip archive at zipPath into targetDir on the calling thread, one entry at a time.
 * It creates directories as it goes and copies each file entry's bytes through one 8192-byte
 * buffer. An entry whose directory cannot be created aborts the run with FileNotFoundException,
 * and all opened streams are closed in finally blocks.
 */
package com.example.emj.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.functions.Action;

public class UnzipAction implements Action {
  public final String zipPath;
  public final String targetDir;

  public UnzipAction(DownloadService service, String zipPath, String destinationFolder) {
    this.zipPath = zipPath;
    this.targetDir = destinationFolder;
  }

  @Override
  public void run() throws Exception {

    ZipInputStream inputStream =
            new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
    try {
      byte[] buffer = new byte[8192];
      // The trailing separator makes the prefix check exact: for target /x/cats, an entry
      // resolving to /x/cats2/a.png fails because its path does not start with "/x/cats/".
      String targetPath = new File(targetDir).getCanonicalPath() + File.separator;
      for (ZipEntry zipEntry = inputStream.getNextEntry();
              zipEntry != null;
              zipEntry = inputStream.getNextEntry()) {
        File file = new File(targetDir, zipEntry.getName());
        // skip entries that would land outside the target folder
        if (!file.getCanonicalPath().startsWith(targetPath)) {
          continue;
        }
        File dir = zipEntry.isDirectory() ? file : file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs())
          throw new FileNotFoundException("Failed to ensure directory" + dir.getAbsolutePath());
        if (zipEntry.isDirectory()) {
          continue;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
          // read returns -1 at the end of the current entry, not the whole archive, so this loop
          // copies exactly one entry.
          int readBytes = inputStream.read(buffer);
          while (readBytes != -1) {
            fileOutputStream.write(buffer, 0, readBytes);
            readBytes = inputStream.read(buffer);
          }
        } finally {
          fileOutputStream.close();
        }
      }

    } finally {
      inputStream.close();
    }
  }
}
