// Stand-in wallpaper server (not part of the app's build): serves /wallpapers.json, made from the
// <name>.png thumbnails and <name>_0/_1/_2.png layers in the folder given, and the files themselves.
// Run: java stubs/server/WallpaperServer.java stubs/server/wallpapers 8089
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {
  public static void main(String[] args) throws Exception {
    File dir = new File(args[0]);
    int port = Integer.parseInt(args[1]);
    String base = "http://127.0.0.1:" + port + "/";
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String name = exchange.getRequestURI().getPath().substring(1);
      File file = new File(dir, name);
      byte[] body;
      if (name.equals("wallpapers.json")) {
        StringBuilder json = new StringBuilder();
        String[] files = dir.list();
        Arrays.sort(files);
        int id = 0;
        for (String f : files) {
          if (!f.endsWith("_0.png"))
            continue;
          String n = f.substring(0, f.length() - 6), u = base + n;
          json.append(id == 0 ? "" : ",").append(String.format("{\"id\":%d,\"fileName\":\"%s\",\"thumbnailUrl\":\"%s.png\","
            + "\"imageUrl0\":\"%3$s_0.png\",\"imageUrl1\":\"%3$s_1.png\",\"imageUrl2\":\"%3$s_2.png\"}", ++id, n, u));
        }
        body = ("{\"wallpapers\":[" + json + "]}").getBytes();
      } else if (!name.contains("/") && file.isFile()) {
        body = Files.readAllBytes(file.toPath());
      } else {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
        return;
      }
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.out.println("Serving " + dir + " at " + base);
  }
}
