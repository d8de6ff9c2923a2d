/*
 * Logs in through a Chrome browser and keeps the session cookies in static fields for the API
 * callers to read. openPage fills the login form, opens the SSO URL, copies the matching cookies
 * and then quits the browser. Request classes read these fields afterwards, so login has to run
 * before them.
 */
package com.talmelio.API;

import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;

public class AuthorizationAPI {

	public void login() {
		openPage();
	}

	public void openPage() {
		// Sets the driver path property to its current value, or to the fallback path when it is
		// unset, before ChromeDriver starts.
		System.setProperty("webdriver.chrome.driver", System.getProperty("webdriver.chrome.driver", "C:\\workspace\\msqaautomationjars\\chromedriver.exe"));
		WebDriver driver = new ChromeDriver();

		driver.get(System.getProperty("login.url", "https://login.app.example"));
		// Fixed pauses of up to 100 seconds give each page time to load before the next element
		// lookup.
		threadSleep(100000);
		driver.findElement(By.id("idToken1")).sendKeys("qa.user@mail.example");
		threadSleep(10000);
		driver.findElement(By.id("idToken2")).sendKeys(System.getProperty("login.password", "PASSWORD_PLACEHOLDER"));
		threadSleep(100000);
		driver.findElement(By.id("loginButton_0")).click();
		threadSleep(10000);
		driver.get(System.getProperty("sso.url", "https://qa-two.app.example/optimizer/api/sso"));
		threadSleep(100000);
		Set<Cookie> c = driver.manage().getCookies();
		// Capture the session cookies set by the SSO login
		for (Cookie cookie : c) {
			System.out.println(cookie.getName());
			// Cookies are matched by name prefix, so if several share a prefix, the last one
			// iterated wins.
			if (cookie.getName().startsWith("_shibsession")) {
				cookieName = cookie.getName();
				cookieValue = cookie.getValue();
			}
			if (cookie.getName().startsWith("authSid")) {
				userSessionId = cookie.getValue();
			}
			if (cookie.getName().startsWith("authUserId")) {
				userId = cookie.getValue();
			}
			
		}
		driver.quit();

	}

	public void threadSleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static String userId = null;
	public static String userSessionId = null;
	public static String cookieName = null;
	public static String cookieValue = null;
	private final static String CLASS_NAME = AuthorizationAPI.class.getName();

}
