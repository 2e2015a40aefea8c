/*
 * Hosts a ranking screen that swaps among lazily created fragments in one container, picking
 * between two sets of fragment classes by the region string "china" or "taiwan". onCreate takes
 * the starting region from AppConfig.isTaiwan and opens the star tab; after that, onClick drives
 * every change, routing menu taps to the show*Fragment helpers or to the inline popularity branch.
 * Each helper hides every fragment created so far, then either adds a new fragment under a tag or
 * shows the cached one, and finally records the tab key in currentTab and updates the selector
 * label. A region change re-runs the helper for the current tab; the popularity tab keeps one
 * fragment for both regions and is told the region through setRegion.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.fragment.CardRankFragment;
import com.netease.vshow.android.fragment.GiftRankFragment;
import com.netease.vshow.android.fragment.PopularRankFragment;
import com.netease.vshow.android.fragment.RankCardFragment;
import com.netease.vshow.android.fragment.RichRankFragment;
import com.netease.vshow.android.fragment.StarRankFragment;
import com.netease.vshow.android.fragment.TaiwanGiftRankFragment;
import com.netease.vshow.android.fragment.TaiwanRankFragment;
import com.netease.vshow.android.fragment.TaiwanRichRankFragment;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.yese.R;

/**
 * One activity manages both the tab popup menu and the region popup menu, sharing a single overlay
 * view between them.
 */
public class RankActivity extends BaseFragmentActivity{

    private Button selectButton;
    private LinearLayout popupMenuContainer;
    private Button regionSelectButton;
    private LinearLayout regionMenuContainer;
    /**
     * Holds one of "star", "popularity", "wealth", "gift" or "card". It is null only until
     * onCreate calls showStarFragment, and onClick calls equals on it directly, so it must be set
     * before any menu click arrives.
     */
    private String currentTab = null;
    /**
     * Only ever assigned "china" or "taiwan" in this class; the helpers show a fragment for just
     * these two values and otherwise only change the label and tab key.
     */
    private String region = null;
    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first shown in its region; hideAllFragments
     * relies on these nulls to skip fragments never added.
     */
    private StarRankFragment starFragment;
    private PopularRankFragment popularityFragment;
    private RichRankFragment richFragment;
    private GiftRankFragment giftFragment;
    private RankCardFragment cardFragment;
    private TaiwanRankFragment starTaiwanFragment;
    private TaiwanRichRankFragment richTaiwanFragment;
    private TaiwanGiftRankFragment giftTaiwanFragment;
    private CardRankFragment cardTaiwanFragment;
    /**
     * Overlay behind the popup menus; it is made visible and clickable while a menu is open so a
     * tap outside the menu closes it.
     */
    private View contentBackground;
    private ImageView localImage;

    /**
     * Hides every fragment in one committed transaction, then in a second transaction adds a new
     * StarRankFragment (china) or TaiwanRankFragment (taiwan) on first use, or shows the cached
     * instance on later calls. Both transactions go to the same manager in that order, so the hide
     * is applied before the add or show.
     */
    private void showStarFragment() {
        if ("china".equals(region)) {
            if (starFragment == null) {
                hideAllFragments();
                starFragment = new StarRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, starFragment,
                        "mStarFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(starFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (starTaiwanFragment == null) {
                hideAllFragments();
                starTaiwanFragment = new TaiwanRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, starTaiwanFragment,
                        "mStarTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(starTaiwanFragment).commit();
            }
        }
        // The label and tab key are updated outside the region branches, so they change even when
        // no fragment was shown.
        selectButton.setText(getString(R.string.rank_star));
        currentTab = "star";
    }

    /**
     * Same hide-then-add-or-show pattern as showStarFragment, using RichRankFragment for china and
     * TaiwanRichRankFragment for taiwan, and the tab key "wealth".
     */
    private void showRichFragment() {
        if ("china".equals(region)) {
            if (richFragment == null) {
                hideAllFragments();
                richFragment = new RichRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, richFragment,
                        "mRichFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(richFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (richTaiwanFragment == null) {
                hideAllFragments();
                richTaiwanFragment = new TaiwanRichRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, richTaiwanFragment,
                        "mRichTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(richTaiwanFragment).commit();
            }
        }
        selectButton.setText(getString(R.string.rank_wealth));
        currentTab = "wealth";
    }

