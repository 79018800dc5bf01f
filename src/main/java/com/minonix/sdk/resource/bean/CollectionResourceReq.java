/*
 * Plain holder for one collection entry, made of the ids cid and rid plus the string rdb, filled
 * by a constructor or the setters.
 */
package com.minonix.sdk.resource.bean;

public class CollectionResourceReq {
    public int cid;
    public int rid;
    public String rdb;

    public CollectionResourceReq() {

    }

    /**
     * Widens the int field to long; getRid does the same for rid.
     */
    public long getCid() {
        return cid;
    }

    public String getRdb() {
        return rdb;
    }

    public long getRid() {
        return rid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setRdb(String rdb) {
        this.rdb = rdb;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    /**
     * Leaves rdb null; the no-argument constructor also leaves cid and rid at 0.
     */
    public CollectionResourceReq(int cid, int rid) {
        this.cid = cid;
        this.rid = rid;
    }

    public CollectionResourceReq(int cid, int rid, String rdb) {
        this.cid = cid;
        this.rid = rid;
        this.rdb = rdb;
    }
}
