/*
 * The row index travels from bind to click through the row view's tag, so the callback gets the
 * position as of the last bind rather than a value looked up at tap time.
 */
package com.valdazo.miniaturephotoeditor.y.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.interf.OnClick_Ratio;

/**
 * Shows one row per label in arrRatio and passes the tapped row index to OnClick_Ratio.
 */
public class Rv_CropRatio_Adapter extends RecyclerView.Adapter<Rv_CropRatio_Adapter.MyRatio> {
    Context context;
    /**
     * Labels in display order; a label's array index is what the callback receives.
     */
    String[] arrRatio;
    OnClick_Ratio onClick_ratio;

    public Rv_CropRatio_Adapter(Context context, String[] arrRatio, OnClick_Ratio onClick_ratio) {
        this.context = context;
        this.arrRatio = arrRatio;
        this.onClick_ratio = onClick_ratio;
    }

    @NonNull
    @Override
    public MyRatio onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ratio_list, parent, false);
        return new MyRatio(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRatio holder, int position) {
        holder.tv_ratio_data.setText(arrRatio[position]);
        // Stored as a boxed Integer, which the click handler casts back to int.
        holder.rl_ratio.setTag(position);
        holder.rl_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=(int)view.getTag();
                // The callback alone decides what each index means.
                onClick_ratio.click_onRatio(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per label, so an empty array shows nothing.
        return arrRatio.length;
    }

    /**
     * Caches the row's icon, label and clickable container; only the label and container are used
     * in binding.
     */
    public class MyRatio extends RecyclerView.ViewHolder {
        ImageView iv_ratio;
        TextView tv_ratio_data;
        LinearLayout rl_ratio;
        public MyRatio(@NonNull View itemView) {
            super(itemView);
            iv_ratio = itemView.findViewById(R.id.iv_ratio);
            tv_ratio_data = itemView.findViewById(R.id.tv_ratio_data);
            rl_ratio = itemView.findViewById(R.id.rl_ratio);
        }
    }
}
