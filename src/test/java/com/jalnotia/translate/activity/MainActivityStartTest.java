/*
 * Builds the main screen with nothing stored beforehand and checks its starting state: English to
 * Vietnamese flags and hints, both daily counters at 0 of 15, the upgrade card shown, the
 * quick-search switch present, and a settings item in the options menu. Nothing is clicked.
 */
package com.jalnotia.translate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.translate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startShowsDefaultLanguagesCountersAndUpgradeCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ImageView flagIn = activity.findViewById(R.id.img_icon_input);
        ImageView flagOut = activity.findViewById(R.id.img_icon_output);
        assertEquals(R.drawable.flag_en, shadowOf(flagIn.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.flag_vi, shadowOf(flagOut.getDrawable()).getCreatedFromResId());
        assertEquals("English", ((EditText) activity.findViewById(R.id.edit_input_search)).getHint().toString());
        assertEquals("Vietnamese", ((TextView) activity.findViewById(R.id.tv_result_offline)).getHint().toString());
        // Both counters start at 0 against a limit of 15 a day.
        assertEquals("0/15/day", ((TextView) activity.findViewById(R.id.tv_max_num_translate_google)).getText().toString());
        assertEquals("0/15/day", ((TextView) activity.findViewById(R.id.tv_max_num_translate_naver)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_update_pro).getVisibility());
        assertNotNull(activity.findViewById(R.id.sw_quick_search));

        // A RoboMenu is passed to onCreateOptionsMenu so the inflated items can be looked up
        // without an action bar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.itemSetting));
    }
}
