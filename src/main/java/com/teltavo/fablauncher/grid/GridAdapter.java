/*
 * Turns a map of app categories into list rows: each category gets one header row followed by rows
 * of four app cells. getCount stores every section's row count in sectionRowCounts, and the
 * position helpers walk the map's keys in iteration order to turn a flat position into a section
 * name, a row within the section, a header flag or a last-row flag. getView builds rows when none
 * is recycled, then binds labels, icons and tags; tapping an icon opens the app and a long press
 * shows an actions popup.
 */
package com.teltavo.fablauncher.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.AppInfo;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.dialog.AppActionsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GridAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private int totalWidth = -1, columnWidth = -1, columnCount = -1;
    private HashMap<String,ArrayList<AppInfo>> sections = null;
    /**
     * Rows per section, rebuilt by getCount; every position helper reads it, so getCount must run
     * first or get() returns null and unboxing it throws.
     */
    private LinkedHashMap<String,Integer> sectionRowCounts = new LinkedHashMap<String,Integer>();
    private Context context = null;
    int gutter=0;
    String colorHex;
    private OnItemActionListener listener = null;

    public GridAdapter(Context  context, HashMap<String,ArrayList<AppInfo>> sections, int width, String colorVal){
        this.sections = sections;
        this.totalWidth = width;
        this.columnCount=4; /// Used For Column Count
        colorHex=colorVal; /// Used For theme Color hex code
        this.context = context;
        int dp=45;
        // Converts 45 dp to pixels using the horizontal dpi: at xdpi 320 the gutter is 90 px.
        gutter=Math.round((context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT)*dp);
        // With totalWidth 1080 and a 90 px gutter each column is 270 - 22 = 248 px, the cell size
        // used in getView.
        this.columnWidth = 	(this.totalWidth/columnCount) - (gutter/columnCount);
    }

    /**
     * Each pass checks the position against the current section's span (header plus rows), then
     * subtracts that span. If section A (5 apps, 2 rows) iterates before B (4 apps, 1 row),
     * positions 2 and 4 are last rows.
     */
    private boolean isSectionLastRow(int position){
        int nextSectionPoint = 0;
        for(String key : sections.keySet()){
            nextSectionPoint = sectionRowCounts.get(key) + 1 + nextSectionPoint; // add 1 because of header
            if(position == nextSectionPoint - 1)
                return true;
            position = position - nextSectionPoint;
            nextSectionPoint = 0;
        }
        return false;
    }

    /**
     * True when the position lands exactly on a span's first slot after the earlier spans are
     * subtracted; in the A/B example, positions 0 and 3.
     */
    private boolean isSectionHeader(int position){
        int nextSectionPoint = 0;
        for(String key : sections.keySet()){
            nextSectionPoint = sectionRowCounts.get(key) + 1 + nextSectionPoint; // add 1 because of header
            if(position == 0) // if position == 0, this section is the one we are looking for
                return true;
            position = position - nextSectionPoint;
            nextSectionPoint = 0;
        }
        return false;
    }

    /**
     * Returns the zero-based row inside the section, header excluded: in the A/B example position
     * 2 gives 1 and position 4 gives 0. A result of -1 means the position lies past all sections.
     */
    private int getSectionRow(int position){
        int nextSectionPoint = 0;
        for(String key : sections.keySet()){
            nextSectionPoint = sectionRowCounts.get(key) + 1 + nextSectionPoint; // add 1 because of header
            if(position < nextSectionPoint)
                return position - 1; // subtract 1 because of header
            else
                position = position - nextSectionPoint;
            nextSectionPoint = 0;  // reset sum
        }
        return -1;
    }

    private String getSectionName(int position){
        int nextSectionPoint = 0;
        for(String key : sections.keySet()){
            nextSectionPoint = sectionRowCounts.get(key) + 1 + nextSectionPoint; // add 1 because of header
            if(position < nextSectionPoint)
                return key;
            else
                position = position - nextSectionPoint;
            nextSectionPoint = 0;  // reset sum
        }
        return null;
    }

    @Override
    public int getCount() {
        // Counts are recomputed on every call, so changes to the lists in sections show up the
        // next time the list asks for its count.
        sectionRowCounts.clear();
        int count  = sections.size(); // start count with number of headers
        for(String key : sections.keySet()){
            int individualRowCount = sections.get(key).size() / columnCount;
            if(sections.get(key).size() % columnCount != 0)
                individualRowCount = individualRowCount + 1;
            sectionRowCounts.put(key, individualRowCount);
            count += individualRowCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No row is selectable as a whole; interaction goes through the listeners attached to each
     * icon.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Separate view types keep recycled headers and cell rows apart, so a recycled convertView
     * matches its row kind and the casts below hold.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(isSectionHeader(position)){
            return 0; // header
        }else{
            return 1; // items
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isSectionHeader = isSectionHeader(position);
        View sameRowView = convertView;
        if(sameRowView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(isSectionHeader){
                sameRowView=new SectionHeaderView(context);
                sameRowView.setLayoutParams(new AbsListView.LayoutParams((Launcher.screenWidth-gutter),Launcher.screenWidth/10));
                sameRowView.setBackgroundColor(Color.TRANSPARENT);
            }else{
                sameRowView = inflater.inflate(R.layout.list_row, null);
                LinearLayout rowItem = (LinearLayout) sameRowView.findViewById(R.id.row_item); // found layout in inflated view
                rowItem.setLayoutParams(new LinearLayout.LayoutParams((Launcher.screenWidth-gutter),ViewGroup.LayoutParams.WRAP_CONTENT));
                rowItem.setOrientation(LinearLayout.HORIZONTAL);
                rowItem.setGravity(Gravity.CENTER);
                //Grid Item
                for(int i=0;i<columnCount; i++) {
                    // Cell metrics scale with the screen: at width 1080 the cell is 216 px, the
                    // rounded box 144 px and 14 px down, and the icon is padded 43 px per side.
                    int layoutSize=Launcher.screenWidth/5;
                    RelativeLayout mainView =new RelativeLayout(context);
                    RelativeLayout.LayoutParams mvLp=new RelativeLayout.LayoutParams((layoutSize),(layoutSize));
                    mainView.setLayoutParams(mvLp);
                    mainView.setBackgroundColor(Color.TRANSPARENT);
                    //Shape View
                    RelativeLayout baseLayout =new RelativeLayout(context);
                    RelativeLayout.LayoutParams blLp=new RelativeLayout.LayoutParams((layoutSize-(layoutSize/3)),(layoutSize-(layoutSize/3)));
                    blLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    baseLayout.setLayoutParams(blLp);
                    baseLayout.setY(layoutSize/15);
                    baseLayout.setBackgroundColor(Color.TRANSPARENT);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(20);
                    shape.setStroke(2,Color.parseColor("#"+colorHex));
                    // colorHex is expected as six hex digits: '#'+colorHex gives the opaque stroke
                    // and '#66'+colorHex the same color at alpha 0x66 for the fill.
                    shape.setColor(Color.parseColor("#66"+colorHex));
                    baseLayout.setBackgroundDrawable(shape);
                    mainView.addView(baseLayout);
                    //Icon
                    ImageView appIcon = new ImageView(context);
                    RelativeLayout.LayoutParams alLp=new RelativeLayout.LayoutParams((layoutSize-(layoutSize/3)),(layoutSize-(layoutSize/3)));
                    alLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    appIcon.setLayoutParams(alLp);
                    appIcon.setPadding(layoutSize/5,layoutSize/5,layoutSize/5,layoutSize/5);
                    baseLayout.addView(appIcon);
                    //Icon Label
                    TextView iconLabel =new TextView(context);
                    RelativeLayout.LayoutParams ilLp=new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT),(RelativeLayout.LayoutParams.WRAP_CONTENT));
                    ilLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iconLabel.setLayoutParams(ilLp);
                    iconLabel.setTextColor(Color.parseColor("#"+colorHex));
                    iconLabel.setMaxLines(1);
                    iconLabel.setEllipsize(TextUtils.TruncateAt.END);
                    iconLabel.setGravity(Gravity.CENTER);
                    iconLabel.setPadding(totalWidth/60,0,totalWidth/60,0);
                    LauncherUtils.applyFont(context,Launcher.screenWidth/30,iconLabel,false);

                    mainView.addView(iconLabel);
                    // The LinearLayout params passed to addView replace mvLp, so each cell ends up
                    // columnWidth square.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                    rowItem.addView(mainView, lp);
                    // A zero-size spacer goes between cells, giving cell, spacer, cell, spacer,
                    // cell, spacer, cell; the binding loop below finds the cells at even child
                    // indices.
                    if(i<(columnCount-1)) {
                        rowItem.addView(new RelativeLayout(context), new RelativeLayout.LayoutParams(0, 0));
                    }
                }
            }
        }
        final String category = getSectionName(position); // always needed, so initiate here
        if(isSectionHeader){
            TextView sectionView = (TextView) sameRowView;
            sectionView.setGravity(Gravity.CENTER);
            sectionView.setText(category);
            sectionView.setTextColor(Color.WHITE);
        }else{
            LinearLayout rowItem = (LinearLayout) sameRowView.findViewById(R.id.row_item); // found layout in inflated view
            boolean isSectionEnd = isSectionLastRow(position); // always needed, so initiate here
            int sectionRow = getSectionRow(position); // always needed, so initiate here because used twice and within the loop
            ArrayList<AppInfo> rowModels = sections.get(category); // fetch rowModels array
            // i starts at this row's first app and advances only on even j, so j visits all seven
            // children while i covers four apps; each child is made visible first because a
            // recycled row may have been trimmed.
            for(int i = sectionRow * columnCount, j=0; j < columnCount*2-1; j++){
                RelativeLayout mainView = (RelativeLayout) rowItem.getChildAt(j);
                mainView.setVisibility(View.VISIBLE);
                if(j%2==0) {
                    // Slots past the end of the list keep whatever label and icon the view already
                    // showed; they occur only on a section's last row and are hidden below.
                    if (rowModels.size() > i) {
                        String text = rowModels.get(i).getLabel();
                        TextView appLabel = (TextView) mainView.getChildAt(1);
                        appLabel.setText(text);
                    }
                    RelativeLayout baseLayout = (RelativeLayout) mainView.getChildAt(0);
                    ImageView appIcon = (ImageView) baseLayout.getChildAt(0);
                    if(rowModels.size()>i) {
                        LauncherUtils.loadTileIcon(parent.getContext(), appIcon, rowModels.get(i).getActivityName()+"##"+rowModels.get(i).getPackageName());
                    }
                    // Every cell gets a fresh tag; for empty slots tagKey and label stay null,
                    // which onClick checks before launching.
                    ItemTag tag=new ItemTag();
                    tag.category = category;
                    tag.position = i;
                    tag.itemView = mainView;
                    if(rowModels.size()>i) {
                        tag.tagKey=rowModels.get(i).getActivityName()+"##"+rowModels.get(i).getPackageName();
                        tag.label=rowModels.get(i).getLabel();
                    }
                    appIcon.setTag(tag);
                    appIcon.setOnClickListener(this);
                    appIcon.setOnLongClickListener(this);
                    i++;
                }
            }
            if(isSectionEnd){
                // For a partial last row, hiding starts at child 2*divider-1, the spacer after the
                // last filled cell: 5 apps give divider 1 and hide children 1 to 6, and 6 apps
                // give divider 2 and hide 3 to 6. INVISIBLE keeps their space, so the filled cells
                // stay in their columns.
                int divider = sections.get(category).size()%columnCount;
                if(divider>0)
                for(int l=divider+(divider-1); l < rowItem.getChildCount(); l++){
                    rowItem.getChildAt(l).setVisibility(View.INVISIBLE);
                }
            }
        }
        return sameRowView;
    }

    @Override
    public void onClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        // The listener, if set, is told first; the app is launched only when the cell holds one.
        if(listener != null)
            listener.onItemAction(tag.category, tag.position, tag.itemView);
        if(tag.tagKey!=null)LauncherUtils.openAppFromSpec(context,tag.tagKey);
    }

    @Override
    public boolean onLongClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        if(listener != null)
            listener.onItemAction(tag.category, tag.position, tag.itemView);
        // Reuses the first child of the shared popupLayout as the container, replacing its
        // contents with an actions layout for this app before showing the popup.
        RelativeLayout popupContainer=(RelativeLayout)AppConstants.popupLayout.getChildAt(0);
        popupContainer.removeAllViews();
        popupContainer.addView(AppActionsDialog.createAppActionsLayout(Launcher.appContext, Launcher.screenWidth,tag.label,tag.tagKey));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
    }


    /**
     * position is the app's index within its category list, itemView the whole cell, and tagKey
     * the activity name and package joined by "##", null for empty slots.
     */
    public static class ItemTag{
        int position;
        View itemView;
        String category;
        String label;
        String tagKey;
    }

    public interface OnItemActionListener{
        void onItemAction(String category, int position, View itemView);
    }

}
