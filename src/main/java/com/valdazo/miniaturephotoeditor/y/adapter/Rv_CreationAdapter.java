/*
 * Shows saved images from a list of Fav_model entries, each row holding a Glide-loaded thumbnail,
 * a delete button and a favorite toggle. The check value given at construction picks both the row
 * layout and the full-screen activity opened on a thumbnail tap, with 1 meaning the landscape
 * pair. Favorite paths live in the favs list, and after each toggle the whole list is rewritten as
 * one comma-joined string into private preferences through the editor built in the constructor.
 * Delete asks for confirmation in a dialog, then removes the file from disk and its entry from the
 * list.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Others.Fav_model;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.activity.FullScreenImageActivity;
import com.valdazo.miniaturephotoeditor.y.activity.FullScreenLandscpActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Rv_CreationAdapter extends RecyclerView.Adapter<Rv_CreationAdapter.MyCreation> {
    Context context;
    /**
     * Rows to display, assigned directly, so removals on confirmed delete also change the caller's
     * list.
     */
    ArrayList<Fav_model> file;
    OnItemClickListener onItemClickListener;
    /**
     * 1 selects the landscape row layout and viewer; any other value selects the portrait ones.
     */
    int check;
    /**
     * The initializer is replaced by the constructor argument, so toggles mutate the caller's
     * list.
     */
    ArrayList<String> favs = new ArrayList<>();
    /**
     * One editor is created here and reused for every favorite save.
     */
    SharedPreferences.Editor prefs;
    public Rv_CreationAdapter(Context context, ArrayList<Fav_model> file, int check, ArrayList<String> favs) {
        this.context = context;
        this.file = file;
        this.check = check;
        this.favs = favs;
        prefs=context.getSharedPreferences("com.valdazo.miniaturephotoeditor.y", Context.MODE_PRIVATE).edit();
    }

    @NonNull
    @Override
    public MyCreation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (check==1)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);
            return new MyCreation(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_creation_portrait, parent, false);
            return new MyCreation(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyCreation holder, int position) {
        // Glide loads the image asynchronously into the thumbnail; the log line prints the same
        // path.
        Glide.with(context).load(file.get(position).getUriData()).into(holder.iv_creation);
        Log.d("path",""+file.get(position).getUriData());
        // The click handler reads the index back from this tag.
        holder.iv_creation.setTag(position);
        holder.iv_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=(int)view.getTag();
                if (check==1)
                {
                    Intent i = new Intent(context, FullScreenLandscpActivity.class);
                    // If the viewer is already in the task, activities above it are finished and
                    // it is brought forward instead of stacking a new copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Both viewers receive the image path under the ImgPath extra.
                    i.putExtra("ImgPath", file.get(pos).getUriData());
                    context.startActivity(i);
                }
                else
                {
                    Intent i = new Intent(context, FullScreenImageActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("ImgPath", file.get(pos).getUriData());
                    context.startActivity(i);
                }

            }
        });
        holder.iv_delete.setTag(position);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; after a removal notifyDataSetChanged
                // rebinds the rows, so later clicks get fresh indices.
                deleteData(position);
            }
        });

        // A row counts as favorite when its path string is in favs; the tag "1" or "0" records
        // that state for the click handler.
        if (favs.contains(String.valueOf(file.get(position).getUriData())))
        {
            holder.iv_fav.setTag("1");
            holder.iv_fav.setImageResource(R.drawable.favorite);
        }
        else
        {
            holder.iv_fav.setImageResource(R.drawable.unfavorite);
            holder.iv_fav.setTag("0");
        }
        holder.iv_fav.setOnClickListener(view -> {
            // This local check shadows the field and holds the row's favorite state parsed from
            // the tag, not the layout mode.
            int check=Integer.parseInt(holder.iv_fav.getTag().toString());
            if (check==1)
            {
                holder.iv_fav.setImageResource(R.drawable.unfavorite);
                holder.iv_fav.setTag("0");
                // The contains guard skips the remove and the save when the path is not stored.
                if (favs.contains(file.get(position).getUriData()))
                {
                    favs.remove(file.get(position).getUriData());
                    // Every remaining path is written followed by a comma, so ["a.jpg", "b.jpg"]
                    // saves as "a.jpg,b.jpg," under textData.
                    StringBuffer stringBuffer=new StringBuffer();
                    for (int j = 0; j < favs.size(); j++) {
                        stringBuffer.append(favs.get(j));
                        stringBuffer.append(",");
                    }
                    prefs.putString("textData", stringBuffer.toString());
                    // apply commits the edit in the background without blocking the click.
                    prefs.apply();
                }
            }
            else
            {
                holder.iv_fav.setImageResource(R.drawable.favorite);
                holder.iv_fav.setTag("1");
                // The guard keeps a path from being added twice.
                if (!favs.contains(file.get(position).getUriData()))
                {
                    favs.add(file.get(position).getUriData());
                    StringBuffer stringBuffer=new StringBuffer();
                    for (int j = 0; j < favs.size(); j++) {
                        stringBuffer.append(favs.get(j));
                        stringBuffer.append(",");
                    }
                    prefs.putString("textData", stringBuffer.toString());
                    prefs.apply();
                }
            }
        });
    }
    private void deleteData(final int pos) {
        final Dialog dialog = new Dialog(context, R.style.pausedialog);
        // Back presses and outside taps do not close it; only the two buttons do.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.delete_dailogue, null);
        view.setMinimumWidth(100);
        // A failure to clear the window background is ignored and the dialog still shows.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        dialog.setContentView(view);
        dialog.show();

        // Both buttons are looked up in the content view set just above.
        final RelativeLayout cancel_rl = dialog.findViewById(R.id.cancel_btn);
        final RelativeLayout ok_rl = dialog.findViewById(R.id.ok_btn);

        ok_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file1 = new File(file.get(pos).getUriData());

                // The file and entry are removed only when the file still exists; if it is already
                // gone the row stays and the dialog just closes.
                if (file.size() > 0 && file1.exists()) {
                    file1.delete();
                    file.remove(pos);
                    // A full refresh rebinds every row so stored positions and tags match the
                    // shifted indices.
                    notifyDataSetChanged();
                }
                dialog.cancel();
            }
        });

        cancel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }


    public void setDeleteClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Tracks the row list, so a confirmed delete shrinks the count.
        return file.size();
    }
    public interface OnItemClickListener {
        void onItemClick(int position, View view, String filepath);
    }
    /**
     * Holds the three image views found once per inflated row; both row layouts need all three
     * ids.
     */
    public class MyCreation extends RecyclerView.ViewHolder {
        ImageView iv_creation,iv_delete,iv_fav;

        public MyCreation(@NonNull View itemView) {
            super(itemView);
            iv_creation = itemView.findViewById(R.id.iv_creation);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_fav = itemView.findViewById(R.id.iv_fav);
        }
    }
}
