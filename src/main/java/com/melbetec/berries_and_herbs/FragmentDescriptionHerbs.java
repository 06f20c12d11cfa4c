/*
 * Shows one herb's description text and a gallery of three photos, chosen by a list item id that
 * the host activity's intent carries. onCreateView fills two parallel 123-entry tables, one of
 * photo arrays and one of description string ids, and uses the item id to pick a row from both,
 * but only when the intent's fragment id is 2. Taps on the photo step through the three photos in
 * onClick. A long press opens ActivityBigImageSwipe with the item, photo and category. The
 * description text size comes from the default SharedPreferences and is applied again in onResume.
 * The static fields listImages, listItemId, photoId and fragmentId are shared by every instance of
 * the class.
 */
package com.melbetec.berries_and_herbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Acts as both the click and the long-click listener for its own views, and requires the host
 * activity to implement OnFragmentDescriptionHerbsInteractionListener, which onAttach enforces.
 */
public class FragmentDescriptionHerbs extends Fragment implements View.OnClickListener, View.OnLongClickListener{

    /**
     * The application context, assigned in onCreateView; onLongClick later uses it to build the
     * Intent, so onCreateView must run before any long press.
     */
    Context context;
    /**
     * The host activity, cast in onAttach and set back to null in onDetach; onButtonPressed checks
     * it for null, so calls made while detached do nothing.
     */
    private OnFragmentDescriptionHerbsInteractionListener listener;

    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Read from the arguments in onCreate; it stays at the int default of 0 when the fragment was
     * built without arguments.
     */
    private int pageNumber;

    /**
     * Index of the shown photo within a three-entry array, kept in the range 0 to 2 by onClick and
     * reset to 0 each time onCreateView runs.
     */
    int currentPhoto = 0;

    ImageView ivHerbPhoto, ivLeft, ivRight;
    TextView tvPhotoDescription, tvHerbDescription, tvPhotoNumber, tvNutritiveValue;
    SharedPreferences sp;
    /**
     * Size passed to TextView.setTextSize(float), which uses scaled pixels; the photo caption is
     * given one unit less, so 14 becomes 13.
     */
    float descriptionTextSize;

