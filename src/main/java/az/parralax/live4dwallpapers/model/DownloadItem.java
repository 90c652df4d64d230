/*
 * Immutable value that pairs a download URL with the file name and index it is kept under.
 */
package az.parralax.live4dwallpapers.model;

public class DownloadItem {
  String url, fileName, index;

  public DownloadItem(String url, String fileName, String index) {
    this.url = url;
    this.fileName = fileName;
    this.index = index;
  }

  public String getUrl() {
    return url;
  }

  public String getFileName() {
    return fileName;
  }

  public String getIndex() {
    return index;
  }
}
