/*
 * Lists saved images by file path, where mode selects landscape or portrait row layouts and the
 * full-screen activity a tap opens. Each row has a favourite toggle whose state is kept in the
 * favs list and saved as one comma-joined string under "textData" in the
 * "com.valdazo.miniaturephotoeditor.y" preferences. Removing a favourite also calls
 * FavouriteHistoryActivity.removeData with the mode and position. favs is the list object passed
 * in, so changes here are visible to the caller.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Others.Fav_model;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.activity.FavouriteHistoryActivity;
import com.valdazo.miniaturephotoeditor.y.activity.FullScreenImageActivity;
import com.valdazo.miniaturephotoeditor.y.activity.FullScreenLandscpActivity;

import java.io.File;
import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.viewHolder> {
    /**
     * imageModelArrayList holds the rows; context is the owning FavouriteHistoryActivity, used to
     * start activities and to remove rows.
     */
    ArrayList<Fav_model> imageModelArrayList = new ArrayList<>();    FavouriteHistoryActivity context;
    SharedPreferences.Editor prefs;
    ArrayList<String> favs = new ArrayList<>();
    /**
     * true selects item_creation and FullScreenLandscpActivity; false selects
     * item_creation_portrait and FullScreenImageActivity.
     */
    boolean mode = true;
    private String path;

    public FavoritesAdapter(ArrayList<Fav_model> imageModelArrayList, FavouriteHistoryActivity context, ArrayList<String> favs, boolean mode) {
        this.imageModelArrayList = imageModelArrayList;
        this.context = context;
        // One editor is obtained here and reused for every toggle write.
        this.prefs = context.getSharedPreferences("com.valdazo.miniaturephotoeditor.y", Context.MODE_PRIVATE).edit();//get the SharedPreferences object from Activity
        this.favs = favs;
        this.mode = mode;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (mode) {
            v = LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_creation_portrait, parent, false);
        }
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {
        // The delete icon is hidden for every row in this list.
        holder.iv_delete.setVisibility(View.GONE);
        Fav_model objIndex = imageModelArrayList.get(position);
        File file = new File(objIndex.getUriData());
        // If the file no longer exists, the row is cleared rather than keeping a recycled
        // holder's previous image.
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.image.setImageBitmap(myBitmap);
        } else {
            holder.image.setImageBitmap(null);
        }
        // Overwritten on every bind, so it holds the last bound row's path; the click handler
        // reads its own path from the list instead.
        path = objIndex.getUriData();
        Log.e("model", "" + imageModelArrayList.size());

        // The position is stored on the image so the click reads the row index from the tapped
        // view.
        holder.image.setTag(position);
        holder.image.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            String path = imageModelArrayList.get(pos).getUriData();
            Intent intent;
            if (mode) {
                intent = new Intent(context, FullScreenLandscpActivity.class);
            } else {
                intent = new Intent(context, FullScreenImageActivity.class);
            }
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing full-screen activity to the front and
            // closes the ones above it, rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The full-screen activity receives the file path under the key "ImgPath".
            intent.putExtra("ImgPath", path);
            context.startActivity(intent);
        });

        // The tag "1" or "0" mirrors the favourite state, so the toggle reads the state from the
        // view rather than searching favs again.
        if (favs.contains(String.valueOf(imageModelArrayList.get(position).getUriData()))) {
            holder.img_fav.setTag("1");
            holder.img_fav.setImageResource(R.drawable.favorite);
        } else {
            holder.img_fav.setImageResource(R.drawable.unfavorite);
            holder.img_fav.setTag("0");
        }
        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer stringBuffer = null;
                // Tag 1 means currently favourite, so this tap removes it; any other tag adds it.
                if (Integer.parseInt(holder.img_fav.getTag().toString()) == 1) {
                    holder.img_fav.setImageResource(R.drawable.unfavorite);
                    holder.img_fav.setTag("0");

                    if (favs.contains(String.valueOf(imageModelArrayList.get(position).getUriData()))) {
                        // The string is rebuilt from the remaining entries with a comma after
                        // each: favs ["a", "b"] minus "a" saves "b,", and an empty list saves "".
                        favs.remove(String.valueOf(imageModelArrayList.get(position).getUriData()));
                        stringBuffer = new StringBuffer();
                        for (int i = 0; i < favs.size(); i++) {
                            stringBuffer.append(favs.get(i));
                            stringBuffer.append(",");
                        }
                        prefs.putString("textData", stringBuffer.toString());
                        prefs.apply();
                        // Uses the position captured at bind time to ask the activity to drop this
                        // row.
                        context.removeData(mode, position);


                    }
                } else {
                    holder.img_fav.setImageResource(R.drawable.favorite);
                    holder.img_fav.setTag("1");
                    // The contains check keeps duplicates out of favs; for example ["b"] plus "c"
                    // saves "b,c,".
                    if (!favs.contains(String.valueOf(imageModelArrayList.get(position).getUriData()))) {
                        favs.add(String.valueOf(imageModelArrayList.get(position).getUriData()));
                        stringBuffer = new StringBuffer();
                        for (int i = 0; i < favs.size(); i++) {
                            stringBuffer.append(favs.get(i));
                            stringBuffer.append(",");
                        }
                        prefs.putString("textData", stringBuffer.toString());
                        // apply writes the preferences asynchronously and reports no failure.
                        prefs.apply();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView image, img_fav, iv_delete;

        public viewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_creation);
            img_fav = itemView.findViewById(R.id.iv_fav);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
