/*
 * Shows the page for one inedible plant. The id from the launching intent picks a title and
 * subtitle for the toolbar from two parallel string arrays, and a one-page ViewPager hosts the
 * description fragment. The same id is appended to the preference keys for a per-item favorite
 * flag and a free-text note, so onCreate must set listItemId before the menu callbacks read those
 * keys. The toolbar menu toggles the favorite flag and its heart icon, opens a dialog that loads
 * and saves the note, starts the text size screen, or closes the activity from the up arrow.
 */
package com.melbetec.berries_and_herbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

/**
 * Implementing the description fragment's listener interface lets that fragment call back into
 * this activity; the callback here has an empty body.
 */
public class ActivityInedible extends AppCompatActivity implements FragmentDescriptionInedible.OnFragmentDescriptionInedibleInteractionListener {

    /**
     * The default shared preferences and a single editor are created once in onCreate; every
     * favorite and note write goes through this editor followed by commit.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Holds the editor of the most recently opened notes dialog so the Save listener can read its
     * text; a new EditText replaces it each time the notes item is chosen.
     */
    EditText et;
    String noteStr;
    /**
     * Item index taken from the intent; it selects the toolbar strings and forms the preference
     * keys, e.g. id 3 gives "favorite_inedible_3" and "note_inedible_3".
     */
    int listItemId;

    /**
     * The adapter is created in onCreate and handed to viewPager there.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inedible);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ed = sp.edit();

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Принимаем listItemId для звголовка активити
        Intent intent = getIntent();
        // The extra is read as a long and narrowed to int; when the intent carries no such extra
        // the id is 0, which shows the first title and subtitle.
        listItemId = (int) intent.getLongExtra("intent_list_item_id", 0);

        // загружаем заголовок активити
        Resources res = getApplicationContext().getResources();
        // Both arrays are indexed by the same id, so entry n of each belongs to the same plant.
        String[] toolBarTitle = res.getStringArray(R.array.array_inedible_titles);
        String[] toolBarSubtitle = res.getStringArray(R.array.array_inedible_description);

        String title = "";
        String subtitle = "";

        // Each case from 0 to 25 copies the entries at the index equal to the id, e.g. id 7 shows
        // toolBarTitle[7] and toolBarSubtitle[7]; any other id reaches default and leaves both
        // strings empty.
        switch (listItemId) {
            case 0:
                title = toolBarTitle[0];
                subtitle = toolBarSubtitle[0];
                break;

            case 1:
                title = toolBarTitle[1];
                subtitle = toolBarSubtitle[1];
                break;

            case 2:
                title = toolBarTitle[2];
                subtitle = toolBarSubtitle[2];
                break;

            case 3:
                title = toolBarTitle[3];
                subtitle = toolBarSubtitle[3];
                break;

            case 4:
                title = toolBarTitle[4];
                subtitle = toolBarSubtitle[4];
                break;

            case 5:
                title = toolBarTitle[5];
                subtitle = toolBarSubtitle[5];
                break;

            case 6:
                title = toolBarTitle[6];
                subtitle = toolBarSubtitle[6];
                break;

            case 7:
                title = toolBarTitle[7];
                subtitle = toolBarSubtitle[7];
                break;

            case 8:
                title = toolBarTitle[8];
                subtitle = toolBarSubtitle[8];
                break;

            case 9:
                title = toolBarTitle[9];
                subtitle = toolBarSubtitle[9];
                break;

            case 10:
                title = toolBarTitle[10];
                subtitle = toolBarSubtitle[10];
                break;

            case 11:
                title = toolBarTitle[11];
                subtitle = toolBarSubtitle[11];
                break;

            case 12:
                title = toolBarTitle[12];
                subtitle = toolBarSubtitle[12];
                break;

            case 13:
                title = toolBarTitle[13];
                subtitle = toolBarSubtitle[13];
                break;

            case 14:
                title = toolBarTitle[14];
                subtitle = toolBarSubtitle[14];
                break;

            case 15:
                title = toolBarTitle[15];
                subtitle = toolBarSubtitle[15];
                break;

            case 16:
                title = toolBarTitle[16];
                subtitle = toolBarSubtitle[16];
                break;

            case 17:
                title = toolBarTitle[17];
                subtitle = toolBarSubtitle[17];
                break;

            case 18:
                title = toolBarTitle[18];
                subtitle = toolBarSubtitle[18];
                break;

            case 19:
                title = toolBarTitle[19];
                subtitle = toolBarSubtitle[19];
                break;

            case 20:
                title = toolBarTitle[20];
                subtitle = toolBarSubtitle[20];
                break;

            case 21:
                title = toolBarTitle[21];
                subtitle = toolBarSubtitle[21];
                break;

            case 22:
                title = toolBarTitle[22];
                subtitle = toolBarSubtitle[22];
                break;

            case 23:
                title = toolBarTitle[23];
                subtitle = toolBarSubtitle[23];
                break;

            case 24:
                title = toolBarTitle[24];
                subtitle = toolBarSubtitle[24];
                break;

            case 25:
                title = toolBarTitle[25];
                subtitle = toolBarSubtitle[25];
                break;

            default:
                break;
        }

        // Title and subtitle are set on the toolbar before it is installed as the support action
        // bar, so the bar starts with these texts.
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        setSupportActionBar(toolbar);

        // show back arrow in toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // These calls act on the action bar installed from the toolbar just above, so they must
        // stay after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that returns the page fragments.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        /* Установка размера шрифта для заголовка в тулбаре */
        TextView toolBarTitleTextView = ActivityEdible.getToolBarTitleTextView(toolbar);
        // The title view comes from a static helper in ActivityEdible. If it returns null, the
        // NullPointerException is caught, printed and shown in a long toast, and the activity
        // keeps running.
        try {
            toolBarTitleTextView.setTextSize(18);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Toast.makeText(ActivityInedible.this,"Error! " + ex, Toast.LENGTH_LONG).show();
        }

