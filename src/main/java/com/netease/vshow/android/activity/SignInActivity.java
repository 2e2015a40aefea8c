/*
 * A sign-in screen that shows the current month's calendar, the user's sign-in streak as a
 * progress bar, and the rewards for signing in. onCreate binds the views, builds the calendar
 * fragment and sets today and the month length, then registers a login receiver. onStart loads the
 * gift list. handleSignStatusResponse and handleSignResponse parse the server's JSON replies into
 * signedDates and continuousDays. They then call refreshCalendarDates, which recomputes
 * signedToday, before choosing which reward rows and dialogs to show. Tapping the sign button
 * first requests a sign token; requestSign then posts that token together with the login fields.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.SignDescriptionAdapter;
import com.netease.vshow.android.adapter.SignGiftAdapter;
import com.netease.vshow.android.dialog.BindPhoneDialogFragment;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.RewardsResultOneGiftDialog;
import com.netease.vshow.android.dialog.RewardsResultThreeGiftDialog;
import com.netease.vshow.android.dialog.RewardsResultTwoGiftDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.RequestHelper;
import com.netease.vshow.android.lib.caldroid.CaldroidFragment;
import com.netease.vshow.android.lib.caldroid.CaldroidListener;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.GiftLoader;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 签到窗口
 */
public class SignInActivity extends BaseFragmentActivity {
	private TextView dateText;
	private TextView signButtonDayText;
	private TextView continuousDayText;
	private SeekBar progressBar;
	private ImageButton moreButton;
	private LinearLayout signButtonLayout;
	private LinearLayout secondGiftLayout;
	private TextView secondGiftText;
	private ImageView secondGiftImage;
	private TextView firstGiftText;
	private LinearLayout thirdGiftLayout;
	private TextView thirdGiftText;

	private GridView giftGridView;
	private GridView giftDescriptionGridView;

	/**
	 * Midnight of the current day, set in initCalendar. Because it carries no time part, equals()
	 * matches it against dates parsed from "yyyy-MM-dd" strings in signedDates.
	 */
	private Date today;

	/**
	 * Every day from the 1st of the month up to yesterday that is not in signedDates.
	 * refreshCalendarDates rebuilds it and hands it to the calendar fragment.
	 */
	private final ArrayList<Date> unsignedDates = new ArrayList<Date>();
	/**
	 * Midnight dates taken from the server's last_sign_time values. Entries are only ever added,
	 * never removed.
	 */
	private final ArrayList<Date> signedDates = new ArrayList<Date>();

	private CaldroidFragment calendarFragment;
	/**
	 * Recomputed only in refreshCalendarDates. It decides whether the sign button sends a request
	 * and which reward rows are shown.
	 */
	private boolean signedToday = false;
	private int continuousDays = 0;
	/**
	 * Number of days in the current month, set in initCalendar. It is both the upper bound of the
	 * last progress segment and the count given to the final gift.
	 */
	private int maxDayOfMonth = 0;
	private Activity activity;

	private final BroadcastReceiver loginReceiver = new LoginSucceededReceiver(
			this);
	private final ApiCallback getSignCallback = new SignInLogListener(this);
	private final ApiCallback signCallback = new SignInResultListener(this);

	/**
	 * Subtracts (day − minimum day, which is 1) from the date, so the 17th moves back 16 days to
	 * the 1st. Formatting and then reparsing as "yyyy-MM-dd" drops the time of day, so the result
	 * compares equal to the parsed sign dates.
	 */
	private Date getFirstDayOfMonth(final Date date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE,
				-(calendar.get(Calendar.DATE) - calendar.getMinimum(Calendar.DATE)));
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");

