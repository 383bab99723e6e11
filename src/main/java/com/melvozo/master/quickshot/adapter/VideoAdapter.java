/*
 * Binds video items into a waterfall grid. Each row shows a cover image, title, user name, avatar
 * and love count, and the images are loaded with Glide. A cover's height is computed once per item
 * and stored back on that item. Later binds of the same item reuse the stored height. A tap saves
 * the whole current list to shared preferences under "videolist" and then reports the tapped
 * position to the listener, so the listener can read that saved list back. setData swaps in a new
 * list and redraws every row.
 */
package com.melvozo.master.quickshot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.melvozo.master.quickshot.R;
import com.melvozo.master.quickshot.bean.VideoBean;
import com.melvozo.master.quickshot.util.SharedPreferencesUtil;
import com.melvozo.master.quickshot.widget.CircleImageView;

import java.util.List;

/**
 * 功能:视频列表适配器
 */

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    private Context context;
    private List<VideoBean.ListBean> list;
    private List<Integer> heightList;
    private ItemListener itemListener;


    /**
     * The list reference is kept as given, and later edits to it show up here. getItemCount and
     * onBindViewHolder need a non-null list.
     */
    public VideoAdapter(Context context, List<VideoBean.ListBean> list, ItemListener itemListener) {
        this.context = context;
        this.list = list;
        this.itemListener = itemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_waterfall, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(VideoAdapter.MyViewHolder holder, final int position) {
        // A formatted height of 0 means the height has not been computed yet. The cover width is
        // half the screen width minus 2 dp. For example, on a 1080 px wide screen at density 3
        // that gives 540 - 6 = 534 px, and the item derives its own height from that width.
        if (list.get(position).getFormatHeight() == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() / 2 - SizeUtils.dp2px(2.0F);
            list.get(position).setResultHeightByWidth(width);
        }
        // The height is set on the layout params before Glide loads the image. This way the cell
        // takes its final size at once, and a recycled holder drops the previous row's height.
        holder.waterfall_cover.getLayoutParams().height = list.get(position).getFormatHeight();
        holder.waterfall_title.setText(list.get(position).getText());
        holder.waterfall_userName.setText(list.get(position).getName());
        holder.waterfall_lovecount.setText(list.get(position).getLove());
        Glide.with(context).load(list.get(position).getProfile_image())
                .into(holder.waterfall_userImg);
        Glide.with(context).load(list.get(position).getBimageuri())
                .into(holder.waterfall_cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is stored at click time, so it is whichever list setData installed
                // last, carrying any heights computed so far.
                SharedPreferencesUtil.putListData("videolist", list);
                // The position is the one captured when this row was bound.
                itemListener.itemClick(position);
            }

        });
    }

    public void setData(List<VideoBean.ListBean> videoList){
        this.list=videoList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView waterfall_cover;
        TextView waterfall_title;
        CircleImageView waterfall_userImg;
        TextView waterfall_userName;
        TextView waterfall_lovecount;

        public MyViewHolder(View itemView) {
            super(itemView);
            waterfall_cover = itemView.findViewById(R.id.waterfall_cover);
            waterfall_title = itemView.findViewById(R.id.waterfall_title);
            waterfall_userImg = itemView.findViewById(R.id.waterfall_userImg);
            waterfall_userName = itemView.findViewById(R.id.waterfall_userName);
            waterfall_lovecount = itemView.findViewById(R.id.waterfall_lovecount);
        }
    }

    /**
     * The callback receives the index of the tapped item in the adapter's list.
     */
    public interface ItemListener {
        void itemClick(int position);
    }

    //item的点击事件
    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    //item的长按点击事件
    interface onRecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
