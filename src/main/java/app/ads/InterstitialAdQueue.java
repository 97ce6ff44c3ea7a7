/*
 * Runs the same batch-and-cache scheme for timed full-screen ads: a singleton fills allAds from a
 * JSON config, sorts it by price, and loads entries three at a time, keeping up to three loaded
 * ads best price first. Here loadFromJson starts the first batch itself, and hasReadyAds only
 * checks the cache. A final partial batch resets the counters as soon as its loads start. Load
 * results pass through loadListener into checkBatchDone, while show events from every ad reach one
 * adEventListener.
 */
package app.ads;

import android.app.Activity;

import app.AppContextHolder;
import app.ads2.TimedAdBase;
import app.ads2.TimedAdListener;
import adunit.InterstitialAdListener;
import adunit.ExtendedAdUnit;
import app.ads.reward.RewardVideoAdapter;
import util.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAdQueue 
{
	private static InterstitialAdQueue instance = null;
	private final String cacheTag = StringDecoder.decode(new byte[]{}, "");
	private final int batchSize = 3;
	private final int maxCached = 3;
	
	private String adUnitId = null;	
	private InterstitialAdListener clientListener;	
	/**
	 * Shared by every ad created in loadFromJson. It forwards each event to the client with the
	 * ad's data, and a close also resets the counters and restarts loading from the first entry.
	 */
	private InterstitialAdListener adEventListener = null;
	private List<TimedAdBase> allAds = new ArrayList<TimedAdBase>();
	private List<TimedAdBase> readyAds = new ArrayList<TimedAdBase>();
	private int requestedCount = 0;
	private int completedCount = 0;
	
	private InterstitialAdQueue()
	{
		adEventListener = new InterstitialAdListener() {
			@Override
			public void onImpression(ExtendedAdUnit adData) {
				if (clientListener != null) {
					clientListener.onImpression(adData);
				}
			}
			@Override
			public void onClicked(ExtendedAdUnit adData) {
				if (clientListener != null) {
					clientListener.onClicked(adData);
				}
			}
			@Override
			public void onClosed(ExtendedAdUnit adData) {
				if (clientListener != null) {
					clientListener.onClosed(adData);
				}
				reset();
				loadNextBatch();
			}
			@Override
			public void onRewarded(ExtendedAdUnit adData) {
				if (clientListener != null) {
					clientListener.onRewarded(adData);
				}
			}
		};
	}
	
	private void reset()
	{
		requestedCount = 0;
		completedCount = 0;
	}
	
	/**
	 * Never resets here. Once every requested entry has reported, it only starts another batch
	 * while fewer than maxCached ads are ready.
	 */
	private void checkBatchDone()
	{
		completedCount++;
		
		if (completedCount == requestedCount) 
		{
			if (readyAds.size() < maxCached) 
			{
				loadNextBatch();
			}
		}
	}
	
	private TimedAdListener loadListener = new TimedAdListener() {		
		@Override
		public void onAdLoaded(TimedAdBase ad) 
		{
			StringDecoder.decode(new byte[]{}, "");
			
			String msg = StringDecoder.decode(new byte[]{}, "") + ad.getUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getPrice();
			
			// Keeps readyAds sorted by price and at most maxCached long, so the lowest-priced
			// extra ad is dropped.
			readyAds.add(ad);
			sortByPrice(readyAds);
			
			if (readyAds.size() > maxCached) {
				readyAds = readyAds.subList(0, maxCached);
			}
			
			checkBatchDone();
		}
		
		@Override
		public void onAdFailed(int errorCode, String message) 
		{
			StringDecoder.decode(new byte[]{}, "");
			
			String msg = StringDecoder.decode(new byte[]{}, "") + errorCode + StringDecoder.decode(new byte[]{}, "") + message;
			
			checkBatchDone();
		}
	};
	
	private void sortByPrice(List<TimedAdBase> ads)
	{
		if (ads==null || ads.size() <= 0)
			return;
		
		// highest price first
		Collections.sort(ads, new Comparator<TimedAdBase>() {
            @Override
            public int compare(TimedAdBase a, TimedAdBase b) 
            {
            	double priceDiff = b.getPrice() - a.getPrice();
            	if (priceDiff < 0)
            		return -1;
            	else if (priceDiff > 0)
            		return 1;
            	return 0;
            }
		});
	}
	
	public static InterstitialAdQueue getInstance()
	{
		if (instance == null)
		{
			synchronized (InterstitialAdQueue.class) 
			{
				if (instance == null)
				{
					instance = new InterstitialAdQueue();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Only inspects the cache; loading moves on through checkBatchDone, the close event and
	 * loadFromJson.
	 */
	public boolean hasReadyAds()
	{
		return readyAds.size() > 0;
	}
	
	/**
	 * With more than batchSize entries past requestedCount, loads the next three and counts
	 * already-loaded ones as done. Otherwise it loads all remaining entries and resets both
	 * counters at once. With 5 entries, a first call loads 0 to 2, and a second loads 3 and 4 and
	 * sets requestedCount back to 0.
	 */
	public void loadNextBatch()
	{
		if (allAds == null || allAds.size() <= 0) return;
		
		int allCount = allAds.size();
		if (allCount > requestedCount + batchSize) 
		{
			for (int i = requestedCount; i < requestedCount + batchSize; i++) {
				TimedAdBase ad = allAds.get(i);
				if (!ad.isReady()) {
					ad.load();
				} else {
					completedCount++;
				}
			}
			requestedCount += batchSize;
		}
		else 
		{
			for (int i = requestedCount; i < allCount; i++) 
			{
				TimedAdBase ad = allAds.get(i);
				if (!ad.isReady()) 
				{
					ad.load();
				}
			}
			
			reset();
		}
	}
	
	public boolean hasPendingAds()
	{
		return allAds.size() > 0;
	}
	
	public double getTopPrice()
	{
		double price = 0;
		if (readyAds != null &&readyAds.size() > 0)
		{
			price = readyAds.get(0).getPrice();
		}
		
		return price;
	}
	
	/**
	 * Shows the highest-priced ready ad for the given activity and scene, then removes it; nothing
	 * happens when the cache is empty.
	 */
	public void showNextAd(Activity ctx, String sceneId)
	{
		if (readyAds.size() > 0)
		{
			ExtendedAdUnit readyAd = readyAds.get(0);
			readyAd.show(ctx, sceneId);
			readyAds.remove(readyAd);
		}
	}
	
	//----------------------------------init data----------------------------------
	
	public void setClientListener(InterstitialAdListener clientListener) 
	{
		this.clientListener = clientListener;
	}
	
	/**
	 * Call before loadFromJson, which hands adUnitId to each ad it creates.
	 */
	public void applyParams(Map<String, String> params)
	{
		if (params != null)
		{
			adUnitId = params.get(StringDecoder.decode(new byte[]{}, ""));
		}
	}
	
	/**
	 * Clears and refills allAds with one RewardVideoAdapter per config entry whose source matches,
	 * sorts by price and starts the first batch; a missing price counts as 0.
	 */
	public void loadFromJson(JSONArray jsonAry)
	{
		StringDecoder.decode(new byte[]{}, "");
		
		try 
		{
			allAds.clear();
			int count = jsonAry.length();
			for (int i = 0; i < count; i++) 
			{
				JSONObject config = jsonAry.optJSONObject(i);
				
				String tagId = (String) config.opt(StringDecoder.decode(new byte[]{}, ""));
				Object priceObj = config.opt(StringDecoder.decode(new byte[]{}, ""));
				double price = 0;
				if (priceObj != null) {
					price = Double.parseDouble(priceObj.toString());
				}
				String tagSource = (String) config.opt(StringDecoder.decode(new byte[]{}, ""));
				RewardVideoAdapter ad = null;
									
				if (StringDecoder.decode(new byte[]{}, "").equals(tagSource)) 
				{
					ad = new RewardVideoAdapter(AppContextHolder.getContext(), tagSource, adUnitId, tagId, price);
				}
				
				if (ad != null) 
				{
					ad.setEventListener(adEventListener);
					ad.setListener(loadListener);
					allAds.add(ad);
				}
				
				String msg = StringDecoder.decode(new byte[]{}, "") + tagSource + StringDecoder.decode(new byte[]{}, "") + tagId + StringDecoder.decode(new byte[]{}, "") + price;
			}
			
			sortByPrice(allAds);
			
			loadNextBatch();
		}
		catch (java.lang.Exception e)
		{
			// Any failure, such as a non-numeric price or a null entry, skips the sort and first
			// load, leaving allAds with the entries added before it.
			e.printStackTrace();
		}
	}
}
