/*
 * Shows categories as rows with a name and a thumbnail and narrows them by search text. The
 * constructor stores the caller's list as both the shown list and the full list. The filter reads
 * the full list on a worker thread and builds the matches, then swaps the shown list on the UI
 * thread and redraws. Binding and the item count read only the shown list, so they follow the last
 * filter result.
 */
package com.gardetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.R;
import com.gardetec.model.CategoryEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> implements Filterable {

    /**
     * The list the rows currently show; each filter result replaces it.
     */
    public List<CategoryEntity.HDVIDEOBean> mPlaylist = new ArrayList<>();
    /**
     * The full unfiltered list that every search runs against; it is the same object the
     * constructor receives.
     */
    private List<CategoryEntity.HDVIDEOBean> TempPlaylist = new ArrayList<>();
    private Context mContext;
    private FriendFilter friendFilter;

    public DashboardAdapter(Context context, List<CategoryEntity.HDVIDEOBean> playlists) {
        this.mPlaylist = playlists;
        this.mContext = context;
        this.TempPlaylist = playlists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_main_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i indexes the shown list, which may be a filtered subset. One drawable serves
        // as the placeholder while the image loads and as the image when loading fails.
        viewHolder.title.setText(mPlaylist.get(i).getCategory_name());
        Picasso.get().load(mPlaylist.get(i).getCategory_image_thumb()).placeholder(R.drawable.icn_placeholderr_new).error(R.drawable.icn_placeholderr_new).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return mPlaylist.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so repeated getFilter calls share one filter.
        if (friendFilter == null) {
            friendFilter = new FriendFilter();
        }
        return friendFilter;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title, description, itemCount, txtView, txtLike;
        private CardView cardView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            title = view.findViewById(R.id.title);
        }
    }

    private class FriendFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Null or empty text returns the full list itself, so every row comes back. Otherwise
            // matching is a case-insensitive substring test: the query "WAL" lowercases to "wal",
            // which is found in "diwali", so a category named Diwali is kept.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<CategoryEntity.HDVIDEOBean> tempList = new ArrayList<>();
                for (CategoryEntity.HDVIDEOBean category : TempPlaylist) {
                    if (category.getCategory_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(category);
                    }
                }
                results.count = tempList.size();
                results.values = tempList;
            } else {
                results.count = TempPlaylist.size();
                results.values = TempPlaylist;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mPlaylist = (ArrayList<CategoryEntity.HDVIDEOBean>) results.values;
            notifyDataSetChanged();
        }
    }
}
