/*
 * Parses the text from SwapDueToReportPractise.getUser as a JSON object and asserts its page, page
 * size and first user id; StandIn.start runs once before any test here.
 */
package com.talmelio.API;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RunAPIPrcatiseTest {

	@BeforeClass
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	@Test
	public void getUserListsPageTwoOfTheUsers() {
		JsonObject page = ProcessAPIThroughJaxRS.parseJSON(new SwapDueToReportPractise().getUser()).getAsJsonObject();
		Assert.assertEquals(page.get("page").getAsInt(), 2);
		JsonArray users = page.getAsJsonArray("data");
		// Expects a full second page, so at least twice per_page users must exist in all.
		Assert.assertEquals(users.size(), page.get("per_page").getAsInt());
		Assert.assertEquals(users.get(0).getAsJsonObject().get("id").getAsInt(), 7);
	}
}
