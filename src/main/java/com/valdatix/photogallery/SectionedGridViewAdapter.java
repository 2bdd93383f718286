/*
 * Lays out a LinkedHashMap of named image lists as a flat ListView: each section yields one header
 * row showing its name, followed by rows of up to three thumbnails, in map iteration order.
 * getCount walks the map, stores each section's row count in sectionRowsCount and sums headers and
 * rows. isSectionHeader, whichSection, positionInSection and isLastRowInSection then map a flat
 * position back to a section by subtracting each section's rows plus one header, so they depend on
 * getCount having run against the current map. getView builds or refills a row, loads thumbnails
 * through the supplied ImageLoader and tags each image so onClick can report section, item index
 * and URL to the registered listener.
 */
package com.valdatix.photogallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.nevc2014.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SectionedGridViewAdapter extends BaseAdapter implements View.OnClickListener {

	public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ROW = 1;
    public static final int MIN_SPACING = 4;
	
    /**
     * Image cells per row; getCount's row math and getView's child indices (2n-1 children, images
     * at even indices) all derive from it.
     */
    private int numberOfChildrenInRow = 3;
    /**
     * Width in pixels of the empty spacer view placed between image cells; also returned by
     * gapBetweenChildrenInRow.
     */
    private int childSpacing = 5;

	/**
	 * Rows per section name, header excluded, rebuilt on every getCount call and read by the
	 * position-mapping helpers.
	 */
	private LinkedHashMap<String, Integer> sectionRowsCount = new LinkedHashMap<String, Integer>();

    private Context mContext = null;

    private OnGridItemClickListener listener = null;
    LinkedHashMap<String, ArrayList<ImageGallery>> sectionMap = null;
    
    DisplayImageOptions options;

    ImageLoader imageLoader;

    
    public SectionedGridViewAdapter(Context context, LinkedHashMap<String, ArrayList<ImageGallery>> sectionMap,
    		int listItemRowSize, int listViewHeight, int gridItemSquareSize, ImageLoader IL, DisplayImageOptions options) {
    	this.sectionMap = sectionMap;
    	this.options = options;
    	this.imageLoader =IL;
        mContext = context;

    }

    @Override
    public int getCount() {
        // Cleared first so sections removed from the map since the last call leave no stale
        // counts.
        sectionRowsCount.clear();

        int sections =  sectionMap.size();
        int count = sections; // one header row per section

        // The total count includes the number of items in each section + number of section headers
        for(String sectionName : sectionMap.keySet()){
            ArrayList<ImageGallery> listsection = sectionMap.get(sectionName);
            int sectionCount = listsection.size();

            // calculate how many rows occupy this section
            int numberOfRows = sectionCount/numberOfChildrenInRow;
            // Ceiling division: 7 items at 3 per row give 7/3 = 2 plus one for the remainder, so 3
            // rows; an empty section gets 0 rows but still keeps its header.
            if(sectionCount % numberOfChildrenInRow != 0){
                numberOfRows ++;
            }

            sectionRowsCount.put(sectionName, numberOfRows);
            count += numberOfRows;
        }
        // With sections of 7 and 3 items this is 2 headers + 3 + 1 rows = 6, so positions 0 and 4
        // are headers.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        boolean isSectionheader = isSectionHeader(position);

        // New views are built only when nothing is recycled; getItemViewType keeps headers and
        // rows in separate recycle pools, so a recycled view already has the right shape.
        if (view == null) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (isSectionheader) {
                view = inflater.inflate(R.layout.pg_griddate_header, null);
            } else {
                // It's a row so we inflate the horizontal LinearLayout
                view = (LinearLayout)inflater.inflate(R.layout.list_row, null);
                LinearLayout rowItemPanel = (LinearLayout) view.findViewById(R.id.row_item);

                // Add the cell items to the row
                for(int i = 0; i < numberOfChildrenInRow; i++ ){
                    // For 3 children this builds image, spacer, image, spacer, image, which is
                    // 2n-1 children that the filling loop below indexes by parity.
                    View itemImage = inflater.inflate(R.layout.pg_item_grid_image, null);
                    rowItemPanel.addView(itemImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Add spacer, not needed after the last item
                    if(i < numberOfChildrenInRow -1) {
                        View spaceItem = new View(mContext);
                        rowItemPanel.addView(spaceItem, new LinearLayout.LayoutParams(childSpacing, 0));
                    }
                }
            }
        }

        String sectionName = whichSection(position);
        if(!isSectionheader){

            LinearLayout rowView = (LinearLayout) view;
            LinearLayout rowPanel = (LinearLayout) rowView.findViewById(R.id.row_item);

            boolean isLastRowInSection = isLastRowInSection(position);
            // Zero-based row index within the section, header excluded, so cursorStartAt is the
            // section index of this row's first item, e.g. row 1 starts at item 3.
            int positionInSection = positionInSection(position);

            ArrayList<ImageGallery> sectionItems = sectionMap.get(sectionName);
            int cursorStartAt = positionInSection * numberOfChildrenInRow;

            // Walks all 2n-1 children, re-showing any that an earlier last-row pass hid, and fills
            // image cells in order until the section's items run out; cells past the end keep
            // whatever they showed before until the last-row block hides them.
            for( int i = 0; i < numberOfChildrenInRow*2-1; i++) {
                View gridCell = rowPanel.getChildAt(i);
                gridCell.setVisibility(View.VISIBLE); 
                // even children are image cells, odd ones are spacers
                if(i % 2 == 0) {
                    if(sectionItems.size() > cursorStartAt){
                    	
                        ImageView imageView = (ImageView)gridCell.findViewById(R.id.image);
                        
                        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            			int width = dm.widthPixels;
            			// Cell side is the screen width less 22 pixels, split in three; a
            			// 1080-pixel-wide screen gives (1080-22)/3 = 352 pixels square.
            			width= (width-22)/3;
            			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width,width);
            			imageView.setLayoutParams(rlp);
                        
            		    // Captured by the loading listener below, which shows it while the
            		    // thumbnail loads and hides it on success or failure.
            		    final ProgressBar load_loading_progressbar = (ProgressBar) gridCell.findViewById(R.id.load_loading_progressbar);
                        
                    	imageLoader.displayImage(sectionItems.get(cursorStartAt).getThumbnailurl(), imageView, options, new SimpleImageLoadingListener() {
                    		
        				 @Override
        					public void onLoadingStarted(String imageUri, View view) {
        						load_loading_progressbar.setVisibility(View.VISIBLE);
        					}
        					
        					@Override
        					public void onLoadingFailed(String imageUri, View view,
        							FailReason failReason) {
        						load_loading_progressbar.setVisibility(View.GONE);
        					}
        					@Override
        					public void onLoadingComplete(String imageUri, View view,
        							Bitmap loadedImage) {
        						load_loading_progressbar.setVisibility(View.GONE);
        					}
        				});
        			    
        			    // The tag carries the item's index within its section, not the row index,
        			    // plus its thumbnail URL, for onClick to pass to the listener.
        			    ButtonViewHolder holder = new ButtonViewHolder();
        			    holder.sectionName = sectionName;
        			    holder.positionInSection = cursorStartAt;
        			    holder.Url = sectionItems.get(cursorStartAt).getThumbnailurl();
        			    imageView.setTag(holder);
        			    imageView.setOnClickListener(this);

                        cursorStartAt ++;
                    }
                }
            }

            // if this is the last row in the section, make sure to hide the extra views in the row

            if(isLastRowInSection){
                int sectionCount = sectionMap.get(sectionName).size();
                // Only sectionCount % n cells hold items in the last row; for k such cells the k
                // images and k-1 spacers fill indices 0 to 2k-2, so every child from 2k-1 onward
                // is hidden, e.g. 7 items give k = 1 and children 1 to 4 go. A remainder of 0
                // means a full row and nothing is hidden.
                int childrenInLastRow = sectionCount % numberOfChildrenInRow;
                if( childrenInLastRow > 0){
                	 int iii = 0; 
                     for( int i = childrenInLastRow + childrenInLastRow -1; i < rowPanel.getChildCount(); i++) {
                         View gridCell = rowPanel.getChildAt(i);
                         if(iii == 0) {
                             gridCell.setVisibility(View.GONE);
                             iii = 1;
                         } else if(iii == 1){
                             gridCell.setVisibility(View.GONE);
                             iii = 0;
                         }
                     }
                }
               
            }

        } else {
            TextView DateInfo = (TextView) view.findViewById(R.id.date_header_details);
            DateInfo.setText(sectionName);
        }

        return view;
    }

    /**
     * Subtracts each section's rows plus header until the position falls on the final slot of a
     * block; with blocks of 4 and 2 slots, positions 3 and 5 are last rows.
     */
    private boolean isLastRowInSection(int position) {
        int cursor = position;
        
        for(String key : sectionMap.keySet()){
            int itemsInSectionRowCount = sectionRowsCount.get(key)+1; // +1 is for the header
            if(cursor== itemsInSectionRowCount - 1)
                return true;

            cursor -= itemsInSectionRowCount ;
        }
        return false;
    }
     
    /**
     * True only when the position lands exactly on the start of a section's block; positions
     * beyond the total fall through to false.
     */
    private boolean isSectionHeader(int position) {
        int cursor = position;
        
        for(String key : sectionMap.keySet()){
            if(cursor==0)
                return true;
            int itemsInSectionRowCount = sectionRowsCount.get(key)+1; // +1 is for the header
            cursor -= itemsInSectionRowCount;
        }
        return false;
    }

    /**
     * Returns the section whose header-plus-rows block contains the position, or null past the
     * end.
     */
    private String whichSection(int position) {
        int cursor = position;
        
        for(String key : sectionMap.keySet()){
            int itemsInSectionRowCount = sectionRowsCount.get(key) + 1;// +1 is for the header
            if(cursor < itemsInSectionRowCount)
                return key;
            cursor -= itemsInSectionRowCount;
        }
        return null;
    }

    /**
     * Offset inside the section's block minus one for the header, so rows give 0, 1, ... and a
     * header gives -1.
     */
    private int positionInSection(int position) {
        int cursor = position;
        
        for(String key : sectionMap.keySet()){
            int itemsInSectionRowCount = sectionRowsCount.get(key) + 1;// +1 is for the header
            if(cursor < itemsInSectionRowCount)
                return cursor-1; // -1 is for the header

            cursor -= itemsInSectionRowCount;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public int gapBetweenChildrenInRow(){
        return childSpacing;
    }

    public interface OnGridItemClickListener{
        public void onGridItemClicked(String section, int position, String url);
    }

    public void setListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void onClick(View v) {
		// Reads the holder set in getView; with no listener registered the tap is ignored.
		ButtonViewHolder holder = (ButtonViewHolder) v.getTag();
		 if (listener != null) {
             listener.onGridItemClicked(holder.sectionName, holder.positionInSection, holder.Url);
         }
	}

	public static class ButtonViewHolder {
		 String sectionName;
		 int positionInSection;
		 String Url;
	}
	

}
