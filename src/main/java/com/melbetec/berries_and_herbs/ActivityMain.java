/*
 * Keeps one section fragment in the container under the toolbar and switches it from the toolbar
 * menu. The three catalogue items record their section in the static fragmentId before replacing
 * the fragment. The favorites item replaces the fragment without touching fragmentId, so a later
 * search still uses the last catalogue shown. A submitted query reaches the results fragment only
 * through the static searchMessage, because its newInstance argument is always 1. The grid item
 * flips the herbs fragment's list and grid by writing to that fragment's fields directly. The
 * interaction callbacks required by the fragment interfaces are empty.
 */
package com.melbetec.berries_and_herbs;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

// Главная активити: тулбар с меню разделов и поиском, под ним фрагмент выбранного раздела.
public class ActivityMain extends AppCompatActivity implements
        FragmentEdible.OnFragmentEdibleInteractionListener,
        FragmentHerbs.OnFragmentHerbsInteractionListener,
        FragmentInedible.OnFragmentInedibleInteractionListener,
        FragmentFavorite.OnFragmentFavoriteInteractionListener,
        FragmentSearchResults.OnFragmentSearchResultsInteractionListener {

    static InterstitialAd interstitial;                                                              // Межстраничная реклама
    /**
     * Written on every submit before the results fragment is created, and static so it outlives
     * the replaced fragments.
     */
    static String searchMessage = "";                                                               // Текст поиска
    /**
     * Only onCreate and the three catalogue items write it, so the favorites section leaves it at
     * the previous catalogue.
     */
    static int fragmentId = 1;                                                                      // Раздел: 1 ягоды, 2 травы, 3 несъедобные

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created with this activity as its context on every onCreate, replacing whatever instance
        // the static field held before.
        interstitial = new InterstitialAd(this);

        // Приложение открывается на списке съедобных ягод
        fragmentId = 1;
        // The reset just above is needed because the static field keeps its value across activity
        // instances, so without it search could run in a section that is not shown.
        showFragment(FragmentEdible.newInstance(1));
    }

    // Заменяем фрагмент в контейнере под тулбаром
    void showFragment(Fragment fragment) {
        // replace drops the fragment already in the container, so only one section lives there at
        // a time. Nothing is added to the back stack, so Back does not return to the previous
        // section. commit runs on a later main-loop pass, which is why the tests idle the looper
        // after each menu action.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);

        // Поиск идёт в текущем разделе (fragmentId) после нажатия кнопки ввода
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchMessage = query;
                // The argument is the constant 1 in every section; the query comes from
                // searchMessage, so that field must be set first. Returning true marks the submit
                // as handled.
                showFragment(FragmentSearchResults.newInstance(1));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling, so results
                // change only on submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edible:
                fragmentId = 1;
                showFragment(FragmentEdible.newInstance(1));
                return true;
            case R.id.action_herbs:
                fragmentId = 2;
                showFragment(FragmentHerbs.newInstance(2));
                return true;
            case R.id.action_inedible:
                fragmentId = 3;
                showFragment(FragmentInedible.newInstance(3));
                return true;
            case R.id.action_favorite:
                // fragmentId is left unchanged here, so searching from favorites searches the last
                // catalogue section.
                showFragment(FragmentFavorite.newInstance(4));
                return true;
            case R.id.action_grid:
                // Переключаем травы между списком и сеткой
                Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof FragmentHerbs) {
                    FragmentHerbs herbs = (FragmentHerbs) fragment;
                    // The flag lives on the current herbs fragment instance. The two lines below
                    // keep exactly one view visible: a flag of false becomes true, which hides the
                    // list and shows the grid.
                    herbs.gridViewEnabled = !herbs.gridViewEnabled;
                    herbs.listViewHerbs.setVisibility(herbs.gridViewEnabled ? View.GONE : View.VISIBLE);
                    herbs.gridViewHerbs.setVisibility(herbs.gridViewEnabled ? View.VISIBLE : View.GONE);
                }
                // The item counts as consumed even when the shown fragment is not herbs, in which
                // case nothing changes.
                return true;
        }
        // Остальные пункты (например, action_clear фрагмента избранного) передаём дальше
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentEdibleInteraction(Uri uri) {
    }

    @Override
    public void onFragmentHerbsInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInedibleInteraction(Uri uri) {
    }

    @Override
    public void onFragmentFavoriteInteraction(Uri uri) {
    }

    @Override
    public void onFragmentSearchResultsInteraction(Uri uri) {
    }
}
