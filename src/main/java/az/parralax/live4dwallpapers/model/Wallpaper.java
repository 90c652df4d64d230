/*
 * One wallpaper as parsed by Gson from the server list. path0 to path2 are the local files of its
 * three layers; they are set after download and saved with the rest through LockStore.
 */
package az.parralax.live4dwallpapers.model;

public class Wallpaper {
  int id;
  /**
   * The image URLs have no setters; Gson fills them from the matching JSON field names.
   */
  String fileName, thumbnailUrl, imageUrl0, imageUrl1, imageUrl2, path0, path1, path2;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public String getImageUrl0() {
    return imageUrl0;
  }

  public String getImageUrl1() {
    return imageUrl1;
  }

  public String getImageUrl2() {
    return imageUrl2;
  }

  public String getPath0() {
    return path0;
  }

  public void setPath0(String path0) {
    this.path0 = path0;
  }

  public String getPath1() {
    return path1;
  }

  public void setPath1(String path1) {
    this.path1 = path1;
  }

  public String getPath2() {
    return path2;
  }

  public void setPath2(String path2) {
    this.path2 = path2;
  }
}
