package com.talmelio.API;

import org.testng.annotations.Test;

public class RunAPIPrcatise {
	AuthorizationAPI authorizationAPI = new AuthorizationAPI();
	@Test
	public void runAPIs()
	{
		
	
		SwapDueToReportPractise API1 = new SwapDueToReportPractise();
		String responce=	API1.getUser();			

	
System.out.println(responce);

		
	}
	
}
