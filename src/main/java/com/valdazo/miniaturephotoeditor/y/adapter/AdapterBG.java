/*
 * Binds background file names to a grid of thumbnails read from the "backgroundland/" asset
 * folder. Positions 0 to 4 show a lock icon and hide their thumbnail container, while later
 * positions decode and show their image. The selected row is the one whose position equals
 * ShareHelper.getBgPos, and it shows iv_line. A tap reports the position to the listener, stores
 * it with ShareHelper.setBgPos and rebinds every row so only the new selection is highlighted.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.utils.ShareHelper;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;

public class AdapterBG extends RecyclerView.Adapter<AdapterBG.MyViewHolder> {
    Context context;
    ArrayList<String> bgList;
    OnBgAdapterListener listener;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Both branches of onBindViewHolder read the same stored position, so this value does not
     * change which row is highlighted here.
     */
    int check;


    public AdapterBG(Context context, ArrayList<String> bgList, OnBgAdapterListener listener, int check) {
        this.context=context;
        this.bgList=bgList;
        this.listener=listener;
        this.check=check;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg, parent, false));

    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only positions above 4 decode a thumbnail. For example, position 5 opens
        // "backgroundland/" plus bgList.get(5).
        if (position>4)
        {
            holder.rel_main_img.setVisibility(View.VISIBLE);
            try {
                AssetManager assetManager = context.getAssets();
                InputStream ims = assetManager.open("backgroundland/"+ bgList.get(position));

                // The whole asset is decoded into memory; OutOfMemoryError is caught separately
                // below because it is an Error, not an Exception.
                Bitmap bitmap = BitmapFactory.decodeStream(ims);
                ims.close();
                // Glide receives the already-decoded Bitmap rather than the asset path.
                Glide.with(context).load(bitmap).into(holder.iv_imgbg);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }
        else
        {
            holder.rel_main_img.setVisibility(View.GONE);
        }

        // Whichever value check holds, the highlight compares the row with ShareHelper.getBgPos.
        if (check==0)
        {
            if (ShareHelper.getBgPos(context)==position)
            {
                Log.e("checkPos",""+position);
                holder.iv_line.setVisibility(View.VISIBLE);
            }
            else {
                holder.iv_line.setVisibility(View.GONE);
            }
        }
        else
        {
            if (ShareHelper.getBgPos(context)==position)
            {
                Log.e("checkPos",""+position);
                holder.iv_line.setVisibility(View.VISIBLE);
            }
            else {
                holder.iv_line.setVisibility(View.GONE);
            }
        }
        // The position is stored on the view so the click handler reads it back from the tapped
        // view.
        holder.iv_imgbg.setTag( position);
        holder.iv_imgbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=(int)v.getTag();
                // The listener runs before the new position is saved, so a listener that calls
                // getBgPos still sees the previous selection.
                listener.onItemBgClick(pos);
                ShareHelper.setBgPos(context,pos);
                // Rebinding every row clears the old highlight and draws the new one, since each
                // row compares itself with the stored position.
                notifyDataSetChanged();
            }
        });
        // Same threshold as the thumbnail check: positions 0 to 4 get the lock, for example
        // position 4 is locked and position 5 is not.
        if (position>4)
        {
            holder.lock_iv.setVisibility(View.GONE);
        }
        else
        {
            holder.lock_iv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return bgList.size();
    }

    public interface OnBgAdapterListener {
        void onItemBgClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_imgbg,iv_line,lock_iv;
        RelativeLayout rel_main_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_imgbg = itemView.findViewById(R.id.iv_imgbg);
            iv_line=itemView.findViewById(R.id.iv_line);
            lock_iv=itemView.findViewById(R.id.lock_iv);
            rel_main_img=itemView.findViewById(R.id.rel_main_img);
        }
    }
}
