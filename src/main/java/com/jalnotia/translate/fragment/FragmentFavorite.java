/*
 * Lists favorite translations in a RecyclerView and runs an edit mode for checking and deleting
 * them. onCreateView binds the views with ButterKnife, then setup builds a FavoritePresenter and
 * an Adapter, hands this fragment to the adapter as its callbacks, and asks the presenter for the
 * data. The presenter answers through the FavoriteView methods, which switch between the no-data
 * panel and the list. A long click opens the delete bar, whose buttons either check every row or
 * delete the checked rows. Tapping a row returns it to the calling activity.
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
import com.jalnotia.translate.mvp.presenter.FavoritePresenter;
import com.jalnotia.translate.mvp.view.FavoriteView;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavorite extends BaseFragment implements OnLongClickItem, OnCheckedItem,
        OnClickItem, OnDelete, FavoriteView {

    private Context context;
    @BindView(R.id.rv_favorite)
    RecyclerView rvWordFavorite;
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
    private LinearLayoutManager mLayoutManager;
    private List<TranslateModel> listWords = new ArrayList<>();
    private Adapter adaterFav;
    /**
     * Set only through newInstance; a fragment created any other way keeps it null, which
     * setOnLongClick checks before use.
     */
    private OnChangeTitle listener;
    private FavoritePresenter favoritePresenter;

    /**
     * The listener is stored in a field rather than in arguments, so it is not restored when the
     * system rebuilds the fragment with its no-argument constructor.
     */
    public static FragmentFavorite newInstance(OnChangeTitle listener) {
        FragmentFavorite fragmentFavorite = new FragmentFavorite();
        fragmentFavorite.listener = listener;
        return fragmentFavorite;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle calls onCreate before onCreateView, so context is already set
        // when setup passes it to the Adapter.
        context = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come before setup, because setup and every presenter callback touch the
        // bound views.
        ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        favoritePresenter = new FavoritePresenter(getActivity(), this);
        rvWordFavorite.setHasFixedSize(true);
        rvWordFavorite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, and rows arrive only when getFavoriteComplete hands it a
        // non-empty list. Each this argument registers this fragment for one of the adapter's
        // callbacks.
        adaterFav = new Adapter(context, this, new ArrayList<>(), this, this, this);
        rvWordFavorite.setAdapter(adaterFav);
        // This second layout manager replaces the vertical one set above. The default
        // LinearLayoutManager orientation is also vertical, so the list looks the same.
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvWordFavorite.setLayoutManager(mLayoutManager);
        // get data
        favoritePresenter.getFavorite();
    }

    public void refresh() {
        if (adaterFav != null) {
            adaterFav.refresh();
        }
    }

    public void toInitListHistory() {
        if (adaterFav != null) {
            adaterFav.toInit();
        }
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

    @Override
    public void setOnLongClick() {
        if (adaterFav != null) {
            adaterFav.refresh();
            showViewDelete();
        }
        if (listener != null) {
            listener.setTitleDoneEdit();
        }
    }

    @OnClick(R.id.btn_select_all)
    void selectAll() {
        if (adaterFav != null) {
            adaterFav.setAllChecked();
        }
        btnDelete.setVisibility(View.VISIBLE);
        btnSelectAll.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        if (adaterFav != null) {
            adaterFav.deleteTranslates();
            if (adaterFav.getData().size() <= 0) {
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
        // A null adapter falls to the else branch, so the bar then shows only a centered Select
        // all button.
        if ((adaterFav != null && !adaterFav.notHideTextDelete())) {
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
        if (favoritePresenter != null) {
            favoritePresenter.deleteWordFavoriteById(id);
        }
    }

    @Override
    public void deleteFavoriteComplete(boolean b) {
        if (adaterFav != null && adaterFav.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFavoriteComplete(List<TranslateModel> list) {
        // An empty result shows the no-data panel without touching the adapter, so any rows it
        // already holds stay in it.
        if(list.size() == 0){
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        }else {
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
            if(adaterFav != null) adaterFav.setDataNotifyChange(list);
        }
    }

    @Override
    public void getFavoriteError() {
        // On error, the adapter's existing rows decide the view, so a failed reload keeps showing
        // data that was already loaded.
        if(adaterFav != null && adaterFav.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
        }else{
            noData.setVisibility(View.GONE);
            viewData.setVisibility(View.VISIBLE);
        }
    }
}
