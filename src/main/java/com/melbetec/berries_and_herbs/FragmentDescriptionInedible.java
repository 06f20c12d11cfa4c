/*
 * Shows a text description and a three-photo gallery for one entry, chosen by an index read from
 * the hosting activity's Intent. onCreateView builds two parallel 26-row tables: one holds photo
 * resource arrays and the other holds description string resources. When the Intent's fragment id
 * is 3, it fills the views from the row at that index and keeps the row in the static listImages.
 * A tap on the photo then steps through that row, keeping currentPhoto and the static photoId in
 * step, and a long press starts ActivityBigImageSwipe. The description text size comes from the
 * default SharedPreferences and is applied again on each resume.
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
 * The hosting activity must implement OnFragmentDescriptionInedibleInteractionListener, or
 * onAttach throws. The fragment handles clicks and long clicks on its own views itself.
 */
public class FragmentDescriptionInedible extends Fragment implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Keys for the extras that onLongClick puts on the ActivityBigImageSwipe Intent; the receiving
	 * side has to read them by these exact names.
	 */
	public static final String INTENT_BIG_IMAGE_LIST_ITEM_ID = "intent_big_image_list_item_id";
	public static final String INTENT_BIG_IMAGE_PHOTO_ID = "intent_big_image_photo_id";
	public static final String INTENT_BIG_IMAGE_CATEGORY_ID = "intent_big_image_category_id";
	private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
	private OnFragmentDescriptionInedibleInteractionListener listener;
	private int param;
	ImageView ivInediblePhoto, ivLeft, ivRight;
	TextView tvInedibleDescription, tvNutritiveValue, tvPhotoNumber, tvPhotoDescription;
	/**
	 * Static, so these values are shared by every instance. onLongClick reads listItemId to say
	 * which plant to open, and this instance's currentPhoto for the photo.
	 */
	static int listItemId, fragmentId, photoId;
	/**
	 * Index into listImages for the photo on screen, kept between 0 and 2 by onClick. Unlike
	 * photoId, it belongs to this instance.
	 */
	int currentPhoto = 0;
	/**
	 * Static, so the row set by the most recently created view is the one that onClick reads in
	 * every instance.
	 */
	static int[] listImages;
	float descriptionTextSize;
	SharedPreferences sp;
	Context context;
	/**
	 * Both tables are indexed by the same list item id, 0 to 25. An id outside that range throws
	 * ArrayIndexOutOfBoundsException when the row is read.
	 */
	int[][] allInediblePhoto = new int[26][];
	int[] inedibleDescription = new int[26];
	
	// Adonis
	static int[] photoAdonis = {R.mipmap.adonis1, 
							   R.mipmap.adonis2,
							   R.mipmap.adonis3};
	
	// Akonit
	static int[] photoAkonit = {R.mipmap.akonit1, 
							   R.mipmap.akonit2,
							   R.mipmap.akonit3};

	// Aronnik
	static int[] photoAronnik = {R.mipmap.aronnik1, 
							   R.mipmap.aronnik2,
							   R.mipmap.aronnik3};

	// Barvinok
	static int[] photoBarvinok = {R.mipmap.barvinok1, 
							   R.mipmap.barvinok2,
							   R.mipmap.barvinok3};

	// Belena
	static int[] photoBelena = {R.mipmap.belena1, 
							   R.mipmap.belena2,
							   R.mipmap.belena3};

	// Belladonna
	static int[] photoBelladonna = {R.mipmap.belladonna1, 
							   R.mipmap.belladonna2,
							   R.mipmap.belladonna3};

	// Belokrilnik
	static int[] photoBelokrilnik = {R.mipmap.belokrilnik1, 
							   R.mipmap.belokrilnik2,
							   R.mipmap.belokrilnik3};

	// Beresklet
	static int[] photoBeresklet = {R.mipmap.beresklet1, 
							   R.mipmap.beresklet2,
							   R.mipmap.beresklet3};

	// Biruchina
	static int[] photoBiruchina = {R.mipmap.biruchina1, 
							   R.mipmap.biruchina2,
							   R.mipmap.biruchina3};

	// Boligolov
	static int[] photoBoligolov = {R.mipmap.boligolov1, 
							   R.mipmap.boligolov2,
							   R.mipmap.boligolov3};

	// BuzinaRed
	static int[] photoBuzinaRed = {R.mipmap.buzina_red1, 
							   R.mipmap.buzina_red2,
							   R.mipmap.buzina_red3};

	// BuzinaGrass
	static int[] photoBuzinaGrass = {R.mipmap.buzina_grass1, 
							   R.mipmap.buzina_grass2,
							   R.mipmap.buzina_grass3};

	// Veh
	static int[] photoVeh = {R.mipmap.veh1, 
							   R.mipmap.veh2,
							   R.mipmap.veh3};

	// Volcheyagodnik
	static int[] photoWolfBerry = {R.mipmap.volcheyagodnik1, 
							   R.mipmap.volcheyagodnik2,
							   R.mipmap.volcheyagodnik3};

	// Voronets
	static int[] photoVoronets = {R.mipmap.voronets1, 
							   R.mipmap.voronets2,
							   R.mipmap.voronets3};

	// VoronEye
	static int[] photoVoronEye = {R.mipmap.voron_eye1, 
							   R.mipmap.voron_eye2,
							   R.mipmap.voron_eye3};

	// Vunok
	static int[] photoVunok = {R.mipmap.vunok1, 
							   R.mipmap.vunok2,
							   R.mipmap.vunok3};

	// Durman
	static int[] photoDurman = {R.mipmap.durman1, 
							   R.mipmap.durman2,
							   R.mipmap.durman3};

	// Durnishnik
	static int[] photoDurnishnik = {R.mipmap.durnishnik1, 
							   R.mipmap.durnishnik2,
							   R.mipmap.durnishnik3};

	// Jimolost Lesnaya
	static int[] photoJimolost = {R.mipmap.jimolost_lesnaya1,
								  R.mipmap.jimolost_lesnaya2, 
								  R.mipmap.jimolost_lesnaya3};

	// Kaluzhnica
	static int[] photoKaluzhnica = {R.mipmap.kaluzhnica1, 
							   R.mipmap.kaluzhnica2,
							   R.mipmap.kaluzhnica3};

	// Landish
	static int[] photoLandish = {R.mipmap.landish1, 
							   R.mipmap.landish2,
							   R.mipmap.landish3};

	// Lutik
	static int[] photoLutik = {R.mipmap.lutik1, 
							   R.mipmap.lutik2,
							   R.mipmap.lutik3};

	// Paslen
	static int[] photoPaslen = {R.mipmap.paslen1, 
							   R.mipmap.paslen2,
							   R.mipmap.paslen3};

	// SnowBerry
	static int[] photoSnowBerry = {R.mipmap.snow1, 
							   R.mipmap.snow2,
							   R.mipmap.snow3};

	// Chistyak
	static int[] photoChistyak = {R.mipmap.chistyak1, 
							   R.mipmap.chistyak2,
							   R.mipmap.chistyak3};

	public FragmentDescriptionInedible() {
		// Required empty public constructor
	}

	
	/**
	 * Stores the page number in the arguments Bundle rather than a field, so the value is restored
	 * with the fragment; onCreate copies it into param.
	 */
	public static FragmentDescriptionInedible newInstance(int pageNumber) {
		FragmentDescriptionInedible fragment = new FragmentDescriptionInedible();
		Bundle args = new Bundle();
		args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}
	 
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time, not at the first callback, when the host does not implement the
		// listener interface.
		if (context instanceof OnFragmentDescriptionInedibleInteractionListener) {
			listener = (OnFragmentDescriptionInedibleInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}
	 
	
	/**
	 * Does nothing after onDetach has cleared listener, so a late call after detach is ignored
	 * instead of throwing.
	 */
	public void onButtonPressed(Uri uri) {
		if (listener != null) {
			listener.onFragmentDescriptionInteraction(uri);
		}
	 }

	
	@Override
	public void onClick(View v) {
		// A tap cycles 0→1→2→0. Since currentPhoto stays below 3, it is incremented first and
		// wrapped once it reaches 3. For example, currentPhoto = 2 becomes 3, then 0.
		if (v.equals(ivInediblePhoto)) {
			if (currentPhoto < 3){
			currentPhoto = currentPhoto + 1;
			}
			if (currentPhoto == 3) {
				currentPhoto = 0;
			}
			photoId = currentPhoto;
			ivInediblePhoto.setBackgroundResource(listImages[photoId]);
			tvPhotoNumber.setText("" + (photoId + 1) + "  из  3");
		}
		// Steps forward one photo and shows the left arrow. On reaching the last index it hides
		// the right arrow; for example, currentPhoto = 1 becomes 2 and the right arrow goes.
		if (v.equals(ivRight)) {
			if (currentPhoto < 3){
				currentPhoto = currentPhoto + 1;
				ivLeft.setVisibility(View.VISIBLE);
				}
				if (currentPhoto == 2) {
					currentPhoto = 2;
					ivRight.setVisibility(View.GONE);
				}
			photoId = currentPhoto;
			ivInediblePhoto.setBackgroundResource(listImages[photoId]);
			tvPhotoNumber.setText("" + (photoId + 1) + "  из  3");
		}
		// Mirror of the right arrow: steps back one and shows the right arrow, hiding the left one
		// at index 0. For example, currentPhoto = 1 becomes 0.
		if (v.equals(ivLeft)) {
			if (currentPhoto > 0){
				currentPhoto = currentPhoto - 1;
				ivRight.setVisibility(View.VISIBLE);
				}
				if (currentPhoto == 0) {
					currentPhoto = 0;
					ivLeft.setVisibility(View.GONE);
				}
			photoId = currentPhoto;
			ivInediblePhoto.setBackgroundResource(listImages[photoId]);
			tvPhotoNumber.setText("" + (photoId + 1) + "  из  3");
		}
		
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the constructor instead of
		// newInstance, and param then stays 0.
		if (getArguments() != null) {
			param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		}
	}
	 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_description_inedible, container, false);
		
		// The application context outlives the activity; it is used here for preferences and later
		// as the context of the long-press Intent.
		context = getActivity().getApplicationContext();
		sp = PreferenceManager.getDefaultSharedPreferences(context);

		// Find views
		ivInediblePhoto = view.findViewById(R.id.ivInediblePhoto);
		tvPhotoDescription = view.findViewById(R.id.tvPhotoDescription);
		tvInedibleDescription = view.findViewById(R.id.tvInedibleDescription);
		tvPhotoNumber = view.findViewById(R.id.tvPhotoNumber);
		ivLeft = view.findViewById(R.id.ivLeft);
		ivRight = view.findViewById(R.id.ivRight);

		// Text setting
		descriptionTextSize =  sp.getFloat("saved_descr_text_size", 14);
		// The size falls back to 14 when nothing is saved, and the photo caption is drawn one unit
		// smaller, so the defaults give 14 and 13 (setTextSize(float) takes sp).
		tvInedibleDescription.setTextSize(descriptionTextSize);
		tvPhotoDescription.setTextSize(descriptionTextSize - 1);

		// Row order must match inedibleDescription below: the same index selects both a plant's
		// photos and its text. Swapping two rows in one table only would pair photos with the
		// wrong description.
		allInediblePhoto[0] = photoAdonis;
		allInediblePhoto[1] = photoAkonit;
		allInediblePhoto[2] = photoAronnik;
		allInediblePhoto[3] = photoBarvinok;
		allInediblePhoto[4] = photoBelena;
		allInediblePhoto[5] = photoBelladonna;
		allInediblePhoto[6] = photoBelokrilnik;
		allInediblePhoto[7] = photoBeresklet;
		allInediblePhoto[8] = photoBiruchina;
		allInediblePhoto[9] = photoBoligolov;
		allInediblePhoto[10] = photoBuzinaRed;
		allInediblePhoto[11] = photoBuzinaGrass;
		allInediblePhoto[12] = photoVeh;
		allInediblePhoto[13] = photoWolfBerry;
		allInediblePhoto[14] = photoVoronets;
		allInediblePhoto[15] = photoVoronEye;
		allInediblePhoto[16] = photoVunok;
		allInediblePhoto[17] = photoDurman;
		allInediblePhoto[18] = photoDurnishnik;
		allInediblePhoto[19] = photoJimolost;
		allInediblePhoto[20] = photoKaluzhnica;
		allInediblePhoto[21] = photoLandish;
		allInediblePhoto[22] = photoLutik;
		allInediblePhoto[23] = photoPaslen;
		allInediblePhoto[24] = photoSnowBerry;
		allInediblePhoto[25] = photoChistyak;
		
		// Holds string resource ids, not text; setText(int) resolves them when the row is shown.
		inedibleDescription[0] = R.string.adonis_description;
		inedibleDescription[1] = R.string.akonit_description;
		inedibleDescription[2] = R.string.aronnik_description;
		inedibleDescription[3] = R.string.barvinok_description;
		inedibleDescription[4] = R.string.belena_description;
		inedibleDescription[5] = R.string.beladonna_description;
		inedibleDescription[6] = R.string.belokrilnik_description;
		inedibleDescription[7] = R.string.beresklet_description;
		inedibleDescription[8] = R.string.biruchina_description;
		inedibleDescription[9] = R.string.boligolov_description;
		inedibleDescription[10] = R.string.buzina_red_description;
		inedibleDescription[11] = R.string.buzina_grass_description;
		inedibleDescription[12] = R.string.veh_description;
		inedibleDescription[13] = R.string.volcheyagodnik_description;
		inedibleDescription[14] = R.string.voronets_description;
		inedibleDescription[15] = R.string.voron_eye_description;
		inedibleDescription[16] = R.string.vunok_description;
		inedibleDescription[17] = R.string.durman_description;
		inedibleDescription[18] = R.string.durnishnik_description;
		inedibleDescription[19] = R.string.jimolost_forest_description;
		inedibleDescription[20] = R.string.kaluzhnica_description;
		inedibleDescription[21] = R.string.landish_description;
		inedibleDescription[22] = R.string.lutik_description;
		inedibleDescription[23] = R.string.paslen_description;
		inedibleDescription[24] = R.string.snow_berry_description;
		inedibleDescription[25] = R.string.chistyak_description;

		// Intent items
		Intent intent = getActivity().getIntent();
		// The id arrives as a long and is cast to int. A missing extra gives 0, which selects the
		// first row.
		listItemId = (int) intent.getLongExtra("intent_list_item_id", 0);
		// A missing extra gives 1, which skips the fill-in block below, leaving the photo and
		// description empty.
		fragmentId = intent.getIntExtra("intent_fragment_id", 1);
		// Each new view starts at the first photo; both indexes are reset together so onClick and
		// onLongClick agree.
		photoId = currentPhoto = 0;
		
		// The row is stored in listImages so onClick can reach it later. The left arrow is hidden
		// because the gallery starts at photo 0. The counter shows the one-based number, so
		// photoId 0 shows 1.
		if (fragmentId == 3){
			listImages = allInediblePhoto[listItemId];
			ivInediblePhoto.setBackgroundResource(allInediblePhoto[listItemId][photoId]);
			tvInedibleDescription.setText(inedibleDescription[listItemId]);
			ivLeft.setVisibility(View.GONE);
			tvPhotoNumber.setText("" + (photoId + 1) + "  из  3");
		}

		// The same object handles both gestures; onLongClick returns true, so a long press does
		// not also advance the photo.
		ivInediblePhoto.setOnClickListener(this);
		ivInediblePhoto.setOnLongClickListener(this);
		
		// Runs after the block above for every fragment id, so both arrows end up hidden and
		// tapping the photo is how it changes.
		ivLeft.setVisibility(View.GONE);
		ivRight.setVisibility(View.GONE);

		// Reklama
		boolean noBanner = sp.getBoolean("TAG_DISABLED_ADS", false);
		// With testBanner fixed at true, the first branch is taken whatever the preference holds:
		// the AdView is removed from its RelativeLayout and no ad request is built.
		boolean testBanner = true;
		AdView aView = view.findViewById(R.id.adViewFragmentDescriptionInedible);
		
		if (noBanner || testBanner) { // version with Cancel ads
    		RelativeLayout rlFragment = view.findViewById(R.id.rlFragmentDescriptionInedible);
    		rlFragment.removeView(aView);
    	    } else if (!noBanner || !testBanner) {
    	    AdRequest adRequest = new AdRequest.Builder().build();
    	    aView.loadAd(adRequest);
    	}		
	
		return view;
	}
	 

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to the activity once detached.
		listener = null;
	}

	
	@Override
	public boolean onLongClick(View v) {
		if (v.equals(ivInediblePhoto)) {
			// Writes 3 into the shared static fragmentId before sending it as the category. Any
			// instance reading fragmentId afterwards sees 3.
			fragmentId = 3;
			Intent intent = new Intent(context,
					ActivityBigImageSwipe.class);
			intent.putExtra(INTENT_BIG_IMAGE_LIST_ITEM_ID, listItemId);
			intent.putExtra(INTENT_BIG_IMAGE_PHOTO_ID, currentPhoto);
			intent.putExtra(INTENT_BIG_IMAGE_CATEGORY_ID, fragmentId);
			getActivity().startActivity(intent);
		}
		// Returning true consumes the long press, so no click follows it on release.
		return true;
	}


	/**
	 * Callback the host activity supplies; onButtonPressed forwards a Uri through it while
	 * attached.
	 */
	public interface OnFragmentDescriptionInedibleInteractionListener {
		void onFragmentDescriptionInteraction(Uri uri);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Reads the size again so a change saved while this fragment was paused shows on return,
		// with the same 14 and 13 defaults as onCreateView.
		descriptionTextSize =  sp.getFloat("saved_descr_text_size", 14);
		tvInedibleDescription.setTextSize(descriptionTextSize);
		tvPhotoDescription.setTextSize(descriptionTextSize - 1);
	}
	

}