    /**
     * Each photo array holds three mipmap resource ids in display order, so index 0 is the first
     * photo shown and index 2 the last; onClick and the counter text depend on exactly three
     * entries.
     */
    static int[] photoAir = { R.mipmap.air1, R.mipmap.air2, R.mipmap.air3 };
    static int[] photoAltey = { R.mipmap.altey1, R.mipmap.altey2, R.mipmap.altey3 };
    static int[] photoAnis = { R.mipmap.anis1, R.mipmap.anis2, R.mipmap.anis3 };
    static int[] photoAralia = { R.mipmap.araliya1, R.mipmap.araliya2, R.mipmap.araliya3 };
    static int[] photoArahis = { R.mipmap.arahis1, R.mipmap.arahis2, R.mipmap.arahis3 };
    static int[] photoArnika = { R.mipmap.arnica1, R.mipmap.arnica2, R.mipmap.arnica3 };
    static int[] photoAstragal = { R.mipmap.astragal1, R.mipmap.astragal2, R.mipmap.astragal3 };
    static int[] photoBagulnik = { R.mipmap.bagulnik1, R.mipmap.bagulnik2, R.mipmap.bagulnik3 };
    static int[] photoBadan = { R.mipmap.badan1, R.mipmap.badan2, R.mipmap.badan3 };
    static int[] photoBazilik = { R.mipmap.bazilik1, R.mipmap.bazilik2, R.mipmap.bazilik3 };
    static int[] photoBelokopitnik = { R.mipmap.belokopitnik1, R.mipmap.belokopitnik2, R.mipmap.belokopitnik3 };
    static int[] photoBereza = { R.mipmap.bereza1, R.mipmap.bereza2, R.mipmap.bereza3 };
    static int[] photoBessmertnik = { R.mipmap.bessmertnik1, R.mipmap.bessmertnik2, R.mipmap.bessmertnik3 };
    static int[] photoBukvitsa = { R.mipmap.bukvica1, R.mipmap.bukvica2, R.mipmap.bukvica3 };
    static int[] photoBuranchik = { R.mipmap.buranchik1, R.mipmap.buranchik2, R.mipmap.buranchik3 };
    static int[] photoValeriana = { R.mipmap.valeriana1, R.mipmap.valeriana2, R.mipmap.valeriana3 };
    static int[] photoVasilek = { R.mipmap.vasilek1, R.mipmap.vasilek2, R.mipmap.vasilek3 };
    static int[] photoVahta = { R.mipmap.vahta1, R.mipmap.vahta2, R.mipmap.vahta3 };
    static int[] photoVerbena = { R.mipmap.verbena1, R.mipmap.verbena2, R.mipmap.verbena3 };
    static int[] photoVeresk = { R.mipmap.veresk1, R.mipmap.veresk2, R.mipmap.veresk3 };
    static int[] photoVeronika = { R.mipmap.veronika1, R.mipmap.veronika2, R.mipmap.veronika3 };
    static int[] photoGorets_zmeiniy = { R.mipmap.gorec_zmeiniy1, R.mipmap.gorec_zmeiniy2, R.mipmap.gorec_zmeiniy3 };
    static int[] photoGorets_perech = { R.mipmap.gorec_peper1, R.mipmap.gorec_peper2, R.mipmap.gorec_peper3 };
    static int[] photoGorets_pochech = { R.mipmap.gorec_pochech1, R.mipmap.gorec_pochech2, R.mipmap.gorec_pochech3 };
    static int[] photoGorets_ptich = { R.mipmap.gorec_ptich1, R.mipmap.gorec_ptich2, R.mipmap.gorec_ptich3 };
    static int[] photoGorechavka = { R.mipmap.gorechavka1, R.mipmap.gorechavka2, R.mipmap.gorechavka3 };
    static int[] photoGoroh = { R.mipmap.goroh1, R.mipmap.goroh2, R.mipmap.goroh3 };
    static int[] photoGorchitsa = { R.mipmap.gorchitsa1, R.mipmap.gorchitsa2, R.mipmap.gorchitsa3 };
    static int[] photoGrechiha = { R.mipmap.grechiha1, R.mipmap.grechiha2, R.mipmap.grechiha3 };
    static int[] photoDevyasil = { R.mipmap.devyasil1, R.mipmap.devyasil2, R.mipmap.devyasil3 };
    static int[] photoDonnik = { R.mipmap.donnik1, R.mipmap.donnik2, R.mipmap.donnik3 };
    static int[] photoDub = { R.mipmap.dub1, R.mipmap.dub2, R.mipmap.dub3 };
    static int[] photoDushitsa = { R.mipmap.dushitsa1, R.mipmap.dushitsa2, R.mipmap.dushitsa3 };
    static int[] photoDymyanka = { R.mipmap.dymyanka1, R.mipmap.dymyanka2, R.mipmap.dymyanka3 };
    static int[] photoDyagil = { R.mipmap.dyagil1, R.mipmap.dyagil2, R.mipmap.dyagil3 };
    static int[] photoEl = { R.mipmap.el1, R.mipmap.el2, R.mipmap.el3 };
    static int[] photoJenshen = { R.mipmap.jenshen1, R.mipmap.jenshen2, R.mipmap.jenshen3 };
    static int[] photoJoster = { R.mipmap.joster1, R.mipmap.joster2, R.mipmap.joster3 };
    static int[] photoZveroboy = { R.mipmap.zveroboy1, R.mipmap.zveroboy2, R.mipmap.zveroboy3 };
    static int[] photoZolototis = { R.mipmap.zoloto1, R.mipmap.zoloto2, R.mipmap.zoloto3 };
    static int[] photoIva = { R.mipmap.iva1, R.mipmap.iva2, R.mipmap.iva3 };
    static int[] photoIvanTea = { R.mipmap.ivan_tea1, R.mipmap.ivan_tea2, R.mipmap.ivan_tea3 };
    static int[] photoKalendula = { R.mipmap.kalendula1, R.mipmap.kalendula2, R.mipmap.kalendula3 };
    static int[] photoKapusta = { R.mipmap.kapusta1, R.mipmap.kapusta2, R.mipmap.kapusta3 };
    static int[] photoKartofel = { R.mipmap.kartofel1, R.mipmap.kartofel2, R.mipmap.kartofel3 };
    static int[] photoKlever = { R.mipmap.klever1, R.mipmap.klever2, R.mipmap.klever3 };
    static int[] photoKorovyak = { R.mipmap.korovyak1, R.mipmap.korovyak2, R.mipmap.korovyak3 };
    static int[] photoKotovnik = { R.mipmap.kotovnik1, R.mipmap.kotovnik2, R.mipmap.kotovnik3 };
    static int[] photoKrapiva = { R.mipmap.krapiva1, R.mipmap.krapiva2, R.mipmap.krapiva3 };
    static int[] photoKrovohlebka = { R.mipmap.krovohlevka1, R.mipmap.krovohlevka2, R.mipmap.krovohlevka3 };
    static int[] photoKrushina = { R.mipmap.krushina1, R.mipmap.krushina2, R.mipmap.krushina3 };
    static int[] photoKukuruza = { R.mipmap.kukuruza1, R.mipmap.kukuruza2, R.mipmap.kukuruza3 };
    static int[] photoLapchatka = { R.mipmap.lapchatka1, R.mipmap.lapchatka2, R.mipmap.lapchatka3 };
    static int[] photoLevzeya = { R.mipmap.levzeya1, R.mipmap.levzeya2, R.mipmap.levzeya3 };
    static int[] photoLen = { R.mipmap.len1, R.mipmap.len2, R.mipmap.len3 };
    static int[] photoLeshina = { R.mipmap.leshina1, R.mipmap.leshina2, R.mipmap.leshina3 };
    static int[] photoLipa = { R.mipmap.lipa1, R.mipmap.lipa2, R.mipmap.lipa3 };
    static int[] photoListvennica = { R.mipmap.listvenica1, R.mipmap.listvenica2, R.mipmap.listvenica3 };
    static int[] photoLopuh = { R.mipmap.lopuh1, R.mipmap.lopuh2, R.mipmap.lopuh3 };
    static int[] photoLnyanka = { R.mipmap.lnyanka1, R.mipmap.lnyanka2, R.mipmap.lnyanka3 };
    static int[] photoLucerna = { R.mipmap.lucerna1, R.mipmap.lucerna2, R.mipmap.lucerna3 };
    static int[] photoLyadvenec = { R.mipmap.lyadvenec1, R.mipmap.lyadvenec2, R.mipmap.lyadvenec3 };
    static int[] photoMalva = { R.mipmap.malva1, R.mipmap.malva2, R.mipmap.malva3 };
    static int[] photoMatImacheha = { R.mipmap.mat_i_macheha1, R.mipmap.mat_i_macheha2, R.mipmap.mat_i_macheha3 };
    static int[] photoMedunitsa = { R.mipmap.medunica1, R.mipmap.medunica2, R.mipmap.medunica3 };
    static int[] photoMelissa = { R.mipmap.melissa1, R.mipmap.melissa2, R.mipmap.melissa3 };
    static int[] photoMorkov = { R.mipmap.morkov1, R.mipmap.morkov2, R.mipmap.morkov3 };
    static int[] photoMyata = { R.mipmap.myata1, R.mipmap.myata2, R.mipmap.myata3 };
    static int[] photoNapersyanka = { R.mipmap.naperstyanka1, R.mipmap.naperstyanka2, R.mipmap.naperstyanka3 };
    static int[] photoOves = { R.mipmap.oves1, R.mipmap.oves2, R.mipmap.oves3 };
    static int[] photoOduvanchik = { R.mipmap.oduvan1, R.mipmap.oduvan2, R.mipmap.oduvan3 };
    static int[] photoOkopnik = { R.mipmap.okopnik1, R.mipmap.okopnik2, R.mipmap.okopnik3 };
    static int[] photoOlha = { R.mipmap.olha1, R.mipmap.olha2, R.mipmap.olha3 };
    static int[] photoOrehGretsk = { R.mipmap.oreh1, R.mipmap.oreh2, R.mipmap.oreh3 };
    static int[] photoOrtilia = { R.mipmap.ortilia1, R.mipmap.ortilia2, R.mipmap.ortilia3 };
    static int[] photoOsina = { R.mipmap.osina1, R.mipmap.osina2, R.mipmap.osina3 };
    static int[] photoOchanka = { R.mipmap.ochanka1, R.mipmap.ochanka2, R.mipmap.ochanka3 };
    static int[] photoPastSumka = { R.mipmap.past_sumka1, R.mipmap.past_sumka2, R.mipmap.past_sumka3 };
    static int[] photoPervotsvet = { R.mipmap.pervocvet1, R.mipmap.pervocvet2, R.mipmap.pervocvet3 };
    static int[] photoPetrushka = { R.mipmap.petrushka1, R.mipmap.petrushka2, R.mipmap.petrushka3 };
    static int[] photoPigma = { R.mipmap.pigma1, R.mipmap.pigma2, R.mipmap.pigma3 };
    static int[] photoPion = { R.mipmap.pion1, R.mipmap.pion2, R.mipmap.pion3 };
    static int[] photoPihta = { R.mipmap.pihta1, R.mipmap.pihta2, R.mipmap.pihta3 };
    static int[] photoPodorognik = { R.mipmap.podorognik1, R.mipmap.podorognik2, R.mipmap.podorognik3 };
    static int[] photoPodsolnechnik = { R.mipmap.podsolnechnik1, R.mipmap.podsolnechnik2, R.mipmap.podsolnechnik3 };
    static int[] photoPolin = { R.mipmap.polin1, R.mipmap.polin2, R.mipmap.polin3 };
    static int[] photoPustirnik = { R.mipmap.pustyrnik1, R.mipmap.pustyrnik2, R.mipmap.pustyrnik3 };
    static int[] photoRastoropsha = { R.mipmap.rastoropsha1, R.mipmap.rastoropsha2, R.mipmap.rastoropsha3 };
    static int[] photoRepeshok = { R.mipmap.repeshok1, R.mipmap.repeshok2, R.mipmap.repeshok3 };
    static int[] photoRomashka = { R.mipmap.romashka1, R.mipmap.romashka2, R.mipmap.romashka3 };
    static int[] photoRuta = { R.mipmap.ruta1, R.mipmap.ruta2, R.mipmap.ruta3 };
    static int[] photoSabelnik = { R.mipmap.sabelnik1, R.mipmap.sabelnik2, R.mipmap.sabelnik3 };
    static int[] photoSinuha = { R.mipmap.sinuha1, R.mipmap.sinuha2, R.mipmap.sinuha3 };
    static int[] photoSolodka = { R.mipmap.solodka1, R.mipmap.solodka2, R.mipmap.solodka3 };
    static int[] photoSosna = { R.mipmap.sosna1, R.mipmap.sosna2, R.mipmap.sosna3 };
    static int[] photoStalnik = { R.mipmap.stalnik1, R.mipmap.stalnik2, R.mipmap.stalnik3 };
    static int[] photoSushenitsa = { R.mipmap.sushenitsa1, R.mipmap.sushenitsa2, R.mipmap.sushenitsa3 };
    static int[] photoTavolga = { R.mipmap.tavolga1, R.mipmap.tavolga2, R.mipmap.tavolga3 };
    static int[] photoTatarnik = { R.mipmap.tatarnik1, R.mipmap.tatarnik2, R.mipmap.tatarnik3 };
    static int[] photoTimyan = { R.mipmap.timyan1, R.mipmap.timyan2, R.mipmap.timyan3 };
    static int[] photoTmin = { R.mipmap.tmin1, R.mipmap.tmin2, R.mipmap.tmin3 };
    static int[] photoToloknyanka = { R.mipmap.toloknyanka1, R.mipmap.toloknyanka2, R.mipmap.toloknyanka3 };
    static int[] photoTomat = { R.mipmap.tomato1, R.mipmap.tomato2, R.mipmap.tomato3 };
    static int[] photoTopol = { R.mipmap.topol1, R.mipmap.topol2, R.mipmap.topol3 };
    static int[] photoTrostnik = { R.mipmap.trostnik1, R.mipmap.trostnik2, R.mipmap.trostnik3 };
    static int[] photoTisyachelistnik = { R.mipmap.tisyachelistnik1, R.mipmap.tisyachelistnik2, R.mipmap.tisyachelistnik3 };
    static int[] photoUkrop = { R.mipmap.ukrop1, R.mipmap.ukrop2, R.mipmap.ukrop3 };
    static int[] photoFasol = { R.mipmap.fasol1, R.mipmap.fasol2, R.mipmap.fasol3 };
    static int[] photoFialka = { R.mipmap.fialka1, R.mipmap.fialka2, R.mipmap.fialka3 };
    static int[] photoHvosch = { R.mipmap.hvosch1, R.mipmap.hvosch2, R.mipmap.hvosch3 };
    static int[] photoHmel = { R.mipmap.hmel1, R.mipmap.hmel2, R.mipmap.hmel3 };
    static int[] photoHren = { R.mipmap.hren1, R.mipmap.hren2, R.mipmap.hren3 };
    static int[] photoTsikoriy = { R.mipmap.tsikoriy1, R.mipmap.tsikoriy2, R.mipmap.tsikoriy3 };
    static int[] photoChereda = { R.mipmap.chereda1, R.mipmap.chereda2, R.mipmap.chereda3 };
    static int[] photoChernogolovka = { R.mipmap.chernogolovka1, R.mipmap.chernogolovka2, R.mipmap.chernogolovka3 };
    static int[] photoChistets = { R.mipmap.chistec1, R.mipmap.chistec2, R.mipmap.chistec3 };
    static int[] photoChistotel = { R.mipmap.chistotel1, R.mipmap.chistotel2, R.mipmap.chistotel3 };
    static int[] photoShalphey = { R.mipmap.shalphey1, R.mipmap.shalphey2, R.mipmap.shalphey3 };
    static int[] photoShlemnik = { R.mipmap.shlemnik1, R.mipmap.shlemnik2, R.mipmap.shlemnik3 };
    static int[] photoSchavel = { R.mipmap.schavel1, R.mipmap.schavel2, R.mipmap.schavel3 };
    static int[] photoEvkalipt = { R.mipmap.evkalipt1, R.mipmap.evkalipt2, R.mipmap.evkalipt3 };
    static int[] photoEleuterokokk = { R.mipmap.eleuterokokk1, R.mipmap.eleuterokokk2, R.mipmap.eleuterokokk3 };
    static int[] photoYasnotka = { R.mipmap.yasnotka1, R.mipmap.yasnotka2, R.mipmap.yasnotka3 };

