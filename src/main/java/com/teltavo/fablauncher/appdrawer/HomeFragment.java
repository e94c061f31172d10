/*
 * Builds a launcher home page as a fragment made entirely in code: a translucent top area with a
 * pattern button, analog and text clocks, a menu button and a rounded block of battery, date and
 * weather readouts, followed by a music panel, a five-day forecast strip, an app dock and a
 * full-screen song list that starts hidden. onCreate must run before onCreateView because it sets
 * spacingUnit, the spacing every builder uses, and loads the dock tiles. onCreateView then calls
 * the add* builders in a fixed order and finishes with updateWeatherViews. Widgets that need later
 * updates are held in public static fields, so each view build overwrites them. Weather text comes
 * from stored preferences and is refreshed on build, and on resume when a changed flag is set.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.AnalogClockView;
import com.teltavo.fablauncher.customviews.BatteryView;
import com.teltavo.fablauncher.customviews.ClockTextView;
import com.teltavo.fablauncher.customviews.DotsView;
import com.teltavo.fablauncher.customviews.PatternView;
import com.teltavo.fablauncher.customviews.overlay.FooterShadeView;
import com.teltavo.fablauncher.customviews.overlay.HeaderShadeView;
import com.teltavo.fablauncher.data.TileInfo;
import com.teltavo.fablauncher.data.TileStore;
import com.teltavo.fablauncher.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every size and offset is a fraction of Launcher.screenWidth or screenHeight, so the layout
 * scales with the screen instead of using dimension resources.
 */
public class HomeFragment extends Fragment {
    /**
     * Saved-state bundle as it was passed to onCreate; it is kept here before the superclass call.
     */
    Bundle savedState;
    /**
     * Taken from the "val" argument written by newInstance, or 1 when the fragment has no
     * arguments.
     */
    int dataIndex;
    /**
     * The public static views below can be reached without a fragment instance. The static
     * updateWeatherViews depends on this. Each onCreateView call creates new views and replaces
     * these references, so they stay null until the first build.
     */
    public static RelativeLayout rootLayout;
    public static TextView batteryPercent;
    public static BatteryView batteryGauge;
    public static TextView chargingStatus;
    public static RelativeLayout batteryPanel;
    public static RelativeLayout songPanel;
    public static TextView songTitle;
    public static TextView elapsedTime;
    public static TextView totalTime;
    public static TextView weatherDescription;
    public static TextView singerName;
    public static ImageView playPauseButton;
    public static TextView noSongMessage;
    /**
     * Index strip for the song list, 1/10 of the screen wide, placed to the right of songListView
     * by addSongPanel.
     */
    public static SectionIndexer sideBar;
    public static ListView songListView;
    /**
     * Tile records read from TileStore in onCreate; addDock reads indexes 0 to 3, so the store
     * must return at least four entries.
     */
    public static List<TileInfo> tiles;
    public static TextView temperatureLabel;
    public static TextView cityLabel;
    public static TextView placeholderIcon;
    public static TextView forecastTemp1;
    public static TextView forecastDay1;
    public static TextView forecastDay2;
    public static TextView forecastTemp2;
    public static TextView forecastTemp3;
    public static TextView forecastDay3;
    public static TextView forecastTemp4;
    public static TextView forecastDay4;
    public static TextView forecastTemp5;
    public static TextView forecastDay5;
    /**
     * Horizontal bar at the bottom of the screen holding the four tiles and the all-apps circle.
     */
    public static LinearLayout dock;
    /**
     * Base spacing of screenWidth / 50, set in onCreate; for example 1080 px wide gives 21 px
     * after integer division.
     */
    int spacingUnit;
    /**
     * Copied from Launcher.appContext at the start of onCreateView, before any builder uses it.
     */
    Context appContext;

    /**
     * Standard fragment factory: the value goes into the arguments bundle so it survives fragment
     * re-creation, and onCreate reads it back under the same "val" key.
     */
    public static HomeFragment newInstance(int val) {
        HomeFragment hf = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        hf.setArguments(args);
        return hf;
    }