		return dateFormat.parse(dateFormat.format(calendar.getTime()));
	}

	/**
	 * Moves one day forward and strips the time in the same format/parse round trip, so
	 * refreshCalendarDates can step day by day with dates that equals() matches.
	 */
	private Date getTomorrow(final Date date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");

		return dateFormat.parse(dateFormat.format(calendar.getTime()));
	}

	/**
	 * Moves one day back and strips the time. It gives the last day that can appear in
	 * unsignedDates.
	 */
	private Date getYesterday(final Date date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");

		return dateFormat.parse(dateFormat.format(calendar.getTime()));
	}

	/**
	 * Colours the text from index 5 to the end in the sign-in red, leaving the first five
	 * characters in the default colour. The text must be at least five characters long. With
	 * SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the end also takes the colour.
	 */
	private SpannableStringBuilder buildHighlightText(final String text) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources()
				.getColor(R.color.sign_in_red));
		spannable.setSpan(span, 5, text.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		return spannable;
	}

	/**
	 * Maps a streak length onto a 0–1000 scale split into four segments that end at 290, 500, 710
	 * and 1000. Integer division truncates, so 5 days gives 290 + 2·210/4 = 395 and 10 days gives
	 * 500 + 3·210/8 = 578. With 20 days in a 30-day month it gives 710 + 5·290/15 = 806. A count
	 * above maxDayOfMonth matches no branch and leaves progress at 0.
	 */
	private void updateProgress(final int days) {
		int progress = 0;

		if (days <= 3) {
			// 第一个礼物: 290 ( 1天~3天 )
			progress = days * 290 / 3;
		} else if (days <= 7) {
			// 第二个礼物: 500 ( 4天~7天 )
			progress = 290 + (days - 3) * 210 / 4;
		} else if (days <= 15) {
			// 第三个礼物: 710 ( 8天~15天 )
			progress = 500 + (days - 7) * 210 / 8;
		} else if (days <= maxDayOfMonth) {
			// 第四个礼物: 1000 ( 16天~月底 )
			progress = 710 + (days - 15) * 290 / (maxDayOfMonth - 15);
		}

		progressBar.setProgress(progress);
	}

	/**
	 * Writes the formatted streak label with its highlighted tail and moves the progress bar to
	 * match.
	 */
	private void showContinuousDays(final int days) {
		continuousDayText.setText(buildHighlightText(String.format(
				getString(R.string.sign_in_countiuous_day), days)));
		updateProgress(days);
	}

	/**
	 * Returns the first gift whose count minus offset equals the current streak. Offset 1 finds
	 * the gift reached by signing tomorrow, so a streak of 6 matches a gift with count 7. Offset 0
	 * finds the gift reached today. It returns null when nothing matches or when the streak is 0
	 * or 1.
	 */
	private SignGift findGiftByDay(final int offset) {
		SignGift foundGift = null;

		for (SignGift gift : gifts) {
			if (continuousDays > 1 && continuousDays == gift.getCount() - offset) {
				foundGift = gift;
				break;
			}
		}

		return foundGift;
	}

	/**
	 * Loads the gift list from the Traditional Chinese XML when AppConfig.isZhTw is set, and from
	 * the default file otherwise. It then rebinds both grid adapters. It runs on every onStart.
	 */
	private void loadGifts() {
		gifts = GiftLoader.load(
				AppConfig.isZhTw ? "gifts_zh_rtw.xml"
						: "gifts.xml", this);

		if (gifts != null && gifts.size() > 0) {
			// Sets the last gift's count to the real month length, so the final reward falls on
			// the last day of the month. maxDayOfMonth is already set here because initCalendar
			// runs in onCreate, before onStart.
			if (maxDayOfMonth > 0) {
				SignGift gift = gifts.get(gifts.size() - 1);
				gift.setCount(maxDayOfMonth);
			}

			giftDescriptionGridView.setAdapter(new SignDescriptionAdapter(
					gifts, this));
			giftGridView.setAdapter(new SignGiftAdapter(gifts, this));
		}
	}

	/**
	 * Panel for a user who has signed today and has a bonus count. The button looks disabled and
	 * reads "tomorrow", the next-day gift row appears when findGiftByDay(1) finds one, and the
	 * third row shows the bonus count. All of these are drawn in red.
	 */
	private void showSignedState(final int recordBoQuanNum) {
		signButtonLayout
				.setBackgroundResource(R.drawable.sign_disable_background);
		signButtonDayText.setText(R.string.sign_in_tomorrow);
		signButtonDayText.setTextColor(getResources().getColor(
				R.color.sign_in_red));
		firstGiftText.setTextColor(getResources().getColor(
				R.color.sign_in_red));

		SignGift secondGift = findGiftByDay(1);

		if (secondGift != null) {
			secondGiftLayout.setVisibility(View.VISIBLE);
			secondGiftText.setText(secondGift.getName());
			secondGiftText.setTextColor(getResources().getColor(
					R.color.sign_in_red));
			ImageLoader.getInstance().displayImage(
					secondGift.getThumb(this), secondGiftImage);
		} else {
			secondGiftLayout.setVisibility(View.GONE);
		}

		thirdGiftLayout.setVisibility(View.VISIBLE);
		thirdGiftText.setTextColor(getResources()
				.getColor(R.color.sign_in_red));
		thirdGiftText.setText(getResources().getString(R.string.bojuan) + "x"
				+ recordBoQuanNum);
	}

	/**
	 * Same disabled-button panel as showSignedState, except that the third row with the bonus
	 * count is hidden.
	 */
	private void showSignedTomorrowState() {
		signButtonLayout
				.setBackgroundResource(R.drawable.sign_disable_background);
		signButtonDayText.setText(R.string.sign_in_tomorrow);
		signButtonDayText.setTextColor(getResources().getColor(
				R.color.sign_in_red));
		firstGiftText.setTextColor(getResources().getColor(
				R.color.sign_in_red));

		SignGift secondGift = findGiftByDay(1);

		if (secondGift != null) {
			secondGiftLayout.setVisibility(View.VISIBLE);
			secondGiftText.setText(secondGift.getName());
			secondGiftText.setTextColor(getResources().getColor(
					R.color.sign_in_red));
			ImageLoader.getInstance().displayImage(
					secondGift.getThumb(this), secondGiftImage);
		} else {
			secondGiftLayout.setVisibility(View.GONE);
		}

		thirdGiftLayout.setVisibility(View.GONE);
	}

	/**
	 * If the user has already signed today, this shows the signed panel. Otherwise it previews
	 * tomorrow's gift in the default colours and hides the third row.
	 */
	private void updateUnsignedState() {
		if (signedToday) {
			showSignedTomorrowState();
		} else {
			SignGift secondGift = findGiftByDay(1);

			if (secondGift != null) {
				secondGiftLayout.setVisibility(View.VISIBLE);
				secondGiftText.setText(secondGift.getName());

				String thumb = secondGift.getThumb();
				if (thumb.startsWith("http://") || thumb.startsWith("https://")) {
					ImageLoader.getInstance().displayImage(thumb,
							secondGiftImage);
				} else {
					int imageResId = getResources().getIdentifier(thumb,
							"drawable", getPackageName());
					secondGiftImage.setImageResource(imageResId);
				}
			} else {
				secondGiftLayout.setVisibility(View.GONE);
			}

			thirdGiftLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shown after a successful sign when the user qualifies for the bonus count. With a milestone
	 * gift it shows a three-item dialog: a fixed 10 of the currency, the gift, then the bonus
	 * count. Without a gift it shows a two-item dialog with the fixed 10 and the bonus count. The
	 * activity check keeps a fragment from being shown on an activity that is finishing.
	 */
	private void showRewardWithCountDialog(final SignGift gift,
			final int recordBoQuanNum) {
		if (activity != null && !activity.isFinishing()) {
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.sign_sign_reward));
			bundle.putString(
					"description",
					getResources()
							.getString(R.string.sign_can_take_reward));

			if (gift != null) {
				RewardsResultThreeGiftDialog dialogFragment = new RewardsResultThreeGiftDialog();

				bundle.putString("giftName1", "10"
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage1", "icon_boquan_big");
				bundle.putString("giftName2", gift.getShow());
				bundle.putString("giftImage2", gift.getImage());
				bundle.putString("giftName3", recordBoQuanNum
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage3", "icon_boquan_big");

				dialogFragment.setArguments(bundle);
				dialogFragment.show(getSupportFragmentManager(),
						"rewardsResultDialogFragment3");
			} else {
				RewardsResultTwoGiftDialog dialogFragment = new RewardsResultTwoGiftDialog();

				bundle.putString("giftName1", "10"
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage1", "icon_boquan_big");
				bundle.putString("giftName2", recordBoQuanNum
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage2", "icon_boquan_big");

				dialogFragment.setArguments(bundle);
				dialogFragment.show(getSupportFragmentManager(),
						"rewardsResultDialogFrament2");
			}
		}
	}

	/**
	 * Reward dialog for a sign without a bonus count. It shows the fixed 10 of the currency plus
	 * the milestone gift when there is one, and the fixed 10 alone otherwise. It uses the same
	 * isFinishing guard as showRewardWithCountDialog.
	 */
	private void showRewardDialog(final SignGift gift) {
		if (activity != null && !activity.isFinishing()) {
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.sign_sign_reward));
			bundle.putString(
					"description",
					getResources()
							.getString(R.string.sign_can_take_reward));

			if (gift != null) {
				RewardsResultTwoGiftDialog dialogFragment = new RewardsResultTwoGiftDialog();

				bundle.putString("giftName1", "10"
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage1", "icon_boquan_big");
				bundle.putString("giftName2", gift.getShow());
				bundle.putString("giftImage2", gift.getImage());

				dialogFragment.setArguments(bundle);
				dialogFragment.show(getSupportFragmentManager(),
						"rewardsResultDialogFragment2");
			} else {
				RewardsResultOneGiftDialog dialogFragment = new RewardsResultOneGiftDialog();

				bundle.putString("giftName", "10"
						+ getResources().getString(R.string.bojuan));
				bundle.putString("giftImage", "icon_boquan_big");

				dialogFragment.setArguments(bundle);
				dialogFragment.show(getSupportFragmentManager(),
						"rewardsResultDialogFrament1");
			}
		}
	}

	/**
	 * Counterpart of updateUnsignedState for users with a bonus count. When the user has signed
	 * today it shows the red signed panel. Otherwise it previews tomorrow's gift and keeps the
	 * third row visible with the bonus count, without recolouring it.
	 */
	private void showSecondGiftReward(final int recordBoQuanNum) {
		if (signedToday) {
			showSignedState(recordBoQuanNum);
		} else {
			SignGift secondGift = findGiftByDay(1);

			if (secondGift != null) {
				secondGiftLayout.setVisibility(View.VISIBLE);
				secondGiftText.setText(secondGift.getName());

				String thumb = secondGift.getThumb();
				if (thumb.startsWith("http://") || thumb.startsWith("https://")) {
					ImageLoader.getInstance().displayImage(thumb,
							secondGiftImage);
				} else {
					int imageResId = getResources().getIdentifier(thumb,
							"drawable", getPackageName());
					secondGiftImage.setImageResource(imageResId);
				}
			} else {
				secondGiftLayout.setVisibility(View.GONE);
			}

			thirdGiftLayout.setVisibility(View.VISIBLE);
			thirdGiftText.setText(getResources().getString(R.string.bojuan)
					+ "x" + recordBoQuanNum);
		}
	}

	/**
	 * Parses the reply to the sign-status request. On respCode 200 with a non-empty body it can
	 * update the streak, appends each record's date to signedDates, refreshes the calendar, and
	 * picks a panel. A user with wealthLevel 3 or more and a positive bonus count gets the bonus
	 * variant. respCode 400 shows the server's errortext as a toast, and other codes are ignored.
	 * Any JSON or date error is only printed. Dates added before the failure stay in signedDates,
	 * but the calendar is not refreshed.
	 */
	protected void handleSignStatusResponse(final String result) {
		try {
			JSONObject resultObj = new JSONObject(result);
			int respCode = resultObj.getInt("respCode");

			switch (respCode) {
			case 200:
				if (resultObj.has("body")
						&& !resultObj.isNull("body")
						&& !TextUtils.isEmpty(resultObj.getString("body")
								.trim())) {
					JSONObject body = resultObj.getJSONObject("body");

					// sign_json is a string that holds JSON array text, not an array, so it is
					// parsed separately below.
					String jsonString = body
							.getString("sign_json");
					int wealthLevel = body
							.getInt("wealthLevel");
					int recordBoQuanNum = body
							.getInt("recordBoQuanNum");

					// continue_sign_day may be null. In that case the previous streak and progress
					// bar stay as they are.
					if (!body.isNull("continue_sign_day")) {
						this.continuousDays = body.getInt(
								"continue_sign_day");
						showContinuousDays(continuousDays);
					}

					JSONArray jsonArray = new JSONArray(jsonString);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject signedObject = jsonArray.getJSONObject(i);
						String signedTime = signedObject
								.getString(
										"last_sign_time");
						// last_sign_time holds a date and a time separated by a space. Only the
						// part before the space is parsed, so the stored date is midnight.
						String[] signedSplits = signedTime.split(" ");
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						signedDates.add(dateFormat.parse(signedSplits[0]));
					}

					refreshCalendarDates();

					if (wealthLevel >= 3 && recordBoQuanNum > 0) {
						showSecondGiftReward(recordBoQuanNum);
					} else {
						updateUnsignedState();
					}
				}
				break;
			case 400:
				String errortext = resultObj
						.getString("errortext");

				Toast.makeText(SignInActivity.this, errortext, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the reply to an actual sign. On 200 it updates the streak, records the new sign date,
	 * refreshes the calendar so signedToday becomes true when that date is today, then shows the
	 * panel and a reward dialog. respCode 10005 opens the bind-phone dialog, 400 toasts errortext,
	 * and other codes do nothing. A missing body or field throws a JSONException, which is only
	 * printed.
	 */
	final void handleSignResponse(final String result) {
		try {
			JSONObject responseObj = new JSONObject(result);
			int respCode = responseObj.getInt("respCode");

			switch (respCode) {
			case 200:
				JSONObject body = responseObj.getJSONObject("body");
				continuousDays = body.getInt("continue_sign_day");

				showContinuousDays(continuousDays);
				int recordBoQuanNum = body.getInt("recordBoQuanNum");
				int wealthLevel = body.getInt("wealthLevel");
				// Called after continuousDays is updated, so offset 0 matches the gift whose count
				// equals the new streak. That is the gift earned by today's sign.
				SignGift secondGift = findGiftByDay(0);
				String time = body
						.getString("last_sign_time");
				String[] splits = time.split(" ");
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");

				signedDates.add(dateFormat.parse(splits[0]));
				refreshCalendarDates();

				if (wealthLevel >= 3 && recordBoQuanNum > 0) {
					showSignedState(recordBoQuanNum);
					showRewardWithCountDialog(secondGift, recordBoQuanNum);
				} else {
					showSignedTomorrowState();
					showRewardDialog(secondGift);
				}
				break;
			case 10005:
				if (activity != null && !activity.isFinishing()) {
					BindPhoneDialogFragment bindPhoneDialogFragment = new BindPhoneDialogFragment();
					bindPhoneDialogFragment.show(getSupportFragmentManager(),
							"bindDialogFragment");
				}
				break;
			case 400:
				String errortext = responseObj
						.getString("errortext");

				Toast.makeText(SignInActivity.this, errortext, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only header sent is the device user agent from DeviceUtils. Both sign endpoints use it.
	 */
	private HashMap<String, String> buildHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", DeviceUtils.getUserAgent(this));

		return headers;
	}

	/**
	 * Sends the four login fields from LoginInfo as multipart string parts, plus an imei part only
	 * when the argument is not null. requestSignInfo passes null, so the status request never
	 * includes one. StringBody declares UnsupportedEncodingException, which is why this method
	 * passes it on.
	 */
	private MultipartEntity buildParams(final String imei)
			throws UnsupportedEncodingException {
		MultipartEntity params = new MultipartEntity();

		params.addPart("userId", new StringBody(LoginInfo.getUserId()));
		params.addPart("encryptToken", new StringBody(LoginInfo.getNewToken()));
		params.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
		params.addPart("random", new StringBody(LoginInfo.getRandom()));

		if (imei != null) {
			params.addPart("imei", new StringBody(imei));
		}

		return params;
	}

	/**
	 * Same login fields plus the given special token. The device id comes from
	 * TelephonyManager.getDeviceId() and is added only when that call returns a value.
	 */
	private MultipartEntity buildSignParams(final String newAppSpecialToken)
			throws UnsupportedEncodingException {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		MultipartEntity params = new MultipartEntity();

		params.addPart("userId", new StringBody(LoginInfo.getUserId()));
		params.addPart("encryptToken", new StringBody(LoginInfo.getNewToken()));
		params.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
		params.addPart("random", new StringBody(LoginInfo.getRandom()));
		params.addPart("newAppSpecialToken", new StringBody(newAppSpecialToken));

		if (imei != null) {
			params.addPart("imei", new StringBody(imei));
		}

		return params;
	}

	/**
	 * 更新日历控件上的已签到和未签到日期
	 */
	private void refreshCalendarDates() {
		// Computed first so that signedToday is set even if building the date range below fails.
		signedToday = signedDates.contains(today);

		try {
			// Uses new Date() rather than the stored today value, so the range always ends at the
			// day before the moment of the call.
			Date startDate = getFirstDayOfMonth(new Date());
			Date yesterday = getYesterday(new Date());
			unsignedDates.clear();

			// Collects every day from the 1st up to yesterday and then removes the signed ones. On
			// the 5th, with the 2nd and 4th signed, unsignedDates ends up as the 1st and 3rd. On
			// the 1st of the month the loop adds nothing.
			while (!startDate.after(yesterday)) {
				unsignedDates.add(startDate);
				startDate = getTomorrow(startDate);
			}

			for (Date date : signedDates) {
				unsignedDates.remove(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// These run even after a ParseException, so the fragment may get partly filled lists.
		calendarFragment.setUnsignedDates(unsignedDates);
		calendarFragment.setSignedDates(signedDates);
		calendarFragment.setSignedToday(signedToday);
		calendarFragment.refreshView();
	}

	/**
	 * Posts the sign request with the given token. The JSON reply goes to signCallback.
	 */
	void requestSign(final String newAppSpecialToken) {
		try {
			HttpHelper
					.postMultipartWithHeaders(
							"https://www.live-show.example/spe-data/api/usersign/newSign1.htm",
							buildSignParams(newAppSpecialToken),
							buildHeaders(), signCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the status request without a device id. The reply goes to getSignCallback.
	 */
	final void requestSignInfo() {
		try {
			HttpHelper
					.postMultipartWithHeaders(
							"https://www.live-show.example/spe-data/api/usersign/newGetUserSign1.htm",
							buildParams(null), buildHeaders(), getSignCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click handler for the back button, the more button and the sign button.
	 */
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.setting_btn_back:
			finish();
			break;
		// A logged-out user gets the login prompt instead of the recharge screen.
		case R.id.setting_more_button:
			if (!LoginInfo.isLogin()) {
				LoginPromptDialog loginPrompt = new LoginPromptDialog();
				loginPrompt.show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			} else {
				Intent intent = new Intent(SignInActivity.this,
						RechargeNewActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sign_in_button:
			// The analytics event is recorded on every tap, before the login, device and
			// already-signed checks.
			DATracker.getInstance().trackEvent("sign_actualSign", "签到页",
					"实际签到");
			if (LoginInfo.isLogin()) {
				// When DeviceUtils.isEmulator reports an emulator, only the failure toast is shown
				// and no request is sent.
				if (DeviceUtils.isEmulator(this)) {
					Toast.makeText(SignInActivity.this,
							getResources().getString(R.string.sign_toast_sign_fail),
							Toast.LENGTH_LONG).show();
				} else {
					// Signing is a two-step exchange. First the sign token is fetched with the
					// login fields, and SignInTokenCallback, which holds this activity, handles
					// the reply. If the user has already signed today, only a toast is shown.
					if (!signedToday) {
						RequestParams params = new RequestParams();
						params.put("userId", LoginInfo.getUserId());
						params.put("encryptToken", LoginInfo.getNewToken());
						params.put("timeStamp", LoginInfo.getTimestamp());
						params.put("random", LoginInfo.getRandom());
						RequestHelper
								.getObject(
										"https://www.live-show.example/spe-data/api/usersign/getSignToken1.htm",
										params, new SignInTokenCallback(this));
					} else {
						Toast.makeText(
								SignInActivity.this,
								getResources().getString(
										R.string.sign_toast_reward_got),
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				LoginPromptDialog loginPrompt = new LoginPromptDialog();
				loginPrompt.show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created once with this activity and given to the calendar fragment in initCalendar.
	 */
	final CaldroidListener calendarListener = new SignInCalendarListener(this);

	/**
	 * Builds the month calendar and also sets state that other methods read. It sets the header
	 * date text, maxDayOfMonth (for example 28 or 29 in February), the 1000-step progress scale
	 * used by updateProgress, and the midnight today value.
	 */
	private void initCalendar() {
		final Resources resources = this.getResources();
		final SimpleDateFormat headerFormatter = new SimpleDateFormat(resources.getString(R.string.sign_in_date_format));
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		calendarFragment = new CaldroidFragment();
		Bundle bundle = new Bundle();
		Calendar calendar = Calendar.getInstance();

		dateText.setText(headerFormatter.format(calendar.getTime()));
		maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		progressBar.setMax(1000);

		try {
			today = dateFormatter.parse(dateFormatter.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Calendar.MONTH is zero-based, so 1 is added for the fragment's month argument. Swiping,
		// navigation arrows and the title are all turned off, which keeps the view on the current
		// month.
		bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
		bundle.putInt("year", calendar.get(Calendar.YEAR));
		bundle.putBoolean("enableSwipe", false);
		bundle.putBoolean("sixWeeksInCalendar", false);
		bundle.putBoolean("showNavigationArrows", false);
		bundle.putBoolean("showCalendarTitle", false);
		bundle.putInt("startDayOfWeek",
				CaldroidFragment.WEEK_START_DAY);

		calendarFragment.setCaldroidListener(calendarListener);
		calendarFragment.setArguments(bundle);

		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.sign_in_calendar, calendarFragment);
		// commitAllowingStateLoss lets the transaction go through even if the activity's state has
		// already been saved.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Looks up every view the other methods write to. It must run before initCalendar, which sets
	 * dateText and progressBar.
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.setting_tv_title);
		titleText.setText(R.string.sign_in);

		moreButton = (ImageButton) findViewById(R.id.setting_more_button);
		moreButton.setVisibility(View.VISIBLE);

		signButtonLayout = (LinearLayout) findViewById(R.id.sign_in_button);
		dateText = (TextView) findViewById(R.id.sign_in_date);
		continuousDayText = (TextView) findViewById(R.id.sign_in_continuous_day);
		giftGridView = (GridView) findViewById(R.id.sign_in_gift_gridview);
		giftDescriptionGridView = (GridView) findViewById(R.id.sign_in_gift_description_gridview);
		progressBar = (SeekBar) findViewById(R.id.sign_in_progress);
		secondGiftLayout = (LinearLayout) findViewById(R.id.sign_in_second_gift_ll);
		secondGiftText = (TextView) findViewById(R.id.sign_in_second_gift_tv);
		secondGiftImage = (ImageView) findViewById(R.id.sign_in_second_gift_iv);
		signButtonDayText = (TextView) findViewById(R.id.sign_in_button_day_tv);
		firstGiftText = (TextView) findViewById(R.id.sign_in_first_gift_tv);
		thirdGiftLayout = (LinearLayout) findViewById(R.id.sign_in_third_gift_ll);
		thirdGiftText = (TextView) findViewById(R.id.sign_in_third_gift_tv);

		// Runs before initCalendar sets the maximum of 1000 and maxDayOfMonth. A streak of 0 takes
		// the first branch of updateProgress, so neither value is needed here.
		showContinuousDays(0);
		// Disabled so the bar only shows progress and the user cannot drag it.
		progressBar.setEnabled(false);
	}

	/**
	 * Filled by loadGifts in onStart and searched by findGiftByDay.
	 */
	private ArrayList<SignGift> gifts;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		activity = this;

		// Removes the window background so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		initViews();
		initCalendar();
		// Listens for the login-succeeded broadcast. onDestroy unregisters this same receiver
		// instance.
		registerReceiver(loginReceiver, new IntentFilter(
				"com.netease.vshow.android.LOGIN_SUCCEEDED"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the gifts each time the screen becomes visible, which also reapplies the month
		// length to the last gift.
		loadGifts();
	}
}
