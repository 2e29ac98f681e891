/*
 * Holds one list entry: an icon Drawable, a display label, a package name and an activity name.
 * All four are set in the constructor and can be replaced through setters, with no checks for
 * null.
 */
package empj.battery;

import android.graphics.drawable.Drawable;

public class Item {

	private Drawable iconResource;
	private String text;
	private String pakage;
	private String Activity;

	/**
	 * The arguments go in the order icon, label, package, activity.
	 */
	public Item(Drawable txtIconResource, String itemName, String txtPakge, String txtActivity) {
		this.iconResource = txtIconResource;
		this.text = itemName;
		this.pakage = txtPakge;
		this.Activity = txtActivity;
	}

	public Drawable getIconResource() {
		return iconResource;
	}

	public void setIconResource(Drawable iconResource) {
		this.iconResource = iconResource;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	public String getPakageName(){
		return pakage;
	}
	public void setPakageName(String pak){
		this.pakage = pak;
	}
	public String getActivity(){
		return Activity;
	}
	public void setActivity(String active){
		this.Activity = active;
	}


}
