// Stand-in for the ad-inserting RecyclerView adapter library: one ad row (view type 900, a plain frame)
// after every `interval` rows of the wrapped adapter.
package com.google.rvadapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AdmobNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  final int interval;

  AdmobNativeAdAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int interval) {
    this.adapter = adapter;
    this.interval = interval;
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }
    });
  }

  boolean isAd(int position) {
    return (position + 1) % (interval + 1) == 0;
  }

  @Override
  public int getItemCount() {
    int count = adapter.getItemCount();
    return count + count / interval;
  }

  @Override
  public int getItemViewType(int position) {
    return isAd(position) ? 900 : adapter.getItemViewType(position - position / (interval + 1));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType != 900)
      return adapter.onCreateViewHolder(parent, viewType);
    FrameLayout frame = new FrameLayout(parent.getContext());
    frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
    frame.setBackgroundColor(Color.LTGRAY);
    return new RecyclerView.ViewHolder(frame) {
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (!isAd(position))
      adapter.onBindViewHolder(holder, position - position / (interval + 1));
  }

  public static class Builder {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    int interval;

    /**
     * The ad unit id and layout name are ignored here; the real library loads ads with that unit
     * id in that layout.
     */
    public static Builder with(String adUnitId, RecyclerView.Adapter adapter, String layoutName) {
      Builder builder = new Builder();
      builder.adapter = adapter;
      return builder;
    }

    public Builder adItemInterval(int interval) {
      this.interval = interval;
      return this;
    }

    public AdmobNativeAdAdapter build() {
      return new AdmobNativeAdAdapter(adapter, interval);
    }
  }
}
