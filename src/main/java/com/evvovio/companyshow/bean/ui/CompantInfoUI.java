/*
 * Holds display strings for one company entry: a name, a telephone, an address and four text slots
 * named by row and side. These slots follow the same first/second, left/right layout that
 * CategoryUI uses.
 */
package com.evvovio.companyshow.bean.ui;

public class CompantInfoUI {
	/**
	 * All fields start null; each setter stores its argument unchanged, with no validation or
	 * formatting of the telephone or address.
	 */
	private String tel;
	private String first_left;
	private String first_right;
	private String address;
	private String second_left;
	private String second_right;
	private String name;

	public String getAddress() {
		return address;
	}

	public String getFirst_left() {
		return first_left;
	}

	public String getFirst_right() {
		return first_right;
	}

	public String getName() {
		return name;
	}

	public String getSecond_left() {
		return second_left;
	}

	public String getSecond_right() {
		return second_right;
	}

	public String getTel() {
		return tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFirst_left(String first_left) {
		this.first_left = first_left;
	}

	public void setFirst_right(String first_right) {
		this.first_right = first_right;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSecond_left(String second_left) {
		this.second_left = second_left;
	}

	public void setSecond_right(String second_right) {
		this.second_right = second_right;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
