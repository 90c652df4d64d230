// Stand-in for the ad-inserting RecyclerView adapter library: one ad row (view type 900, a plain frame)
// after every `interval` rows of the wrapped adapter.
package h.b.a;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  final int interval;

  a(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int interval) {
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

  public static class e_2 {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    int interval;

    public static e_2 c(String adUnitId, RecyclerView.Adapter adapter, String layoutName) {
      e_2 builder = new e_2();
      builder.adapter = adapter;
      return builder;
    }

    public e_2 a(int interval) {
      this.interval = interval;
      return this;
    }

    public a b() {
      return new a(adapter, interval);
    }
  }
}
