// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a;

public interface b {
  void a();

  void b(a error);
}
