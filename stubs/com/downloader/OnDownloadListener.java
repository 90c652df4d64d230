// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader;

public interface OnDownloadListener {
  void onDownloadComplete();

  void onError(Error error);
}
