package com.welvelio.adsplugin.ads.log;

// Default implementations do nothing; subclasses override what they report.
public abstract class EventLogger {

    /**
     * Every overload is empty here, so calling one that a subclass does not override records
     * nothing.
     */
    public void log(String eventName, String key){

    }

    public void log(String eventName, String key, String value){

    }

    public void log(String eventName, String key, long value){

    }

    public void log(String eventName, long value){

    }

}
