package com.example.emj.service;

import android.util.Log;

/**
 * Logs a fixed message without the throwable and stops the service.
 */
public class DownloadErrorConsumer implements la.c_2 {
  public final DownloadService service;

  public DownloadErrorConsumer(DownloadService service) {
    this.service = service;
  }

  @Override
  public void d(Object throwable) throws Exception {
    Log.d("", "Error");
    service.stopSelf();
  }
}
