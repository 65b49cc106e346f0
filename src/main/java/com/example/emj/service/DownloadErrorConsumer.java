package com.example.emj.service;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a fixed message without the throwable and stops the service unless a later start came in.
 */
public class DownloadErrorConsumer implements Consumer {
  public final DownloadService service;
  public final int startId;

  public DownloadErrorConsumer(DownloadService service, int startId) {
    this.service = service;
    this.startId = startId;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    Log.d("", "Error");
    service.stopSelf(startId);
  }
}
