/*
 * Shows the results of a text search over three plant catalogues, edible, herb and inedible, each
 * held as parallel string-array resources with a matching image array. onCreateView lower-cases
 * the query stored in ActivityMain.searchMessage and scans every catalogue, keeping the positions
 * of matching entries. It builds one SimpleAdapter row list per catalogue, but only the catalogue
 * picked by ActivityMain.fragmentId is shown. A tap reruns the same scans against the same query
 * so the row's position maps back to its index in the full catalogue. That index is then sent to
 * the catalogue's detail activity.
 */
package com.melbetec.berries_and_herbs;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSearchResults extends Fragment {

    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back into
     * param.
     */
    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    private int param;

    /**
     * Map keys shared by the row maps and the SimpleAdapter "from" array, so each key must appear
     * in both for its view to be filled.
     */
    private static final String TITLE = "name";
    private static final String DESCRIPTION = "description";
    /**
     * Despite its name, this key holds either the family or the order, depending on the
     * catalogue's order flag at the time the rows are built.
     */
    private static final String FAMILY = "family";

    private static final String ICON = "icon";

    /**
     * Row lists for the edible, herb and inedible catalogues, in that order; each row is a map
     * keyed by ICON, TITLE, DESCRIPTION and FAMILY.
     */
    private ArrayList<HashMap<String, Object>> searchResultList;
    private ArrayList<HashMap<String, Object>> searchResultList2;
    private ArrayList<HashMap<String, Object>> searchResultList3;

    /**
     * Image resource ids taken from the catalogue fragments. They are indexed by the same
     * positions as the string arrays, so each must be at least as long as its titles array.
     */
    int[] listImages = FragmentEdible.listImages;
    int[] listImagesHerb = FragmentHerbs.listImages;
    int[] listImagesInedible = FragmentInedible.listImages;
    String title_edible;
    String description_edible;
    String family_edible;
    String order_edible;
    /**
     * When true, rows show the order instead of the family. The scan sets it on an order-tag
     * prefix match and clears it on a family-tag prefix match.
     */
    boolean order_edible_bool = false;
    String title_herb;
    String description_herb;
    String family_herb;
    String order_herb;
    boolean order_herb_bool = false;
    String title_inedible;
    String description_inedible;
    String family_inedible;
    String order_inedible;
    boolean order_inedible_bool = false;

    String titleLowerCase_edible;
    String descriptionLowerCase_edible;
    String titleLowerCase_herb;
    String descriptionLowerCase_herb;
    String titleLowerCase_inedible;
    String descriptionLowerCase_inedible;

    String familyLowerCase_edible;
    String orderLowerCase_edible;
    String familyLowerCase_herb;
    String orderLowerCase_herb;
    String familyLowerCase_inedible;
    String orderLowerCase_inedible;

    String[] list_titles_edible;
    String[] list_descriptions_edible;
    String[] list_families_edible;
    String[] list_orders_edible;
    String[] list_titles_herb;
    String[] list_descriptions_herb;
    String[] list_families_herb;
    String[] list_orders_herb;
    String[] list_titles_inedible;
    String[] list_descriptions_inedible;
    String[] list_families_inedible;
    String[] list_orders_inedible;
    /**
     * Positions of matching entries in each full catalogue. Row i of a result list shows catalogue
     * entry indexList[i], or the herb or inedible equivalent.
     */
    ArrayList<Integer> alIndexList;
    Integer[] indexList;
    ArrayList<Integer> alIndexListHerb;
    Integer[] indexListHerb;
    ArrayList<Integer> alIndexListInedible;
    Integer[] indexListInedible;
    private OnFragmentSearchResultsInteractionListener listener;
    int listItemId;
    Context context;
    SharedPreferences sp;
    String searchMsgLowerCase;
    int[] descriptions_edible;
    int[] descriptions_herb;
    int[] descriptions_inedible;

    /**
     * Empty constructor required so the framework can recreate the fragment; arguments go through
     * newInstance instead.
     */
    public FragmentSearchResults() {
    }

    /**
     * Creates the fragment with the page number in its arguments bundle, so the value survives the
     * framework recreating it.
     */
    public static FragmentSearchResults newInstance(int pageNumber) {
        FragmentSearchResults fragment = new FragmentSearchResults();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement the interaction interface. Any other host makes attachment
     * fail with a RuntimeException, so the fragment cannot run without a listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentSearchResultsInteractionListener) {
            listener = (OnFragmentSearchResultsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach the listener is null and
     * the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentSearchResultsInteraction(uri);
        }
    }

    /**
     * Copies the page number out of the arguments; a fragment built without arguments keeps param
     * at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_search_results, container, false);

        // The application context is used for the adapters and the detail intents, and to read the
        // default preferences.
        context = getActivity().getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        final ListView listView = rootView.findViewById(R.id.listViewSearch);

        // Each catalogue's four arrays are read as parallel lists. The scans index descriptions,
        // families and orders with the title index, so none may be shorter than the titles array.
        list_titles_edible = getActivity().getResources().getStringArray(R.array.array_edible_titles);
        list_descriptions_edible = getActivity().getResources().getStringArray(R.array.array_edible_description);
        list_families_edible = getActivity().getResources().getStringArray(R.array.array_edible_families);
        list_orders_edible = getActivity().getResources().getStringArray(R.array.array_edible_orders);

        list_titles_herb = getActivity().getResources().getStringArray(R.array.array_herbs_titles);
        list_descriptions_herb = getActivity().getResources().getStringArray(R.array.array_herbs_descriptions);
        list_families_herb = getActivity().getResources().getStringArray(R.array.array_herbs_families);
        list_orders_herb = getActivity().getResources().getStringArray(R.array.array_herbs_orders);

        list_titles_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_titles);
        list_descriptions_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_description);
        list_families_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_families);
        list_orders_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_orders);

        // Both sides are lower-cased with the same default locale, which makes the match
        // case-insensitive.
        searchMsgLowerCase = ActivityMain.searchMessage.toLowerCase();
        // First pass is over the edible catalogue; it collects matching positions and sets the
        // edible order flag.
        alIndexList = new ArrayList<>();
        for (int j = 0; j < list_titles_edible.length; j++) {
            title_edible = list_titles_edible[j];
            description_edible = list_descriptions_edible[j];
            family_edible = list_families_edible[j];
            order_edible = list_orders_edible[j];

            titleLowerCase_edible = title_edible.toLowerCase();
            descriptionLowerCase_edible = description_edible.toLowerCase();
            familyLowerCase_edible = family_edible.toLowerCase();
            orderLowerCase_edible = order_edible.toLowerCase();

            // A query beginning with '#' searches families, one beginning with '*' searches orders
            String familyTag_edible = "#".concat(familyLowerCase_edible);
            String orderTag_edible = "*".concat(orderLowerCase_edible);

            // An entry matches when the query appears anywhere in its title or description, or
            // when a tag starts with the query. For example, "#ros" matches "#rosaceae" and
            // "*rosa" matches "*rosales". An empty query matches every entry, because every string
            // contains and starts with "".
            if (titleLowerCase_edible.contains(searchMsgLowerCase) ||
                    descriptionLowerCase_edible.contains(searchMsgLowerCase) ||
                    familyTag_edible.startsWith(searchMsgLowerCase) ||
                    orderTag_edible.startsWith(searchMsgLowerCase)) {
                alIndexList.add(j);
            }

            // A query cannot start both tags unless it is empty, since they begin with different
            // characters; then the family test runs last and the flag ends false. A query starting
            // with neither character leaves the flag unchanged, so it keeps its earlier value.
            if (orderTag_edible.startsWith(searchMsgLowerCase)) {
                order_edible_bool = true;
            }
            if (familyTag_edible.startsWith(searchMsgLowerCase)) {
                order_edible_bool = false;
            }
        }
        // Sizing the array to the list means toArray fills and returns this same array.
        indexList = new Integer[alIndexList.size()];
        indexList = alIndexList.toArray(indexList);

        searchResultList = new ArrayList<>();

        // Builds one row per match, looking the image and text up by the entry's catalogue index
        // rather than by the row number.
        for (int i = 0; i < indexList.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, listImages[indexList[i]]);
            map.put(TITLE, list_titles_edible[indexList[i]]);
            map.put(DESCRIPTION, list_descriptions_edible[indexList[i]]);
            // The flag is read only after the whole scan has finished, so its final value applies
            // to every row of the catalogue.
            if (order_edible_bool) {
                map.put(FAMILY, list_orders_edible[indexList[i]]);
            } else if (!order_edible_bool){
                map.put(FAMILY, list_families_edible[indexList[i]]);
            }
            searchResultList.add(map);
        }


        // Same scan and row building for the herb catalogue, using its own index list and order
        // flag.
        alIndexListHerb = new ArrayList<>();
        for (int j = 0; j < list_titles_herb.length; j++) {
            title_herb = list_titles_herb[j];
            description_herb = list_descriptions_herb[j];
            family_herb = list_families_herb[j];
            order_herb = list_orders_herb[j];

            titleLowerCase_herb = title_herb.toLowerCase();
            descriptionLowerCase_herb = description_herb.toLowerCase();
            familyLowerCase_herb = family_herb.toLowerCase();
            orderLowerCase_herb = order_herb.toLowerCase();

            String familyTag_herb = "#".concat(familyLowerCase_herb);
            String orderTag_herb = "*".concat(orderLowerCase_herb);

            if (titleLowerCase_herb.contains(searchMsgLowerCase) ||
                    descriptionLowerCase_herb.contains(searchMsgLowerCase) ||
                    familyTag_herb.startsWith(searchMsgLowerCase) ||
                    orderTag_herb.startsWith(searchMsgLowerCase)) {
                alIndexListHerb.add(j);
            }

            if (orderTag_herb.startsWith(searchMsgLowerCase)) {
                order_herb_bool = true;
            }
            if (familyTag_herb.startsWith(searchMsgLowerCase)) {
                order_herb_bool = false;
            }
        }
        indexListHerb = new Integer[alIndexListHerb.size()];
        indexListHerb = alIndexListHerb.toArray(indexListHerb);

        searchResultList2 = new ArrayList<>();

        for (int i = 0; i < indexListHerb.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, listImagesHerb[indexListHerb[i]]);
            map.put(TITLE, list_titles_herb[indexListHerb[i]]);
            map.put(DESCRIPTION, list_descriptions_herb[indexListHerb[i]]);
            if (order_herb_bool) {
                map.put(FAMILY, list_orders_herb[indexListHerb[i]]);
            } else if (!order_herb_bool){
                map.put(FAMILY, list_families_herb[indexListHerb[i]]);
            }
            searchResultList2.add(map);
        }


        // Same scan and row building for the inedible catalogue.
        alIndexListInedible = new ArrayList<>();

        for (int j = 0; j < list_titles_inedible.length; j++) {
            title_inedible = list_titles_inedible[j];
            description_inedible = list_descriptions_inedible[j];
            family_inedible = list_families_inedible[j];
            order_inedible = list_orders_inedible[j];

            titleLowerCase_inedible = title_inedible.toLowerCase();
            descriptionLowerCase_inedible = description_inedible.toLowerCase();
            familyLowerCase_inedible = family_inedible.toLowerCase();
            orderLowerCase_inedible = order_inedible.toLowerCase();

            String familyTag_inedible = "#".concat(familyLowerCase_inedible);
            String orderTag_inedible = "*".concat(orderLowerCase_inedible);

            if (titleLowerCase_inedible.contains(searchMsgLowerCase) ||
                    descriptionLowerCase_inedible.contains(searchMsgLowerCase) ||
                    familyTag_inedible.startsWith(searchMsgLowerCase) ||
                    orderTag_inedible.startsWith(searchMsgLowerCase)) {
                alIndexListInedible.add(j);
            }

            if (orderTag_inedible.startsWith(searchMsgLowerCase)) {
                order_inedible_bool = true;
            }
            if (familyTag_inedible.startsWith(searchMsgLowerCase)) {
                order_inedible_bool = false;
            }
        }
        indexListInedible = new Integer[alIndexListInedible.size()];
        indexListInedible = alIndexListInedible.toArray(indexListInedible);

        searchResultList3 = new ArrayList<>();

        for (int i = 0; i < indexListInedible.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, listImagesInedible[indexListInedible[i]]);
            map.put(TITLE, list_titles_inedible[indexListInedible[i]]);
            map.put(DESCRIPTION, list_descriptions_inedible[indexListInedible[i]]);
            if (order_inedible_bool) {
                map.put(FAMILY, list_orders_inedible[indexListInedible[i]]);
            } else if (!order_inedible_bool){
                map.put(FAMILY, list_families_inedible[indexListInedible[i]]);
            }
            searchResultList3.add(map);
        }


        // Only the selected catalogue's rows are bound to the list. A fragmentId other than 1, 2
        // or 3 sets no adapter, so the list stays empty, though all three scans still ran.
        switch (ActivityMain.fragmentId) {
            case 1:
                SimpleAdapter adapter = new SimpleAdapter(context, searchResultList, R.layout.list_item,
                        new String[]{ICON, TITLE, DESCRIPTION, FAMILY},
                        new int[]{R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});
                listView.setAdapter(adapter);
                break;
            case 2:
                SimpleAdapter adapter2 = new SimpleAdapter(context, searchResultList2, R.layout.list_item,
                        new String[]{ICON, TITLE, DESCRIPTION, FAMILY},
                        new int[]{R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});
                listView.setAdapter(adapter2);
                break;
            case 3:
                SimpleAdapter adapter3 = new SimpleAdapter(context, searchResultList3, R.layout.list_item,
                        new String[]{ICON, TITLE, DESCRIPTION, FAMILY},
                        new int[]{R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});
                listView.setAdapter(adapter3);
        }

        // The click listener depends on the index arrays and the query field that the code above
        // has just filled.
        listView.setOnItemClickListener(itemClickListener);
        listView.setVerticalScrollBarEnabled(true);

        return rootView;
    }

    /**
     * Reruns all three scans with the same query, so each index array matches the rows on screen
     * and a row can be mapped back to its catalogue entry.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The scans rebuild the index arrays and overwrite the order flags, but they do not
            // touch the displayed rows.
            alIndexList = new ArrayList<>();

            for (int j = 0; j < list_titles_edible.length; j++) {
                title_edible = list_titles_edible[j];
                description_edible = list_descriptions_edible[j];
                family_edible = list_families_edible[j];
                order_edible = list_orders_edible[j];

                titleLowerCase_edible = title_edible.toLowerCase();
                descriptionLowerCase_edible = description_edible.toLowerCase();
                familyLowerCase_edible = family_edible.toLowerCase();
                orderLowerCase_edible = order_edible.toLowerCase();

                String familyTag_edible = "#".concat(familyLowerCase_edible);
                String orderTag_edible = "*".concat(orderLowerCase_edible);

                if (titleLowerCase_edible.contains(searchMsgLowerCase) ||
                        descriptionLowerCase_edible.contains(searchMsgLowerCase) ||
                        familyTag_edible.startsWith(searchMsgLowerCase) ||
                        orderTag_edible.startsWith(searchMsgLowerCase)) {
                    alIndexList.add(j);
                }

                if (orderTag_edible.startsWith(searchMsgLowerCase)) {
                    order_edible_bool = true;
                }
                if (familyTag_edible.startsWith(searchMsgLowerCase)) {
                    order_edible_bool = false;
                }
            }
            // Only the index arrays are needed here; no row maps are rebuilt, so the adapter stays
            // as it was.
            indexList = new Integer[alIndexList.size()];
            indexList = alIndexList.toArray(indexList);


            alIndexListHerb = new ArrayList<>();
            for (int j = 0; j < list_titles_herb.length; j++) {
                title_herb = list_titles_herb[j];
                description_herb = list_descriptions_herb[j];
                family_herb = list_families_herb[j];
                order_herb = list_orders_herb[j];

                titleLowerCase_herb = title_herb.toLowerCase();
                descriptionLowerCase_herb = description_herb.toLowerCase();
                familyLowerCase_herb = family_herb.toLowerCase();
                orderLowerCase_herb = order_herb.toLowerCase();

                String familyTag_herb = "#".concat(familyLowerCase_herb);
                String orderTag_herb = "*".concat(orderLowerCase_herb);

                if (titleLowerCase_herb.contains(searchMsgLowerCase) ||
                        descriptionLowerCase_herb.contains(searchMsgLowerCase) ||
                        familyTag_herb.startsWith(searchMsgLowerCase) ||
                        orderTag_herb.startsWith(searchMsgLowerCase)) {
                    alIndexListHerb.add(j);
                }

                if (orderTag_herb.startsWith(searchMsgLowerCase)) {
                    order_herb_bool = true;
                }
                if (familyTag_herb.startsWith(searchMsgLowerCase)) {
                    order_herb_bool = false;
                }
            }
            indexListHerb = new Integer[alIndexListHerb.size()];
            indexListHerb = alIndexListHerb.toArray(indexListHerb);

            alIndexListInedible = new ArrayList<>();
            for (int j = 0; j < list_titles_inedible.length; j++) {
                title_inedible = list_titles_inedible[j];
                description_inedible = list_descriptions_inedible[j];
                family_inedible = list_families_inedible[j];
                order_inedible = list_orders_inedible[j];

                titleLowerCase_inedible = title_inedible.toLowerCase();
                descriptionLowerCase_inedible = description_inedible.toLowerCase();
                familyLowerCase_inedible = family_inedible.toLowerCase();
                orderLowerCase_inedible = order_inedible.toLowerCase();

                String familyTag_inedible = "#".concat(familyLowerCase_inedible);
                String orderTag_inedible = "*".concat(orderLowerCase_inedible);

                if (titleLowerCase_inedible.contains(searchMsgLowerCase) ||
                        descriptionLowerCase_inedible.contains(searchMsgLowerCase) ||
                        familyTag_inedible.startsWith(searchMsgLowerCase) ||
                        orderTag_inedible.startsWith(searchMsgLowerCase)) {
                    alIndexListInedible.add(j);
                }

                if (orderTag_inedible.startsWith(searchMsgLowerCase)) {
                    order_inedible_bool = true;
                }
                if (familyTag_inedible.startsWith(searchMsgLowerCase)) {
                    order_inedible_bool = false;
                }
            }
            indexListInedible = new Integer[alIndexListInedible.size()];
            indexListInedible = alIndexListInedible.toArray(indexListInedible);

            // The branch follows the same fragmentId as the adapter choice, so the index array
            // matches the tapped list.
            if (ActivityMain.fragmentId == 1) {
                Intent intentOne = new Intent(context, ActivityEdible.class);
                intentOne.putExtra("intent_fragment_id", 1);
                // SimpleAdapter reports a row's position as its id, so id picks a row in the
                // result list. For example, if entries 4, 9 and 12 matched, tapping the second row
                // sends 9. The value is passed as a long under the key "intent_list_item_id".
                intentOne.putExtra("intent_list_item_id", (long) indexList[(int) id]);
                getActivity().startActivity(intentOne);
                sp.getBoolean("TAG_DISABLED_ADS", false);
                // The interstitial is currently never shown
                boolean disable = true;
                if (disable){return;}
                ActivityMain.interstitial.show();
            } else
            if (ActivityMain.fragmentId == 2) {
                // The herb list works the same way, mapping the row through indexListHerb to
                // ActivityHerbs.
                Intent intentTwo = new Intent(context, ActivityHerbs.class);
                intentTwo.putExtra("intent_fragment_id", 2);
                intentTwo.putExtra("intent_list_item_id", (long) indexListHerb[(int) id]);
                getActivity().startActivity(intentTwo);
                sp.getBoolean("TAG_DISABLED_ADS", false);
                boolean disable = true;
                if (disable){return;}
                ActivityMain.interstitial.show();
            } else
            if (ActivityMain.fragmentId == 3) {
                // The inedible list maps through indexListInedible and starts ActivityInedible.
                Intent intentThree = new Intent(context, ActivityInedible.class);
                intentThree.putExtra("intent_fragment_id", 3);
                intentThree.putExtra("intent_list_item_id", (long) indexListInedible[(int) id]);
                getActivity().startActivity(intentThree);
                sp.getBoolean("TAG_DISABLED_ADS", false);
                boolean disable = true;
                if (disable){return;}
                ActivityMain.interstitial.show();

            }
        }
    };

    /**
     * Clearing the listener stops the fragment from calling into an activity it has been detached
     * from.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Callback the host activity implements. onAttach checks it, and onButtonPressed uses it to
     * pass a uri up to the host.
     */
    public interface OnFragmentSearchResultsInteractionListener {
        void onFragmentSearchResultsInteraction(Uri uri);
    }
}
