/*
 * Shows translation entries in a RecyclerView, each row holding the input text and its translated
 * result, with a selection mode that adds a checkbox and a trash icon to every row. Each
 * TranslateModel's delete flag is the selection mark, and the list is shared with the caller and
 * edited in place. Checkbox taps flip the mark and report to OnCheckedItem whether all or no
 * entries are marked. A long press marks its entry and asks OnLongClickItem to start selection
 * mode. refresh() turns that mode on, toInit() turns it off and clears all marks, and deletions
 * shrink the list before reporting ids to OnDelete.
 */
package com.jalnotia.translate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotia.translate.R;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.inf.OnCheckedItem;
import com.jalnotia.translate.inf.OnClickItem;
import com.jalnotia.translate.inf.OnDelete;
import com.jalnotia.translate.inf.OnLongClickItem;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyVh> {
    private List<TranslateModel> data;
    private Context context;
    private OnLongClickItem onLongClickItem;
    /**
     * Selection mode: when true, every bound row shows its checkbox and trash icon.
     */
    private boolean isState;
    private OnCheckedItem onCheckedItem;
    private OnClickItem onClickItem;
    private OnDelete onDelete;
    private boolean isFavFragment = false;

    public Adapter(Context context, OnLongClickItem onLongClickItem, List<TranslateModel> data,
                   OnCheckedItem onCheckedItem, OnClickItem onClickItem, OnDelete onDelete
    ) {
        this.context = context;
        this.data = data;
        this.onLongClickItem = onLongClickItem;
        this.onCheckedItem = onCheckedItem;
        this.onClickItem = onClickItem;
        this.onDelete = onDelete;
    }

    public void setFavFragment(boolean check) {
        isFavFragment = check;
    }

    @Override
    public MyVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        return new MyVh(v);
    }


    @Override
    public void onBindViewHolder(final MyVh holder, int position) {
        // The listeners below capture this entry, so they act on the entry bound here even after
        // the list is edited.
        final TranslateModel translateModel = data.get(position);
        holder.tvInput.setText(translateModel.getTextTranslate());
        holder.tvTranslate.setText(translateModel.getResultGoogleTranslate());
        // The checkbox is set on every bind because holders are recycled and would otherwise keep
        // the previous row's state.
        if (translateModel.isDelete()) {
            holder.cbSelected.setChecked(true);
        } else {
            holder.cbSelected.setChecked(false);
        }
        if (isState) {
            holder.cbSelected.setVisibility(View.VISIBLE);
            holder.ivTrash.setVisibility(View.VISIBLE);
        } else {
            holder.cbSelected.setVisibility(View.GONE);
            holder.ivTrash.setVisibility(View.GONE);
        }
        holder.cbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With onCheckedItem null the entry's mark is left unchanged. After the flip,
                // isSelectAll is true only if no entry is unmarked: with three entries, two
                // marked, ticking the third gives true, and an empty list gives true as well.
                if (onCheckedItem != null) {
                    if (translateModel.isDelete()) {
                        translateModel.setDelete(false);
                    } else {
                        translateModel.setDelete(true);
                    }
                    boolean isSelectAll = true;
                    for (TranslateModel translate : data) {
                        if (!translate.isDelete()) {
                            isSelectAll = false;
                            break;
                        }
                    }
                    onCheckedItem.setCheckedClick(isSelectAll, notHideTextDelete());
                }
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null)
                    onClickItem.showTranslate(translateModel);
            }
        });
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The pressed item is marked before selection mode is requested. The listener is
                // called only when selection mode is off; when it is on, an unmarked item is
                // ticked through its checkbox, as a tap on it would. Returning true consumes the
                // long press, so no plain click follows it.
                if (isState && !translateModel.isDelete()) {
                    holder.cbSelected.performClick();
                }
                translateModel.setDelete(true);
                if (!isState && onLongClickItem != null) {
                    onLongClickItem.setOnLongClick();
                }
                return true;
            }
        });

        holder.ivTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelete != null && translateModel != null) {
                    // Drops the row at the index it was bound at, then reports the captured
                    // entry's id, which is still held after removal.
                    deleteTranslateListView(position);
                    onDelete.setOnDeleteWord(translateModel.getId());
                }
            }
        });
    }


    /**
     * Marks every entry, then rebinds so all checkboxes show ticked.
     */
    public void setAllChecked() {
        for (TranslateModel translateModel : data) {
            translateModel.setDelete(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Enters selection mode and rebinds every row so the checkbox and trash icon appear.
     */
    public void refresh() {
        isState = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and clears every mark, so no selection survives into the next session.
     */
    public void toInit() {
        isState = false;
        for (TranslateModel translate : data) {
            translate.setDelete(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    class MyVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_input_translate)
        TextView tvInput;
        @BindView(R.id.tv_translate)
        TextView tvTranslate;
        @BindView(R.id.cb_selected)
        CheckBox cbSelected;
        @BindView(R.id.iv_trash)
        ImageView ivTrash;
        View view;

        public MyVh(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the reference is stored, so the deletions below, which clear and refill this list, also
     * change the caller's list.
     */
    public void setDataNotifyChange(List<TranslateModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<TranslateModel> getData() {
        return data;
    }

    /**
     * Returns true only when no entry is marked, for example true for an empty list and false if
     * any one entry is marked; the loop scans the whole list without stopping early.
     */
    public boolean notHideTextDelete() {
        boolean isHide = true;
        for (TranslateModel translate : data) {
            if (translate.isDelete()) {
                isHide = false;
            }
        }
        return isHide;
    }

    public void deleteTranslates() {
        // The copy is taken first because deleteTranslatesListView leaves only unmarked entries in
        // data; without it the marked entries would be gone before their ids could be reported.
        List<TranslateModel> lstTranslate = new ArrayList<>();
        lstTranslate.addAll(data);
        deleteTranslatesListView();
        deleteTranslatesLocal(lstTranslate);
    }

    private void deleteTranslatesLocal(List<TranslateModel> data) {
        for (TranslateModel translateModel : data) {
            if (translateModel.isDelete()) {
                if (onDelete != null)
                    onDelete.setOnDeleteWord(translateModel.getId());
            }
        }
    }

    private void deleteTranslatesListView() {
        // Keeps the unmarked entries in their order and refills the same list object instead of
        // replacing it.
        ArrayList<TranslateModel> translateModels = new ArrayList<>();
        for (TranslateModel translateModel : this.data) {
            if (!translateModel.isDelete()) {
                translateModels.add(translateModel);
            }
        }
        this.data.clear();
        this.data.addAll(translateModels);
        notifyDataSetChanged();
    }

    private void deleteTranslateListView(int position) {
        // Copies every entry except the one at position; a position outside the list removes
        // nothing.
        ArrayList<TranslateModel> translateModels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i != position) {
                translateModels.add(data.get(i));
            }
        }
        this.data.clear();
        this.data.addAll(translateModels);
        notifyDataSetChanged();
    }
}
