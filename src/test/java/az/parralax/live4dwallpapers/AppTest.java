/*
 * Before each test a fresh MockWebServer starts; after it, billing is reset and the server is shut
 * down. Subclasses set wallpapers or failing before any request is made. Network work runs on
 * other threads and posts its callbacks to the paused main looper, so the helpers wait and then
 * idle that looper to run them.
 */
package az.parralax.live4dwallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import billing.Billing;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Shared test helper: MainActivity in Robolectric against a MockWebServer on the port of the app's
// api_base_url setting, serving `wallpapers` wallpapers w1, w2... whose images are a sample layer.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected final MockWebServer server = new MockWebServer();
  protected int wallpapers = 7;
  protected boolean failing;
  protected MainActivity activity;

  @Before
  public void serve() throws Exception {
    final byte[] png = Files.readAllBytes(Paths.get("stubs/server/wallpapers/aurora_0.png"));
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        // Read on every request, so a test can set it after the list has loaded and fail only the
        // later downloads.
        if (failing)
          return new MockResponse().setResponseCode(500);
        // All other paths get the same PNG, so every thumbnail and layer decodes to one image.
        if (!request.getPath().equals("/wallpapers.json"))
          return new MockResponse().setBody(new Buffer().write(png));
        StringBuilder json = new StringBuilder();
        // For i = 2 this emits id 2, fileName w2, thumbnailUrl <server>/w2.png and imageUrl0
        // <server>/w2_0.png. %1$d and %2$s reuse the id and the URL.
        for (int i = 1; i <= wallpapers; i++)
          json.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"fileName\":\"w%1$d\",\"thumbnailUrl\":\"%s.png\","
            + "\"imageUrl0\":\"%2$s_0.png\",\"imageUrl1\":\"%2$s_1.png\",\"imageUrl2\":\"%2$s_2.png\"}", i, server.url("/w" + i)));
        return new MockResponse().setBody("{\"wallpapers\":[" + json + "]}");
      }
    });
    String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    // Listens on the port of the app's base URL, because that URL is a compiled resource the test
    // cannot redirect.
    server.start(InetAddress.getByName("127.0.0.1"), Uri.parse(url).getPort());
  }

  @After
  public void stop() throws Exception {
    // Billing.paid is static, so without this reset it would carry into the next test.
    Billing.paid = false;
    server.shutdown();
  }

  protected void grantStorage() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  protected Fragment start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  public static void settle() throws InterruptedException {
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls every 10 ms for at most 1000 rounds, about ten seconds, idling the looper each time.
    // It fails the test if the condition still does not hold.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }
}
