package com.gardetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.R;
import com.gardetec.model.SubCategoryList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows a category's videos as a title and a thumbnail. It keeps the caller's list, so pages the
 * caller appends show after notifyDataSetChanged().
 */
public class AdapterCategoryVideo extends RecyclerView.Adapter<AdapterCategoryVideo.ViewHolder> {

    List<SubCategoryList.HDVIDEOBean> mPlaylist;
    Context mContext;
    private int rowLayout;

    public AdapterCategoryVideo(Context context, List<SubCategoryList.HDVIDEOBean> playlists) {
        this(context, playlists, R.layout.custom_row_main_category);
    }

    AdapterCategoryVideo(Context context, List<SubCategoryList.HDVIDEOBean> playlists, int rowLayout) {
        this.mPlaylist = playlists;
        this.mContext = context;
        this.rowLayout = rowLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.title.setText(mPlaylist.get(i).getVideo_title());
        Picasso.get().load(mPlaylist.get(i).getVideo_thumb()).placeholder(R.drawable.icn_placeholderr_new).error(R.drawable.icn_placeholderr_new).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return mPlaylist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            title = view.findViewById(R.id.title);
        }
    }
}
