/*
 * Fetches a wallpaper list over Retrofit and shows it, shuffled, in a two-column grid with a
 * native ad row every six items. Tapping a thumbnail first checks storage permission and resolves
 * cacheDir; locked wallpapers open the purchase dialog, unlocked ones go to selectWallpaper.
 * selectWallpaper opens the download dialog, reuses any of the three cached PNG parts, then
 * PRDownloader fetches the missing parts one after another. When the _2 part lands, the wallpaper
 * is stored as unlocked through LockStore and the dialog offers a preview that opens SetActivity.
 * selectedWallpaper, pendingDownloads, cacheDir and the dialog views are fields shared by these
 * steps, so the dialog must exist before any download callback fires.
 */
package az.parralax.live4dwallpapers.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.parralax.live4dwallpapers.MyApplications;
import az.parralax.live4dwallpapers.R;
import az.parralax.live4dwallpapers.SetActivity;
import az.parralax.live4dwallpapers.api.ApiClient;
import az.parralax.live4dwallpapers.api.WallpaperApi;
import az.parralax.live4dwallpapers.model.DownloadItem;
import az.parralax.live4dwallpapers.model.Wallpaper;
import az.parralax.live4dwallpapers.model.WallpaperResponse;
import az.parralax.live4dwallpapers.util.LockStore;
import az.parralax.live4dwallpapers.util.StorageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.rvadapter.AdmobNativeAdAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageListFragment2 extends Fragment
  implements MyApplications.WallpaperSelectListener {

  RecyclerView recyclerView;
  WallpaperAdapter adapter;
  ArrayList<Wallpaper> wallpapers;
  ProgressBar progressBar;
  GridLayoutManager gridLayoutManager;
  LockStore lockStore;
  Dialog premiumDialog, downloadDialog;
  RelativeLayout previewLayout;
  TextView statusText;
  ImageView checkIcon, closeButton;
  ProgressBar downloadProgress;
  String wallpaperId;
  ArrayList<File> cachedFiles;
  ArrayList<DownloadItem> pendingDownloads;
  Wallpaper selectedWallpaper;
  File cacheDir;

  private UnifiedNativeAd nativeAd;

  /**
   * Wraps the plain adapter in AdmobNativeAdAdapter, which inserts an ad after every six
   * wallpapers. It needs adapter and gridLayoutManager to exist already, so only loadWallpapers
   * calls it, after building both.
   */
  private void setupAdGrid() {

    final AdmobNativeAdAdapter adAdapter = AdmobNativeAdAdapter.Builder.with(
      getString(R.string.admob_native), adapter, "custom").adItemInterval(6).build();
    recyclerView.setAdapter(adAdapter);

    // Ad rows (view type 900) span both grid columns
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (adAdapter.getItemViewType(position)
          == 900) {
          // 2 matches the column count given to GridLayoutManager in loadWallpapers, so an ad
          // fills a whole row while each wallpaper takes half of one.
          return 2;
        }
        return 1;
      }
    });
  }

  /**
   * Populates a {@link com.google.android.gms.ads.formats.UnifiedNativeAdView} object with data
   * from a given {@link UnifiedNativeAd}.
   *
   * @param nativeAd the object containing the ad's assets
   * @param adView the view to be populated
   */
  private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    // Set the media view.
    MediaView mediaView = adView.findViewById(R.id.ad_media);
    adView.setMediaView(mediaView);

    // Set other ad assets.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

    // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
    // check before trying to display them.
    if (nativeAd.getBody() == null) {
      // Missing text assets use INVISIBLE, so they keep their space and the ad layout does not
      // shift between ads.
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }

    if (nativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) {
      // The icon alone uses GONE, so its space collapses when the ad has no icon.
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.INVISIBLE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.INVISIBLE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.INVISIBLE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // Binds the ad only after every asset view has been registered and filled, so the SDK sees the
    // complete view.
    adView.setNativeAd(nativeAd);

    // Get the video controller for the ad.
    VideoController vc = nativeAd.getVideoController();
    if (vc.hasVideoContent()) {

      // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
      vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoEnd() {
          super.onVideoEnd();
        }
      });
    }
  }

  /**
   * Requests one native ad and, once it loads, inflates native_unified_view into the dialog's
   * fl_adplaceholder. The loaded ad is kept in the nativeAd field so the next load, or onDestroy,
   * can destroy it. A failed load leaves the placeholder as the layout defines it.
   */
  private void loadNativeAd(final Dialog dialog) {
    AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), getString(R.string.admob_native));
    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroy the previously shown ad before replacing it.
        if (nativeAd != null) {
          nativeAd.destroy();
        }
        nativeAd = unifiedNativeAd;
        FrameLayout frameLayout =
          dialog.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.native_unified_view, null);
        populateAdView(unifiedNativeAd, adView);
        // Clears any earlier ad view so repeated loads into the same dialog do not stack.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
      }
    });

    // Video ads start with sound on.
    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
    NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
    builder.withNativeAdOptions(adOptions.build());
    AdLoader adLoader = builder.withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
      }
    }).build();
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      // 123 is the request code used by both permission requests in this class. Whatever the user
      // answered, only cacheDir is recomputed here; the tapped wallpaper is not opened, so the
      // user has to tap again.
      case 123:
        cacheDir = getCacheDirectory(requireActivity());
        if (cacheDir != null && !cacheDir.exists())
          cacheDir.mkdirs();
        break;

    }
  }