    /**
     * Fills the weather labels from preferences, using the stored defaults when a key is absent.
     * It writes to static labels created by addTemperatureBlock and addForecastPanel, so it must
     * not run before a view has been built.
     */
    public static void updateWeatherViews() {
        String units = Launcher.prefs.getString(AppConstants.unitKey, AppConstants.defaultUnit);
        String city = Launcher.prefs.getString(AppConstants.cityKey, AppConstants.defaultCity);
        String cond = Launcher.prefs.getString(AppConstants.conditionKey, AppConstants.defaultCondition);
        int currTemp = Launcher.prefs.getInt(AppConstants.currentTempKey, AppConstants.defaultCurrentTemp);
        cityLabel.setText(city);
        weatherDescription.setText(cond);
        // Day labels get getShortDayName with offsets 1 to 5, one for each forecast column from
        // left to right.
        forecastDay1.setText(LauncherUtils.getShortDayName(1));
        forecastDay2.setText(LauncherUtils.getShortDayName(2));
        forecastDay3.setText(LauncherUtils.getShortDayName(3));
        forecastDay4.setText(LauncherUtils.getShortDayName(4));
        forecastDay5.setText(LauncherUtils.getShortDayName(5));
        // The comparison ignores case, but the stored unit string is appended as-is after the
        // degree sign, so a stored "c" displays as "°c". The current temperature is shown
        // unconverted in this branch.
        if ("C".equalsIgnoreCase(units)) {
            // Example: currTemp 20 with unit "C" displays "20°C".
            temperatureLabel.setText(currTemp + "\u00b0" + units);
            // Each forecast line calls the two offset helpers separately, so each column gets its
            // own low and high values in the form "low-high°C". The leading "" makes the +
            // operators concatenate strings instead of adding the ints.
            forecastTemp1.setText("" + LauncherUtils.subtractRandomOffset(currTemp) + "-" + LauncherUtils.addRandomOffset(currTemp) + "\u00b0" + units);
            forecastTemp2.setText("" + LauncherUtils.subtractRandomOffset(currTemp) + "-" + LauncherUtils.addRandomOffset(currTemp) + "\u00b0" + units);
            forecastTemp3.setText("" + LauncherUtils.subtractRandomOffset(currTemp) + "-" + LauncherUtils.addRandomOffset(currTemp) + "\u00b0" + units);
            forecastTemp4.setText("" + LauncherUtils.subtractRandomOffset(currTemp) + "-" + LauncherUtils.addRandomOffset(currTemp) + "\u00b0" + units);
            forecastTemp5.setText("" + LauncherUtils.subtractRandomOffset(currTemp) + "-" + LauncherUtils.addRandomOffset(currTemp) + "\u00b0" + units);
            // The return keeps the converted branch below from overwriting the Celsius text.
            return;
        }
        // Any other unit shows converted temperatures
        temperatureLabel.setText(LauncherUtils.celsiusToFahrenheit(currTemp) + "\u00b0" + units);
        // Here the offset is applied to the stored value before conversion, so both ends of the
        // range go through celsiusToFahrenheit separately.
        forecastTemp1.setText("" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.subtractRandomOffset(currTemp)) + "-" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.addRandomOffset(currTemp)) + "\u00b0" + units);
        forecastTemp2.setText("" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.subtractRandomOffset(currTemp)) + "-" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.addRandomOffset(currTemp)) + "\u00b0" + units);
        forecastTemp3.setText("" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.subtractRandomOffset(currTemp)) + "-" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.addRandomOffset(currTemp)) + "\u00b0" + units);
        forecastTemp4.setText("" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.subtractRandomOffset(currTemp)) + "-" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.addRandomOffset(currTemp)) + "\u00b0" + units);
        forecastTemp5.setText("" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.subtractRandomOffset(currTemp)) + "-" + LauncherUtils.celsiusToFahrenheit(LauncherUtils.addRandomOffset(currTemp)) + "\u00b0" + units);
    }

    /**
     * Adds the top-left button. A transparent wrapper two units wide and one unit high holds a
     * PatternView that is one spacingUnit smaller in each dimension and centred, which leaves an
     * even margin. With a 1080 px width, unit is 180, so the wrapper is 360x180 at (42, 42) and
     * the button is 339x159.
     */
    private void addHomeButton(RelativeLayout root) {
        int unit = Launcher.screenWidth / 6;
        RelativeLayout btnWrap = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams wrapLp = new RelativeLayout.LayoutParams(unit * 2, unit);
        wrapLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnWrap.setLayoutParams(wrapLp);
        btnWrap.setX(spacingUnit * 2);
        btnWrap.setY(spacingUnit * 2);
        btnWrap.setBackgroundColor(Color.TRANSPARENT);
        // The wrapper is attached before its child is added. Either order gives the same final
        // tree.
        root.addView(btnWrap);
        RelativeLayout patternBtn = new PatternView(Launcher.appContext, Launcher.themeColor);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams((unit * 2) - spacingUnit, unit - spacingUnit);
        btnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        patternBtn.setLayoutParams(btnLp);
        patternBtn.setBackgroundColor(Color.TRANSPARENT);
        btnWrap.addView(patternBtn);
        // The listener is given this fragment so its click handling can reach the fragment.
        patternBtn.setOnClickListener(new MapsListener(this));
    }

    /**
     * Builds the song-list overlay. It is full screen, white and GONE at creation, so nothing
     * shows until other code changes its visibility. Because onCreateView adds it last, it draws
     * above every other child of the root when visible.
     */
    private void addSongPanel(RelativeLayout root) {
        songPanel = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        songPanel.setLayoutParams(slp);
        songPanel.setVisibility(View.GONE);
        songPanel.setBackgroundColor(Color.WHITE);
        root.addView(songPanel);
        TextView header = new TextView(appContext);
        RelativeLayout.LayoutParams htlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        htlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(htlp);
        // The id is what lets the list and the side index below use RelativeLayout.BELOW; without
        // it both would start at the top and sit under the header.
        header.setId(R.id.all_song_tv_id);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Color.parseColor needs "#RRGGBB" or "#AARRGGBB", so themeColor has to be a bare hex
        // colour with no leading "#".
        header.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        header.setText(appContext.getResources().getString(R.string.AllSongs));
        header.setPadding(20, 0, 0, 0);
        LauncherUtils.applyFont(Launcher.appContext, Launcher.screenWidth / 20, header, false);
        header.setTextColor(Color.WHITE);
        songPanel.addView(header);
        songListView = new ListView(appContext);
        // List and side index split the width 90/10 (972 and 108 px at 1080 wide). Both are given
        // the full screen height even though they start below the header, so their lower part
        // extends past the panel bottom.
        RelativeLayout.LayoutParams lvlp = new RelativeLayout.LayoutParams(Launcher.screenWidth - (Launcher.screenWidth / 10), Launcher.screenHeight);
        lvlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lvlp.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        songListView.setLayoutParams(lvlp);
        songListView.setVerticalScrollBarEnabled(false);
        songPanel.addView(songListView);
        sideBar = new SectionIndexer(Launcher.appContext);
        RelativeLayout.LayoutParams silp = new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenHeight);
        silp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        silp.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        sideBar.setLayoutParams(silp);
        songPanel.addView(sideBar);
        // Both the empty-list message and the round placeholder are centred over the list and
        // start GONE; they overlap if both are made visible.
        noSongMessage = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams nslp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nslp.addRule(RelativeLayout.CENTER_IN_PARENT);
        noSongMessage.setLayoutParams(nslp);
        noSongMessage.setVisibility(View.GONE);
        noSongMessage.setText(appContext.getResources().getString(R.string.NoSong));
        LauncherUtils.applyFont(Launcher.appContext, Launcher.screenWidth / 20, noSongMessage, false);
        noSongMessage.setTextColor(Color.BLACK);
        songPanel.addView(noSongMessage);
        placeholderIcon = new TextView(Launcher.appContext);
        // Square of screenWidth / 6 (180 px at 1080 wide). The oval background below turns it into
        // a circle in the theme colour.
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6);
        plp.addRule(RelativeLayout.CENTER_IN_PARENT);
        placeholderIcon.setLayoutParams(plp);
        placeholderIcon.setVisibility(View.GONE);
        placeholderIcon.setText("A");
        placeholderIcon.setGravity(Gravity.CENTER);
        LauncherUtils.applyFont(Launcher.appContext, Launcher.screenWidth / 15, placeholderIcon, false);
        placeholderIcon.setTextColor(Color.WHITE);
        songPanel.addView(placeholderIcon);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#" + Launcher.themeColor));
        placeholderIcon.setBackgroundDrawable(bg);
    }

    /**
     * Adds the menu dots near the top-right corner. At 1080x1920 the view is 108x160 at x = 1080 -
     * 120 = 960, y = 76. Positions use setX/setY translation instead of RelativeLayout rules.
     */
    private void addMenuButton(RelativeLayout root) {
        int w = Launcher.screenWidth / 10;
        int h = Launcher.screenHeight / 12;
        RelativeLayout dots = new DotsView(appContext);
        dots.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        dots.setX(Launcher.screenWidth - (Launcher.screenWidth / 9));
        dots.setY(Launcher.screenHeight / 25);
        dots.setBackgroundColor(Color.TRANSPARENT);
        root.addView(dots);
        dots.setOnClickListener(new SettingsPanelListener(this));
    }

    /**
     * Builds the forecast strip: a FooterShadeView a quarter of the screen high holding a title,
     * four vertical separators and five cells, each with a day label and a temperature label. The
     * labels are left empty here and filled by updateWeatherViews.
     */
    private void addForecastPanel(RelativeLayout root) {
        List<RelativeLayout> columns = new ArrayList<>();
        int width = Launcher.screenWidth;
        int colHeight = Launcher.screenHeight / 4;
        RelativeLayout panel = new FooterShadeView(appContext);
        panel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenHeight / 4));
        // At 1920 px high the strip starts at (1920 - 640) - 106 - 2 = 1172, each term truncated
        // by integer division.
        panel.setY((Launcher.screenHeight - (Launcher.screenHeight / 3)) - (Launcher.screenHeight / 18) - (spacingUnit / 9));
        panel.setBackgroundColor(Color.TRANSPARENT);
        root.addView(panel);
        TextView title = new TextView(appContext);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(tlp);
        title.setY(spacingUnit / 3);
        title.setText(appContext.getResources().getString(R.string.weatherForeCast));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        LauncherUtils.applyFont(appContext, Launcher.screenWidth / 25, title, false);
        title.setTextColor(Color.BLACK);
        panel.addView(title);
        // The width is divided into fifths; separators go at multiples 1 to 4 (216, 432, 648 and
        // 864 px at 1080 wide), each spacingUnit / 10 px wide and half the strip height tall.
        int separatorStep = width / 5;
        for (int i = 1; i <= 4; i++) {
            TextView separator = new TextView(appContext);
            separator.setLayoutParams(new RelativeLayout.LayoutParams(spacingUnit / 10, colHeight / 2));
            separator.setX(separatorStep * i);
            separator.setY(colHeight / 3);
            separator.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
            panel.addView(separator);
        }
        // Cells are a sixth of the width but are spaced a fifth apart and moved right by
        // spacingUnit. At 1080 wide they start at 21, 237, 453, 669 and 885 px and are 180 px
        // wide, so each sits between two separators.
        int colWidth = width / 6;
        int cellHeight = colHeight / 2;
        int col = 0;
        // The loop runs for col 0 through 4, which gives exactly five cells; the columns.get(0..4)
        // calls below depend on that count.
        while (col <= 4) {
            RelativeLayout cell = new RelativeLayout(appContext);
            cell.setLayoutParams(new RelativeLayout.LayoutParams(colWidth, cellHeight));
            cell.setX((separatorStep * col) + spacingUnit);
            cell.setY(colHeight / 3);
            cell.setBackgroundColor(Color.TRANSPARENT);
            panel.addView(cell);
            columns.add(cell);
            col++;
        }
        forecastDay1 = new TextView(appContext);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastDay1.setLayoutParams(dlp);
        // Day labels sit near the top of the cell (cellHeight / 15, 16 px for a 240 px cell) and
        // temperatures start two thirds of the way down (160 px).
        forecastDay1.setY(cellHeight / 15);
        forecastDay1.setTextColor(Color.WHITE);
        columns.get(0).addView(forecastDay1);
        forecastTemp1 = new TextView(appContext);
        RelativeLayout.LayoutParams tlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastTemp1.setLayoutParams(tlp2);
        forecastTemp1.setY(cellHeight - (cellHeight / 3));
        // Temperature text size is a fifth of the column width, 36 px for 180 px columns. Day
        // labels keep the TextView default size.
        LauncherUtils.applyFont(appContext, colWidth / 5, forecastTemp1, false);
        forecastTemp1.setTextColor(Color.WHITE);
        columns.get(0).addView(forecastTemp1);
        forecastDay2 = new TextView(appContext);
        RelativeLayout.LayoutParams dlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastDay2.setLayoutParams(dlp2);
        forecastDay2.setY(cellHeight / 15);
        forecastDay2.setTextColor(Color.WHITE);
        columns.get(1).addView(forecastDay2);
        forecastTemp2 = new TextView(appContext);
        RelativeLayout.LayoutParams tlp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastTemp2.setLayoutParams(tlp3);
        forecastTemp2.setY(cellHeight - (cellHeight / 3));
        LauncherUtils.applyFont(appContext, colWidth / 5, forecastTemp2, false);
        forecastTemp2.setTextColor(Color.WHITE);
        columns.get(1).addView(forecastTemp2);
        forecastDay3 = new TextView(appContext);
        dlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The copy constructor gives this label its own LayoutParams object, while dlp2 itself
        // stays attached to forecastDay2; the same pattern repeats for the remaining day and
        // temperature labels.
        forecastDay3.setLayoutParams(new RelativeLayout.LayoutParams(dlp2));
        forecastDay3.setY(cellHeight / 15);
        forecastDay3.setTextColor(Color.WHITE);
        columns.get(2).addView(forecastDay3);
        forecastTemp3 = new TextView(appContext);
        tlp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastTemp3.setLayoutParams(new RelativeLayout.LayoutParams(tlp3));
        forecastTemp3.setY(cellHeight - (cellHeight / 3));
        LauncherUtils.applyFont(appContext, colWidth / 5, forecastTemp3, false);
        forecastTemp3.setTextColor(Color.WHITE);
        columns.get(2).addView(forecastTemp3);
        forecastDay4 = new TextView(appContext);
        dlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastDay4.setLayoutParams(new RelativeLayout.LayoutParams(dlp2));
        forecastDay4.setY(cellHeight / 15);
        forecastDay4.setTextColor(Color.WHITE);
        columns.get(3).addView(forecastDay4);
        forecastTemp4 = new TextView(appContext);
        tlp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastTemp4.setLayoutParams(new RelativeLayout.LayoutParams(tlp3));
        forecastTemp4.setY(cellHeight - (cellHeight / 3));
        LauncherUtils.applyFont(appContext, colWidth / 5, forecastTemp4, false);
        forecastTemp4.setTextColor(Color.WHITE);
        columns.get(3).addView(forecastTemp4);
        forecastDay5 = new TextView(appContext);
        dlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastDay5.setLayoutParams(new RelativeLayout.LayoutParams(dlp2));
        forecastDay5.setY(cellHeight / 15);
        forecastDay5.setTextColor(Color.WHITE);
        columns.get(4).addView(forecastDay5);
        forecastTemp5 = new TextView(appContext);
        tlp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        forecastTemp5.setLayoutParams(new RelativeLayout.LayoutParams(tlp3));
        forecastTemp5.setY(cellHeight - (cellHeight / 3));
        LauncherUtils.applyFont(appContext, colWidth / 5, forecastTemp5, false);
        forecastTemp5.setTextColor(Color.WHITE);
        columns.get(4).addView(forecastTemp5);
        // The whole strip, not the single cells, takes the click.
        panel.setOnClickListener(new WeatherListener(this));
    }

    /**
     * Clears the weather-changed flag before refreshing, so a single change leads to only one
     * refresh. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Launcher.prefs.getBoolean(AppConstants.weatherChangedKey, false)) {
            Launcher.prefs.edit().putBoolean(AppConstants.weatherChangedKey, false).apply();
            updateWeatherViews();
        }
    }

    /**
     * Builds the whole view tree on every call, storing new widgets in the static fields. Children
     * are added in a fixed order and later ones draw above earlier ones, which puts the hidden
     * song panel on top. updateWeatherViews comes last because the labels it fills do not exist
     * until the temperature block and forecast panel are built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = Launcher.appContext;
        rootLayout = new RelativeLayout(appContext);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.screenHeight));
        RelativeLayout top = new RelativeLayout(appContext);
        // The top area is (screenHeight / 2) - (screenHeight / 10) high (960 - 192 = 768 px at
        // 1920), on a partly transparent black background.
        top.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Launcher.screenHeight / 2) - (Launcher.screenHeight / 10)));
        top.setBackgroundColor(Color.parseColor("#99000000"));
        rootLayout.addView(top);
        addHomeButton(top);
        // w and h (972x384 at 1080x1920) size the rounded info block and are passed on to the
        // battery, date and temperature builders, which divide them into columns.
        int w = Launcher.screenWidth - (Launcher.screenWidth / 10);
        int h = Launcher.screenHeight / 5;
        RelativeLayout clock = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(w, h);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
        clock.setLayoutParams(clp);
        // This plain colour only stays on versions below Jelly Bean. From API 16 the rounded
        // drawable below replaces it.
        clock.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        clock.setY(Launcher.screenHeight / 20);
        top.addView(clock);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Launcher.screenWidth / 25);
        // Putting "4D" in front of the six-digit theme colour gives an "#AARRGGBB" string, which
        // keeps the hue but makes it translucent. This also depends on themeColor being exactly
        // six hex digits.
        bg.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            clock.setBackground(bg);
        }
        // The battery, date and temperature builders all add to the same clock block, from left,
        // centre and right; the clock and menu builders add to the top area instead.
        addBatteryBlock(w, h, clock);
        addDateBlock(w, h, clock);
        addClockWidget(top);
        addMenuButton(top);
        addTemperatureBlock(w, h, clock);
        addDock(rootLayout);
        addMusicPanel(rootLayout);
        addForecastPanel(rootLayout);
        addSongPanel(rootLayout);
        updateWeatherViews();
        return rootLayout;
    }

    /**
     * Starts a song-loading task only when the storage permission flag is stored as true. From API
     * 23 that flag alone decides. On older versions Launcher.songList must also be non-empty,
     * which requires songList to be non-null at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Launcher.prefs.getBoolean(AppConstants.storagePermissionKey, false)) {
                new Launcher.LoadSongsTask().execute();
            }
        } else if (Launcher.prefs.getBoolean(AppConstants.storagePermissionKey, false) && Launcher.songList.size() > 0) {
            new Launcher.LoadSongsTask().execute();
        }
    }

    /**
     * The spacing unit and dock tiles are set here so they are ready before onCreateView runs. The
     * store is opened, read and closed in one pass; tiles keeps whatever list getTiles returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // When there are no arguments, 1 is used, the same default as an absent key in a plain
        // Bundle lookup would not give (that returns 0).
        dataIndex = getArguments() != null ? getArguments().getInt("val") : 1;
        spacingUnit = Launcher.screenWidth / 50;
        TileStore s = new TileStore(Launcher.appContext);
        s.open();
        tiles = s.getTiles();
        s.close();
    }

    /**
     * Adds the centred date column with three lines: full day name, short month and day of month,
     * and year. At w=972 and h=384 the column is 324x230 (192 + 38), at y = 128 + 21 = 149. The
     * text is read once when the view is built and is not updated here.
     */
    private void addDateBlock(int w, int h, RelativeLayout parent) {
        int colWidth = w / 3;
        int colHeight = (h / 2) + (h / 10);
        RelativeLayout column = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams columnLp = new RelativeLayout.LayoutParams(colWidth, colHeight);
        columnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        column.setY((h / 3) + spacingUnit);
        column.setLayoutParams(columnLp);
        column.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(column);
        TextView day = new TextView(appContext);
        RelativeLayout.LayoutParams dayLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        day.setLayoutParams(dayLp);
        // Font sizes come from the column width: day name 324 / 7 = 46 px, date 324 / 9 = 36 px,
        // year 324 / 8 = 40 px.
        LauncherUtils.applyFont(appContext, colWidth / 7, day, false);
        day.setTextColor(Color.WHITE);
        day.setTypeface(null, Typeface.BOLD);
        day.setText(LauncherUtils.getFullDayName());
        column.addView(day);
        TextView date = new TextView(appContext);
        RelativeLayout.LayoutParams dateLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        date.setLayoutParams(dateLp);
        date.setY(colHeight / 3);
        LauncherUtils.applyFont(appContext, colWidth / 9, date, false);
        date.setTextColor(Color.WHITE);
        // The two spaces between month and day are part of the displayed text.
        date.setText(LauncherUtils.getShortMonthName() + "  " + LauncherUtils.getDayOfMonth());
        column.addView(date);
        TextView year = new TextView(appContext);
        RelativeLayout.LayoutParams yearLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yearLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        year.setLayoutParams(yearLp);
        // The year line starts two thirds down the column (230 - 76 = 154 px) and the date line at
        // a third (76 px).
        year.setY(colHeight - (colHeight / 3));
        LauncherUtils.applyFont(appContext, colWidth / 8, year, false);
        year.setTextColor(Color.WHITE);
        year.setTypeface(null, Typeface.BOLD);
        year.setText(LauncherUtils.getYear());
        column.addView(year);
    }

    /**
     * Adds the right-hand weather column, a third of the block width and as tall as the block. Its
     * three labels are placed at h/7, h/2 and h - h/3 (54, 192 and 256 px for h=384) and get their
     * text from updateWeatherViews, not here.
     */
    private void addTemperatureBlock(int w, int h, RelativeLayout parent) {
        int colWidth = w / 3;
        RelativeLayout column = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams columnLp = new RelativeLayout.LayoutParams(colWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        columnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        column.setLayoutParams(columnLp);
        column.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(column);
        temperatureLabel = new TextView(appContext);
        RelativeLayout.LayoutParams tLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        temperatureLabel.setLayoutParams(tLp);
        temperatureLabel.setTextColor(Color.WHITE);
        temperatureLabel.setY(h / 7);
        LauncherUtils.applyFont(appContext, colWidth / 5, temperatureLabel, false);
        column.addView(temperatureLabel);
        weatherDescription = new TextView(appContext);
        RelativeLayout.LayoutParams wLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weatherDescription.setLayoutParams(wLp);
        weatherDescription.setTextColor(Color.WHITE);
        weatherDescription.setY(h / 2);
        LauncherUtils.applyFont(appContext, colWidth / 7, weatherDescription, false);
        column.addView(weatherDescription);
        cityLabel = new TextView(appContext);
        RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityLabel.setLayoutParams(cLp);
        cityLabel.setTextColor(Color.WHITE);
        cityLabel.setY(h - (h / 3));
        LauncherUtils.applyFont(appContext, colWidth / 10, cityLabel, false);
        column.addView(cityLabel);
        // A click anywhere in the column, including its empty space, goes to WeatherOpenListener.
        column.setOnClickListener(new WeatherOpenListener(this));
    }

    /**
     * Builds the dock: a horizontal LinearLayout a seventh of the screen high (274 px at 1920),
     * with four tiles followed by the all-apps circle. Because it is a LinearLayout, children
     * appear left to right in the order added, and setX/setY on the circle only shifts it from
     * that slot.
     */
    private void addDock(RelativeLayout root) {
        int iconWrapW = Launcher.screenWidth / 6;
        int barH = Launcher.screenHeight / 15;
        dock = new LinearLayout(Launcher.appContext);
        RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenHeight / 7);
        dock.setLayoutParams(barLp);
        dock.setOrientation(LinearLayout.HORIZONTAL);
        // At 1920 px high the bar starts at (1920 - 274) + 7 = 1653 px, slightly overlapping the
        // bottom edge.
        dock.setY((Launcher.screenHeight - (Launcher.screenHeight / 7)) + (spacingUnit / 3));
        dock.setBackgroundColor(Color.parseColor("#B3000000"));
        root.addView(dock);
        // createTile gets 0 and barH / 4 (32 px when barH is 128) as its first two arguments, plus
        // each tile's name, package and number. tiles.get(3) throws IndexOutOfBoundsException if
        // the store returned fewer than four tiles.
        dock.addView(LauncherUtils.createTile(0, barH / 4, tiles.get(0).getAppName(), tiles.get(0).getPackageName(), tiles.get(0).getTileNo(), 1));
        dock.addView(LauncherUtils.createTile(0, barH / 4, tiles.get(1).getAppName(), tiles.get(1).getPackageName(), tiles.get(1).getTileNo(), 1));
        dock.addView(LauncherUtils.createTile(0, barH / 4, tiles.get(2).getAppName(), tiles.get(2).getPackageName(), tiles.get(2).getTileNo(), 1));
        dock.addView(LauncherUtils.createTile(0, barH / 4, tiles.get(3).getAppName(), tiles.get(3).getPackageName(), tiles.get(3).getTileNo(), 1));
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.parseColor("#" + Launcher.themeColor));
        RelativeLayout circle = new RelativeLayout(appContext);
        // The circle is three quarters of a sixth of the width: 180 - 45 = 135 px square at 1080
        // wide, moved 22 px right and 64 px down.
        circle.setLayoutParams(new RelativeLayout.LayoutParams(iconWrapW - (iconWrapW / 4), iconWrapW - (iconWrapW / 4)));
        circle.setY(barH / 2);
        circle.setX(iconWrapW / 8);
        circle.setBackgroundColor(Color.DKGRAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            circle.setBackground(ring);
        }
        dock.addView(circle);
        ImageView arrow = new ImageView(appContext);
        arrow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The padding is spacingUnit plus a third of it on every side (21 + 7 = 28 px), which
        // shrinks the arrow image inside the circle.
        arrow.setPadding((spacingUnit / 3) + spacingUnit, (spacingUnit / 3) + spacingUnit, (spacingUnit / 3) + spacingUnit, (spacingUnit / 3) + spacingUnit);
        arrow.setImageResource(R.drawable.openapps);
        circle.addView(arrow);
        circle.setOnClickListener(new PagerSwitchListener(this));
        circle.setContentDescription(appContext.getResources().getString(R.string.allApps));
    }

    /**
     * Builds the music panel: a HeaderShadeView a quarter of the screen high holding a title and
     * an inner box with the song and singer lines, a progress row, previous, play/pause and next
     * buttons, and a playlist button. At 1920 px high it starts at (960 - 320) + 91 = 731 px.
     */
    private void addMusicPanel(RelativeLayout root) {
        int panelH = Launcher.screenHeight / 4;
        int panelW = Launcher.screenWidth;
        RelativeLayout container = new HeaderShadeView(appContext);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelH));
        container.setY(((Launcher.screenHeight / 2) - (Launcher.screenHeight / 6)) + (Launcher.screenHeight / 21));
        container.setBackgroundColor(Color.TRANSPARENT);
        root.addView(container);
        TextView header = new TextView(appContext);
        RelativeLayout.LayoutParams hLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        header.setLayoutParams(hLp);
        header.setText(appContext.getResources().getString(R.string.music));
        header.setY(spacingUnit / 3);
        header.setSingleLine(true);
        header.setEllipsize(TextUtils.TruncateAt.END);
        LauncherUtils.applyFont(appContext, Launcher.screenWidth / 25, header, false);
        header.setTextColor(Color.BLACK);
        container.addView(header);
        RelativeLayout musicBox = new RelativeLayout(appContext);
        // The inner box is panelH - panelH/5 - panelH/15 high (480 - 96 - 32 = 352 px) and begins
        // at panelH/7 + spacingUnit/2 (68 + 10 = 78 px), below the title.
        musicBox.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (panelH - (panelH / 5)) - (panelH / 15)));
        musicBox.setBackgroundColor(Color.TRANSPARENT);
        musicBox.setY((panelH / 7) + (spacingUnit / 2));
        container.addView(musicBox);
        // The same box takes both a long-click and a click handler, and each gets this fragment.
        musicBox.setOnLongClickListener(new WidgetLongClickListener(this));
        musicBox.setOnClickListener(new PermissionListener(this));
        songTitle = new TextView(appContext);
        RelativeLayout.LayoutParams stLp = new RelativeLayout.LayoutParams(panelW / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        songTitle.setLayoutParams(stLp);
        // The label is the Song resource string followed by the stored song name, or "New Songs"
        // when no name is saved.
        songTitle.setText(appContext.getResources().getString(R.string.Song) + Launcher.prefs.getString(AppConstants.songNameKey, "New Songs"));
        LauncherUtils.applyFont(appContext, Launcher.screenWidth / 25, songTitle, false);
        songTitle.setTextColor(Color.WHITE);
        songTitle.setEllipsize(TextUtils.TruncateAt.END);
        songTitle.setMaxLines(1);
        songTitle.setPadding(20, 10, 20, 10);
        songTitle.setGravity(Gravity.CENTER_VERTICAL);
        musicBox.addView(songTitle);
        singerName = new TextView(appContext);
        RelativeLayout.LayoutParams snLp = new RelativeLayout.LayoutParams(panelW / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        singerName.setLayoutParams(snLp);
        singerName.setText(appContext.getResources().getString(R.string.Singer) + Launcher.prefs.getString(AppConstants.artistNameKey, "Unknown"));
        LauncherUtils.applyFont(appContext, Launcher.screenWidth / 25, singerName, false);
        singerName.setTextColor(Color.WHITE);
        singerName.setEllipsize(TextUtils.TruncateAt.END);
        singerName.setMaxLines(1);
        singerName.setY(panelH / 7);
        singerName.setPadding(20, 20, 20, 0);
        singerName.setGravity(Gravity.CENTER_VERTICAL);
        musicBox.addView(singerName);
        LinearLayout progress = new LinearLayout(appContext);
        // The progress row is four fifths of the width (864 px at 1080), starts halfway down the
        // inner box, and lays out elapsed time, the shared seek bar and total time from left to
        // right.
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(panelW - (panelW / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.setMargins(0, panelW / 30, 0, 0);
        progress.setLayoutParams(plp);
        progress.setOrientation(LinearLayout.HORIZONTAL);
        progress.setGravity(Gravity.CENTER);
        progress.setY(panelH / 2);
        progress.setBackgroundColor(Color.TRANSPARENT);
        musicBox.addView(progress);

        elapsedTime = new TextView(appContext);
        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        elp.setMargins(panelW / 50, 0, 0, 0);
        elapsedTime.setLayoutParams(elp);
        elapsedTime.setGravity(Gravity.CENTER);
        elapsedTime.setText("00:00");
        elapsedTime.setTextColor(Color.WHITE);
        progress.addView(elapsedTime);

        // The shared seek bar can only have one parent
        if (Launcher.progressBar != null && Launcher.progressBar.getParent() != null) {
            // A view built earlier put the bar at index 1 of its own row, after its elapsed label,
            // so index 1 is removed from that parent. The cast depends on that parent being a
            // LinearLayout.
            LinearLayout parent = (LinearLayout) Launcher.progressBar.getParent();
            parent.removeViewAt(1);
            // At this moment the new row holds only elapsedTime, so index 1 puts the bar right
            // after it, and totalTime, added below, becomes index 2.
            progress.addView(Launcher.progressBar, 1);
        } else if (Launcher.progressBar != null) {
            progress.addView(Launcher.progressBar);
        }

        // The song-completed flag is reset every time the panel is built.
        Launcher.prefs.edit().putBoolean(AppConstants.songCompletedKey, false).apply();
        totalTime = new TextView(appContext);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(0, 0, panelW / 50, 0);
        totalTime.setLayoutParams(tlp);
        totalTime.setGravity(Gravity.CENTER);
        totalTime.setText("00:00");
        totalTime.setTextColor(Color.WHITE);
        progress.addView(totalTime);
        LinearLayout controls = new LinearLayout(appContext);
        controls.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER);
        // The control row starts halfway across, to the right of the song and singer text, which
        // take the left half.
        controls.setX(panelW / 2);
        controls.setBackgroundColor(Color.TRANSPARENT);
        musicBox.addView(controls);
        LinearLayout prevBox = new LinearLayout(appContext);
        // Each control box is a seventh of the width (154 px at 1080) while its icon is a fifth
        // (216 px) with large padding, so the box limits how much of the icon shows.
        prevBox.setLayoutParams(new LinearLayout.LayoutParams(panelW / 7, panelW / 7));
        prevBox.setGravity(Gravity.CENTER);
        prevBox.setBackgroundResource(R.drawable.custom_bg);
        prevBox.setClickable(true);
        controls.addView(prevBox);
        ImageView prevIcon = new ImageView(appContext);
        prevIcon.setLayoutParams(new LinearLayout.LayoutParams(panelW / 5, panelW / 5));
        prevIcon.setPadding(panelW / 15, panelW / 15, panelW / 15, panelW / 15);
        prevIcon.setImageResource(R.drawable.previous);
        prevBox.addView(prevIcon);
        prevBox.setOnClickListener(new PreviousSongListener(this));
        prevBox.setContentDescription(appContext.getResources().getString(R.string.previous));
        LinearLayout playBox = new LinearLayout(appContext);
        playBox.setLayoutParams(new LinearLayout.LayoutParams(panelW / 7, panelW / 7));
        playBox.setOrientation(LinearLayout.HORIZONTAL);
        playBox.setGravity(Gravity.CENTER);
        playBox.setClickable(true);
        playBox.setBackgroundResource(R.drawable.custom_bg);
        controls.addView(playBox);
        playPauseButton = new ImageView(Launcher.appContext);
        playPauseButton.setLayoutParams(new LinearLayout.LayoutParams(panelW / 5, panelW / 5));
        playPauseButton.setPadding(panelW / 20, panelW / 20, panelW / 20, panelW / 20);
        // The icon shows the current state when the view is built: play when there is no media
        // player or it is not playing, pause otherwise.
        if (Launcher.mediaPlayer == null || !Launcher.mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.play);
        } else {
            playPauseButton.setImageResource(R.drawable.pause);
        }
        playBox.addView(playPauseButton);
        playPauseButton.setOnClickListener(new PlayPauseListener(this));
        playPauseButton.setContentDescription(appContext.getResources().getString(R.string.playPause));
        LinearLayout nextBox = new LinearLayout(Launcher.appContext);
        nextBox.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        nextBox.setOrientation(LinearLayout.HORIZONTAL);
        nextBox.setGravity(Gravity.CENTER);
        nextBox.setBackgroundResource(R.drawable.custom_bg);
        nextBox.setClickable(true);
        controls.addView(nextBox);
        ImageView nextIcon = new ImageView(Launcher.appContext);
        nextIcon.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth / 5, Launcher.screenWidth / 5));
        nextIcon.setPadding(Launcher.screenWidth / 15, Launcher.screenWidth / 15, Launcher.screenWidth / 15, Launcher.screenWidth / 15);
        nextIcon.setImageResource(R.drawable.next);
        nextBox.addView(nextIcon);
        nextBox.setOnClickListener(new NextSongListener(this));
        nextBox.setContentDescription(appContext.getResources().getString(R.string.next));
        LinearLayout playlistBox = new LinearLayout(appContext);
        playlistBox.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth / 7, Launcher.screenWidth / 7));
        // The playlist button is placed in the right-most seventh of the screen (x = 926 px at
        // 1080 wide), a little over a third of the way down the box.
        playlistBox.setX(Launcher.screenWidth - (Launcher.screenWidth / 7));
        playlistBox.setY((panelH / 3) + (panelH / 20));
        playlistBox.setOrientation(LinearLayout.HORIZONTAL);
        playlistBox.setBackgroundResource(R.drawable.custom_bg);
        playlistBox.setClickable(true);
        playlistBox.setBackgroundColor(Color.TRANSPARENT);
        musicBox.addView(playlistBox);
        playlistBox.setOnClickListener(new ShowPlayerListener(this));
        playlistBox.setContentDescription(appContext.getResources().getString(R.string.AllSongs));
        ImageView playlistIcon = new ImageView(appContext);
        playlistIcon.setLayoutParams(new LinearLayout.LayoutParams(panelW / 8, panelW / 8));
        playlistIcon.setImageResource(R.drawable.playlist);
        playlistBox.addView(playlistIcon);
    }

    /**
     * Adds the analog clock, centred in the top area, and a text clock at its right. At 1080 wide
     * the clock is 360 px square. The text uses the "h:mm a" pattern (12-hour hour, minutes, AM/PM
     * marker) at 60 px, in a 288 px box at x = 720 - 21 = 699.
     */
    private void addClockWidget(RelativeLayout root) {
        int clockSize = Launcher.screenWidth / 3;
        RelativeLayout clockCircle = new AnalogClockView(appContext, "#" + Launcher.themeColor, "");
        RelativeLayout.LayoutParams ccLp = new RelativeLayout.LayoutParams(clockSize, clockSize);
        ccLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        clockCircle.setLayoutParams(ccLp);
        clockCircle.setY(Launcher.screenHeight / 20);
        clockCircle.setBackgroundColor(Color.TRANSPARENT);
        root.addView(clockCircle);
        TextView clockText = new ClockTextView(appContext, "h:mm a");
        RelativeLayout.LayoutParams ctLp = new RelativeLayout.LayoutParams(clockSize - (clockSize / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The size is in raw pixels, so system font scaling does not change it, unlike sizes given
        // in sp.
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize / 6);
        clockText.setTextColor(Color.WHITE);
        clockText.setX((Launcher.screenWidth - (Launcher.screenWidth / 3)) - spacingUnit);
        clockText.setY(Launcher.screenHeight / 22);
        clockText.setMaxLines(1);
        clockText.setEllipsize(TextUtils.TruncateAt.END);
        clockText.setBackgroundColor(Color.TRANSPARENT);
        clockText.setLayoutParams(ctLp);
        root.addView(clockText);
        clockCircle.setOnClickListener(new AlarmListener(this));
    }

    /**
     * Adds the left-hand battery column, a quarter of the block width and nearly its full height
     * (243x365 px for w=972, h=384). It shows the percentage at the top, the gauge in the middle
     * and the charging state at the bottom. All three values are read once at build time.
     */
    private void addBatteryBlock(int w, int h, RelativeLayout parent) {
        int colWidth = w / 4;
        int colHeight = h - (h / 20);
        batteryPanel = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams colLp = new RelativeLayout.LayoutParams(colWidth, colHeight);
        colLp.addRule(RelativeLayout.CENTER_VERTICAL);
        batteryPanel.setLayoutParams(colLp);
        batteryPanel.setX(spacingUnit);
        batteryPanel.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(batteryPanel);
        batteryPanel.setOnClickListener(new PowerUsageListener(this));

        batteryPercent = new TextView(appContext);
        RelativeLayout.LayoutParams bpLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bpLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        batteryPercent.setLayoutParams(bpLp);
        batteryPercent.setGravity(Gravity.CENTER_HORIZONTAL);
        LauncherUtils.applyFont(appContext, colWidth / 5, batteryPercent, false);
        // The (int) cast truncates toward zero, so a level of 57.9 would display as "57%".
        batteryPercent.setText((int) LauncherUtils.getBatteryLevel(appContext) + "%");
        batteryPercent.setY(colHeight / 15);
        batteryPercent.setTextColor(Color.WHITE);
        batteryPanel.addView(batteryPercent);

        batteryGauge = new BatteryView(appContext);
        // The gauge is the column minus a third and a spacing unit in width ((243 - 81) - 21 = 141
        // px), and minus a third and three spacing units in height ((365 - 121) - 63 = 181 px). It
        // is then shifted down by one spacing unit from the centre.
        RelativeLayout.LayoutParams bgLp = new RelativeLayout.LayoutParams((colWidth - (colWidth / 3)) - spacingUnit, (colHeight - (colHeight / 3)) - (spacingUnit * 3));
        bgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        batteryGauge.setLayoutParams(bgLp);
        batteryGauge.setY(spacingUnit);
        batteryGauge.setBackgroundColor(Color.TRANSPARENT);
        batteryPanel.addView(batteryGauge);

        chargingStatus = new TextView(appContext);
        RelativeLayout.LayoutParams csLp = new RelativeLayout.LayoutParams(colWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        csLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chargingStatus.setLayoutParams(csLp);
        chargingStatus.setGravity(Gravity.CENTER_HORIZONTAL);
        chargingStatus.setTextColor(Color.WHITE);
        chargingStatus.setMaxLines(1);
        chargingStatus.setEllipsize(TextUtils.TruncateAt.END);
        // The charging label is chosen once from isCharging; this method does not update it
        // afterwards.
        if (LauncherUtils.isCharging(appContext)) {
            chargingStatus.setText(appContext.getResources().getString(R.string.Charging));
        } else {
            chargingStatus.setText(appContext.getResources().getString(R.string.Discharging));
        }
        batteryPanel.addView(chargingStatus);
    }

}
