/*
 * Shows the launcher's app drawer as either a sectioned list or a grid, with a letter side index,
 * a search box and a centered letter bubble. Views and data sit in static fields shared with the
 * listener classes, so the views found in onActivityCreated must be set before any load task runs.
 * Each load fetches the launcher apps on a background thread. Then, on the UI thread, it groups
 * them by first character, records each section's letter and range in sectionIndex and its start
 * row in sectionPositions, sets the adapter and rebuilds the side index. Touches on that index
 * reach scrollToTouch, and filterApps narrows the list by a search term.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.AppInfo;
import com.teltavo.fablauncher.AppListAdapter;
import com.teltavo.fablauncher.AppListAdapter.AppRow;
import com.teltavo.fablauncher.AppListAdapter.Row;
import com.teltavo.fablauncher.AppListAdapter.SectionRow;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.grid.GridAdapter;
import com.teltavo.fablauncher.grid.WrappedListItem;
import com.teltavo.fablauncher.grid.TextListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class AllAppsFragment extends ListFragment {
    public static RelativeLayout mainLayout;
    public static EditText searchField;
    public static TextView indexLabel;
    public static TextView letterView;
    public static ImageView closeButton;
    public static ImageView searchIcon;
    static ListView appList;
    /**
     * Last touch on the side index, in that view's pixels, written by its touch listener just
     * before scrollToTouch reads touchY.
     */
    static float touchY;
    static HashMap<String, ArrayList<AppInfo>> sectionMap;
    /**
     * First adapter position of each uppercase initial's section: its header row in list mode, or
     * the sum of earlier sections' grid rows in grid mode.
     */
    static HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
    static GridAdapter gridAdapter;
    /**
     * Serves both the sectioned list and the search results, so filterApps replaces the rows the
     * list load set.
     */
    static AppListAdapter searchAdapter = new AppListAdapter();
    static float touchX;
    public static LinearLayout searchLayout;
    public static LinearLayout searchBackground;
    public static LinearLayout progressLayout;
    public static LinearLayout alphabetIndexLayout;
    public static LinearLayout sideIndexLayout;
    /**
     * Section count taken at the last side-index build; scrollToTouch splits the index height into
     * this many bands.
     */
    private static int indexCount;
    /**
     * Grid rows each section takes, header included, in section order.
     */
    private static LinkedHashMap<String, Integer> sectionSizes;
    // Each entry: {letter, first row, last row}
    private static List<Object[]> sectionIndex = new ArrayList<Object[]>();
    /**
     * Letters already given a label in the current side index, so a letter listed twice is drawn
     * once.
     */
    private static Set<String> shownLetters = new LinkedHashSet<String>();
    private static int listHeight;
    public static ImageView settingsIcon;
    /**
     * Apps from the latest load, written on a background thread and read on the UI thread after it
     * finishes.
     */
    public static ArrayList<AppInfo> apps;
    Bundle savedState;
    int value;
    /**
     * Stores val in the arguments under "val", which onCreate reads back.
     */
    public static AllAppsFragment newInstance(int val) {
        AllAppsFragment fragment = new AllAppsFragment();

        Bundle args = new Bundle();
        args.putInt("val", val);

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Resets the section maps and starts a fresh load: the list task when the stored type is
     * LIST_TYPE or none is stored, and the grid task for any other value.
     */
    public static void loadApps() {
        shownLetters = new HashSet<String>();
        sectionMap = new LinkedHashMap<String, ArrayList<AppInfo>>();
        sectionSizes = new LinkedHashMap<String, Integer>();
        if(Launcher.prefs.getString("LIST_SELECTED_TYPE","LIST_TYPE").equals("LIST_TYPE")) {
            new ListLoadTask(Launcher.appContext).execute();
        }
        else{
            new GridLoadTask(Launcher.appContext).execute();
        }
    }
    /**
     * Maps touchY to a section by equal bands. With a 520 px index and 26 sections each band is 20
     * px, so a touch at y=65 gives index 3, the fourth section. Only the entry's letter is used;
     * the row comes from sectionPositions, so grid mode lands on grid rows.
     */
    public static void scrollToTouch() {
        listHeight = sideIndexLayout.getHeight();
        double increment = (double) listHeight / (double) indexCount;
        int index = (int) ((double) touchY / increment);
        // Touches past the last band give an index beyond the list and are ignored.
        if (index < sectionIndex.size()) {
            Object[] sectionData = sectionIndex.get(index);
            int selectedPosition = sectionPositions.get(sectionData[0]);
            appList.setSelection(selectedPosition);
            indexLabel.setText(String.valueOf(sectionData[0]));
        }
    }
    public static void buildSideIndex() {
        // Starts from an empty index each time so labels from an earlier build do not remain.
        sideIndexLayout.removeAllViews();
        shownLetters.clear();
        indexCount = sectionIndex.size();

        if (indexCount < 1) {
            return;
        }
        // Allows one label per 20 px of index height; the division is integer, so floor changes
        // nothing.
        int labelLimit = (int) Math.floor(sideIndexLayout.getHeight() / 20);

        // Halves the label count until it fits. For 26 sections on a 300 px index the limit is 15,
        // count becomes 13 and the step is 26/13 = 2, so every second letter is drawn. If the
        // index has no height yet, count reaches 0 and every letter is drawn.
        int count = indexCount;
        while (count > labelLimit) {
            count = count / 2;
        }

        double increment = count > 0 ? indexCount / count : 1.0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.TRANSPARENT);
        // Frames the search box and fills the letter bubble in the theme color, which is stored
        // without its leading #.
        drawable.setStroke(5, Color.parseColor("#" + Launcher.themeColor));
        searchBackground.setBackgroundDrawable(drawable);
        GradientDrawable alphaDraw = new GradientDrawable();
        alphaDraw.setShape(GradientDrawable.OVAL);
        int strokeWidth = 1;
        alphaDraw.setStroke(strokeWidth, Color.parseColor("#FFFFFF"));
        alphaDraw.setColor(Color.parseColor("#" + Launcher.themeColor));
        alphabetIndexLayout.setBackgroundDrawable(alphaDraw);
        // Walks sections 1-based with the step; the cast drops any fraction, so x - 1 stays inside
        // sectionIndex.
        for (double i = 1; i <= indexCount; i = i + increment) {
            int x = (int) i;
            Object[] sectionData = sectionIndex.get(x - 1);
            String key = sectionData[0].toString();
            if (shownLetters.add(key)) {

                letterView = new TextView(Launcher.appContext);
                letterView.setText(key);
                letterView.setGravity(Gravity.CENTER);

                letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConstants.sideIndexTextSize);
                letterView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                letterView.setTextColor(Color.parseColor("#FFFFFF"));
                float weight = 1;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, weight);

                letterView.setLayoutParams(layoutParams);

                sideIndexLayout.addView(letterView);
            }

        }
        listHeight = sideIndexLayout.getHeight();

        // Touch handling is set after the labels exist; each touch records its point and calls
        // scrollToTouch.
        sideIndexLayout.setOnTouchListener(new SideIndexTouchListener());
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the package flag is set, clearing it first so the next resume does not
        // reload again.
        if (Launcher.prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
            Launcher.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
            loadApps();
        }
    }
    @Override
    public void setUserVisibleHint(boolean state) {
        super.setUserVisibleHint(state);
    }
    View rootView;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayFragTwo);
        alphabetIndexLayout = (LinearLayout) rootView.findViewById(R.id.alphabetSideIndex);
        indexLabel = (TextView) rootView.findViewById(R.id.alphabetSideIndexTextView);
        searchField = (EditText) rootView.findViewById(R.id.bindappsearchEt);
        sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.sideIndex);
        closeButton = (ImageView) rootView.findViewById(R.id.imageViewClose);
        searchIcon = (ImageView) rootView.findViewById(R.id.searchIv);
        settingsIcon = (ImageView) rootView.findViewById(R.id.settingIv);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLay);
        searchBackground = (LinearLayout) rootView.findViewById(R.id.searchViewBack);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progressBarLay);
        // Sizes the drawer from screen width: at 1080 px the bubble is 180 px square, the search
        // bar 154 px high, icons 77 px, the settings background 107 by 154 px, and the content
        // width 945 px.
        int height , width;
        height = width = Launcher.screenWidth / 6;
        RelativeLayout.LayoutParams alphabetLP = new RelativeLayout.LayoutParams(width, height);
        alphabetLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        alphabetIndexLayout.setLayoutParams(alphabetLP);
        LinearLayout settingBgLayout = (LinearLayout) rootView.findViewById(R.id.settingBgLay);
        contentWidth = Launcher.screenWidth - Launcher.screenWidth / 8;
        searchLayout.getLayoutParams().height = Launcher.screenWidth / 7;
        height = Launcher.screenWidth / 14;
        searchIcon.getLayoutParams().width = height;
        searchIcon.getLayoutParams().height = height;
        closeButton.getLayoutParams().width = height;
        closeButton.getLayoutParams().height = height;
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 20);
        searchField.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        settingsIcon.getLayoutParams().width = height;
        settingsIcon.getLayoutParams().height = height;
        settingBgLayout.getLayoutParams().width = height + Launcher.screenWidth / 7 / 5;
        settingBgLayout.getLayoutParams().height = Launcher.screenWidth / 7;
        indexLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 15);
        indexLabel.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        appList = getListView();
        settingsIcon.setOnClickListener(new ViewTypePanelListener(this));
        shownLetters = new HashSet<String>();
        sectionMap = new LinkedHashMap<String, ArrayList<AppInfo>>();
        sectionSizes = new LinkedHashMap<String, Integer>();
        // this load lists the packages as they are now: onResume needn't load again
        Launcher.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", false).apply();
        // A load may start only here, after every view its callbacks touch has been found and
        // appList set; GRID_TYPE picks the grid and any other value the list.
        if(Launcher.prefs.getString("LIST_SELECTED_TYPE","LIST_TYPE").equals("GRID_TYPE")) {
            new GridLoadTask(Launcher.appContext).execute();
        }
        else{
            new ListLoadTask(Launcher.appContext).execute();
        }
        gestureDetector = new GestureDetector(Launcher.appContext, new GestureListener(this));
        rootView.setOnTouchListener(new TouchListener(this));
        searchField.addTextChangedListener(new SearchTextChangeWatcher(this));
        closeButton.setOnClickListener(new ClearSearchButtonListener(this));
        appList.setOnItemLongClickListener(new ItemLongClickListener(this));
        appList.setOnScrollListener(new ListScrollListener(this));
    }
    int contentWidth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.allapps_fragment, container, false);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // value comes from the "val" argument and defaults to 1 when the fragment has no
        // arguments.
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        value = this.getArguments() != null ? this.getArguments().getInt("val") : 1;
    }
    GestureDetector gestureDetector;
    @Override
    public void onListItemClick(final ListView l, View v, int position, long id) {
        // Each row view is tagged with its activity and package spec; a row without the tag yields
        // the text "null".
        LauncherUtils.openAppFromSpec(Launcher.appContext, String.valueOf(v.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)));
        super.onListItemClick(l,v,position,id);
    }
    /**
     * Loads the apps and arranges them as grid sections, one per initial, sized in rows of four
     * apps below a header.
     */
    public static class GridLoadTask extends AsyncTask<String, Void, String> {
        Context context;
        public GridLoadTask(Context context) {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... strings) {
            // Fetching runs off the UI thread; all view work waits for onPostExecute.
            apps = LauncherUtils.getLauncherApps(Launcher.appContext);
            return null;
        }
        @Override
        protected void onPreExecute() {
            // Clears the old index before the new load so the new sections do not append to the
            // old ones.
            sectionIndex.clear();
            sectionPositions.clear();
            progressLayout.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(String result) {
            List<Object> items = new ArrayList<Object>();
            int appIndex = 0;
            int sectionStart = 0;
            String lastInitial = null;
            ArrayList<AppInfo> sectionApps = null;
            Pattern pattern = Pattern.compile("[0-9]");
            // Groups consecutive apps by initial, so the input order decides the sections; an
            // initial that returns later opens a new section.
            while (appIndex < apps.size()) {
                AppInfo app = apps.get(appIndex);
                String label;
                // An empty label goes into the "." section, and a digit into "#".
                if (!app.getLabel().isEmpty()) {
                    label = app.getLabel().substring(0, 1);
                } else {
                    label = ".";
                }
                // The stored initial keeps its case for the header, so it is uppercased here;
                // "apple" then "Ant" share one section headed "a".
                if (lastInitial != null) {
                    lastInitial = lastInitial.toUpperCase();
                }
                if (pattern.matcher(label).matches()) {
                    label = "#";
                }
                // Closes the previous section at the last item added: with a header and three apps
                // at items 0-3, the entry is {A, 0, 3}, and the next section starts at 4.
                if (lastInitial != null && !label.toUpperCase().equals(lastInitial)) {
                    int sectionEnd = items.size() - 1;
                    Object[] rowData = {lastInitial.toUpperCase(Locale.UK), sectionStart, sectionEnd};
                    sectionIndex.add(rowData);
                    sectionStart = sectionEnd + 1;
                }
                if (!label.toUpperCase().equals(lastInitial)) {
                    TextListItem sectionItem = new TextListItem(label);
                    items.add(sectionItem);

                    sectionApps = new ArrayList<AppInfo>();
                }
                // sectionApps is set on the first app, since a null lastInitial never equals the
                // label.
                sectionApps.add(app);
                sectionMap.put(label.toUpperCase(), sectionApps);

                WrappedListItem appItem = new WrappedListItem(app);
                items.add(appItem);
                lastInitial = label;
                appIndex = appIndex + 1;
            }
            // Closes the final section; with no apps there is no entry and the index stays empty.
            if (lastInitial != null) {
                Object[] rowData = {lastInitial.toUpperCase(Locale.UK), sectionStart, items.size() - 1};
                sectionIndex.add(rowData);
            }
            // Rows per section: one header row plus the app rows of four columns each
            int columns = 4;
            int totalSectionCount;
            int sectionCount;
            // Rows per section are ceil(apps/4) + 1: 6 apps give 1, then 2 for the remainder, then
            // 3 with the header.
            for (String m : sectionMap.keySet()) {
                sectionCount = sectionMap.get(m).size();
                totalSectionCount = sectionCount / columns;
                if (sectionCount % columns != 0) {
                    totalSectionCount = totalSectionCount + 1;
                }
                totalSectionCount = totalSectionCount + 1;
                sectionSizes.put(m, totalSectionCount);
            }
            progressLayout.setVisibility(View.GONE);
            // The grid is laid out in the screen width less a tenth.
            gridAdapter = new GridAdapter(Launcher.appContext, sectionMap, Launcher.screenWidth - Launcher.screenWidth / 10, Launcher.themeColor);
            appList.setAdapter(gridAdapter);
            // Each section starts after the rows of those before it: sizes 3 and 2 give positions
            // 0 and 3. This relies on sectionSizes keeping sectionMap's order.
            int sectionPosition = 0;
            for (String m : sectionSizes.keySet()) {
                sectionPositions.put(m, sectionPosition);
                sectionCount = sectionSizes.get(m);
                sectionPosition = sectionPosition + sectionCount;
            }
            buildSideIndex();
        }
    }
    /**
     * Keeps apps whose label contains the term, ignoring case, as plain app rows without headers;
     * an empty term keeps every app.
     */
    void filterApps(String term) {
        List<Row> filteredApps = new ArrayList<Row>();
        term = term.toLowerCase();

        for (AppInfo app : apps) {
            String appName = app.getLabel().toLowerCase();

            if (appName.contains(term)) {
                filteredApps.add(new AppRow(app));
            }
        }

        searchAdapter.setItems(filteredApps);
        setListAdapter(searchAdapter);
    }
    /**
     * Jumps to the section of the first character of sideLetter, uppercased; a letter with no
     * section leaves the list where it is, and an empty string goes to the top.
     */
    public void scrollToLetter(String sideLetter) {

        if (!sideLetter.equals("")) {
            String letter = sideLetter.substring(0, 1).toUpperCase();

            for (String g : sectionPositions.keySet()) {
                if (g.equals(letter)) {
                    int selectedPosition = sectionPositions.get(letter);
                    appList.setSelection(selectedPosition);
                    break;
                }
            }
        } else {
            appList.setSelection(0);
        }
    }
    /**
     * Loads the apps and lays them out as one row per app under a header row for each initial.
     */
    public static class ListLoadTask extends AsyncTask<String, Void, String> {
        Context context;
        public ListLoadTask(Context context) {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... strings) {
            apps = LauncherUtils.getLauncherApps(Launcher.appContext);
            return null;
        }
        @Override
        protected void onPreExecute() {
            sectionIndex.clear();
            sectionPositions.clear();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(String result) {
            List<Row> rows = new ArrayList<Row>();
            int start = 0;
            String lastInitial = null;
            Pattern pattern = Pattern.compile("[0-9]");
            // Sections form as in the grid load: consecutive apps share one when their initials
            // match ignoring case, with "." for empty labels and "#" for digits.
            for (AppInfo object : apps) {
                String thisInitial;
                if (!object.getLabel().isEmpty()) {
                    thisInitial = object.getLabel().substring(0, 1);
                } else {
                    thisInitial = ".";
                }
                if (lastInitial != null) {
                    lastInitial = lastInitial.toUpperCase();
                }
                if (pattern.matcher(thisInitial).matches()) {
                    thisInitial = "#";
                }
                if (lastInitial != null && !thisInitial.toUpperCase().equals(lastInitial)) {
                    // Positions here count list rows, so the entry ends on the last app row and
                    // start becomes the next header's row.
                    int end = rows.size() - 1;
                    Object[] indexObj = {lastInitial.toUpperCase(Locale.UK), start, end};
                    sectionIndex.add(indexObj);
                    start = end + 1;
                }
                if (!thisInitial.toUpperCase().equals(lastInitial)) {
                    rows.add(new SectionRow(thisInitial));
                    // start is the header's own row, so scrolling to a letter shows its header
                    // first; a letter that comes back later takes the newer section's position.
                    sectionPositions.put(thisInitial.toUpperCase(), start);

                }
                rows.add(new AppRow(object));
                lastInitial = thisInitial;
            }
            if (lastInitial != null) {
                Object[] indexObj = {lastInitial.toUpperCase(Locale.UK), start, rows.size() - 1};
                sectionIndex.add(indexObj);
            }
            // The progress view is only hidden here; this task does not show it on start.
            progressLayout.setVisibility(View.GONE);
            searchAdapter.setItems(rows);
            appList.setAdapter(searchAdapter);
            buildSideIndex();
        }
    }
}
