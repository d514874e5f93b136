/*
 * Plain record of type, name, book id and read time, with a readable toString.
 */
package com.fenvonor.robot.app.biz;

public class SyncCartoonRecord {
    public String type;
    public String name;
    public int bookid;
    public long readtime;

    @Override
    public String toString() {
        return "SyncCartoonRecord{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", bookid=" + bookid +
                ", readtime=" + readtime +
                '}';
    }

    public SyncCartoonRecord(String type, String name, int bookid) {
        this.type = type;
        this.name = name;
        this.bookid = bookid;
        // This constructor stamps readtime with the current epoch milliseconds.
        this.readtime = System.currentTimeMillis();
    }

    /**
     * Here bookid and readtime keep their default 0.
     */
    public SyncCartoonRecord(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
