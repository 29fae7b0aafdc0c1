/*
 * Builds an about screen inside an activity: with creates the helper, init applies the app theme,
 * and loadAbout builds the about view and adds it to the layout. Its links and actions open pages,
 * email, sharing and feedback, and the remove-ads action goes to the listener given at creation.
 * Email and feedback subjects and bodies are filled in with the app version from getSubject and
 * the device details from getContent.
 */
package com.jalnotia.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnotia.translate.R;
import com.vansuita.materialabout.builder.AboutBuilder;
import com.vansuita.materialabout.views.AboutView;

import java.text.DecimalFormat;

public class AboutHelper {
    private Activity activity;
    /**
     * Applied by init; Android uses an activity theme set through setTheme only for views inflated
     * after the call.
     */
    private static int theme = R.style.AppTheme;
    private OnClickRemoveAds listener;

    private AboutHelper(Activity activity, OnClickRemoveAds onClickRemoveAds) {
        this.activity = activity;
        this.listener = onClickRemoveAds;
    }

    public static AboutHelper with(Activity activity, OnClickRemoveAds onClickRemoveAds) {
        return new AboutHelper(activity, onClickRemoveAds);
    }

    /**
     * init
     */
    public AboutHelper init() {
        activity.setTheme(theme);
        return this;
    }

    /**
     * load about
     */
    public void loadAbout() {
        // Needs a FrameLayout with id about in the activity's current layout; the built view is
        // added into it.
        FrameLayout flHolder = (FrameLayout) activity.findViewById(R.id.about);

        AboutBuilder builder = AboutBuilder.with(activity)
                .setAppIcon(R.mipmap.ic_launcher)
                .setAppName(R.string.app_name)
                .setPhoto(R.drawable.ic_logo_jalnotia)
                .setCover(R.mipmap.profile_cover)
                .setLinksAnimated(true)
                .setDividerDashGap(13)
                .setName("Example Studio")
                .setSubTitle("Mobile Developer")
                .setLinksColumnsCount(3)
                .addGooglePlayStoreLink("DEVELOPER_ID_PLACEHOLDER")
                .addLink(R.mipmap.facebook, R.string.facebook, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.gotoJalnotiaFanpageFB(activity);
                    }
                })
                .addAndroidLink("https://play.google.com/store/search?q=examplestudio&c=apps")
                .addLink(R.mipmap.youtube, R.string.youtube, "https://www.youtube.com/channel/CHANNEL_ID_PLACEHOLDER")
                .addEmailLink("contact@studio.example", getSubject(), getContent())
                .addGooglePlusLink("GOOGLE_PLUS_ID_PLACEHOLDER")
                .addFiveStarsAction()
                .setVersionNameAsAppSubTitle()
                .addAction(R.mipmap.google_play_store, R.string.title_other_app, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.startOtherJalnotiaAppActivity(activity);
                    }
                })
                .addUpdateAction()
                .setActionsColumnsCount(2)
                .addFeedbackAction("contact@studio.example", getSubject(), getContent())
                .addShareAction(R.string.app_name)
                .addAction(R.drawable.ic_apple, R.string.share_app_ios, shareThisApp(activity.getResources().getString(R.string.share_app_ios),
                        "https://itunes.apple.com/developer/idDEVELOPER_ID_PLACEHOLDER"))
                .addRemoveAdsAction(v -> {
                    // With no listener the remove-ads action does nothing.
                    if (listener != null)
                        listener.removeAds();
                })
                .setWrapScrollView(true)
                .setShowAsCard(true);

        AboutView view = builder.build();
        flHolder.addView(view);
    }

    /**
     * Returns the app name and version name, such as "Name - Android 1.2", or an empty string when
     * the package lookup fails.
     */
    public String getSubject() {
        String s = "";
        PackageInfo pinfo;
        try {
            pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return s;
        }
        return activity.getResources().getString(R.string.app_name) + " - Android " + pinfo.versionName;
    }

    public String getContent() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Width and height in inches come from pixels divided by dots per inch on each axis, and
        // the diagonal from their squares: 1080x1920 at 480 dpi gives 2.25 and 4 inches, so
        // sqrt(5.0625 + 16) is about 4.59.
        double x = Math.pow(width / displaymetrics.xdpi, 2);
        double y = Math.pow(height / displaymetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        // At most two decimals with trailing zeros dropped, so 5.0 prints as 5 and 4.589 as 4.59.
        DecimalFormat df = new DecimalFormat("###.##");
        return "Device Name: " + Util.getDeviceName() + "\n" +
                "Screen: " + width + "x" + height + " (" + df.format(screenInches) + ")" + "\n" +
                "OS version: " + Build.VERSION.RELEASE + "\n" +
                "LanguageModel: " + Util.getLanguageCodeTo(activity) + "\n" + "----------" + "\n\n";
    }

    /**
     * Plain-text send intent with the given subject and text; it is only built here, not started.
     */
    public Intent shareThisApp(String subject, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        return sendIntent;
    }

    /**
     * Implemented by the caller to act when the remove-ads action is tapped.
     */
    public interface OnClickRemoveAds {
        void removeAds();
    }
}
