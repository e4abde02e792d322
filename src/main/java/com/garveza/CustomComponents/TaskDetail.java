package com.garveza.CustomComponents;

/**
 * One task as it is stored in the tasks table: its text, id, category tab, status and day.
 */
public class TaskDetail {
	/**
	 * Every field is a String, matching the all-text columns; tests use status PENDING, PROGRESS
	 * or DONE and date as dd-MMM-yyyy.
	 */
	String description;
	String id;
	String category;
	String status;
	String date;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
