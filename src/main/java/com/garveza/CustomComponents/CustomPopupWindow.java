package com.garveza.CustomComponents;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardero.welldoneapplication.R;

/**
 * Class for custom popup window
 * 
 * 
 */
public class CustomPopupWindow extends PopupWindow {
	/**
	 * Holds the inputs each constructor gets; the date popup constructor leaves message and
	 * hasNoButton at their defaults.
	 */
	View popupView;
	Context context;
	String title;
	String message;
	View.OnClickListener listener;
	boolean hasNoButton;
	String popupName;

	/**
	 * constructor for MessagePopup
	 * 
	 * @param contentView
	 * @param width
	 * @param height
	 * @param context
	 * @param title
	 *            Title for message
	 * @param message
	 * @param listener
	 * @param hasNoButton
	 *            is No button needed
	 * @param popupName
	 *            name of popup
	 */
	public CustomPopupWindow(View contentView, int width, int height,
			Context context, String title, String message,
			View.OnClickListener listener, boolean hasNoButton, String popupName) {
		// The last argument makes the popup focusable, so it takes key and touch input while open.
		super(contentView, width, height, true);
		this.context = context;
		this.title = title;
		this.message = message;
		this.listener = listener;
		this.hasNoButton = hasNoButton;
		this.popupName = popupName;
		// get the title field
		TextView tvTilte = (TextView) contentView
				.findViewById(R.id.tvPopupHeaderText);
		// set the title text
		tvTilte.setText(title);
		// get the Message field
		TextView tvMessage = (TextView) contentView
				.findViewById(R.id.tvPopupMessage);

		tvMessage.setText(message);
		// get the yes button
		ImageButton yesButton = (ImageButton) contentView
				.findViewById(R.id.ibtnPopupYes);
		// set the click listener for yes button
		yesButton.setOnClickListener(listener);
		// get the No button
		ImageButton noButton = (ImageButton) contentView
				.findViewById(R.id.ibtnPopupNo);
		// The no button keeps the same listener either way, so a hidden button just never fires
		// it.
		if (!hasNoButton) {
			// if hasNoBUtton is false hide the no button
			noButton.setVisibility(View.GONE);
		} else
			noButton.setVisibility(View.VISIBLE);
		// set the click listener for no button
		noButton.setOnClickListener(listener);
		// get the copy all button
		Button btnCopyAll = (Button) contentView.findViewById(R.id.btnCopyAll);
		// set the click listener for copy all button
		btnCopyAll.setOnClickListener(listener);
		// One listener serves every button and label, so it must tell the clicks apart by view id.
		Button btnCopyInProgress = (Button) contentView
				.findViewById(R.id.btnCopyInProgress);
		// set the click listener for copy in progress button
		btnCopyInProgress.setOnClickListener(listener);
		TextView tvCopyAll = (TextView) contentView
				.findViewById(R.id.tvCopyAll);
		tvCopyAll.setOnClickListener(listener);
		TextView tvCopyInProgress = (TextView) contentView
				.findViewById(R.id.tvCopyInProgress);
		tvCopyInProgress.setOnClickListener(listener);
		// No gravity with zero offsets places the popup at the top left of the window that holds
		// contentView; the popup is already on screen when the constructor returns.
		showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * constructor for DatePopup
	 * 
	 * @param contentView
	 * @param width
	 * @param height
	 * @param context
	 * @param title
	 *            Title for message
	 * @param listener
	 * @param popupName
	 *            name of popup
	 */
	public CustomPopupWindow(View contentView, int width, int height,
			Context context, String title, View.OnClickListener listener,
			String popupName) {
		// The date layout must contain btnDateSet and btnDateCancel, or findViewById returns null
		// and the next call throws.
		super(contentView, width, height, true);
		this.context = context;
		this.title = title;
		this.listener = listener;
		this.popupName = popupName;
		// get the set button
		Button setButton = (Button) contentView.findViewById(R.id.btnDateSet);
		// set the set button click listener
		setButton.setOnClickListener(listener);
		// get the cancel button
		Button cancelButton = (Button) contentView
				.findViewById(R.id.btnDateCancel);
		// set the cancel button click listener
		cancelButton.setOnClickListener(listener);
		// As with the message popup, building this object shows it at once.
		showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * getter of popup name
	 * 
	 * @return name of popup
	 */
	public String getPopupName() {
		// Lets a shared click handler tell which popup raised the event.
		return popupName;
	}

}
