package com.example.emj.service;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a fixed message without the throwable and stops the service.
 */
public class DownloadErrorConsumer implements Consumer {
  public final DownloadService service;

  public DownloadErrorConsumer(DownloadService service) {
    this.service = service;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    Log.d("", "Error");
    service.stopSelf();
  }
}
