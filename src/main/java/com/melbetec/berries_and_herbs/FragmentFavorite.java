/*
 * Shows the user's saved favorites from three catalogs (edible, herb and inedible) as one
 * ListView, built from boolean flags in the default SharedPreferences stored under the keys
 * "favorite_", "favorite_herb_" and "favorite_inedible_" plus an index. onCreateView loads the
 * string-array resources and the preference handles, and onResume then collects the flagged
 * indices of each catalog, turns each into a row map and appends the three row lists in that
 * order. A tap rebuilds the same ordering to find which catalog's range the position falls in,
 * then opens that catalog's detail activity with the item's index. The options menu's clear action
 * asks for confirmation in a dialog, then resets every flag and empties the list.
 */
package com.melbetec.berries_and_herbs;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFavorite extends Fragment {

    /**
     * Host activity captured in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentFavoriteInteractionListener listener;

    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Keys shared by every row map and by the SimpleAdapter "from" array, which binds each key to
     * the view id at the same position in the "to" array.
     */
    private static final String ICON = "icon";
    private static final String TITLE = "berry_name";
    private static final String DESCRIPTION = "description";
    private static final String FAMILY = "family";

    private int param;

    ListView lvFavorite;

    /**
     * favoriteList ends up holding the combined rows after onResume, while favoriteList2 and
     * favoriteList3 hold only the herb rows and the inedible rows before they are appended to it.
     */
    private ArrayList<HashMap<String, Object>> favoriteList, favoriteList2, favoriteList3, favoriteSum;
    String[] list_titles_edible, list_titles_herb, list_titles_inedible;
    String[] list_descriptions_edible, list_descriptions_herb, list_descriptions_inedible;
    String[] list_families_edible, list_families_herb, list_families_inedible;

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    TextView tvFavorite;
    AlertDialog.Builder dialogBuilder;

    /**
     * Stores the page number in the argument Bundle so that the framework can recreate the
     * fragment with the same value through the empty constructor.
     */
    public static FragmentFavorite newInstance(int pageNumber) {
        FragmentFavorite fragment = new FragmentFavorite();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentFavorite() {
    }

    /**
     * Depends on onCreateView having set editor, context and the title arrays, and on onResume
     * having built favoriteList. Each flag is set back to false rather than removed, and commit
     * writes synchronously once per key, so with 3 edible titles the first loop alone performs
     * three writes.
     */
    public void clearFavorite() {
        for (int i = 0; i < list_titles_edible.length; i++) {
            editor.putBoolean("favorite_" + i, false);
            editor.commit();
        }
        for (int i = 0; i < list_titles_herb.length; i++) {
            editor.putBoolean("favorite_herb_" + i, false);
            editor.commit();
        }
        for (int i = 0; i < list_titles_inedible.length; i++) {
            editor.putBoolean("favorite_inedible_" + i, false);
            editor.commit();
        }
        // The list is emptied and wrapped in a fresh adapter so the ListView shows no rows. The
        // empty-state text then replaces it, which matches the branch onResume takes when nothing
        // is flagged.
        favoriteList.clear();
        SimpleAdapter adapter = new SimpleAdapter(context, favoriteList, R.layout.list_item,
                new String[]{ICON, TITLE, DESCRIPTION, FAMILY},
                new int[]{R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});
        lvFavorite.setAdapter(adapter);
        lvFavorite.setVisibility(View.GONE);
        tvFavorite.setVisibility(View.VISIBLE);
        Toast.makeText(context, R.string.favorite_clear, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface. Any other host makes attachment fail at
        // once with a RuntimeException instead of failing later on a call.
        if (context instanceof OnFragmentFavoriteInteractionListener) {
            listener = (OnFragmentFavoriteInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri only while attached; after onDetach sets listener to null the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentFavoriteInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param keeps its default of 0 when the fragment was created without arguments.
        if (getArguments() != null) {
            param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        }
        // Without this call the framework would not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_main1, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // The application context backs the adapters, the preferences and the toast. The dialog
        // builder below is given the activity instead, because an AlertDialog needs an activity
        // window.
        context = getActivity().getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        lvFavorite = view.findViewById(R.id.lvFavorite);
        list_titles_edible = getActivity().getResources().getStringArray(R.array.array_edible_titles);
        list_descriptions_edible = getActivity().getResources().getStringArray(R.array.array_edible_description);
        list_families_edible = getActivity().getResources().getStringArray(R.array.array_edible_families);
        list_titles_herb = getActivity().getResources().getStringArray(R.array.array_herbs_titles);
        list_descriptions_herb = getActivity().getResources().getStringArray(R.array.array_herbs_descriptions);
        list_families_herb = getActivity().getResources().getStringArray(R.array.array_herbs_families);
        list_titles_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_titles);
        list_descriptions_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_description);
        list_families_inedible = getActivity().getResources().getStringArray(R.array.array_inedible_families);
        tvFavorite = view.findViewById(R.id.tvFavorite);

        // The builder is configured once here and shown from onOptionsItemSelected. Its positive
        // button runs clearFavorite, and its negative button only dismisses the dialog.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("Очистить избранное?");
        dialogBuilder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearFavorite();
            }
        });
        dialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirmation appears only when there is something to clear. Returning true consumes
        // every menu item, including ones that are not handled here.
        if (item.getItemId() == R.id.action_clear && favoriteList.size() != 0) {
            dialogBuilder.show();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Flag buffer for the edible catalog. The loops index it by title position, so the edible
     * titles array must have at most 47 entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    boolean[] arrayEdible = new boolean[47];
    /**
     * In onResume each of these holds one catalog's flagged indices. The click handler reuses
     * favoriteHerb and favoriteInedible as running totals that mark where each catalog's rows end
     * in the combined list.
     */
    Integer[] favoriteEdible, favoriteHerb, favoriteInedible, favorite;
    ArrayList<Integer> alFavorite, alFavoriteHerb, alFavoriteInedible;

    @Override
    public void onResume() {
        super.onResume();
        // The indices are collected in ascending order, so favorites appear in resource order
        // within each catalog, whatever order they were marked in.
        alFavorite = new ArrayList<Integer>();
        for (int i = 0; i < list_titles_edible.length; i++) {
            arrayEdible[i] = prefs.getBoolean("favorite_" + i, false);
            if (arrayEdible[i]) {
                alFavorite.add(i);
            }
        }
        favoriteEdible = new Integer[alFavorite.size()];
        favoriteEdible = alFavorite.toArray(favoriteEdible);
        int[] favoriteEdibleImage = new int[alFavorite.size()];
        String[] favoriteEdibleTitle = new String[alFavorite.size()];
        String[] favoriteEdibleDescription = new String[alFavorite.size()];
        String[] favoriteEdibleFamily = new String[alFavorite.size()];
        for (int i = 0; i < favoriteEdible.length; i++) {
            favoriteEdibleTitle[i] = list_titles_edible[favoriteEdible[i]];
            favoriteEdibleDescription[i] = list_descriptions_edible[favoriteEdible[i]];
            favoriteEdibleFamily[i] = list_families_edible[favoriteEdible[i]];
            // The image arrays of the other fragments are indexed by the same catalog position as
            // the title, description and family arrays, so all four must stay in step.
            favoriteEdibleImage[i] = FragmentEdible.listImages[favoriteEdible[i]];
        }
        favoriteList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < favoriteEdible.length; i++) {
            HashMap<String, Object> hashMap;
            hashMap = new HashMap<String, Object>();
            hashMap.put(ICON, favoriteEdibleImage[i]);
            hashMap.put(TITLE, favoriteEdibleTitle[i]);
            hashMap.put(DESCRIPTION, favoriteEdibleDescription[i]);
            hashMap.put(FAMILY, favoriteEdibleFamily[i]);
            favoriteList.add(hashMap);
        }

        alFavoriteHerb = new ArrayList<Integer>();
        for (int i = 0; i < list_titles_herb.length; i++) {
            arrayHerb[i] = prefs.getBoolean("favorite_herb_" + i, false);
            if (arrayHerb[i]) {
                alFavoriteHerb.add(i);
            }
        }
        favoriteHerb = new Integer[alFavoriteHerb.size()];
        favoriteHerb = alFavoriteHerb.toArray(favoriteHerb);
        int[] favoriteHerbImage = new int[alFavoriteHerb.size()];
        String[] favoriteHerbTitle = new String[alFavoriteHerb.size()];
        String[] favoriteHerbDescription = new String[alFavoriteHerb.size()];
        String[] favoriteHerbFamily = new String[alFavoriteHerb.size()];
        for (int i = 0; i < favoriteHerb.length; i++) {
            favoriteHerbImage[i] = FragmentHerbs.listImages[favoriteHerb[i]];
            favoriteHerbTitle[i] = list_titles_herb[favoriteHerb[i]];
            favoriteHerbDescription[i] = list_descriptions_herb[favoriteHerb[i]];
            favoriteHerbFamily [i] = list_families_herb[favoriteHerb[i]];
        }
        favoriteList2 = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < favoriteHerb.length; i++) {
            HashMap<String, Object> hashMap;
            hashMap = new HashMap<String, Object>();
            hashMap.put(ICON, favoriteHerbImage[i]);
            hashMap.put(TITLE, favoriteHerbTitle[i]);
            hashMap.put(DESCRIPTION, favoriteHerbDescription[i]);
            hashMap.put(FAMILY, favoriteHerbFamily[i]);
            favoriteList2.add(hashMap);
        }

        alFavoriteInedible = new ArrayList<Integer>();
        for (int i = 0; i < list_titles_inedible.length; i++) {
            arrayInedible[i] = prefs.getBoolean("favorite_inedible_" + i, false);
            if (arrayInedible[i]) {
                alFavoriteInedible.add(i);
            }
        }
        favoriteInedible = new Integer[alFavoriteInedible.size()];
        favoriteInedible = alFavoriteInedible.toArray(favoriteInedible);
        int[] favoriteInedibleImage = new int[alFavoriteInedible.size()];
        String[] favoriteInedibleTitle = new String[alFavoriteInedible.size()];
        String[] favoriteInedibleDescription = new String[alFavoriteInedible.size()];
        String[] favoriteInedibleFamily = new String[alFavoriteInedible.size()];
        for (int i = 0; i < favoriteInedible.length; i++) {
            favoriteInedibleImage[i] = FragmentInedible.listImages[favoriteInedible[i]];
            favoriteInedibleTitle[i] = list_titles_inedible[favoriteInedible[i]];
            favoriteInedibleDescription[i] = list_descriptions_inedible[favoriteInedible[i]];
            favoriteInedibleFamily[i] = list_families_inedible[favoriteInedible[i]];
        }
        favoriteList3 = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < favoriteInedible.length; i++) {
            HashMap<String, Object> hashMap;
            hashMap = new HashMap<String, Object>();
            hashMap.put(ICON, favoriteInedibleImage[i]);
            hashMap.put(TITLE, favoriteInedibleTitle[i]);
            hashMap.put(DESCRIPTION, favoriteInedibleDescription[i]);
            hashMap.put(FAMILY, favoriteInedibleFamily[i]);
            favoriteList3.add(hashMap);
        }
        // The edible, herb, inedible order of concatenation defines the position ranges that
        // itemClickListenerSum relies on when it maps a tap back to a catalog.
        favoriteList.addAll(favoriteList2);
        favoriteList.addAll(favoriteList3);
        SimpleAdapter adapter = new SimpleAdapter(context, favoriteList, R.layout.list_item,
                new String[]{ICON, TITLE, DESCRIPTION, FAMILY},
                new int[]{R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});
        lvFavorite.setAdapter(adapter);
        // itemClickListenerSum is set by a field initializer, so it is already non-null when
        // onResume first runs.
        lvFavorite.setOnItemClickListener(itemClickListenerSum);
        lvFavorite.setVerticalScrollBarEnabled(true);

        // Switches between the list and the empty-state text, so exactly one of the two is
        // visible.
        if (!favoriteList.isEmpty()) {
            lvFavorite.setVisibility(View.VISIBLE);
            tvFavorite.setVisibility(View.GONE);
        } else {
            lvFavorite.setVisibility(View.GONE);
            tvFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flag buffers for the herb and inedible catalogs. Their title arrays must have at most 123
     * and 26 entries respectively, or the reading loops overflow them.
     */
    boolean[] arrayHerb = new boolean[123];
    boolean[] arrayInedible = new boolean[26];
    AdapterView.OnItemClickListener itemClickListenerSum = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The indices are reread from preferences instead of from favoriteList. The ranges
            // match the rows on screen as long as no flag has changed since onResume built them.
            alFavorite = new ArrayList<Integer>();
            for (int i = 0; i < list_titles_edible.length; i++) {
                arrayEdible[i] = prefs.getBoolean("favorite_" + i, false);
                if (arrayEdible[i]) {
                    alFavorite.add(i);
                }
            }

            alFavoriteHerb = new ArrayList<Integer>();
            for (int i = 0; i < list_titles_herb.length; i++) {
                arrayHerb[i] = prefs.getBoolean("favorite_herb_" + i, false);
                if (arrayHerb[i]) {
                    alFavoriteHerb.add(i);
                }
            }
            alFavoriteInedible = new ArrayList<Integer>();
            for (int i = 0; i < list_titles_inedible.length; i++) {
                arrayInedible[i] = prefs.getBoolean("favorite_inedible_" + i, false);
                if (arrayInedible[i]) {
                    alFavoriteInedible.add(i);
                }
            }
            favoriteEdible = new Integer[alFavorite.size()];
            favoriteEdible = alFavorite.toArray(favoriteEdible);

            // After this step alFavorite holds the edible indices followed by the herb indices, so
            // favoriteHerb.length is the position where the inedible rows begin.
            alFavorite.addAll(alFavoriteHerb);
            favoriteHerb = new Integer[alFavorite.size()];
            favoriteHerb = alFavorite.toArray(favoriteHerb);

            // favorite now lists each row's index within its own catalog, in row order. For
            // example, edible {3, 10}, herb {5} and inedible {0} give favorite = [3, 10, 5, 0],
            // with boundaries 2, 3 and 4.
            alFavorite.addAll(alFavoriteInedible);
            favoriteInedible = new Integer[alFavorite.size()];
            favoriteInedible = alFavorite.toArray(favoriteInedible);
            favorite  = new Integer[alFavorite.size()];
            favorite  = alFavorite.toArray(favorite );

            // For a SimpleAdapter the id equals the row position. With the example boundaries, id
            // 0 and 1 open edible items 3 and 10, id 2 opens herb 5, and id 3 opens inedible 0.
            if (id < favoriteEdible.length) {
                Intent intent = new Intent(context, ActivityEdible.class);
                // intent_fragment_id tells the detail screen which catalog it is showing (1
                // edible, 2 herb, 3 inedible), and intent_list_item_id carries the index within
                // that catalog as a long.
                intent.putExtra("intent_fragment_id", 1);
                intent.putExtra("intent_list_item_id", (long) favorite[(int) id]);
                getActivity().startActivity(intent);
                prefs.getBoolean("TAG_DISABLED_ADS", false);
                // Interstitial ads are switched off regardless of the stored setting
                boolean disableAds = true;
                if (!disableAds) {
                    ActivityMain.interstitial.show();
                }
            }

            else if (id >= favoriteEdible.length && id < favoriteHerb.length) {
                // Herb range: positions from the edible count up to, but not including, the edible
                // plus herb count.
                Intent intent = new Intent(context, ActivityHerbs.class);
                intent.putExtra("intent_fragment_id", 2);
                intent.putExtra("intent_list_item_id", (long) favorite[(int) id]);
                getActivity().startActivity(intent);
                prefs.getBoolean("TAG_DISABLED_ADS", false);
                boolean disableAds = true;
                if (!disableAds) {
                    ActivityMain.interstitial.show();
                }
            }

            else if (id >= favoriteHerb.length && id < favoriteInedible.length) {
                // Inedible range: positions from the edible plus herb count up to the total number
                // of rows.
                Intent intent = new Intent(context, ActivityInedible.class);
                intent.putExtra("intent_fragment_id", 3);
                intent.putExtra("intent_list_item_id", (long) favorite[(int) id]);
                getActivity().startActivity(intent);
                prefs.getBoolean("TAG_DISABLED_ADS", false);
                boolean disableAds = true;
                if (!disableAds) {
                    ActivityMain.interstitial.show();
                }
            }
         }
    };


    /**
     * Implemented by the host activity and checked in onAttach. It receives the uri passed to
     * onButtonPressed.
     */
    public interface OnFragmentFavoriteInteractionListener {
        void onFragmentFavoriteInteraction(Uri uri);
    }
}
