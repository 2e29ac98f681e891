/*
 * Stand-in for the AdMaker ad network's banner view, which no package registry serves. Ad services
 * are not rebuilt here: this view takes what Main sets on it, makes no network call and shows no
 * ad; it only fills its place in the layout.
 */
package jp.co.nobot.libAdMaker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class libAdMaker extends View {

	public String siteId;
	public String zoneId;

	public libAdMaker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
	}

	public void setUrl(String url) {
	}

	public void start() {
	}
}
