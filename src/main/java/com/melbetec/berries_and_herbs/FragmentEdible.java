/*
 * Shows a scrolling list whose rows pair an image resource from listImages with a title,
 * description and family taken from three string-array resources by the same index. onCreateView
 * turns each index into a map of four values, and a SimpleAdapter binds those values to the four
 * views of each list row. Tapping a row starts ActivityEdible with fragment id 1 and the row's id.
 * The hosting activity must implement OnFragmentEdibleInteractionListener, which onAttach checks.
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

/**
 * Extends the framework Fragment rather than the support-library one, so its host uses the
 * framework fragment manager.
 */
public class FragmentEdible extends Fragment {
	  
	private static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
	private static final String ICON = "icon";
	private static final String TITLE = "berry_name";
	private static final String DESCRIPTION = "description";
	private static final String FAMILY = "family";
	private OnFragmentEdibleInteractionListener listener;
	private int param;
  	SharedPreferences sp;
	private ArrayList<HashMap<String, Object>> berriesList;
	String[] list_titles;
	String[] list_descriptions;
	String[] list_families;
	int listItemId;
	Context context;
	
	public FragmentEdible() {
	// Required empty public constructor
	}
	
	public static FragmentEdible newInstance(int pageNumber) {
		FragmentEdible fragment = new FragmentEdible();
		Bundle args = new Bundle();
		args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnFragmentEdibleInteractionListener) {
			listener = (OnFragmentEdibleInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}


	public void onButtonPressed(Uri uri) {
		if (listener != null) {
			listener.onFragmentEdibleInteraction(uri);
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			param = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		}
	}


	/**
	 * The length of this array sets the number of rows. Each entry's position must match the same
	 * position in the three string arrays read in onCreateView.
	 */
	static int[] listImages = { R.mipmap.apricot, R.mipmap.ayva,
			R.mipmap.aktinidiya_kolomikta, R.mipmap.alicha,
			R.mipmap.black_ashberry, R.mipmap.barbaris, R.mipmap.haw,
			R.mipmap.brusnika, R.mipmap.buzina, R.mipmap.grape,
			R.mipmap.cherry, R.mipmap.cherry_bush, R.mipmap.vodianik,
			R.mipmap.golubika, R.mipmap.granat, R.mipmap.grusha,
			R.mipmap.ejevika, R.mipmap.jimolost, R.mipmap.zemlyanika,
			R.mipmap.irga, R.mipmap.kalina, R.mipmap.kizil,
			R.mipmap.klukva, R.mipmap.knyajenika, R.mipmap.kostyanila,
			R.mipmap.krigovnik, R.mipmap.limonnik, R.mipmap.loh,
			R.mipmap.malina, R.mipmap.mojjevelnik, R.mipmap.moroshka,
			R.mipmap.oblepiha, R.mipmap.paslen_black, R.mipmap.peach,
			R.mipmap.ashberry, R.mipmap.smorodina_gold,
			R.mipmap.smorodina_krasnaya, R.mipmap.smorodina_chernaya,
			R.mipmap.tern, R.mipmap.feijoa, R.mipmap.fizalis,
			R.mipmap.cheremuha, R.mipmap.blueberry,
			R.mipmap.tutovnik_white, R.mipmap.tutovnik,
			R.mipmap.shipovnik, R.mipmap.apple

	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edible, container, false);
		
		context = getActivity().getApplicationContext();
		sp = PreferenceManager.getDefaultSharedPreferences(context);

		ListView lvEdibleList = view.findViewById(R.id.listViewEdible);
		
		// Each string array needs at least as many items as listImages, or the loop below throws
		// ArrayIndexOutOfBoundsException; extra items are never shown.
		list_titles = getActivity().getResources().getStringArray(R.array.array_edible_titles);
		list_descriptions = getActivity().getResources().getStringArray(R.array.array_edible_description);
		list_families = getActivity().getResources().getStringArray(R.array.array_edible_families);
		 
		// create list
		berriesList = new ArrayList<HashMap<String, Object>>();
		
		// fill in the group
	    HashMap<String, Object> map;
	    
	    // Every map uses the same four keys, which the from array below names so the adapter can
	    // find each value.
	    for (int i = 0; i < listImages.length; i++) {
	      map = new HashMap<String, Object>();
	      map.put(ICON, listImages[i]);
	      map.put(TITLE, list_titles[i]);
	      map.put(DESCRIPTION, list_descriptions[i]);
	      map.put(FAMILY, list_families[i]);
	      berriesList.add(map);
	    }
	    
	    // mapping the array to displayed fields
	    String[] from = { ICON, TITLE, DESCRIPTION, FAMILY };
	    // Matched to from by position: the image resource id goes to ivListImage, and the three
	    // strings go to the three text views of list_item.
	    int[] to = { R.id.ivListImage, R.id.tvListTitle, R.id.tvListDescription, R.id.tvListFamily};
	    
	    // create adapter
	    SimpleAdapter adapter = new SimpleAdapter(context, berriesList,
	                                            R.layout.list_item, from, to);
	  
	    lvEdibleList.setAdapter(adapter);
	    
	    // event for element of list
	    lvEdibleList.setOnItemClickListener(itemClickListener);
	    
	    // scroll bar of list
	    lvEdibleList.setVerticalScrollBarEnabled(true);

		return view;
	}
	
	
  @Override public void onPause() {
	  super.onPause(); 
  }
       


	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * The activity is started before the ad check, so returning early never blocks opening the
	 * detail screen.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent = new Intent(context,
					ActivityEdible.class);
			intent.putExtra("intent_fragment_id", 1);
			// With SimpleAdapter the row id equals its position, so the extra is the index into
			// the arrays. It is sent as a long, and FragmentDescriptionInedible reads the same key
			// with getLongExtra.
			intent.putExtra("intent_list_item_id", id);
			getActivity().startActivity(intent);
			
			// Unlike FragmentDescriptionInedible, this read defaults to true. With testBanner also
			// true, the method returns before the interstitial is shown.
			boolean noBanner = sp.getBoolean("TAG_DISABLED_ADS", true);
			boolean testBanner = true;
			if (noBanner || testBanner) { // version with Cancel ads
				return;
			}
	
			ActivityMain.interstitial.show();	
					}
	};

	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to the activity once detached;
		// onButtonPressed then does nothing.
		listener = null;
	}

	
	/**
	 * Callback the host activity must supply for the cast in onAttach to pass.
	 */
	public interface OnFragmentEdibleInteractionListener {
		void onFragmentEdibleInteraction(Uri uri);
	}
}