    /**
     * Same pattern for the gift tab: GiftRankFragment for china, TaiwanGiftRankFragment for
     * taiwan.
     */
    private void showGiftFragment() {
        if ("china".equals(region)) {
            if (giftFragment == null) {
                hideAllFragments();
                giftFragment = new GiftRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, giftFragment,
                        "mGiftFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(giftFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (giftTaiwanFragment == null) {
                hideAllFragments();
                giftTaiwanFragment = new TaiwanGiftRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, giftTaiwanFragment,
                        "mGiftTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(giftTaiwanFragment).commit();
            }
        }
        selectButton.setText(getString(R.string.rank_gift));
        currentTab = "gift";
    }

    /**
     * Same pattern for the card tab; note the class names cross over: china uses RankCardFragment
     * and taiwan uses CardRankFragment.
     */
    private void showCardFragment() {
        if ("china".equals(region)) {
            if (cardFragment == null) {
                hideAllFragments();
                cardFragment = new RankCardFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, cardFragment,
                        "mCardFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(cardFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (cardTaiwanFragment == null) {
                hideAllFragments();
                cardTaiwanFragment = new CardRankFragment();
                fragmentManager.beginTransaction().add(R.id.rank_content_fragment, cardTaiwanFragment,
                        "mCardTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(cardTaiwanFragment).commit();
            }
        }
        selectButton.setText(getString(R.string.rank_card));
        currentTab = "card";
    }

    /**
     * Batches a hide for every non-null fragment, including the popularity one, into a single
     * commit. Fragments of the other region stay added but hidden, so switching back shows the
     * existing instance instead of creating a new one.
     */
    private void hideAllFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (starFragment != null) {
            transaction.hide(starFragment);
        }
        if (popularityFragment != null) {
            transaction.hide(popularityFragment);
        }
        if (richFragment != null) {
            transaction.hide(richFragment);
        }
        if (giftFragment != null) {
            transaction.hide(giftFragment);
        }
        if (cardFragment != null) {
            transaction.hide(cardFragment);
        }
        if (starTaiwanFragment != null) {
            transaction.hide(starTaiwanFragment);
        }
        if (richTaiwanFragment != null) {
            transaction.hide(richTaiwanFragment);
        }
        if (giftTaiwanFragment != null) {
            transaction.hide(giftTaiwanFragment);
        }
        if (cardTaiwanFragment != null) {
            transaction.hide(cardTaiwanFragment);
        }
        transaction.commit();
    }

