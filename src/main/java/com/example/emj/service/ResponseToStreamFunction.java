/*
 * Maps a Retrofit response body to its byte stream, the form that DownloadService's download chain
 * passes to the next step.
 */
package com.example.emj.service;

import java.io.InputStream;

import okhttp3.ResponseBody;

import io.reactivex.functions.Function;

public class ResponseToStreamFunction implements Function<ResponseBody, InputStream> {
  public ResponseToStreamFunction(DownloadService service) {}

  @Override
  public InputStream apply(ResponseBody responseBody) throws Exception {
    return responseBody.byteStream();
  }
}
