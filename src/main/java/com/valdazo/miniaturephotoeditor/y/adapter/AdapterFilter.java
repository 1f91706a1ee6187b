/*
 * Shows one preview per filter entry, loading the same source bitmap into each cell and then
 * applying a color effect to that cell's ImageView by position. Positions 0 to 18 each map to one
 * Effects method; any later position shows the plain bitmap with no effect call. Taps report the
 * current adapter position through FilterAdapterInterface.onclick.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Others.Effects;
import com.valdazo.miniaturephotoeditor.y.Others.FilterModel;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.activity.LandscapeEditImageActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterFilter extends RecyclerView.Adapter<AdapterFilter.ViewHolder> {


    Context context;
    ArrayList<FilterModel> arrayList;
    FilterAdapterInterface filterAdapterInterface;


    LayoutInflater inflater;
    Bitmap bitmap;

    public AdapterFilter(LandscapeEditImageActivity activity, ArrayList<FilterModel> arrayList, FilterAdapterInterface filterAdapterInterface) {
    }

    /**
     * bitmap may be null, in which case cells get no image from Glide and only the effect is
     * applied.
     */
    public AdapterFilter(Context context, ArrayList<FilterModel> arrayList, FilterAdapterInterface filterAdapterInterface, Bitmap bitmap) {
        this.context = context;
        this.arrayList = arrayList;
        this.filterAdapterInterface = filterAdapterInterface;
        this.bitmap = bitmap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built from the stored context on each call.
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.theme_item, null);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        FilterModel item = arrayList.get(position);
        BitmapFactory.decodeResource(context.getResources(), item.getThumbId());


        // The same bitmap is loaded into every cell; only the effect applied afterwards differs.
        if (bitmap != null) {
            Glide.with(context)
                    .load(bitmap)
                    .into(holder.imageView);
        }
        // Positions map to effect methods with gaps in numbering, for example position 3 calls
        // applyEffect4 and position 7 calls applyEffect9; moving a filter in the list changes
        // which effect it previews.
        if (position==0){
            Effects.applyEffectNone(holder.imageView);
        }
        if (position==1){
            Effects.applyEffect1(holder.imageView);

        }
        if (position==2){
            Effects.applyEffect2(holder.imageView);
        }
        if (position==3){
            Effects.applyEffect4(holder.imageView);
        }
        if (position==4){
            Effects.applyEffect5(holder.imageView);
        }
        if (position==5){
            Effects.applyEffect6(holder.imageView);
        }
        if (position==6){
            Effects.applyEffect7(holder.imageView);

        }
        if (position==7){
            Effects.applyEffect9(holder.imageView);
        }
        if (position==8){
            Effects.applyEffect11(holder.imageView);
        }
        if (position==9){
            Effects.applyEffect12(holder.imageView);
        }
        if (position==10){
            Effects.applyEffect14(holder.imageView);
        }
        if (position==11){
            Effects.applyEffect15(holder.imageView);
        }
        if (position==12){
            Effects.applyEffect16(holder.imageView);
        }
        if (position==13){
            Effects.applyEffect17(holder.imageView);
        }
        if (position==14){
            Effects.applyEffect18(holder.imageView);
        }
        if (position==15){
            Effects.applyEffect19(holder.imageView);
        }
        if (position==16){
            Effects.applyEffect20(holder.imageView);
        }
        if (position==17){
            Effects.applyEffect21(holder.imageView);
        }
        if (position==18){
            // Position 18 is the last mapped effect; a list longer than 19 entries gives later
            // cells no effect.
            Effects.applyEffect22(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the filter list alone; entries beyond position 18 still appear.
        return arrayList.size();
    }

    public interface FilterAdapterInterface {
        void onclick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.img_theme);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition reads the holder's position at click time, so the index stays
                    // correct after rows are rebound.
                    filterAdapterInterface.onclick(getPosition());
                }
            });
        }
    }


}
