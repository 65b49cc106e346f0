package com.example.emj.service;

import okhttp3.ResponseBody;

/**
 * Maps a response body to its byte stream; the service argument is not kept.
 */
public class ResponseToStreamFunction implements la.d_2 {
  public ResponseToStreamFunction(DownloadService service) {}

  @Override
  public Object a(Object responseBody) throws Exception {
    return ((ResponseBody) responseBody).byteStream();
  }
}
