/*
 * For each start intent, this service downloads the URL in the "urlExtra" extra through Retrofit
 * and turns the response body into a stream. The stream goes to StreamToFileFunction together with
 * a file name guessed from the URL. It then unzips downloads/<name> into a folder named after the
 * part of the name before the first dot. Every subscription goes into one CompositeDisposable that
 * onDestroy disposes, cancelling any download or unzip still running. Each start passes its own id
 * to stopSelf, so the service stops only when the latest start has finished or failed.
 */
package com.example.emj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.URLUtil;
import android.widget.Toast;

import api.ApiClient;
import api.DownloadServiceRequest;

import download.StreamToFileFunction;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads the file given by "urlExtra", unpacks it into a folder under files/downloads, and
 * stops once either step of the latest start ends.
 */
public class DownloadService extends Service {

  public static final int START_FLAGS = 0;

  public CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.dispose();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    final String url = intent.getStringExtra("urlExtra");
    final String fileName = URLUtil.guessFileName(url, null, null);
    // A new HTTP client and Retrofit instance are built on every start; connections retry on
    // failure and give up connecting after 15 seconds.
    OkHttpClient client =
            new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.client(client);
    retrofitBuilder.baseUrl(ApiClient.address("https://api.example/"));
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    // Raw Single: it emits the response body, then an InputStream, then whatever
    // StreamToFileFunction emits, which the success consumer ignores.
    Single request = retrofitBuilder.build().create(DownloadServiceRequest.class).download(url);
    Single streamSingle = request.map(new ResponseToStreamFunction(this));

    // subscribeOn runs the network call and the stream steps on the io scheduler, while observeOn
    // delivers both consumers below on the main thread, where the Toast and stopSelf calls run.
    disposables.add(
            streamSingle.flatMap(new StreamToFileFunction(this, fileName))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Consumer() {
                              @Override
                              public void accept(Object result) throws Exception {
                                // Resolves the same files/downloads folder that the keyboard's
                                // emoji panel scans for packs.
                                File downloadsFolder =
                                        new File(DownloadService.this.getFilesDir(), "downloads/");
                                if (!downloadsFolder.exists()) {
                                  downloadsFolder.mkdirs();
                                }

                                File sourceFile = new File(downloadsFolder, fileName);

                                // The destination is the name up to its first dot: "cats.zip"
                                // unzips into downloads/cats, and "cats.v2.zip" also unzips into
                                // downloads/cats.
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
                                // The unzip is a separate Completable subscribed from inside this
                                // consumer, so it starts only after the download chain has
                                // delivered its result.
                                Completable unzipCompletable = Completable.fromAction(unzipAction);
                                Scheduler ioScheduler = Schedulers.io();
                                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                                DownloadSuccessAction successAction = new DownloadSuccessAction(DownloadService.this, startId);
                                DownloadErrorConsumer errorConsumer = new DownloadErrorConsumer(DownloadService.this, startId);
                                // Both errorConsumer and successAction stop the service with this
                                // start's id, so it ends after the last start's unzip whatever the
                                // outcome.
                                CallbackCompletableObserver observer = new CallbackCompletableObserver(errorConsumer, successAction);
                                // unzip on the io scheduler, report back on the main thread
                                unzipCompletable.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer);
                                // The observer is itself a Disposable; adding it lets onDestroy
                                // cancel an unzip that is still running.
                                disposables.add(observer);
                                // The toast appears as soon as the unzip is scheduled, before it
                                // has finished or could fail.
                                Toast.makeText(DownloadService.this.getApplicationContext(),
                                        "Download Successful",
                                        Toast.LENGTH_SHORT)
                                        .show();
                              }
                            },
                            new Consumer() {
                              @Override
                              public void accept(Object throwable) throws Exception {
                                // A failed download only stops the service, with no log and no
                                // toast, unless a later start is still running.
                                DownloadService.this.stopSelf(startId);
                              }
                            }));
    // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so an
    // interrupted download is not resumed.
    return START_NOT_STICKY;
  }
}
