/*
 * One queued log record: the JSON payload and its EventData, plus the sequence number and attempt
 * count that LogReporter assigns while sending. A sequence of 0 means the record is not yet
 * numbered.
 */
package com.britelix.inmobi.common.log;

import event.EventData;

class LogEvent {
    private long sequence = 0;
    private String payload;
    private EventData data;
    private int retryCount = 0;
    /**
     * Taken from the schema version in Prefs at construction, not supplied by the caller.
     */
    private int priority = Prefs.getSchemaVersion();

    LogEvent(String jsonPayload, EventData data) {
        this.payload = jsonPayload;
        this.data = data;
    }

    String getPayload() {
        return payload;
    }
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    int getPriority() {
        return priority;
    }
    EventData getData() {
        return data;
    }
    void setSequence(long sequence) {
        this.sequence = sequence;
    }
    long getSequence() {
        return sequence;
    }
}