    /**
     * Photo array of the item currently shown; it is assigned only in the fragmentId == 2 branch
     * of onCreateView, and onClick indexes it with photoId.
     */
    static int[] listImages;
    /**
     * Row index into both allHerbsPhoto and herbDescription, so it has to lie between 0 and 122;
     * onLongClick also forwards it to ActivityBigImageSwipe.
     */
    static int listItemId;
    /**
     * Mirrors currentPhoto after each onCreateView and onClick; because it is static, the last
     * instance to write it decides its value.
     */
    static int photoId;
    /**
     * Category read from the intent with a default of 1; onLongClick sets it to 2 before it is
     * sent, and since the field is static, the change is visible to every instance.
     */
    static int fragmentId;

    /**
     * Extra keys that onLongClick uses to send the item id, photo index and category to
     * ActivityBigImageSwipe; they are public so other classes can read the extras back by the same
     * names.
     */
    public static final String INTENT_BIG_IMAGE_LIST_ITEM_ID =  "intent_big_image_list_item_id";
    public static final String INTENT_BIG_IMAGE_PHOTO_ID =  "intent_big_image_photo_id";
    public static final String INTENT_BIG_IMAGE_CATEGORY_ID =  "intent_big_image_category_id";

    /**
     * One row per herb, filled in onCreateView; each row is a reference to one of the static
     * three-photo arrays, and row i belongs with herbDescription[i].
     */
    int[][] allHerbsPhoto = new int[123][];

