package com.talmelio.API;

/**
 *
 * This class will hold all the Application level and specific API URL's
 *
 */
public class APIResourceHolder {

	public static String APIURL = System.getProperty("api.url", "https://qa-four.app.example/optimizer/api/");
	public static String getUserLocales = "settings/getUserLocales";
	public static String getMostRecentScenarios = "scenario/getRecentScenarios";
	public static String updateSwapDueToReport = "sdtreport";
	public static String createScenarioGroup = "scenario/createGroup";
}
