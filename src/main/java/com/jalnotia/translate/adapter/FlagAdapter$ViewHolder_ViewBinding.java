/*
 * Attaches FlagAdapter.ViewHolder's views to its fields by id and routes taps on the row's
 * item_flag view to OnclickItemFlag through a debouncing listener. unbind() reverses this by
 * clearing the fields and detaching the listener.
 */
package com.jalnotia.translate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.translate.R;

public class FlagAdapter$ViewHolder_ViewBinding<T extends FlagAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131624232;

  @UiThread
  public FlagAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the id is missing from the row or has another
    // view type.
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.tvLanguageId = Utils.findRequiredViewAsType(source, R.id.tv_language_id, "field 'tvLanguageId'", TextView.class);
    target.imgLogoFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgLogoFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_flag, "method 'OnclickItemFlag'");
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickItemFlag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLanguageName = null;
    target.tvLanguageId = null;
    target.imgLogoFlag = null;

    view2131624232.setOnClickListener(null);
    view2131624232 = null;

    this.target = null;
  }
}
