/*
 * Binds image file names to thumbnails decoded from the "portraitimage/" asset folder, with a
 * highlight line on the selected row. The check value chooses which stored selection is used: 0
 * reads and writes ShareHelper.getBgPos/setBgPos, and any other value uses
 * getBgPos_port/setBgPos_port. A tap reports the position to the listener, saves it in the chosen
 * slot and rebinds all rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.utils.ShareHelper;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AdapterBG_Port extends RecyclerView.Adapter<AdapterBG_Port.MyViewHolder> {
    Context context;
    ArrayList<String> bgList;
    OnBgAdapterListener listener;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 0 selects the shared background position slot; any other value selects the portrait slot.
     */
    int check;

    public AdapterBG_Port(Context context, ArrayList<String> bgList, OnBgAdapterListener listener, int check) {
        this.context=context;
        this.bgList=bgList;
        this.listener=listener;
        this.check=check;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_port, parent, false));

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            AssetManager assetManager = context.getAssets();
            // Unlike the landscape adapter, every position decodes a thumbnail; for example
            // position 0 opens "portraitimage/" plus bgList.get(0).
            InputStream ims = assetManager.open("portraitimage/"+bgList.get(position));

            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            Glide.with(context).load(bitmap).into(holder.iv_imgbg);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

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
            // Nonzero check reads the portrait slot, which is kept apart from the slot used when
            // check is 0.
            if (ShareHelper.getBgPos_port(context)==position)
            {
                Log.e("checkPos",""+position);
                holder.iv_line.setVisibility(View.VISIBLE);
            }
            else {
                holder.iv_line.setVisibility(View.GONE);
            }
        }
        holder.iv_imgbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time; this holds because notifyDataSetChanged
                // below rebinds every row and reattaches listeners after each tap.
                listener.onItemBgClick(position);
                if (check==0)
                {
                    ShareHelper.setBgPos(context,position);
                }
                else {
                    ShareHelper.setBgPos_port(context,position);
                }


                // Rebinding all rows moves the highlight to the newly stored position.
                notifyDataSetChanged();
            }
        });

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

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_imgbg = itemView.findViewById(R.id.iv_imgbg);
            iv_line=itemView.findViewById(R.id.iv_line);
            lock_iv=itemView.findViewById(R.id.lock_iv);
        }
    }
}
