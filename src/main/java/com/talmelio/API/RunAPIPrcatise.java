/*
 * Runs as a TestNG test that lists users with one GET, without logging in, and prints the
 * response.
 */
package com.talmelio.API;

import org.testng.annotations.Test;

public class RunAPIPrcatise {
	AuthorizationAPI authorizationAPI = new AuthorizationAPI();
	@Test
	public void runAPIs()
	{
		
	
		SwapDueToReportPractise API = new SwapDueToReportPractise();
		String responce=	API.getUser();			

	
System.out.println(responce);

		
	}
	
}
