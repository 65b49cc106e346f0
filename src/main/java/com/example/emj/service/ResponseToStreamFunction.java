package com.example.emj.service;

import okhttp3.ResponseBody;

import io.reactivex.functions.Function;

/**
 * Maps a response body to its byte stream; the service argument is not kept.
 */
public class ResponseToStreamFunction implements Function {
  public ResponseToStreamFunction(DownloadService service) {}

  @Override
  public Object apply(Object responseBody) throws Exception {
    return ((ResponseBody) responseBody).byteStream();
  }
}
