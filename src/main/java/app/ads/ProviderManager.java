/*
 * Singleton that keeps an ordered list of ad units built from a JSON array and shows the first
 * ready one. loadFromJson replaces the list, adds a unit for each entry whose read value matches a
 * fixed key, gives each one the internal listener and loads them when canLoad allows. showAd walks
 * the list, and when it meets a unit that cannot serve it refreshes and flags every unit. The
 * internal listener forwards events to the client listener and, on close, refreshes the units
 * again if the last showAd asked for it.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import app.AppContextHolder;
import adimpl.AdUnitImpl;
import adunit.ExtendedAdUnit;
import adunit.InterstitialAdListener;
import adunits.AdUnit;
import app.ads3.BigoAdManager;
import util.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderManager 
{
	private static ProviderManager instance = null;
	private final String tagKey = StringDecoder.decode(new byte[]{}, "");
	/**
	 * Units in config order. The order is the show priority, since showAd shows the first ready
	 * unit it meets.
	 */
	private List<AdUnit> ads = null;
	private InterstitialAdListener clientListener = null;
	private InterstitialAdListener internalListener = null;
	/**
	 * Set by showAd when it asked for a refresh. refreshAds reads it on each close to decide
	 * whether to refresh the units again.
	 */
	private boolean needsRefresh = false;
	
	private ProviderManager()
	{
		ads = new ArrayList<AdUnit>();
		
		// Shared by every unit built here. It looks up the client listener when each event
		// arrives, so setListener may be called after the units are loaded.
		internalListener = new InterstitialAdListener() {
			
			@Override
			public void onClicked(ExtendedAdUnit ad) {
				if (getClientListener() != null) {
					getClientListener().onClicked(ad);
				}
			}

			@Override
			public void onRewarded(ExtendedAdUnit ad) {
				if (getClientListener() != null) {
					getClientListener().onRewarded(ad);
				}
			}
			
			@Override
			public void onClosed(ExtendedAdUnit ad) {
				if (getClientListener() != null) {
					getClientListener().onClosed(ad);
				}
				// Runs after the client has handled onClosed, and does nothing unless the last
				// showAd set needsRefresh.
				refreshAds();
			}

			@Override
			public void onImpression(ExtendedAdUnit ad) {
				if (getClientListener() != null) {
					getClientListener().onImpression(ad);
				}
			}
		};
	}
	
	private boolean canLoad()
	{
		return AppContextHolder.isDebugBuild();
	}
	
	private void refreshAds()
	{
		if (needsRefresh) {
			if (ads != null && ads.size() > 0) {
				for (int i = 0; i < ads.size(); i++) {
					ads.get(i).refresh();
				}
			}
		}
	}
	
	public static ProviderManager getInstance()
	{
		if (instance == null) 
			instance = new ProviderManager();
		return instance;
	}
	
	public void clearAds()
	{
		ads.clear();
	}
	
	public InterstitialAdListener getClientListener() {
		return clientListener;
	}
	
	/**
	 * Shows the first ready unit. A unit that is not ready asks for a refresh, unless it is still
	 * loading and is not the last one. The last unit also asks when it is ready but isCached
	 * reports true. Example with three units: the first is loading, the second is idle and not
	 * ready, the third is ready. The second sets refresh, the third is shown, and then every unit
	 * is refreshed and flagged.
	 */
	public void showAd(Activity ctx, String sceneId)
	{
		if (ads!=null && ads.size() > 0) 
		{
			boolean refresh = false;
			int adSize = ads.size();
			boolean isAdPlayed = false;
			
			for (int i = 0; i < adSize; i++) 
			{
				AdUnit ad = ads.get(i);
				boolean isReady = ad.isReady(false);
				if (isReady)
				{
					boolean isExpired = ad.isCached(false);
					if (isExpired && i == adSize - 1)
					{
						refresh = true;
					}
					ad.show(ctx, sceneId);
					isAdPlayed = true;
					break;
				}
				else 
				{
					boolean isLoading = ad.isLoading(false);
					// A unit still loading that is not the last is left alone, and the loop moves
					// to the next unit.
					if (isLoading && i != adSize - 1)
					{
						
					}
					else 
					{
						refresh = true;
					}
				}
			}
			
			if (!isAdPlayed)
			{
				String tag = StringDecoder.decode(new byte[]{}, "");
			}
			
			// The flag is reset on every call made while units exist, so only the latest showAd
			// decides whether later closes refresh.
			needsRefresh = false;
			if (refresh) {
				needsRefresh = true;
				for (int i = 0; i < ads.size(); i++) {
					ads.get(i).refresh();
					ads.get(i).markNeedsRefresh(true);
				}
			}
		}
	}
	
	public void setListener(InterstitialAdListener clientListener) 
	{
		this.clientListener = clientListener;
	}
	
	/**
	 * Rebuilds the list; a null or empty array leaves it empty. For each entry, three values are
	 * read by key. rank and code accept numbers or numeric strings, truncated to int ("3.7" gives
	 * 3), and stay -1 when absent or not numeric.
	 */
	public void loadFromJson(JSONArray ary)
	{
		StringDecoder.decode(new byte[]{}, "");
		
		try 
		{
			if (ary!=null && ary.length() > 0)
			{
				ads.clear();
				
				for (int i = 0; i < ary.length(); i++) 
				{
					JSONObject config = ary.optJSONObject(i);
					
					String aggr = StringDecoder.decode(new byte[]{}, "");
					int rank = -1;
					int code = -1;
					// a malformed entry keeps the values read so far
					try
					{
						Object o = config.opt(StringDecoder.decode(new byte[]{}, ""));
						if (o != null)
							aggr = o.toString();
						
						o = config.opt(StringDecoder.decode(new byte[]{}, ""));
						if (o != null) {
							try {
								rank = (int)Double.parseDouble(o.toString());
							} catch (Exception e) {
							}
						}
						
						o = config.opt(StringDecoder.decode(new byte[]{}, ""));
						if (o != null) {
							try {
								code = (int)Double.parseDouble(o.toString());
							} catch (Exception e) {
							}
						}
						
						String info = StringDecoder.decode(new byte[]{}, "") + aggr + StringDecoder.decode(new byte[]{}, "") + rank + StringDecoder.decode(new byte[]{}, "") + code;
					}
					catch (Exception e)
					{
						// Any failure while reading an entry sets its code back to -1.
						code = -1;
					}
					
					if (TextUtils.equals(aggr, StringDecoder.decode(new byte[]{}, ""))) 
					{
						// rank becomes the unit's priority and code its weight, including -1 when
						// they were not read.
						AdUnitImpl ad = new AdUnitImpl(AppContextHolder.getContext(), aggr, true);
						ad.setPriority(rank);
						ad.setWeight(code);
						ad.setListener(internalListener);
						ads.add(ad);
					}
				}
			}
			else 
			{
				ads.clear();
			}
		} 
		catch (java.lang.Exception e)
		{
			// A failure while building clears the whole list rather than keeping the units added
			// so far.
			ads.clear();
		}
		
		// load the configured ads
		if (canLoad())
		{
			if (ads != null && ads.size() > 0) {
				for (int i = 0; i < ads.size(); i++) {
					ads.get(i).load();
				}
			}
		}
	}
	
	// The provider's app and slot ids come with the ad config: they start Bigo (app key, rewarded, interstitial).
	public void init(Map<String, String> params)
	{
		if (params != null) {
			// Nothing starts when params is null. A missing key reaches BigoAdManager.init as
			// null, since Map.get returns null for it.
			BigoAdManager.getInstance().init(AppContextHolder.getApplication(), params.get(StringDecoder.decode(new byte[]{}, "")),
					params.get(StringDecoder.decode(new byte[]{}, "")), params.get(StringDecoder.decode(new byte[]{}, "")));
		}
	}

	public boolean hasProvider()
	{
		// True once loadFromJson has added at least one unit, whether or not any of them has
		// loaded.
		return ads.size() > 0;
	}

	// The best price among the ready ads.
	public double getRevenue()
	{
		// Zero when no unit is available, or when every available unit reports zero or less.
		double best = 0;
		for (AdUnit ad : ads) {
			if (ad.isAvailable() && ad.getRevenue() > best) best = ad.getRevenue();
		}
		return best;
	}

	/**
	 * Stops at the first unit that reports available; false for an empty list.
	 */
	public boolean isAdAvailable(String sceneId)
	{
		boolean available = false;
		
		if (ads!=null && ads.size() > 0) 
		{
			for (int i = 0; i < ads.size(); i++) 
			{
				AdUnit ad = ads.get(i);
				available = ad.isAvailable();
				if (available) break; 
			}
		}
		return available;
	}
}
