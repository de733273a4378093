/*
 * Serializable pair of a vid string and a waiting-time string. The constructor and getUid use the
 * name uid for that same vid field.
 */
package com.jalrolix.mtracking.v3.model;

import java.io.Serializable;

public class QueueUser implements Serializable {
    private String vid;
    private String timeWaiting;

    public QueueUser(String uid, String timeWaiting) {
        setVid(uid);
        setTimeWaiting(timeWaiting);
    }

    public String getUid() {
        return vid;
    }

    public void setVid(String uid) {
        this.vid = uid;
    }

    public String getTimeWaiting() {
        return timeWaiting;
    }

    public void setTimeWaiting(String timeWaiting) {
        this.timeWaiting = timeWaiting;
    }

}
