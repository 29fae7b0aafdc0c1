/*
 * The constructor looks up four required views in the row and assigns them to the holder's fields.
 * unbind clears the same fields and forgets the holder, so a second unbind finds no holder and
 * throws.
 */
package com.jalnotia.translate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotia.translate.R;

/**
 * ButterKnife binding for Adapter.MyVh. It fills the row's four view fields; the adapter sets the
 * listeners itself.
 */
public class Adapter$MyVh_ViewBinding<T extends Adapter.MyVh> implements Unbinder {
  protected T target;

  @UiThread
  public Adapter$MyVh_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a mismatched layout fails when the row is bound.
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input_translate, "field 'tvInput'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInput = null;
    target.tvTranslate = null;
    target.cbSelected = null;
    target.ivTrash = null;

    this.target = null;
  }
}
