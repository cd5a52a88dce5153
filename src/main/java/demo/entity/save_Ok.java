/*
 * Public fields for a saved download; complete_size and durum are boxed, so unlike eserid they may
 * be null.
 */
package demo.entity;

public class save_Ok {
    public Integer complete_size;
    public Integer durum;
    public int eserid;
    public String md5;
    public String url;
}
