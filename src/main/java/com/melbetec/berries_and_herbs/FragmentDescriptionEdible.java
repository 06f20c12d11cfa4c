/*
 * Shows one edible plant's detail page: a five-photo gallery, a text description and a counter
 * such as "2  из  5". onCreateView fills two parallel 47-entry tables, one of photo arrays and one
 * of description string ids. It then reads the plant index and a category id from the hosting
 * activity's intent and shows photo 0 with its description. Taps step currentPhoto and redraw the
 * image and counter from listImages, and a long press opens ActivityBigImageSwipe on the current
 * photo. listImages, listItemId, photoId and fragmentId are static, so every instance shares them
 * and each onCreateView overwrites them.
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
 * The hosting activity must implement the nested listener interface, which onAttach checks. The
 * fragment is its own click and long-click handler, and onCreateView registers it only on the
 * photo view.
 */
public class FragmentDescriptionEdible extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set from the arguments bundle built by newInstance. It stays 0 when the fragment is created
     * without arguments.
     */
    private int pageNumber;
    /**
     * The application context taken in onCreateView. It is used to open preferences and to build
     * the long-press intent.
     */
    Context context;
    /**
     * Default shared preferences, read for the description text size and the ads flag.
     */
    SharedPreferences sp;

    /**
     * Extra keys for the intent that onLongClick builds for ActivityBigImageSwipe.
     */
    public static final String INTENT_BIG_IMAGE_LIST_ITEM_ID = "intent_big_image_list_item_id";
    public static final String INTENT_BIG_IMAGE_PHOTO_ID = "intent_big_image_photo_id";
    public static final String INTENT_BIG_IMAGE_CATEGORY_ID = "intent_big_image_category_id";

    /**
     * The framework calls this constructor when it recreates the fragment. The page number
     * therefore travels in the arguments bundle set by newInstance, not through a constructor
     * parameter.
     */
    public FragmentDescriptionEdible() {
        // Required empty public constructor
    }

    //****для листания фото полей**********************************************
    ImageView ivBerryPhoto, ivLeft, ivRight, ivConiferous, ivDeciduous,
            ivMixed, ivSwamp, ivMeadow, ivGlade, ivHouse;
    TextView tvBerryDescription, tvPhotoDescription, tvNutritiveValue, tvPhotoNumber;

    /**
     * Key under which newInstance stores the page number and onCreate reads it back.
     */
    private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * currentPhoto is the index of the photo on screen, 0..4, kept per instance. photoId mirrors it
     * after each step.
     */
    int currentPhoto=0;    //для перелистывания фото

    //**********для фото***********
    static int[] photoApricot = {R.mipmap.apricot1, R.mipmap.apricot2, R.mipmap.apricot3, R.mipmap.apricot4, R.mipmap.apricot5};
    /**
     * Each array holds exactly five mipmap ids, which matches the 0..4 range of currentPhoto and
     * the "из 5" counter. Adding a plant needs a five-entry array here plus matching slots in
     * allBerriesPhoto and berryDescription.
     */
    static int[] photoAyva = {R.mipmap.ayva1, R.mipmap.ayva2, R.mipmap.ayva3, R.mipmap.ayva4, R.mipmap.ayva5};
    static int[] photoAktinidiya = {R.mipmap.aktinidiya_kolomikta1, R.mipmap.aktinidiya_kolomikta2, R.mipmap.aktinidiya_kolomikta3, R.mipmap.aktinidiya_kolomikta4, R.mipmap.aktinidiya_kolomikta5};
    static int[] photoAlicha = {R.mipmap.alicha1, R.mipmap.alicha2, R.mipmap.alicha3, R.mipmap.alicha4, R.mipmap.alicha5};
    static int[] photoAronia = {R.mipmap.aronia1, R.mipmap.aronia2, R.mipmap.aronia3, R.mipmap.aronia4, R.mipmap.aronia5};
    static int[] photoBarbaris = {R.mipmap.barbaris1, R.mipmap.barbaris2, R.mipmap.barbaris3, R.mipmap.barbaris4, R.mipmap.barbaris5};
    static int[] photoBoyarishnik = {R.mipmap.boyarishnik1, R.mipmap.boyarishnik2, R.mipmap.boyarishnik3, R.mipmap.boyarishnik4, R.mipmap.boyarishnik5};
    static int[] photoBrusnika = {R.mipmap.brusnika1, R.mipmap.brusnika2, R.mipmap.brusnika3, R.mipmap.brusnika4, R.mipmap.brusnika5};
    static int[] photoBuzina = {R.mipmap.buzina1, R.mipmap.buzina2, R.mipmap.buzina3, R.mipmap.buzina4, R.mipmap.buzina5};
    static int[] photoVinograd = {R.mipmap.grape1, R.mipmap.grape2, R.mipmap.grape3, R.mipmap.grape4, R.mipmap.grape5};
    static int[] photoVishnya = {R.mipmap.vishnya1, R.mipmap.vishnya2, R.mipmap.vishnya3, R.mipmap.vishnya4, R.mipmap.vishnya5};
    static int[] photoVishnyaBush = {R.mipmap.vishnya_bush1, R.mipmap.vishnya_bush2, R.mipmap.vishnya_bush3, R.mipmap.vishnya_bush4, R.mipmap.vishnya_bush5};
    static int[] photoVodyanika = {R.mipmap.vodyanika1, R.mipmap.vodyanika2, R.mipmap.vodyanika3, R.mipmap.vodyanika4, R.mipmap.vodyanika5};
    static int[] photoGolubika = {R.mipmap.golubika1, R.mipmap.golubika2, R.mipmap.golubika3, R.mipmap.golubika4, R.mipmap.golubika5};
    static int[] photoGranat = {R.mipmap.granat1, R.mipmap.granat2, R.mipmap.granat3, R.mipmap.granat4, R.mipmap.granat5};
    static int[] photoGrusha = {R.mipmap.grusha1, R.mipmap.grusha2, R.mipmap.grusha3, R.mipmap.grusha4, R.mipmap.grusha5};
    static int[] photoEjevika = {R.mipmap.ejevika1, R.mipmap.ejevika2, R.mipmap.ejevika3, R.mipmap.ejevika4, R.mipmap.ejevika5};
    static int[] photoJimolost = {R.mipmap.jimolost1, R.mipmap.jimolost2, R.mipmap.jimolost3, R.mipmap.jimolost4, R.mipmap.jimolost5};
    static int[] photoZemlyanika = {R.mipmap.zemlanika1, R.mipmap.zemlanika2, R.mipmap.zemlanika3, R.mipmap.zemlanika4, R.mipmap.zemlanika5};
    static int[] photoIrga = {R.mipmap.irga1, R.mipmap.irga2, R.mipmap.irga3, R.mipmap.irga4, R.mipmap.irga5};
    static int[] photoKalina = {R.mipmap.kalina1, R.mipmap.kalina2, R.mipmap.kalina3, R.mipmap.kalina4, R.mipmap.kalina5};
    static int[] photoKizil = {R.mipmap.kizil1, R.mipmap.kizil2, R.mipmap.kizil3, R.mipmap.kizil4, R.mipmap.kizil5};
    static int[] photoKlukva = {R.mipmap.klukva1, R.mipmap.klukva2, R.mipmap.klukva3, R.mipmap.klukva4, R.mipmap.klukva5};
    static int[] photoKnyajenika = {R.mipmap.knyajenika1, R.mipmap.knyajenika2, R.mipmap.knyajenika3, R.mipmap.knyajenika4, R.mipmap.knyajenika5};
    static int[] photoKostyanika = {R.mipmap.kostyanika1, R.mipmap.kostyanika2, R.mipmap.kostyanika3, R.mipmap.kostyanika4, R.mipmap.kostyanika5};
    static int[] photoKrijovnik = {R.mipmap.krijovnik1, R.mipmap.krijovnik2, R.mipmap.krijovnik3, R.mipmap.krijovnik4, R.mipmap.krijovnik5};
    static int[] photoLimonnik = {R.mipmap.limonnik1, R.mipmap.limonnik2, R.mipmap.limonnik3, R.mipmap.limonnik4, R.mipmap.limonnik5};
    static int[] photoLoh = {R.mipmap.loh1, R.mipmap.loh2, R.mipmap.loh3, R.mipmap.loh4, R.mipmap.loh5};
    static int[] photoMalina = {R.mipmap.malina1, R.mipmap.malina2, R.mipmap.malina3, R.mipmap.malina4, R.mipmap.malina5};
    static int[] photoMojjevelnik = {R.mipmap.mojjevelnik1, R.mipmap.mojjevelnik2, R.mipmap.mojjevelnik3, R.mipmap.mojjevelnik4, R.mipmap.mojjevelnik5};
    static int[] photoMoroshka = {R.mipmap.moroshka1, R.mipmap.moroshka2, R.mipmap.moroshka3, R.mipmap.moroshka4, R.mipmap.moroshka5};
    static int[] photoOblepiha = {R.mipmap.oblepiha1, R.mipmap.oblepiha2, R.mipmap.oblepiha3, R.mipmap.oblepiha4, R.mipmap.oblepiha5};
    static int[] photoPaslenBlack = {R.mipmap.paslen_black1, R.mipmap.paslen_black2, R.mipmap.paslen_black3, R.mipmap.paslen_black4, R.mipmap.paslen_black5};
    static int[] photoPeach = {R.mipmap.peach1, R.mipmap.peach2, R.mipmap.peach3, R.mipmap.peach4, R.mipmap.peach5};
    static int[] photoRyabina = {R.mipmap.ryabina1, R.mipmap.ryabina2, R.mipmap.ryabina3, R.mipmap.ryabina4, R.mipmap.ryabina5};
    static int[] photoSmorodinaGold = {R.mipmap.smorodina_gold1, R.mipmap.smorodina_gold2, R.mipmap.smorodina_gold3, R.mipmap.smorodina_gold4, R.mipmap.smorodina_gold5};
    static int[] photoSmorodinaRed = {R.mipmap.smorodina_red1, R.mipmap.smorodina_red2, R.mipmap.smorodina_red3, R.mipmap.smorodina_red4, R.mipmap.smorodina_red5};
    static int[] photoSmorodinaBlack = {R.mipmap.smorodina_black1, R.mipmap.smorodina_black2, R.mipmap.smorodina_black3, R.mipmap.smorodina_black4, R.mipmap.smorodina_black5};
    static int[] photoTern = {R.mipmap.tern1, R.mipmap.tern2, R.mipmap.tern3, R.mipmap.tern4, R.mipmap.tern5};
    static int[] photoFejhoa = {R.mipmap.fejhoa1, R.mipmap.fejhoa2, R.mipmap.fejhoa3, R.mipmap.fejhoa4, R.mipmap.fejhoa5};
    static int[] photoFizalis = {R.mipmap.fizalis1, R.mipmap.fizalis2, R.mipmap.fizalis3, R.mipmap.fizalis4, R.mipmap.fizalis5};
    static int[] photoCheremuha = {R.mipmap.cheremuha1, R.mipmap.cheremuha2, R.mipmap.cheremuha3, R.mipmap.cheremuha4, R.mipmap.cheremuha5};
    static int[] photoChernika = {R.mipmap.chernika1, R.mipmap.chernika2, R.mipmap.chernika3, R.mipmap.chernika4, R.mipmap.chernika5};
    static int[] photoShelkovitsaWhite = {R.mipmap.shelkovitsa_white1, R.mipmap.shelkovitsa_white2, R.mipmap.shelkovitsa_white3, R.mipmap.shelkovitsa_white4, R.mipmap.shelkovitsa_white5};
    static int[] photoShelkovitsaBlack = {R.mipmap.shelkovitsa_black1, R.mipmap.shelkovitsa_black2, R.mipmap.shelkovitsa_black3, R.mipmap.shelkovitsa_black4, R.mipmap.shelkovitsa_black5};
    static int[] photoShipovnik = {R.mipmap.shipovnik1, R.mipmap.shipovnik2, R.mipmap.shipovnik3, R.mipmap.shipovnik4, R.mipmap.shipovnik5};
    static int[] photoYablonya = {R.mipmap.yablonya_lesnaya1, R.mipmap.yablonya_lesnaya2, R.mipmap.yablonya_lesnaya3, R.mipmap.yablonya_lesnaya4, R.mipmap.yablonya_lesnaya5};

    /**
     * Slots 0..46 are filled in onCreateView, so listItemId from the intent must fall in that
     * range or the lookup throws ArrayIndexOutOfBoundsException.
     */
    int[][] allBerriesPhoto = new int[47][];
    /**
     * Points at the row of allBerriesPhoto for the plant on screen. onClick indexes it, so it must
     * be assigned before the first tap.
     */
    static int[] listImages;
    /**
     * Static, so these values are shared by all instances. onCreateView resets listItemId,
     * fragmentId and photoId from the intent each time a view is built.
     */
    static int listItemId, photoId, fragmentId;
    /**
     * Parallel to allBerriesPhoto: the same index gives the same plant's description string
     * resource.
     */
    int[] berryDescription = new int[47];

    /**
     * Font size in sp, since TextView.setTextSize(float) takes scaled pixels.
     */
    float descriptionTextSize;

    /**
     * Factory that stores the page number in the arguments bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static FragmentDescriptionEdible newInstance(int pageNumber) {
        // Fill the arguments bundle
        FragmentDescriptionEdible fragment = new FragmentDescriptionEdible();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onAttach and cleared in onDetach, so callbacks only reach an attached activity.
     */
    private OnFragmentDescriptionEdibleInteractionListener listener;

    // Container Activity must implement this interface
    public interface OnFragmentDescriptionEdibleInteractionListener {
        void onFragmentDescriptionInteraction(Uri uri);
    }

    /**
     * Fails at attach time with a RuntimeException when the context does not implement the
     * listener interface. This keeps a later cast from failing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentDescriptionEdibleInteractionListener) {
            listener = (OnFragmentDescriptionEdibleInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards a Uri to the hosting activity. It does nothing while the fragment is detached and
     * listener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentDescriptionInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the photo cycles through all five shots. currentPhoto runs 0..4, and a tap at
        // index 4 makes it 5, which wraps to 0. So the order is 3 -> 4 -> 0 -> 1.
        if(v.equals(ivBerryPhoto)) {
            if(currentPhoto < 5) {
                currentPhoto++;
            }
            if(currentPhoto == 5) {
                currentPhoto = 0;
            }
            // photoId is static and shared by every instance of this fragment. It mirrors
            // currentPhoto after each paging step; onLongClick sends this instance's currentPhoto
            // to the full-screen viewer.
            photoId = currentPhoto;
            // The photo is drawn as the view's background resource, so each step replaces the
            // background rather than an image source.
            ivBerryPhoto.setBackgroundResource(listImages[photoId]);
            tvPhotoNumber.setText((photoId+1) + "  из  5");
        }

        // Right arrow trace: from index 3 it moves to 4 and shows the left arrow. Because the
        // index is now 4, the right arrow is hidden and the counter reads "5  из  5".
        if(v.equals(ivRight)) {
            if(currentPhoto < 5) {
                currentPhoto++;
                ivLeft.setVisibility(View.VISIBLE);
            }
            if(currentPhoto == 4) {
                currentPhoto = 4;
                ivRight.setVisibility(View.GONE);
            }
            photoId = currentPhoto;
            ivBerryPhoto.setBackgroundResource(listImages[photoId]);
            tvPhotoNumber.setText((photoId+1) + "  из  5");
        }
        // Left arrow trace: from index 1 it moves to 0 and shows the right arrow. Because the
        // index is now 0, the left arrow is hidden. At 0 a press leaves the index at 0.
        if(v.equals(ivLeft)) {
            if(currentPhoto > 0) {
                currentPhoto--;
                ivRight.setVisibility(View.VISIBLE);
            }
            if(currentPhoto == 0) {
                currentPhoto = 0;
                ivLeft.setVisibility(View.GONE);
            }
            photoId = currentPhoto;
            ivBerryPhoto.setBackgroundResource(listImages[photoId]);
            tvPhotoNumber.setText((photoId+1) + "  из  5");
        }
    }

    /**
     * getArguments() is null when the fragment was built through the empty constructor, and then
     * pageNumber keeps 0.
     */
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_description_edible, container, false);

        // getActivity() must be non-null here, which holds because onCreateView runs while the
        // fragment is attached.
        context = getActivity().getApplicationContext();

        sp = PreferenceManager.getDefaultSharedPreferences(context);

        //***************инициализация различных полей*********************************
        ivBerryPhoto = v.findViewById(R.id.ivBerryPhoto);
        tvPhotoDescription = v.findViewById(R.id.tvPhotoDescription);
        tvBerryDescription = v.findViewById(R.id.tvBerryDescription);
        tvPhotoNumber = v.findViewById(R.id.tvPhotoNumber);

        ivLeft = v.findViewById(R.id.ivLeft);
        ivRight = v.findViewById(R.id.ivRight);

        ivConiferous = v.findViewById(R.id.ivConiferous);
        // All seven habitat icons start hidden, and nothing in this class makes them visible
        // again.
        ivConiferous.setVisibility(View.GONE);
        ivDeciduous = v.findViewById(R.id.ivDeciduous);
        ivDeciduous.setVisibility(View.GONE);
        ivMixed = v.findViewById(R.id.ivMixed);
        ivMixed.setVisibility(View.GONE);
        ivSwamp = v.findViewById(R.id.ivSwamp);
        ivSwamp.setVisibility(View.GONE);
        ivMeadow = v.findViewById(R.id.ivMeadow);
        ivMeadow.setVisibility(View.GONE);
        ivGlade = v.findViewById(R.id.ivGlade);
        ivGlade.setVisibility(View.GONE);
        ivHouse = v.findViewById(R.id.ivHouse);
        ivHouse.setVisibility(View.GONE);

        //берём размер шрифта из настроек
        descriptionTextSize = sp.getFloat("saved_descr_text_size", 14);
        // With no saved value the default is 14, so the berry description is 14sp and the photo
        // caption below it is 13sp.
        tvBerryDescription.setTextSize(descriptionTextSize);
        tvPhotoDescription.setTextSize(descriptionTextSize -1);

        // The order here must match berryDescription index by index. For example, slot 9 pairs the
        // grape photos with vinograd_description.
        allBerriesPhoto[0] = photoApricot;
        allBerriesPhoto[1] = photoAyva;
        allBerriesPhoto[2] = photoAktinidiya;
        allBerriesPhoto[3] = photoAlicha;
        allBerriesPhoto[4] = photoAronia;
        allBerriesPhoto[5] = photoBarbaris;
        allBerriesPhoto[6] = photoBoyarishnik;
        allBerriesPhoto[7] = photoBrusnika;
        allBerriesPhoto[8] = photoBuzina;
        allBerriesPhoto[9] = photoVinograd;
        allBerriesPhoto[10] = photoVishnya;
        allBerriesPhoto[11] = photoVishnyaBush;
        allBerriesPhoto[12] = photoVodyanika;
        allBerriesPhoto[13] = photoGolubika;
        allBerriesPhoto[14] = photoGranat;
        allBerriesPhoto[15] = photoGrusha;
        allBerriesPhoto[16] = photoEjevika;
        allBerriesPhoto[17] = photoJimolost;
        allBerriesPhoto[18] = photoZemlyanika;
        allBerriesPhoto[19] = photoIrga;
        allBerriesPhoto[20] = photoKalina;
        allBerriesPhoto[21] = photoKizil;
        allBerriesPhoto[22] = photoKlukva;
        allBerriesPhoto[23] = photoKnyajenika;
        allBerriesPhoto[24] = photoKostyanika;
        allBerriesPhoto[25] = photoKrijovnik;
        allBerriesPhoto[26] = photoLimonnik;
        allBerriesPhoto[27] = photoLoh;
        allBerriesPhoto[28] = photoMalina;
        allBerriesPhoto[29] = photoMojjevelnik;
        allBerriesPhoto[30] = photoMoroshka;
        allBerriesPhoto[31] = photoOblepiha;
        allBerriesPhoto[32] = photoPaslenBlack;
        allBerriesPhoto[33] = photoPeach;
        allBerriesPhoto[34] = photoRyabina;
        allBerriesPhoto[35] = photoSmorodinaGold;
        allBerriesPhoto[36] = photoSmorodinaRed;
        allBerriesPhoto[37] = photoSmorodinaBlack;
        allBerriesPhoto[38] = photoTern;
        allBerriesPhoto[39] = photoFejhoa;
        allBerriesPhoto[40] = photoFizalis;
        allBerriesPhoto[41] = photoCheremuha;
        allBerriesPhoto[42] = photoChernika;
        allBerriesPhoto[43] = photoShelkovitsaWhite;
        allBerriesPhoto[44] = photoShelkovitsaBlack;
        allBerriesPhoto[45] = photoShipovnik;
        allBerriesPhoto[46] = photoYablonya;

        //***********описание**********************************************
        berryDescription[0] = R.string.abrikos_description;
        // A new entry must use the same index as its photo array in allBerriesPhoto, or a plant
        // would show another plant's text.
        berryDescription[1] = R.string.ayva_description;
        berryDescription[2] = R.string.aktinidiya_kol_description;
        berryDescription[3] = R.string.alicha_description;
        berryDescription[4] = R.string.aronia_description;
        berryDescription[5] = R.string.barbaris_description;
        berryDescription[6] = R.string.haw_description;
        berryDescription[7] = R.string.brusnika_description;
        berryDescription[8] = R.string.buzina_black_description;
        berryDescription[9] = R.string.vinograd_description;
        berryDescription[10] = R.string.vishnya_common_description;
        berryDescription[11] = R.string.vishnya_steppe_description;
        berryDescription[12] = R.string.vodyanika_description;
        berryDescription[13] = R.string.golubika_description;
        berryDescription[14] = R.string.granat_description;
        berryDescription[15] = R.string.grusha_description;
        berryDescription[16] = R.string.ejevika_description;
        berryDescription[17] = R.string.jimolost_description;
        berryDescription[18] = R.string.zemlyanika_description;
        berryDescription[19] = R.string.irga_description;
        berryDescription[20] = R.string.kalina_description;
        berryDescription[21] = R.string.kizil_description;
        berryDescription[22] = R.string.klukva_description;
        berryDescription[23] = R.string.knyajenika_description;
        berryDescription[24] = R.string.kostyanika_description;
        berryDescription[25] = R.string.krijovnik_description;
        berryDescription[26] = R.string.limonnik_description;
        berryDescription[27] = R.string.loh_description;
        berryDescription[28] = R.string.malina_description;
        berryDescription[29] = R.string.mojjevelnik_description;
        berryDescription[30] = R.string.moroshka_description;
        berryDescription[31] = R.string.oblepiha_description;
        berryDescription[32] = R.string.paslen_black_description;
        berryDescription[33] = R.string.persik_description;
        berryDescription[34] = R.string.ryabina_description;
        berryDescription[35] = R.string.smorodina_gold_description;
        berryDescription[36] = R.string.smorodina_red_description;
        berryDescription[37] = R.string.smorodina_black_description;
        berryDescription[38] = R.string.tern_description;
        berryDescription[39] = R.string.fejhoa_description;
        berryDescription[40] = R.string.fizalis_description;
        berryDescription[41] = R.string.cheremuha_description;
        berryDescription[42] = R.string.chernika_description;
        berryDescription[43] = R.string.shelkovitsa_white_description;
        berryDescription[44] = R.string.shelkovitsa_black_description;
        berryDescription[45] = R.string.shipovnik_description;
        berryDescription[46] = R.string.yablonya_description;

        //******получаем из интента id выбраной ягоды******************************
        Intent intent = getActivity().getIntent();
        // The id arrives as a long extra and is narrowed to int. With no extra it is 0, which
        // shows the first entry (apricot).
        listItemId = (int) intent.getLongExtra("intent_list_item_id", 0);
        // Absent extra defaults to 1, the only category this fragment fills in.
        fragmentId = intent.getIntExtra("intent_fragment_id", 1); //для полей и лесов это 1
        // Both the static and the instance index restart at the first photo, so a rebuilt view
        // shows "1  из  5".
        photoId = currentPhoto = 0;
        // For any other fragmentId nothing is loaded into the photo, description or counter, and
        // listImages keeps whatever it held before.
        if (fragmentId == 1) {
            listImages = allBerriesPhoto[listItemId];
            // Same as listImages[0] right after the assignment above.
            ivBerryPhoto.setBackgroundResource(allBerriesPhoto[listItemId][photoId]);  //выбираем первое фото
            tvBerryDescription.setText(berryDescription[listItemId]);    //и описание
            ivLeft.setVisibility(View.GONE); //скрываем картинку стрелки влево, т.к. фото первое
            tvPhotoNumber.setText((photoId + 1) + "  из  5"); //номер фото
        }
        // Only the photo view gets this fragment as its click and long-click handler.
        ivBerryPhoto.setOnClickListener(this);
        ivBerryPhoto.setOnLongClickListener(this);

        // After setup both arrows end up hidden, including the right arrow that the fragmentId
        // branch left visible.
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        //******Admob***********************************************************
        AdView adView = v.findViewById(R.id.adViewFragmentDescriptionEdible);
        // Read from preferences with default false, then overwritten just below, so the removal
        // branch always runs.
        boolean purchasePremium = sp.getBoolean("TAG_DISABLED_ADS", false);
        // реклама всегда отключена, независимо от сохранённой настройки
        purchasePremium = true;

        if (purchasePremium) {
            // убираем рекламу из макета
            RelativeLayout layout = v.findViewById(R.id.rlFragmentDescriptionEdible);
            // Removing the AdView from its parent layout takes it off screen, and no ad request is
            // made for it.
            layout.removeView(adView);

        } else if (!purchasePremium) {
            // иначе загружаем рекламу
            AdRequest adRequest = new AdRequest.Builder().build();
            // A default AdRequest is built and loaded into the banner declared in the layout.
            adView.loadAd(adRequest);
        }

        // The view is returned with the photo, description and counter already set for the
        // selected plant.
        return v;
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means onButtonPressed becomes a no-op until the next onAttach.
        listener = null;
    }

    /**
     * Long press on the photo opens the full-screen viewer for the same plant and photo.
     */
    @Override
    public boolean onLongClick(View v) {
        if(v.equals(ivBerryPhoto)) {
            // fragmentId is static, so this assignment is also seen by every other instance.
            fragmentId = 1; //для лесов и полей устанавливаем 1
            Intent intent = new Intent(context, ActivityBigImageSwipe.class);
            intent.putExtra(INTENT_BIG_IMAGE_LIST_ITEM_ID, listItemId);
            // Sends this instance's currentPhoto, not the shared static photoId. After paging to
            // index 2, for example, the viewer opens on the third photo.
            intent.putExtra(INTENT_BIG_IMAGE_PHOTO_ID, currentPhoto);
            intent.putExtra(INTENT_BIG_IMAGE_CATEGORY_ID, fragmentId);
            getActivity().startActivity(intent);
        }
        // Returning true consumes the long press, so no click, and no photo step, follows it.
        return true;
    }

    /**
     * sp and both text views are set in onCreateView, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //установка размера шрифта(для отслеживания изменений в настройках)
        descriptionTextSize = sp.getFloat("saved_descr_text_size", 14);
        // Re-reading the saved size makes a change in settings apply when the user returns to this
        // screen. The caption again gets one less than the description.
        tvBerryDescription.setTextSize(descriptionTextSize);
        tvPhotoDescription.setTextSize(descriptionTextSize - 1);
    }
}
