/*
 * Test order matters here: startStandIn runs first, then runAPIsSignsInAndReadsTheDefaultLocale
 * runs the whole job, which leaves the session in the static fields of AuthorizationAPI. Each test
 * that depends on it calls SwapDueToReportAPI once that session exists and reads the data field of
 * the answer. If the first test fails, TestNG skips its dependents. Only
 * localeResponseWithoutDataGivesNull needs no session.
 */
package com.talmelio.API;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Runs RunAPI once, signing in through Chromium against the stand-in server, then
 * checks what each API call of the job gives with the session it captured.
 */
public class RunAPITest {

	SwapDueToReportAPI api = new SwapDueToReportAPI();

	@BeforeClass
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	@Test
	public void runAPIsSignsInAndReadsTheDefaultLocale() {
		// Passes when the job throws nothing; what it leaves behind is checked by the dependent
		// tests.
		new RunAPI().runAPIs();
	}

	@Test(dependsOnMethods = "runAPIsSignsInAndReadsTheDefaultLocale")
	public void signInCapturesTheSessionAndQuitsTheBrowser() {
		Assert.assertEquals(AuthorizationAPI.userId, StandIn.USER_ID);
		Assert.assertNotNull(AuthorizationAPI.userSessionId);
		Assert.assertTrue(AuthorizationAPI.cookieName.startsWith("_shibsession"));
		// Any descendant process of the test JVM whose command contains chromedriver means the
		// driver was left running.
		Assert.assertFalse(ProcessHandle.current().descendants()
				.anyMatch(p -> p.info().command().orElse("").contains("chromedriver")), "chromedriver still runs");
	}

	@Test(dependsOnMethods = "runAPIsSignsInAndReadsTheDefaultLocale")
	public void localeIdAndNameAreRead() {
		String response = api.getUserLocales();
		Assert.assertEquals(ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse(response, "localeId"), "1");
		Assert.assertEquals(ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse(response, "localeName"), "English");
	}

	@Test(dependsOnMethods = "runAPIsSignsInAndReadsTheDefaultLocale")
	public void recentScenariosComeBack() {
		Assert.assertTrue(data(api.getMostRecentScenario()).getAsJsonArray().size() > 0);
	}

	@Test(dependsOnMethods = "runAPIsSignsInAndReadsTheDefaultLocale")
	public void swapDueToReportIsPinned() {
		JsonObject report = data(api.updateSwapDueToReport()).getAsJsonObject();
		Assert.assertEquals(report.get("id").getAsString(), "36");
		Assert.assertTrue(report.get("pinned").getAsBoolean());
	}

	@Test(dependsOnMethods = "runAPIsSignsInAndReadsTheDefaultLocale")
	public void scenarioGroupIsCreated() {
		JsonObject group = data(api.createScenarioGroup()).getAsJsonObject();
		Assert.assertEquals(group.get("groupName").getAsString(), "testGroup");
		// The id depends on how many groups were made before, so only its presence is checked.
		Assert.assertTrue(group.has("id"));
	}

	@Test
	public void localeResponseWithoutDataGivesNull() {
		Assert.assertNull(ProcessAPIThroughJaxRS.processGetUserLocaleAPIResponse("{\"error\":\"no session\"}", "defaultId"));
	}

	private static JsonElement data(String response) {
		return ProcessAPIThroughJaxRS.parseJSON(response).getAsJsonObject().get("data");
	}
}
