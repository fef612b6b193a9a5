// Stand-in for the Huan pay SDK's parameters (not served by any registry): the fields that the app sets.
package payment;

public class HuanPayParams {
    public String appSerialNo;
    public String appPayKey;
    public String productName;
    public String productCount;
    public String productPrice;
    public String noticeUrl;
    public String signType;
    public String payChannel;
    public String platform;
    public String udid;
}
