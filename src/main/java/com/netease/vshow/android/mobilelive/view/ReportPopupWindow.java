/*
 * Shows a full-screen report panel where the user toggles one or more reasons in a grid and
 * submits them. initReasons maps grid positions 0 to 5 to a reason key and its display text, and
 * onItemClick adds or removes keys in selectedReasons while restyling the tapped cell. The submit
 * click joins the selected keys, records a stats event for each key, and collects the reported and
 * reporting user ids. It then hands them to a ReportDialogFragment.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.mobilelive.adapter.ReportReasonAdapter;
import com.netease.vshow.android.mobilelive.adapter.ReportReasonHolder;
import com.netease.vshow.android.mobilelive.fragment.ReportDialogFragment;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final View contentView;
	private final Context context;
	private ReportReasonAdapter reportAdapter;
	private GridView reportGrid;
	private Button submitButton;
	private SparseArray<SimpleEntry<String, String>> reportReasons;
	private List<String> selectedReasons;
	private ReportDialogFragment reportDialog;
	private final RoomActivity roomActivity;

	public ReportPopupWindow(Context context) {
		super(context);
		this.context = context;
		// The context must be a RoomActivity, or this cast throws ClassCastException. User data
		// and the fragment manager both come from it.
		this.roomActivity = (RoomActivity) this.context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ml_live_report_layout, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x0000));
		setAnimationStyle(R.style.MLCommonPopupBottom);
		initView();
	}

	private void initReasons() {
		// The keys are what gets submitted and what selectedReasons holds, while the strings are
		// display text for ReportReasonAdapter. The position order must match the grid's items,
		// because onItemClick looks up reasons by position.
		reportReasons = new SparseArray<SimpleEntry<String, String>>(6);
		reportReasons.put(0, new SimpleEntry<String, String>("porn", roomActivity.getResources()
				.getString(R.string.live_report_porn)));
		reportReasons.put(1, new SimpleEntry<String, String>("ads", roomActivity.getResources()
				.getString(R.string.live_report_ads)));
		reportReasons.put(2, new SimpleEntry<String, String>("abuse", roomActivity.getResources()
				.getString(R.string.live_report_abuse)));
		reportReasons.put(3, new SimpleEntry<String, String>("sense", roomActivity.getResources()
				.getString(R.string.live_report_sense)));
		reportReasons.put(4, new SimpleEntry<String, String>("fake", roomActivity.getResources()
				.getString(R.string.live_report_fake)));
		reportReasons.put(5, new SimpleEntry<String, String>("other", roomActivity.getResources()
				.getString(R.string.live_report_other)));
		selectedReasons = new ArrayList<String>();
	}

	public void initView() {
		initReasons();
		reportAdapter = new ReportReasonAdapter(roomActivity, reportReasons);
		reportGrid = (GridView) contentView.findViewById(R.id.live_report_grid_view);
		submitButton = (Button) contentView.findViewById(R.id.live_report_submit_button);
		submitButton.setOnClickListener(this);
		reportGrid.setAdapter(reportAdapter);
		reportGrid.setOnItemClickListener(this);
		((ImageView) contentView.findViewById(R.id.popup_close)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String message = "";
		switch (view.getId()) {
		case R.id.popup_close:
			dismiss();
			break;
		case R.id.live_report_submit_button:
			AnchorStatsTracker.onReportSubmitClick();
			// Submission continues only when the room activity reports full screen; otherwise the
			// click records the stats event and does nothing more.
			if (!roomActivity.isFullScreen()) {
				break;
			}
			// Without a login, the login prompt opens and the popup stays shown.
			if (!LoginInfo.isLogin()) {
				LoginPromptDialog loginWindowDialogFramgent = new LoginPromptDialog();
				loginWindowDialogFramgent.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
			} else {
				Map<String, String> reportParams = new HashMap<String, String>();
				String types = StringUtils.join(selectedReasons);
				// When join yields null, the empty-selection toast is shown instead of the dialog.
				if (types != null) {
					// Each selected key records its own stats event, so selecting porn and ads
					// sends two events.
					for (String type : selectedReasons) {
						if (type.equals("porn")) {
							AnchorStatsTracker.onReportPorn();						
						} else if (type.equals("ads")) {
							AnchorStatsTracker.onReportAds();	
						} else if (type.equals("abuse")) {
							AnchorStatsTracker.onReportAbuse();	
						} else if (type.equals("sense")) {
							AnchorStatsTracker.onReportSense();
						} else if (type.equals("fake")) {
							AnchorStatsTracker.onReportFake();	
						} else if (type.equals("other")) {
							AnchorStatsTracker.onReportOther();	
						}
					}
					reportParams.put("type", types);
					// The reported user is the anchor when one with a user id is known; otherwise
					// it is the user from getUserInfo.
					if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null) {
						reportParams.put("reportedUserId", roomActivity.getAnchor().getUserId());
					} else {
						reportParams.put("reportedUserId", roomActivity.getUserInfo().getUserId());
					}

					// loginUserId is read from the room user, which must be present at this point.
					reportParams.put("loginUserId", roomActivity.getRoomUser().getUserId());
					FragmentManager fragmentManager = roomActivity.getSupportFragmentManager();
					// The dialog fragment is created once and reused, and each submit replaces its
					// extra params before showing it.
					if (reportDialog == null) {
						reportDialog = new ReportDialogFragment(new ReportDialogListener(this));
					}
					reportDialog.setExtraParams(reportParams);
					reportDialog.show(fragmentManager, "reportDialog");
				} else {
					message = roomActivity.getResources().getString(R.string.chat_report_toast_type_empty);
					Toast.makeText(roomActivity, message, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReportReasonHolder holder = (ReportReasonHolder) view.getTag();
		// Tapping a cell toggles its reason. A key that is already selected is removed and the
		// cell gets the normal style; otherwise the key is added with the pressed style, so the
		// list holds no duplicates.
		if (selectedReasons.contains(reportReasons.get(position).getKey())) {
			holder.reasonLayout.setBackgroundResource(R.drawable.ml_live_report_item_bg);
			holder.reasonText.setTextColor(roomActivity.getResources().getColor(R.color.ml_live_report_item_text));
			selectedReasons.remove(reportReasons.get(position).getKey());
		} else {
			holder.reasonLayout.setBackgroundResource(R.drawable.ml_live_report_item_bg_p);
			holder.reasonText.setTextColor(roomActivity.getResources().getColor(R.color.ml_live_report_item_text_p));
			selectedReasons.add(reportReasons.get(position).getKey());
		}
	}
}
