/*
 * Runs as a TestNG test that logs in through the browser and then calls the API methods in turn,
 * printing each response. Login must come first because the query parameters and the cookie are
 * built from the session values it stores.
 */
package com.talmelio.API;

import org.testng.Assert;
import org.testng.annotations.Test;

public class RunAPI {
	AuthorizationAPI authorizationAPI = new AuthorizationAPI();
	@Test
	public void runAPIs()
	{
		

		authorizationAPI.login();
		SwapDueToReportAPI API = new SwapDueToReportAPI();
	
		String getUserLocalesAPIResponse = API.getUserLocales();
		System.out.println("LocaleList:"+getUserLocalesAPIResponse);		
		System.out.println("Fetch the Data from Response : getUserLocales API");
		String defaultLocaleId =	ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse(getUserLocalesAPIResponse,"defaultId");  			
		System.out.println(defaultLocaleId);
		// The message shows only when the default locale id is not 1.
		Assert.assertEquals(defaultLocaleId, "1", "Default locale is in correct  ");		
		String localeId = ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse(getUserLocalesAPIResponse, "localeId");  			
		System.out.println(localeId);
		String localeName = ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse(getUserLocalesAPIResponse, "localeName");  			
		System.out.println(localeName);
		System.out.println("MostRecentScenarios:"+API.getMostRecentScenario());
		System.out.println("Update Swap Due To:"+API.updateSwapDueToReport());
		System.out.println("Create scenario Group:"+API.createScenarioGroup());
		
	
		
	}
	
}
