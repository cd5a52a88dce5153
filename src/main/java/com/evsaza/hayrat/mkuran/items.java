/*
 * Mutable holder with public fields: three strings, SureNu, Id and imageId, and no behavior.
 */
package com.evsaza.hayrat.mkuran;

class items {
	public String desc;
	public String title;
	public int SureNu;
	public String ozeltitle;
	public int Id;
	public int imageId;
}
