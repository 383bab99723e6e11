/*
 * Binds each video item to an IjkVideoView player view. A single PlayerConfig is built in the
 * constructor and passed to every bound view. That config turns on caching, a surface view, saved
 * progress and looping, and disables audio focus and adds the player to the player manager.
 * Binding only sets the URL, the config and the screen scale, and calls no start method, so
 * starting playback is left to the caller.
 */
package com.melvozo.master.quickshot.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.melvozo.master.quickshot.R;
import com.melvozo.master.quickshot.bean.VideoBean;

import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean.ListBean> mDatas;
    /**
     * Built once and shared by every holder, so changing it affects all rows.
     */
    private final PlayerConfig playerConfig;

    public VideoPlayAdapter(Context context, List<VideoBean.ListBean> datas) {
        mContext = context;
        mDatas = datas;

        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .usingSurfaceView()
                .savingProgress()
                .disableAudioFocus()
                .setLooping()
                .addToPlayerManager()
                .build();
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void setData(List<VideoBean.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.videoView.setUrl(mDatas.get(position).getVideouri());
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setScreenScale(0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public IjkVideoView videoView;

        public ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }

}
