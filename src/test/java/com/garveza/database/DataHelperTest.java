/*
 * Each test starts from an empty Robolectric database, seeds rows through store(), whose
 * description is "task " plus the id, and pins down one DataHelper rule. Results are compared as
 * id lists, which also fixes the order the queries return, here the insertion order.
 */
package com.garveza.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garveza.CustomComponents.TaskDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the screen's jobs rest on, through DataHelper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	final DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());

	void store(String id, String category, String status, String date) {
		TaskDetail task = new TaskDetail();
		task.setId(id);
		task.setDescription("task " + id);
		task.setCategory(category);
		task.setStatus(status);
		task.setDate(date);
		data.saveTaskData(task);
	}

	static List<String> ids(List<TaskDetail> tasks) {
		List<String> ids = new ArrayList<>();
		for (TaskDetail task : tasks)
			ids.add(task.getId());
		return ids;
	}

	@Test
	public void getDateOffersACopyOnlyOnANewDayAfterADayWithTasks() {
		// getDate compares the day with the stored last date, then overwrites it with that day. It
		// returns true only when the day is new and the stored day has tasks. The first call has
		// no stored day; repeating day one matches; day two follows a day with no tasks; day three
		// follows day two, which now has a task; repeating day three matches again.
		assertFalse("first day ever", data.getDate("01-Mar-2026"));
		assertFalse("same day again", data.getDate("01-Mar-2026"));
		assertFalse("previous day had no tasks", data.getDate("02-Mar-2026"));
		store("1", "Communication", "DONE", "02-Mar-2026");
		assertTrue("previous day had tasks", data.getDate("03-Mar-2026"));
		assertFalse("the date row was overwritten", data.getDate("03-Mar-2026"));
	}

	@Test
	public void getTaskDataFiltersByCategoryAndDate() {
		store("1", "Communication", "DONE", "01-Mar-2026");
		store("2", "Communication", "PENDING", "02-Mar-2026");
		store("3", "End of the day", "PENDING", "01-Mar-2026");
		assertEquals(List.of("1", "2", "3"), ids(data.getTaskData(null, null)));
		// A null argument drops that filter, so both null returns every task.
		assertEquals(List.of("1"), ids(data.getTaskData("Communication", "01-Mar-2026")));
		assertEquals(List.of("1", "3"), ids(data.getTaskData(null, "01-Mar-2026")));
		assertEquals(List.of("1", "2"), ids(data.getTaskData("Communication", null)));
		TaskDetail first = data.getTaskData(null, null).get(0);
		assertEquals("task 1", first.getDescription());
		assertEquals("DONE", first.getStatus());
		assertEquals("01-Mar-2026", first.getDate());
	}

	@Test
	public void countTaskTakesCategoryBeforeStatus() {
		store("1", "Communication", "DONE", "01-Mar-2026");
		store("2", "Communication", "PENDING", "01-Mar-2026");
		store("3", "End of the day", "DONE", "01-Mar-2026");
		store("4", "End of the day", "DONE", "02-Mar-2026");
		// When a category is given, the status is not applied: both Communication tasks count,
		// DONE and PENDING, giving 2. With no category the status filters, giving the 2 done
		// tasks; with neither, all 3 of that day count.
		assertEquals(2, data.countTask("Communication", "DONE", "01-Mar-2026"));
		assertEquals(2, data.countTask(null, "DONE", "01-Mar-2026"));
		assertEquals(3, data.countTask(null, null, "01-Mar-2026"));
	}

	@Test
	public void deleteTaskNeedsItsIdAndCategory() {
		store("1", "Communication", "DONE", "01-Mar-2026");
		store("2", "Communication", "DONE", "01-Mar-2026");
		// Deletion matches both id and category. The copy of task 1 with a changed category
		// removes nothing; the unchanged row then removes only task 1.
		TaskDetail other = data.getTaskData(null, null).get(0);
		other.setCategory("End of the day");
		data.deleteTask(other);
		assertEquals(2, data.getTaskData(null, null).size());
		data.deleteTask(data.getTaskData(null, null).get(0));
		assertEquals(List.of("2"), ids(data.getTaskData(null, null)));
	}

	@Test
	public void updateTaskDataRewritesTheTaskWithThatId() {
		store("1", "Communication", "PENDING", "01-Mar-2026");
		store("2", "Communication", "PENDING", "01-Mar-2026");
		// The row is found by its id, and the other columns, category and date included, are
		// rewritten; task 1 is left as it was.
		TaskDetail task = data.getTaskData(null, null).get(1);
		task.setDescription("moved");
		task.setCategory("End of the day");
		task.setStatus("DONE");
		task.setDate("05-Mar-2026");
		data.updateTaskData(task);
		TaskDetail stored = data.getTaskData("End of the day", "05-Mar-2026").get(0);
		assertEquals("2", stored.getId());
		assertEquals("moved", stored.getDescription());
		assertEquals("DONE", stored.getStatus());
		assertEquals("task 1", data.getTaskData(null, null).get(0).getDescription());
	}

	@Test
	public void filteredTaskDataAndDistinctDates() {
		store("1", "Communication", "PENDING", "01-Mar-2026");
		store("2", "End of the day", "DONE", "01-Mar-2026");
		store("3", "Communication", "DONE", "02-Mar-2026");
		// Returns the day's tasks across categories without filling in their date field.
		// getDistinctDates lists each stored date once, and the test does not rely on its order.
		List<TaskDetail> filtered = data.getFilteredTaskData("01-Mar-2026");
		assertEquals(List.of("1", "2"), ids(filtered));
		assertEquals("End of the day", filtered.get(1).getCategory());
		assertNull(filtered.get(0).getDate());
		List<String> dates = data.getDistinctDates();
		assertEquals(2, dates.size());
		assertTrue(dates.containsAll(List.of("01-Mar-2026", "02-Mar-2026")));
	}

	@Test
	public void copiesGetNewIdsAndTheNewDate() {
		store("1", "Communication", "PENDING", "01-Mar-2026");
		store("2", "Communication", "PROGRESS", "01-Mar-2026");
		// Records day one and then day two as visits before copying day one's open tasks onto day
		// two. Each copy gets a new id, different from the other copy and from both originals.
		data.getDate("01-Mar-2026");
		data.getDate("02-Mar-2026");
		data.updateTaskDate("02-Mar-2026", false, true);
		List<TaskDetail> copies = data.getTaskData(null, "02-Mar-2026");
		assertEquals(2, copies.size());
		assertFalse(copies.get(0).getId().equals(copies.get(1).getId()));
		assertFalse(ids(data.getTaskData(null, "01-Mar-2026")).contains(copies.get(0).getId()));
	}
}
