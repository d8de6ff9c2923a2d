/*
 * Builds each endpoint URL from the base URL and a path, adds the session query parameters, and
 * passes it with an HTTP method and an optional payload to processAPIMethods. The session values
 * come from AuthorizationAPI, so they format as the text null until login has run.
 */
package com.talmelio.API;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class will contain the methods to Process the API calls
 * 
 *
 */
public class SwapDueToReportAPI extends ProcessAPIThroughJaxRS {

	/**
	 * This method will make a GET call to obtain the user locales
	 */
	public String getUserLocales() {
		// With the default base URL ending in a slash and a path without one, plain concatenation
		// gives a well-formed URL.
		String URL = (String.format("%s%s", APIResourceHolder.APIURL, APIResourceHolder.getUserLocales));
		URL = appendBasicQueryParamsToApplicationURL(URL);

		return processAPIMethods("GET", URL, null);

	}
	public String getMostRecentScenario() {
		String URL = (String.format("%s%s", APIResourceHolder.APIURL, APIResourceHolder.getMostRecentScenarios));
		URL = appendBasicQueryParamsToApplicationURL(URL);

		return processAPIMethods("GET", URL, null);

	}
	
	public String updateSwapDueToReport() {
		String URL = String.format("%s%s", APIResourceHolder.APIURL, APIResourceHolder.updateSwapDueToReport);
		URL = appendBasicQueryParamsToApplicationURL(URL);		
		return processAPIMethods("PUT", URL, buildSwapDueToParams());
	}
	
	public String createScenarioGroup() {
		String URL = String.format("%s%s", APIResourceHolder.APIURL, APIResourceHolder.createScenarioGroup);
		URL = appendBasicQueryParamsToApplicationURL(URL);	
		return processAPIMethods("POST", URL, buildCreateScenarioGroups());
	}
	
	/**
	 * Every value is a string, so Gson quotes it, as in "pinned":"true", and HashMap order decides
	 * the key order in the JSON.
	 */
	public Map<String, Object> buildSwapDueToParams() {
		Map<String, Object> payLoad = new HashMap<>();
		payLoad.put("id", "36");
		payLoad.put("pinned", "true");
		payLoad.put("adminOnly","false");

		return payLoad;
	}
	public Map<String, Object> buildCreateScenarioGroups() {
		Map<String, Object> payLoad = new HashMap<>();
		payLoad.put("groupName", "testGroup");
		return payLoad;
	}

	/**
	 * This method is responsible for appending Basic Params to particular URL
	 */
	public String appendBasicQueryParamsToApplicationURL(String URL) {
		StringBuilder urlWithQueryParams = new StringBuilder();
		urlWithQueryParams.append(URL);
		urlWithQueryParams.append("?");
		urlWithQueryParams.append(String.format("userid=%s", AuthorizationAPI.userId));
		urlWithQueryParams.append("&");
		urlWithQueryParams.append(String.format("sid=%s", AuthorizationAPI.userSessionId));
		urlWithQueryParams.append("&");
		urlWithQueryParams.append("clientid=1");
		urlWithQueryParams.append("&");
		urlWithQueryParams.append("language=en");
		return urlWithQueryParams.toString();
	}
}
