/*
 * Singleton whose JSON load, JSON update and reset callbacks have empty bodies, so passing config
 * through it changes no state.
 */
package app.ads;

import app.util.StringDecoder;

import org.json.JSONArray;

public class ConfigSync{

    private final String tag = StringDecoder.decode(new byte[]{}, "");

    private static final ConfigSync instance = new ConfigSync();

    public static ConfigSync getInstance(){
        return instance;
    }

    public void onJsonLoaded(JSONArray json){

    }

    public void onJsonUpdated(JSONArray json){

    }

    public void onReset(){

    }
}
