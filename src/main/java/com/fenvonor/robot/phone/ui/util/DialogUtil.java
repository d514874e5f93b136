/*
 * Builds and positions the app's popup windows from one shared singleton. The general showPopup
 * path inflates a layout, wires the listed buttons and picks a PopupPosition from the measure
 * method chosen by a StyleStatus code. It then optionally dims the activity, shows the window and
 * keeps it in popupWindow, so the next call closes it first. A second slot, silentAlertPopup,
 * holds full-screen popups: the OK dialog and the Wi-Fi list. These share that slot with the
 * rotate animator, the list adapter and the message view, so showing one closes the other.
 */
package com.fenvonor.robot.phone.ui.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DialogUtil {
	/**
	 * Created eagerly, so every caller shares the same popupWindow and silentAlertPopup slots and
	 * the same animator.
	 */
	private static DialogUtil instance = new DialogUtil();

	public static DialogUtil getInstance() {
		return instance;
	}

	private DialogUtil() {

	}

	private PopupWindow popupWindow;

	public PopupWindow showPopup(View btn, Activity context,
			int id,
			View.OnClickListener listener, Object tag, ArrayList<Integer> btnId,
			int styleStatus, int width, boolean isDisableBG) {
		return showPopup(btn, context, id, listener, tag, btnId, styleStatus, width, isDisableBG, (ViewInitializer) null);
	}

	/**
	 * Same as the full overload without a ViewInitializer; the caller's dismiss listener runs after
	 * the window alpha is restored.
	 */
	public PopupWindow showPopup(View btn, final Activity context,
			int id,
			View.OnClickListener listener, Object tag, ArrayList<Integer> btnId,
			int styleStatus, int width, boolean isDisableBG, final PopupWindow.OnDismissListener dismissListener) {
		// The full overload has already set a dismiss listener, and setting one here replaces it.
		// This listener must therefore restore alpha 1.0 itself before calling the caller's
		// listener, which may be null.
		PopupWindow popup = showPopup(btn, context, id, listener, tag, btnId, styleStatus, width, isDisableBG, (ViewInitializer) null);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(context, 1.0f);
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		return popup;
	}

	/**
	 * 按 styleStatus 计算位置并弹出 PopupWindow，btnId 中的按钮都设置 listener 和 tag
	 */
	public PopupWindow showPopup(View btn, Activity context,
								 int id,
								 View.OnClickListener listener, Object tag, ArrayList<Integer> btnId,
								 int styleStatus, int width, boolean isDisableBG, ViewInitializer initializer) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		View contentView = LayoutInflater.from(context).inflate(
				id, null);
		if (btnId != null && !btnId.isEmpty()) {
			Iterator<Integer> iterator = btnId.iterator();
			while (iterator.hasNext()) {
				Integer id_bt = iterator.next();
				// Each id must exist in the inflated layout; otherwise findViewById returns null
				// and this line throws NullPointerException. Every button gets the same listener
				// and tag, so the listener can tell them apart only by the clicked view, such as
				// its id.
				contentView.findViewById(id_bt).setOnClickListener(listener);
				contentView.findViewById(id_bt).setTag(tag);

				// The initializer runs inside the loop, once per button id: with three ids it runs
				// three times, and with a null or empty list it never runs.
				if (initializer != null) {
					initializer.initView(contentView);
				}

			}
		} else {

			Logger.w(
					"DialogUtil",
					"dont have btnId, how do you click btn ? please put id to idlist...");

		}

		// An unknown styleStatus keeps this default, whose fields are all 0: gravity 0, offset 0,0
		// and height 0.
		PopupPosition popupPosition = new PopupPosition();
		switch (styleStatus) {
		case StyleStatus.center:
			popupPosition = measureCentered(btn, contentView);
			break;
		case StyleStatus.below:
			popupPosition = measureBelowAnchor(context, btn, contentView);
			break;

		case StyleStatus.topEnd:
			popupPosition = measureTopEnd(context, btn, contentView);
			break;
		
		case StyleStatus.centerFull:
			popupPosition = measureCenter(context, btn, contentView);
			break;
		case StyleStatus.center_wrap:
			
			popupPosition = measureCenterWrap(context, btn, contentView);
			
			break;
		
		default:
			break;
		}


		// The dismiss listener below resets alpha to 1.0 whether or not it was lowered here.
		if (isDisableBG) {
			setWindowAlpha(context, 0.5f);
		}

		popupWindow = new PopupWindow(contentView, width,
				popupPosition.getHeight(), true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 00000000 is an octal literal for 0, a fully transparent color, so the content layout
		// supplies the visible background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(00000000));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(context, 1.0f);
			}
		});
		// Offsets are read against the chosen gravity. With NO_GRAVITY they are screen coordinates
		// from the top-left, with TOP|RIGHT they are distances from those edges, and with CENTER,
		// 0,0 is the middle.
		popupWindow.showAtLocation(btn, popupPosition.getGravity(),
				popupPosition.getPosX(), popupPosition.getPosY());
		return popupWindow;

	}

	/************* full dialog with rotation style ****************/

	private ObjectAnimator rotateAnimator;
	/**
	 * Shared slot for full-screen popups. showOkPopup and showWifiListPopup both go through
	 * showSilentAlertPopup, so each one replaces whatever popup is already here.
	 */
	private PopupWindow silentAlertPopup;
	private PopupWindow wifiListPopup;
	private RecyclerView wifiRecyclerView;
	private WifiListAdapter adapter;
	private TextView messageView;

	public void showSilentAlertPopup(View rootView, View contentView) {
		// Each call dismisses the previous popup, then creates a new full-screen popup and
		// overwrites the field.
		if (silentAlertPopup != null && silentAlertPopup.isShowing()) {
			silentAlertPopup.dismiss();
		}
		silentAlertPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (silentAlertPopup != null && !silentAlertPopup.isShowing()) {

			silentAlertPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Passes null for the yes text, which makes buildDialogView use the layout without a left
	 * button. The right button, labelled cancelBtn, then calls callback.onNo.
	 */
	public void showOkPopup(View anchor, String title, String content, String cancelBtn, DialogCallback callback) {
		View dialogView = buildDialogView(title, content, null, cancelBtn, callback);
		showSilentAlertPopup(anchor, dialogView);
	}

	private View buildDialogView(String title, String content, String yes, String no, DialogCallback callback) {
		View view = LayoutInflater.from(ServiceLocator.getEngine().getContext()).inflate(
				R.layout.activity_order_sure_dialog,null);
		if(yes == null)
			view = LayoutInflater.from(ServiceLocator.getEngine().getContext()).inflate(
				R.layout.activity_order_sure_dialog_nobutton,null);

		TextView left = (TextView) view.findViewById(R.id.left);
		TextView right = (TextView)view.findViewById(R.id.right);
		TextView text = (TextView)view.findViewById(R.id.three);
		TextView textTitle = (TextView)view.findViewById(R.id.one);
		textTitle.setText(title);
		// The left button is null in the no-button layout. The other three views are looked up
		// without a check, so both layouts must contain right, three and one.
		if(left!=null){
			left.setText(yes);
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.onYes();
				}
			});
		}
		right.setText(no);
		// The handlers call the callback without a null check and do not dismiss the popup. To
		// close it, the callback must call something such as dismissSilentAlertPopup.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onNo();
			}
		});
		text.setText(content);
		return view;
	}

	public void showWifiListPopup(View anchor, List<String> wifiList, View.OnClickListener cancelClick, WifiSelectListener listener) {
		showWifiListPopup(anchor, wifiList, cancelClick, listener, true);
	}

	public void showWifiListPopup(View anchor, List<String> wifiList, View.OnClickListener cancelClick, WifiSelectListener listener, boolean showIcon) {
		View wifiListView = buildWifiListView(wifiList, listener);

		View ivIcon = wifiListView.findViewById(R.id.ivIcon);
		// Hiding the icon skips nothing else: it still gets cancelClick and is still passed to
		// startRotation.
		if (!showIcon)
			ivIcon.setVisibility(View.GONE);
		ivIcon.setOnClickListener(cancelClick);

		startRotation(ivIcon);
		showSilentAlertPopup(anchor, wifiListView);
	}

	public void setMessage(String msg) {
		if (messageView != null) {
			messageView.setText(msg);
		}
	}

	public void startRotation(View rotationView) {
		// Built lazily and bound to the first view passed. Later calls with another view reuse
		// this animator until stopRotation sets it to null. One turn takes 1000 ms and repeats
		// without end.
		if (rotateAnimator == null) {
			rotateAnimator = ObjectAnimator.ofFloat(rotationView, "rotation", 0, 360);
			rotateAnimator.setDuration(1000);
			rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
			rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		}
		// reverse() starts the animation playing backwards, so the view turns from 360 to 0
		// degrees. An animator that is already running is left alone.
		if (!rotateAnimator.isRunning())
			rotateAnimator.reverse();
	}

	public void stopRotation() {
		if (rotateAnimator != null) {
			// Dropping the reference after end() lets the next startRotation target a new view.
			rotateAnimator.end();
			rotateAnimator = null;
		}
	}

	public void dismissSilentAlertPopup() {
		if (silentAlertPopup != null) {
			silentAlertPopup.dismiss();
			stopRotation();
		}
	}

	private View buildWifiListView(List<String> wifiList, WifiSelectListener listener) {
		// Inflated from the engine's context, not the anchor's. The fields set here keep pointing
		// at this view after its popup closes, which is what setMessage relies on.
		View wifiListView = LayoutInflater.from(ServiceLocator.getEngine().getContext()).inflate(R.layout.pop_wifi_list,null);
		wifiRecyclerView = (RecyclerView)wifiListView.findViewById(R.id.rcvWifiList);
		messageView = (TextView)wifiListView.findViewById(R.id.three);

		wifiListView.findViewById(R.id.ivCloseIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissSilentAlertPopup();
			}
		});

		wifiRecyclerView.setLayoutManager(new LinearLayoutManager(ServiceLocator.getEngine().getContext()));
		// The adapter stores the caller's list, so refreshWifiList shows any change made to that
		// list afterwards.
		adapter = new WifiListAdapter(this, wifiList, listener);
		wifiRecyclerView.setAdapter(adapter);
		return wifiListView;
	}

	public void refreshWifiList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 居中
	 */
	public PopupPosition measureCentered(View rootView, View contentView) {
		int[] location = new int[2];
		rootView.getLocationOnScreen(location);

		// Unspecified measure specs let the content report its natural size, which is needed to
		// center it before the window exists.
		contentView.measure(android.view.View.MeasureSpec.makeMeasureSpec(
				android.view.View.MeasureSpec.UNSPECIFIED,
				android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec
				.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
		int contentHeight = contentView.getMeasuredHeight();
		int contentWidth = contentView.getMeasuredWidth();
		Logger.d("popwindow", rootView.getWidth() - contentWidth + "*" + (rootView.getHeight() - contentHeight));
		PopupPosition position = new PopupPosition();
		int gravity = Gravity.NO_GRAVITY;
		// Centers the content on the anchor in screen coordinates. For example, an anchor at x 100
		// that is 400 wide, with content 200 wide, gives posX = 100 + (400 - 200) / 2 = 200; posY
		// is worked out the same way.
		int posX = location[0] + (rootView.getWidth() - contentWidth) / 2;
		int posY = location[1] + (rootView.getHeight() - contentHeight) / 2;

		position.setGravity(gravity);
		position.setPosX(posX);
		position.setPosY(posY);
		position.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return position;
	}

	/**
	 * 取得一个位于anchor下边的PopupWindow的高度
	 */
	public PopupPosition measureBelowAnchor(Activity context, View rootView,
			View contentView) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Activity.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int SCREEN_HEIGHT = display.getHeight();
		int[] location = new int[2];
		rootView.getLocationOnScreen(location);

		PopupPosition position = new PopupPosition();
		int gravity = Gravity.NO_GRAVITY;
		int posX = 0;
		// The popup starts at the anchor's bottom edge and runs to the bottom of the screen. For
		// example, a 1920-high screen and an anchor at top 200 that is 100 high give posY 300 and
		// height 1620.
		int posY = location[1] + rootView.getHeight();

		position.setGravity(gravity);
		position.setPosX(posX);
		position.setPosY(posY);
		position.setHeight(SCREEN_HEIGHT - location[1] - rootView.getHeight());
		return position;
	}

	/**
	 * 取得一个位于top和right的PopupWindow的高度
	 */
	public PopupPosition measureTopEnd(Activity context, View rootView,
			View contentView) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Activity.WINDOW_SERVICE);
		
		int[] location = new int[2];
		rootView.getLocationOnScreen(location);

		PopupPosition position = new PopupPosition();
		// With TOP|RIGHT gravity, posX 0 places the popup against the right edge, and posY is the
		// anchor's bottom measured from the top.
		int gravity = Gravity.TOP | Gravity.RIGHT;
		int posX =  0;
		int posY = location[1] + rootView.getHeight();

		position.setGravity(gravity);
		position.setPosX(posX);
		position.setPosY(posY);
		position.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return position;
	}

	/**
	 * 取得 centerFull 的高度
	 */
	public PopupPosition measureCenter(Activity context, View rootView,
			View contentView) {

		PopupPosition position = new PopupPosition();
		int gravity = Gravity.CENTER;
		int posX = 0;
		int posY = 0;

		position.setGravity(gravity);
		position.setPosX(posX);
		position.setPosY(posY);
		position.setHeight( ViewGroup.LayoutParams.MATCH_PARENT);
		return position;
	}

	/**
	 * 取得 center_wrap 的高度
	 */
	public PopupPosition measureCenterWrap(Activity context, View rootView,
			View contentView) {

		PopupPosition position = new PopupPosition();
		int gravity = Gravity.CENTER;
		int posX = 0;
		int posY = 0;

		position.setGravity(gravity);
		position.setPosX(posX);
		position.setPosY(posY);
		position.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
		return position;
	}

	/**
	 * 设置窗口透明度
	 */
	public void setWindowAlpha(Activity activity, float alpha) {
		// Setting alpha on the activity's own window attributes fades its whole content: 0.5 dims
		// it and 1.0 restores it. FLAG_DIM_BEHIND is added on every call, including the restore,
		// and is not cleared here.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Row holder for WifiListAdapter. ButterKnife.bind fills tvWifiSelect from the row's view
	 * through the matching ViewBinder.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tvWifiSelect)
		TextView tvWifiSelect;

		private View itemView;

		public View getItemView() {
			return this.itemView;
		}

		ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Codes for the styleStatus switch in showPopup. Each code selects one measure method, so only
	 * their distinctness matters.
	 */
	public static class StyleStatus {
		public static final int center = 1001;
		public static final int below = 1002;
		public static final int topEnd = 1003;
		public static final int centerFull = 1004;
		public static final int center_wrap = 10045;
		
		
	}

	/**
	 * 显示下方弹框
	 */
	public PopupWindow showBottomPopup(final Activity activity, View v, View contentView, boolean disableBg){
		// A local window, separate from the popupWindow field, so showPopup never closes it. The
		// caller must keep the returned reference to dismiss it.
		final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(00000000));
		if (disableBg){
			setWindowAlpha(activity, 0.5f);
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activity, 1.0f);
			}
		});
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		return popupWindow;
	}
}
