/*
 * Holds values shared by the screens: the database location and name, the map keys for travel
 * rows, the intent extra key, and an ad request builder. Each instance carries its own copy of
 * these public, non-final fields.
 */
package com.lorvitia.bangkoktrainsystem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class functions {
	public functions(){
		super();
	}
	
	public String DB_PATH = "/data/data/com.lorvitia.bangkoktrainsystem/databases/";    
    public String DB_NAME = "bangkok_travel_20180412.db"; 
    
    /**
     * TravelDetail reads its intent extra under this key, so sender and receiver must use the same
     * value.
     */
    public String ITEM_INFORMATION = "";

    public String ITEM_LOCATION_NAME = "t_location_name";
    public String ITEM_MRT_STATION = "t_mrt_station";
    public String ITEM_DESCRPTION = "t_description";
    public String ITEM_CATEGORY = "t_category";
    public String ITEM_LOCATION = "t_location";
    /**
     * TravelDetail reads the asset path of each image from the maps under this key.
     */
    public String ITEM_IMAGE = "t_image";
    
	/**
	 * Builds a request that marks the listed devices as test devices, then loads it into the given
	 * view.
	 */
	public void requestGoogleAd(AdView _adView) {
		// add test mode device ids here
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("276916DBFEC0F59716423F2970AAD962")
	        .addTestDevice("64C7D5112477E36EA17F361A96B38D93")
	        .addTestDevice("9618E2B01BE01247153B762A1635BE6F")
	        .addTestDevice("AD03C7B0153B7F7C4DC8E0AE7474CAA0")
	        .build();

	    _adView.loadAd(adRequest);
	}
}
