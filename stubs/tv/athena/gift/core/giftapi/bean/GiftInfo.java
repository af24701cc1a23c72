// Stand-in for the gift SDK's gift bean: one gift as the host's gift lists hand it out.
package tv.athena.gift.core.giftapi.bean;

public class GiftInfo {
    public int propsId;
    public String name;
    public int type;
    public int price;
    public String iconUrl;
    public boolean danmu;      // may be sent in the danmaku game
    public boolean singleSend; // sent one at a time (no combo)

    public GiftInfo(int propsId, String name, int type, int price, String iconUrl, boolean danmu, boolean singleSend) {
        this.propsId = propsId;
        this.name = name;
        this.type = type;
        this.price = price;
        this.iconUrl = iconUrl;
        this.danmu = danmu;
        this.singleSend = singleSend;
    }
}
