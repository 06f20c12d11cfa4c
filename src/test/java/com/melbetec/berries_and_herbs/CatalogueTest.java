/*
 * Works the main screen through the AppTestBase helpers as a user would: menu items, row clicks,
 * and a check of which activity started next along with its "intent_list_item_id" extra. It fixes
 * the catalogue sizes at 47, 123 and 26 and checks row text against the parallel string arrays. It
 * also checks the herbs list/grid toggle. Search is checked for three prefixes: a leading '#'
 * matches the family and '*' matches the order, both ignoring case, while plain text matches the
 * title or Latin name. Results depend on the section chosen before the search.
 */
package com.melbetec.berries_and_herbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

// The launcher, the three catalogues with the herbs' grid, and the search.
public class CatalogueTest extends AppTestBase {

    @Test
    public void startsOnTheEdibleCatalogueAndARowOpensItsPlant() {
        ActivityMain main = startMain();
        ListView list = (ListView) main.findViewById(R.id.listViewEdible);
        String[] titles = array(main, R.array.array_edible_titles);

        // onCreate sets the static section back to 1, so this holds whatever an earlier test left
        // there.
        assertEquals(1, ActivityMain.fragmentId);
        // Hard-coded size; adding a berry to the resources means changing this number.
        assertEquals(47, list.getCount());
        // Title, description and family come from three arrays read at the same index as the row.
        assertEquals(titles[5], rowText(list, 5, R.id.tvListTitle));
        assertEquals(array(main, R.array.array_edible_description)[5], rowText(list, 5, R.id.tvListDescription));
        assertEquals(array(main, R.array.array_edible_families)[5], rowText(list, 5, R.id.tvListFamily));

        clickRow(list, 5);
        // startNext throws unless ActivityEdible was the next activity the main screen started.
        ActivityEdible detail = startNext(main, ActivityEdible.class).get();
        assertEquals(titles[5], ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void herbsAndInedibleCataloguesOpenTheirOwnScreens() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_herbs);
        assertEquals(2, ActivityMain.fragmentId);
        ListView herbs = (ListView) main.findViewById(R.id.listViewHerbs);
        assertEquals(123, herbs.getCount());
        // 122 is the last herb row; its extra carries the row position as a long.
        clickRow(herbs, 122);
        Intent herb = startNext(main, ActivityHerbs.class).getIntent();
        // The default of -1 makes a missing extra fail.
        assertEquals(122L, herb.getLongExtra("intent_list_item_id", -1));

        chooseMenuItem(main, R.id.action_inedible);
        assertEquals(3, ActivityMain.fragmentId);
        ListView inedible = (ListView) main.findViewById(R.id.listViewInedible);
        assertEquals(26, inedible.getCount());
        assertEquals(array(main, R.array.array_inedible_titles)[25], rowText(inedible, 25, R.id.tvListTitle));
        clickRow(inedible, 25);
        assertEquals(25L, startNext(main, ActivityInedible.class).getIntent().getLongExtra("intent_list_item_id", -1));
    }

    @Test
    public void theGridItemSwitchesHerbsBetweenListAndGrid() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_herbs);
        ListView list = (ListView) main.findViewById(R.id.listViewHerbs);
        GridView grid = (GridView) main.findViewById(R.id.gridViewHerbs);
        // The herbs list starts visible and the grid hidden.
        assertEquals(View.GONE, grid.getVisibility());

        chooseMenuItem(main, R.id.action_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Grid clicks carry the cell position as the item id, just as list rows do.
        clickRow(grid, 7);
        assertEquals(7L, startNext(main, ActivityHerbs.class).getIntent().getLongExtra("intent_list_item_id", -1));

        chooseMenuItem(main, R.id.action_grid);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    /**
     * Expanding the action view makes the SearchView live. setQuery with submit true fires
     * onQueryTextSubmit, which replaces the fragment, and idle runs that commit so listViewSearch
     * can be found.
     */
    static ListView search(ActivityMain main, String text) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, true);
        idle();
        return (ListView) main.findViewById(R.id.listViewSearch);
    }

    /**
     * Ignores case and keeps array order, which gives the expected results row by row.
     */
    static List<Integer> indexesWhere(String[] values, String wanted) {
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(wanted)) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void familySearchListsTheCurrentCataloguesFamilyAndOpensTheMatch() {
        ActivityMain main = startMain();
        // The mixed case checks that matching ignores case; no section was chosen, so the edible
        // catalogue is searched.
        ListView results = search(main, "#ROSaceae");
        List<Integer> rosaceae = indexesWhere(array(main, R.array.array_edible_families), "Rosaceae");

        // With more than one match, the last row differs from the first, so the test checks how
        // result rows map to catalogue indexes.
        assertTrue(rosaceae.size() > 1);
        assertEquals(rosaceae.size(), results.getCount());
        int last = rosaceae.size() - 1;
        assertEquals(array(main, R.array.array_edible_titles)[rosaceae.get(last)], rowText(results, last, R.id.tvListTitle));
        assertEquals("Rosaceae", rowText(results, last, R.id.tvListFamily));

        clickRow(results, last);
        Intent opened = startNext(main, ActivityEdible.class).getIntent();
        // The extra is the plant's catalogue index, not its position in the results.
        assertEquals((long) rosaceae.get(last), opened.getLongExtra("intent_list_item_id", -1));
    }

    @Test
    public void orderSearchShowsTheOrderInTheFamilyColumn() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_herbs);
        // Herbs is chosen first, so '*' searches the herbs' orders.
        ListView results = search(main, "*lamiales");
        List<Integer> lamiales = indexesWhere(array(main, R.array.array_herbs_orders), "Lamiales");

        assertEquals(lamiales.size(), results.getCount());
        // For an order search the family column shows the order name.
        assertEquals("Lamiales", rowText(results, 0, R.id.tvListFamily));
        // Needs at least two Lamiales herbs; result row 1 must open the second match.
        clickRow(results, 1);
        assertEquals((long) lamiales.get(1),
                startNext(main, ActivityHerbs.class).getIntent().getLongExtra("intent_list_item_id", -1));
    }

    @Test
    public void plainSearchMatchesTitleOrLatinNameButNotTheFamily() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_inedible);
        String[] titles = array(main, R.array.array_inedible_titles);
        // Four inner characters of the title, upper-cased, check substring matching that ignores
        // case.
        String part = titles[21].substring(1, 5).toUpperCase();
        ListView results = search(main, part);
        // Other titles or Latin names may hold the same letters, so only a lower bound on the
        // count is checked.
        assertTrue(results.getCount() >= 1);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < results.getCount(); i++) {
            shown.add(rowText(results, i, R.id.tvListTitle));
        }
        // The next search replaces the results fragment again, in the same inedible section.
        assertTrue(shown.contains(titles[21]));

        // A family without its '#' does not match, unless a title or Latin name holds it.
        assertEquals(0, search(main, "ceae").getCount());
    }
}
