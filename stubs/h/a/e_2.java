// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a;

public interface e_2 {
  void a();
}
