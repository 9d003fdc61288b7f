/*
 * Holds display strings for one category entry: an id, a title, a left image and four text slots
 * named by row (first, second) and side (left, right). It has only plain getters and setters, with
 * no logic linking the fields.
 */
package com.evvovio.companyshow.bean.ui;

public class CategoryUI {
	/**
	 * Every field starts null, and no setter rejects null or empty values or trims them, so code
	 * that reads these strings must handle both.
	 */
	private String id;
	private String first_left;
	private String first_right;
	private String second_left;
	private String second_right;
	private String title;
	private String left_img;

	public String getFirst_left() {
		return first_left;
	}

	public String getFirst_right() {
		return first_right;
	}

	public String getId() {
		return id;
	}

	public String getLeft_img() {
		return left_img;
	}

	public String getSecond_left() {
		return second_left;
	}

	public String getSecond_right() {
		return second_right;
	}

	public String getTitle() {
		return title;
	}

	public void setFirst_left(String first_left) {
		this.first_left = first_left;
	}

	public void setFirst_right(String first_right) {
		this.first_right = first_right;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeft_img(String left_img) {
		this.left_img = left_img;
	}

	public void setSecond_left(String second_left) {
		this.second_left = second_left;
	}

	public void setSecond_right(String second_right) {
		this.second_right = second_right;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
