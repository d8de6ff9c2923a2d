package com.talmelio.API;

/**
 *
 * This class will contain the methods to Process the API calls
 * 
 *
 */
public class SwapDueToReportPractise extends ProcessAPIThroughJaxRS {

	/**
	 * This method will make a GET call to obtain the user list
	 */
	public String getUser() {
		String URL = (String.format("%s%s", APIResourceHolderPractise.APIURL, APIResourceHolderPractise.listuser));
		

		return processAPIMethods("GET", URL, null);

	}


	
	
}
