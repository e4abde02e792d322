/*
 * Binds a list of TaskDetail objects to list rows, one row per task. Each row shows a status icon,
 * a delete control and a one-line description. Every row and its delete views are tagged with
 * their TaskDetail and share one click listener passed in by the caller, so that listener finds
 * the task through the clicked view's tag.
 */
package com.garveza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardero.welldoneapplication.R;
import com.garveza.CustomComponents.TaskDetail;

import java.util.ArrayList;

/**
 * Adapter class for task list
 * 
 * 
 */
public class TaskListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TaskDetail> taskDetailArray;
	private View.OnClickListener clickListener;

	public TaskListAdapter(Context context,
			ArrayList<TaskDetail> taskDetailArray, View.OnClickListener itemClick) {
		this.context = context;
		this.taskDetailArray = taskDetailArray;
		this.clickListener = itemClick;

	}

	@Override
	public int getCount() {
		// The row count is the size of the list reference kept from the constructor.
		return taskDetailArray.size();

	}

	@Override
	public Object getItem(int position) {
		return taskDetailArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// create inflater to inflate to the layout
		View view = convertView;
		try {
			// A recycled row is reused as it is; a new row is inflated from the layout only when
			// none is offered, with no parent attached.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.notes_list_contents, null);
			}
			// The row gets the shared listener each time it is bound, because recycled rows are
			// bound to new tasks.
			view.setOnClickListener(clickListener);
			TaskDetail taskDetail = (TaskDetail) getItem(position);
			/*
			 * get the image view to display status color and set the color
			 * according to status
			 */
			ImageView ivStatusColor = (ImageView) view
					.findViewById(R.id.ivStatusColor);
			// get the done tag
			if (taskDetail.getStatus().contains("DONE"))
				ivStatusColor
						.setBackgroundResource(R.drawable.ic_done_unselected);
			// get the pending tag
			else if (taskDetail.getStatus().contains("PENDING"))
				ivStatusColor
						.setBackgroundResource(R.drawable.ic_pending_unselected);
			// get the in progress tag
			else if (taskDetail.getStatus()
					.contains("PROGRESS"))
				ivStatusColor
						.setBackgroundResource(R.drawable.ic_progress_unselected);
			// get the delete button
			ImageButton ibtnDelete = (ImageButton) view
					.findViewById(R.id.ibtnDelete);
			LinearLayout llDelete = (LinearLayout) view
					.findViewById(R.id.llDelete);
			// The delete layout and the button inside it both carry the task, so a click on either
			// gives the listener the same task.
			llDelete.setOnClickListener(clickListener);
			llDelete.setTag(taskDetail);
			ibtnDelete.setOnClickListener(clickListener);
			ibtnDelete.setTag(taskDetail);
			TextView tvTaskDetail = (TextView) view
					.findViewById(R.id.tvTaskDetail);
			// Line breaks become spaces so the description fits on one line, e.g. "buy\nmilk"
			// shows as "buy milk".
			String detail = "";
			for (int i = 0; i < taskDetail.getDescription().length(); i++) {
				if (taskDetail.getDescription().charAt(i) == '\n')
					detail += " ";
				else
					detail += taskDetail.getDescription().charAt(i);
			}
			//set the task detail text to one line
			tvTaskDetail.setMaxLines(1);
			//set the text
			tvTaskDetail.setText(detail);
			view.setTag(taskDetail);
		} catch (Exception e) {
			// On any failure the row is still returned, possibly only partly filled in.
			e.printStackTrace();
		}
		return view;
	}
}
