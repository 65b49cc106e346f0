package com.example.emj.service;

import android.util.Log;

import io.reactivex.functions.Action;

/**
 * Completion step of the unzip: logs success and stops the service.
 */
public class DownloadSuccessAction implements Action {
  public final DownloadService service;

  public DownloadSuccessAction(DownloadService service) {
    this.service = service;
  }

  @Override
  public void run() throws Exception {
    Log.d("", "Success");
    service.stopSelf();
  }
}