    /**
     * String resource ids parallel to allHerbsPhoto; TextView.setText(int) resolves the id to the
     * text of the current locale.
     */
    int[] herbDescription = new int[123];

    /**
     * Puts the page number in the arguments Bundle instead of a constructor parameter; the
     * framework keeps arguments when it recreates the fragment, and onCreate reads the value back
     * under the same key.
     */
    public static FragmentDescriptionHerbs newInstance(int page) {
        FragmentDescriptionHerbs fragment = new FragmentDescriptionHerbs();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, so any setup data has
     * to travel in the arguments Bundle set by newInstance.
     */
    public FragmentDescriptionHerbs() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // The super call must run first; the listener check that follows throws a RuntimeException
        // when the host does not implement the interface, so the fragment cannot attach to such an
        // activity.
        super.onAttach(context);
        if (context instanceof OnFragmentDescriptionHerbsInteractionListener) {
            listener = (OnFragmentDescriptionHerbsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Passes the Uri to the host through the listener; when the fragment is detached the listener
     * is null and the call is dropped without error.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentDescriptionInteraction(uri);
        }
    }

    @Override
    public void onClick(View view) {

        // Tapping the photo cycles currentPhoto through 0, 1, 2 and back to 0. From 2 the
        // increment gives 3, and the next check turns that into 0 within the same tap.
        if (view.equals(ivHerbPhoto)) {
            if (currentPhoto < 3) {
                currentPhoto++;
            }
            if (currentPhoto == 3) {
                currentPhoto = 0;
            }

            // photoId is static and mirrors currentPhoto, which belongs to this instance only.
            // Setting it here also changes the value that any other instance reads; onLongClick
            // sends currentPhoto.
            photoId = currentPhoto;
            ivHerbPhoto.setBackgroundResource(listImages[photoId]);
            // The expression is evaluated from left to right, so photoId + 1 is added as numbers
            // before the string is joined; with photoId 2 the label starts with 3, not with 21.
            tvPhotoNumber.setText(photoId + 1 + "  из  3");
        }

        // A right arrow press moves one photo forward and shows the left arrow, since a previous
        // photo now exists; for example, currentPhoto 0 becomes 1 with both arrows visible.
        if (view.equals(ivRight)) {

            if (currentPhoto < 3) {
                currentPhoto++;
                ivLeft.setVisibility(View.VISIBLE);
            }
            // Reaching the last index hides the right arrow; for example, 1 becomes 2 and the
            // right arrow disappears, so only the left arrow remains for going back.
            if (currentPhoto == 2) {
                currentPhoto = 2;
                ivRight.setVisibility(View.GONE);
            }

            photoId = currentPhoto;
            ivHerbPhoto.setBackgroundResource(listImages[photoId]);
            tvPhotoNumber.setText(photoId + 1 + "  из  3");

        }
        // A left arrow press moves one photo back and shows the right arrow again; for example, 2
        // becomes 1 with both arrows visible.
        if (view.equals(ivLeft)) {

            if (currentPhoto > 0) {
                currentPhoto--;
                ivRight.setVisibility(View.VISIBLE);
            }

            // Reaching the first photo hides the left arrow; for example, 1 becomes 0. At 0 the
            // decrement is skipped and the arrow simply stays hidden.
            if (currentPhoto == 0) {
                currentPhoto = 0;
                ivLeft.setVisibility(View.GONE);
            }

            photoId = currentPhoto;
            ivHerbPhoto.setBackgroundResource(listImages[photoId]);
            tvPhotoNumber.setText(photoId + 1 + "  из  3");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_description_herbs,
                container, false);

        // Uses the application context rather than the activity itself, and getActivity() must not
        // be null at this point. The same context serves the preference lookup here and the Intent
        // in onLongClick.
        context = getActivity().getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        ivHerbPhoto = view.findViewById(R.id.ivHerbPhoto);
        tvPhotoDescription = view.findViewById(R.id.tvPhotoDescription);
        tvHerbDescription = view.findViewById(R.id.tvHerbDescription);
        tvPhotoNumber = view.findViewById(R.id.tvPhotoNumber);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);

        // Falls back to 14 when no size has been saved; onResume repeats this read so that a
        // change made elsewhere takes effect on return.
        descriptionTextSize = sp.getFloat("saved_descr_text_size", 14);
        tvHerbDescription.setTextSize(descriptionTextSize);
        tvPhotoDescription.setTextSize(descriptionTextSize-1);


        // Rows must stay in the same order as herbDescription, because a single listItemId picks
        // from both tables; inserting a herb in one table without the other would pair photos with
        // the wrong text.
        allHerbsPhoto[0] = photoAir;
        allHerbsPhoto[1] = photoAltey;
        allHerbsPhoto[2] = photoAnis;
        allHerbsPhoto[3] = photoAralia;
        allHerbsPhoto[4] = photoArahis;
        allHerbsPhoto[5] = photoArnika;
        allHerbsPhoto[6] = photoAstragal;
        allHerbsPhoto[7] = photoBagulnik;
        allHerbsPhoto[8] = photoBadan;
        allHerbsPhoto[9] = photoBazilik;
        allHerbsPhoto[10] = photoBelokopitnik;
        allHerbsPhoto[11] = photoBereza;
        allHerbsPhoto[12] = photoBessmertnik;
        allHerbsPhoto[13] = photoBukvitsa;
        allHerbsPhoto[14] = photoBuranchik;
        allHerbsPhoto[15] = photoValeriana;
        allHerbsPhoto[16] = photoVasilek;
        allHerbsPhoto[17] = photoVahta;
        allHerbsPhoto[18] = photoVerbena;
        allHerbsPhoto[19] = photoVeresk;
        allHerbsPhoto[20] = photoVeronika;
        allHerbsPhoto[21] = photoGorets_zmeiniy;
        allHerbsPhoto[22] = photoGorets_perech;
        allHerbsPhoto[23] = photoGorets_pochech;
        allHerbsPhoto[24] = photoGorets_ptich;
        allHerbsPhoto[25] = photoGorechavka;
        allHerbsPhoto[26] = photoGoroh;
        allHerbsPhoto[27] = photoGorchitsa;
        allHerbsPhoto[28] = photoGrechiha;
        allHerbsPhoto[29] = photoDevyasil;
        allHerbsPhoto[30] = photoDonnik;
        allHerbsPhoto[31] = photoDub;
        allHerbsPhoto[32] = photoDushitsa;
        allHerbsPhoto[33] = photoDymyanka;
        allHerbsPhoto[34] = photoDyagil;
        allHerbsPhoto[35] = photoEl;
        allHerbsPhoto[36] = photoJenshen;
        allHerbsPhoto[37] = photoJoster;
        allHerbsPhoto[38] = photoZveroboy;
        allHerbsPhoto[39] = photoZolototis;
        allHerbsPhoto[40] = photoIva;
        allHerbsPhoto[41] = photoIvanTea;
        allHerbsPhoto[42] = photoKalendula;
        allHerbsPhoto[43] = photoKapusta;
        allHerbsPhoto[44] = photoKartofel;
        allHerbsPhoto[45] = photoKlever;
        allHerbsPhoto[46] = photoKorovyak;
        allHerbsPhoto[47] = photoKotovnik;
        allHerbsPhoto[48] = photoKrapiva;
        allHerbsPhoto[49] = photoKrovohlebka;
        allHerbsPhoto[50] = photoKrushina;
        allHerbsPhoto[51] = photoKukuruza;
        allHerbsPhoto[52] = photoLapchatka;
        allHerbsPhoto[53] = photoLevzeya;
        allHerbsPhoto[54] = photoLen;
        allHerbsPhoto[55] = photoLeshina;
        allHerbsPhoto[56] = photoLipa;
        allHerbsPhoto[57] = photoListvennica;
        allHerbsPhoto[58] = photoLopuh;
        allHerbsPhoto[59] = photoLnyanka;
        allHerbsPhoto[60] = photoLucerna;
        allHerbsPhoto[61] = photoLyadvenec;
        allHerbsPhoto[62] = photoMalva;
        allHerbsPhoto[63] = photoMatImacheha;
        allHerbsPhoto[64] = photoMedunitsa;
        allHerbsPhoto[65] = photoMelissa;
        allHerbsPhoto[66] = photoMorkov;
        allHerbsPhoto[67] = photoMyata;
        allHerbsPhoto[68] = photoNapersyanka;
        allHerbsPhoto[69] = photoOves;
        allHerbsPhoto[70] = photoOduvanchik;
        allHerbsPhoto[71] = photoOkopnik;
        allHerbsPhoto[72] = photoOlha;
        allHerbsPhoto[73] = photoOrehGretsk;
        allHerbsPhoto[74] = photoOrtilia;
        allHerbsPhoto[75] = photoOsina;
        allHerbsPhoto[76] = photoOchanka;
        allHerbsPhoto[77] = photoPastSumka;
        allHerbsPhoto[78] = photoPervotsvet;
        allHerbsPhoto[79] = photoPetrushka;
        allHerbsPhoto[80] = photoPigma;
        allHerbsPhoto[81] = photoPion;
        allHerbsPhoto[82] = photoPihta;
        allHerbsPhoto[83] = photoPodorognik;
        allHerbsPhoto[84] = photoPodsolnechnik;
        allHerbsPhoto[85] = photoPolin;
        allHerbsPhoto[86] = photoPustirnik;
        allHerbsPhoto[87] = photoRastoropsha;
        allHerbsPhoto[88] = photoRepeshok;
        allHerbsPhoto[89] = photoRomashka;
        allHerbsPhoto[90] = photoRuta;
        allHerbsPhoto[91] = photoSabelnik;
        allHerbsPhoto[92] = photoSinuha;
        allHerbsPhoto[93] = photoSolodka;
        allHerbsPhoto[94] = photoSosna;
        allHerbsPhoto[95] = photoStalnik;
        allHerbsPhoto[96] = photoSushenitsa;
        allHerbsPhoto[97] = photoTavolga;
        allHerbsPhoto[98] = photoTatarnik;
        allHerbsPhoto[99] = photoTimyan;
        allHerbsPhoto[100] = photoTmin;
        allHerbsPhoto[101] = photoToloknyanka;
        allHerbsPhoto[102] = photoTomat;
        allHerbsPhoto[103] = photoTopol;
        allHerbsPhoto[104] = photoTrostnik;
        allHerbsPhoto[105] = photoTisyachelistnik;
        allHerbsPhoto[106] = photoUkrop;
        allHerbsPhoto[107] = photoFasol;
        allHerbsPhoto[108] = photoFialka;
        allHerbsPhoto[109] = photoHvosch;
        allHerbsPhoto[110] = photoHmel;
        allHerbsPhoto[111] = photoHren;
        allHerbsPhoto[112] = photoTsikoriy;
        allHerbsPhoto[113] = photoChereda;
        allHerbsPhoto[114] = photoChernogolovka;
        allHerbsPhoto[115] = photoChistets;
        allHerbsPhoto[116] = photoChistotel;
        allHerbsPhoto[117] = photoShalphey;
        allHerbsPhoto[118] = photoShlemnik;
        allHerbsPhoto[119] = photoSchavel;
        allHerbsPhoto[120] = photoEvkalipt;
        allHerbsPhoto[121] = photoEleuterokokk;
        allHerbsPhoto[122] = photoYasnotka;


        // Same order as allHerbsPhoto above: herbDescription[i] is the text for the photos in
        // allHerbsPhoto[i].
        herbDescription[0] = R.string.air_description;
        herbDescription[1] = R.string.altey_description;
        herbDescription[2] = R.string.anis_description;
        herbDescription[3] = R.string.araliya_description;
        herbDescription[4] = R.string.arahis_description;
        herbDescription[5] = R.string.arnika_description;
        herbDescription[6] = R.string.astragal_description;
        herbDescription[7] = R.string.bagulnik_description;
        herbDescription[8] = R.string.badan_description;
        herbDescription[9] = R.string.bazilik_description;
        herbDescription[10] = R.string.belokopitnik_description;
        herbDescription[11] = R.string.bereza_description;
        herbDescription[12] = R.string.bessmertnik_description;
        herbDescription[13] = R.string.bukvitsa_description;
        herbDescription[14] = R.string.buranchik_description;
        herbDescription[15] = R.string.valeriana_description;
        herbDescription[16] = R.string.vasilek_description;
        herbDescription[17] = R.string.vahta_description;
        herbDescription[18] = R.string.verbena_description;
        herbDescription[19] = R.string.veresk_description;
        herbDescription[20] = R.string.veronica_description;
        herbDescription[21] = R.string.gorets_zmeiniy_description;
        herbDescription[22] = R.string.gorets_perechniy_description;
        herbDescription[23] = R.string.gorets_pochechuyniy_description;
        herbDescription[24] = R.string.gorets_ptichiy_description;
        herbDescription[25] = R.string.gorechavka_description;
        herbDescription[26] = R.string.goroh_description;
        herbDescription[27] = R.string.gorchitsa_description;
        herbDescription[28] = R.string.grechiha_description;
        herbDescription[29] = R.string.devyasil_description;
        herbDescription[30] = R.string.donnik_description;
        herbDescription[31] = R.string.dub_description;
        herbDescription[32] = R.string.dushitsa_description;
        herbDescription[33] = R.string.dymyanka_description;
        herbDescription[34] = R.string.dyagil_description;
        herbDescription[35] = R.string.el_description;
        herbDescription[36] = R.string.jenshen_description;
        herbDescription[37] = R.string.joster_description;
        herbDescription[38] = R.string.zveroboy_description;
        herbDescription[39] = R.string.zolototisyachnik_description;
        herbDescription[40] = R.string.iva_description;
        herbDescription[41] = R.string.ivan_tea_description;
        herbDescription[42] = R.string.kalendula_description;
        herbDescription[43] = R.string.kapusta_description;
        herbDescription[44] = R.string.kartofel_description;
        herbDescription[45] = R.string.klever_description;
        herbDescription[46] = R.string.korovyak_description;
        herbDescription[47] = R.string.kotovnik_description;
        herbDescription[48] = R.string.krapiva_description;
        herbDescription[49] = R.string.krovohlebka_description;
        herbDescription[50] = R.string.krushina_description;
        herbDescription[51] = R.string.kukuruza_description;
        herbDescription[52] = R.string.lapchatka_description;
        herbDescription[53] = R.string.levzeya_description;
        herbDescription[54] = R.string.len_description;
        herbDescription[55] = R.string.leshina_description;
        herbDescription[56] = R.string.lipa_description;
        herbDescription[57] = R.string.listvennica_description;
        herbDescription[58] = R.string.lopuh_description;
        herbDescription[59] = R.string.lnyanka_description;
        herbDescription[60] = R.string.lucerna_description;
        herbDescription[61] = R.string.lyadvenec_description;
        herbDescription[62] = R.string.malva_description;
        herbDescription[63] = R.string.mat_i_macheha_description;
        herbDescription[64] = R.string.medunitsa_description;
        herbDescription[65] = R.string.melissa_description;
        herbDescription[66] = R.string.morkov_description;
        herbDescription[67] = R.string.myata_description;
        herbDescription[68] = R.string.naperstyanka_description;
        herbDescription[69] = R.string.oves_description;
        herbDescription[70] = R.string.oduvanchik_description;
        herbDescription[71] = R.string.okopnik_description;
        herbDescription[72] = R.string.olha_description;
        herbDescription[73] = R.string.oreh_gretskiy_description;
        herbDescription[74] = R.string.ortilia_description;
        herbDescription[75] = R.string.osina_description;
        herbDescription[76] = R.string.ochanka_description;
        herbDescription[77] = R.string.past_sumka_description;
        herbDescription[78] = R.string.pervotsvet_description;
        herbDescription[79] = R.string.petrushka_description;
        herbDescription[80] = R.string.pigma_description;
        herbDescription[81] = R.string.pion_description;
        herbDescription[82] = R.string.pihta_description;
        herbDescription[83] = R.string.podorognik_description;
        herbDescription[84] = R.string.podsolnechnik_description;
        herbDescription[85] = R.string.polin_description;
        herbDescription[86] = R.string.pustirnik_description;
        herbDescription[87] = R.string.rastorop_description;
        herbDescription[88] = R.string.repeshok_description;
        herbDescription[89] = R.string.romashka_description;
        herbDescription[90] = R.string.ruta_description;
        herbDescription[91] = R.string.sabelnik_description;
        herbDescription[92] = R.string.sinuha_description;
        herbDescription[93] = R.string.solodka_description;
        herbDescription[94] = R.string.sosna_description;
        herbDescription[95] = R.string.stalnik_description;
        herbDescription[96] = R.string.sushenitsa_description;
        herbDescription[97] = R.string.tavolga_description;
        herbDescription[98] = R.string.tatarnik_description;
        herbDescription[99] = R.string.timyan_description;
        herbDescription[100] = R.string.tmin_description;
        herbDescription[101] = R.string.toloknyanka_description;
        herbDescription[102] = R.string.tomat_description;
        herbDescription[103] = R.string.topol_description;
        herbDescription[104] = R.string.trostnik_description;
        herbDescription[105] = R.string.tisyache_description;
        herbDescription[106] = R.string.ukrop_description;
        herbDescription[107] = R.string.fasol_description;
        herbDescription[108] = R.string.fialka_description;
        herbDescription[109] = R.string.hvosch_description;
        herbDescription[110] = R.string.hmel_description;
        herbDescription[111] = R.string.hren_description;
        herbDescription[112] = R.string.tsicoriy_description;
        herbDescription[113] = R.string.chereda_description;
        herbDescription[114] = R.string.chernogolovka_description;
        herbDescription[115] = R.string.chistets_description;
        herbDescription[116] = R.string.chistotel_description;
        herbDescription[117] = R.string.shalphey_description;
        herbDescription[118] = R.string.shlemnik_description;
        herbDescription[119] = R.string.schavel_description;
        herbDescription[120] = R.string.evkalipt_description;
        herbDescription[121] = R.string.eleuterokokk_description;
        herbDescription[122] = R.string.yasnotka_description;



        Intent intent = getActivity().getIntent();
        // The item id comes as a long extra and is narrowed to int, with 0 used when the extra is
        // missing; for example, a value of 5 selects row 5 of both tables.
        listItemId = (int) intent.getLongExtra("intent_list_item_id", 0);
        // A missing extra gives 1, which skips the content branch below, so photo, description and
        // counter keep whatever the layout defines.
        fragmentId = intent.getIntExtra("intent_fragment_id", 1);

        // Resets both the instance index and the shared static one, so a new view always starts at
        // the first photo whatever an earlier instance left in photoId.
        photoId = currentPhoto = 0;

        // Only category 2 fills the photo, the description and the counter, and only this branch
        // assigns listImages.
        if (fragmentId == 2) {

            // listImages refers to the same static array that allHerbsPhoto holds. onClick indexes
            // it with currentPhoto, so it must hold at least three entries.
            listImages = allHerbsPhoto[listItemId];
            ivHerbPhoto.setBackgroundResource(allHerbsPhoto[listItemId][photoId]);
            tvHerbDescription.setText(herbDescription[listItemId]);
            // The gallery starts at photo 0, so there is no previous photo to go back to.
            ivLeft.setVisibility(View.GONE);
            tvPhotoNumber.setText(photoId + 1 + "  из  3");
        }

        // The photo gets both listeners; a long press returns true in onLongClick, so releasing it
        // does not also advance the photo.
        ivHerbPhoto.setOnClickListener(this);
        ivHerbPhoto.setOnLongClickListener(this);

        // These calls run after the category branch, so both arrows end up hidden whichever branch
        // ran.
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);

