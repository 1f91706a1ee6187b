/*
 * Lists fonts as rows showing "ABC" drawn in each font, where each ColorModel supplies an asset
 * path through getFontname. A tap reports the row index to AdapterCallback.onItemClicked, read
 * from the tag set during binding.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Others.ColorModel;
import com.valdazo.miniaturephotoeditor.y.R;

import java.util.ArrayList;

public class AdapterFont extends RecyclerView.Adapter<AdapterFont.SingleItemRowHolder> {
    private ArrayList<ColorModel> itemsList;
    private Activity mContext;
    AdapterCallback callback;
    /**
     * Overwritten on every bind, so it holds the last bound item, not the tapped or selected one.
     */
    ColorModel currentItem;

    public AdapterFont(Activity context, ArrayList<ColorModel> itemsList, AdapterCallback callback) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.callback = callback;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        // Any exception while binding, such as a font asset that cannot be loaded, is printed and
        // the row is left without the new typeface or click handler.
        try {
            currentItem = itemsList.get(i);
            holder.tvFont.setText("ABC");
            // A new Typeface is created from the asset each time a row binds.
            holder.tvFont.setTypeface(Typeface.createFromAsset(mContext.getAssets(), itemsList.get(i).getFontname()));

            // The tag lets the shared click handler read which row was tapped.
            holder.tvFont.setTag(i);
            holder.tvFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag () ;
                    callback.onItemClicked(pos);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public TextView tvFont;

        public SingleItemRowHolder(View view) {
            super(view);
            tvFont = view.findViewById(R.id.tvFont);


        }

    }

    public interface AdapterCallback {
        void onItemClicked(int pos);
    }
}
