/*
 * Shows setting names in a RecyclerView, with each row's text taken from strings and its left icon
 * picked by position. Rows are bound through data binding, and a click anywhere on a row is passed
 * to OnClickItem together with the row's adapter position.
 */
package com.jalrolix.mtracking.v3.adaters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.ItemRowSettingsBinding;

import java.util.ArrayList;

public class SettingAdapterRecylerView extends RecyclerView.Adapter<SettingAdapterRecylerView.ViewHolder> {

    /**
     * The caller's list itself; changes appear only once the adapter is notified.
     */
    private ArrayList<String> strings;

    private Context context;

    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater layoutInflater;


    private OnClickItem onClickItem;

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnClickItem {
        void onClick(View view, int position);
    }

    public SettingAdapterRecylerView(ArrayList<String> strings, OnClickItem onClickItem,
                                     Context context) {
        this.strings = strings;
        this.onClickItem = onClickItem;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = layoutInflater.inflate(R.layout.item_row_settings, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Icons follow position, not text; a row past position 8 sets no icon and keeps the one
        // from its recycled view.
        holder.binding.tvSettingName.setText(strings.get(position));
        switch (position) {
            case 0:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_activate, 0, 0, 0);
                break;
            case 1:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chang_app_pass, 0, 0, 0);
                break;
            case 2:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chang_pass_device, 0, 0, 0);
                break;
            case 3:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_chuyen_quyen_dk, 0, 0, 0);
                break;
            case 4:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_reset_device, 0, 0, 0);
                break;
            case 5:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_protect, 0, 0, 0);
                break;
            case 6:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_backup, 0, 0, 0);
                break;
            case 7:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_references, 0, 0, 0);
                break;
            case 8:
                holder.binding.tvSettingName.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ic_feedback, 0, 0, 0);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Created once per holder and reused every time the holder is rebound.
         */
        private ItemRowSettingsBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds to the already inflated row; this needs item_row_settings to be a data-binding
            // layout.
            binding = DataBindingUtil.bind(itemView);
            // Makes the whole row clickable, with this holder as the handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a change is pending, and that value
            // is passed on unchanged.
            onClickItem.onClick(v, getAdapterPosition());
        }
    }
}
