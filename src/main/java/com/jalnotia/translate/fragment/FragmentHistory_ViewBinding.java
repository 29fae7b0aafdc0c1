/*
 * Connects FragmentHistory's fields to its layout views and routes its select-all and delete
 * buttons to the fragment through debounced listeners. The two button views are held by this
 * binding, so unbind can detach their listeners once the fragment's fields are nulled. The target
 * field doubles as the bound flag: unbind clears it last and rejects a second call.
 */
package com.jalnotia.translate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.translate.R;

/**
 * ButterKnife binding for FragmentHistory. It fills the view fields and sends clicks on the
 * select-all and delete buttons to selectAll and delete.
 */
public class FragmentHistory_ViewBinding<T extends FragmentHistory> implements Unbinder {
  protected T target;

  private View viewSelectAll;

  private View viewDelete;

  @UiThread
  public FragmentHistory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field name, so layout mistakes surface
    // as soon as the fragment binds.
    target.rvWordHis = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvWordHis'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_resources, "field 'noData'", RelativeLayout.class);
    target.viewData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'viewData'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.ln_delete, "field 'lnDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'selectAll'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
    viewSelectAll = view;
    // The debouncing listener ignores taps until its posted reset runs on the main thread, so two
    // fast taps call selectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWordHis = null;
    target.noData = null;
    target.viewData = null;
    target.lnDelete = null;
    target.btnSelectAll = null;
    target.btnDelete = null;

    // Detaching the listeners matters because each one holds the fragment through the captured
    // target.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    this.target = null;
  }
}
