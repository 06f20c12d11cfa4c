/*
 * Shows one herb entry in a details screen: the herb's index arrives as a long extra in the
 * starting Intent, and picks a title and description from two parallel string-array resources for
 * the toolbar. The toolbar's internal title and subtitle views are reached by reflection so the
 * title can be resized and the subtitle made a one-line scrolling marquee. A single-page ViewPager
 * hosts the description fragment. Per-herb favourite flags and notes are kept in the default
 * SharedPreferences under keys built from the herb index, and the options menu reads and writes
 * them.
 */
package com.melbetec.berries_and_herbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ActivityHerbs extends AppCompatActivity implements FragmentDescriptionHerbs.OnFragmentDescriptionHerbsInteractionListener {

    /**
     * Built once in onCreate and handed to the ViewPager; it always reports exactly one page.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager viewPager;
    /**
     * Default SharedPreferences for the application context, assigned in onCreate;
     * onCreateOptionsMenu reads it, so the framework calling onCreate first is what keeps it
     * non-null there.
     */
    SharedPreferences preferences;
    /**
     * One editor obtained in onCreate and reused for every favourite and note write; each write is
     * followed by commit(), which saves synchronously on the calling thread.
     */
    SharedPreferences.Editor editor;

    /**
     * Recreated each time the notes dialog opens; the save listener reads this field, not a local,
     * so it always sees the box from the most recent dialog.
     */
    EditText noteEditText;
    /**
     * Holds the note loaded for the dialog, then the text entered when the user saves.
     */
    String noteStr;

    /**
     * Index of the herb being shown, from the Intent extra; it picks the array entries and is the
     * suffix of the preference keys, e.g. 7 gives "favorite_herb_7" and "note_herb_7".
     */
    int listItemId;

    // The toolbar keeps its subtitle view in a private field, so it is read via reflection
    public static TextView getToolBarSubTitleTextView(Toolbar toolbar){
        // getDeclaredField only searches the exact runtime class, so if the toolbar is a subclass
        // of Toolbar the lookup throws NoSuchFieldException and the method falls through to return
        // null.
        Class<?> toolbarClass = toolbar.getClass();
        try
        {
            Field subtitle = toolbarClass.getDeclaredField("mSubtitleTextView");
            // Lifts Java access checks on the private field so get() does not throw
            // IllegalAccessException.
            subtitle.setAccessible(true);
            return (TextView) subtitle.get(toolbar);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        // Reached only after an exception; callers must be ready for null, and onCreate handles it
        // by catching the NullPointerException.
        return null;
    }
    /**
     * Same reflective lookup as the subtitle helper, but for the toolbar's title view; it likewise
     * returns null when the field is missing or unreadable.
     */
    public static TextView getToolBarTitleTextView(Toolbar toolbar){
        Class<?> toolbarClass = toolbar.getClass();
        try
        {
            // The field is read as it stands, so if the toolbar has not created its title view yet
            // the result is null, not an exception.
            Field title = toolbarClass.getDeclaredField("mTitleTextView");
            title.setAccessible(true);
            return (TextView) title.get(toolbar);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the views with ids toolbar and container, which are looked up
        // below.
        setContentView(R.layout.activity_herbs);

        // The editor is taken right after the preferences so both are ready before any menu
        // callback can fire.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // The toolbar's text is set before setSupportActionBar so the action bar starts with the
        // herb's title and subtitle.
        Toolbar toolbar = findViewById(R.id.toolbar);

        Intent intent = getIntent();
        // The extra is read as a long and narrowed to int; a missing extra gives 0, so the first
        // herb is shown by default, and the cast keeps only the low 32 bits.
        listItemId = (int) intent.getLongExtra("intent_list_item_id", 0);
        String title = "";
        String description = "";
        // Both arrays are indexed with the same number, so the two resources must list herbs in
        // the same order and hold at least listItemId + 1 entries each.
        String[] titles = getApplicationContext().getResources().getStringArray(R.array.array_herbs_titles);
        String[] descriptions = getApplicationContext().getResources().getStringArray(R.array.array_herbs_descriptions);

        // Each case from 0 to 122 copies the entry at the same index from both arrays; for example
        // listItemId 5 sets title to titles[5] and description to descriptions[5].
        switch (listItemId) {
            case 0:
                title = titles[0];
                description = descriptions[0];
                break;
            case 1:
                title = titles[1];
                description = descriptions[1];
                break;
            case 2:
                title = titles[2];
                description = descriptions[2];
                break;
            case 3:
                title = titles[3];
                description = descriptions[3];
                break;
            case 4:
                title = titles[4];
                description = descriptions[4];
                break;
            case 5:
                title = titles[5];
                description = descriptions[5];
                break;
            case 6:
                title = titles[6];
                description = descriptions[6];
                break;
            case 7:
                title = titles[7];
                description = descriptions[7];
                break;
            case 8:
                title = titles[8];
                description = descriptions[8];
                break;
            case 9:
                title = titles[9];
                description = descriptions[9];
                break;
            case 10:
                title = titles[10];
                description = descriptions[10];
                break;
            case 11:
                title = titles[11];
                description = descriptions[11];
                break;
            case 12:
                title = titles[12];
                description = descriptions[12];
                break;
            case 13:
                title = titles[13];
                description = descriptions[13];
                break;
            case 14:
                title = titles[14];
                description = descriptions[14];
                break;
            case 15:
                title = titles[15];
                description = descriptions[15];
                break;
            case 16:
                title = titles[16];
                description = descriptions[16];
                break;
            case 17:
                title = titles[17];
                description = descriptions[17];
                break;
            case 18:
                title = titles[18];
                description = descriptions[18];
                break;
            case 19:
                title = titles[19];
                description = descriptions[19];
                break;
            case 20:
                title = titles[20];
                description = descriptions[20];
                break;
            case 21:
                title = titles[21];
                description = descriptions[21];
                break;
            case 22:
                title = titles[22];
                description = descriptions[22];
                break;
            case 23:
                title = titles[23];
                description = descriptions[23];
                break;
            case 24:
                title = titles[24];
                description = descriptions[24];
                break;
            case 25:
                title = titles[25];
                description = descriptions[25];
                break;
            case 26:
                title = titles[26];
                description = descriptions[26];
                break;
            case 27:
                title = titles[27];
                description = descriptions[27];
                break;
            case 28:
                title = titles[28];
                description = descriptions[28];
                break;
            case 29:
                title = titles[29];
                description = descriptions[29];
                break;
            case 30:
                title = titles[30];
                description = descriptions[30];
                break;
            case 31:
                title = titles[31];
                description = descriptions[31];
                break;
            case 32:
                title = titles[32];
                description = descriptions[32];
                break;
            case 33:
                title = titles[33];
                description = descriptions[33];
                break;
            case 34:
                title = titles[34];
                description = descriptions[34];
                break;
            case 35:
                title = titles[35];
                description = descriptions[35];
                break;
            case 36:
                title = titles[36];
                description = descriptions[36];
                break;
            case 37:
                title = titles[37];
                description = descriptions[37];
                break;
            case 38:
                title = titles[38];
                description = descriptions[38];
                break;
            case 39:
                title = titles[39];
                description = descriptions[39];
                break;
            case 40:
                title = titles[40];
                description = descriptions[40];
                break;
            case 41:
                title = titles[41];
                description = descriptions[41];
                break;
            case 42:
                title = titles[42];
                description = descriptions[42];
                break;
            case 43:
                title = titles[43];
                description = descriptions[43];
                break;
            case 44:
                title = titles[44];
                description = descriptions[44];
                break;
            case 45:
                title = titles[45];
                description = descriptions[45];
                break;
            case 46:
                title = titles[46];
                description = descriptions[46];
                break;
            case 47:
                title = titles[47];
                description = descriptions[47];
                break;
            case 48:
                title = titles[48];
                description = descriptions[48];
                break;
            case 49:
                title = titles[49];
                description = descriptions[49];
                break;
            case 50:
                title = titles[50];
                description = descriptions[50];
                break;
            case 51:
                title = titles[51];
                description = descriptions[51];
                break;
            case 52:
                title = titles[52];
                description = descriptions[52];
                break;
            case 53:
                title = titles[53];
                description = descriptions[53];
                break;
            case 54:
                title = titles[54];
                description = descriptions[54];
                break;
            case 55:
                title = titles[55];
                description = descriptions[55];
                break;
            case 56:
                title = titles[56];
                description = descriptions[56];
                break;
            case 57:
                title = titles[57];
                description = descriptions[57];
                break;
            case 58:
                title = titles[58];
                description = descriptions[58];
                break;
            case 59:
                title = titles[59];
                description = descriptions[59];
                break;
            case 60:
                title = titles[60];
                description = descriptions[60];
                break;
            case 61:
                title = titles[61];
                description = descriptions[61];
                break;
            case 62:
                title = titles[62];
                description = descriptions[62];
                break;
            case 63:
                title = titles[63];
                description = descriptions[63];
                break;
            case 64:
                title = titles[64];
                description = descriptions[64];
                break;
            case 65:
                title = titles[65];
                description = descriptions[65];
                break;
            case 66:
                title = titles[66];
                description = descriptions[66];
                break;
            case 67:
                title = titles[67];
                description = descriptions[67];
                break;
            case 68:
                title = titles[68];
                description = descriptions[68];
                break;
            case 69:
                title = titles[69];
                description = descriptions[69];
                break;
            case 70:
                title = titles[70];
                description = descriptions[70];
                break;
            case 71:
                title = titles[71];
                description = descriptions[71];
                break;
            case 72:
                title = titles[72];
                description = descriptions[72];
                break;
            case 73:
                title = titles[73];
                description = descriptions[73];
                break;
            case 74:
                title = titles[74];
                description = descriptions[74];
                break;
            case 75:
                title = titles[75];
                description = descriptions[75];
                break;
            case 76:
                title = titles[76];
                description = descriptions[76];
                break;
            case 77:
                title = titles[77];
                description = descriptions[77];
                break;
            case 78:
                title = titles[78];
                description = descriptions[78];
                break;
            case 79:
                title = titles[79];
                description = descriptions[79];
                break;
            case 80:
                title = titles[80];
                description = descriptions[80];
                break;
            case 81:
                title = titles[81];
                description = descriptions[81];
                break;
            case 82:
                title = titles[82];
                description = descriptions[82];
                break;
            case 83:
                title = titles[83];
                description = descriptions[83];
                break;
            case 84:
                title = titles[84];
                description = descriptions[84];
                break;
            case 85:
                title = titles[85];
                description = descriptions[85];
                break;
            case 86:
                title = titles[86];
                description = descriptions[86];
                break;
            case 87:
                title = titles[87];
                description = descriptions[87];
                break;
            case 88:
                title = titles[88];
                description = descriptions[88];
                break;
            case 89:
                title = titles[89];
                description = descriptions[89];
                break;
            case 90:
                title = titles[90];
                description = descriptions[90];
                break;
            case 91:
                title = titles[91];
                description = descriptions[91];
                break;
            case 92:
                title = titles[92];
                description = descriptions[92];
                break;
            case 93:
                title = titles[93];
                description = descriptions[93];
                break;
            case 94:
                title = titles[94];
                description = descriptions[94];
                break;
            case 95:
                title = titles[95];
                description = descriptions[95];
                break;
            case 96:
                title = titles[96];
                description = descriptions[96];
                break;
            case 97:
                title = titles[97];
                description = descriptions[97];
                break;
            case 98:
                title = titles[98];
                description = descriptions[98];
                break;
            case 99:
                title = titles[99];
                description = descriptions[99];
                break;
            case 100:
                title = titles[100];
                description = descriptions[100];
                break;
            case 101:
                title = titles[101];
                description = descriptions[101];
                break;
            case 102:
                title = titles[102];
                description = descriptions[102];
                break;
            case 103:
                title = titles[103];
                description = descriptions[103];
                break;
            case 104:
                title = titles[104];
                description = descriptions[104];
                break;
            case 105:
                title = titles[105];
                description = descriptions[105];
                break;
            case 106:
                title = titles[106];
                description = descriptions[106];
                break;
            case 107:
                title = titles[107];
                description = descriptions[107];
                break;
            case 108:
                title = titles[108];
                description = descriptions[108];
                break;
            case 109:
                title = titles[109];
                description = descriptions[109];
                break;
            case 110:
                title = titles[110];
                description = descriptions[110];
                break;
            case 111:
                title = titles[111];
                description = descriptions[111];
                break;
            case 112:
                title = titles[112];
                description = descriptions[112];
                break;
            case 113:
                title = titles[113];
                description = descriptions[113];
                break;
            case 114:
                title = titles[114];
                description = descriptions[114];
                break;
            case 115:
                title = titles[115];
                description = descriptions[115];
                break;
            case 116:
                title = titles[116];
                description = descriptions[116];
                break;
            case 117:
                title = titles[117];
                description = descriptions[117];
                break;
            case 118:
                title = titles[118];
                description = descriptions[118];
                break;
            case 119:
                title = titles[119];
                description = descriptions[119];
                break;
            case 120:
                title = titles[120];
                description = descriptions[120];
                break;
            case 121:
                title = titles[121];
                description = descriptions[121];
                break;
            case 122:
                title = titles[122];
                description = descriptions[122];
                break;
            // Any index outside 0 to 122, including negatives, leaves both strings empty, so the
            // toolbar shows no title or subtitle.
            default:
                break;
        }
        // The description text goes into the subtitle slot, which is later turned into a single
        // scrolling line.
        toolbar.setTitle(title);
        toolbar.setSubtitle(description);
        // After this call getSupportActionBar() returns the toolbar's action bar, which the next
        // two lines rely on to show the up arrow that onOptionsItemSelected handles as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the support fragment manager so the adapter's fragments are kept with this
        // activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        // The title view comes from the ActivityEdible helper, not from this class's own copy of
        // the same reflective lookup.
        TextView titleTextView = ActivityEdible.getToolBarTitleTextView(toolbar);
        // A null view from the reflective helper shows up here as a NullPointerException, which is
        // logged and reported in a long Toast without stopping the screen.
        try {
            titleTextView.setTextSize(18);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! " + e, Toast.LENGTH_LONG).show();
        }

        // Fetched after setSubtitle, because the toolbar's subtitle view is what the reflective
        // read returns and it may be null before that.
        TextView subTitleTextView = getToolBarSubTitleTextView(toolbar);
        try {
            // Single line, no wrapping and horizontal scrolling together let long description text
            // run past the toolbar width so it can scroll and not wrap.
            subTitleTextView.setSingleLine(true);
            subTitleTextView.setMaxLines(1);
            subTitleTextView.setHorizontallyScrolling(true);
            subTitleTextView.canScrollHorizontally(1);
            // Marquee ellipsizing scrolls the text once (repeat limit 1) with faded edges, not
            // cutting it off with dots.
            subTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            subTitleTextView.setMarqueeRepeatLimit(1);
            subTitleTextView.setHorizontalFadingEdgeEnabled(true);
            // A marquee only runs on a selected or focused view, so selecting it starts the scroll
            // without giving it focus.
            subTitleTextView.setSelected(true);
            // Turning off click and long click keeps the subtitle from taking touches meant for
            // the toolbar.
            subTitleTextView.setClickable(false);
            subTitleTextView.setLongClickable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates the menu shared with the edible screen and sets the favourite icon from the stored
     * flag for this herb.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_edible, menu);
        // Position 1 is assumed to be the favourite item, so the item order in
        // menu_activity_edible must keep it second.
        MenuItem item_favorite = menu.getItem(1);
        // A herb with no saved flag counts as not a favourite because of the false default.
        boolean favorite = preferences.getBoolean("favorite_herb_" +listItemId, false);
        // The two checks cover both values of the flag, so exactly one icon is set: red outline
        // for a favourite, white outline otherwise.
        if(favorite == true) {
            item_favorite.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
        }
        if(favorite == false) {
            item_favorite.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    /**
     * Needed by the fragment's listener interface; uri events from the description fragment are
     * ignored here.
     */
    @Override
    public void onFragmentDescriptionInteraction(Uri uri) {

    }

    /**
     * The lifecycle overrides below only call the superclass and add no behaviour of their own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each handled case breaks out and then falls through to the superclass call at the end,
        // so the superclass also sees every item.
        switch (item.getItemId()){
            case (android.R.id.home):
                // The up arrow closes this screen, going back to whatever activity started it.
                finish();
                break;
            case (R.id.action_notes):
                // A new ten-line edit box is built on every open so each dialog has its own view,
                // with text starting at the top.
                noteEditText = new EditText(this);
                noteEditText.setTextColor(getResources().getColor(R.color.colorBlack));
                noteEditText.setLines(10);
                noteEditText.setPadding(5,0,5,0);
                noteEditText.setGravity(Gravity.START);
                noteEditText.setVerticalScrollBarEnabled(true);
                // Loads the saved note for this herb, or an empty string if none was stored, so
                // the box opens pre-filled.
                noteStr = preferences.getString("note_herb_"+listItemId, "");
                noteEditText.setText(noteStr);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Заметки");
                builder.setView(noteEditText);
                // Only the positive button persists text; closing the dialog any other way
                // discards edits, and the stored note stays as it was.
                builder.setPositiveButton("Сохранить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is pressed, not when the dialog was
                        // built, so it holds the user's edits.
                        noteStr = noteEditText.getText().toString();
                        editor.putString("note_herb_"+listItemId, noteStr);
                        // Saving an empty box stores an empty string under the key rather than
                        // removing it.
                        editor.commit();
                    }
                });
                // The negative button has an empty listener; the dialog closes on its own and
                // nothing is written.
                builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case (R.id.action_favorite):
                // The flag is read once into a local and not re-read after the first branch
                // writes, so only one of the two branches below runs per tap.
                boolean favorite = preferences.getBoolean("favorite_herb_" + listItemId, false);
                // Stored true: the flag is cleared, the icon goes back to the white outline and a
                // removal Toast is shown.
                if (favorite == true) {
                    item.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
                    Toast.makeText(this, R.string.favorite_remove, Toast.LENGTH_SHORT).show();
                    editor.putBoolean("favorite_herb_" + listItemId, false);
                    editor.commit();
                }
                // Stored false or missing: the flag is set, the icon turns red and an addition
                // Toast is shown; onCreateOptionsMenu uses the same key, so the icon matches on
                // the next visit.
                if (favorite == false) {
                    item.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
                    Toast.makeText(this, R.string.favorite_add, Toast.LENGTH_SHORT).show();
                    editor.putBoolean("favorite_herb_" + listItemId, true);
                    editor.commit();
                }
                break;
            case (R.id.action_text_size):
                // Opens the text-size screen as a new activity; this screen stays on the back
                // stack beneath it.
                Intent intent_text_size = new Intent(this, TextSizeActivity.class);
                startActivity(intent_text_size);
                break;
            default:
                break;
        }

        // The superclass result is returned even for items handled above, so the framework decides
        // the final boolean.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner, non-static class, so each adapter is tied to the activity instance that created it.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title; any other position returns null, which is unused while
            // getCount stays at 1.
            switch (position) {
                case 0:
                    return "SECTION 1";
            }
            return null;
        }
        @Override
        public Fragment getItem(int position) {
            // The fragment gets a 1-based section number, so the only page, position 0, builds
            // FragmentDescriptionHerbs.newInstance(1).
            return FragmentDescriptionHerbs.newInstance(position + 1);
        }
        @Override
        public int getCount() {
            // One page, so the ViewPager never asks for any position other than 0.
            return 1;
        }
    }
}
