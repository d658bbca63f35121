/*
 * Two public static fields shared across the app, null until some other code assigns them.
 */
package com.welririx.app.engine;

import com.welririx.app.beans.SponsorBean;

import java.util.List;

public class SSCostant {
	
	public static String[] pageTitles;
	public static List<List<SponsorBean>> fList;

}
