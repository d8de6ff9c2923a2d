/*
 * Sends one HTTP request per call through a Jersey client and returns the response body as a
 * string, plus helpers for reading the user-locales JSON. processAPIMethods configures the client,
 * adds fixed headers and then the session cookie held in AuthorizationAPI's static fields,
 * serialises the payload map with Gson and picks the HTTP method by name. The cookie is added only
 * once AuthorizationAPI has stored a cookie name, so login has to run before calls that need a
 * session.
 */
package com.talmelio.API;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.core.Cookie;

/**
 *
 * This Class contains all the common methods to instantiate resource and
 * making a API call
 * 
 *
 */
public class ProcessAPIThroughJaxRS {



	/**
	 * This Method will be responsible for Processing the API calls
	 */
	public String processAPIMethods(String typeOfRequest, String apiResource, Map<String, Object> payLoad) {
		System.out.println("Type of Request : " + typeOfRequest);
		System.out.println("Resource URL which you are going to make a request to server:" + apiResource);

		// Used for Secured URL
		ClientConfig config = new DefaultClientConfig();
		SSLContext ctx = null;
		try {
			// The catch below covers an unsupported protocol or a failed init, in which case
			// config has no HTTPS properties.
			ctx = SSLContext.getInstance("SSL");
			// Null key managers, trust managers and random source make the context use the
			// platform defaults.
			ctx.init(null, null, null);
			config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, new HTTPSProperties(null, ctx));
			config.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, true);

		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			System.out.println("Exception while creating an SSL-aware API client, continuing with non-SSL client");
			e.printStackTrace();
		}
		// Create Request resource
		Client clientJersey = Client.create(config);

		// apiResource must be a full URL with its query string already attached, because nothing
		// is appended here.
		WebResource resource = clientJersey.resource(apiResource);
		Builder setRequestHeader = resource.getRequestBuilder();

		setRequestHeader = setHeaders(setRequestHeader);
		// Headers go on first, then the cookie, and each step reassigns the builder it returns.
		setRequestHeader = setCookies(setRequestHeader);

		ClientResponse response = null;
		// A null map, as GET callers pass, serialises to the text null, and the GET branch does
		// not send it.
		String payLoadDetails = convertMapToJSONString(payLoad);

		System.out.println("payLoadDetails:" + payLoadDetails);
		// Based on request type process the request
		switch (typeOfRequest) {
		// Only POST also sets Accept to JSON, while every branch marks the content type as JSON.
		case "POST":
			response = setRequestHeader.accept("application/json").type("application/json").post(ClientResponse.class,
					payLoadDetails);
			break;
		case "GET":
			response = setRequestHeader.type("application/json").get(ClientResponse.class);
			break;
		case "PUT":
			response = setRequestHeader.type("application/json").put(ClientResponse.class, payLoadDetails);
			break;
		case "DELETE":
			response = setRequestHeader.type("application/json").delete(ClientResponse.class, payLoadDetails);
			break;

		default:
			break;
		}

		// A 204 has no body, so fixed text is returned instead of the entity, and any other
		// status, errors included, returns the raw body.
		String processedResponse = (response.getStatus() == 204) ?"204 response Status:Empty Response": response.getEntity(String.class);
		System.out.println(" Response of the request is : " + processedResponse);
		// The client is destroyed after every call, so nothing is reused between calls.
		clientJersey.destroy();
		return processedResponse;
	}

	/**
	 * Before login cookieName is null and the builder comes back unchanged.
	 */
	public static Builder setCookies(Builder resourceBuilder) {
		if (AuthorizationAPI.cookieName != null) {
			resourceBuilder = resourceBuilder.cookie(new Cookie(AuthorizationAPI.cookieName, AuthorizationAPI.cookieValue));
		}
		return resourceBuilder;
	}
	
	public static Builder setHeaders(Builder resourceBuilder) {
		resourceBuilder = resourceBuilder.header("Accept-Language", "en-US,en;q=0.8");
		resourceBuilder = resourceBuilder.header("Connection", "keep-alive");
		resourceBuilder = resourceBuilder.header("X-Requested-With", "XMLHttpRequest");
		
		return resourceBuilder;
	}
	

	
	/**
	 * This method is responsible for coverting map to json string
	 */
	public static String convertMapToJSONString(Map<String, Object> map) {
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}

	/**
	 * Trust Manager doest not verifies the certificates while making the request
	 *
	 */
	private class InsecureTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// No implementation
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// No implementation

		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
	
	public static JsonElement parseJSON(String content) {
	       return new JsonParser().parse(content);
	}

	/**
	 * Key defaultId returns data.defaultId, key localeId returns data.locales[0].id, and any other
	 * key returns data.locales[0].name. For example, with
	 * {"data":{"defaultId":"1","locales":[{"id":"5","name":"English"}]}}, key localeName gives
	 * English. A parse failure, missing field, empty locales array or null key is caught, printed
	 * and returned as null.
	 */
	public static String processGetUserLocaleAPIResponse(String response, String coloumKey)
	{
		String coloumValue;
		try
           {
        JsonElement jsonelement = parseJSON(response);

        JsonElement data = jsonelement.getAsJsonObject().get("data");

        if (coloumKey.equals("defaultId"))
        {
            coloumValue = data.getAsJsonObject().get("defaultId").getAsString();
            return coloumValue;
        }
        else
        {
            JsonArray innerData = data.getAsJsonObject().get("locales").getAsJsonArray();
            if (coloumKey.equals("localeId")) 
            {
                coloumValue = innerData.get(0).getAsJsonObject().get("id").getAsString();
                return coloumValue;
            }
            else
            {
                coloumValue = innerData.get(0).getAsJsonObject().get("name").getAsString();
                return coloumValue;
            }
        }
           }
		 catch (Exception e)
           {
        e.printStackTrace();
        return null;
           }
	}

}