/**
 * Resolves "<storage dir>/cache/" under the folder returned by StorageUtils, creating it if
 * absent; e.g. a storage dir of /x gives /x/cache/. mkdir creates one level only, so the storage
 * dir itself must already exist. It returns null when storage is null, when the folder cannot be
 * created, or when any exception occurs.
 */
public  static File getCacheDirectory(Context activity){
  File cache;
  try {

    File file = StorageUtils.getStorageDirectory(activity);

    if (file != null) {
      String cacheName = file.getPath() + "/cache/";
      cache = new File(cacheName);

      if (cache.exists()) {

        return cache;
      } else if (cache.mkdir()) {

        return cache;
      }
    }

  }catch (Exception e){
    e.printStackTrace();
  }
  return null;
}

  /**
   * Checks READ_EXTERNAL_STORAGE again before every part, because onDownloadComplete also chains
   * through here. If the permission is missing, both storage permissions are requested and this
   * part is not started, so the chain stops until the wallpaper is tapped again.
   */
  public void downloadWithPermission(final String url, final String fileName, final String index,
                                     final int position) {


      if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

        requestPermissions(
          new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
          123);

      } else {
        downloadWallpaper(url, fileName, index, position);


      }

  }

/**
 * Downloads one part into cacheDir under fileName. The suffix of fileName decides which path field
 * of selectedWallpaper gets filled and what runs next. It needs cacheDir set and the download
 * dialog's views already bound by showDownloadDialog.
 */
