package com.example.emj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.URLUtil;
import android.widget.Toast;

import api.DownloadServiceRequest;

import download.StreamToFileFunction;

import ha.h_2;
import ha.i_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import qb.x_2;

import rb.g_2;

/**
 * Downloads the file given by "urlExtra", unpacks it into a folder under files/downloads, and
 * stops once either step ends.
 */
public class DownloadService extends Service {

  public static final int START_FLAGS = 0;

  /**
   * Holds the download and unzip subscriptions so onDestroy can dispose whatever is still running.
   */
  public ja.a_2 disposables = new ja.a_2(0);

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.c();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Only started, never bound, so there is no binder.
    return null;
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    final String url = intent.getStringExtra("urlExtra");
    // The guessed name sets both the file looked up under downloads/ and the name of the extract
    // folder.
    final String fileName = URLUtil.guessFileName(url, null, null);
    // Retries failed connections, and each connection attempt gives up after 15 seconds.
    OkHttpClient client =
            new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();

    x_2.b_2 retrofitBuilder = new x_2.b_2();
    Objects.requireNonNull(client, "client == null");
    retrofitBuilder.b = client;
    retrofitBuilder.a("https://api.example/");
    retrofitBuilder.e.add(new g_2(null, false));

    i_2 request = retrofitBuilder.b().b(DownloadServiceRequest.class).download(url);
    // The response body becomes its byte stream, which StreamToFileFunction then writes under
    // fileName.
    sa.c_2 streamSingle = new sa.c_2<>(request, new ResponseToStreamFunction(this));

    disposables.b(
            new sa.b_2<>(streamSingle, new StreamToFileFunction(this, fileName))
                    .b(ia.a_2.a())
                    .e(wa.a_2.a)
                    .c(
                            new la.c_2() {
                              @Override
                              public void d(Object result) throws Exception {
                                File downloadsFolder =
                                        new File(DownloadService.this.getFilesDir(), "downloads/");
                                if (!downloadsFolder.exists()) {
                                  downloadsFolder.mkdirs();
                                }

                                File sourceFile = new File(downloadsFolder, fileName);

                                // The folder takes the name up to the first dot, so "pack.v2.zip"
                                // gives "pack".
                                File destinationFolder =
                                        new File(
                                                downloadsFolder, fileName.substring(0, fileName.indexOf(".")));
                                if (!destinationFolder.exists()) {
                                  destinationFolder.mkdirs();
                                }

                                UnzipAction unzipAction =
                                        new UnzipAction(
                                                DownloadService.this,
                                                sourceFile.getAbsolutePath(),
                                                destinationFolder.getAbsolutePath());
                                pa.a_2 unzipCompletable = new pa.a_2(unzipAction);
                                h_2 ioScheduler = wa.a_2.a;
                                Objects.requireNonNull(ioScheduler, "scheduler is null");
                                h_2 mainScheduler = ia.a_2.a();
                                DownloadSuccessAction successAction = new DownloadSuccessAction(DownloadService.this);
                                DownloadErrorConsumer errorConsumer = new DownloadErrorConsumer(DownloadService.this);
                                // Both errorConsumer and successAction stop the service, so it
                                // ends after the unzip whatever the outcome.
                                oa.a_2 observer = new oa.a_2(errorConsumer, successAction);
                                // unzip on the io scheduler, report back on the main thread
                                try {
                                  pa.b_2 observeOnObserver = new pa.b_2(observer, mainScheduler);
                                  try {
                                    pa.c_2 subscribeOnObserver = new pa.c_2(observeOnObserver, unzipCompletable);
                                    observeOnObserver.a(subscribeOnObserver);
                                    ja.b_2 task = ioScheduler.b(subscribeOnObserver);
                                    ma.b_2.c(subscribeOnObserver.b, task);
                                  } catch (NullPointerException e) {
                                    throw e;
                                  } catch (Throwable e) {
                                    l.b_2.e(e);
                                    va.a_2.b(e);
                                    NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                                    wrapped.initCause(e);
                                    throw wrapped;
                                  }
                                } catch (NullPointerException e) {
                                  throw e;
                                } catch (Throwable e) {
                                  l.b_2.e(e);
                                  va.a_2.b(e);
                                  NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                                  wrapped.initCause(e);
                                  throw wrapped;
                                }
                                // Registering the observer lets onDestroy cancel an unzip that is
                                // still running.
                                disposables.b(observer);
                                // This toast is about the download; the unzip result arrives
                                // separately through successAction or errorConsumer.
                                Toast.makeText(DownloadService.this.getApplicationContext(),
                                        "Download Successful",
                                        Toast.LENGTH_SHORT)
                                        .show();
                              }
                            },
                            new la.c_2() {
                              @Override
                              public void d(Object throwable) throws Exception {
                                // A failed download only stops the service, with no log and no
                                // toast.
                                DownloadService.this.stopSelf();
                              }
                            }));
    // The service is not restarted after being killed, so a lost download needs a new start
    // intent.
    return START_NOT_STICKY;
  }
}
