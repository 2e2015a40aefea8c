/*
 * Supplies a ViewPager with one MainAnchorFragment per anchor category, keeping two parallel
 * lists, titles and typeIds, that share indexes. The categories come either from a fixed local set
 * of four, built by the two-argument constructor, or from a server list passed to the
 * three-argument constructor or to setTypes. AppConfig.useLocalTypes decides which path fills the
 * lists; each constructor does its work only when the flag matches its path. Fragments are created
 * lazily in getItem and cached in an array sized to the title count. The update, pause and resume
 * helpers reach fragments only through getItem.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.fragment.MainAnchorFragment;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorTypePagerAdapter extends FragmentPagerAdapter
{
  private final Context context;
  private ArrayList<String> titles = new ArrayList<>();

  /**
   * Kept parallel to titles: the id at index i is put into the arguments of the fragment for page
   * i.
   */
  public ArrayList<String> typeIds = new ArrayList<>();
  /**
   * Cache of created fragments with one slot per title. Slots stay null until getItem fills them,
   * and setTypes replaces the whole array.
   */
  private MainAnchorFragment[] fragments;

  public AnchorTypePagerAdapter(FragmentManager fm, Context cxt)
  {
    super(fm);
    this.context = cxt;
    // Local mode gives four fixed pages, with titles from string resources and ids as the matching
    // fixed keys in the same order.
    if (AppConfig.useLocalTypes) {
      this.titles = new ArrayList<>();
      this.titles.add(this.context.getResources().getString(R.string.selected));
      this.titles.add(this.context.getResources().getString(R.string.actor));
      this.titles.add(this.context.getResources().getString(R.string.risingstar));
      this.titles.add(this.context.getResources().getString(R.string.mainland));
      this.typeIds = new ArrayList<>(this.titles.size());
      this.typeIds.add("selected");
      this.typeIds.add("actor");
      this.typeIds.add("risingstar");
      this.typeIds.add("mainland");
      this.fragments = new MainAnchorFragment[this.titles.size()];
    }
  }

  public AnchorTypePagerAdapter(FragmentManager fm, Context cxt, List<AnchorTypeItem> types)
  {
    super(fm);
    this.context = cxt;
    // Null entries are skipped in both lists together, so a list of 5 with 1 null gives 4 pages
    // whose titles and ids still line up.
    if (!AppConfig.useLocalTypes) {
      if (types != null) {
        for (int i = 0; i < types.size(); i++) {
          if (types.get(i) != null) {
            this.titles.add(types.get(i).getName());
            this.typeIds.add(types.get(i).getTypeId());
          }
        }
      }
      // Sized after filtering, so the array length equals getCount.
      this.fragments = new MainAnchorFragment[this.titles.size()];
    }
  }

  @Override
  public Fragment getItem(int position)
  {
    // Each position is built only once, with arguments anchorType and position. Later calls return
    // the cached fragment.
    if (this.fragments[position] == null) {
      this.fragments[position] = new MainAnchorFragment();
      Bundle args = new Bundle();
      args.putString("anchorType", this.typeIds.get(position));
      args.putInt("position", position);
      this.fragments[position].setArguments(args);
    }
    return this.fragments[position];
  }

  /**
   * Goes through getItem, so a page not yet created is built first and then asked to reload the
   * given page number.
   */
  public void updateFragment(int pagerPosition, int page)
  {
    MainAnchorFragment fragment = (MainAnchorFragment)getItem(pagerPosition);
    fragment.reload(page);
  }

  public void setTypes(List<AnchorTypeItem> types) {
    if (!AppConfig.useLocalTypes) {
      // Both lists are cleared and refilled together, and the fragment cache is replaced, dropping
      // the fragments created before. In local mode the call does nothing.
      this.titles.clear();
      this.typeIds.clear();
      if (types != null) {
        for (int i = 0; i < types.size(); i++) {
          if (types.get(i) != null) {
            this.titles.add(types.get(i).getName());
            this.typeIds.add(types.get(i).getTypeId());
          }
        }
      }
      this.fragments = new MainAnchorFragment[this.titles.size()];
    }
  }

  @Override
  public int getCount()
  {
    return this.titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    // The modulo wraps positions past the end: with 4 titles, position 5 gives the title at index
    // 1.
    return this.titles.get(position % this.titles.size());
  }

  /**
   * Empties both lists and nulls each cached slot but keeps the array length, so getCount becomes
   * zero while the array keeps its old size.
   */
  public void clearTypes() {
    this.titles.clear();
    this.typeIds.clear();
    for (int i = 0; i < this.fragments.length; i++)
      this.fragments[i] = null;
  }

  /**
   * Fetches this page's fragment through getItem, creating it if needed, and calls its loadMore.
   */
  public void pauseFragment(int pagerPosition)
  {
    MainAnchorFragment fragment = (MainAnchorFragment)getItem(pagerPosition);

    fragment.loadMore();
  }

  /**
   * Same lookup as pauseFragment, then calls notifyGridHeight on the fragment.
   */
  public void resumeFragment(int pagerPosition)
  {
    MainAnchorFragment fragment = (MainAnchorFragment)getItem(pagerPosition);

    fragment.notifyGridHeight();
  }
}
