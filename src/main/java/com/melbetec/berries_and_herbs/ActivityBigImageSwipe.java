package com.melbetec.berries_and_herbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;

/**
 * Full-screen pager with one large image per page. The image set comes from the intent's category
 * extra, and the first page shown comes from its photo extra.
 */
public class ActivityBigImageSwipe extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensiveit
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_swipe);

        // Принимаем номер выбранной фотки
        int currentPhotoId = getIntent().getIntExtra("intent_big_image_photo_id", 0);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.containerBigImage);
        viewPager.setAdapter(sectionsPagerAdapter);
        // This must follow setAdapter so the pager has a page count to move within. Without a
        // photo extra it opens on page 0, and ViewPager clamps an index past the end to the last
        // page.
        viewPager.setCurrentItem(currentPhotoId);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives this screen an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Обрабатываем нажатие стрелки назад
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is overwritten from the intent on every getCount call.
         */
        int fragmentId;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from the intent on each call. Category 1 gives 5 pages and 2 or 3
            // give 3. A missing extra counts as category 1, and any other value also falls back to
            // 3. Each count must not exceed the length of the matching listImages array, because
            // the page position indexes it.
            fragmentId = getIntent().getIntExtra("intent_big_image_category_id", 1);
            switch (fragmentId) {
                case 1: return 5;
                case 2: return 3;
                case 3: return 3;
            }
            return 3;
        }

        /**
         * The pager position is passed as the page number, so page 0 shows listImages[0] of the
         * chosen category.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment implements View.OnClickListener {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARGUMENT_PAGE_NUMBER = "section_number";
        Handler handler;
        int listItemId;
        TouchImageView ivBigImageSwipe;
        int photoId = 0;
        int x = 0;
        float z = 1.0f;
        Timer timer = new Timer();
        int fragmentId;
        private int pageNumber;


        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARGUMENT_PAGE_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // If there are no arguments, pageNumber stays 0 and the first image of the
                // category is shown.
                pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_big_image_swipe, container, false);

            ivBigImageSwipe = rootView.findViewById(R.id.ivBigImageSwipe);


            final Intent intent = getActivity().getIntent();
            // The description fragments send the list item id as an int under this key.
            listItemId = intent.getIntExtra("intent_big_image_list_item_id", 0);
            photoId = intent.getIntExtra("intent_big_image_photo_id", 0);
            fragmentId = intent.getIntExtra("intent_big_image_category_id", 1);
            // Only categories 1 to 3 set an image. For any other value the view stays empty, even
            // though getCount still reports 3 pages.
            switch (fragmentId) {
                case 1: ivBigImageSwipe.setImageResource(FragmentDescriptionEdible.listImages[pageNumber]); break;
                case 2: ivBigImageSwipe.setImageResource(FragmentDescriptionHerbs.listImages[pageNumber]); break;
                case 3: ivBigImageSwipe.setImageResource(FragmentDescriptionInedible.listImages[pageNumber]); break;
            }

            ivBigImageSwipe.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                @Override
                public void onMove() {
                }
            });

            return rootView;
        }

    }
}
