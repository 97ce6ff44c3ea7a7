/*
 * Keeps one shared pool of native splash ads built from a JSON config, sorted by price, and loads
 * them in batches of three while holding at most three loaded ads, best price first. applyParams
 * and loadFromJson set up the pool. loadNextBatch requests entries from requestedCount onward, and
 * each load result passes through loadListener into checkBatchDone, which may start the next
 * batch. Callers poll hasReadyAds, which can also start loading, then use popReadyAd or
 * getTopPrice. Closing, finishing or skipping a shown ad resets the counters and restarts loading
 * from the highest-priced entry.
 */
package app.ads;

import app.AppContextHolder;
import app.ads2.NativeAdLoadListener;
import app.ads2.NativeAdViewBase;
import com.britelix.inmobi.sdk.ads.AdState;
import adunit.NativeAdListener;
import adunit.NativeAdObject;
import adunit.NativeAdUnit;
import ads.splash.BigoSplashAd;
import util.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidAdQueue 
{
	private final static String logTag = StringDecoder.decode(new byte[]{}, "");
	private static BidAdQueue instance = null;
	private final Object lock = new Object();
	private final int batchSize = 3;
	private final int maxCached = 3;
	
	private String adUnitId = null;	
	private List<NativeAdViewBase> allAds = new ArrayList<NativeAdViewBase>();
	private List<NativeAdViewBase> readyAds = new ArrayList<NativeAdViewBase>();
	/**
	 * Index in allAds where the next batch starts; completedCount counts load results for the
	 * entries requested so far in this round.
	 */
	private int requestedCount = 0;
	private int completedCount = 0;
	private NativeAdListener clientListener;
		
	private BidAdQueue()
	{
	}
	
	private void reset()
	{
		requestedCount = 0;
		completedCount = 0;
	}
	
	/**
	 * Called once per load result. When every requested entry has reported, the round ends with a
	 * reset if all of allAds was requested; otherwise the next batch starts while fewer than
	 * maxCached ads are ready.
	 */
	private void checkBatchDone()
	{
		completedCount++;
		
		if (completedCount == requestedCount) 
		{
			if (allAds.size() == requestedCount) {
				reset();
				return;
			}
			
			if (readyAds.size() < maxCached) {
				loadNextBatch();
			}
		}
	}
	
	private NativeAdLoadListener loadListener = new NativeAdLoadListener() 
	{		
		@Override
		public void onAdLoaded(NativeAdViewBase view) 
		{
			StringDecoder.decode(new byte[]{}, "");
			
			String msg = StringDecoder.decode(new byte[]{}, "") + view.getUnitId() + StringDecoder.decode(new byte[]{}, "") + view.getPrice();
			
			// Add, re-sort, trim: with ready prices 2.0, 1.5, 1.0 and a new ad at 1.8, readyAds
			// becomes 2.0, 1.8, 1.5.
			readyAds.add(view);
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
			
			// A failure still counts as a result, so the batch can finish.
			checkBatchDone();
		}
	};
	
	private void sortByPrice(List<NativeAdViewBase> ads)
	{
		if (ads==null || ads.size() <= 0)
			return;
		
		// highest price first
		Collections.sort(ads, new Comparator<NativeAdViewBase>() {
            @Override
            public int compare(NativeAdViewBase a, NativeAdViewBase b) 
            {
            	// Taking b minus a puts higher prices first: a at 1.5 and b at 2.0 give 0.5, so a
            	// sorts after b.
            	double priceDiff = b.getPrice() - a.getPrice();
            	if (priceDiff < 0)
            		return -1;
            	else if (priceDiff > 0)
            		return 1;
            	return 0;
            }
		});
	}
	
	public static BidAdQueue getInstance()
	{
		if (instance == null)
		{
			synchronized (BidAdQueue.class) 
			{
				if (instance == null)
				{
					instance = new BidAdQueue();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * When no loads are outstanding, and unrequested entries remain and the cache has room, starts
	 * another batch if the network is up; otherwise it resets the counters so the next round
	 * begins at the top of allAds.
	 */
	public boolean hasReadyAds()
	{
		synchronized (lock) 
		{
			if (completedCount == requestedCount) 
			{
				if (allAds.size() > requestedCount && readyAds.size() < maxCached)
				{
					if (AdState.isNetworkAvailable()) {
						loadNextBatch();
					}
				}
				else {
					reset();
				}
			}
		}
		return readyAds.size() > 0;
	}
	
	public void popReadyAd()
	{
		if (readyAds.size() > 0)
		{
			NativeAdUnit readyAd = readyAds.get(0);
			readyAd.show();
			readyAds.remove(readyAd);
		}
	}
	
	/**
	 * With 7 entries, the first call loads 0 to 2 and sets requestedCount to 3, and the second
	 * loads 3 to 5. The third finds 7 not above 9 and takes the remainder.
	 */
	public void loadNextBatch()
	{
		if (allAds == null || allAds.size() <= 0) return;
		
		int allCount = allAds.size();
		
		if (allCount > requestedCount + batchSize) 
		{
			for (int i = requestedCount; i < requestedCount + batchSize; i++) {
				if (!allAds.get(i).isReady()) {
					allAds.get(i).load();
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
				NativeAdViewBase ad = allAds.get(i);
				if (!ad.isReady()) 
				{
					ad.load();
					// Here only entries actually sent to load advance requestedCount; ready ones
					// are skipped without being counted.
					requestedCount++;
				}
			}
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
	
	//----------------------------------events----------------------------------
	private NativeAdObject adEventListener = new NativeAdObject()
	{
		// Client callbacks receive null in place of ad data.
		@Override
		public void onAdClosed()
		{
			if (clientListener != null) {
				clientListener.onAdClosed(null);
			}
			
			// Starting again from the first entry means the highest-priced ads are requested again
			// once a shown ad goes away.
			reset();
			loadNextBatch();
		}

		@Override
		public void onAdFinished() 
		{
			reset();
			loadNextBatch();
		}

		@Override
		public void onAdClicked() 
		{
			if (clientListener != null) {
				clientListener.onAdClicked(null);
			}
		}

		@Override
		public void onAdSkipped() 
		{
			if (clientListener != null) {
				clientListener.onAdSkipped(null);
			}
			
			reset();
			loadNextBatch();
		}
		
		@Override
		public void onAdImpression() 
		{
			if (clientListener != null) {
				clientListener.onAdImpression(null);
			}
		}
	};

	//----------------------------------init data----------------------------------
	
	public void setClientListener(NativeAdListener clientListener) 
	{
		this.clientListener = clientListener;
	}
	
	public void applyParams(Map<String, String> params)
	{
		if (params != null)
		{
			adUnitId = params.get(StringDecoder.decode(new byte[]{}, ""));
		}
	}
	
	/**
	 * Entries become ads only when their source matches one value; others are skipped. Each ad
	 * gets both listeners and the list is sorted, but no load starts here.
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
					// A missing price stays 0. A non-numeric one throws, and the catch then ends
					// the rebuild with allAds unsorted.
					price = Double.parseDouble(priceObj.toString());
				}
				String tagSource = (String) config.opt(StringDecoder.decode(new byte[]{}, ""));
				NativeAdViewBase adView = null;
									
				if (StringDecoder.decode(new byte[]{}, "").equals(tagSource)) 
				{
					adView = new BigoSplashAd(AppContextHolder.getContext(), tagSource, adUnitId, tagId, price);
				}
				
				if (adView != null) 
				{
					adView.setListener(loadListener);
					adView.setAdObject(adEventListener);
					allAds.add(adView);
				}
				
				String msg = StringDecoder.decode(new byte[]{}, "") + tagSource + StringDecoder.decode(new byte[]{}, "") + tagId + StringDecoder.decode(new byte[]{}, "") + price;
			}
			
			sortByPrice(allAds);
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace();
		}
	}
}
