/*
 * Shows sticker images from the "sticker/" asset folder, one per name in stickerlist, loaded and
 * center-cropped by Glide through an asset URI. Tapping a whole row reports its adapter position
 * through OnStickerAdapterListener.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterSticker extends RecyclerView.Adapter<AdapterSticker.ViewHolder> {
    Context context;
    ArrayList<String> stickerlist;
    OnStickerAdapterListener onStickerAdapterListener;

    public AdapterSticker(Context context, ArrayList<String> stickerlist, OnStickerAdapterListener listener) {
        this.context=context;
        this.stickerlist=stickerlist;
        this.onStickerAdapterListener=listener;
    }

    @Override
    public AdapterSticker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterSticker.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = "file:///android_asset/" +
                "sticker/" + this.stickerlist.get(position);
        Glide.with(this.context)
                .load(Uri.parse(path))
                .centerCrop()
                .into(holder.iv_imgbg);


    }

    @Override
    public int getItemCount() {
        return stickerlist.size();
    }


    public interface OnStickerAdapterListener {
        void onItemStickerClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_imgbg;
        public ViewHolder(View view) {
            super(view);
            iv_imgbg = view.findViewById(R.id.iv_imgbg);
            // The listener is set once per holder, not on each bind, so it reads the position at
            // click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition gives the holder's current position, so recycled holders report
                    // the row they now show.
                    onStickerAdapterListener.onItemStickerClick(getPosition());

                }
            });
        }
    }
}
