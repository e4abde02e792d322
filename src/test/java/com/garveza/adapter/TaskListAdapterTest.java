/*
 * Checks TaskListAdapter's rows directly. Three tasks, one per status, each with a three-line
 * description, are bound through getView. Each row must show that status's unselected icon, its
 * text joined onto one line with spaces, and the task itself as the delete button's tag.
 */
package com.garveza.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardero.welldoneapplication.R;
import com.garveza.CustomComponents.TaskDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskListAdapterTest {
	@Test
	public void rowsShowTheStatusIconAndOneLineOfText() {
		ArrayList<TaskDetail> tasks = new ArrayList<>();
		for (String status : new String[] { "DONE", "PENDING", "PROGRESS" }) {
			TaskDetail task = new TaskDetail();
			task.setStatus(status);
			task.setDescription("first\nsecond\nthird");
			tasks.add(task);
		}
		TaskListAdapter adapter = new TaskListAdapter(RuntimeEnvironment.getApplication(), tasks, null);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		int[] icons = { R.drawable.ic_done_unselected, R.drawable.ic_pending_unselected, R.drawable.ic_progress_unselected };
		for (int i = 0; i < icons.length; i++) {
			// A null convertView makes the adapter build a fresh row each time instead of reusing
			// one.
			View row = adapter.getView(i, null, parent);
			ImageView icon = row.findViewById(R.id.ivStatusColor);
			// getCreatedFromResId reports which drawable resource the background was loaded from.
			assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
			assertEquals("first second third", ((TextView) row.findViewById(R.id.tvTaskDetail)).getText().toString());
			assertEquals(tasks.get(i), row.findViewById(R.id.ibtnDelete).getTag());
		}
	}
}
