/*
 * Reads the stored size once in onCreate, using 14 when nothing is stored. It maps that size onto
 * the bar's 0..20 progress by subtracting MIN_TEXT_SIZE. Every later progress change is written
 * back at once. There is no confirm step, and the up arrow only finishes the screen.
 */
package com.melbetec.berries_and_herbs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

// Выбор размера шрифта описаний: ползунок от 10 до 30, образец текста и сохранение в настройки
// под ключом saved_descr_text_size, который читают фрагменты описаний в onResume.
public class TextSizeActivity extends AppCompatActivity {

    /**
     * Offset between bar progress and text size: with a max of 20 the size runs from 10 to 30.
     */
    static final int MIN_TEXT_SIZE = 10;

    SharedPreferences sp;
    /**
     * One editor is created in onCreate and reused for every write from the slider.
     */
    SharedPreferences.Editor ed;
    TextView tvSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_text_size);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ed = sp.edit();
        float size = sp.getFloat("saved_descr_text_size", 14);

        tvSample = findViewById(R.id.tvTextSizeSample);
        tvSample.setTextSize(size);

        SeekBar seekBar = findViewById(R.id.sbTextSize);
        seekBar.setMax(20);
        // The cast drops any fraction, so a stored 14.0 gives progress 4. This runs before the
        // listener is attached, so restoring the stored value does not write it back.
        seekBar.setProgress((int) size - MIN_TEXT_SIZE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: a start at progress 4 moved by 6 gives 10 + 10 = 20.
                float newSize = MIN_TEXT_SIZE + progress;
                tvSample.setTextSize(newSize);
                ed.putFloat("saved_descr_text_size", newSize);
                // commit writes synchronously on every step of a drag, so the new value can be
                // read as soon as this returns.
                ed.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The call still falls through to super after finishing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
