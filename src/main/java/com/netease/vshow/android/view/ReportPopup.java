/*
 * Bottom popup that lets a room viewer check one or more report reasons in a grid and submit them.
 * The constructor inflates the layout and calls initViews. initViews builds the reason table and
 * the empty selection list before it attaches the adapter and listeners. onItemClick flips a
 * cell's check mark and adds or removes that reason's code in selectedReasons. onClick on the
 * submit button joins those codes, adds the reported and reporting user ids, and passes the map to
 * a ReportDialog.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.netease.vshow.android.adapter.ReportReasonAdapter;
import com.netease.vshow.android.adapter.ReportReasonViewHolder;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.ReportDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;
	private RoomActivity activity;
	private View contentView;
	
	// 举报原因相关
	private ReportReasonAdapter reasonAdapter;
	/**
	 * Keyed by grid position 0 to 5; each entry pairs the code that is reported with its resource
	 * string, and onItemClick looks up the tapped position here.
	 */
	private SparseArray<SimpleEntry<String, String>> reasons;
	/**
	 * Codes of the currently checked reasons, in tap order; it holds what onItemClick added and
	 * has not yet removed.
	 */
	private List<String> selectedReasons;
	private GridView reasonGrid;
	
	// 举报按钮
	private Button submitButton;
	
	// 对话框
	private ReportDialog reportDialog;

	public ReportPopup(Context context) {
		super(context);
		
		this.context = context;
		// The cast throws ClassCastException unless the context is a RoomActivity, which later
		// supplies resources, the full-screen flag and the user ids.
		activity = (RoomActivity) this.context;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_report_fragment, null);
		
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.CommonPopupBottom);
		
		initViews();
	}
	
	// 初始化举报原因
	private void initReasons() {
		reasons = new SparseArray<SimpleEntry<String, String>>(6);
		
		reasons.put(0, new SimpleEntry<String, String>("porn", activity.getResources()
				.getString(R.string.live_report_porn)));
		reasons.put(1, new SimpleEntry<String, String>("ads", activity.getResources()
				.getString(R.string.live_report_ads)));
		reasons.put(2, new SimpleEntry<String, String>("abuse", activity.getResources()
				.getString(R.string.live_report_abuse)));
		reasons.put(3, new SimpleEntry<String, String>("sense", activity.getResources()
				.getString(R.string.live_report_sense)));
		reasons.put(4, new SimpleEntry<String, String>("fake", activity.getResources()
				.getString(R.string.live_report_fake)));
		reasons.put(5, new SimpleEntry<String, String>("other", activity.getResources()
				.getString(R.string.live_report_other)));
		
		// Recreated on every initViews call, so a second call drops earlier selections, and the
		// adapter is built over a new table.
		selectedReasons = new ArrayList<String>();
	}
	
	public void initViews() {
		// 初始化举报原因相关
		initReasons();
		
		reasonAdapter = new ReportReasonAdapter(activity, reasons);
		reasonGrid = (GridView) contentView.findViewById(R.id.live_report_grid_view);
		
		submitButton = (Button) contentView.findViewById(R.id.live_report_submit_button);
		submitButton.setOnClickListener(this);
		
		reasonGrid.setAdapter(reasonAdapter);
		reasonGrid.setOnItemClickListener(this);
		
		((ImageView) contentView.findViewById(R.id.popup_close)).setOnClickListener(this);
	}
	
	/**
	 * Shows the popup under the anchor with no offset, or dismisses it if it is already showing,
	 * so one control both opens and closes it.
	 */
	public void toggle(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0);
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.popup_close:
			dismiss();
			break;
		case R.id.live_report_submit_button:
			// Submission runs only in full-screen mode; otherwise the click reaches break and
			// nothing happens.
			if (activity.isFullScreen()) {
				// 引导用户去登录
				if (!LoginInfo.isLogin()) {
					(new LoginPromptDialog()).show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
					
					// Returning here means a logged-out user sees only the login prompt, and no
					// parameters are built.
					return;
				}
				
				// 组装举报参数
				Map<String, String> reportParams = new HashMap<String, String>();
				String types = StringUtils.join(selectedReasons);

				// A null join result is taken as no reason chosen: the else branch shows the
				// type-empty toast instead of opening the dialog.
				if (types != null) {
					// 举报类型参数
					reportParams.put("type", types);
					
					// 被举报的用户userId，优先取anchor中的userId
					if (activity.getAnchor() != null && activity.getAnchor().getUserId() != null) {
						// The anchor's id is used when both the anchor and its id are non-null;
						// otherwise the room's user info id is used.
						reportParams.put("reportedUserId", activity.getAnchor().getUserId());		
					} else {
						reportParams.put("reportedUserId", activity.getUserInfo().getUserId());
					}
					
					// 举报人的userId
					reportParams.put("loginUserId", activity.getRoomUser().getUserId());
					
					// 弹出框
					android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
					// The dialog is created once and reused; each submit replaces its params
					// before show.
					if (reportDialog == null) {
						reportDialog = new ReportDialog();
					}
					
					reportDialog.setReportParams(reportParams);
					reportDialog.show(fragmentManager, "reportDialog");
				} else {
					// 请选择举报类型
					CharSequence text = activity.getResources().getString(R.string.chat_report_toast_type_empty);
					Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ReportReasonViewHolder holder = (ReportReasonViewHolder) view.getTag();
		
		// The check image's visibility serves as the selection state; isShown is also false when
		// an ancestor is hidden.
		if (holder.checkImage.isShown()) {
			// 取消选择
			holder.checkImage.setVisibility(View.GONE);
			holder.checkText.setTextColor(activity.getResources().getColor(R.color.live_color_default));
			
			// Example: tapping position 2 while it is checked removes "abuse"; List.remove drops
			// only the first equal entry.
			selectedReasons.remove(reasons.get(position).getKey());
		} else {
			// 选择该项目
			holder.checkImage.setVisibility(View.VISIBLE);
			holder.checkText.setTextColor(activity.getResources().getColor(R.color.live_color_selected));
			
			selectedReasons.add(reasons.get(position).getKey());
		}
	}
}
