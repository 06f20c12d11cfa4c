/*
 * The heart in each detail toolbar toggles a per-plant flag in the default shared preferences,
 * swaps the white outline icon for the red one, and shows a toast. The favorites section on the
 * main screen groups edible plants first, then herbs, then inedible ones, ordered by catalogue
 * index within each group rather than by when they were added. Rows open the right detail screen
 * with the catalogue index. Clearing asks for confirmation only when the list has entries, and it
 * empties the list.
 */
package com.melbetec.berries_and_herbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The heart in the detail screens and the favorites section.
public class FavoritesTest extends AppTestBase {

    static MenuItem heart(Activity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite);
    }

    static int iconRes(MenuItem item) {
        // Reads the resource the icon drawable was created from, which tells the white and red
        // hearts apart.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    static ListView openFavorites(ActivityMain main) {
        chooseMenuItem(main, R.id.action_favorite);
        return (ListView) main.findViewById(R.id.lvFavorite);
    }

    @Test
    public void theHeartTogglesAndTheSectionListsEdibleThenHerbThenInedible() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_inedible);
        clickRow((ListView) main.findViewById(R.id.listViewInedible), 2);
        ActivityInedible inedible = startNext(main, ActivityInedible.class).get();
        // The white outline means not a favorite and the red outline means a favorite.
        assertEquals(R.mipmap.ic_favorite_outline_white_24dp, iconRes(heart(inedible)));
        chooseMenuItem(inedible, R.id.action_favorite);
        assertEquals(R.mipmap.ic_favorite_outline_red_24dp, iconRes(heart(inedible)));
        assertEquals(inedible.getString(R.string.favorite_add), ShadowToast.getTextOfLatestToast());

        chooseMenuItem(main, R.id.action_herbs);
        clickRow((ListView) main.findViewById(R.id.listViewHerbs), 5);
        chooseMenuItem(startNext(main, ActivityHerbs.class).get(), R.id.action_favorite);

        chooseMenuItem(main, R.id.action_edible);
        clickRow((ListView) main.findViewById(R.id.listViewEdible), 10);
        ActivityEdible berry = startNext(main, ActivityEdible.class).get();
        chooseMenuItem(berry, R.id.action_favorite);
        // The main screen still exists behind the detail screens, so its list can be clicked
        // again.
        clickRow((ListView) main.findViewById(R.id.listViewEdible), 3);
        chooseMenuItem(startNext(main, ActivityEdible.class).get(), R.id.action_favorite);

        ListView favorites = openFavorites(main);
        // The order of adding was inedible 2, herb 5, edible 10, edible 3; the rows check that the
        // section shows edible 3, edible 10, herb 5, then inedible 2.
        assertEquals(4, favorites.getCount());
        assertEquals(array(main, R.array.array_edible_titles)[3], rowText(favorites, 0, R.id.tvListTitle));
        assertEquals(array(main, R.array.array_edible_titles)[10], rowText(favorites, 1, R.id.tvListTitle));
        assertEquals(array(main, R.array.array_herbs_titles)[5], rowText(favorites, 2, R.id.tvListTitle));
        assertEquals(array(main, R.array.array_inedible_titles)[2], rowText(favorites, 3, R.id.tvListTitle));

        clickRow(favorites, 1);
        // The extras carry catalogue indexes, not positions in the favorites list.
        assertEquals(10L, startNext(main, ActivityEdible.class).getIntent().getLongExtra("intent_list_item_id", -1));
        clickRow(favorites, 2);
        assertEquals(5L, startNext(main, ActivityHerbs.class).getIntent().getLongExtra("intent_list_item_id", -1));
        clickRow(favorites, 3);
        assertEquals(2L, startNext(main, ActivityInedible.class).getIntent().getLongExtra("intent_list_item_id", -1));

        // A second tap takes the berry out again.
        chooseMenuItem(berry, R.id.action_favorite);
        assertEquals(R.mipmap.ic_favorite_outline_white_24dp, iconRes(heart(berry)));
        assertEquals(berry.getString(R.string.favorite_remove), ShadowToast.getTextOfLatestToast());
        // The default is true, so false means the key is written as false rather than removed.
        // Edible plants use "favorite_" plus their index.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(berry).getBoolean("favorite_10", true));
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheSection() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Seeds the last edible (index 46) and the last herb (index 122) before the main screen
        // starts; herbs use the "favorite_herb_" prefix.
        sp.edit().putBoolean("favorite_46", true).putBoolean("favorite_herb_122", true).commit();
        ActivityMain main = startMain();
        ListView favorites = openFavorites(main);
        assertEquals(2, favorites.getCount());

        // The click goes through the activity, which passes action_clear on to super so the
        // favorites fragment handles it.
        shadowOf(main).clickMenuItem(R.id.action_clear);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Both flags end up stored as false, because a missing key would return the default true.
        assertFalse(sp.getBoolean("favorite_46", true));
        assertFalse(sp.getBoolean("favorite_herb_122", true));
        // The emptied section hides its list and shows its empty text.
        assertEquals(View.GONE, favorites.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvFavorite).getVisibility());
    }

    @Test
    public void anEmptySectionShowsItsTextAndClearingAsksNothing() {
        ActivityMain main = startMain();
        openFavorites(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvFavorite).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lvFavorite).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_clear);
        // An empty section opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // isShown also requires the text's parents to be visible, not just the view itself.
        assertTrue(main.findViewById(R.id.tvFavorite).isShown());
    }
}