        // ограничение количества строк в toolBarSubTitleTextView до 1 и включение автоскролла текста
        TextView toolBarSubTitleTextView = ActivityEdible.getToolBarSubTitleTextView(toolbar);
        // The same guard protects the subtitle view. The settings keep it to one line and let a
        // long subtitle scroll once as a marquee with faded edges; setSelected(true) is what
        // starts a TextView marquee, and the view is made non-clickable.
        try {
            toolBarSubTitleTextView.setSingleLine(true);
            toolBarSubTitleTextView.setMaxLines(1);
            toolBarSubTitleTextView.setHorizontallyScrolling(true);
            toolBarSubTitleTextView.canScrollHorizontally(1);
            toolBarSubTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            toolBarSubTitleTextView.setMarqueeRepeatLimit(1);
            toolBarSubTitleTextView.setHorizontalFadingEdgeEnabled(true);
            toolBarSubTitleTextView.setSelected(true);
            toolBarSubTitleTextView.setClickable(false);
            toolBarSubTitleTextView.setLongClickable(false);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Toast.makeText(ActivityInedible.this,"Error! " + ex, Toast.LENGTH_LONG).show();
        }
    }

    // Подключение меню тулбара и инициализация значком.
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from the menu_activity_edible resource.
        getMenuInflater().inflate(R.menu.menu_activity_edible, menu);

        // The favorite item is found by its position 1 in the inflated menu, so reordering the
        // menu resource changes which item gets the heart. Its icon mirrors the stored flag, which
        // reads false when the key was never written.
        MenuItem action_favorite = menu.getItem(1);
        boolean state = sp.getBoolean("favorite_inedible_" + listItemId, false);
        if (state)
            action_favorite.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
        if (!state)
            action_favorite.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
        return true;
    }

    /**
     * An empty body is enough to satisfy the fragment listener interface; no uri from the fragment
     * is used.
     */
    public void onFragmentDescriptionInteraction(Uri uri) {
    }

    // обработка кнопок в меню в тулбаре
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_favorite:

                // Если состояние избранное = "да", то при нажатии на значок сердце в тулбаре убираем
                // состояние избранное в "нет", убираем сердце, заполненное красным цветом, оставляем
                // контурное сердце.
                boolean state = sp.getBoolean("favorite_inedible_" + listItemId, false);
                // state is read once before both checks, so exactly one of the two blocks runs per
                // tap, even though the first block writes the opposite value.
                if (state) {
                    item.setIcon(R.mipmap.ic_favorite_outline_white_24dp);
                    Toast.makeText(this, R.string.favorite_remove, Toast.LENGTH_SHORT).show();
                    ed.putBoolean("favorite_inedible_" + listItemId, false);
                    // commit writes the change to storage synchronously before returning.
                    ed.commit();
                }

                // Если состояние избранное = "нет", то при нажатии на контурное сердце в тулбаре
                // делаем состояние избранное = "да", сердце заполняем красным цветом.
                if (!state) {
                    item.setIcon(R.mipmap.ic_favorite_outline_red_24dp);
                    Toast.makeText(this, R.string.favorite_add, Toast.LENGTH_SHORT).show();
                    ed.putBoolean("favorite_inedible_" + listItemId, true);
                    ed.commit();
                }

                break;

            case R.id.action_notes:

                // A fresh ten-line editor is prefilled with the stored note, or with an empty
                // string when none has been saved for this id.
                et = new EditText(this);
                et.setTextColor(getResources().getColor(R.color.colorBlack));
                et.setLines(10);
                et.setPadding(5,0,5,0);
                et.setGravity(Gravity.START);
                et.setVerticalScrollBarEnabled(true);
                noteStr = sp.getString("note_inedible_" + listItemId, "");
                et.setText(noteStr);

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Заметки");
                dialog.setView(et);

                // Установлен обработчик для кнопки "Сохранить".
                dialog.setPositiveButton("Сохранить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        noteStr = et.getText().toString();
                        // Save overwrites the stored note with the editor's current text. An empty
                        // text also overwrites, and so removes an earlier note.
                        ed.putString("note_inedible_" + listItemId, noteStr);
                        ed.commit();
                    }
                });

                // Установлен обработчик для кнопки "Отмена".
                dialog.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Нажатие на Отмена ничего не делает, возвращает пользователя в активити, без изменения заметки
                    }
                });

                dialog.show();

                break;

            case R.id.action_text_size:
                // The text size screen is started without finishing this activity, so it stays on
                // the back stack beneath that screen.
                Intent myIntent2 = new Intent(ActivityInedible.this, TextSizeActivity.class);
                startActivity(myIntent2);
                break;

            // Срабатывание при нажатии на стрелку (назад) в тулбаре
            case android.R.id.home:
                // The up arrow finishes this activity rather than navigating to a parent screen.
                finish();
                break;
            default:
                break;
        }
        // Every case breaks out of the switch, so the superclass result is returned for each item,
        // handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter with a single page; getItem passes position + 1, so page 0 builds the fragment
     * with argument 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
                return FragmentDescriptionInedible.newInstance(position + 1);
        }

        public int getCount() {
            return 1;
        }

        /**
         * Only position 0 has a title, "SECTION 1"; any other position gets null, and with
         * getCount returning 1 no other position is requested.
         */
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
            }
            return null;
        }
    }
}
