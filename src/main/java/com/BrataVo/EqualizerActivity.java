/*
 * Drives an audio equalizer attached to the global output mix and shows it as five vertical bars
 * plus a preset spinner. onCreate builds a fresh Equalizer, reads the band count and level range,
 * and labels the bars with center frequencies. It then attaches listeners that write bar progress
 * back as band levels, and restores the saved preset from HistoryPref. A bar holds the band level
 * minus the range minimum, so progress 0 is the lowest level. Choosing a preset saves its index
 * and moves the bars, and through their listeners the bars rewrite the same levels.
 */
package com.BrataVo;

import Preferences.HistoryPref;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class EqualizerActivity extends AppCompatActivity {
    /**
     * One for the app, so the effect outlasts the screen; each visit releases the one before.
     */
    static Equalizer mEqualizer;
    Spinner spinner;
    /**
     * Band level bounds in millibels, taken from getBandLevelRange. Every bar maps progress p to
     * level lower + p. For example, a range of -1500 to 1500 gives bars with max 3000, and p =
     * 1800 sets 300 mB.
     */
    short lower_frequency_band_level = 0;
    short higher_frequency_band_level = 0;
    /**
     * Set from the equalizer, but only SetSeekBars loops over it; the fixed bars address bands 0
     * to 4 by index.
     */
    short number_frequency_bands = 0;
    RelativeLayout mLinearLayout;
    Toolbar toolbar;

    /**
     * Fixed bars and labels from the layout, paired by number with bands 0 to 4.
     */
    VerticalSeekBar bar_1, bar_2, bar_3, bar_4, bar_5;
    TextView tv_1, tv_2, tv_3, tv_4, tv_5;

    String[] preset_array = {"Normal", "Classical", "Dance", "Flat", "Heavy Metal", "Hip Hop", "Jazz", "Pop"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup);

        SetUpEqualizer();
    }

    public void SetUpEqualizer() {

        if (mEqualizer != null) {
            mEqualizer.release();
        }
        // Uses priority 0 on audio session 0, which binds the effect to the global output mix
        // rather than to one player. It is enabled at once, so bar and preset changes are heard as
        // soon as they are made.
        mEqualizer = new Equalizer(0, 0);
        mEqualizer.setEnabled(true);
        // The UI setup reads band data from mEqualizer, so it runs only after the new instance
        // exists.
        SetUpEqualizerandUI();

    }

    public void SetUpEqualizerandUI() {
        mLinearLayout = findViewById(R.id.LinearLayoutEqual);

        toolbar = findViewById(R.id.toolbar);


        // The title is set through getSupportActionBar, so the toolbar has to be installed as the
        // action bar first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Equalizer");
        toolbar.setTitleTextColor(Color.WHITE);
        Drawable backButton = getResources().getDrawable(R.drawable.ic_back);
        toolbar.setNavigationIcon(backButton);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spinner = findViewById(R.id.spinner);


        number_frequency_bands = mEqualizer.getNumberOfBands();

        // Read once here and kept in fields, so the listeners and the preset code share one
        // mapping.
        lower_frequency_band_level = mEqualizer.getBandLevelRange()[0];
        higher_frequency_band_level = mEqualizer.getBandLevelRange()[1];

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);

        bar_1 = findViewById(R.id.bar_1);
        bar_2 = findViewById(R.id.bar_2);
        bar_3 = findViewById(R.id.bar_3);
        bar_4 = findViewById(R.id.bar_4);
        bar_5 = findViewById(R.id.bar_5);

        // Order matters. The listeners from SetFixedSeekBars already exist when SetSpinner moves
        // the bars, so each programmatic setProgress also writes min + progress back to its band.
        SetFixedSeekBars();
        SetSpinner();

    }

    /**
     * Applies a preset index and moves each bar to that preset's level, using progress = band
     * level - minimum; for example, level -300 with minimum -1500 gives 1200. Each setProgress
     * fires that bar's listener, which writes minimum + progress, the same level, back to the
     * band. updateThumb then redraws the vertical thumb.
     */
    public void SetPreviousPreset(int position) {

        mEqualizer.usePreset((short) position);

        // The same lower bound as lower_frequency_band_level, read again from the equalizer.
        short lower_band_level = mEqualizer.getBandLevelRange()[0];

        bar_1.setMax(higher_frequency_band_level - lower_frequency_band_level);
        bar_1.setProgress(mEqualizer.getBandLevel((short) 0) - lower_band_level);
        bar_1.updateThumb();

        bar_2.setMax(higher_frequency_band_level - lower_frequency_band_level);
        bar_2.setProgress(mEqualizer.getBandLevel((short) 1) - lower_band_level);
        bar_2.updateThumb();

        bar_3.setMax(higher_frequency_band_level - lower_frequency_band_level);
        bar_3.setProgress(mEqualizer.getBandLevel((short) 2) - lower_band_level);
        bar_3.updateThumb();

        bar_4.setMax(higher_frequency_band_level - lower_frequency_band_level);
        bar_4.setProgress(mEqualizer.getBandLevel((short) 3) - lower_band_level);
        bar_4.updateThumb();

        bar_5.setMax(higher_frequency_band_level - lower_frequency_band_level);
        bar_5.setProgress(mEqualizer.getBandLevel((short) 4) - lower_band_level);
        bar_5.updateThumb();


    }

    public void SetSpinner() {

        final List<String> preset_list = new ArrayList<String>();

        // The stored index serves both as the equalizer preset number and as the spinner position.
        // The two line up because the list is filled in preset order starting at 0.
        int saved_preset = HistoryPref.getInstance(this).GetSavedPreset();

        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++)
            preset_list.add(mEqualizer.getPresetName(i));

        // The bars move before the spinner gets its adapter, so the saved levels are in place when
        // the screen first shows.
        SetPreviousPreset(saved_preset);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, preset_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setSelection(saved_preset);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mEqualizer.usePreset((short) position);
                // Stored on each choice, so the next visit to this screen restores it through
                // SetPreviousPreset.
                HistoryPref.getInstance(EqualizerActivity.this).savepreset(position);
                // Same mapping as SetPreviousPreset: bar progress is the band level minus the
                // range minimum.
                short lower_band_level = mEqualizer.getBandLevelRange()[0];

                bar_1.setMax(higher_frequency_band_level - lower_frequency_band_level);
                bar_1.setProgress(mEqualizer.getBandLevel((short) 0) - lower_band_level);
                bar_1.updateThumb();

                bar_2.setMax(higher_frequency_band_level - lower_frequency_band_level);
                bar_2.setProgress(mEqualizer.getBandLevel((short) 1) - lower_band_level);
                bar_2.updateThumb();

                bar_3.setMax(higher_frequency_band_level - lower_frequency_band_level);
                bar_3.setProgress(mEqualizer.getBandLevel((short) 2) - lower_band_level);
                bar_3.updateThumb();

                bar_4.setMax(higher_frequency_band_level - lower_frequency_band_level);
                bar_4.setProgress(mEqualizer.getBandLevel((short) 3) - lower_band_level);
                bar_4.updateThumb();

                bar_5.setMax(higher_frequency_band_level - lower_frequency_band_level);
                bar_5.setProgress(mEqualizer.getBandLevel((short) 4) - lower_band_level);
                bar_5.updateThumb();

                Log.d("bar_progress_1", bar_1.getProgress() + "");
                Log.d("bar_progress_2", bar_2.getProgress() + "");
                Log.d("bar_progress_3", bar_3.getProgress() + "");
                Log.d("bar_progress_4", bar_4.getProgress() + "");
                Log.d("bar_progress_5", bar_5.getProgress() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    public void SetFixedSeekBars() {

        // getCenterFreq returns milliHertz, so dividing by 1000 gives whole hertz, truncated; for
        // example, 60000 becomes "60".
        tv_1.setText((mEqualizer.getCenterFreq((short) 0) / 1000) + "");
        tv_2.setText((mEqualizer.getCenterFreq((short) 1) / 1000) + "");
        tv_3.setText((mEqualizer.getCenterFreq((short) 2) / 1000) + "");
        tv_4.setText((mEqualizer.getCenterFreq((short) 3) / 1000) + "");
        tv_5.setText((mEqualizer.getCenterFreq((short) 4) / 1000) + "");

        // Because fromUser is not checked, this listener writes to the equalizer on every change,
        // whether from a drag or from setProgress.
        bar_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is shifted by the range minimum and narrowed to short. Since progress
                // is capped at max = higher - lower, the result stays inside the band range.
                mEqualizer.setBandLevel((short) 0, (short) (lower_frequency_band_level + progress));

            }
        });

        bar_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mEqualizer.setBandLevel((short) 1, (short) (lower_frequency_band_level + progress));

            }
        });

        bar_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mEqualizer.setBandLevel((short) 2, (short) (lower_frequency_band_level + progress));

            }
        });

        bar_4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mEqualizer.setBandLevel((short) 3, (short) (lower_frequency_band_level + progress));

            }
        });

        bar_5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mEqualizer.setBandLevel((short) 4, (short) (lower_frequency_band_level + progress));

            }
        });


    }

    /**
     * Builds a header, two range labels and a horizontal seek bar for each band the equalizer
     * reports, and adds them to mLinearLayout. Each call adds another full set.
     */
    public void SetSeekBars() {
        for (short i = 0; i < number_frequency_bands; i++) {

            // A final copy of the loop counter, because the anonymous listener below can only
            // capture a final local.
            final short equalizerBandIndex = i;

            TextView tv_frequency_header = new TextView(this);
            tv_frequency_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_frequency_header.setGravity(Gravity.CENTER_HORIZONTAL);

            tv_frequency_header.setText((mEqualizer.getCenterFreq(equalizerBandIndex) / 1000) + " Hz");

            mLinearLayout.addView(tv_frequency_header);

            LinearLayout SeekBarLayout = new LinearLayout(this);
            SeekBarLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv_lower_frequency_band_level = new TextView(this);
            tv_lower_frequency_band_level.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Millibels divided by 100 give decibels, truncated toward zero; for example, -1500
            // shows as -15dB.
            tv_lower_frequency_band_level.setText((lower_frequency_band_level / 100) + "dB");

            TextView tv_higher_frequency_band_level = new TextView(this);
            tv_higher_frequency_band_level.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_higher_frequency_band_level.setText((higher_frequency_band_level / 100) + "dB");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;

            SeekBar seekBar = new SeekBar(this);
            // Each bar's id is its band index, so the ids run from 0 up to the band count minus
            // one.
            seekBar.setId(i);
            seekBar.setBackgroundColor(getResources().getColor(R.color.md_orange_A400));
            seekBar.setLayoutParams(layoutParams);
            seekBar.setMax(higher_frequency_band_level - lower_frequency_band_level);
            seekBar.setProgress(mEqualizer.getBandLevel(equalizerBandIndex));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Same level mapping as the fixed bars: the lower bound plus progress, applied
                    // to the captured band index.
                    mEqualizer.setBandLevel(equalizerBandIndex, (short) (lower_frequency_band_level + progress));

                }
            });

            SeekBarLayout.addView(tv_lower_frequency_band_level);
            SeekBarLayout.addView(seekBar);
            SeekBarLayout.addView(tv_higher_frequency_band_level);
            mLinearLayout.addView(SeekBarLayout);
        }
    }


}
