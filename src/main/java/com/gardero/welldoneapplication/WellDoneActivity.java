/*
 * Shows and edits one day's tasks, grouped into four category tabs, and switches in one window
 * between a task list and an add/edit form. Almost every click lands in onClick, which acts by
 * view id and then mostly calls setGroupData to redraw the progress bar, date label, tab highlight
 * and list. Shared fields carry state between calls: strDate is the day key for listing and
 * saving, previousView is the current tab, isTaskEdited and individualTaskDetail decide update
 * versus insert, and popupWindow's name picks what the popup's yes button does. Tasks are stored
 * through DataHelper, and sharing mails them as a file.
 */
package com.gardero.welldoneapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garveza.CustomComponents.CustomPopupWindow;
import com.garveza.CustomComponents.TaskDetail;
import com.garveza.adapter.TaskListAdapter;
import com.garveza.database.DataHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements both listener interfaces itself, so the activity is handed to its own views, to the
 * list adapter and to each CustomPopupWindow it builds. Clicks from all of them come back into
 * onClick and are told apart only by view id.
 */
public class WellDoneActivity extends Activity implements OnItemClickListener,OnClickListener {
		 AdView adView;
		    private static final String AD_UNIT_ID =
		            "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The three ivEdit images double as the form's status: the one whose selected flag is true is
	 * what getStatus reports. ivProgressBar's width share is set by updateProgressBar.
	 */
	ImageView ivEditProgress,ivEditPending,ivEditDone,ivTabStartOfTheDay,ivTabCommunication,ivTabLaterInTheDay,ivTabEndOfTheDay,ivProgressBar;
	ListView lvTaskList;
	Button btnCancel,btnSave,btnCopyAll,btnCopyInProgress,btnEdit;
	ImageButton ibtnBack,ibtnNext,ibtnShare,ibAddTask,ibCalender,ibWellDoneIcon,popupYesButton;
	LinearLayout llMainLayout, llAddEditLayout,llEditProgress,llEditPending,llEditDone;
	LinearLayout llTabStartOfTheDay,llTabCommunication,llTabLaterInTheDay,llTabEndOfTheDay;
	RelativeLayout rlEditTaskBackground;
	Spinner spnrCategory;
	EditText etDescription;
	TextView tvDate,tvNotesHeader,tvNoDataFound;
	TaskListAdapter taskListAdapter;
	ArrayList<String> categoryList;
	/**
	 * Filled in onResume from dataHelperForCopyData.getDate(strDate); a true result there builds
	 * the copy popup for the current day.
	 */
	boolean isFirstTimeVisit = false;
	/**
	 * popupWindow holds the confirmation popup currently in use, and its popup name (COPY, DELETE,
	 * DELETEMENU or INCOMPLETE) is what the ibtnPopupYes case dispatches on. datePicker holds the
	 * date popup that setDate reads from.
	 */
	CustomPopupWindow popupWindow,datePicker;
	Menu optionMenu;
	/**
	 * True while the form edits an existing task. saveTaskData then updates by the opened task's
	 * id instead of inserting, and compareDate compares against that task's date. Save, Cancel and
	 * the back key reset it to false.
	 */
	boolean isTaskEdited = false;
	/**
	 * One DataHelper kept for the activity's lifetime, used for the first-visit check and the copy
	 * step; other methods open a new DataHelper per call.
	 */
	DataHelper dataHelperForCopyData;
	/**
	 * The task last opened from the list, set in onClick's default case. btnEdit reopens it, and
	 * saveTaskData reuses its id when updating.
	 */
	TaskDetail individualTaskDetail;
	/**
	 * Shared "dd-MMM-yyyy" formatter used by the back/next buttons. Its output must stay parseable
	 * by new Date(String), since strDate is read back that way, so day keys use English month names.
	 */
	private  static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
	/**
	 * numOfPreviousMonths is chosen in the options menu and read only when the DELETEMENU popup is
	 * confirmed: -1 means one week, 0 means every task, and any other value means that many
	 * months.
	 */
	int position=0,numOfPreviousMonths=0;
	/**
	 * The day being shown, as "dd-MMM-yyyy" with English month names. It is the date stamped on
	 * saved tasks and the key for lists, counts and the copy step, and several places parse it
	 * back with new Date(String).
	 */
	String strDate=null;
	/**
	 * Task taken from a delete widget's tag, held until the DELETE popup is confirmed.
	 */
	TaskDetail deleteTaskDetail=null;
	/**
	 * popupView is reused by the alert popups built in onClick and shareAllData, and is
	 * re-inflated when the options menu opens a popup. datePickerView is replaced each time the
	 * calendar button is pressed.
	 */
	View datePickerView,popupView;
	/**
	 * Step in days for the back and next buttons. Because it is static it outlives the activity
	 * instance, which is why onCreate and the handlers reset it to 1; at 0, back and next leave
	 * strDate unchanged.
	 */
	static int dayShift = 1;
	public static final String MY_PUBLISHER_ID = "here you must put your pub";
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the layout, attaches a banner ad, wires each clickable view to this activity
        // and fills the category spinner. It ends by drawing the Start of the day tab for today
        // through setGroupData.
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_well_done);
        
        // Create an ad.
        adView = new AdView(this);
        // Both size and ad unit have to be set before loadAd is called.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        

        // Add the AdView to the view hierarchy.
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
        layout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        
        // The field is static, so a value left by an earlier instance is cleared here.
        dayShift = 1;
        dataHelperForCopyData = new DataHelper(WellDoneActivity.this);
        SimpleDateFormat onlyDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // The screen opens on today. Locale.US keeps the month abbreviation in English so that new
        // Date(String) can parse it back.
        strDate = onlyDateFormatter.format(new Date());
        
        etDescription = (EditText) findViewById(R.id.etDescription);
        // IME_ACTION_DONE gives the keyboard a Done key. The listener returns false, which leaves
        // the default handling of that action in place.
        etDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        
        //imageView
        ivEditProgress = (ImageView) findViewById(R.id.ivEditProgress);
        ivEditPending = (ImageView) findViewById(R.id.ivEditPending);
        ivEditDone = (ImageView) findViewById(R.id.ivEditDone);
        ivProgressBar = (ImageView) findViewById(R.id.ivProgressBar);
        
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        
        llEditProgress = (LinearLayout) findViewById(R.id.llEditProgress);
        llEditProgress.setOnClickListener(this);
        llEditPending = (LinearLayout) findViewById(R.id.llEditPending);
        llEditPending.setOnClickListener(this);
        llEditDone = (LinearLayout) findViewById(R.id.llEditDone);
        llEditDone.setOnClickListener(this);
        llAddEditLayout = (LinearLayout) findViewById(R.id.llAddEditLayout);
        ibCalender = (ImageButton) findViewById(R.id.ibCalender);
        ibCalender.setOnClickListener(this);
        ibWellDoneIcon = (ImageButton) findViewById(R.id.ibWellDoneIcon);
        ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
        ibtnBack.setOnClickListener(this);
        ibtnNext = (ImageButton) findViewById(R.id.ibtnNext);
        ibtnNext.setOnClickListener(this);
        ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
        ibtnShare.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.tvDate);
        llMainLayout = (LinearLayout) findViewById(R.id.llMainLayout);
        rlEditTaskBackground = (RelativeLayout) findViewById(R.id.rlEditTaskBackground);
        tvNotesHeader = (TextView) findViewById(R.id.tvNotesHeader);
       
        llTabStartOfTheDay = (LinearLayout) findViewById(R.id.llTabStartOfTheDay);
        llTabStartOfTheDay.setOnClickListener(this);
        // The first tab is the starting tab, so the setGroupData call at the end of this method
        // highlights it and loads its list.
        previousView = llTabStartOfTheDay;
        ivTabStartOfTheDay = (ImageView) findViewById(R.id.ivTabStartOfTheDay);
        ivTabStartOfTheDay.setOnClickListener(this);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(this);
        llTabCommunication = (LinearLayout) findViewById(R.id.llTabCommunication);
        llTabCommunication.setOnClickListener(this);
        ivTabCommunication = (ImageView) findViewById(R.id.ivTabCommunication);
        ivTabCommunication.setOnClickListener(this);
        llTabLaterInTheDay = (LinearLayout) findViewById(R.id.llTabLaterInTheDay);
        llTabLaterInTheDay.setOnClickListener(this);
        ivTabLaterInTheDay = (ImageView) findViewById(R.id.ivTabLaterInTheDay);
        ivTabLaterInTheDay.setOnClickListener(this);
        llTabEndOfTheDay = (LinearLayout) findViewById(R.id.llTabEndOfTheDay);
        llTabEndOfTheDay.setOnClickListener(this);
        ivTabEndOfTheDay = (ImageView) findViewById(R.id.ivTabEndOfTheDay);
        ivTabEndOfTheDay.setOnClickListener(this);
        
        ibAddTask = (ImageButton) findViewById(R.id.ibAddTask);
        ibAddTask.setOnClickListener(this);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        lvTaskList = (ListView) findViewById(R.id.lvTaskList);
		// The first adapter is filled from group "communication". setGroupData at the end of
		// onCreate replaces it with the Start of the day list when that list has tasks, and hides
		// the list otherwise. The activity is also handed to the adapter, so row widgets report
		// their clicks to onClick.
		taskListAdapter = new TaskListAdapter(WellDoneActivity.this,getTaskDetail("communication",strDate),this);
		lvTaskList.setAdapter(taskListAdapter);
		lvTaskList.setOnItemClickListener(this);
        //spinner
        spnrCategory = (Spinner)findViewById(R.id.spnrCategory);
        categoryList = new ArrayList<String>();
        // These four strings are used in several places. Their order is the spinner index used in
        // setUpEditView, the selected text is saved as a task's category, and the same text names
        // the group passed to setUpMainView. Renaming or reordering one means changing all of
        // them.
        categoryList.add("Start of the day");
        categoryList.add("Communication");
        categoryList.add("Later in the day");
        categoryList.add("End of the day");
        
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, categoryList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_item_popup);
        spnrCategory.setAdapter(spinnerArrayAdapter);
        
        //get the popup view to work on it
        LayoutInflater layoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once here and reused by the "Sorry", "Delete Task?" and "Internet Failure"
		// popups built later.
		popupView = layoutInflator.inflate(R.layout.popup_layout, null);
		datePickerView = layoutInflator.inflate(R.layout.date_picker, null);
		
		setGroupData(previousView,strDate);
    }
    /**
     * On each resume the ad resumes. If getDate reports a first visit for strDate, the popup named
     * COPY is built for that day.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if (adView != null) {
            adView.resume();
        }
    	
    	isFirstTimeVisit = dataHelperForCopyData.getDate(strDate);
    	if(isFirstTimeVisit)
    	{
    		 final LayoutInflater layoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		 final View popupView = layoutInflator.inflate(R.layout.popup_layout, null);
    		 // The popup is built inside a Runnable posted on the decor view, so it is created once
    		 // the activity's window is attached and can hold it.
    		 getWindow().getDecorView().post(new Runnable() {
	    	         public void run() {
	    	        	 popupWindow = new CustomPopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,getApplicationContext(),"Copy Yesterday`s Task?","Do you want to copy Yesterday`s task?",WellDoneActivity.this,true,"COPY");
	    	        	 // These references are kept in fields because the btnCopyAll,
	    	        	 // btnCopyInProgress and ibtnPopupYes cases of onClick read them; they
	    	        	 // stay null until this popup has been built.
	    	        	 btnCopyAll = (Button) popupWindow.getContentView().findViewById(R.id.btnCopyAll);
	    	        	 btnCopyAll.setSelected(false);
	    	        	 btnCopyInProgress = (Button) popupWindow.getContentView().findViewById(R.id.btnCopyInProgress);
	    	        	 btnCopyInProgress.setSelected(false);
	    	        	 popupYesButton = (ImageButton) popupWindow.getContentView().findViewById(R.id.ibtnPopupYes);
	    	        	 // Yes starts disabled with both choices cleared, so one copy choice has
	    	        	 // to be picked before the copy can be confirmed.
	    	        	 popupYesButton.setEnabled(false);
	    	        	 popupYesButton.setSelected(true);
	    	        	 LinearLayout llRadioWrapper = (LinearLayout) popupWindow.getContentView().findViewById(R.id.llRadioButtonWrapper);
	    	        	 // The choice row is made visible so that the two copy choices can be
	    	        	 // picked.
	    	        	 llRadioWrapper.setVisibility(View.VISIBLE);
	    	         }
	    	     });
    	}
    }

@Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

	@Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

	/**
	 * While the add/edit form is on screen, back drops the edit and returns to the current tab's
	 * list instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		if (llAddEditLayout.getVisibility() == View.VISIBLE){
			isTaskEdited = false;
			setGroupData(previousView,strDate);
		}
		else
			super.onBackPressed();
	}
	
	// code from here is only for Action bar menu
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

		// Kept so that setUpEditView can disable the menu items while the form is shown and
		// setGroupData can enable them again.
		optionMenu = menu;
		
        getMenuInflater().inflate(R.menu.activity_well_done, menu);
        
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu item only stores a range in numOfPreviousMonths; nothing is deleted until the
		// DELETEMENU popup's yes button is pressed. Any other item leaves showPopup false, and no
		// popup is built.
		boolean showPopup = false;
		if (item.getItemId() == R.id.menu_1Weak) {
			showPopup = true;
			numOfPreviousMonths = -1;
		}
		else if(item.getItemId() == R.id.menu_3months)
        {
			numOfPreviousMonths = 3;
			showPopup = true;
        }
		else if(item.getItemId() == R.id.menu_6months)
        {
			 numOfPreviousMonths = 6;
			 showPopup = true;
        }
		else if(item.getItemId() == R.id.menu_all)
        {
			 numOfPreviousMonths = 0;
			 showPopup = true;
        }
		if(showPopup){
			// Any popup still held is dismissed and dropped first, so the new confirmation
			// replaces it.
			if(popupWindow!=null)
			{
				popupWindow.dismiss();
				popupWindow = null;
			}
			LayoutInflater layoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflator.inflate(R.layout.popup_layout, null);
			
			popupWindow = new CustomPopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,this,"Delete Task?","Do you want to delete this task?",this,true,"DELETEMENU");
		}
		return super.onOptionsItemSelected(item);
	}

	// code from here is all user activity is handled

	private void updateProgressBar()
	{
		// Weights the bar by the day's done share. For example, 3 DONE out of 4 tasks for strDate
		// gives weight 0.75, with width 0 and height 9, so the width follows the weight. With no
		// tasks the division is skipped and the ratio stays 0.
		DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
		int totalTask = dataHelper.countTask(null,null,strDate);
		int doneTasks = dataHelper.countTask(null,"DONE",strDate);
		float doneRatio = 0;
		if(0 != totalTask)
			doneRatio = (float) doneTasks/totalTask;
		ivProgressBar.setLayoutParams(new TableRow.LayoutParams( 0, 9,doneRatio ));
	}
    /**
     * Opens a DataHelper and returns its list for the group and day unchanged. Callers test its
     * size, and an empty list is what makes setUpMainView show the no-data text.
     */
    private ArrayList<TaskDetail> getTaskDetail(String group,String date)
    {
    	DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
    	ArrayList<TaskDetail> taskDetailList = dataHelper.getTaskData(group,date);
    	
		return taskDetailList;
    }
    /**
     * Shows the list layout and hides the form in both branches. An empty result shows
     * tvNoDataFound and hides the list, keeping the previous adapter; otherwise the tasks are
     * fetched a second time for a new adapter.
     */
    private void setUpMainView(String group,String date)
    {
    	if (getTaskDetail(group,date).size() == 0) {
    		tvNoDataFound.setVisibility(View.VISIBLE);
    		lvTaskList.setVisibility(View.GONE);
		} else {
			taskListAdapter = new TaskListAdapter(WellDoneActivity.this,getTaskDetail(group,date),this);
			lvTaskList.setAdapter(taskListAdapter);
			tvNoDataFound.setVisibility(View.GONE);
			lvTaskList.setVisibility(View.VISIBLE);
		}
    	llMainLayout.setVisibility(View.VISIBLE);
    	llAddEditLayout.setVisibility(View.GONE);
    }
    /**
     * Stamps the task with strDate, so it is saved to whatever day is shown when Save is pressed,
     * even if back, next or the date picker moved the day while the form was open. Any exception
     * is printed and swallowed, which also skips the list refresh inside the try.
     */
    private void saveTaskData(TaskDetail taskDetail)
    {
    	try {
    		DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
    		// No Locale is given, so this stamp uses the default locale's month names.
    		SimpleDateFormat fullDateFormatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
    	 	String currentDateTimeString = fullDateFormatter.format(new Date());
			taskDetail.setDate(strDate);
    		if(!isTaskEdited)
			{
	    		// A new task's id is the current time, down to the millisecond, in this format.
	    		taskDetail.setId(currentDateTimeString);
				dataHelper.saveTaskData(taskDetail);
			}
			else
			{
				// An edit keeps the opened task's id so that updateTaskData targets the same
				// record. isTaskEdited is then cleared so that the next save inserts again.
				if (null != individualTaskDetail)
					taskDetail.setId(individualTaskDetail.getId());
				dataHelper.updateTaskData(taskDetail);
				isTaskEdited = false;
			}
			if (previousView != null){
    			setGroupData(previousView,strDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Starts by resetting the form: blank text, first category, no status selected, status images
     * not clickable and inputs disabled. A given task is then shown read-only with save disabled,
     * and with isEdit its fields and status become editable. A null task opens a new task in the
     * current tab's category, with pending preselected when the day is open. In both editable
     * paths compareDate decides whether add, edit and save are locked, and the form then replaces
     * the list.
     */
    private void setUpEditView(TaskDetail taskDetail,boolean isEdit)
    {
    	if(optionMenu != null)
    		optionMenu.setGroupEnabled(Menu.NONE, false);
    	btnSave.setEnabled(true);
    	btnSave.setSelected(false);
    	btnEdit.setEnabled(true);
    	rlEditTaskBackground.setVisibility(View.GONE);
    	etDescription.setEnabled(false);
    	etDescription.setText("");
    	spnrCategory.setEnabled(false);
    	spnrCategory.setSelection(0);
    	
    	ivEditPending.setOnClickListener(null);
    	ivEditPending.setBackgroundResource(R.drawable.ic_pending_unselected);
    	ivEditPending.setSelected(false);
    	ivEditProgress.setOnClickListener(null);
    	ivEditProgress.setBackgroundResource(R.drawable.ic_progress_unselected);
    	ivEditProgress.setSelected(false);
    	ivEditDone.setOnClickListener(null);
    	ivEditDone.setBackgroundResource(R.drawable.ic_done_unselected);
    	ivEditDone.setSelected(false);
    	if(taskDetail != null)
    	{
    		etDescription.setText(taskDetail.getDescription());
    		String category = taskDetail.getCategory();
    		spnrCategory.setEnabled(false);
			// A category outside the four strings leaves the spinner at the index 0 set above.
			if(category.equals("Start of the day"))
				spnrCategory.setSelection(0);
			else if(category.equals("Communication"))
				spnrCategory.setSelection(1);
			else if(category.equals("Later in the day"))
				spnrCategory.setSelection(2);
			else if(category.equals("End of the day"))
				spnrCategory.setSelection(3);
			
    		// The comparison ignores case. Any other status leaves all three images unselected, so
    		// getStatus returns "" and a save shows the "All fields are mandatory." popup.
    		if(taskDetail.getStatus().equalsIgnoreCase("PENDING"))
    		{
    			ivEditPending.setBackgroundResource(R.drawable.ic_pending_selected);
    			ivEditPending.setSelected(true);

    		}
    		else if(taskDetail.getStatus().equalsIgnoreCase("PROGRESS"))
    		{
    			ivEditProgress.setBackgroundResource(R.drawable.ic_progress_selected);
    			ivEditProgress.setSelected(true);
    		}
    		else if(taskDetail.getStatus().equalsIgnoreCase("DONE"))
    		{
    			ivEditDone.setBackgroundResource(R.drawable.ic_done_selected);
    			ivEditDone.setSelected(true);
    		}
    		
    		btnSave.setEnabled(false);
        	btnSave.setSelected(true);

    		if(isEdit)
    		{
    			etDescription.setEnabled(true);
    	    	spnrCategory.setEnabled(true);
    	    	
    	    	ivEditPending.setOnClickListener(this);
    	    	ivEditProgress.setOnClickListener(this);
    	    	ivEditDone.setOnClickListener(this);
    	    	btnSave.setEnabled(true);
    	    	btnSave.setSelected(false);
    	    	btnEdit.setEnabled(false);
    	    	// Set before compareDate so that the call measures the opened task's own date
    	    	// (individualTaskDetail) against strDate. For a task listed under strDate the two
    	    	// are equal, compareTo gives 0, compareDate returns false, and the controls below
    	    	// stay enabled.
    	    	isTaskEdited = true;
    	    	if(compareDate(isEdit))
    	    	{
    	    		ibAddTask.setEnabled(false);
    	    		btnEdit.setEnabled(false);
    	    		btnSave.setEnabled(false);
    	    		btnSave.setSelected(true);
    	    	}
    	    	else
    	    	{
    	    		ibAddTask.setEnabled(true);
    	    		btnEdit.setEnabled(true);
    	    		btnSave.setEnabled(true);
    	    		btnSave.setSelected(false);
    	    	}
    		}
    	}
    	else
    	{
    		// previousView may be a tab's layout or its image, so both are checked to pick the
    		// spinner index.
    		if(previousView == llTabStartOfTheDay || previousView == ivTabStartOfTheDay)
    			spnrCategory.setSelection(0);
    		else if(previousView == llTabCommunication || previousView == ivTabCommunication)
    			spnrCategory.setSelection(1);
    		else if(previousView == llTabLaterInTheDay || previousView == ivTabLaterInTheDay)
    			spnrCategory.setSelection(2);
    		else if(previousView == llTabEndOfTheDay || previousView == ivTabEndOfTheDay)
    			spnrCategory.setSelection(3);
    		rlEditTaskBackground.setVisibility(View.GONE);
	    	etDescription.setEnabled(true);
	    	spnrCategory.setEnabled(true);
	    	
	    	ivEditPending.setOnClickListener(this);
	    	ivEditProgress.setOnClickListener(this);
	    	ivEditDone.setOnClickListener(this);
	    	// When compareDate returns true, meaning strDate is earlier than its reference date,
	    	// add, edit and save are locked and no status is selected; otherwise pending is
	    	// preselected.
	    	if(compareDate(false))
	    	{
	    		ibAddTask.setEnabled(false);
	    		btnEdit.setEnabled(false);
	    		btnSave.setEnabled(false);
	    		btnSave.setSelected(true);

	    	}
	    	else
	    	{
	    		setPendingStatus();
	    		ibAddTask.setEnabled(true);
	    		btnEdit.setEnabled(true);
	    		btnSave.setEnabled(true);
	    		btnSave.setSelected(false);
	    	}
    	}
    	// Swapping the visibility of these two layouts is what moves the screen from the list to
    	// the form.
    	llMainLayout.setVisibility(View.GONE);
    	llAddEditLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Each status setter selects its own image and clears the other two, keeping a single selected
     * status for getStatus to read.
     */
    private void setPendingStatus()
    {
    	ivEditPending.setBackgroundResource(R.drawable.ic_pending_selected);
    	ivEditPending.setSelected(true);

    	ivEditProgress.setBackgroundResource(R.drawable.ic_progress_unselected);
    	ivEditProgress.setSelected(false);

    	ivEditDone.setBackgroundResource(R.drawable.ic_done_unselected);
    	ivEditDone.setSelected(false);
    }

    private void setProgressStatus()
    {
    	ivEditPending.setBackgroundResource(R.drawable.ic_pending_unselected);
    	ivEditPending.setSelected(false);

    	ivEditProgress.setBackgroundResource(R.drawable.ic_progress_selected);
    	ivEditProgress.setSelected(true);

    	ivEditDone.setBackgroundResource(R.drawable.ic_done_unselected);
    	ivEditDone.setSelected(false);
    }

    private void setDoneStatus()
    {
    	ivEditPending.setBackgroundResource(R.drawable.ic_pending_unselected);
    	ivEditPending.setSelected(false);

    	ivEditProgress.setBackgroundResource(R.drawable.ic_progress_unselected);
    	ivEditProgress.setSelected(false);

    	ivEditDone.setBackgroundResource(R.drawable.ic_done_selected);
    	ivEditDone.setSelected(true);

    }

    /**
     * Checks pending, then progress, then done, and returns "" when none is selected, which
     * btnSave treats as missing input.
     */
    private String getStatus()
    {
    	return ivEditPending.isSelected() ? "PENDING":(ivEditProgress.isSelected() ? "PROGRESS":(ivEditDone.isSelected() ? "DONE":""));
    }
    
    /**
     * Returns the picker's day as "dd-MMM-yyyy", or "" when no date popup exists or reading it
     * fails. btnDateSet assigns the result straight to strDate.
     */
    public String setDate()
    {
 	   String onlyDateString = "";
    	try {
    		if(datePicker != null)
    		{
	    		DatePicker datePickerDialog = (DatePicker)datePicker.getContentView().findViewById(R.id.datePicker);
	    	    int day = datePickerDialog.getDayOfMonth();
	    	    int month = datePickerDialog.getMonth();
	    	    int year =  datePickerDialog.getYear();
	    	    
	    	    // This deprecated constructor takes the year minus 1900 and a month counted from
	    	    // 0, which is also how DatePicker.getMonth counts, so the month needs no
	    	    // adjustment.
	    	    java.sql.Date date = new java.sql.Date(year-1900,month,day);
	    	    SimpleDateFormat onlyDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
	    		onlyDateString = onlyDateFormatter.format(date);
	    	}
			
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		return onlyDateString;
    }
    /**
     * Deletes tasks whose date falls between a start day and today, both ends included. The start
     * is today moved back one week for -1, or back numOfPreviousMonths months otherwise; 0 skips
     * the date test and deletes every task returned by getTaskData(null, null). With 3, for
     * example, tasks dated from three months ago through today are removed, while older tasks and
     * those after today stay. An exception ends the loop, and deletions already made remain.
     */
    private void compareDateToDelete(int numOfPreviousMonths)
    {
    	try {
			
			SimpleDateFormat onlyDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			String onlyDateString  = onlyDateFormatter.format(new Date());
			// Formatting and parsing back drops the time of day, so today compares as midnight and
			// a task dated today falls inside the range.
			Date todaysDate = new Date(onlyDateString);
			Date dbDate = null;
			Date previousDate = null;
			String strDbDate,strprevDate;
			Calendar c = Calendar.getInstance();
		    c.setTime(todaysDate);
		    if(numOfPreviousMonths == -1)
		    	c.add(Calendar.WEEK_OF_MONTH, numOfPreviousMonths);
		    else
		    	c.add(Calendar.MONTH, -numOfPreviousMonths);
		    
		    strprevDate = onlyDateFormatter.format(c.getTime());
		   
		    previousDate = new Date(strprevDate);
	    	DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
	    	ArrayList<TaskDetail> taskDetail = dataHelper.getTaskData(null,null);
	    	Date date;
	    	for(TaskDetail td : taskDetail){
	    		if(numOfPreviousMonths == 0)
	    			dataHelper.deleteTask(td);
	    		else
	    		{
	    			// Each stored date is normalised to midnight the same way before comparing.
	    			date = new Date(td.getDate());
	    			strDbDate = onlyDateFormatter.format(date);
	    			dbDate = new Date(strDbDate);
	    			if(todaysDate != null && previousDate != null && dbDate != null && todaysDate.compareTo(dbDate) >= 0 && previousDate.compareTo(dbDate) <= 0)
	    	    		dataHelper.deleteTask(td);
	    		}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
    /**
     * Returns true only when the reference date is strictly later than strDate, and callers then
     * lock the day. The reference is today at midnight, or the opened task's date while
     * isTaskEdited is set. For example, strDate one day before today gives compareTo > 0 and true;
     * today or any later day gives false, and so does a parse failure caught below.
     */
    private boolean compareDate(boolean isEdit)
    {
    	boolean flag = false;
    	try {
			
			SimpleDateFormat onlyDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			String onlyDateString  = onlyDateFormatter.format(new Date());
			Date todaysDate = new Date(onlyDateString);
			Date selectedDate = new Date(strDate);
			if(individualTaskDetail != null && isTaskEdited)
				todaysDate = new Date(individualTaskDetail.getDate());
			if (todaysDate.compareTo(selectedDate) > 0)
		       flag = true;
		    else
		    	if (todaysDate.compareTo(selectedDate) == 0)
		    		flag = false;
		    	else
		    		flag = false;
		   
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	return flag;
    }
    /**
     * Shows strDate on tvDate as the day and full month name, without the year, in the default
     * locale.
     */
    private void updateDate()
    {
    	//change the Format of date
    	SimpleDateFormat onlyDateFormatter = new SimpleDateFormat("dd MMMM");
    	Date date = new Date(strDate);
		String dateText = onlyDateFormatter.format(date);
		tvDate.setText(dateText);
    }
    /**
     * The tab last shown, held as either its layout or its image view. setGroupData sets it, and
     * the back key, Cancel, Save and popup handlers redraw with it.
     */
    private View previousView;
    /**
     * Redraws the list screen for tab v. It re-enables the menu, refreshes the progress bar and
     * date label from strDate, records v as the current tab, highlights it, loads its list for
     * date, and then sets the add/edit/save lock from compareDate. A view matching none of the
     * eight tab ids skips the switch but still gets the rest. Exceptions are printed and
     * swallowed.
     */
    private void setGroupData(View v,String date)
    {
    	try {
    		if(optionMenu != null)
    		optionMenu.setGroupEnabled(Menu.NONE, true);
	    	updateProgressBar();
	    	updateDate();
	    	previousView = v;
	    	switch (v.getId()) {
	    	
			case R.id.llTabStartOfTheDay:
			case R.id.ivTabStartOfTheDay:
				// The chosen tab is marked pressed and selected and the other three are cleared,
				// so only one tab looks active.
				llTabStartOfTheDay.setPressed(true);
				llTabStartOfTheDay.setSelected(true);
				llTabCommunication.setPressed(false);
				llTabCommunication.setSelected(false);
				llTabLaterInTheDay.setPressed(false);
				llTabLaterInTheDay.setSelected(false);
				llTabEndOfTheDay.setPressed(false);
				llTabEndOfTheDay.setSelected(false);
				setUpMainView("Start of the day",date);
				tvNotesHeader.setText("Start of the day");
				break;
				
			case R.id.llTabCommunication:
			case R.id.ivTabCommunication:
				llTabStartOfTheDay.setPressed(false);
				llTabStartOfTheDay.setSelected(false);
				llTabCommunication.setPressed(true);
				llTabCommunication.setSelected(true);
				llTabLaterInTheDay.setPressed(false);
				llTabLaterInTheDay.setSelected(false);
				llTabEndOfTheDay.setPressed(false);
				llTabEndOfTheDay.setSelected(false);
				setUpMainView("Communication",date);
				tvNotesHeader.setText("Communication");
				break;
			case R.id.llTabLaterInTheDay:
			case R.id.ivTabLaterInTheDay:
				llTabStartOfTheDay.setPressed(false);
				llTabStartOfTheDay.setSelected(false);
				llTabCommunication.setPressed(false);
				llTabCommunication.setSelected(false);
				llTabLaterInTheDay.setPressed(true);
				llTabLaterInTheDay.setSelected(true);
				llTabEndOfTheDay.setPressed(false);
				llTabEndOfTheDay.setSelected(false);
				setUpMainView("Later in the day",date);
				tvNotesHeader.setText("Later in the day");
				break;
			case R.id.llTabEndOfTheDay:
			case R.id.ivTabEndOfTheDay:
				llTabStartOfTheDay.setPressed(false);
				llTabStartOfTheDay.setSelected(false);
				llTabCommunication.setPressed(false);
				llTabCommunication.setSelected(false);
				llTabLaterInTheDay.setPressed(false);
				llTabLaterInTheDay.setSelected(false);
				llTabEndOfTheDay.setPressed(true);
				llTabEndOfTheDay.setSelected(true);
				setUpMainView("End of the day",date);
				tvNotesHeader.setText("End of the day");
				break;
			}
	    	if(compareDate(false))
	    	{
	    		ibAddTask.setEnabled(false);
	    		btnEdit.setEnabled(false);
	    		btnSave.setEnabled(false);
	    		btnSave.setSelected(true);

	    	}
	    	else
	    	{
	    		ibAddTask.setEnabled(true);
	    		btnEdit.setEnabled(true);
	    		btnSave.setEnabled(true);
	    		btnSave.setSelected(false);
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Calls createFile when isConnectionAvailable is true; otherwise it builds an "Internet
     * Failure" popup named INCOMPLETE, which the yes button only dismisses. Exceptions are printed
     * and swallowed.
     */
    private void shareAllData()
    {
    	 try{
    		 boolean isConnectionAvailable = true;
    		
    		ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    		    // get Internet status
    			NetworkInfo[] netInfo = connectionManager.getAllNetworkInfo();

    			if (netInfo != null && netInfo.length > 0) {
    				for (NetworkInfo ni : netInfo) {
						if (ni.getTypeName().equalsIgnoreCase("WIFI"))
							if (ni.isConnected())
								ni.isConnected();
						if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
							if (ni.isConnected())
								ni.isConnected();
					}}
    		if(isConnectionAvailable)
    			createFile();
    		else
    			popupWindow = new CustomPopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,this,"Internet Failure","No Internet connection available.",this,false,"INCOMPLETE");
    		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	 
    	 
    }
    /**
     * Builds a plain-text block of every task from getTaskData(null, null), four lines per task
     * after a blank line, writes it to the fixed file, and then hands the path to sendMail in the
     * finally block. If writing fails, a Toast says the data goes in the mail body; sendMail
     * checks whether the file exists to choose between attachment and body. No tasks gives an
     * empty block.
     */
    private void createFile()
    {	String dataInString = "";
    	DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
    	ArrayList<TaskDetail> taskDetailsList = dataHelper.getTaskData(null, null);
	 	
    	for(TaskDetail taskDetail : taskDetailsList)
    	{
    		dataInString += "\n\nDescription:  "+ taskDetail.getDescription();
	    	dataInString += "\nCategory:  "+taskDetail.getCategory();
	    	dataInString += "\nStatus:  "+taskDetail.getStatus();
	    	dataInString += "\nDate:  "+taskDetail.getDate();
    	}
	    File taskFile = null;
	    try {

				// The file is overwritten, so each share holds the current tasks once.
				taskFile = new File("/sdcard/WellDone_Tasks.doc");

			try {
				if(!taskFile.exists())
					taskFile.createNewFile();
				BufferedWriter writer = new BufferedWriter(new FileWriter(taskFile,false));
		    	writer.write(dataInString);
		    	writer.newLine();
		    	writer.flush();
		    	writer.close();
			} catch (Exception e1) {
				Toast.makeText(WellDoneActivity.this, "Unable to create file(No /sdcard mounted). Data will be sent as a message body in your email.", 3000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    finally
	    {
	    	try {
				sendMail("",taskFile.getAbsolutePath(),taskDetailsList);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }

    }
    /**
     * Builds an HTML body with the submission time, then sends the tasks through a multiple-send
     * intent bound to one named mail component. The emailIds argument goes into EXTRA_EMAIL as
     * given.
     */
    public void sendMail(String emailIds,String fileName,ArrayList<TaskDetail> taskDetailsList)
    {
    	Intent intentSentMail = new Intent(android.content.Intent.ACTION_SEND);
    	String body = "<p><b><font size=\"24px\" color=\"#203952\"> Well Done: </font></b>&nbsp<font size=\"20px\" color=\"#203952\"> Your task has been attached in the form of file. </font></p>";
    	
    	// The submission stamp is the current time in "MMM dd,yyyy h:mm a" with the default
    	// locale.
    	java.sql.Date d = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat simpleDate = new SimpleDateFormat("MMM dd,yyyy h:mm a");
    	body += "<p><b><font size=\"24px\" color=\"#203952\"> Date Submitted :  </font></b>&nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp<font size=\"20px\" color=\"#203952\">"+simpleDate.format(d)+"</font>"+" </p>";

    	// Replaces the ACTION_SEND set in the constructor, since the attachment travels as a list
    	// in EXTRA_STREAM.
    	intentSentMail.setAction(Intent.ACTION_SEND_MULTIPLE);
    	try {
			// setClassName binds the intent to that one package and activity, so no chooser is
			// shown.
			intentSentMail.setClassName("com.google.android.gm",
			                   "com.google.android.gm.ComposeActivityGmail");
		} catch (Throwable e) {
			intentSentMail.putExtra(android.content.Intent.EXTRA_EMAIL, emailIds);
	    	intentSentMail.putExtra(android.content.Intent.EXTRA_SUBJECT,"Well Done: Task Backup");
	    	intentSentMail.setType("text/plain");
	    	intentSentMail.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body));
	    	ArrayList<Uri> attachmentUris = new ArrayList<Uri>();
			try {
				File file = new File(fileName);
			    if(!file.exists()){
			    	String dataInString = "";
			    	for(TaskDetail taskDetail : taskDetailsList)
			    	{
			    		dataInString += "<br><br><b>Description:</b>  "+ taskDetail.getDescription();
				    	dataInString += "<br><b>Category:</b>  "+taskDetail.getCategory();
				    	dataInString += "<br><b>Status:</b>  "+taskDetail.getStatus();
				    	dataInString += "<br><b>Date:</b>  "+taskDetail.getDate();
			    	}
			    	body = "<p><b><font size=\"24px\" color=\"#203952\"> Well Done: </font></b>&nbsp<font size=\"20px\" color=\"#203952\"> Your task details are as below </font></p>";
			    	body += "<p>"+dataInString;
			    	intentSentMail.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body + "<p><b><font size=\"24px\" color=\"#203952\"> Date Submitted :  </font></b>&nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp<font size=\"20px\" color=\"#203952\">"+simpleDate.format(d)+"</font>"+" </p>"));
			    }
			    else
			    {
			    	attachmentUris.add(Uri.fromFile(new File(fileName)));
			    }
			} catch (Exception e1) {
				e1.printStackTrace();
			}

	    	intentSentMail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);

	        startActivity(intentSentMail);

	        throw e;
		}
		
    	// When the file exists, it is attached through EXTRA_STREAM and the short HTML body stays.
    	// When it does not, the body is rebuilt with every task's fields in HTML, and EXTRA_STREAM
    	// carries an empty list.
    	intentSentMail.putExtra(android.content.Intent.EXTRA_EMAIL, emailIds);
    	intentSentMail.putExtra(android.content.Intent.EXTRA_SUBJECT,"Well Done: Task Backup");
    	intentSentMail.setType("text/plain");
    	intentSentMail.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body));
    	ArrayList<Uri> attachmentUris = new ArrayList<Uri>();
		try {
			File file = new File(fileName);
		    if(!file.exists()){
		    	String dataInString = "";
		    	for(TaskDetail taskDetail : taskDetailsList)
		    	{
		    		dataInString += "<br><br><b>Description:</b>  "+ taskDetail.getDescription();
			    	dataInString += "<br><b>Category:</b>  "+taskDetail.getCategory();
			    	dataInString += "<br><b>Status:</b>  "+taskDetail.getStatus();
			    	dataInString += "<br><b>Date:</b>  "+taskDetail.getDate();
		    	}
		    	body = "<p><b><font size=\"24px\" color=\"#203952\"> Well Done: </font></b>&nbsp<font size=\"20px\" color=\"#203952\"> Your task details are as below </font></p>";
		    	body += "<p>"+dataInString;
		    	intentSentMail.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body + "<p><b><font size=\"24px\" color=\"#203952\"> Date Submitted :  </font></b>&nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp<font size=\"20px\" color=\"#203952\">"+simpleDate.format(d)+"</font>"+" </p>"));
		    }
		    else
		    {
		    	attachmentUris.add(Uri.fromFile(new File(fileName)));
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

    	intentSentMail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);
    	
        // If the named component cannot be started, startActivity throws; createFile's catch
        // prints the trace and nothing is sent.
        startActivity(intentSentMail);
    }
	/**
	 * Only shows a short "Clicked" toast. Opening a task goes through onClick's default case
	 * instead, from row views carrying a TaskDetail tag.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Toast.makeText(getApplicationContext(), "Clicked", 2000).show();
	}
	/**
	 * Single dispatcher for clicks, by view id: tabs, day navigation, the date picker, the form
	 * and status buttons, list row widgets, and the buttons inside the popups. Several cases end
	 * with setGroupData. Many repeat the same lock from compareDate: when it is true, add, edit
	 * and save are disabled and save is shown selected; otherwise all three are enabled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibCalender:
			// The picker is inflated fresh each time; strDate keeps the day shown until Set.
			datePickerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_picker, null);
			datePicker = null;
			// The popup is named DATEPICKER. Its set and cancel buttons return here as btnDateSet
			// and btnDateCancel, and setDate reads the date from it.
			datePicker = new CustomPopupWindow(datePickerView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,this,"Date Picker",this,"DATEPICKER");
			break;
		// Moves strDate back by dayShift days. Calendar carries the change across month and year
		// ends, so day 01 goes to the last day of the previous month. The list is redrawn only
		// when it is on screen; with the form open only the date label changes, and a later save
		// stamps the task with the new day.
		case R.id.ibtnBack:
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(strDate));
			if (dayShift != 0) {
				c.add(Calendar.DAY_OF_YEAR, -dayShift);
				strDate = dateFormat.format(c.getTime());
			}
			if (compareDate(false)) {
				ibAddTask.setEnabled(false);
				btnEdit.setEnabled(false);
				btnSave.setEnabled(false);
				btnSave.setSelected(true);
			} else {
				ibAddTask.setEnabled(true);
				btnEdit.setEnabled(true);
				btnSave.setEnabled(true);
				btnSave.setSelected(false);
				if (isTaskEdited) {
					btnSave.setEnabled(true);
					btnSave.setSelected(false);
				}
			}
			if (llMainLayout.getVisibility() == View.VISIBLE) {
				dayShift = 1;
				setGroupData(previousView, strDate);
			}
			updateDate();
			break;
		// Same as back but forward. Days from today on make compareDate return false, so they stay
		// editable.
		case R.id.ibtnNext:
			c = Calendar.getInstance();
			c.setTime(new Date(strDate));
			if (dayShift != 0) {
				c.add(Calendar.DAY_OF_YEAR, +dayShift);
				strDate = dateFormat.format(c.getTime());
			}
			if (compareDate(false)) {
				ibAddTask.setEnabled(false);
				btnEdit.setEnabled(false);
				btnSave.setEnabled(false);
				btnSave.setSelected(true);
			} else {
				ibAddTask.setEnabled(true);
				btnEdit.setEnabled(true);
				btnSave.setEnabled(true);
				btnSave.setSelected(false);
				if (isTaskEdited) {
					btnSave.setEnabled(true);
					btnSave.setSelected(false);
				}
			}
			if (llMainLayout.getVisibility() == View.VISIBLE) {
				setGroupData(previousView, strDate);
			}

			updateDate();
			break;
		case R.id.ibtnShare:
			try {
				shareAllData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Both the layout and the image of each tab lead here, and the clicked view becomes
		// previousView inside setGroupData.
		case R.id.llTabStartOfTheDay:
		case R.id.ivTabStartOfTheDay:
		case R.id.llTabCommunication:
		case R.id.ivTabCommunication:
		case R.id.llTabLaterInTheDay:
		case R.id.ivTabLaterInTheDay:
		case R.id.llTabEndOfTheDay:
		case R.id.ivTabEndOfTheDay:
			setGroupData(v,strDate);

			break;
		// A null task opens a blank form for a new task in the current tab's category.
		case R.id.ibAddTask:
			setUpEditView(null,false);
			break;
		// Does nothing until a task has been opened from the list.
		case R.id.btnEdit:
			try {
				if(individualTaskDetail != null)
				{
					setUpEditView(individualTaskDetail,true);
					isTaskEdited = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// The layout and the image of each status lead to the same setter.
		case R.id.llEditPending:
		case R.id.ivEditPending:
			setPendingStatus();	
			break;
		case R.id.llEditProgress:
		case R.id.ivEditProgress:
			setProgressStatus();	
			break;
		case R.id.llEditDone:
		case R.id.ivEditDone:
			setDoneStatus();	
			break;
		case R.id.btnCancel:
			// As with the back key, the opened task is no longer edited, so the next save inserts.
			isTaskEdited = false;
			if(previousView != null)
			{
				dayShift = 1;
				setGroupData(previousView,strDate);
			}
			break;
		// Saves only with a non-empty description and a selected status. The category is the
		// spinner's text, so it is one of the four category strings. A missing field shows an
		// INCOMPLETE popup instead.
		case R.id.btnSave:
			if(!etDescription.getText().toString().equals("") && !getStatus().equals(""))
			{
				TaskDetail taskDetail = new TaskDetail();
				taskDetail.setDescription(etDescription.getText().toString());
				taskDetail.setCategory(spnrCategory.getSelectedItem().toString());
				taskDetail.setStatus(getStatus());
				saveTaskData(taskDetail);
				if(previousView!=null)
				{
					dayShift = 1;
					setGroupData(previousView,strDate);
				}
			}
			else
			{
				popupWindow = new CustomPopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,this,"Sorry","All fields are mandatory.",this,false,"INCOMPLETE");
			}
			break;
		// Takes the picked day as strDate, reapplies the lock, redraws the list if it is visible,
		// and closes the picker.
		case R.id.btnDateSet:
			strDate = setDate();
			dayShift = 1;
			if(compareDate(false))
	    	{
	    		ibAddTask.setEnabled(false);
	    		btnEdit.setEnabled(false);
	    		btnSave.setEnabled(false);
	    		btnSave.setSelected(true);

	    	}
	    	else
	    	{
	    		ibAddTask.setEnabled(true);
	    		btnEdit.setEnabled(true);
	    		btnSave.setEnabled(true);
	    		btnSave.setSelected(false);
	    		if(isTaskEdited)
	    		{
	    			btnSave.setEnabled(true);
	    			btnSave.setSelected(false);
	    		}
	    	}
			if (llMainLayout.getVisibility() == View.VISIBLE) {
				dayShift = 1;

				setGroupData(previousView,strDate);
			}

			if(datePicker!=null)
				datePicker.dismiss();
			break;
		case R.id.btnDateCancel:
			// Cancelling the picker keeps the day shown.
			if(datePicker!=null)
				datePicker.dismiss();
			break;
		case R.id.llDelete:
		case R.id.ibtnDelete:
			// The row's delete widget carries its task as the tag, and deletion waits for the
			// DELETE popup's yes.
			deleteTaskDetail = (TaskDetail) v.getTag();	
			popupWindow = new CustomPopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,this,"Delete Task?","Do you want to delete this task?",this,true,"DELETE");
			break;
		// The two copy choices act like radio buttons: picking one clears the other and enables
		// yes.
		case R.id.btnCopyAll:
		case R.id.tvCopyAll:
			btnCopyInProgress.setSelected(false);
			btnCopyAll.setSelected(true);
			popupYesButton.setEnabled(true);
			popupYesButton.setSelected(false);
			break;
		case R.id.btnCopyInProgress:
		case R.id.tvCopyInProgress:
			btnCopyAll.setSelected(false);
			btnCopyInProgress.setSelected(true);
			popupYesButton.setEnabled(true);
			popupYesButton.setSelected(false);
			break;
		// Dispatches on the current popup's name, ignoring case. A popup with any other name, such
		// as DATEPICKER, does nothing here.
		case R.id.ibtnPopupYes:
			try {
				if(popupWindow != null)
				{
					// Deletes the task kept from the delete widget, closes the popup and redraws
					// the current tab.
					if(popupWindow.getPopupName().equalsIgnoreCase("DELETE"))
					{
						DataHelper dataHelper = new DataHelper(WellDoneActivity.this);
						if(deleteTaskDetail != null)
							dataHelper.deleteTask(deleteTaskDetail);
						popupWindow.dismiss();
						dayShift = 1;

						setGroupData(previousView,strDate);
					}
					else if(popupWindow.getPopupName().equalsIgnoreCase("INCOMPLETE"))
					{
						if(popupWindow!=null)
							popupWindow.dismiss();
					}
					else if(popupWindow.getPopupName().equalsIgnoreCase("COPY"))
					{
						// updateTaskDate gets strDate and two flags: (true, false) for the
						// in-progress choice and (false, true) for copy all. The list is redrawn
						// afterwards so that the copied tasks show.
						if(btnCopyInProgress.isSelected() && btnCopyAll.isSelected())
							dataHelperForCopyData.updateTaskDate(strDate,true,true);
						else if(btnCopyInProgress.isSelected())
							dataHelperForCopyData.updateTaskDate(strDate,true,false);
						else if(btnCopyAll.isSelected())
							dataHelperForCopyData.updateTaskDate(strDate,false,true);
						
						dayShift = 1;

						setGroupData(previousView,strDate);
						
						if(popupWindow!=null)
							popupWindow.dismiss();
					}
					else if(popupWindow.getPopupName().equalsIgnoreCase("DELETEMENU")) {

						if (popupWindow != null)
							popupWindow.dismiss();

						compareDateToDelete(numOfPreviousMonths);

						setGroupData(previousView, strDate);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// No just closes whichever popup is current.
		case R.id.ibtnPopupNo:
			try {
				if(popupWindow!= null)
					popupWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		// Any other clicked view with a tag is taken as a task row: its TaskDetail becomes
		// individualTaskDetail and opens in the editable form. Views without a tag are ignored.
		default:
			if(v.getTag() != null)
			{
				individualTaskDetail  = (TaskDetail) v.getTag();
				setUpEditView(individualTaskDetail,true);
				isTaskEdited = true;
			}
			break;
		}
	}
	
}
