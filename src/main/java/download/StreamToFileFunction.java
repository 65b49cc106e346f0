/*
 * An RxJava Function that copies the stream it is given into a file named fileName under the
 * service's files directory and emits that file. The copy runs on whatever thread calls apply.
 */
package download;

import com.example.emj.service.DownloadService;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Saves the downloaded stream as files/downloads/fileName and hands on the saved file.
 */
public class StreamToFileFunction implements Function<InputStream, Single<File>> {
  public final DownloadService service;
  public final String fileName;

  public StreamToFileFunction(DownloadService service, String fileName) {
    this.service = service;
    this.fileName = fileName;
  }

  @Override
  public Single<File> apply(InputStream inputStream) throws Exception {
    File downloadsFolder = new File(service.getFilesDir(), "downloads/");
    // The result of mkdirs is not checked, so if the folder cannot be made, opening the file below
    // throws.
    downloadsFolder.mkdirs();
    File file = new File(downloadsFolder, fileName);
    // Both streams close even if the copy throws. An existing file with the same name is
    // overwritten.
    try (InputStream in = inputStream; FileOutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      // Copies 8 KiB at a time until read returns -1 at the end of the stream.
      for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
        out.write(buffer, 0, read);
      }
    }
    return Single.just(file);
  }
}
