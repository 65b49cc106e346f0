package com.example.emj.service;

import android.util.Log;

import io.reactivex.functions.Action;

/**
 * Completion step of the unzip: logs success and stops the service unless a later start came in.
 */
public class DownloadSuccessAction implements Action {
  public final DownloadService service;
  public final int startId;

  public DownloadSuccessAction(DownloadService service, int startId) {
    this.service = service;
    this.startId = startId;
  }

  @Override
  public void run() throws Exception {
    Log.d("", "Success");
    service.stopSelf(startId);
  }
}
