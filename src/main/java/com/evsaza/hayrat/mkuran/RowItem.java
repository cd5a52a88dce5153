/*
 * Holds the data for one list row: an image resource id, a title and a description, plus an
 * optional option id, sure number, page number and sure name. Each constructor fills a leading
 * group of these values, and any field it leaves out stays 0 or null until its setter is called.
 */
package com.evsaza.hayrat.mkuran;

class RowItem {
	private int optionId;
	private int imageId;
	private int sureNu;
	private int sayfaNu;
	private String title;
	private String desc;
	private String sureAdi;

	public RowItem(int imageId, String title, String desc,int optionid) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.optionId = optionid;
	}
	public RowItem(int imageId, String title, String desc,int optionid,int sureNu) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.optionId = optionid;
		this.sureNu = sureNu;
	}

	public RowItem(int imageId, String title, String desc,int optionid,int sureNu, int sayfanu) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.optionId = optionid;
		this.sureNu = sureNu;
		this.sayfaNu = sayfanu;

	}
	public RowItem(int imageId, String title, String desc,int optionid,int sureNu, int sayfanu,String sureAdi) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.optionId = optionid;
		this.sureNu = sureNu;
		this.sayfaNu = sayfanu;
		this.sureAdi = sureAdi;
	}

	/**
	 * optionId, sureNu and sayfaNu stay 0 and sureAdi stays null.
	 */
	public RowItem(int imageId, String title, String desc) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
	}

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// The title and description are joined by a newline, and a null value prints as "null".
		return title + "\n" + desc;
	}

	public int getSureNu() {
		return sureNu;
	}
	public void setSayfaNu(int sayfaNu) {
		this.sayfaNu = sayfaNu;
	}
	public int getSayfaNu() {
		return sayfaNu;
	}
	public void setSureNu(int sureNu) {
		this.sureNu = sureNu;
	}
	public String getSureAdi() {
		return sureAdi;
	}
	public void setSureAdi(String sureAdi) {
		this.sureAdi = sureAdi;
	}
}
