/*
 * Builds the inedible-plant list. When its view is created, it pairs each entry of a static
 * image-resource array with the same index of three string-array resources. Each pairing is stored
 * as a map, and the maps are bound to one ListView through a SimpleAdapter. A tap opens
 * ActivityInedible with fixed fragment id 3 and the tapped row's id. The host activity must
 * implement the nested listener interface, which onAttach checks.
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

public class FragmentInedible extends Fragment {
    // Константы с именами для ArrayList, в котором будут хранитсья данные об объектах
    private static final String TITLE = "berry_name";           // Название объекта
    private static final String DESCRIPTION = "description";       // Описание объекта
    private static final String FAMILY = "family";                 // Семейство растения
    private static final String EDIBILITY = "edibility";           // Сьедобность
    private static final String ICON = "icon";                     // Фото объекта
    /**
     * Rebuilt from scratch on every onCreateView, so rows never accumulate across view
     * recreations.
     */
    private ArrayList<HashMap<String, Object>> berriesList;        // Список с данными об объектах

    static int[] listImages = new int[]{
            R.mipmap.adonis,
            R.mipmap.akonit,
            R.mipmap.aronnik,
            R.mipmap.barvinok,
            R.mipmap.belena,
            R.mipmap.beladonna,
            R.mipmap.belokrilnik,
            R.mipmap.beresklet,
            R.mipmap.biruchina,
            R.mipmap.boligolov,
            R.mipmap.buzina_red,
            R.mipmap.buzina_grass,
            R.mipmap.veh,
            R.mipmap.wolf_berry,
            R.mipmap.voronets,
            R.mipmap.voron_eye,
            R.mipmap.vunok,
            R.mipmap.durman,
            R.mipmap.durnishnik,
            R.mipmap.jimolost_forest,
            R.mipmap.kaluzhnica,
            R.mipmap.landish,
            R.mipmap.lutik_edkiy,
            R.mipmap.paslen,
            R.mipmap.snow_berry,
            R.mipmap.chistyak,
    };
    /**
     * Loaded in onCreateView; each must hold at least as many entries as listImages, aligned by
     * index with the images.
     */
    String[] list_titles;
    String[] list_descriptions;
    String[] list_families;
    /**
     * Application context, assigned in onCreateView and used for the adapter and the click intent.
     */
    Context context;
    SharedPreferences sp;

    /**
     * Non-null only between onAttach and onDetach.
     */
    private OnFragmentInedibleInteractionListener listener;

    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    private int param;

    /**
     * The framework recreates the fragment through this no-argument constructor; create instances
     * through newInstance instead.
     */
    public FragmentInedible() {
    }

    ;

    public static FragmentInedible newInstance(int i) {
        // The page number travels in the arguments bundle so it survives the framework recreating
        // the fragment.
        FragmentInedible fragment = new FragmentInedible();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, i);
        fragment.setArguments(args);
        return fragment;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // SimpleAdapter reports the position as the id, so tapping the first row sends
        // intent_list_item_id = 0L with intent_fragment_id = 3.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Отслеживание события Клика на ячейку списка
            Intent intent = new Intent(context, ActivityInedible.class);
            intent.putExtra("intent_fragment_id", 3);
            intent.putExtra("intent_list_item_id", id);
            // Started through the hosting activity, so no new-task flag is needed despite the
            // application context in the intent.
            getActivity().startActivity(intent);
            // *** Рекламная вставка --- начало
            // -----------------------------------------------------------------------------
            // Значение настройки отключения рекламы читается, но реклама не показывается
            sp.getBoolean("TAG_DISABLED_ADS", true);
            if (true) return;

            ActivityMain.interstitial.show();
            // -----------------------------------------------------------------------------
            // *** Рекламная вставка --- конец
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host that does not implement the listener as soon as the fragment attaches.
        if (context instanceof OnFragmentInedibleInteractionListener) {
            listener = (OnFragmentInedibleInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        // After onDetach the listener is null and the call is dropped.
        if (listener != null) {
            listener.onFragmentInedibleInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, param keeps its default of 0.
        if (getArguments() != null) {
            param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_inedible, container, false);

        context = getActivity().getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Находим в разметке компонент ListView
        ListView listViewBerries = view.findViewById(R.id.listViewInedible);

        list_titles = this.getActivity().getResources().getStringArray(R.array.array_inedible_titles);
        list_descriptions = this.getActivity().getResources().getStringArray(R.array.array_inedible_description);
        list_families = this.getActivity().getResources().getStringArray(R.array.array_inedible_families);

        // ArrayList, в котором будут хранитсья данные об ягодах
        berriesList = new ArrayList<HashMap<String, Object>>();

        // Поочередно считываем данные из массивов в свойствах ресурса
        // и формируем данные по каждому объекту
        // , присутствующему в программе
        HashMap<String, Object> hm;
        // For example, i = 0 combines the first image with the first title, description and
        // family. A string array shorter than listImages throws ArrayIndexOutOfBoundsException
        // inside this loop.
        for (int i = 0; i < listImages.length; i++) {
            // новый HashMap для каждой группы данных по объекту
            hm = new HashMap<String, Object>();
            // через константы записываем в HashMap значения
            hm.put(ICON, listImages[i]);
            hm.put(TITLE, list_titles[i]);
            hm.put(DESCRIPTION, list_descriptions[i]);
            hm.put(FAMILY, list_families[i]);
            // записываем в ArrayList новую запись о текущем объекте
            berriesList.add(hm);
        }

        // Создаем адаптер для "связывания" данных из массива с элементами
        // разметки, которые находятся в списке
        SimpleAdapter adapter = new SimpleAdapter(context,
                berriesList,
                R.layout.list_item,
                new String[]
                        {ICON, TITLE, DESCRIPTION, FAMILY, EDIBILITY},
                new int[]
                        {R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily});


        // SimpleAdapter binds the Integer icon to ivListImage as a drawable resource id and the
        // three strings to their text views.
        listViewBerries.setAdapter(adapter);
        listViewBerries.setOnItemClickListener(itemClickListener);
        listViewBerries.setVerticalScrollBarEnabled(true);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity so the detached fragment does not keep it referenced.
        listener = null;
    }

    /**
     * Host activities must implement this or onAttach throws a RuntimeException.
     */
    public interface OnFragmentInedibleInteractionListener {
        void onFragmentInedibleInteraction(Uri uri);
    }

}