        final boolean DISABLED_ADS = false;
        final boolean REMOVE_ADS = true;

        // removeView acts only on direct children, so the ad view has to be a direct child of
        // rlFragmentDescriptionHerbs for the removal below to detach it.
        AdView mAdView = view.findViewById(R.id.adViewFragmentDescriptionHerbs);
        sp.getBoolean("TAG_DISABLED_ADS", DISABLED_ADS);

        // The ad view is always removed; the stored setting does not change this
        if ( REMOVE_ADS ) {
            RelativeLayout mainLayout = view.findViewById(R.id.rlFragmentDescriptionHerbs);
            mainLayout.removeView(mAdView);
        } else {
            // Builds a default request and starts loading an ad into the view found above.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        return view;
    }

    @Override
    public void onDetach() {
        // Clearing the listener after the super call drops the reference to the activity, and
        // onButtonPressed becomes a no-op until the fragment attaches again.
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onLongClick(View view) {
        if ( view.equals(ivHerbPhoto) ) {
            // Category 2 is written into the static field before it goes into the Intent, so it
            // also sets the value that every instance sees afterwards.
            fragmentId = 2;

            Intent intent = new Intent(context, ActivityBigImageSwipe.class);
            intent.putExtra(INTENT_BIG_IMAGE_LIST_ITEM_ID, listItemId);
            intent.putExtra(INTENT_BIG_IMAGE_PHOTO_ID, currentPhoto);
            intent.putExtra(INTENT_BIG_IMAGE_CATEGORY_ID, fragmentId);
            getActivity().startActivity(intent);

        }
        // Returning true consumes the long press, so no click follows it on release.
        return true;
    }

    @Override
    public void onResume() {
        // Re-reads the saved size each time the fragment resumes, so a size changed on another
        // screen is applied on return; onCreateView has already run by then, so the text views
        // exist.
        super.onResume();
        descriptionTextSize = sp.getFloat("saved_descr_text_size", 14);
        tvHerbDescription.setTextSize(descriptionTextSize);
        tvPhotoDescription.setTextSize(descriptionTextSize-1);
    }

    /**
     * Callback contract the host activity must implement for onAttach to succeed; its single
     * method receives the Uri forwarded by onButtonPressed.
     */
    public interface OnFragmentDescriptionHerbsInteractionListener {

        void onFragmentDescriptionInteraction(Uri uri);
    }
}
