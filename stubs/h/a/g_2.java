// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a;

public class g_2 {
  boolean c;
  int readTimeout = 10_000, connectTimeout = 10_000;

  public static b f() {
    return new b();
  }

  public static class b {
    g_2 config = new g_2();

    public b c(boolean value) {
      config.c = value;
      return this;
    }

    public b d(int readTimeout) {
      config.readTimeout = readTimeout;
      return this;
    }

    public b b(int connectTimeout) {
      config.connectTimeout = connectTimeout;
      return this;
    }

    public g_2 a() {
      return config;
    }
  }
}
