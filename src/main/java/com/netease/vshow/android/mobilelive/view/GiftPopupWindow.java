/*
 * Builds the live-room gift picker. It is a bottom popup with a paged grid of gifts split into a
 * normal tab, whose first slot is a free flower, and an advanced tab, plus a count field with
 * preset counts, a balance line and send and recharge buttons. The constructor inflates and wires
 * the views; then populateData and applyGifts size the pages and install a GiftPagerAdapter, which
 * calls back into bindGridPage and fillGridItems for each page. Gift clicks update selectedTag,
 * which the send button uses, and the controller reports balance, gift list and free-flower
 * changes through the GiftUpdateListener callbacks.
 */
package com.netease.vshow.android.mobilelive.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.adapter.GiftCountAdapter;
import com.netease.vshow.android.mobilelive.adapter.GiftCountItem;
import com.netease.vshow.android.mobilelive.controller.BobiFormatter;
import com.netease.vshow.android.mobilelive.controller.GiftUpdateListener;
import com.netease.vshow.android.mobilelive.controller.PopupAnchorListener;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftPopupWindow extends PopupWindow implements View.OnClickListener, GiftUpdateListener, PopupAnchorListener {

    private static final String TAG = GiftPopupWindow.class.getName();
    final MLLiveActivity activity;
    final View contentView;
    final LayoutInflater inflater;
    /**
     * Set by applyGifts and read by the page listener and the adapter to split pager positions
     * between the normal and advanced tabs.
     */
    int normalPageCount;
    int advancedPageCount;
    private ViewPager pager;
    TextView normalGiftTab;
    TextView advancedGiftTab;
    MLIndicatorView indicator;
    /**
     * Created by the adapter the first time page 0 is inflated. bindGridPage recognises the
     * free-flower page by comparing against this field.
     */
    MLGiftGridLayout freeGiftGrid;
    /**
     * Null until that first inflation, which is why the free-gift callbacks check it before
     * updating.
     */
    MLProgressView freeGiftProgress;
    private TextView balanceText;

    EditText giftCountInput;
    ListView giftCountList;

    private ViewStub freeGiftGuideStub;

    /**
     * Holds the last non-null map passed to applyGifts; bindGridPage reads the "normal" and
     * "advanced" lists from it.
     */
    private Map<String, List<Gift>> giftsByType;
    private final BobiFormatter giftController;
    /**
     * The currently selected normal or advanced gift item, or null when none is selected. The free
     * flower never becomes selected.
     */
    private GiftItemTag selectedTag;

    final Handler handler = new Handler();
    /**
     * A pool of grid pages shared with GiftPagerAdapter. Destroyed pages other than page 0 are
     * reset and queued here, and new pages are taken from the pool before any inflation.
     */
    final LinkedList<MLGiftGridLayout> recycledGrids = new LinkedList<MLGiftGridLayout>();
    final int location[] = new int[2];
    final Runnable pendingAction = new PendingActionRunnable(this);
    /**
     * Kept in one final field so that removeLayoutListener detaches the same instance that
     * addLayoutListener registered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GiftLayoutListener(this);

	public GiftPopupWindow(MLLiveActivity activity, int animationView) {
        super(activity);
        this.activity = activity;
        this.giftController = activity.getGiftController();
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.ml_live_gift_layout, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setAnimationStyle(R.style.MLCommonPopupBottom);
        // Pan mode keeps the focused count field visible above the soft keyboard instead of
        // resizing the popup.
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Views must be bound before populateData, which writes the balance text and configures
        // the pager, tabs and indicator.
        initViews(animationView);
        populateData();
    }

    /**
     * init ui
     */
    private void initViews(int animationView) {
        View animationMLLiveVideo = contentView.findViewById(R.id.popup_window_video);
        pager = (ViewPager) contentView.findViewById(R.id.live_gift_pager);

        normalGiftTab = (TextView) contentView.findViewById(R.id.live_normal_gift);
        advancedGiftTab = (TextView) contentView.findViewById(R.id.live_advanced_gift);
        balanceText = (TextView) contentView.findViewById(R.id.live_overage);

        giftCountInput = (EditText) contentView.findViewById(R.id.live_gift_count);
        giftCountList = (ListView) contentView.findViewById(R.id.live_gift_count_list);
        indicator = (MLIndicatorView) contentView.findViewById(R.id.indicator);

        freeGiftGuideStub = (ViewStub) contentView.findViewById(R.id.live_free_gift_guide_layout);

        animationMLLiveVideo.setOnClickListener(this);
        normalGiftTab.setOnClickListener(this);
        advancedGiftTab.setOnClickListener(this);
        giftCountInput.setOnClickListener(this);

        contentView.findViewById(R.id.live_gift_count_quantifier).setOnClickListener(this);
        contentView.findViewById(R.id.live_gift_sent).setOnClickListener(this);
        contentView.findViewById(R.id.live_recharge).setOnClickListener(this);

        pager.setOnPageChangeListener(new GiftPageChangeListener(this));

        moveCursorToEnd();

        giftCountList.setOnItemClickListener(new GiftCountItemClickListener(this));

        giftCountInput.addTextChangedListener(new GiftCountTextWatcher(this));
        giftCountInput.setOnEditorActionListener(new GiftEditorActionListener(this));
    }

    /**
     * move pointer to the end position
     */
    final void moveCursorToEnd() {
        // Placing the selection after the last character lets typing append to the current count.
        int length = giftCountInput.getText().toString().length();
        giftCountInput.setSelection(length);
    }

    private void populateData() {
        final User user = activity.getRoomUser();
        if (user != null) {
            balanceText.setText(BobiFormatter.formatCurrency(user.getcCurrency()));
        } else {
            balanceText.setText(String.valueOf(0));
        }

        // If the controller has no gifts yet, applyGifts returns early, and the pager stays
        // without an adapter until onGiftsLoaded delivers them.
        applyGifts(giftController.getGifts());
        List<GiftCountItem> data = new ArrayList<GiftCountItem>(
                4);
        data.add(new GiftCountItem(1314, R.string.ml_live_gift_count_1314));
        data.add(new GiftCountItem(520, R.string.ml_live_gift_count_520));
        data.add(new GiftCountItem(10, R.string.ml_live_gift_count_10));
        data.add(new GiftCountItem(1, R.string.ml_live_gift_count_1));
        giftCountList.setAdapter(new GiftCountAdapter(activity, data));

    }

    @Override
    public void onActivityEvent(Activity activity) {
        if (giftCountList != null) {
            if (giftCountList.getVisibility() == View.VISIBLE) {
                giftCountList.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void toggleGiftCountList() {
        // The preset list toggles only when the count field has focus, while the keyboard is
        // requested in both cases.
        if (giftCountInput.isFocused()) {
            if (giftCountList.getVisibility() == View.VISIBLE) {
                giftCountList.setVisibility(View.GONE);
            } else {
                giftCountList.setVisibility(View.VISIBLE);
            }
        }
        DeviceUtils.showSoftInput2(activity, giftCountInput);
    }

    @Override
    public void onClick(View view) {
        // Gift grid items are recognised by type before the id switch, and any of them routes to
        // the selection logic.
        if (view instanceof MLGiftItemLayout) {
            dismissInput();
            onGiftItemClicked((MLGiftItemLayout) view);
            return;
        }

        switch (view.getId()) {
            case R.id.popup_window_video:
                dismissInput();
                dismiss();
                break;

            // Tab clicks leave the pager alone until gifts are loaded and an adapter exists. The
            // advanced tab jumps to the first advanced page, at position normalPageCount.
            case R.id.live_normal_gift:
                if (pager.getAdapter() != null) {
                    pager.setCurrentItem(0);
                }
                dismissInput();
                break;

            case R.id.live_advanced_gift:
                if (pager.getAdapter() != null) {
                    pager.setCurrentItem(normalPageCount);
                }
                dismissInput();
                break;

            case R.id.live_recharge:
                AnchorStatsTracker.onRechargeClick();
                // Recharge needs a logged-in user; otherwise the popup closes and the login prompt
                // is shown.
                if (LoginInfo.isLogin()) {
                    dismissInput();
                    activity.openRecharge();
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.live_gift_count:
                AnchorStatsTracker.onGiftCountClick();
                toggleGiftCountList();
                break;

            case R.id.live_gift_count_quantifier:
                moveCursorToEnd();
                AnchorStatsTracker.onGiftCountClick();
                toggleGiftCountList();
                break;

            case R.id.live_gift_sent:
                AnchorStatsTracker.onGiftSendClick();
                if (!LoginInfo.isLogin()) {
                    showLoginDialog();
                    return;
                }

                // A value of -1 marks an invalid count. Empty text, text that Long.valueOf rejects
                // (non-digits, or a value beyond the long range), and zero or negative values all
                // lead to the same toast below.
                long giftCount = -1;
                if (!TextUtils.isEmpty(giftCountInput.getText().toString())) {
                    try {
                        giftCount = Long.valueOf(giftCountInput.getText().toString());
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // Sending needs both a selected gift and a positive count. For example, a selected
                // gift with "520" passes, while "0" or "abc" is refused with a toast.
                if ((selectedTag == null || selectedTag.gift == null) || giftCount <= 0) {
                    Toast.makeText(activity, R.string.live_toast_please_choose_gift_or_num,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                sendGift(selectedTag.gift, giftCount);
                break;
        }
    }

    private void showLoginDialog(){
        dismissInput();
        dismiss();
        LoginPromptDialog loginWindowDialogFragment = new LoginPromptDialog();
        loginWindowDialogFragment.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
    }
    
    private void dismissInput() {
        // Resets the count input UI by hiding the preset list, closing the keyboard and dropping
        // focus from the field.
        giftCountList.setVisibility(View.INVISIBLE);
        DeviceUtils.hideSoftInput(activity, giftCountInput);
        giftCountInput.clearFocus();
    }

    private void applyGifts(Map<String, List<Gift>> giftMap) {
        if (giftMap == null) {
            return;
        }

        // The map is stored before the emptiness checks. A map without normal gifts therefore
        // still replaces the stored one, but it leaves the page counts and the adapter unchanged.
        giftsByType = giftMap;

        List<Gift> normals = giftMap.get("normal");
        List<Gift> advances = giftMap.get("advanced");

        if (normals == null || normals.isEmpty()) {
            return;
        }

        // plus 1 for free gift
        normalPageCount = (normals.size() + 1 + 6 - 1) / 6;
        // Both counts round up to whole six-slot pages. For example, 11 normal gifts plus the free
        // flower give (11 + 1 + 5) / 6 = 2 pages, and 7 advanced gifts give (7 + 5) / 6 = 2.
        advancedPageCount = 0;
        if (advances != null && !advances.isEmpty()) {
            advancedGiftTab.setVisibility(View.VISIBLE);
            advancedPageCount = (advances.size() + 6 - 1) / 6;
        } else {
            advancedGiftTab.setVisibility(View.INVISIBLE);
        }

        int pageCount = normalPageCount + advancedPageCount;
        // A new adapter is set on each successful call, because the page count is fixed per
        // adapter.
        pager.setAdapter(new GiftPagerAdapter(this, pageCount));

        // The indicator starts on the normal tab, and the page listener switches its count when
        // the pager crosses into the advanced pages.
        indicator.setItemCount(normalPageCount);
        indicator.setSelectedIndex(0);
    }

    /* pageIndex indicates the page index to be filled within the adapter. */
    void bindGridPage(MLGiftGridLayout grid, final int pageIndex) {
        // The free-flower slot is the first item of the free grid. Its tag gets a placeholder Gift
        // on the first bind, and after that only its free-flower count is refreshed, together with
        // the progress view's number.
        if (freeGiftGrid == grid) {
            int freeGiftCount = giftController.getFreeFlowerCount();

            MLGiftItemLayout giftItem = grid.getItems().get(0);
            GiftItemTag tag = (GiftItemTag) giftItem.getTag();

            giftItem.setOnClickListener(GiftPopupWindow.this);

            if (tag.gift == null) {
                Gift freeGift = new Gift();
                freeGift.setType(9999);
                freeGift.setFreeFlowerNum(freeGiftCount);
                freeGift.setFreeFlowerType(0);
                tag.gift = freeGift;

            } else {
                tag.gift.setFreeFlowerNum(freeGiftCount);
            }
            freeGiftProgress.setNumber(freeGiftCount);
        }

        // fill normal or advanced gift items
        if (pageIndex < normalPageCount) {

            List<Gift> normalGifts = giftsByType.get("normal");
            // The free grid skips its first slot, so its gifts start in slot 1.
            if (freeGiftGrid == grid) {
                fillGridItems(grid, pageIndex, pageIndex, normalGifts, 1, true);

            } else {
                fillGridItems(grid, pageIndex, pageIndex, normalGifts, 0, true);
            }

        } else {

            List<Gift> advancedGifts = giftsByType.get("advanced");
            // Advanced pages are numbered from zero within their own list. For example, pager
            // position 3 with 2 normal pages fills advanced page 1, which holds gifts 6 to 11.
            fillGridItems(grid, pageIndex, pageIndex - normalPageCount, advancedGifts, 0, false);
        }

    }

    /**
     * @param grid        the grid where to fill the items in
     * @param pageIndex   the pager position of the grid
     * @param itemIndex   the page index within the gift list
     * @param gifts       the gift data list
     * @param skipCount   the count of leading items to be skipped; the first item
     *                    of the free gift grid is the free gift.
     * @param isNormalTab indicates the data is from which list, normal gift or advanced
     *                    gift.
     */
    private void fillGridItems(MLGiftGridLayout grid, final int pageIndex, int itemIndex,
                               List<Gift> gifts, int skipCount, boolean isNormalTab) {
        // index counts only the slots after the skipped ones, so index + skipCount is the item's
        // slot in the grid.
        int skipedCount = 0;
        int index = 0;
        
        for (MLGiftItemLayout giftItem : grid.getItems()) {
            if (skipedCount < skipCount) {
                skipedCount++;
                continue;
            }

            // Normal pages are shifted by one because the free gift takes the
            // first slot of the first page; advanced pages are not shifted.
            int giftIndex = 0;
            if (isNormalTab) {
                // With six slots per page, the free grid on page 0 maps slot 1 to gift 0 (0*6 + 0
                // + 1 - 1) and fills gifts 0 to 4. On page 1 skipCount is 0, so slot 0 maps to 1*6
                // + 0 + 0 - 1, which is gift 5.
                giftIndex = itemIndex * 6 + index + skipCount - 1;

            } else {
                giftIndex = itemIndex * 6 + index;
            }
            GiftItemTag tag = (GiftItemTag) giftItem.getTag();
            // Slots past the end of the list are hidden, lose their click listener and have their
            // gift cleared, so they cannot be clicked or selected.
            if (giftIndex >= gifts.size()) {
                giftItem.setOnClickListener(null);
                giftItem.setVisibility(View.INVISIBLE);
                tag.gift = null;

            } else {
                Gift gift = gifts.get(giftIndex);
                giftItem.setVisibility(View.VISIBLE);
                giftItem.setName(gift.getName());
                giftItem.setConsume(gift.getPrice());

                if (gift.getImageUrl() != null && !TextUtils.isEmpty(gift.getImageUrl())) {
                    // Any pending load on a reused image view is cancelled first, so a request
                    // from the grid's previous page does not land on this item.
                    ImageLoader.getInstance().cancelDisplayTask(giftItem.getImage());
                    ImageLoader.getInstance().displayImage(gift.getImageUrl(), giftItem.getImage());
                }

                giftItem.setOnClickListener(GiftPopupWindow.this);
                tag.gift = gift;

            }

            // Restore selected state.
            if (selectedTag != null && selectedTag.page == pageIndex && selectedTag.slot == index + skipCount) {
                giftItem.setSelected(true);
            }
            index++;

        }

    }

    /**
     * The listener to be called when a gift item is clicked.
     */
    private void onGiftItemClicked(MLGiftItemLayout giftItem) {
        GiftItemTag tag = (GiftItemTag) giftItem.getTag();

        // The free flower is clicked.
        if (tag.page == 0 && tag.slot == 0) {
            AnchorStatsTracker.onFreeFlowerClick();
            sendFreeFlower();
            return;
        }

        // Clicking a gift first clears the previous highlight. Clicking the item that is already
        // selected only deselects it.
        if (selectedTag != null) {
            selectedTag.itemLayout.setSelected(false);

            // A selected gift item has been clicked, reset the selected state.
            if (selectedTag.page == tag.page && selectedTag.slot == tag.slot) {
                selectedTag = null;
                return;
            }
        }
        // The reported position counts six slots per page; for example, page 1, slot 2 gives 8.
        AnchorStatsTracker.onGiftSelected(tag.page * 6 + tag.slot, tag.gift.getName());
        // Normal or advanced gift is selected, save the selected state.
        giftItem.setSelected(true);
        selectedTag = tag;
    }

    private void sendFreeFlower() {
        // The free flower needs a logged-in user whose room user exists and has a type other than
        // 6; otherwise a not-allowed toast is shown. Nothing is sent while the free-flower count
        // is 0.
        if (!LoginInfo.isLogin()) {
            showLoginDialog();
            
        } else if (activity.getRoomUser() != null && activity.getRoomUser().getType() != 6) {
            if (giftController.getFreeFlowerCount() > 0) {
                giftController.sendFreeFlower();
                // The guide stub is inflated the first time a free flower is sent, and the
                // controller records that the guide was shown.
                if (!giftController.isFreeGiftGuideShown()) {
                    freeGiftGuideStub.setVisibility(View.VISIBLE);
                    giftController.setFreeGiftGuideShown();
                }
            }
            
        } else {
            Toast.makeText(activity, R.string.live_toast_not_allow, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendGift(Gift gift, long count) {
        dismissInput();
        final User user = activity.getRoomUser();
        // The balance must cover price times count; for example, price 10 and count 520 need at
        // least 5200. A missing room user is treated as not enough.
        if (user != null && user.getcCurrency() >= gift.getPrice() * count) {
            giftController.sendGift(gift, count);

        } else {
            Toast.makeText(activity, R.string.not_enough_bocoin, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBalanceChanged(String remain) {
        balanceText.setText(remain);
    }

    @Override
    public void onGiftsLoaded(Map<String, List<Gift>> gifts) {
        // A reload rebuilds the pages through applyGifts, which ignores a null map.
        applyGifts(gifts);
    }

    @Override
    public void onFreeGiftCountChanged(int number) {
        // Free-gift updates that arrive before page 0 is first built are dropped here;
        // bindGridPage reads the count from the controller when that page is bound.
        if (freeGiftProgress != null) {
            freeGiftProgress.setNumber(number);
        }
    }

    @Override
    public void onFreeGiftProgressChanged(int progress) {
        if (freeGiftProgress != null) {
            freeGiftProgress.setProgress(progress);
        }
    }

    public void addLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @SuppressLint("NewApi")
	public void removeLayoutListener() {
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

}
