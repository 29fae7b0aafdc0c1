/*
 * Lists languages in a RecyclerView, each row showing a flag image, a language id and a name.
 * Subclasses implement onClickItem, which receives the LanguageModel of the tapped row. ViewHolder
 * binds its views with ButterKnife, and a tap on item_flag reaches OnclickItemFlag, which looks up
 * the entry at the row's current position.
 */
package com.jalnotia.translate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotia.translate.R;
import com.jalnotia.translate.entities.LanguageModel;

import java.util.List;

public abstract class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.ViewHolder> {
    private List<LanguageModel> languageModels;
    private Context context;
    private RelativeLayout itemCard;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;
        @BindView(R.id.tv_language_id)
        TextView tvLanguageId;
        @BindView(R.id.img_flag)
        ImageView imgLogoFlag;
        FlagAdapter adapter;

        ViewHolder(View itemView, FlagAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_flag)
        void OnclickItemFlag() {
            // getAdapterPosition gives the row's position when it is clicked, not the index it had
            // when it was bound, or NO_POSITION while the data set is being replaced.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The lookup reads the current languageModels, so after setDataNotifyChange taps
            // resolve against the new list.
            LanguageModel languageModel = languageModels.get(getAdapterPosition());
            onClickItem(languageModel);

        }
    }

    public FlagAdapter(Context context, List<LanguageModel> words) {
        this.languageModels = words;
        this.context = context;
    }

    @Override
    public FlagAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flag, viewGroup, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(FlagAdapter.ViewHolder viewHolder, int i) {
        final LanguageModel languageModel = languageModels.get(i);
        // A null entry leaves the views as the recycled holder last had them.
        if (languageModel != null) {
            // getLogoFlag is passed as a drawable resource id.
            viewHolder.imgLogoFlag.setImageResource(languageModel.getLogoFlag());
            viewHolder.tvLanguageId.setText(languageModel.getLanguageId());
            viewHolder.tvLanguageName.setText(languageModel.getLanguageName());
        }
    }

    @Override
    public int getItemCount() {
        return languageModels != null ? languageModels.size() : 0;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setDataNotifyChange(List<LanguageModel> languageModels) {
        this.languageModels = languageModels;
        this.notifyDataSetChanged();
    }

    protected abstract void onClickItem(LanguageModel languageModel);
}
