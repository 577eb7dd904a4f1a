/*
 * Shows up to eight brand items in a RecyclerView, each bound through ForwardBrandItemBinding. The
 * constructor trims the list and fixes the total once, and onBindViewHolder reads both to decide
 * which place carries the count.
 */
package com.mx.jaltalia.business.forward.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.jaltalia.business.forward.databinding.ForwardBrandItemBinding;
import com.mx.jaltalia.business.forward.model.BrandItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster's brand logos: at most MAX_SHOWN; when there are more brands, the last place shows how many
 * are not shown ("+N", N counting that place too).
 */
public class ForwardBrandAdapter extends RecyclerView.Adapter<ForwardBrandAdapter.Holder> {
  public static final int MAX_SHOWN = 8;

  private final List<BrandItemEntity> brands = new ArrayList<>();
  private final int total;

  public ForwardBrandAdapter(List<BrandItemEntity> brands, int total) {
    if (brands != null) {
      // A null list leaves no items, and a list of 12 keeps only its first 8.
      this.brands.addAll(brands.subList(0, Math.min(MAX_SHOWN, brands.size())));
    }
    // A total below the kept size, such as 0 for 5 brands, is raised to 5, so the count is never
    // below the places shown.
    this.total = Math.max(total, this.brands.size());
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(ForwardBrandItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    // The count shows only on the eighth place and only when the total exceeds eight, so exactly
    // eight brands show no count.
    boolean more = total > MAX_SHOWN && position == MAX_SHOWN - 1;
    holder.binding.setData(brands.get(position));
    // With 20 brands, place 7 gets 20 - 7 = 13: the brand drawn there plus the 12 that were not
    // kept.
    holder.binding.setCount(total - position);
    holder.binding.idTxtMore.setVisibility(more ? View.VISIBLE : View.GONE);
    holder.binding.executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return brands.size();
  }

  static class Holder extends RecyclerView.ViewHolder {
    final ForwardBrandItemBinding binding;

    Holder(ForwardBrandItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
