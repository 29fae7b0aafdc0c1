/*
 * Runs the main translation screen. Text can be typed, spoken, handwritten or scanned into
 * editInputSearch. ActionSearch then clears the result cards, builds a word id from the text and
 * the language pair, and asks TranslatePresenter both to search and to check its store. The
 * presenter answers through the TranslateView callbacks; each one fills one card, records its
 * result on the shared translateModel and saves that model to history. The source and target
 * languages live in preferences (read through Util) and in the resourceInput/resourceOutput and
 * nameFlag fields, which setFlag and setNameFlag keep in step with the views. Purchase checks from
 * the base class gate the daily counters, quick search, the camera and the copy service, and
 * finish re-arms reminders before it may open a rating or app screen.
 */
package com.jalnotia.translate.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotia.translate.R;
import com.jalnotia.translate.adapter.FlagAdapter;
import com.jalnotia.translate.animation.Techniques;
import com.jalnotia.translate.animation.YoYo;
import com.jalnotia.translate.awabeapp.AdmodJalnotiaAppActivity;
import com.jalnotia.translate.awabeapp.AppEntry;
import com.jalnotia.translate.awabeapp.JalnotiaAppController;
import com.jalnotia.translate.awabeapp.DefJalnotiaApp;
import com.jalnotia.translate.awabeapp.RatingJalnotiaAppActivity;
import com.jalnotia.translate.awabeapp.ReferenceControl;
import com.jalnotia.translate.awabeapp.WebserviceMess;
import com.jalnotia.translate.base.BaseActivity;
import com.jalnotia.translate.common.ConfirmDialog;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.Def;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.common.UtilNetwork;
import com.jalnotia.translate.common.UtilRandom;
import com.jalnotia.translate.customize.CustomButton;
import com.jalnotia.translate.customize.ExpandableTextView;
import com.jalnotia.translate.dialog.HandWriteDialog;
import com.jalnotia.translate.entities.LanguageModel;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.mvp.presenter.TranslatePresenter;
import com.jalnotia.translate.mvp.view.TranslateView;
import com.jalnotia.translate.service.AutoStartService;
import com.jalnotia.translate.service.CopySearch;
import com.jalnotia.translate.service.Reminder24hService;
import com.jalnotia.translate.service.ReminderService;
import com.jalnotia.translate.service.SearchService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.CommonStatusCodes;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements TranslateView so that the presenter created in initViews can push results back here.
 * Most handlers use translateModel and the bound views without a null check, so they assume
 * initViews has already bound the views and created the model.
 */
public class MainActivity extends BaseActivity implements TranslateView {

