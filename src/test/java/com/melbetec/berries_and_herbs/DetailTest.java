/*
 * Opens detail screens the same way a user reaches them and checks what they show. The toolbar
 * title and subtitle come from the catalogue arrays. The photo resource is read from the view
 * background. The counter reads "n  из  m", and each tap on the photo steps to the next photo and
 * wraps after the last. Notes are stored per plant under a key, and saving happens only through
 * the dialog's positive button. The text size chosen in TextSizeActivity reaches the description
 * after the berry screen resumes.
 */
package com.melbetec.berries_and_herbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The detail screens: title, photo and counter, paging, notes, text size and the back arrow.
public class DetailTest extends AppTestBase {

    /**
     * Returns the controller, not the activity, so a test can pause and resume the berry screen.
     */
    static ActivityController<ActivityEdible> openBerry(int row) {
        ActivityMain main = startMain();
        clickRow((ListView) main.findViewById(R.id.listViewEdible), row);
        return startNext(main, ActivityEdible.class);
    }

    static ActivityHerbs openHerb(int row) {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_herbs);
        clickRow((ListView) main.findViewById(R.id.listViewHerbs), row);
        return startNext(main, ActivityHerbs.class).get();
    }

    /**
     * The photos are set as the view's background, so the shadow of the background drawable gives
     * the resource it was created from.
     */
    static int photoRes(ImageView photo) {
        return shadowOf(photo.getBackground()).getCreatedFromResId();
    }

    @Test
    public void berryScreenShowsTitleLatinNameFirstPhotoAndDescriptionWithoutBanner() {
        ActivityEdible berry = openBerry(9).get();
        Toolbar toolbar = (Toolbar) berry.findViewById(R.id.toolbar);

        assertEquals(array(berry, R.array.array_edible_titles)[9], toolbar.getTitle());
        assertEquals(array(berry, R.array.array_edible_description)[9], toolbar.getSubtitle());
        // Berry row 9 starts on its first photo, and the counter shows 5 photos.
        assertEquals(R.mipmap.grape1, photoRes((ImageView) berry.findViewById(R.id.ivBerryPhoto)));
        assertEquals("1  из  5", ((TextView) berry.findViewById(R.id.tvPhotoNumber)).getText().toString());
        assertEquals(berry.getString(R.string.vinograd_description),
                ((TextView) berry.findViewById(R.id.tvBerryDescription)).getText().toString());
        // The berry detail layout has no banner view.
        assertNull(berry.findViewById(R.id.adViewFragmentDescriptionEdible));

        shadowOf(berry).clickMenuItem(android.R.id.home);
        assertTrue(berry.isFinishing());
    }

    @Test
    public void tappingThePhotoStepsThroughThePlantsPhotosAndWraps() {
        ActivityEdible berry = openBerry(0).get();
        ImageView photo = (ImageView) berry.findViewById(R.id.ivBerryPhoto);
        TextView counter = (TextView) berry.findViewById(R.id.tvPhotoNumber);
        photo.performClick();
        // Each tap moves one photo on; the fifth tap wraps from 5 back to 1.
        assertEquals(R.mipmap.apricot2, photoRes(photo));
        assertEquals("2  из  5", counter.getText().toString());
        photo.performClick();
        photo.performClick();
        photo.performClick();
        assertEquals("5  из  5", counter.getText().toString());
        photo.performClick();
        assertEquals(R.mipmap.apricot1, photoRes(photo));
        assertEquals("1  из  5", counter.getText().toString());

        // Herb row 1 has three photos: two taps reach the third, and a third tap wraps to the
        // first.
        ActivityHerbs herb = openHerb(1);
        ImageView herbPhoto = (ImageView) herb.findViewById(R.id.ivHerbPhoto);
        TextView herbCounter = (TextView) herb.findViewById(R.id.tvPhotoNumber);
        assertEquals("1  из  3", herbCounter.getText().toString());
        herbPhoto.performClick();
        herbPhoto.performClick();
        assertEquals(R.mipmap.altey3, photoRes(herbPhoto));
        herbPhoto.performClick();
        assertEquals(R.mipmap.altey1, photoRes(herbPhoto));
        assertEquals("1  из  3", herbCounter.getText().toString());
    }

    static AlertDialog openNotes(android.app.Activity activity) {
        chooseMenuItem(activity, R.id.action_notes);
        // The newest dialog is the one the notes item just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void notesAreSavedBySaveAndKeptByCancel() {
        ActivityHerbs herb = openHerb(40);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(herb);

        AlertDialog dialog = openNotes(herb);
        // The dialog edits the activity's noteEditText field, so the test types into it directly.
        herb.noteEditText.setText("собрать в июне");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The note is stored under "note_herb_" plus the herb's row, here 40.
        assertEquals("собрать в июне", sp.getString("note_herb_40", null));

        dialog = openNotes(herb);
        // Reopening the dialog preloads the saved note.
        assertEquals("собрать в июне", herb.noteEditText.getText().toString());
        herb.noteEditText.setText("");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button leaves the stored note alone even though the field was emptied.
        assertEquals("собрать в июне", sp.getString("note_herb_40", null));
    }

    /**
     * getTextSize returns pixels, so expected sp sizes are converted with the display metrics.
     */
    static float sp(android.app.Activity activity, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                activity.getResources().getDisplayMetrics());
    }

    @Test
    public void theChosenTextSizeIsStoredAndUsedOnReturn() {
        ActivityController<ActivityEdible> controller = openBerry(3);
        ActivityEdible berry = controller.get();
        TextView description = (TextView) berry.findViewById(R.id.tvBerryDescription);
        // With no stored preference the description uses 14 sp.
        assertEquals(sp(berry, 14), description.getTextSize(), 0.01);

        chooseMenuItem(berry, R.id.action_text_size);
        // Pausing before the next screen starts mirrors leaving the berry screen; the later resume
        // makes it read the preference again.
        controller.pause();
        TextSizeActivity textSize = startNext(berry, TextSizeActivity.class).get();
        SeekBar seekBar = (SeekBar) textSize.findViewById(R.id.sbTextSize);
        // Starting from size 14, which is progress 4, adding 6 gives progress 10, so the size
        // becomes 20.
        seekBar.setProgress(seekBar.getProgress() + 6);
        // The slider commits on every change, so the value is readable at once.
        assertEquals(20f, PreferenceManager.getDefaultSharedPreferences(berry)
                .getFloat("saved_descr_text_size", 0), 0);
        assertEquals(sp(berry, 20), ((TextView) textSize.findViewById(R.id.tvTextSizeSample)).getTextSize(), 0.01);
        shadowOf(textSize).clickMenuItem(android.R.id.home);
        assertTrue(textSize.isFinishing());

        controller.resume();
        idle();
        assertEquals(sp(berry, 20), description.getTextSize(), 0.01);
        // The photo description follows at one size below the description: 19 for 20.
        assertEquals(sp(berry, 19),
                ((TextView) berry.findViewById(R.id.tvPhotoDescription)).getTextSize(), 0.01);
    }
}
