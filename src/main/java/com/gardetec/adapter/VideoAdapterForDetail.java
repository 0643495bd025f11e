package com.gardetec.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.gardetec.R;
import com.gardetec.model.SubCategoryList;

import java.util.List;

/**
 * The videos under the player, in AdapterCategoryVideo's cells, the playing one marked in the
 * accent colour.
 */
public class VideoAdapterForDetail extends AdapterCategoryVideo {

    public VideoAdapterForDetail(Context context, List<SubCategoryList.HDVIDEOBean> playlists) {
        super(context, playlists, R.layout.custom_row_video_detail);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        viewHolder.itemView.setBackgroundColor(mPlaylist.get(i).isPlaying() ? ContextCompat.getColor(mContext, R.color.colorAccent) : Color.TRANSPARENT);
    }
}
