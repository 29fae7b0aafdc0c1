/*
 * Wires an already-inflated MainActivity layout to the activity. The constructor finds each
 * required view under the source root, casts it to the type of the matching activity field and
 * stores it there. For clickable views it also attaches a debouncing click listener that calls one
 * of the activity's handler methods. Every view given a listener is also kept in a private field
 * of this object, so unbind can later detach that listener. unbind nulls every activity field,
 * removes every listener and clears target, so it can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.jalnotia.translate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.translate.R;
import com.jalnotia.translate.customize.CustomButton;
import com.jalnotia.translate.customize.ExpandableTextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Binding between one MainActivity (or subclass, through T) and its view tree; it holds the
 * activity in target from construction until unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind finishes; unbind treats null here as meaning the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these twenty private fields holds one view that got a click listener in the
   * constructor, so unbind can detach it. Views bound without a listener, such as editInputSearch,
   * are not kept here; the activity field is their only reference.
   */
  private View view2131624158;

  private View view2131624159;

  private View view2131624162;

  private View view2131624154;

  private View view2131624155;

  private View view2131624128;

  private View view2131624135;

  private View view2131624151;

  private View view2131624147;

  private View view2131624149;

  private View view2131624150;

  private View view2131624126;

  private View view2131624167;

  private View view2131624136;

  private View view2131624145;

  private View view2131624164;

  private View view2131624118;

  private View view2131624130;

  private View view2131624144;

  private View view2131624160;

  /**
   * Runs on the UI thread against the root the layout was inflated into. Each Utils lookup throws
   * if the id is not found under source, and its description string names the field or method in
   * that error. Binding stops at the first missing view, leaving earlier fields set.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    // The listeners below capture the final parameter target, not this field, so clearing this
    // field alone would not cut their link to the activity; unbind removes them explicitly for
    // that reason.
    this.target = target;

    // Scratch reference reused by every lookup that both fills a field and receives a listener, so
    // the found view is looked up once and then reused.
    View view;
    target.editInputSearch = Utils.findRequiredViewAsType(source, R.id.edit_input_search, "field 'editInputSearch'", EditText.class);
    target.editInputYourTranslate = Utils.findRequiredViewAsType(source, R.id.edit_input_your_translate, "field 'editInputYourTranslate'", EditText.class);
    target.imgExchange = Utils.findRequiredViewAsType(source, R.id.image_exchange, "field 'imgExchange'", ImageView.class);
    target.imgLogoInput = Utils.findRequiredViewAsType(source, R.id.img_icon_input, "field 'imgLogoInput'", ImageView.class);
    target.imgLogoOutPut = Utils.findRequiredViewAsType(source, R.id.img_icon_output, "field 'imgLogoOutPut'", ImageView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    target.cardNaver = Utils.findRequiredViewAsType(source, R.id.card_view_result_naver, "field 'cardNaver'", CardView.class);
    target.cardGoogle = Utils.findRequiredViewAsType(source, R.id.card_view_result_google, "field 'cardGoogle'", CardView.class);
    target.cardYandex = Utils.findRequiredViewAsType(source, R.id.card_view_result_yandex, "field 'cardYandex'", CardView.class);
    target.cardGlosbe = Utils.findRequiredViewAsType(source, R.id.card_view_result_glosbe, "field 'cardGlosbe'", CardView.class);
    target.cardYourTranslate = Utils.findRequiredViewAsType(source, R.id.card_view_result_your, "field 'cardYourTranslate'", CardView.class);
    target.cardUpgradePro = Utils.findRequiredViewAsType(source, R.id.card_view_update_pro, "field 'cardUpgradePro'", CardView.class);
    // Looked up as a plain View first so the same instance can be cast for the field, saved in the
    // private field and given the listener. The description names both the field and the method,
    // so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.layout_btn_hand_write, "field 'layoutBtnHandWrite' and method 'OnClickHandWrite'");
    target.layoutBtnHandWrite = Utils.castView(view, R.id.layout_btn_hand_write, "field 'layoutBtnHandWrite'", LinearLayout.class);
    view2131624158 = view;
    // The debouncing base class only calls doClick when it passes its own rapid-click check, so a
    // fast repeat tap is not meant to run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickHandWrite();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn_voice_input, "field 'layoutBtnVoiceInput' and method 'OnClickVoiceInput'");
    target.layoutBtnVoiceInput = Utils.castView(view, R.id.layout_btn_voice_input, "field 'layoutBtnVoiceInput'", LinearLayout.class);
    view2131624159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickVoiceInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn_exchange, "field 'layoutBtnExchange' and method 'OnClickExchange'");
    target.layoutBtnExchange = Utils.castView(view, R.id.layout_btn_exchange, "field 'layoutBtnExchange'", LinearLayout.class);
    view2131624162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickExchange();
      }
    });
    // Bound without a listener, so only the activity field holds these two and unbind just nulls
    // them.
    target.layoutControlRightInput = Utils.findRequiredViewAsType(source, R.id.layout_control_right_input, "field 'layoutControlRightInput'", LinearLayout.class);
    target.layoutControlRightInputted = Utils.findRequiredViewAsType(source, R.id.layout_control_right_inputted, "field 'layoutControlRightInputted'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_clear, "field 'layoutBtnClear' and method 'OnClickBtnClearInput'");
    target.layoutBtnClear = Utils.castView(view, R.id.layout_btn_clear, "field 'layoutBtnClear'", LinearLayout.class);
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBtnClearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn_start_input, "field 'layoutBtnStart' and method 'OnClickBtnStart'");
    target.layoutBtnStart = Utils.castView(view, R.id.layout_btn_start_input, "field 'layoutBtnStart'", LinearLayout.class);
    view2131624155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBtnStart();
      }
    });
    // layoutSpeakEn gets no listener here; clicks come through the speakInput, speakInputUk and
    // speakInputUs buttons bound below.
    target.layoutSpeakEn = Utils.findRequiredViewAsType(source, R.id.layout_speak_en, "field 'layoutSpeakEn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_layout_buy_time_search, "field 'btnBuyTimeSearch' and method 'OnClickUpdateTimeSearch'");
    target.btnBuyTimeSearch = Utils.castView(view, R.id.btn_layout_buy_time_search, "field 'btnBuyTimeSearch'", LinearLayout.class);
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUpdateTimeSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layout_buy_time_search_naver, "field 'btnBuyTimeSearchNaver' and method 'OnClickUpdateTimeSearchNaver'");
    target.btnBuyTimeSearchNaver = Utils.castView(view, R.id.btn_layout_buy_time_search_naver, "field 'btnBuyTimeSearchNaver'", LinearLayout.class);
    view2131624135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUpdateTimeSearchNaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_link_translate, "field 'btnLinkTranslate' and method 'OnClickBtnLinkTranslate'");
    target.btnLinkTranslate = Utils.castView(view, R.id.layout_link_translate, "field 'btnLinkTranslate'", LinearLayout.class);
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBtnLinkTranslate();
      }
    });
    // The next seven views are display-only and receive no click listener.
    target.tvMaxNumTranslateGoogle = Utils.findRequiredViewAsType(source, R.id.tv_max_num_translate_google, "field 'tvMaxNumTranslateGoogle'", TextView.class);
    target.tvMaxNumTranslateNaver = Utils.findRequiredViewAsType(source, R.id.tv_max_num_translate_naver, "field 'tvMaxNumTranslateNaver'", TextView.class);
    target.tvResultGoogle = Utils.findRequiredViewAsType(source, R.id.tv_result_google, "field 'tvResultGoogle'", TextView.class);
    target.tvResultOffile = Utils.findRequiredViewAsType(source, R.id.tv_result_offline, "field 'tvResultOffile'", TextView.class);
    target.tvResultYandex = Utils.findRequiredViewAsType(source, R.id.tv_result_yandex, "field 'tvResultYandex'", TextView.class);
    target.tvResultNaver = Utils.findRequiredViewAsType(source, R.id.tv_result_naver, "field 'tvResultNaver'", TextView.class);
    // Cast to the custom ExpandableTextView, unlike the other result views, so the activity field
    // must be declared with a type that accepts it.
    target.tvResultGlosbe = Utils.findRequiredViewAsType(source, R.id.tv_result_glosbe, "field 'tvResultGlosbe'", ExpandableTextView.class);
    // The handler names used here, such as OnClickSpeakInut, must exist on MainActivity exactly as
    // spelled, because the listener calls them directly.
    view = Utils.findRequiredView(source, R.id.btn_speak_input, "field 'speakInput' and method 'OnClickSpeakInut'");
    target.speakInput = Utils.castView(view, R.id.btn_speak_input, "field 'speakInput'", CustomButton.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakInut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak_input_uk, "field 'speakInputUk' and method 'OnClickSpeakInutUK'");
    target.speakInputUk = Utils.castView(view, R.id.btn_speak_input_uk, "field 'speakInputUk'", CustomButton.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakInutUK();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak_input_us, "field 'speakInputUs' and method 'OnClickSpeakInutUS'");
    target.speakInputUs = Utils.castView(view, R.id.btn_speak_input_us, "field 'speakInputUs'", CustomButton.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakInutUS();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak_output_google, "field 'speakGoogle' and method 'OnClickSpeakOutputGoogle'");
    target.speakGoogle = Utils.castView(view, R.id.btn_speak_output_google, "field 'speakGoogle'", CustomButton.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakOutputGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak_output_offline, "field 'speakOffline' and method 'OnClickSpeakOutputOffilne'");
    target.speakOffline = Utils.castView(view, R.id.btn_speak_output_offline, "field 'speakOffline'", CustomButton.class);
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakOutputOffilne();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak_output_yandex, "field 'speakYandex' and method 'OnClickSpeakOutputYandex'");
    target.speakYandex = Utils.castView(view, R.id.btn_speak_output_yandex, "field 'speakYandex'", CustomButton.class);
    view2131624136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSpeakOutputYandex();
      }
    });
    // The progress bar and switch are bound as fields only; any change listener for the switch is
    // not set by this binding.
    target.pbSearch = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'pbSearch'", SmoothProgressBar.class);
    target.swQuickSearch = Utils.findRequiredViewAsType(source, R.id.sw_quick_search, "field 'swQuickSearch'", Switch.class);
    // Bound only for its click method, with no activity field, so the private field below is the
    // only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.layout_logo_input, "method 'OnClickLogoInput'");
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLogoInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logo_output, "method 'OnClickLogoOutPut'");
    view2131624164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLogoOutPut();
      }
    });
    // Result areas for Google and Naver get click handlers here, while the matching tvResult views
    // above are plain fields, so taps on the surrounding layout reach the handler.
    view = Utils.findRequiredView(source, R.id.layout_result_google, "method 'OnClickTextGoogle'");
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTextGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_result_naver, "method 'OnClickTextNaver'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTextNaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_pro, "method 'OnClickUpdatePro'");
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickUpdatePro();
      }
    });
    // The last of the twenty listener bindings; its view has no activity field, unlike img_camera,
    // which was bound above as a plain field.
    view = Utils.findRequiredView(source, R.id.layout_btn_camera, "method 'OnClickCamera'");
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so the activity fields can be cleared even though this.target is only
    // reset at the end.
    T target = this.target;
    // Guards against a second call; without it the listener removal below would hit the
    // already-nulled private view fields and throw NullPointerException instead of this clearer
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the views, so it cannot use stale
    // views after unbinding. It also makes any later access fail with a null reference rather than
    // acting on a detached layout.
    target.editInputSearch = null;
    target.editInputYourTranslate = null;
    target.imgExchange = null;
    target.imgLogoInput = null;
    target.imgLogoOutPut = null;
    target.imgStart = null;
    target.imgCamera = null;
    target.cardNaver = null;
    target.cardGoogle = null;
    target.cardYandex = null;
    target.cardGlosbe = null;
    target.cardYourTranslate = null;
    target.cardUpgradePro = null;
    target.layoutBtnHandWrite = null;
    target.layoutBtnVoiceInput = null;
    target.layoutBtnExchange = null;
    target.layoutControlRightInput = null;
    target.layoutControlRightInputted = null;
    target.layoutBtnClear = null;
    target.layoutBtnStart = null;
    target.layoutSpeakEn = null;
    target.btnBuyTimeSearch = null;
    target.btnBuyTimeSearchNaver = null;
    target.btnLinkTranslate = null;
    target.tvMaxNumTranslateGoogle = null;
    target.tvMaxNumTranslateNaver = null;
    target.tvResultGoogle = null;
    target.tvResultOffile = null;
    target.tvResultYandex = null;
    target.tvResultNaver = null;
    target.tvResultGlosbe = null;
    target.speakInput = null;
    target.speakInputUk = null;
    target.speakInputUs = null;
    target.speakGoogle = null;
    target.speakOffline = null;
    target.speakYandex = null;
    target.pbSearch = null;
    target.swQuickSearch = null;

    // Each listener holds the activity through the captured target parameter. Setting it to null
    // cuts the path from the views back to the activity and stops later clicks reaching handlers
    // on an activity that has been unbound. Dropping the private field then releases the view
    // itself.
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;
    view2131624162.setOnClickListener(null);
    view2131624162 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624135.setOnClickListener(null);
    view2131624135 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131624164.setOnClickListener(null);
    view2131624164 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;

    // Cleared last, after all detaching is done, so the null check at the top rejects every later
    // call.
    this.target = null;
  }
}
