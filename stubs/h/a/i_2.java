// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a;

public class i_2 {
  public final long currentBytes, totalBytes;

  public i_2(long currentBytes, long totalBytes) {
    this.currentBytes = currentBytes;
    this.totalBytes = totalBytes;
  }
}
