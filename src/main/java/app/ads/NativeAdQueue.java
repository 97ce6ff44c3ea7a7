package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import app.AppContextHolder;
import core.AdEventListener;
import core.BannerBase;
import provider.ProviderAd;
import util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdQueue 
{
	private static NativeAdQueue instance = null;
	private final String tagKey = StringDecoder.decode(new byte[]{}, "");
	private List<BannerBase> ads = null;
	private AdEventListener clientListener = null;
	private AdEventListener internalListener = null;
	private boolean needsRefresh = false;
	
	private NativeAdQueue()
	{
		ads = new ArrayList<BannerBase>();
		
		internalListener = new AdEventListener() {
			
			@Override
			public void onAdLoaded(BannerBase ad) {
				if (getClientListener() != null) {
					getClientListener().onAdLoaded(ad);
				}
			}
			
			@Override
			public void onAdClosed(BannerBase ad) {
				if (getClientListener() != null) {
					getClientListener().onAdClosed(ad);
				}
				refreshAds();
			}

			@Override
			public void onAdImpression(BannerBase ad) {
				if (getClientListener() != null) {
					getClientListener().onAdImpression(ad);
				}
			}
		};
	}
	
	private boolean canLoad()
	{
		return AppContextHolder.isEnabled();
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
	
	public static NativeAdQueue getInstance()
	{
		if (instance == null) 
			instance = new NativeAdQueue();
		return instance;
	}
	
	public void clearAds()
	{
		ads.clear();
	}
	
	public AdEventListener getClientListener() {
		return clientListener;
	}
	
	public void showAd(Activity ctx, String sceneId)
	{
		if (ads!=null && ads.size() > 0) 
		{
			boolean needsRefresh2 = false;
			int adSize = ads.size();
			boolean isAdPlayed = false;
			
			for (int i = 0; i < adSize; i++) 
			{
				BannerBase ad = ads.get(i);
				boolean isReady = ad.isReady(false);
				if (isReady)
				{
					boolean isExpired = ad.isExpired(false);
					if (isExpired && i == adSize - 1)
					{
						needsRefresh2 = true;
					}
					ad.show(ctx, sceneId);
					isAdPlayed = true;
					break;
				}
				else 
				{
					boolean isLoading = ad.isLoading(false);
					if (isLoading && i != adSize - 1)
					{
						
					}
					else 
					{
						needsRefresh2 = true;
					}
				}
			}
			
			if (!isAdPlayed)
			{
				String tag = StringDecoder.decode(new byte[]{}, "");
			}
			
			needsRefresh = false;
			if (needsRefresh2) {
				needsRefresh = true;
				for (int i = 0; i < ads.size(); i++) {
					ads.get(i).refresh();
					ads.get(i).setNeedsRefresh(true);
				}
			}
		}
	}
	
	public void setClientListener(AdEventListener clientListener) 
	{
		this.clientListener = clientListener;
	}
	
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
						code = -1;
					}
					
					if (TextUtils.equals(aggr, StringDecoder.decode(new byte[]{}, ""))) 
					{
						ProviderAd ad = new ProviderAd(AppContextHolder.getContext(), aggr);
						ad.setRank(rank);
						ad.setCode(code);
						ad.setAdEventListener(internalListener);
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
	
	public boolean isAdAvailable(String sceneId)
	{
		boolean available = false;
		
		if (ads!=null && ads.size() > 0) 
		{
			for (int i = 0; i < ads.size(); i++) 
			{
				BannerBase ad = ads.get(i);
				available = ad.isAvailable();
				if (available) break; 
			}
		}
		return available;
	}
}
