// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader;

public class PRDownloaderConfig {
  /**
   * Stored but never read, so unlike PRDownloader nothing is kept for resuming downloads.
   */
  boolean databaseEnabled;
  int readTimeout = 10_000, connectTimeout = 10_000;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    PRDownloaderConfig config = new PRDownloaderConfig();

    public Builder setDatabaseEnabled(boolean databaseEnabled) {
      config.databaseEnabled = databaseEnabled;
      return this;
    }

    public Builder setReadTimeout(int readTimeout) {
      config.readTimeout = readTimeout;
      return this;
    }

    public Builder setConnectTimeout(int connectTimeout) {
      config.connectTimeout = connectTimeout;
      return this;
    }

    public PRDownloaderConfig build() {
      return config;
    }
  }
}