public void downloadWallpaper(final String url, final String fileName, final String index,
                                final int position) {

  // Copies the id, name and thumbnail from the wallpaper at position again, so selectedWallpaper
  // holds them whichever part starts the chain.
  selectedWallpaper.setId(wallpapers.get(position).getId());
  selectedWallpaper.setFileName(wallpapers.get(position).getFileName());
  selectedWallpaper.setThumbnailUrl(wallpapers.get(position).getThumbnailUrl());

  PRDownloader.download(url, cacheDir.getAbsolutePath(), fileName).build()
    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
    @Override
    public void onStartOrResume() {


    }
  })

    .setOnPauseListener(new OnPauseListener() {
      @Override
      public void onPause() {

      }
    })
    .setOnProgressListener(new OnProgressListener() {
      @Override
      public void onProgress(Progress downloadProgress) {

      }
    })
    .start(new OnDownloadListener() {
      @Override
      public void onDownloadComplete() {
        try {
          // Each finished part starts the next one; the last part completes the set
          if (fileName.contains("_0.png")) {
            selectedWallpaper.setPath0(cacheDir.getAbsolutePath() + "/" + fileName);
            downloadWithPermission(
              pendingDownloads.get(1).getUrl(), pendingDownloads.get(1).getFileName(),
              pendingDownloads.get(1).getIndex(), position);
          } else if (fileName.contains("_1.png")) {
            selectedWallpaper.setPath1(cacheDir.getAbsolutePath() + "/" + fileName);
            // The last pending item is always _2. For example, [_1, _2] after _1 completes leads
            // to _2, and so does [_0, _1, _2].
            downloadWithPermission(
              pendingDownloads.get(pendingDownloads.size() - 1).getUrl(),
              pendingDownloads.get(pendingDownloads.size() - 1).getFileName(),
              pendingDownloads.get(pendingDownloads.size() - 1).getIndex(), position);
          } else if (fileName.contains("_2.png")) {
            selectedWallpaper.setPath2(cacheDir.getAbsolutePath() + "/" + fileName);
            previewLayout.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.INVISIBLE);
            checkIcon.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            statusText.setText("All set");
            // Persists selectedWallpaper with all three paths. Refreshing the adapter re-runs
            // onBindViewHolder, so the lock icons update.
            new LockStore(requireActivity()).unlockWallpaper(selectedWallpaper);
            adapter.notifyDataSetChanged();
          }

        }catch (Exception e){
          showDownloadError();
        }
         }

      @Override
      public void onError(Error error) {
        showDownloadError();
      }
    });
}

  /**
   * The dialog is not cancelable, so after a failure the close button is the only way out.
   */
  private void showDownloadError() {
    downloadProgress.setVisibility(View.INVISIBLE);
    closeButton.setVisibility(View.VISIBLE);
    statusText.setText("Download failed");
  }

  /**
   * Starts an asynchronous fetch and replaces wallpapers with an empty list at once. The grid, its
   * layout manager and the adapter are only built when a response arrives.
   */
  public void loadWallpapers() {
    progressBar.setVisibility(View.VISIBLE);
    wallpapers = new ArrayList<>();
    WallpaperApi api = ApiClient.getClient().create(WallpaperApi.class);
    Call<WallpaperResponse> wallpapersCall = api.getWallpapers();

    wallpapersCall.enqueue(new Callback<WallpaperResponse>() {
      @Override
      public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {

        try{

          progressBar.setVisibility(View.GONE);
          // A null body, as on an HTTP error status, throws here and is caught below. The spinner
          // has already been hidden by then.
          wallpapers.addAll(response.body().getWallpapers());
          gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
          recyclerView.setLayoutManager(gridLayoutManager);
          adapter = new WallpaperAdapter();
          // Shuffling happens before the adapter is attached, so every load shows a new order. All
          // positions used later index this shuffled list.
          Collections.shuffle(wallpapers);
          setupAdGrid();
        }
        catch (Exception e){
          Toast.makeText(progressBar.getContext(), "Could not load wallpapers", Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onFailure(Call<WallpaperResponse> call, Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(progressBar.getContext(), "Could not load wallpapers", Toast.LENGTH_SHORT).show();
      }
    });
  }

/**
 * Walks dir depth-first and returns only regular files, never folders. dir must be an existing
 * readable directory, since listFiles returns null otherwise.
 */
List<File> listFilesRecursive(final File dir){
  List<File> lst=new ArrayList<>();
  File[] files= dir.listFiles();
  for(File file: files){
    if(file.isDirectory()){
      lst.addAll(listFilesRecursive(file));
    }else
      lst.add(file);
  }
  return lst;
}

/**
 * Builds a fresh selectedWallpaper and opens the download dialog before any download starts,
 * because the download callbacks write to that dialog's views. It reads cacheDir as set by the
 * thumbnail click handler or by onRequestPermissionsResult.
 */
public void selectWallpaper(final int position) {

  selectedWallpaper = new Wallpaper();
  selectedWallpaper.setId(wallpapers.get(position).getId());
  selectedWallpaper.setFileName(wallpapers.get(position).getFileName());
  selectedWallpaper.setThumbnailUrl(wallpapers.get(position).getThumbnailUrl());
  showDownloadDialog(position);
  Wallpaper wallpaper = wallpapers.get(position);

  String imageUrl0 = wallpaper.getImageUrl0();
  String imageUrl1 = wallpaper.getImageUrl1();
  String imageUrl2 = wallpaper.getImageUrl2();

  wallpaperId = wallpaper.getFileName();
  // The cast holds because listFilesRecursive builds an ArrayList.
  cachedFiles = (ArrayList<File>) listFilesRecursive(cacheDir);
  ArrayList<DownloadItem> items = new ArrayList<>();
  // Part names are the wallpaper's file name plus _0/_1/_2.png, with index strings "1" to "3". The
  // download callbacks match on these same suffixes.
  items.add(new DownloadItem(imageUrl0, wallpaperId + "_0.png", "1"));
  items.add(new DownloadItem(imageUrl1, wallpaperId + "_1.png", "2"));
  items.add(new DownloadItem(imageUrl2, wallpaperId + "_2.png", "3"));
  pendingDownloads = new ArrayList<>();

  // Reuse cached parts and queue only the missing ones for download
  for (final DownloadItem item : items) {
    boolean isFound = false;
    for (File file : cachedFiles) {
      // Matching is by exact file name, in any subfolder of cacheDir. The path stored, though, is
      // always cacheDir plus the name.
      // A cached _2 part counts only when _0 and _1 are cached too, so the chain always ends on _2.
      if (item.getFileName().equals(file.getName())
        && (pendingDownloads.isEmpty() || !item.getFileName().contains("_2.png"))) {
        isFound = true;
        if (file.getName().contains("_0.png")) {
          selectedWallpaper.setPath0(cacheDir.getAbsolutePath() + "/" + item.getFileName());
        }else  if (file.getName().contains("_1.png")) {
          selectedWallpaper.setPath1(cacheDir.getAbsolutePath() + "/" + item.getFileName());
        }else  if (file.getName().contains("_2.png")) {
          selectedWallpaper.setPath2(cacheDir.getAbsolutePath() + "/" + item.getFileName());
          downloadDialog.dismiss();
          Intent setIntent = new Intent(requireActivity(), SetActivity.class);
          setIntent.putExtra("WALLPAPER_ID", "" + wallpapers.get(position).getId());
          // With all three parts cached, SetActivity opens straight away and nothing is queued.
          startActivity(setIntent);
        }

      }
    }
    if (!isFound) {
      pendingDownloads.add(new DownloadItem(item.getUrl(), item.getFileName(),item.getIndex()));
    }
  }
  // Starts only the first missing part; each completed part starts the next one.
  if (pendingDownloads.size() > 0) {

    downloadWithPermission(pendingDownloads.get(0).getUrl(),
      pendingDownloads.get(0).getFileName(),
      pendingDownloads.get(0).getIndex(), position);
  }
  else {
    // Reached only when all three parts were cached; the loop above has already opened
    // SetActivity.
    downloadDialog.dismiss();

  }

}

  @Override
  public void onWallpaperLongPressed(int position) {

  }

  @Override
  public void onWallpaperSelected(int position) {

    selectWallpaper(position);
  }

  @Override
  public void onSelectionCancelled() {

  }

  /**
   * Inner adapter over the fragment's own wallpapers list and lockStore. It draws a thumbnail, a
   * lock badge and a loading GIF for each wallpaper.
   */
  public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(requireActivity());
      return new ThumbnailHolder(inflater.inflate(R.layout.imagelist_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
      return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder  h, final int pos) {
      final Wallpaper wallpaper = wallpapers.get(pos);

      // Lock state is keyed by the wallpaper id as a string, the same key the click handler
      // checks.
      if (!lockStore.isUnlocked(""+wallpaper.getId())) {
        ((ThumbnailHolder)h).lockIcon.setVisibility(View.VISIBLE);
      }
      else
        ((ThumbnailHolder)h).lockIcon.setVisibility(View.GONE);
      // Both callbacks just hide the loading GIF. Returning false lets Glide still put the image,
      // or its failure state, into the thumbnail.
      Glide.with(requireActivity())
        .load(wallpaper.getThumbnailUrl())
        .listener(new RequestListener<Drawable>() {

          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ((ThumbnailHolder)h).placeholder.setVisibility(View.GONE);
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ((ThumbnailHolder)h).placeholder.setVisibility(View.GONE);
            return false;
          }

        })
        .into(((ThumbnailHolder)h).thumbnail);
      Glide.with(requireActivity())
        .asGif()
        .load(R.drawable.placeholder)
        .into(((ThumbnailHolder)h).placeholder);

      h.itemView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                 // The permission check repeats here so that cacheDir is resolved
                                 // before selectWallpaper needs it.
                                 if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                   != PackageManager.PERMISSION_GRANTED) {

                                   requestPermissions(
                                     new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                     123);

                                 }
                                 else {
                                   // cacheDir is reassigned on every tap, and this handler is one
                                   // of only two places that set it.
                                   cacheDir = getCacheDirectory(requireActivity());
                                   if (cacheDir == null) {
                                     Toast.makeText(requireActivity(), "Storage unavailable", Toast.LENGTH_SHORT).show();
                                     return;
                                   }
                                   if (!cacheDir.exists())
                                     cacheDir.mkdirs();
                                   // Locked wallpapers go to the purchase dialog and are not
                                   // downloaded here.
                                   if (!lockStore.isUnlocked(""+wallpaper.getId())) {
                                     showPremiumDialog(pos);
                                   }
                                   else
                                     selectWallpaper(pos);
                                 }
                               }
                             }
      );
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder  {
      ImageView thumbnail, lockIcon, placeholder;


      public ThumbnailHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.img);
        lockIcon = itemView.findViewById(R.id.img_lock);
        placeholder = itemView.findViewById(R.id.placeholder);

      }

    }
  }

  /**
   * Builds a new cancelable dialog on each call. The positive button hands the position to
   * MyApplications.purchaseWallpaper and closes the dialog at once, without waiting for the
   * purchase result.
   */
  public void showPremiumDialog(final int wallpaperPosition) {

    premiumDialog = new Dialog(requireActivity());

    premiumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    premiumDialog.setCancelable(true);
    premiumDialog.setContentView(R.layout.premium_dialog);
    Button negativeButton = premiumDialog.findViewById(
      R.id.btn_negative);
    Button positiveButton = premiumDialog.findViewById(
      R.id.btn_positive);

    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        premiumDialog.dismiss();
      }
    });

    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyApplications.getInstance().purchaseWallpaper(requireActivity(), wallpaperPosition);
        premiumDialog.dismiss();
      }
    });
    premiumDialog.show();
  }


  /**
   * Builds a new non-cancelable dialog and rebinds the shared view fields that the download
   * callbacks and showDownloadError update. It also starts a native ad load into it.
   */
  public void showDownloadDialog(final int wallpaperPosition) {

    downloadDialog = new Dialog(requireActivity());

    downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    downloadDialog.setCancelable(false);
    downloadDialog.setContentView(R.layout.download_dialog);
    previewLayout = downloadDialog.findViewById(R.id.rl_preview);
    statusText = downloadDialog.findViewById(R.id.txt_title);
    checkIcon = downloadDialog.findViewById(R.id.img_check);
    downloadProgress = downloadDialog.findViewById(R.id.progress);
    closeButton = downloadDialog.findViewById(R.id.ivClose);

    previewLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The preview opens SetActivity for the chosen wallpaper, then resets the views to their
        // in-progress state before dismissing.
        Intent setIntent = new Intent(requireActivity(), SetActivity.class);
        setIntent.putExtra("WALLPAPER_ID", "" + wallpapers.get(wallpaperPosition).getId());
        startActivity(setIntent);
        previewLayout.setVisibility(View.GONE);
        checkIcon.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
        statusText.setText("Setting up...");
        downloadDialog.dismiss();
      }
    });

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Closing also asks MyApplications to dismiss its ad before closing the dialog.
        MyApplications.getInstance().dismissAd();
        downloadDialog.dismiss();

      }
    });
    loadNativeAd(downloadDialog);
    downloadDialog.show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.imagelist_activity, container, false);
    // Registers this fragment as the selection listener. onDestroy clears the field again.
    MyApplications.getInstance().wallpaperSelectListener = this;
    MyApplications.getInstance().registerListener(this);
    lockStore = new LockStore(requireActivity());
    cachedFiles = new ArrayList<>();
    PRDownloader.initialize(requireActivity());
    recyclerView = view.findViewById(R.id.recycler_view);
    progressBar = view.findViewById(R.id.progressbar);
    // The grid stays empty until the asynchronous response arrives.
    loadWallpapers();

    PRDownloader.initialize(requireActivity(), PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build());

    PRDownloader.initialize(requireActivity(),
      PRDownloaderConfig.newBuilder().setReadTimeout(30_000).setConnectTimeout(30_000).build());

    return view;
  }

  @Override
  public void onDestroy() {
    // Destroys the last native ad shown in a download dialog.
    if (nativeAd != null)
    nativeAd.destroy();
    MyApplications.getInstance().wallpaperSelectListener = null;
    super.onDestroy();
  }
}