    /**
     * Returns the active tab key, for example "wealth" after the wealth menu item was chosen.
     */
    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Single click handler that dispatches on the clicked view's id to menu choices, popup
     * toggles, region choices and the home button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rank_star_menu:
            DATracker.getInstance().trackEvent("rank_star", "排行", "选择明星排行榜");
            // Re-choosing the active tab skips the fragment swap, but the menu is still closed
            // below.
            if (!currentTab.equals("star")) {
                showStarFragment();
            }
            // After any tab choice the popup is hidden and the overlay stops taking clicks,
            // whether or not the tab changed.
            popupMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        case R.id.rank_popularity_menu:
            DATracker.getInstance().trackEvent("rank_popularity", "排行", "选择人气排行榜");
            if (!currentTab.equals("popularity")) {
                // The popularity tab is handled inline because one PopularRankFragment serves both
                // regions instead of a regional pair.
                if (popularityFragment == null) {
                    hideAllFragments();
                    popularityFragment = new PopularRankFragment();
                    fragmentManager.beginTransaction().add(R.id.rank_content_fragment,
                            popularityFragment, "mPopularityFragment").commit();
                } else {
                    hideAllFragments();
                    fragmentManager.beginTransaction().show(popularityFragment).commit();
                }
                // The region is pushed on every switch to this tab, so a region change made while
                // another tab was active still reaches this fragment.
                popularityFragment.setRegion(region);
                selectButton.setText(getString(R.string.rank_popularity));
                currentTab = "popularity";
            }
            popupMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        case R.id.rank_wealth_menu:
            DATracker.getInstance().trackEvent("rank_rich", "排行", "选择富豪排行榜");
            if (!currentTab.equals("wealth")) {
                showRichFragment();
            }
            popupMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        case R.id.rank_gift_menu:
            DATracker.getInstance().trackEvent("rank_gift", "排行", "选择礼物排行榜 ");
            if (!currentTab.equals("gift")) {
                showGiftFragment();
            }
            popupMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        case R.id.rank_card_menu:
            DATracker.getInstance().trackEvent("rank_card", "排行", "选择打卡排行榜");
            if (!currentTab.equals("card")) {
                showCardFragment();
            }
            popupMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        // Toggles the tab popup together with the overlay; isShown reports whether the container
        // is currently visible on screen.
        case R.id.rank_select_button:
            if (popupMenuContainer.isShown()) {
                popupMenuContainer.setVisibility(View.GONE);
                contentBackground.setVisibility(View.GONE);
                contentBackground.setClickable(false);
            } else {
                popupMenuContainer.setVisibility(View.VISIBLE);
                contentBackground.setVisibility(View.VISIBLE);
                contentBackground.setClickable(true);
            }
            break;
        case R.id.rank_home_button:
            finish();
            break;
        // A tap on the overlay closes whichever popup is open, tab menu or region menu, and hides
        // the overlay again.
        case R.id.rank_content_background:
            if (popupMenuContainer.isShown()) {
                popupMenuContainer.setVisibility(View.GONE);
                contentBackground.setVisibility(View.GONE);
                contentBackground.setClickable(false);
            }
            if (regionMenuContainer.isShown()) {
                regionMenuContainer.setVisibility(View.GONE);
                contentBackground.setVisibility(View.GONE);
                contentBackground.setClickable(false);
            }
            break;
        // Toggles the region popup together with the overlay, mirroring the tab selector branch
        // above.
        case R.id.rank_region_select_button:
            if (regionMenuContainer.isShown()) {
                regionMenuContainer.setVisibility(View.GONE);
                contentBackground.setVisibility(View.GONE);
                contentBackground.setClickable(false);
            } else {
                regionMenuContainer.setVisibility(View.VISIBLE);
                contentBackground.setVisibility(View.VISIBLE);
                contentBackground.setClickable(true);
            }
            break;
        case R.id.rank_region_china:
            // Acts only on a real change. The region is assigned before the helper runs because
            // each helper branches on it; for example, on the wealth tab in taiwan, choosing china
            // sets region to "china" and showRichFragment then hides TaiwanRichRankFragment and
            // adds or shows RichRankFragment.
            if (!"china".equals(region)) {
                region = "china";
                regionSelectButton.setText(R.string.rank_region_china);
                if ("star".equals(currentTab)) { // 明星
                    showStarFragment();
                }
                // The popularity fragment is not replaced on a region change, only told the new
                // region; the null check covers the case where it was never created.
                if ("popularity".equals(currentTab) && popularityFragment != null) { // 人气
                    popularityFragment.setRegion(region);
                }
                if ("wealth".equals(currentTab)) { // 富豪
                    showRichFragment();
                }
                if ("gift".equals(currentTab)) { // 礼物
                    showGiftFragment();
                }
                if ("card".equals(currentTab)) {
                    showCardFragment();
                }
            }
            // The region menu closes even when the chosen region was already active.
            regionMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        case R.id.rank_region_taiwan:
            if (!"taiwan".equals(region)) {
                region = "taiwan";
                regionSelectButton.setText(R.string.rank_region_taiwan);
                if ("star".equals(currentTab)) { // 明星
                    showStarFragment();
                }
                if ("popularity".equals(currentTab) && popularityFragment != null) { // 人气
                    popularityFragment.setRegion(region);
                }
                if ("wealth".equals(currentTab)) { // 富豪
                    showRichFragment();
                }
                if ("gift".equals(currentTab)) { // 礼物
                    showGiftFragment();
                }
                if ("card".equals(currentTab)) {
                    showCardFragment();
                }
            }
            regionMenuContainer.setVisibility(View.GONE);
            contentBackground.setClickable(false);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since
        // Android requires window features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.applyWindowStyle(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        contentBackground = findViewById(R.id.rank_content_background);
        fragmentManager = getSupportFragmentManager();
        selectButton = (Button) findViewById(R.id.rank_select_button);
        regionSelectButton = (Button) findViewById(R.id.rank_region_select_button);
        popupMenuContainer = (LinearLayout) findViewById(R.id.rank_popup_menu_container);
        regionMenuContainer = (LinearLayout) findViewById(R.id.rank_region_menu_container);
        localImage = (ImageView) findViewById(R.id.rank_local);
        // Outside the Taiwan build the region is fixed at "china" and the region selector is
        // hidden, so the taiwan fragments are never created there.
        if (!AppConfig.isTaiwan) {
            region = "china";
            regionSelectButton.setVisibility(View.GONE);
            localImage.setVisibility(View.GONE);
        } else {
            region = "taiwan";
            regionSelectButton.setVisibility(View.VISIBLE);
            localImage.setVisibility(View.VISIBLE);
        }
        // Showing the star tab here sets currentTab to a non-null value before onClick can compare
        // against it.
        showStarFragment();
    }
}
