// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader;

public class Progress {
  public final long currentBytes, totalBytes;

  public Progress(long currentBytes, long totalBytes) {
    this.currentBytes = currentBytes;
    this.totalBytes = totalBytes;
  }
}
