// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader;

public class Error {
  public final Exception exception;

  /**
   * Holds only the exception, unlike PRDownloader's Error, which reports server and connection
   * error flags.
   */
  public Error(Exception exception) {
    this.exception = exception;
  }
}
