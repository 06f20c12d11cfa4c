/*
 * Shows the detail screen for one edible-plant list item. onCreate reads the item index from the
 * launching intent as a long extra, uses it to pick the toolbar title and subtitle from two
 * parallel string arrays, and hosts a one-page ViewPager holding a FragmentDescriptionEdible. The
 * same index keys per-item entries in the default shared preferences: a "favorite_<id>" flag
 * toggled from the menu and a "note_<id>" string edited in a dialog. sp, ed and listItemId are set
 * in onCreate and read later by the menu callbacks, which the activity lifecycle calls after
 * onCreate. The toolbar's title and subtitle TextViews are reached by reflection so they can be
 * restyled.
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

// Класс активити, который появляются после нажатия элемента списка.
// Внутри ActivityEdible находится только один фрагмент FragmentDescriptionEdible.
//Также используется обьект FragmentDescriptionEdible
public class ActivityEdible extends AppCompatActivity implements FragmentDescriptionEdible.OnFragmentDescriptionEdibleInteractionListener {

    /**
     * Default shared preferences for the app, set in onCreate. It holds favorite_<id> booleans and
     * note_<id> strings for every list item.
     */
    SharedPreferences sp;                                                                           // Экземпляр хранилища настроек
    /**
     * One editor is taken once in onCreate and reused for every write in the menu handlers. Each
     * write is followed by commit.
     */
    SharedPreferences.Editor ed;                                                                    // Редактирование хранилища
    /**
     * Index of the selected list item from the intent. It picks the array entries and forms the
     * preference key suffix, so 7 gives "favorite_7" and "note_7".
     */
    int listItemId;                                                                                 // Номер выбранного элемента
    EditText et;                                                                                    // Editext для меню "Заметки"
    /**
     * Holds a note between loading it into the dialog and saving it. The Save callback overwrites
     * it with whatever text is in the EditText.
     */
    String noteStr;                                                                                 // Вспомогательная строка для заметок
    int x = 0;

    /**
     * Reads the Toolbar's private subtitle field by reflection. It returns null if the field is
     * missing on the runtime class or can't be read, so callers must handle null.
     */
    public static TextView getToolBarSubTitleTextView(Toolbar toolBar) {
        // Получение TextView subtitle в Toolbar
        TextView subTitleTextView = null;
        try {
            // getDeclaredField looks only at the exact runtime class. If the Toolbar is a subclass
            // it throws NoSuchFieldException, and the method returns null.
            Field f = toolBar.getClass().getDeclaredField("mSubtitleTextView");
            // The field is private, so without this call f.get would throw IllegalAccessException.
            f.setAccessible(true);
            subTitleTextView = (TextView) f.get(toolBar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Null when either exception was caught, with the stack trace printed.
        return subTitleTextView;
    }

    /**
     * Same reflection lookup as the subtitle helper, but for the title field, with the same null
     * result when it fails.
     */
    public static TextView getToolBarTitleTextView(Toolbar toolBar) {
        // Получение TextView title в Toolbar
        TextView titleTextView = null;
        try {
            Field f = toolBar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView)f.get(toolBar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return titleTextView;
    }


    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensiveit
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edible);

        // Получение экземпляра sp (настройки) и ed (редактор настроек)
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This editor stays open for the activity's lifetime and is shared by the notes dialog and
        // the favorite toggle.
        ed = sp.edit();



        // Устанавливаем настроенный тулбар как ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Главный TITLE экшн бара задается в зависимости от принятого интента,
        // это: выбранный пользователем элемент списка.
        // Находим конкретный title, используя номер элемента списка, полученный как интент:
        listItemId = (int) getIntent().getLongExtra("intent_list_item_id", 0);

        // Both strings stay empty when listItemId falls outside 0..46, because no switch case
        // matches. The toolbar then shows blank text.
        String title = "";                                                                          // Заголовок экшн бара
        String subTitle = "";                                                                       // Подзаголовок экшн бара
        // The two arrays are parallel, so entry i of each belongs to list item i. An id within
        // 0..46 but beyond either array's length throws ArrayIndexOutOfBoundsException.
        String[] arrayOfTitles = getApplicationContext().getResources().getStringArray(R.array.array_edible_titles);
        String[] arrayOfSubtitles = getApplicationContext().getResources().getStringArray(R.array.array_edible_description);

        // Each case i copies entry i from both arrays. For ids 0..46 this equals indexing by
        // listItemId directly, and any other id leaves both strings empty.
        switch (listItemId) {
            case 0: title = arrayOfTitles[0]; subTitle = arrayOfSubtitles[0]; break;
            case 1: title = arrayOfTitles[1]; subTitle = arrayOfSubtitles[1]; break;
            case 2: title = arrayOfTitles[2]; subTitle = arrayOfSubtitles[2]; break;
            case 3: title = arrayOfTitles[3]; subTitle = arrayOfSubtitles[3]; break;
            case 4: title = arrayOfTitles[4]; subTitle = arrayOfSubtitles[4]; break;
            case 5: title = arrayOfTitles[5]; subTitle = arrayOfSubtitles[5]; break;
            case 6: title = arrayOfTitles[6]; subTitle = arrayOfSubtitles[6]; break;
            case 7: title = arrayOfTitles[7]; subTitle = arrayOfSubtitles[7]; break;
            case 8: title = arrayOfTitles[8]; subTitle = arrayOfSubtitles[8]; break;
            case 9: title = arrayOfTitles[9]; subTitle = arrayOfSubtitles[9]; break;
            case 10: title = arrayOfTitles[10]; subTitle = arrayOfSubtitles[10]; break;
            case 11: title = arrayOfTitles[11]; subTitle = arrayOfSubtitles[11]; break;
            case 12: title = arrayOfTitles[12]; subTitle = arrayOfSubtitles[12]; break;
            case 13: title = arrayOfTitles[13]; subTitle = arrayOfSubtitles[13]; break;
            case 14: title = arrayOfTitles[14]; subTitle = arrayOfSubtitles[14]; break;
            case 15: title = arrayOfTitles[15]; subTitle = arrayOfSubtitles[15]; break;
            case 16: title = arrayOfTitles[16]; subTitle = arrayOfSubtitles[16]; break;
            case 17: title = arrayOfTitles[17]; subTitle = arrayOfSubtitles[17]; break;
            case 18: title = arrayOfTitles[18]; subTitle = arrayOfSubtitles[18]; break;
            case 19: title = arrayOfTitles[19]; subTitle = arrayOfSubtitles[19]; break;
            case 20: title = arrayOfTitles[20]; subTitle = arrayOfSubtitles[20]; break;
            case 21: title = arrayOfTitles[21]; subTitle = arrayOfSubtitles[21]; break;
            case 22: title = arrayOfTitles[22]; subTitle = arrayOfSubtitles[22]; break;
            case 23: title = arrayOfTitles[23]; subTitle = arrayOfSubtitles[23]; break;
            case 24: title = arrayOfTitles[24]; subTitle = arrayOfSubtitles[24]; break;
            case 25: title = arrayOfTitles[25]; subTitle = arrayOfSubtitles[25]; break;
            case 26: title = arrayOfTitles[26]; subTitle = arrayOfSubtitles[26]; break;
            case 27: title = arrayOfTitles[27]; subTitle = arrayOfSubtitles[27]; break;
            case 28: title = arrayOfTitles[28]; subTitle = arrayOfSubtitles[28]; break;
            case 29: title = arrayOfTitles[29]; subTitle = arrayOfSubtitles[29]; break;
            case 30: title = arrayOfTitles[30]; subTitle = arrayOfSubtitles[30]; break;
            case 31: title = arrayOfTitles[31]; subTitle = arrayOfSubtitles[31]; break;
            case 32: title = arrayOfTitles[32]; subTitle = arrayOfSubtitles[32]; break;
            case 33: title = arrayOfTitles[33]; subTitle = arrayOfSubtitles[33]; break;
            case 34: title = arrayOfTitles[34]; subTitle = arrayOfSubtitles[34]; break;
            case 35: title = arrayOfTitles[35]; subTitle = arrayOfSubtitles[35]; break;
            case 36: title = arrayOfTitles[36]; subTitle = arrayOfSubtitles[36]; break;
            case 37: title = arrayOfTitles[37]; subTitle = arrayOfSubtitles[37]; break;
            case 38: title = arrayOfTitles[38]; subTitle = arrayOfSubtitles[38]; break;
            case 39: title = arrayOfTitles[39]; subTitle = arrayOfSubtitles[39]; break;
            case 40: title = arrayOfTitles[40]; subTitle = arrayOfSubtitles[40]; break;
            case 41: title = arrayOfTitles[41]; subTitle = arrayOfSubtitles[41]; break;
            case 42: title = arrayOfTitles[42]; subTitle = arrayOfSubtitles[42]; break;
            case 43: title = arrayOfTitles[43]; subTitle = arrayOfSubtitles[43]; break;
            case 44: title = arrayOfTitles[44]; subTitle = arrayOfSubtitles[44]; break;
            case 45: title = arrayOfTitles[45]; subTitle = arrayOfSubtitles[45]; break;
            case 46: title = arrayOfTitles[46]; subTitle = arrayOfSubtitles[46]; break;
        }
        // The title and subtitle go on the Toolbar before it is installed as the support action
        // bar.
        toolbar.setTitle(title);
        toolbar.setSubtitle(subTitle);
        setSupportActionBar(toolbar);

        // Включаем стрелку возврата в экшн баре
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the up arrow. Tapping it reaches onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        // The adapter reports a count of 1, so the pager holds only the fragment built for
        // position 0, which is FragmentDescriptionEdible.newInstance(1).
        viewPager.setAdapter(sectionsPagerAdapter);

        // The helper may return null. The try below catches the resulting NullPointerException,
        // prints it and shows a long Toast instead of crashing.
        TextView toolbarTitle = getToolBarTitleTextView(toolbar);
        try{
            // The float overload of setTextSize takes scaled pixels (sp), so this sets 18sp.
            toolbarTitle.setTextSize(18f);
        }catch(NullPointerException ex){
            ex.printStackTrace();
            Toast.makeText(this,"Error! "+ex,Toast.LENGTH_LONG).show();
        }

        // Same null handling as the title. A null here fails on the first call, so none of the
        // styling below is applied.
        TextView toolbarSubTitle = getToolBarSubTitleTextView(toolbar);
        try{
            // These calls make the subtitle a single scrolling line, so a long description runs as
            // a marquee instead of wrapping.
            toolbarSubTitle.setSingleLine(true);
            toolbarSubTitle.setMaxLines(1);
            toolbarSubTitle.setHorizontallyScrolling(true);
            toolbarSubTitle.canScrollHorizontally(1);
            // A MARQUEE ellipsize only animates while the view is selected, which is why
            // setSelected(true) follows.
            toolbarSubTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of 1 makes the marquee scroll through the text once.
            toolbarSubTitle.setMarqueeRepeatLimit(1);
            toolbarSubTitle.setHorizontalFadingEdgeEnabled(true);
            toolbarSubTitle.setSelected(true);
            // Disabling clicks and long clicks keeps the subtitle from reacting to touches while
            // it scrolls.
            toolbarSubTitle.setClickable(false);
            toolbarSubTitle.setLongClickable(false);
        }catch(NullPointerException ex){
            ex.printStackTrace();
            Toast.makeText(this,"Error! "+ex,Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Inflates the menu, then sets the favorite icon from the stored flag so it matches the
     * preferences each time the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_edible, menu);

        // При создании ActionBar, в тулбаре выставляем иконку "Избранное"
        MenuItem favoriteItem = menu.getItem(1);

        // Проверка отдельного элемента в favoritePrefs
        boolean favorite = sp.getBoolean("favorite_" + listItemId, false);

        // Проверяем был ли изменен статус favorite (в первый раз он false, а потому пустой).
        // Если не пустой, меняем вид иконки в экшн баре на favorite_red_24dp.png, если пустой, тогда favorite_white_24dp.png
        if (favorite) {
            // The red outline marks a stored favorite. The flag defaults to false, so items never
            // toggled show the white icon.
            favoriteItem.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
        }
        // This check is the exact opposite of the one above, so exactly one icon is set.
        if (!favorite) {
            favoriteItem.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
        }


        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by FragmentDescriptionEdible's listener interface. The activity takes no action on
     * it.
     */
    @Override
    public void onFragmentDescriptionInteraction(Uri uri) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Обрабатываем нажатия пунктов меню
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                break;
            // Opens TextSizeActivity on top of this screen; the description page is not reloaded
            // here.
            case R.id.action_text_size:
                startActivity(new Intent(this, TextSizeActivity.class));
                break;
            // Builds a ten-line, left-aligned EditText with the saved note for this item and shows
            // it in a dialog.
            case R.id.action_notes:
                // Отображаем окно редактирования заметок
                et = new EditText(this);
                et.setTextColor(getResources().getColor(R.color.colorBlack));
                et.setLines(10);
                et.setPadding(5,0,5,0);
                et.setGravity(Gravity.START);
                et.setVerticalScrollBarEnabled(true);

                // Loads this item's saved note, or "" if none has been saved, so a new note starts
                // blank.
                noteStr = sp.getString("note_" + listItemId, "");
                et.setText(noteStr);

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEdible.this);
                builder.setTitle("Заметки");
                builder.setView(et);
                // Save stores the dialog text under note_<id>. An empty text is stored as "",
                // which replaces any earlier note.
                builder.setPositiveButton("Сохранить", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                noteStr = et.getText().toString();
                                ed.putString("note_" + listItemId, noteStr);
                                ed.commit();
                            }
                        });
                // Cancel only closes the dialog, and the stored note is left unchanged.
                builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            // Toggles this item's favorite flag, updates the icon and shows a Toast for the new
            // state.
            case R.id.action_favorite:
                // Проверка отдельного элемента в favoritePrefs
                boolean favorite = sp.getBoolean("favorite_" + listItemId, false);

                // Переключаем статус favorite и меняем вид иконки в экшн баре
                if (favorite) {
                    // The item was a favorite: switch to the white icon and store false.
                    item.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
                    Toast.makeText(this, R.string.favorite_remove, Toast.LENGTH_SHORT).show();
                    ed.putBoolean("favorite_" + listItemId, false);
                    ed.commit();
                }
                // This tests the value read before the first branch, not the updated preference,
                // so only one branch runs per tap: true becomes false and false becomes true.
                if (!favorite) {
                    item.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
                    Toast.makeText(this, R.string.favorite_add, Toast.LENGTH_SHORT).show();
                    ed.putBoolean("favorite_" + listItemId, true);
                    ed.commit();
                }
                break;
        }
        // Every id, including the handled ones, is still passed to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return FragmentDescriptionEdible.newInstance(position + 1);
        }

        /**
         * One page only, so the ViewPager cannot be swiped to another section.
         */
        @Override
        public int getCount() {
            // Show 1 total page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist for positions 0 to 2. With a count of 1, only position 0 is in range.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

}
