/*
 * Builds the herb catalogue screen. When its view is created, it pairs a static array of image
 * resources with three string-array resources, index by index, into one list of maps. That list is
 * bound to both a ListView and a GridView through two SimpleAdapters. Only the list is visible at
 * first; the grid is filled but hidden. A tap in either view opens ActivityHerbs with a fixed
 * fragment id and the tapped item's id. The host activity must implement the nested listener
 * interface, which is checked when the fragment attaches.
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentHerbs extends Fragment {
    // Константы с именами для ArrayList, в котором будут хранитсья данные об объектах
    private static final String TITLE = "berry_name";           // Название объекта
    private static final String DESCRIPTION = "description";       // Описание объекта
    private static final String FAMILY = "family";                 // Семейство растения
    private static final String ICON = "icon";                     // Фото объекта
    /**
     * Rebuilt from scratch on every onCreateView and handed to both adapters, so the list and the
     * grid always show the same rows in the same order.
     */
    private ArrayList<HashMap<String, Object>> herbsList;        // Список с данными об объектах

    // Массив с фотографиями трав.
    static int[] listImages = new int[]{
            R.mipmap.air,
            R.mipmap.altey,
            R.mipmap.anis,
            R.mipmap.aralia,
            R.mipmap.arahis,
            R.mipmap.arnika,
            R.mipmap.astragal,
            R.mipmap.bagulnik,
            R.mipmap.badan,
            R.mipmap.bazilik,
            R.mipmap.belokopitnik,
            R.mipmap.bereza,
            R.mipmap.bessmertnik,
            R.mipmap.bukvitsa,
            R.mipmap.buranchik,
            R.mipmap.valeriana,
            R.mipmap.vasilek,
            R.mipmap.vahta,
            R.mipmap.verbena,
            R.mipmap.veresk,
            R.mipmap.veronika,
            R.mipmap.gorets_zmeinyj,
            R.mipmap.gorets_perechniy,
            R.mipmap.gorets_pochechuyniy,
            R.mipmap.gorets_ptichiy,
            R.mipmap.gorechavka,
            R.mipmap.goroh,
            R.mipmap.gorchitsa,
            R.mipmap.grechiha,
            R.mipmap.devyasil,
            R.mipmap.donnik,
            R.mipmap.dub,
            R.mipmap.dushitsa,
            R.mipmap.dymyanka,
            R.mipmap.dyagil,
            R.mipmap.el,
            R.mipmap.jenshen,
            R.mipmap.joster,
            R.mipmap.zveroboy,
            R.mipmap.zolototisyachnik,
            R.mipmap.iva,
            R.mipmap.ivan_tea,
            R.mipmap.kalendula,
            R.mipmap.kapusta,
            R.mipmap.kartofel,
            R.mipmap.klever,
            R.mipmap.korovyak,
            R.mipmap.kotovnik,
            R.mipmap.krapiva,
            R.mipmap.krovohlebka,
            R.mipmap.krushina,
            R.mipmap.kukuruza,
            R.mipmap.lapchatka,
            R.mipmap.levzeya,
            R.mipmap.len,
            R.mipmap.leshina,
            R.mipmap.lipa,
            R.mipmap.listvenica,
            R.mipmap.lopuh,
            R.mipmap.lnyanka,
            R.mipmap.lucerna,
            R.mipmap.lyadvenec,
            R.mipmap.malva_lesnaya,
            R.mipmap.mat_i_macheha,
            R.mipmap.medunitsa,
            R.mipmap.melissa,
            R.mipmap.morkov,
            R.mipmap.myata,
            R.mipmap.naperstyanka,
            R.mipmap.oves,
            R.mipmap.oduvanchik,
            R.mipmap.okopnik,
            R.mipmap.olha_gray,
            R.mipmap.gretskiy_oreh,
            R.mipmap.ortiliya,
            R.mipmap.osina,
            R.mipmap.ochanka,
            R.mipmap.past_sumka,
            R.mipmap.pervotsvet,
            R.mipmap.petrushka,
            R.mipmap.pigma,
            R.mipmap.pion,
            R.mipmap.pihta,
            R.mipmap.podorognik,
            R.mipmap.podsolnechnik,
            R.mipmap.polin,
            R.mipmap.pustirnik,
            R.mipmap.rastoropsha,
            R.mipmap.repeshok,
            R.mipmap.romashka,
            R.mipmap.ruta,
            R.mipmap.sabelnik,
            R.mipmap.sinuha,
            R.mipmap.solodka,
            R.mipmap.sosna,
            R.mipmap.stalnik,
            R.mipmap.sushenica,
            R.mipmap.tavolga,
            R.mipmap.tatarnik,
            R.mipmap.timyan,
            R.mipmap.tmin,
            R.mipmap.toloknyanka,
            R.mipmap.tomato,
            R.mipmap.topol,
            R.mipmap.trostnik,
            R.mipmap.tisyachelistnik,
            R.mipmap.ucrop,
            R.mipmap.fasol,
            R.mipmap.fialka,
            R.mipmap.hvosch,
            R.mipmap.hmel,
            R.mipmap.hren,
            R.mipmap.tsikorii,
            R.mipmap.chereda,
            R.mipmap.chernogolovka,
            R.mipmap.chistec_lesnoy,
            R.mipmap.chistotel,
            R.mipmap.shalfey,
            R.mipmap.shlemnik,
            R.mipmap.schavel,
            R.mipmap.evkalipt,
            R.mipmap.eleuterokokk,
            R.mipmap.yasnotka,
    };
    /**
     * Filled from string-array resources in onCreateView; each must have at least as many entries
     * as listImages, and entry i of each must describe the same herb as listImages[i], because the
     * loop reads them all by the image index.
     */
    String[] list_titles;
    String[] list_descriptions;
    String[] list_families;
    boolean gridViewEnabled = false;
    /**
     * Both views are bound to data; only their visibility decides which one is shown.
     */
    GridView gridViewHerbs;
    ListView listViewHerbs;
    int listItemId;
    /**
     * Application context, assigned in onCreateView and used for the adapters and the click
     * intent; it is still null before the first view has been created.
     */
    Context context;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentHerbsInteractionListener listener;

    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back.
     */
    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    private int param;

    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments
     * must come through newInstance rather than constructor parameters.
     */
    public FragmentHerbs() {
    }

    ;

    // Создание фрагмента с номером страницы в аргументах
    public static FragmentHerbs newInstance(int i) {
        // Arguments set with setArguments survive the fragment being recreated by the framework,
        // unlike fields set directly on the instance.
        FragmentHerbs fragment = new FragmentHerbs();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, i);
        fragment.setArguments(args);
        return fragment;
    }

    // Обработчик ячеек списка
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // The same listener serves both the list and the grid. SimpleAdapter reports an item's
        // position as its id, so tapping the third herb sends intent_list_item_id = 2L (a long
        // extra) along with intent_fragment_id = 2.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Отслеживание события Клика на ячейку списка
            Intent intent = new Intent(context, ActivityHerbs.class);
            intent.putExtra("intent_fragment_id", 2);
            intent.putExtra("intent_list_item_id", id);
            // Starting through the hosting activity instead of the application context means no
            // new-task flag is required.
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
        // Fails immediately at attach time if the host cannot receive interactions, rather than
        // later when onButtonPressed is called.
        if (context instanceof OnFragmentHerbsInteractionListener) {
            listener = (OnFragmentHerbsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        // The listener is null after onDetach, so calls made while detached are silently dropped.
        if (listener != null) {
            listener.onFragmentHerbsInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was created with the plain constructor; param
        // then keeps its default of 0.
        if (getArguments() != null) {
            param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework itself adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_herbs, container, false);

        // getActivity() is non-null while the view is being created, which this line and the
        // resource reads below depend on.
        context = getActivity().getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();

        listViewHerbs = view.findViewById(R.id.listViewHerbs);

        list_titles = this.getActivity().getResources().getStringArray(R.array.array_herbs_titles);
        list_descriptions = this.getActivity().getResources().getStringArray(R.array.array_herbs_descriptions);
        list_families = this.getActivity().getResources().getStringArray(R.array.array_herbs_families);

        gridViewHerbs = view.findViewById(R.id.gridViewHerbs);

        // ArrayList, в котором будут хранитсья данные о травах
        herbsList = new ArrayList<HashMap<String, Object>>();

        // Поочередно считываем данные из массивов в свойствах ресурса
        // и формируем данные по каждому объекту
        // , присутствующему в программе
        HashMap<String, Object> hm;
        // Index i ties listImages[i] to entry i of each string array; for example, i = 0 builds a
        // map with the first image, title, description and family. A string array shorter than
        // listImages throws ArrayIndexOutOfBoundsException here and the view is never returned.
        for (int i = 0; i < listImages.length; i++) {
            // новый HashMap для каждой группы данных по объекту
            hm = new HashMap<String, Object>();
            // через константы записываем в HashMap значения
            hm.put(ICON, listImages[i]);
            hm.put(TITLE, list_titles[i]);
            hm.put(DESCRIPTION, list_descriptions[i]);
            hm.put(FAMILY, list_families[i]);
            // записываем в ArrayList новую запись о текущем объекте
            herbsList.add(hm);
        }

        // Создаем адаптер для "связывания" данных из массива с элементами
        // разметки, которые находятся в списке
        SimpleAdapter adapter = new SimpleAdapter(context,
                herbsList,
                R.layout.list_item,
                new String[]
                        { ICON, TITLE, DESCRIPTION, FAMILY},
                new int[]
                { R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily} );

        // Uses the same data and keys as the list adapter with only a different row layout, so
        // grid_item must contain views with the same four ids. SimpleAdapter binds the Integer
        // icon value to the ImageView as a drawable resource id.
        SimpleAdapter adapter_grid = new SimpleAdapter(context,
                herbsList,
                R.layout.grid_item,
                new String[]
                        { ICON, TITLE, DESCRIPTION, FAMILY },
                new int[]
                { R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily });

        // Установка нового адаптера
        listViewHerbs.setAdapter(adapter);
        // Both views share one click listener, so a given position opens the same herb in list or
        // grid mode.
        listViewHerbs.setOnItemClickListener (itemClickListener);
        listViewHerbs.setVerticalScrollBarEnabled(true);
        gridViewHerbs.setAdapter(adapter_grid);
        gridViewHerbs.setOnItemClickListener (itemClickListener);
        gridViewHerbs.setVerticalScrollBarEnabled(true);

        // Starts in list mode; the grid stays bound but GONE until its visibility is changed.
        listViewHerbs.setVisibility(View.VISIBLE);
        gridViewHerbs.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Host activities must implement this; onAttach throws a RuntimeException otherwise.
     */
    public interface OnFragmentHerbsInteractionListener {
        void onFragmentHerbsInteraction(Uri uri);
    }

}
