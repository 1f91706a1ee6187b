/*
 * Lists editing tool names from a string array, one row each, and reports the tapped row's index
 * to an Onclick_editTools callback. It reuses the ratio_list row layout and the same tag-carried
 * index pattern as the crop ratio list. Because only the index is passed on, the array order must
 * match the order the callback expects.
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
import com.valdazo.miniaturephotoeditor.y.interf.Onclick_editTools;

public class Rv_EditingTools_Adapter extends RecyclerView.Adapter<Rv_EditingTools_Adapter.MyRatio> {
    Context context;
    /**
     * Tool labels in display order; the field name is shared with the ratio adapter.
     */
    String[] arrRatio;
    Onclick_editTools onclick_editTools;

    public Rv_EditingTools_Adapter(Context context, String[] arrRatio, Onclick_editTools onclick_editTools) {
        this.context = context;
        this.arrRatio = arrRatio;
        this.onclick_editTools = onclick_editTools;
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
        // The index is stored on the container so the click handler can read it back without
        // capturing position.
        holder.rl_ratio.setTag(position);
        holder.rl_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast works because setTag received an autoboxed Integer.
                int pos = (int) view.getTag();
                onclick_editTools.clickOnEditTools(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of labels.
        return arrRatio.length;
    }

    /**
     * Caches the icon, label and clickable container of one row.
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
