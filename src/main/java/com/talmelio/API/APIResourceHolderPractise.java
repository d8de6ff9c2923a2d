package com.talmelio.API;

/**
 *
 * This class will hold all the Application level and specific API URL's
 *
 */
public class APIResourceHolderPractise {

 
   public static String APIURL = System.getProperty("practise.api.url", "https://reqres.in/");
   public static String listuser = "api/users?page=2";
   public static String updateUser ="/api/users/2";
   public static String createUser = "/api/users";
   public static String deleteUser = "/api/users/2";
	 
}
