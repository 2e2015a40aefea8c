/*
 * Shows a live room's audience as one scrolling list built from five section lists, drawing each
 * row with the layout that the Audience showType selects. setData flattens the anchor, family-mic,
 * special, guest and ordinary lists, in that order, into the audiences list and notifies the view.
 * getItemViewType maps each entry to a type from 0 to 5. getView then inflates or reuses the
 * matching holder kept in the view's tag before binding the row. Anchor rows also read live score,
 * follower and location data from the AnchorProvider, which fills those fields only after
 * setAnchorProvider has been called.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LiveAudienceUpgradeBar;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceListAdapter extends BaseAdapter {
    /**
     * Flattened rows in section order, rebuilt on each setData call; count, item lookup and
     * binding all read from this list.
     */
    private final List<Audience> audiences;
    /**
     * The section lists are kept only so getItemViewType can tell whether a section was supplied;
     * a null list disables its row type.
     */
    private List<Audience> anchorList;
    private List<Audience> familyMicList;
    private List<Audience> specialList;
    private List<Audience> guestList;
    private List<Audience> ordinaryList;
    private final Context context;
    private final DisplayImageOptions displayOptions;
    /**
     * Id of the viewing user; family-mic rows whose userId equals it show the current marker.
     */
    private String currentUserId;
    /**
     * Source of the anchor's live stats for type-1 rows; while it is null those stats are not
     * bound.
     */
    AnchorProvider anchorProvider;
    
    public AudienceListAdapter(Context context) {
        this.context = context;
        audiences = new ArrayList<Audience>();
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // Decodes avatars at a quarter of their width and height, which is one sixteenth of the
        // pixels.
        decode.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar150)
                .showImageOnFail(R.drawable.avatar150)
                .showImageOnLoading(R.drawable.avatar150)
                .cacheInMemory(true).decodingOptions(decode)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();
    }
    
    public void setAnchorProvider(AnchorProvider provider){
        anchorProvider=provider;
    }
    /**
     * Replaces all data at once. Null lists are skipped, so passing null for a section both leaves
     * it out of the rows and stops getItemViewType from reporting its type. Example: 1 anchor,
     * null family, 0 special, 2 guests and 5 ordinary give 8 rows, with the anchor at 0 and the
     * guests at 1–2.
     */
    public void setData(List<Audience> anchorList, List<Audience> specialList,List<Audience> familyMicList,
            List<Audience> guestList, List<Audience> ordinaryList,String currentUserId) {
        this.anchorList = anchorList;
        this.familyMicList=familyMicList;
        this.guestList = guestList;
        this.ordinaryList = ordinaryList;
        this.specialList = specialList;
        this.currentUserId = currentUserId;
        // Clearing first keeps rows from a previous call from piling up.
        audiences.clear();
        if (anchorList != null) {
            audiences.addAll(anchorList);
        }
        if (familyMicList != null) {
          audiences.addAll(familyMicList);
      }
        if (specialList != null) {
            audiences.addAll(specialList);
        }
        if (guestList != null) {
            audiences.addAll(guestList);
        }
        if (ordinaryList != null) {
            audiences.addAll(ordinaryList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audiences.size();
    }

    @Override
    public Object getItem(int position) {
        return audiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position only, so the same audience can get a different id after setData.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
    	// showType 0 marks a section title and is accepted even when no list was supplied; the
    	// other types also need their source list to be non-null.
    	if(audiences.get(position).getShowType() == 0) {
    		return 0;
    	}else if(anchorList != null && audiences.get(position).getShowType() == 1) {
    	    return 1;
    	}else if(familyMicList != null && audiences.get(position).getShowType() == 2) {
    	    return 2;
    	}else  if(specialList != null && audiences.get(position).getShowType() == 5) {
            return 5;
        }else  if(guestList != null && audiences.get(position).getShowType() == 3) {
            return 3;
        }else if(ordinaryList != null && audiences.get(position).getShowType() == 4) {
            return 4;
        }
        // Unmatched combinations fall back to the base adapter's type 0, so such rows are drawn
        // with the title layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
    	// Must exceed the largest type returned (5), because ListView uses the type as an index
    	// into its recycle bins.
    	return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets filled; the others stay null and the binding
        // switch below reads only the matching one.
        ItemViewHolder itemHolder = null;
        AudienceTitleViewHolder titleHolder = null;
        AudienceAnchorViewHolder anchorHolder = null;
        FamilyMicViewHolder familyHolder = null;
        LiveAnchor anchor = null;

        int type = getItemViewType(position);
        Logger.log("tester", "getView " + position + " " + convertView + " type = "+type);
        // A null convertView means no recycled row of this type is available, so a layout is
        // inflated and its child views are looked up once and stored in a tagged holder.
        if (convertView == null) {
        	LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch(type) {
        		case 0:
        			convertView = inflater.inflate(
			                R.layout.live_audience_title_item, null);
			        titleHolder = new AudienceTitleViewHolder(this);
			        titleHolder.nick = (TextView) convertView.findViewById(R.id.live_audience_nick);
			        convertView.setTag(titleHolder);
        			break;
        		case 1:
        			convertView = inflater.inflate(R.layout.live_audience_anchor_item, null);
        			anchorHolder = new AudienceAnchorViewHolder(this);
        			anchorHolder.nick = (TextView) convertView.findViewById(R.id.live_audience_nick);
        			anchorHolder.level = (ImageView) convertView.findViewById(R.id.live_audience_level);
        			anchorHolder.orderSongButton = (Button) convertView.findViewById(R.id.live_audience_order_song_btn);
        			anchorHolder.followedCount = (TextView) convertView.findViewById(R.id.live_audience_followed_count);
        			anchorHolder.charisma = (TextView) convertView.findViewById(R.id.live_audience_charisma);
        			anchorHolder.experience = (TextView) convertView.findViewById(R.id.live_audience_experience);
        			anchorHolder.upgradeBar = (LiveAudienceUpgradeBar) convertView.findViewById(R.id.live_audience_upgrade_bar);
        			convertView.setTag(anchorHolder);
        			break;
                // Special, guest and ordinary rows share one layout and holder and differ only in
                // data.
                case 5:
                case 4:
                case 3: {
                    convertView = inflater.inflate(
                            R.layout.live_audience_item, null);
                    itemHolder = new ItemViewHolder(this);
                    itemHolder.nick = (TextView) convertView
                            .findViewById(R.id.live_audience_nick);
                   itemHolder.level = (ImageView) convertView
                            .findViewById(R.id.live_audience_level);
                   itemHolder.divider=(ImageView)convertView.findViewById(R.id.live_audience_item_divider);
                    convertView.setTag(itemHolder);
                    break;

                }
            case 2:
                convertView = inflater.inflate(R.layout.live_audience_familymic_item, null);
                familyHolder = new FamilyMicViewHolder(this);
                familyHolder.index = (TextView) convertView.findViewById(R.id.live_audience_index);
                familyHolder.nick = (TextView) convertView.findViewById(R.id.live_audience_nick);
                familyHolder.current = (ImageView) convertView.findViewById(R.id.live_audience_current);
                familyHolder.divider=(ImageView)convertView.findViewById(R.id.live_audience_item_divider);
                convertView.setTag(familyHolder);
                break;
            }
    	} else {
    		// ListView hands back only a convertView created for the same type, so this tag cast
    		// matches the holder built earlier.
    		switch(type) {
    		case 0:
    			titleHolder = (AudienceTitleViewHolder) convertView.getTag();
    			break;
    		case 1:
    			anchorHolder = (AudienceAnchorViewHolder) convertView.getTag();
    			break;
            case 5:
            case 4:
            case 3: {
                itemHolder = (ItemViewHolder) convertView.getTag();
                break;
            }
            case 2 :
                familyHolder = (FamilyMicViewHolder) convertView.getTag();
                break;
    		}
    	}
    	
    	Audience audience = audiences.get(position);
    	
    	switch(type) {
    	case 0:
    		titleHolder.nick.setText(audience.getNick());
    		break;
    	case 1:
			anchorHolder.nick.setText(audience.getNick());
			// Picks a drawable by name: a non-negative anchor level gives anchorN, otherwise the
			// wealth level gives wealthN. Example: anchorLevel 3 yields anchor3; anchorLevel -1
			// with wealthLevel 5 yields wealth5. getIdentifier returns 0 when no such drawable
			// exists.
			int levelResId = audience.getAnchorLevel() > -1 ? context.getResources().getIdentifier("anchor"+audience.getAnchorLevel(), "drawable", context.getPackageName())
																: context.getResources().getIdentifier("wealth"+audience.getWealthLevel(), "drawable", context.getPackageName());
     		anchorHolder.level.setImageResource(levelResId);
    		// mobileSVipType 1 switches the nick to the SVIP colour; the else branch resets it
    		// because recycled views keep the previous colour.
    		if (audience.getMobileSVipType() == 1) {
                anchorHolder.nick.setTextColor(context.getResources().getColor(R.color.live_svip_nick_color));
            } else {
                anchorHolder.nick.setTextColor(context.getResources().getColor(R.color.live_audience_nick_color));
            }
    		// A new listener is attached on each bind, replacing any left over from a recycled
    		// row.
    		anchorHolder.orderSongButton.setOnClickListener(new AnchorOrderClickListener(this));
    		
    		if (anchorProvider != null) {
    			anchor = anchorProvider.getLiveAnchor();
    		}
    		// With no provider or no current anchor, the stat views keep whatever text they held
    		// from the layout or an earlier bind.
    		if (anchor != null) {
    			int expereince = anchor.getUpAnchorLevelScore();
    			anchorHolder.experience.setText(String.valueOf(expereince));
    			anchorHolder.upgradeBar.setPercent(anchor.getCurAnchorScorePercent());
    			anchorHolder.followedCount.setText(String.valueOf(anchor.getFollowedCount()));

    			// The location string is resolved from the province and city ids only once per
    			// holder, since the null check skips later binds.
    			if (anchorHolder.location == null ) {
    				int provinceId = anchor.getProvinceId();
    				int cityId = anchor.getCityId();
    				anchorHolder.location = LocationDb.provinceNameById(context, provinceId) + " " + LocationDb.cityNameById(context, cityId); 
    			}
    			anchorHolder.charisma.setText(String.valueOf(anchor.getAnchorFansScore()));
    		}
    		break;
        case 5:
        case 4:
        case 3: {
            itemHolder.nick.setText(audience.getNick());
            levelResId = audience.getAnchorLevel() > -1 ? context.getResources().getIdentifier("anchor"+audience.getAnchorLevel(), "drawable", context.getPackageName())
																: context.getResources().getIdentifier("wealth"+audience.getWealthLevel(), "drawable", context.getPackageName());
            itemHolder.level.setImageResource(levelResId);
            // The last row of the whole list hides its divider; INVISIBLE keeps its space, so the
            // row height stays the same.
            if (position == audiences.size() - 1) {
                itemHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
            if (audience.getMobileSVipType() == 1) {
                itemHolder.nick.setTextColor(context.getResources().getColor(R.color.live_svip_nick_color));
            } else {
                itemHolder.nick.setTextColor(context.getResources().getColor(R.color.live_audience_nick_color));
            }
            break;
        }
        case 2 :
            // Shows the row's position in the full flattened list, so rows before the family-mic
            // section are counted too.
            familyHolder.index.setText(String.valueOf(position));
            familyHolder.nick.setText(audience.getNick());
            // The marker shows only when a current user id is set and equals this row's userId;
            // GONE otherwise, so recycled rows lose it.
            if (currentUserId != null && audience.getUserId().equals(currentUserId)) {
                familyHolder.current.setVisibility(View.VISIBLE);
            } else {
                familyHolder.current.setVisibility(View.GONE);
            }
            break;
    	}

        return convertView;
    }
}