    /**
     * Request code shared by two calls: the recognizer launch in setSpeechToText and the
     * RECORD_AUDIO permission request in startSpeechToText. onActivityResult reads recognizer
     * results only under this code.
     */
    public final int SPEECH_RECOGNITION_CODE = 1111;
    @BindView(R.id.img_icon_input) ImageView imgLogoInput;
    @BindView(R.id.img_icon_output) ImageView imgLogoOutPut;
    @BindView(R.id.edit_input_search) EditText editInputSearch;
    @BindView(R.id.tv_result_google) TextView tvResultGoogle;
    @BindView(R.id.tv_result_yandex) TextView tvResultYandex;
    @BindView(R.id.tv_result_offline) TextView tvResultOffile;
    @BindView(R.id.btn_speak_output_google) CustomButton speakGoogle;
    @BindView(R.id.btn_speak_output_yandex) CustomButton speakYandex;
    @BindView(R.id.btn_speak_output_offline) CustomButton speakOffline;
    @BindView(R.id.btn_speak_input) CustomButton speakInput;
    @BindView(R.id.btn_speak_input_us) CustomButton speakInputUs;
    @BindView(R.id.btn_speak_input_uk) CustomButton speakInputUk;
    @BindView(R.id.layout_btn_start_input) LinearLayout layoutBtnStart;
    @BindView(R.id.img_start) ImageView imgStart;
    @BindView(R.id.card_view_result_google) CardView cardGoogle;
    @BindView(R.id.card_view_result_yandex) CardView cardYandex;
    @BindView(R.id.card_view_result_your) CardView cardYourTranslate;
    @BindView(R.id.card_view_result_glosbe) CardView cardGlosbe;
    @BindView(R.id.card_view_result_naver) CardView cardNaver;
    @BindView(R.id.layout_speak_en) LinearLayout layoutSpeakEn;
    @BindView(R.id.edit_input_your_translate) EditText editInputYourTranslate;
    @BindView(R.id.layout_control_right_input) LinearLayout layoutControlRightInput;
    @BindView(R.id.layout_control_right_inputted) LinearLayout layoutControlRightInputted;
    @BindView(R.id.layout_link_translate) LinearLayout btnLinkTranslate;
    @BindView(R.id.sw_quick_search) Switch swQuickSearch;
    @BindView(R.id.tv_result_glosbe) ExpandableTextView tvResultGlosbe;
    @BindView(R.id.tv_result_naver) TextView tvResultNaver;
    @BindView(R.id.img_camera) ImageView imgCamera;
    @BindView(R.id.card_view_update_pro) CardView cardUpgradePro;
    @BindView(R.id.pb_search) SmoothProgressBar pbSearch;
    @BindView(R.id.tv_max_num_translate_google) TextView tvMaxNumTranslateGoogle;
    @BindView(R.id.tv_max_num_translate_naver) TextView tvMaxNumTranslateNaver;
    @BindView(R.id.btn_layout_buy_time_search) LinearLayout btnBuyTimeSearch;
    @BindView(R.id.btn_layout_buy_time_search_naver) LinearLayout btnBuyTimeSearchNaver;
    @BindView(R.id.layout_btn_voice_input) LinearLayout layoutBtnVoiceInput;
    @BindView(R.id.layout_btn_hand_write) LinearLayout layoutBtnHandWrite;
    @BindView(R.id.layout_btn_clear) LinearLayout layoutBtnClear;
    @BindView(R.id.image_exchange) ImageView imgExchange;
    @BindView(R.id.layout_btn_exchange) LinearLayout layoutBtnExchange;
    /**
     * Drawable ids and display names of the current source and target flags. setFlag, setNameFlag,
     * showPopup and showReceider keep them matched to imgLogoInput, imgLogoOutPut and the two
     * hints. OnClickExchange swaps the input and output values.
     */
    private int resourceInput;
    private int resourceOutput;
    private String nameFlagInput;
    private String nameFlagOutput;
    /**
     * Mirrors the star icon. setFavorite toggles it, and showExistsWordInFavorite sets it from a
     * loaded model or a lookup result.
     */
    private boolean isFavorite;
    /**
     * One entry per row of R.array.language_codes, built in initDataLanguage. The flag popup lists
     * these entries, and showReceider uses them to map stored language ids back to flags and
     * names.
     */
    private List<LanguageModel> languageModels;
    /**
     * On-screen positions of imgLogoInput and imgLogoOutPut, captured in onWindowFocusChanged and
     * used to place the language popup next to the tapped flag.
     */
    private Point p;
    private Point p2;
    private TranslatePresenter translatePresenter;
    /**
     * Collects every provider result for the current query. ActionSearch sets its id and language
     * type, hideCardView replaces it with a fresh instance, and each Finish callback adds its own
     * result before saving it to history.
     */
    private TranslateModel translateModel;
    /**
     * Daily counters shown as n/15/day. initBuyApp loads each one from preferences only when the
     * matching time-search purchase is absent. The Finish callbacks increment and persist them,
     * and once a counter passes 15 new results are held back until the card is tapped.
     */
    private int numTranslateGoogleToday;
    private int numTranslateNaverToday;
    /**
     * Built once in initDialogHandWrite. OnClickHandWrite updates its language code before each
     * show.
     */
    private HandWriteDialog handWriteDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);

    }

    @Override
    protected void initViews() {
        // Views must be bound before setFlag, setNameFlag and the speak buttons are used below.
        ButterKnife.bind(this);
        // Fills languageModels and picks the flags whose codes match the saved from/to languages.
        // If no row matches, resourceInput and resourceOutput stay 0 and the names stay null.
        initDataLanguage();
        translatePresenter = new TranslatePresenter(this, this);
        // A fresh model for this screen. ActionSearch gives it an id before any provider result
        // arrives.
        translateModel = new TranslateModel();
        initDialogHandWrite();
        setFlag(resourceInput, resourceOutput);
        setNameFlag(nameFlagInput, nameFlagOutput);
        // The single speak button has an empty label, while the two English variants are labelled
        // UK and US.
        speakInput.setNameButton("");
        speakInputUk.setNameButton("UK");
        speakInputUs.setNameButton("US");
        initBuyApp();
    }


    /**
     * Applies purchase state to the UI. A full purchase hides every upsell and counter and starts
     * the copy service. Otherwise each time-search purchase hides its own buy button and counter,
     * and the copy service starts only if quick search was bought.
     */
    private void initBuyApp() {
        if (isPurchased()) {
            cardUpgradePro.setVisibility(View.GONE);
            btnBuyTimeSearch.setVisibility(View.GONE);
            btnBuyTimeSearchNaver.setVisibility(View.GONE);
            tvMaxNumTranslateGoogle.setText("");
            tvMaxNumTranslateNaver.setText("");
            startServiceCopy();
        } else {
            cardUpgradePro.setVisibility(View.VISIBLE);
            if (isBuyTimeSearchPurchased()) {
                btnBuyTimeSearch.setVisibility(View.GONE);
                tvMaxNumTranslateGoogle.setText("");
            } else {
                btnBuyTimeSearch.setVisibility(View.VISIBLE);
                // The counter is stored as a string and a missing key reads as "0", so a first run
                // shows the label 0/15/day.
                numTranslateGoogleToday = Integer.parseInt(Util.getFromPrefs(this, "KEY_MAX_TRANSLATE_GOOGLE_A_DAY", "0"));
                tvMaxNumTranslateGoogle.setText(numTranslateGoogleToday + "/15/day");
            }
            if (isBuyTimeSearchNaverPurchased()) {
                btnBuyTimeSearchNaver.setVisibility(View.GONE);
                tvMaxNumTranslateNaver.setText("");
            } else {
                btnBuyTimeSearchNaver.setVisibility(View.VISIBLE);
                numTranslateNaverToday = Integer.parseInt(Util.getFromPrefs(this, "KEY_MAX_TRANSLATE_NAVER_A_DAY", "0"));
                tvMaxNumTranslateNaver.setText(numTranslateNaverToday + "/15/day");
            }

            // Without the full purchase, the copy service is tied to the quick-search purchase
            // alone.
            if (isQuickSearchPurchased()) {
                startServiceCopy();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created in initViews and released in onDestroy. This check only
        // recreates it when the field is null.
        if(translatePresenter==null) {
            translatePresenter = new TranslatePresenter(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews created the presenter.
        if(translatePresenter!=null) {
            translatePresenter.onDetach();
        }
    }

    @Override
    protected void setListeners(@Nullable Bundle savedInstanceState) {
        // DONE is the only action the two editor listeners below handle. Any other IME action
        // falls through and returns false, so the system handles it as usual.
        editInputSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editInputYourTranslate.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text switches the right-side controls to the inputted set and hides
                // the favourite star until the next ActionSearch shows it again. Clearing the text
                // brings back the input controls but leaves the star hidden.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    layoutControlRightInput.setVisibility(View.GONE);
                    layoutControlRightInputted.setVisibility(View.VISIBLE);
                    layoutBtnStart.setVisibility(View.GONE);
                } else {
                    layoutControlRightInput.setVisibility(View.VISIBLE);
                    layoutControlRightInputted.setVisibility(View.GONE);
                }
                // The speak controls are hidden on every edit, so they never act on text that has
                // not been searched. ActionSearch, showReceider and the language popup show them
                // again.
                speakInput.setVisibility(View.GONE);
                layoutSpeakEn.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editInputSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                // A full-screen ad is shown only when UtilRandom.random(0, 9) returns 0. The
                // search then runs whether or not the ad appeared.
                if (UtilRandom.random(0, 9) == 0) {
                    showAdModFullScreen();
                }
                ActionSearch();
                return true;
            }
            return false;
        });

        editInputYourTranslate.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // A user's own translation is saved only when both the query and the translation
                // are non-empty. It is stored on the same translateModel, so it keeps the id and
                // language type set by the last ActionSearch.
                if (!TextUtils.isEmpty(editInputSearch.getText()) && !TextUtils.isEmpty(editInputYourTranslate.getText())) {
                    translateModel.setTextTranslate(editInputSearch.getText().toString());
                    translateModel.setResultYourTranslate(editInputYourTranslate.getText().toString());
                    if (translatePresenter != null) {
                        translatePresenter.addWordHistory(translateModel);
                    }
                }
                // Focus and keyboard are dropped even when nothing was saved, so DONE always
                // closes the field.
                editInputYourTranslate.clearFocus();
                hideKeyBoard();
                return true;
            }

            return false;
        });

        // Checking the switch starts SearchService and closes the activity when the app or quick
        // search is bought. Otherwise it opens the purchase dialog, whose close button turns the
        // switch back off. Unchecking the switch stops SearchService, including when the dialog
        // unchecks it.
        swQuickSearch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!isPurchased()) {
                    if (!isQuickSearchPurchased()) {
                        showDialogQuickSearch();
                    } else {
                        startService(new Intent(getApplicationContext(), SearchService.class));
                        finish();
                    }
                } else {
                    startService(new Intent(getApplicationContext(), SearchService.class));
                    finish();
                }

            } else {
                stopService(new Intent(getApplicationContext(), SearchService.class));
            }
        });

    }


    @Override
    protected void bind() {
        // A TranslateModel passed under Contants.NameExtra.WORDOBJECT is shown as a restored
        // entry, without a new search. The reminder-reduction prompt may follow.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TranslateModel translateModel = bundle.getParcelable(Contants.NameExtra.WORDOBJECT);
            if (translateModel != null) {
                showReceider(translateModel);
                showConfirmReminder();
            }

        }
    }

    @Override
    protected AdView setAdModView() {
        return (AdView) findViewById(R.id.aDViewMain); // can be null if AD view not used in your xml
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four known items always report the click as handled. Any other item is passed to
        // super and its result is returned.
        int id = item.getItemId();
        boolean result = true;
        switch (id) {
            case R.id.itemfavorite:
                Intent intent = new Intent(this, BookmarkActivity.class);
                // A bookmark picked there comes back through onActivityResult under
                // Def.REQUEST_BOOKMARK.
                startActivityForResult(intent, Def.REQUEST_BOOKMARK);
                break;
            case R.id.itemOtherApp:
                Util.startOtherJalnotiaAppActivity(this);
                break;
            case R.id.itemAbout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.itemSetting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the OCR capture screen
        if (requestCode == Contants.CODE.RC_OCR_CAPTURE) {
            // OCR results are compared with CommonStatusCodes rather than Activity result codes. A
            // success without data shows ocr_failure. Any other code shows ocr_error with the
            // status name filled in.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The scanned text arrives under the extra key "String". Empty text is ignored
                    // without a message; otherwise it replaces the query and starts a search.
                    String resultScan = data.getStringExtra("String");
                    if (!TextUtils.isEmpty(resultScan)) {
                        editInputSearch.setText(resultScan);
                        editInputSearch.clearFocus();
                        ActionSearch();
                    }
                } else {
                    showToast(getString(R.string.ocr_failure));
                }
            } else {
                showToast(String.format(getString(R.string.ocr_error), CommonStatusCodes.getStatusCodeString(resultCode)));
            }
        } else {
            // Only non-OCR requests reach super before the switch below.
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case Contants.CODE.REQUEST_DOWNDATA:
                    // For REQUEST_DOWNDATA, any result other than RESULT_DOWN_OK closes the
                    // activity.
                    if (resultCode == Contants.CODE.RESULT_DOWN_OK) {

                    } else {
                        finish();
                    }
                    break;
                case Contants.CODE.MY_PERMISSIONS_REQUEST_SYSTEM_ALERT_WINDOW:
                    // SearchService is started after returning from the overlay settings screen
                    // opened by checkPermission, whatever the user chose there.
                    startService(new Intent(this, SearchService.class));
                    break;
                case 1234:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {

                        }
                    }

                    break;
                case Def.REQUEST_BOOKMARK:
                    // A bookmark is restored through showReceider, which sets the text, results
                    // and flags but runs no new search.
                    if (resultCode == Def.RESULT_BOOKMARK) {
                        if (data != null) {
                            TranslateModel translateModel = data.getParcelableExtra(Def.WORDOBJECT);
                            if (translateModel != null) {
                                showReceider(translateModel);
                            }
                        }

                    }
                    break;
                case SPEECH_RECOGNITION_CODE:
                    // Only the first recognizer result is used. It replaces the query, focus is
                    // cleared, and a search starts.
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String resultString = result.get(0);
                        if (!TextUtils.isEmpty(resultString)) {
                            editInputSearch.setText(resultString);
                            editInputSearch.clearFocus();
                            ActionSearch();
                        }
                    }
                    break;
            }
        }


    }

    /**
     * Screen positions are known only after layout, so they are re-read on every focus change,
     * both gained and lost. Until the first call, p and p2 are null and the flag taps do nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        int[] location2 = new int[2];
        imgLogoInput.getLocationOnScreen(location);
        imgLogoOutPut.getLocationOnScreen(location2);
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        p2 = new Point();
        p2.x = location2[0];
        p2.y = location2[1];

    }

    /**
     * Each language_codes entry is split on commas into a name and a code and paired by index with
     * flag_list. For example, an entry such as "English,en" at index 0 yields
     * LanguageModel(flag_list id 0, "English", "en").
     */
    private void initDataLanguage() {
        languageModels = new ArrayList<>();

        String[] itemLanguages = getResources().getStringArray(R.array.language_codes);
        TypedArray itemLogoFlags = getResources().obtainTypedArray(R.array.flag_list);
        for (int i = 0; i < itemLanguages.length; i++) {
            // Each entry needs at least one comma, or reading item[1] throws.
            String[] item = itemLanguages[i].split(",");
            languageModels.add(new LanguageModel(itemLogoFlags.getResourceId(i, 0), item[0], item[1]));

            // Both checks run on every row, so if the same code appears more than once, the last
            // matching row wins.
            if (item[1].equalsIgnoreCase(Util.getLanguageCodeFrom(this))) {
                resourceInput = itemLogoFlags.getResourceId(i, 0);
                nameFlagInput = item[0];
            }

            if (item[1].equalsIgnoreCase(Util.getLanguageCodeTo(this))) {
                resourceOutput = itemLogoFlags.getResourceId(i, 0);
                nameFlagOutput = item[0];
            }
        }
        // Releases the TypedArray once all resource ids have been copied out.
        itemLogoFlags.recycle();
    }



    /**
     * Splits a combined language type with Util.getLanguageTypeFrom and getLanguageTypeTo and
     * updates the source and target flag fields. It changes fields only and touches no views.
     */
    private void getLanguageByHistory(String languageId) {
        assert languageModels != null;
        for (LanguageModel model : languageModels) {
            if (model.getLanguageId().equalsIgnoreCase(Util.getLanguageTypeFrom(languageId))) {
                resourceInput = model.getLogoFlag();
                nameFlagInput = model.getLanguageName();
            }

            if (model.getLanguageId().equalsIgnoreCase(Util.getLanguageTypeTo(languageId))) {
                resourceOutput = model.getLogoFlag();
                nameFlagOutput = model.getLanguageName();
            }
        }
    }

    @Override
    protected void onStart() {
        // Requests the shared app list before the base onStart runs. getAppList skips the request
        // when the list already has entries.
        getAppList();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Forwards onStop to each of the six speak buttons, each behind a null guard.
        super.onStop();
        if (speakInput != null) {
            speakInput.onStop();
        }
        if (speakGoogle != null) {
            speakGoogle.onStop();
        }
        if (speakYandex != null) {
            speakYandex.onStop();
        }
        if (speakOffline != null) {
            speakOffline.onStop();
        }

        if (speakInputUk != null) {
            speakInputUk.onStop();
        }
        if (speakInputUs != null) {
            speakInputUs.onStop();
        }
    }

    @Override
    public void finish() {
        SharedPreferencesControl.setIsRunningApp(this, false);
        setServiceReminder24h();
        setNotificationScheduler(this);
        if (!Util.isConnectionAvailable(this)) {
            super.finish();
        } else {
            AppEntry appEntry = getAppEntryAdmod();
            // Order of choice: rating after more than NUM_ADS_APP_TO_RATING ads if the app is
            // unrated; else a promoted app that is not installed; else rating if still unrated;
            // else possibly a full-screen ad.
            if (ReferenceControl.getNumAdsApp(this) > Def.NUM_ADS_APP_TO_RATING && !ReferenceControl.isRatedApp(this)) {
                Intent intent = new Intent(this, RatingJalnotiaAppActivity.class);
                startActivity(intent);
            } else {
                if (appEntry != null) {
                    Intent intent = new Intent(this, AdmodJalnotiaAppActivity.class);
                    intent.putExtra("EXTRA_APP_ENTRY", appEntry);
                    startActivity(intent);
                } else {
                    if (!ReferenceControl.isRatedApp(this)) {
                        Intent intent = new Intent(this, RatingJalnotiaAppActivity.class);
                        startActivity(intent);
                    } else {
                        // The ad appears only when random(0, 9) returns a value above 4.
                        if (UtilRandom.random(0, 9) > 4) {
                            showAdModFullScreen();
                        }
                    }
                }
            }
            super.finish();
        }
    }

    /**
     * Fetches only while the shared DefJalnotiaApp.appList is empty. The Handler is built on the
     * thread running onStart, so the list is assigned there when the request completes.
     */
    private void getAppList() {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() <= 0) {
            WebserviceMess reqMessage = new WebserviceMess();
            reqMessage.setMessId(0);
            // THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks instead of queuing
            // it behind them on the serial default executor.
            new JalnotiaAppController(this, new Handler(new Handler.Callback() {
                @SuppressWarnings("unchecked")
                @Override
                public boolean handleMessage(Message msg) {
                    WebserviceMess ws = (WebserviceMess) msg.obj;
                    DefJalnotiaApp.appList = (ArrayList<AppEntry>) ws.getData();

                    return false;
                }
            }), reqMessage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns the first listed app that is not installed and whose stored counter, keyed by its
     * package name, is below 1. It returns null for a missing or empty list or when no entry
     * qualifies, and finish then falls through to rating or ads.
     */
    private AppEntry getAppEntryAdmod() {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() == 0) {
            return null;
        }
        for (AppEntry appEntry : DefJalnotiaApp.appList) {
            if (!Util.isAppInstall(this, appEntry.getStrpackage()) && ReferenceControl.getIntValue(this, appEntry.getStrpackage()) < 1) {
                return appEntry;
            }
        }
        return null;

    }

    /**
     * With RECORD_AUDIO already granted, or when a rationale should be shown, it launches the
     * recognizer directly. Otherwise it requests the permission under SPEECH_RECOGNITION_CODE and
     * returns without launching.
     */
    private void startSpeechToText() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                setSpeechToText();
            } else {
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                                SPEECH_RECOGNITION_CODE);
            }
        } else {
            setSpeechToText();
        }
    }

    private void setSpeechToText() {
        // Both the language preference and the language are the saved source code, so dictation
        // follows the selected input language. The free-form model allows whole phrases, and the
        // prompt comes from message_speak_now.
        Intent speechIntent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        speechIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                Util.getLanguageCodeFrom(this));

        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Util.getLanguageCodeFrom(this));
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.message_speak_now));
        // If no activity can handle speech recognition, the launch is dropped without any message.
        try {
            startActivityForResult(speechIntent, SPEECH_RECOGNITION_CODE);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Updates both flag images and their fields in one step. Callers pass the current value for
     * the side they are not changing.
     */
    private void setFlag(int rIn, int rOut) {
        imgLogoInput.setImageResource(rIn);
        imgLogoOutPut.setImageResource(rOut);
        resourceInput = rIn;
        resourceOutput = rOut;

    }

    /**
     * Language names act as hints: the source name on editInputSearch and the target name on
     * tvResultOffile.
     */
    private void setNameFlag(String tIn, String tOut) {
        editInputSearch.setHint(tIn);
        tvResultOffile.setHint(tOut);
        nameFlagInput = tIn;
        nameFlagOutput = tOut;

    }

    /**
     * p stays null until the first window focus change, so taps before that are ignored. MODE_INPUT
     * edits the source language.
     */
    @OnClick(R.id.img_icon_input)
    void OnClickLogoInput() {
        if (p != null) {
            showPopup(this, p, Def.MODE_INPUT);
        }
    }

    @OnClick(R.id.img_icon_output)
    void OnClickLogoOutPut() {
        // MODE_OUTPUT edits the target language. Taps are ignored until onWindowFocusChanged has
        // recorded p2.
        if (p2 != null) {
            showPopup(this, p2, Def.MODE_OUTPUT);
        }
    }

    @OnClick(R.id.layout_btn_hand_write)
    void OnClickHandWrite() {
        // Handwriting needs a network connection. The dialog gets the current source code on every
        // open, because the language may have changed since initDialogHandWrite.
        if (UtilNetwork.isConnected(this)) {
            if (handWriteDialog != null) {
                handWriteDialog.setLanguageCode(Util.getLanguageCodeFrom(getApplicationContext()));
                handWriteDialog.show();
            }
        } else {
            showToast(getResources().getString(R.string.network_not_connect));
        }
    }

    @OnClick(R.id.layout_btn_voice_input)
    void OnClickVoiceInput() {
        startSpeechToText();
    }

    @OnClick(R.id.layout_btn_exchange)
    void OnClickExchange() {
        // Swaps flags and names first. It then swaps the saved from/to codes, reading both before
        // writing either so that neither value is lost.
        YoYo.with(Techniques.Rotate)
                .duration(Def.DUR)
                .playOn(imgExchange);
        setFlag(resourceOutput, resourceInput);
        setNameFlag(nameFlagOutput, nameFlagInput);
        String languageInput = Util.getLanguageCodeFrom(this);
        String languageOutput = Util.getLanguageCodeTo(this);
        Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_FROM, languageOutput);
        Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_TO, languageInput);
        // The previous result becomes the new query: tvResultGoogle's text if it is non-empty,
        // otherwise tvResultYandex's text, which may itself be empty.
        String output;
        if (!TextUtils.isEmpty(tvResultGoogle.getText())) {
            output = tvResultGoogle.getText().toString();
        } else {
            output = tvResultYandex.getText().toString();
        }
        editInputSearch.setText(output);
        // The cursor moves to the end only for text under 100 characters; longer text keeps the
        // position set by setText. The search then runs in the new direction.
        if (output.length() < 100) {
            editInputSearch.setSelection(output.length());
        }
        ActionSearch();
    }

    @OnClick(R.id.btn_speak_input)
    void OnClickSpeakInut() {
        // Input speech uses the saved source code. The UK and US handlers below pass only the text
        // to their accent-specific methods.
        speakInput.playSpeak(editInputSearch.getText().toString(), Util.getLanguageCodeFrom(this));
    }

    @OnClick(R.id.btn_speak_input_uk)
    void OnClickSpeakInutUK() {
        speakInput.playSpeakUK(editInputSearch.getText().toString());
    }

    @OnClick(R.id.btn_speak_input_us)
    void OnClickSpeakInutUS() {
        speakInput.playSpeakUS(editInputSearch.getText().toString());
    }

    @OnClick(R.id.btn_speak_output_google)
    void OnClickSpeakOutputGoogle() {
        // Output buttons go through speakOutText, which skips empty text. Each one plays through
        // its own button with the saved target code.
        speakOutText(speakGoogle, tvResultGoogle.getText().toString(), Util.getLanguageCodeTo(this));
    }

    @OnClick(R.id.btn_speak_output_offline)
    void OnClickSpeakOutputOffilne() {
        speakOutText(speakOffline, tvResultOffile.getText().toString(), Util.getLanguageCodeTo(this));
    }

    @OnClick(R.id.btn_speak_output_yandex)
    void OnClickSpeakOutputYandex() {
        speakOutText(speakYandex, tvResultYandex.getText().toString(), Util.getLanguageCodeTo(this));
    }

    @OnClick(R.id.layout_btn_clear)
    void OnClickBtnClearInput() {
        // Emptying the text first makes hideCardView take its empty branch. hideCardView also
        // closes the keyboard, so showKeyBoard must come after it to reopen the keyboard on the
        // empty field.
        editInputSearch.setText("");
        hideCardView();
        showKeyBoard(editInputSearch);
        pbSearch.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_btn_start_input)
    void OnClickBtnStart() {
        setFavorite();
    }

    @OnClick(R.id.layout_link_translate)
    void OnClickBtnLinkTranslate() {
        Util.transEnglishWithDict(this, editInputSearch.getText().toString());
    }

    @OnClick(R.id.card_view_result_google)
    void OnClickTextGoogle() {
        // The tap reveals the stored result only when the free daily limit has been passed and no
        // purchase applies, and it shows an ad first. For example, at count 16 the card shows only
        // the hint until tapped. In every other case the text is already visible and the tap does
        // nothing.
        if (!isPurchased() && numTranslateGoogleToday > 15 && !isBuyTimeSearchPurchased()) {
            showAdModFullScreen();
            tvResultGoogle.setText(translateModel.getResultGoogleTranslate());
        }
    }

    @OnClick(R.id.card_view_result_naver)
    void OnClickTextNaver() {
        // Same rule as the tvResultGoogle card, using the tvResultNaver counter and purchase. The
        // stored result is HTML, rendered with the flags overload on API 24 and later.
        if (!isPurchased() && numTranslateNaverToday > 15 && !isBuyTimeSearchNaverPurchased()) {
            showAdModFullScreen();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvResultNaver.setText(Html.fromHtml(translateModel.getResultNaverTranslate(), Html.FROM_HTML_MODE_COMPACT));
            else
                tvResultNaver.setText(Html.fromHtml(translateModel.getResultNaverTranslate()));
        }
    }

    @OnClick(R.id.card_view_update_pro)
    void OnClickUpdatePro() {
        showDialogUpgradeApp();
    }

    @OnClick(R.id.btn_layout_buy_time_search)
    void OnClickUpdateTimeSearch() {
        showDialogTimeSearch();
    }

    @OnClick(R.id.btn_layout_buy_time_search_naver)
    void OnClickUpdateTimeSearchNaver() {
        showDialogTimeSearchNaver();
    }

    @OnClick(R.id.img_camera)
    void OnClickCamera() {
        // A full purchase or the camera purchase opens the scanner directly. Otherwise
        // showDialogCamera offers to buy or to use a limited number of free scans.
        if (!isPurchased()) {
            if (!ispCameraTranslatePurchased()) {
                showDialogCamera();
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        // Records in preferences that the camera was opened, then launches the scanner. Its text
        // returns to onActivityResult under RC_OCR_CAPTURE.
        SharedPreferencesControl.setOpenCamera(this, true);
        Intent intent = new Intent(this, OcrCaptureActivity.class);
        // Scanner options: autofocus on, flash off.
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, Contants.CODE.RC_OCR_CAPTURE);
    }

    /**
     * Toggles favourite state and the star. Removal needs a non-empty model id, which ActionSearch
     * sets. Adding passes the whole model. The model's own flag is updated in both branches, so
     * later history saves carry it.
     */
    private void setFavorite() {

        if (isFavorite) {
            imgStart.setImageResource(R.drawable.ic_star_off);
            if (translatePresenter != null && translateModel != null && !TextUtils.isEmpty(translateModel.getId())) {
                translatePresenter.removeWordFavorite(translateModel.getId());
            }
            isFavorite = false;
        } else {
            imgStart.setImageResource(R.drawable.ic_star_on);
            if (translatePresenter != null) {
                translatePresenter.addWordFavorite(translateModel);
            }
            isFavorite = true;

        }
        translateModel.setFavorite(isFavorite);

    }

    private void speakOutText(CustomButton btn, String text, String language) {
        if (!TextUtils.isEmpty(text)) {
            btn.playSpeak(text, language);
        }
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMeanWordByHistoryFinish(TranslateModel translateModel) {
        showMeanHistory(translateModel);
    }

    /**
     * Fills each card from a stored model: non-empty results slide in, and empty ones are cleared
     * and slide out. The own-translation card slides in either way so a translation can be typed.
     * The progress bar hides even when the model is null.
     */
    private void showMeanHistory(TranslateModel translateModel) {
        if (translateModel != null) {
            if (!TextUtils.isEmpty(translateModel.getResultGoogleTranslate())) {
                tvResultGoogle.setText(translateModel.getResultGoogleTranslate());
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardGoogle);
            } else {
                tvResultGoogle.setText("");
                YoYo.with(Techniques.SlideOutDown)
                        .duration(Def.DUR)
                        .playOn(cardGoogle);
            }

            if (!TextUtils.isEmpty(translateModel.getResultYandexTranslate())) {
                tvResultYandex.setText(translateModel.getResultYandexTranslate());
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardYandex);
            } else {
                tvResultYandex.setText("");
                YoYo.with(Techniques.SlideOutDown)
                        .duration(Def.DUR)
                        .playOn(cardYandex);
            }

            // tvResultGlosbe and tvResultNaver results are HTML. API 24 and later uses the
            // Html.fromHtml overload with FROM_HTML_MODE_COMPACT; older devices use the
            // one-argument form.
            if (!TextUtils.isEmpty(translateModel.getResultGlosbeTranslate())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvResultGlosbe.setText(Html.fromHtml(translateModel.getResultGlosbeTranslate(), Html.FROM_HTML_MODE_COMPACT));
                else
                    tvResultGlosbe.setText(Html.fromHtml(translateModel.getResultGlosbeTranslate()));

                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardGlosbe);
            } else {
                tvResultGlosbe.setText("");
                YoYo.with(Techniques.SlideOutDown)
                        .duration(Def.DUR)
                        .playOn(cardGlosbe);
            }

            // The own-translation card is always shown, so for an empty stored value it appears
            // with a blank field.
            if (!TextUtils.isEmpty(translateModel.getResultYourTranslate())) {
                editInputYourTranslate.setText(translateModel.getResultYourTranslate());
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardYourTranslate);
            } else {
                editInputYourTranslate.setText("");
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardYourTranslate);
            }

            if (!TextUtils.isEmpty(translateModel.getResultNaverTranslate())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvResultNaver.setText(Html.fromHtml(translateModel.getResultNaverTranslate(), Html.FROM_HTML_MODE_COMPACT));
                else
                    tvResultNaver.setText(Html.fromHtml(translateModel.getResultNaverTranslate()));
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardNaver);
            } else {
                tvResultNaver.setText("");
                YoYo.with(Techniques.SlideOutDown)
                        .duration(Def.DUR)
                        .playOn(cardNaver);
            }

            // The favourite state is applied before the swap, so showExistsWordInFavorite writes
            // it onto the outgoing translateModel. The assignment then installs the loaded model,
            // which already carries the same flag.
            showExistsWordInFavorite(translateModel.isFavorite());
            this.translateModel = translateModel;
        }
        pbSearch.setVisibility(View.GONE);
    }

    /**
     * A non-empty result is first recorded on translateModel with the current query text. Only
     * then does the purchase and limit check decide whether to show it, so a hidden result is
     * still stored for the card tap.
     */
    @Override
    public void showMeanWordByGoogleFinish(String model) {
        if (!TextUtils.isEmpty(model)) {
            translateModel.setTextTranslate(editInputSearch.getText().toString());
            translateModel.setResultGoogleTranslate(model);
            if (!isPurchased()) {

                if (!isBuyTimeSearchPurchased()) {
                    numTranslateGoogleToday++;
                    tvMaxNumTranslateGoogle.setText(numTranslateGoogleToday + "/15/day");
                    Util.saveToPrefs(this, "KEY_MAX_TRANSLATE_GOOGLE_A_DAY", numTranslateGoogleToday + "");
                    // Without any purchase, each result adds one and is saved. For example, a
                    // stored 15 becomes 16, the label reads 16/15/day, and only the show-translate
                    // hint appears. Up to 15 the text is shown directly.
                    if (numTranslateGoogleToday > 15) {
                        tvResultGoogle.setHint(R.string.btn_show_translate);
                    } else {
                        tvResultGoogle.setText(model);
                    }
                    btnBuyTimeSearch.setVisibility(View.VISIBLE);
                } else {
                    btnBuyTimeSearch.setVisibility(View.GONE);
                    tvMaxNumTranslateGoogle.setText("");
                    tvResultGoogle.setText(model);
                }

            } else {
                btnBuyTimeSearch.setVisibility(View.GONE);
                tvMaxNumTranslateGoogle.setText("");
                tvResultGoogle.setText(model);
            }

            // Every non-empty result is saved to history, even when the limit hides it. The same
            // model is saved again by each provider that answers.
            if (translatePresenter != null) {
                translatePresenter.addWordHistory(translateModel);
            }
            YoYo.with(Techniques.SlideInUp)
                    .duration(Def.DUR)
                    .playOn(cardGoogle);
        }
        // The progress bar hides on every callback, even for an empty result, so it disappears
        // when the first provider answers.
        pbSearch.setVisibility(View.GONE);
    }

    /**
     * The result is cleaned by plain text replacement. For example, ["hola"] loses its leading ["
     * and trailing "] and becomes hola. Any exception inside the block is swallowed, leaving the
     * card as it was.
     */
    @Override
    public void showMeanWordByYandexFinish(String model) {
        if (!TextUtils.isEmpty(model)) {

            try {
                String result = model.replace("[\"", "").replace("\"]", "");
                String wordInput = editInputSearch.getText().toString();
                translateModel.setTextTranslate(wordInput);
                translateModel.setResultYandexTranslate(result);
                tvResultYandex.setText(result);
                if (translatePresenter != null) {
                    translatePresenter.addWordHistory(translateModel);
                }
                YoYo.with(Techniques.SlideInUp)
                        .duration(Def.DUR)
                        .playOn(cardYandex);
            } catch (Exception ignored) {

            }
        }
        pbSearch.setVisibility(View.GONE);
    }

    /**
     * Stored raw on the model and rendered as HTML, then saved to history like the other
     * providers.
     */
    @Override
    public void showMeanWordByGlosbeFinish(String model) {
        if (!TextUtils.isEmpty(model)) {

            String wordInput = editInputSearch.getText().toString();
            translateModel.setTextTranslate(wordInput);
            translateModel.setResultGlosbeTranslate(model);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvResultGlosbe.setText(Html.fromHtml(model, Html.FROM_HTML_MODE_COMPACT));
            else
                tvResultGlosbe.setText(Html.fromHtml(model));
            if (translatePresenter != null) {
                translatePresenter.addWordHistory(translateModel);
            }
            YoYo.with(Techniques.SlideInUp)
                    .duration(Def.DUR)
                    .playOn(cardGlosbe);
        }

        pbSearch.setVisibility(View.GONE);
    }

    /**
     * Mirrors showMeanWordByGoogleFinish, using the tvResultNaver counter, its time-search
     * purchase and HTML rendering.
     */
    @Override
    public void showMeanWordByNaverFinish(String model) {
        if (!TextUtils.isEmpty(model)) {
            translateModel.setTextTranslate(editInputSearch.getText().toString());
            translateModel.setResultNaverTranslate(model);
            if (!isPurchased()) {

                if (!isBuyTimeSearchNaverPurchased()) {
                    numTranslateNaverToday++;
                    tvMaxNumTranslateNaver.setText(numTranslateNaverToday + "/15/day");
                    Util.saveToPrefs(this, "KEY_MAX_TRANSLATE_NAVER_A_DAY", numTranslateNaverToday + "");
                    // Passing 15 leaves only the show-translate hint; OnClickTextNaver later
                    // renders the stored HTML behind an ad.
                    if (numTranslateNaverToday > 15) {
                        tvResultNaver.setHint(R.string.btn_show_translate);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            tvResultNaver.setText(Html.fromHtml(model, Html.FROM_HTML_MODE_COMPACT));
                        else
                            tvResultNaver.setText(Html.fromHtml(model));
                    }
                    btnBuyTimeSearchNaver.setVisibility(View.VISIBLE);
                } else {
                    btnBuyTimeSearchNaver.setVisibility(View.GONE);
                    tvMaxNumTranslateNaver.setText("");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        tvResultNaver.setText(Html.fromHtml(model, Html.FROM_HTML_MODE_COMPACT));
                    else
                        tvResultNaver.setText(Html.fromHtml(model));
                }

            } else {
                btnBuyTimeSearch.setVisibility(View.GONE);
                tvMaxNumTranslateNaver.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tvResultNaver.setText(Html.fromHtml(model, Html.FROM_HTML_MODE_COMPACT));
                else
                    tvResultNaver.setText(Html.fromHtml(model));
            }

            if (translatePresenter != null) {
                translatePresenter.addWordHistory(translateModel);
            }
            YoYo.with(Techniques.SlideInUp)
                    .duration(Def.DUR)
                    .playOn(cardNaver);
        }
        pbSearch.setVisibility(View.GONE);
    }

    @Override
    public void showMeanWordByDbFinish(TranslateModel translateModel) {

    }

    /**
     * Reacts only when the device is offline: the offline field gets the no-network message, the
     * progress bar hides and the own-translation card slides out. Errors while online leave the
     * screen unchanged.
     */
    @Override
    public void showError(String s) {

        if (!UtilNetwork.isConnected(this)) {
            tvResultOffile.setText(getResources().getString(R.string.network_not_connect));
            pbSearch.setVisibility(View.GONE);
            YoYo.with(Techniques.SlideOutDown)
                    .duration(Def.DUR)
                    .playOn(cardYourTranslate);
        }


    }



    /**
     * Sets isFavorite, the star icon and the current model's flag together, so all three agree.
     */
    @Override
    public void showExistsWordInFavorite(boolean isExists) {
        isFavorite = isExists;
        if (isFavorite) {
            imgStart.setImageResource(R.drawable.ic_star_on);
        } else {
            imgStart.setImageResource(R.drawable.ic_star_off);
        }
        translateModel.setFavorite(isFavorite);
    }

    /**
     * Resets every result field and replaces translateModel, so ActionSearch must set the id and
     * language type after calling it. The progress bar appears only when there is text to search,
     * and in that case the own-translation card slides back in.
     */
    private void hideCardView() {
        tvResultGoogle.setText("");
        tvResultYandex.setText("");
        tvResultOffile.setText("");
        tvResultGlosbe.setText("");
        tvResultNaver.setText("");
        editInputYourTranslate.setText("");
        translateModel = new TranslateModel();
        YoYo.with(Techniques.SlideOutDown)
                .duration(Def.DUR)
                .playOn(cardGoogle);
        YoYo.with(Techniques.SlideOutDown)
                .duration(Def.DUR)
                .playOn(cardGlosbe);
        YoYo.with(Techniques.SlideOutDown)
                .duration(Def.DUR)
                .playOn(cardYandex);
        YoYo.with(Techniques.SlideOutDown)
                .duration(Def.DUR)
                .playOn(cardYourTranslate);
        YoYo.with(Techniques.SlideOutDown)
                .duration(Def.DUR)
                .playOn(cardNaver);
        hideKeyBoard();
        // An empty query means no search will follow, so the bar stays hidden.
        if (!TextUtils.isEmpty(editInputSearch.getText().toString())) {
            pbSearch.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(Def.DUR)
                    .playOn(cardYourTranslate);
        } else {
            pbSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the handwriting dialog once. It cannot be dismissed by touching outside, so its close
     * button (code 2) is the way out. Every text change it makes reruns ActionSearch, so results
     * follow the writing.
     */
    private void initDialogHandWrite() {
        handWriteDialog = new HandWriteDialog(this);
        handWriteDialog.setCanceledOnTouchOutside(false);
        handWriteDialog.setLanguageCode(Util.getLanguageCodeFrom(getApplicationContext()));
        handWriteDialog.setCallback(new HandWriteDialog.Callback() {
            @Override
            public void onButtonClicked(int buttonCode) {
                // Button codes: 1 removes the last character, 2 closes, and 3 adds a space. Any
                // other code is ignored.
                switch (buttonCode) {
                    case 1: // backspace
                        if (editInputSearch != null) {
                            String textCurrent = Util.removeLast(editInputSearch.getText().toString());
                            editInputSearch.setText(textCurrent);
                            if (textCurrent.length() < 100) {
                                editInputSearch.setSelection(textCurrent.length());
                            }
                            ActionSearch();
                        }
                        break;
                    case 2: // close
                        handWriteDialog.dismiss();
                        break;
                    case 3: // space
                        if (editInputSearch != null) {
                            editInputSearch.setText(editInputSearch.getText().toString() + " ");
                            ActionSearch();
                            if (editInputSearch.getText().length() < 100) {
                                editInputSearch.setSelection(editInputSearch.getText().length());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onClickResults(String s) {
                if (editInputSearch != null) {
                    // Recognised strokes are appended to the current query rather than replacing
                    // it. The cursor moves to the end only below 100 characters.
                    editInputSearch.setText(editInputSearch.getText().toString() + s);
                    ActionSearch();
                    if (editInputSearch.getText().length() < 100) {
                        editInputSearch.setSelection(editInputSearch.getText().length());
                    }
                }


            }
        });

    }

    /**
     * Shows the flag list in a full-screen, focusable PopupWindow offset 30 px right of and below
     * the tapped flag. For example, a flag at (40, 200) opens the popup at (70, 230). Picking a
     * language updates the flag, name and saved code for the side given by mode, then dismisses.
     */
    private void showPopup(final Activity context, Point p, final int mode) {
        // If R.id.popup exists in the activity, inflate attaches the list to it and returns that
        // group; otherwise it returns the inflated layout itself.
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_flag_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_flag);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Rebuilds the language list if it is missing, so the adapter always gets one.
        if (languageModels == null) {
            initDataLanguage();
        }
        FlagAdapter adapter = new FlagAdapter(context, languageModels) {
            @Override
            protected void onClickItem(LanguageModel languageModel) {
                showToast(languageModel.getLanguageName());
                if (mode == Def.MODE_INPUT) {
                    setFlag(languageModel.getLogoFlag(), resourceOutput);
                    setNameFlag(languageModel.getLanguageName(), nameFlagOutput);
                    Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_FROM, languageModel.getLanguageId());
                    // The speak controls change only when there is text: picking en shows the
                    // UK/US layout, and any other code shows the single button. A new language
                    // does not start a new search.
                    if (editInputSearch != null && !TextUtils.isEmpty(editInputSearch.getText())) {
                        if (languageModel.getLanguageId().equalsIgnoreCase("en")) {
                            layoutSpeakEn.setVisibility(View.VISIBLE);
                            speakInput.setVisibility(View.GONE);
                        } else {
                            layoutSpeakEn.setVisibility(View.GONE);
                            speakInput.setVisibility(View.VISIBLE);

                        }
                    }
                } else if (mode == Def.MODE_OUTPUT) {
                    setFlag(resourceInput, languageModel.getLogoFlag());
                    setNameFlag(nameFlagInput, languageModel.getLanguageName());
                    Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_TO, languageModel.getLanguageId());
                }
                popup.dismiss();
            }
        };
        layout.findViewById(R.id.btn_back).setOnClickListener(v -> popup.dismiss());
        recyclerView.setAdapter(adapter);
        // Uses raw screen coordinates, since Gravity.NO_GRAVITY anchors at the top-left of the
        // window.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

    }

    /**
     * Does nothing without a presenter. Otherwise it clears the cards, which also resets
     * translateModel, and then sets the fresh model's id and language type from the saved codes
     * and the text. Every provider result then lands on a correctly keyed model.
     */
    private void ActionSearch() {
        if (translatePresenter != null) {
            hideCardView();
            String from = Util.getLanguageCodeFrom(this);
            String to = Util.getLanguageCodeTo(this);
            String wordInput = editInputSearch.getText().toString();
            // The word id combines the input text with this language type, so the same text in
            // another language pair gets a different key.
            String languageType = Util.getLanguageType(from, to);
            String wordId = Util.getPrimaryKey(wordInput, languageType);
            translateModel.setId(wordId);
            translateModel.setLanguageType(languageType);
            layoutBtnStart.setVisibility(View.VISIBLE);
            if (from.equalsIgnoreCase("en")) {
                layoutSpeakEn.setVisibility(View.VISIBLE);
                speakInput.setVisibility(View.GONE);
                // For English input, the dictionary link shows only for a single token when split
                // on one space. "a b" hides it, "a" shows it, and an empty query also counts as
                // one token.
                if (wordInput.split(" ").length <= 1) {
                    btnLinkTranslate.setVisibility(View.VISIBLE);
                } else {
                    btnLinkTranslate.setVisibility(View.GONE);
                }
            } else {
                layoutSpeakEn.setVisibility(View.GONE);
                speakInput.setVisibility(View.VISIBLE);
                btnLinkTranslate.setVisibility(View.GONE);
            }
            if (translatePresenter != null) {
                translatePresenter.actionSearch(wordInput, from, to);
                translatePresenter.checkExistsItemFromDb(wordId);
            }
        }

    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
     */
    private void showKeyBoard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Stops a running Reminder24hService before starting it again, so each call restarts it.
     */
    private void setServiceReminder24h() {
        if (Util.IsMyServiceRunning(this, Reminder24hService.class)) {
            stopService(new Intent(this, Reminder24hService.class));
        }
        startService(new Intent(this, Reminder24hService.class));
    }

    /**
     * Static, so only a Context is needed. It starts ReminderService when reminders are on, then
     * arms a daily RTC_WAKEUP alarm that sends a broadcast for AutoStartService.
     */
    public static void setNotificationScheduler(Context context) {
        setServiceReminder(context);
        Log.e("debug", "start AlarmManager");

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AutoStartService.class);
        // FLAG_CANCEL_CURRENT with the fixed request code 999999 replaces any earlier alarm
        // intent, so repeated calls keep a single schedule.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 999999, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        int[] startTime = SharedPreferencesControl.getStartTimeToArray(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With a stored start time, the first trigger is today at that hour and minute plus 30
        // seconds; for example, {8, 15} gives 08:15:30. An empty array keeps the current moment. A
        // time already past today makes AlarmManager fire right away and then daily.
        if (startTime.length > 0) {
            calendar.set(Calendar.HOUR_OF_DAY, startTime[0]);
            calendar.set(Calendar.MINUTE, startTime[1]);
            calendar.set(Calendar.SECOND, 30);
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,

                calendar.getTimeInMillis(),

                AlarmManager.INTERVAL_DAY, alarmIntent);

    }

    /**
     * Starts ReminderService only when reminders are enabled and it is not already running.
     */
    private static void setServiceReminder(Context context) {
        if (SharedPreferencesControl.getStateReminder(context)) {
            if (!Util.IsMyServiceRunning(context, ReminderService.class)) {
                context.startService(new Intent(context, ReminderService.class));
            }
        }
    }

    /**
     * Restores a stored model: its text, its results, the flags and saved codes for both halves of
     * its language type, and the matching speak controls. Unlike ActionSearch, it runs no new
     * search.
     */
    private void showReceider(TranslateModel translateModel) {
        // Setting the text triggers the TextWatcher, which hides the speak controls. The
        // visibility set at the end of this method therefore wins.
        editInputSearch.setText(translateModel.getTextTranslate());
        showMeanHistory(translateModel);
        assert languageModels != null;
        String languageFrom = Util.getLanguageTypeFrom(translateModel.getLanguageType());
        for (LanguageModel l : languageModels) {
            if (l.getLanguageId().equalsIgnoreCase(languageFrom)) {
                resourceInput = l.getLogoFlag();
                nameFlagInput = l.getLanguageName();
                imgLogoInput.setImageResource(resourceInput);
                editInputSearch.setHint(nameFlagInput);
                Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_FROM, l.getLanguageId());
            }
            if (l.getLanguageId().equalsIgnoreCase(Util.getLanguageTypeTo(translateModel.getLanguageType()))) {
                resourceOutput = l.getLogoFlag();
                nameFlagOutput = l.getLanguageName();
                imgLogoOutPut.setImageResource(resourceOutput);
                tvResultOffile.setHint(nameFlagOutput);
                Util.saveToPrefs(getApplicationContext(), Def.KEY_WORD_TO, l.getLanguageId());
            }
        }
        if (languageFrom.equalsIgnoreCase("en")) {
            layoutSpeakEn.setVisibility(View.VISIBLE);
            speakInput.setVisibility(View.GONE);
        } else {
            layoutSpeakEn.setVisibility(View.GONE);
            speakInput.setVisibility(View.VISIBLE);

        }
        layoutBtnStart.setVisibility(View.VISIBLE);
    }

    private void showDialogUpgradeApp() {
        Dialog dialog = new Dialog(this);
        // requestFeature must be called before setContentView, or Android throws. Together with
        // FLAG_FULLSCREEN it gives an untitled, full-screen dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_buy_app);
        dialog.findViewById(R.id.btnCloseBuyApp).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_buy_app).setOnClickListener(view -> {
            purchaseApp();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Offers the quick-search purchase and, while the stored free count is at most 15, a free use
     * labelled with the uses left. For example, count 12 appends " (3)", count 15 still shows "
     * (0)", and count 16 hides the button.
     */
    private void showDialogQuickSearch() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_buy_quick_search);
        dialog.findViewById(R.id.btnCloseBuyQuickSearch).setOnClickListener(view -> {
            // Unchecking the switch fires its listener's off branch, which stops SearchService.
            swQuickSearch.setChecked(false);
            dialog.dismiss();

        });
        dialog.findViewById(R.id.btn_buy_quick_search).setOnClickListener(view -> {
            purchaseQuickSearch();
            dialog.dismiss();
        });

        Button usingFree = (Button) dialog.findViewById(R.id.btn_using_free);
        int limitSearch = SharedPreferencesControl.getNumberSearch(this);
        if (limitSearch > 15) {
            usingFree.setVisibility(View.GONE);
        } else {
            usingFree.setText(usingFree.getText() + " (" + (15 - limitSearch) + ")");
            usingFree.setVisibility(View.VISIBLE);
        }

        // A free use checks overlay permission (which starts SearchService or opens settings),
        // counts the use, and closes the activity.
        usingFree.setOnClickListener(view -> {
            checkPermission();
            SharedPreferencesControl.setNumberSearch(this, limitSearch + 1);
            dialog.dismiss();
            finish();
        });

        dialog.show();

    }

    /**
     * Same layout and counting as the quick-search dialog, using the camera counter. A free use
     * counts the scan and opens the scanner before the dialog closes.
     */
    private void showDialogCamera() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_buy_camera);
        dialog.findViewById(R.id.btnCloseBuyCamera).setOnClickListener(view -> {
            dialog.dismiss();

        });
        dialog.findViewById(R.id.btn_buy_camera).setOnClickListener(view -> {
            purchaseCameraTranslate();
            dialog.dismiss();
        });

        Button usingFree = (Button) dialog.findViewById(R.id.btn_using_free);
        int limitSearch = SharedPreferencesControl.getNumberCamera(this);
        // Free scans stay available while the stored count is at most 15. The label shows 15 minus
        // the count.
        if (limitSearch > 15) {
            usingFree.setVisibility(View.GONE);
        } else {
            usingFree.setText(usingFree.getText() + " (" + (15 - limitSearch) + ")");
            usingFree.setVisibility(View.VISIBLE);
        }

        usingFree.setOnClickListener(view -> {
            SharedPreferencesControl.setNumberCamera(this, limitSearch + 1);
            startCamera();
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Purchase dialog for the tvResultGoogle daily limit.
     */
    private void showDialogTimeSearch() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_buy_times_search_google);
        dialog.findViewById(R.id.btnCloseBuyTimeSeach).setOnClickListener(view -> {
            dialog.dismiss();

        });
        dialog.findViewById(R.id.btn_buy_times_search).setOnClickListener(view -> {
            purchaseBuyTimeSearch();
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Same dialog and view ids as showDialogTimeSearch, with the tvResultNaver layout and
     * purchase.
     */
    private void showDialogTimeSearchNaver() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_buy_times_search_naver);
        dialog.findViewById(R.id.btnCloseBuyTimeSeach).setOnClickListener(view -> {
            dialog.dismiss();

        });
        dialog.findViewById(R.id.btn_buy_times_search).setOnClickListener(view -> {
            purchaseBuyTimeSearchNaver();
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * On API 23 and later without overlay permission, opens the system overlay settings for this
     * package, and onActivityResult starts SearchService on return. Otherwise it starts
     * SearchService at once.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, Contants.CODE.MY_PERMISSIONS_REQUEST_SYSTEM_ALERT_WINDOW);
            } else {
                startService(new Intent(this, SearchService.class));
            }
        } else {
            startService(new Intent(this, SearchService.class));
        }
    }

    /**
     * Saves the copy state as on, then stops a running CopySearch before starting it, so each call
     * restarts it.
     */
    private void startServiceCopy() {
        SharedPreferencesControl.setStateCopy(getApplication(), true);
        if (Util.IsMyServiceRunning(this, CopySearch.class))
            getApplication().stopService(new Intent(this, CopySearch.class));
        getApplication().startService(new Intent(this, CopySearch.class));
    }

    /**
     * Asks at most once, and only when the reminder count is exactly 60, reminders are on and the
     * prompt has not been shown. Either answer marks it as shown. The right button also lowers the
     * count to 15.
     */
    private void showConfirmReminder() {
        if (SharedPreferencesControl.getNumberReminder(this) == 60 && !SharedPreferencesControl.getShowConfirmReminder(this) && SharedPreferencesControl.getStateReminder(this)) {
            ConfirmDialog.MessageBuilder builder = new ConfirmDialog.MessageBuilder(this);
            builder.setTitleText(getString(R.string.title_reduce_remember));
            builder.setMessage(getString(R.string.confirm_reduce_remember));
            builder.setRightButton(R.string.string_here, () -> {
                SharedPreferencesControl.setShowConfirmReminder(this, true);
                SharedPreferencesControl.setNumberReminder(this, 15);
            });
            builder.setLeftButton(R.string.string_no, () -> {
                SharedPreferencesControl.setShowConfirmReminder(this, true);
            });
            builder.build().show();
        }
    }

}
