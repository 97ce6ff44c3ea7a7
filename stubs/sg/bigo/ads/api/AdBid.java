// Part of the Bigo Ads stand-in: an ad's bid. Its price is `nextPrice` when the ad loaded (0 unless a test sets
// it); each win or loss it is told is kept in `reports` ("win price bidder", "loss price bidder reason").
package sg.bigo.ads.api;

import java.util.ArrayList;
import java.util.List;

public class AdBid {
    public static double nextPrice = 0;
    public static final List<String> reports = new ArrayList<>();

    private final double price = nextPrice;

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        reports.add("win " + secondPrice + " " + secondBidder);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        reports.add("loss " + firstPrice + " " + firstBidder + " " + lossReason);
    }
}
