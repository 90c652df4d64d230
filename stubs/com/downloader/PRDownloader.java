// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PRDownloader {
  public static OkHttpClient client;

  public static void initialize(Context context) {
    initialize(context, PRDownloaderConfig.newBuilder().build());
  }

  /**
   * Ignores the context, which PRDownloader uses to open its download database.
   */
  public static void initialize(Context context, PRDownloaderConfig config) {
    client = new OkHttpClient.Builder()
      .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
      .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
      .build();
  }

  public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
    return new DownloadRequest.Builder(url, dirPath, fileName);
  }
}
