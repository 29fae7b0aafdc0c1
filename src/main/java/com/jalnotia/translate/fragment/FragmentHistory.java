/*
 * Lists translation history in a RecyclerView and runs an edit mode for checking and deleting
 * entries. After ButterKnife binds the views in onCreateView, setup creates a HistoryPresenter and
 * an Adapter, registers this fragment as the adapter's callbacks, and requests the history.
 * HistoryView callbacks from the presenter toggle between the no-data panel and the list. A long
 * click shows the delete bar, whose buttons check every row or delete the checked ones. Tapping a
 * row sends it back to the calling activity.
 */
package com.jalnotia.translate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotia.translate.R;
import com.jalnotia.translate.activity.MainActivity;
import com.jalnotia.translate.adapter.Adapter;
import com.jalnotia.translate.common.Def;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.inf.OnChangeTitle;
import com.jalnotia.translate.inf.OnCheckedItem;
import com.jalnotia.translate.inf.OnClickItem;
import com.jalnotia.translate.inf.OnDelete;
import com.jalnotia.translate.inf.OnLongClickItem;
import com.jalnotia.translate.mvp.presenter.HistoryPresenter;
import com.jalnotia.translate.mvp.view.HistoryView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistory extends BaseFragment implements OnLongClickItem, OnCheckedItem, OnClickItem, OnDelete, HistoryView {

    @BindView(R.id.rv_history)
    RecyclerView rvWordHis;
    @BindView(R.id.no_resources)
    RelativeLayout noData;
    @BindView(R.id.view_data)
    LinearLayout viewData;
    @BindView(R.id.ln_delete)
    LinearLayout lnDelete;
    @BindView(R.id.btn_select_all)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private Context context;
    private LinearLayoutManager mLayoutManager;
    private Adapter adapterHis;
    /**
     * Only newInstance assigns this field, so a fragment rebuilt by the system has a null
     * listener; setOnLongClick guards for that.
     */
    private OnChangeTitle listener;
    private HistoryPresenter historyPresenter;

    public static FragmentHistory newInstance(OnChangeTitle listener) {
        FragmentHistory fragmentHistory = new FragmentHistory();
        fragmentHistory.listener = listener;
        return fragmentHistory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so setup can pass a non-null context to the Adapter.
        context = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Must precede setup: the presenter is created there, and its callbacks write to the bound
        // views.
        ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        historyPresenter = new HistoryPresenter(getActivity(), this);
        rvWordHis.setHasFixedSize(true);
        rvWordHis.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter begins with an empty list and is filled only by getHistoryComplete when the
        // presenter returns rows.
        adapterHis = new Adapter(context, this, new ArrayList<>(), this, this, this);
        rvWordHis.setAdapter(adapterHis);
        // This layout manager overrides the one set two lines above. Both lay out vertically.
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvWordHis.setLayoutManager(mLayoutManager);
        historyPresenter.getHistory();
    }

    public void refresh() {
        if (adapterHis != null) {
            adapterHis.refresh();
        }
    }

    public void toInitListHistory() {
        if (adapterHis != null) {
            adapterHis.toInit();
        }
    }

    @Override
    public void setOnLongClick() {
        // Refreshes the adapter and opens the delete bar, then switches the title through the
        // listener.
        if (adapterHis != null) {
            adapterHis.refresh();
            showViewDelete();
        }
        if (listener != null) {
            listener.setTitleDoneEdit();
        }
        // Runs even with a null adapter, so Select all always ends visible after a long click,
        // whichever branch showViewDelete took.
        btnSelectAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCheckedClick(boolean isSelectAll, boolean isHideTextDelete) {
        if (isSelectAll) {
            btnDelete.setVisibility(View.VISIBLE);
            btnSelectAll.setVisibility(View.GONE);
        } else {
            if (!isHideTextDelete) {
                btnDelete.setVisibility(View.VISIBLE);
                btnSelectAll.setVisibility(View.VISIBLE);
            } else {
                btnSelectAll.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                btnSelectAll.setGravity(Gravity.CENTER);
            }
        }
    }

    @OnClick(R.id.btn_select_all)
    void selectAll() {
        if (adapterHis != null) {
            adapterHis.setAllChecked();
        }
        btnDelete.setVisibility(View.VISIBLE);
        btnSelectAll.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        if (adapterHis != null) {
            adapterHis.deleteTranslates();
            if (adapterHis.getData().size() <= 0) {
                noData.setVisibility(View.VISIBLE);
                viewData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                viewData.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showViewDelete() {
        lnDelete.setVisibility(View.VISIBLE);
        // notHideTextDelete returning false shows Delete. A true result, or a null adapter, leaves
        // only a centered Select all.
        if ((adapterHis != null && !adapterHis.notHideTextDelete())) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
            btnSelectAll.setVisibility(View.VISIBLE);
            btnSelectAll.setGravity(Gravity.CENTER);
        }
    }

    public void hideViewDelete() {
        lnDelete.setVisibility(View.GONE);
    }

    @Override
    public void showTranslate(TranslateModel translateModel) {
        Intent intentDetailWord = new Intent(getActivity(), MainActivity.class);
        intentDetailWord.putExtra(Def.WORDOBJECT, translateModel);
        getActivity().setResult(Def.RESULT_BOOKMARK, intentDetailWord);
        getActivity().finish();
    }

    @Override
    public void setOnDeleteWord(String id) {
        if (historyPresenter != null) {
            historyPresenter.deleteWordHistory(id);
        }
    }

    @Override
    public void deleteHistoryComplete(boolean b) {
        if (adapterHis != null && adapterHis.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHistoryComplete(List<TranslateModel> list) {
        // An empty list switches to the no-data panel but leaves the adapter's current rows
        // untouched.
        if(list.size() == 0){
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        }else {
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
            if(adapterHis != null) adapterHis.setDataNotifyChange(list);
        }
    }

    @Override
    public void getHistoryError() {
        // The error path keeps whatever the adapter already holds, so a failed load after a
        // successful one still shows the list.
        if(adapterHis != null && adapterHis.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        }else{
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
        }
    }
}
